package com.zallador.naturalone.natural.auxiliary.ddm.internal;

import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMModelInvalidInputException;

/**
 * The header of a DDM: its name, database type, database id and file number.
 */
public class Header {

    private final String name;
    private final String type;
    private int dbid;
    private int fnr;

    public Header(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /** ADABAS, ADABAS2, VSAM or another database type. */
    public String getType() {
        return type;
    }

    public int getDbid() {
        return dbid;
    }

    /** @throws DDMModelInvalidInputException unless 0 &lt;= dbid &lt;= 65535 */
    public void setDbid(int dbid) throws DDMModelInvalidInputException {
        if (dbid < 0 || dbid > 65535) {
            throw new DDMModelInvalidInputException("The database id must be between 0 and 65535: " + dbid);
        }
        this.dbid = dbid;
    }

    public int getFnr() {
        return fnr;
    }

    /** @throws DDMModelInvalidInputException unless 0 &lt;= fnr &lt;= 65535 */
    public void setFnr(int fnr) throws DDMModelInvalidInputException {
        if (fnr < 0 || fnr > 65535) {
            throw new DDMModelInvalidInputException("The file number must be between 0 and 65535: " + fnr);
        }
        this.fnr = fnr;
    }
}
