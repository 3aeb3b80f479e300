package com.zallador.naturalone.natural.auxiliary.ddm.internal;

import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMModelInvalidInputException;

/**
 * A field of an Adabas DDM, which also has the two-character Adabas short name and a null
 * suppression option.
 */
public class AdabasField extends Field {

    private String shortName = "";
    private char suppression = ' ';

    public AdabasField(DDM ddm) {
        super(ddm);
    }

    static boolean isShortName(String s) {
        return s.matches("[A-Za-z][A-Za-z0-9]");
    }

    public String getShortName() {
        return shortName;
    }

    /** A letter and a letter or digit; lower case only when the DDM enables mixed-case short names. */
    public void setShortName(String shortName) throws DDMModelInvalidInputException {
        check(shortName != null && isShortName(shortName), "Invalid short name: " + shortName);
        check(getDDM() == null || getDDM().areMixedCaseShortNamesEnabled()
                || shortName.equals(shortName.toUpperCase()), "Short names are upper case: " + shortName);
        this.shortName = shortName;
    }

    public char getSuppression() {
        return suppression;
    }

    /** ' ' default, 'N' null suppression, 'F' fixed storage. */
    public void setSuppression(char suppression) throws DDMModelInvalidInputException {
        check(" NF".indexOf(suppression) >= 0, "Unknown suppression '" + suppression + "'");
        this.suppression = suppression;
    }
}
