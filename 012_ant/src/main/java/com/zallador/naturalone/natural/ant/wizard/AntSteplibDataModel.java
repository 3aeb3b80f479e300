package com.zallador.naturalone.natural.ant.wizard;

import com.zallador.naturalone.natural.ant.tools.AntGlobals;

import java.util.ArrayList;

/**
 * The steplibs of the project or of one library (secured environment) and the steplib of
 * *STEPLIB (NSV). The string form is the steplib list of the deploy file: the count and each
 * steplib, each followed by ';' ("2;LIBA;LIBB;", "0;" for none).
 */
public class AntSteplibDataModel {

    private String library = "";
    private String steplibNSV = "";
    private ArrayList<String> steplibs = new ArrayList<String>();

    public AntSteplibDataModel() {
    }

    public AntSteplibDataModel(String library) {
        setLibrary(library);
    }

    /**
     * Reads a steplib list. The count comes first; a list without a numeric count is taken as
     * plain names.
     */
    public void fromString(String s) {
        steplibs.clear();
        String[] parts = s.split(AntGlobals.STEPLIB_DATA_SEPARATOR);
        int first = 0;
        if (parts.length > 0 && parts[0].trim().matches("\\d+")) {
            first = 1;
        }
        for (int i = first; i < parts.length; i++) {
            if (parts[i].trim().length() > 0) {
                steplibs.add(parts[i].trim());
            }
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder().append(steplibs.size()).append(AntGlobals.STEPLIB_DATA_SEPARATOR);
        for (String steplib : steplibs) {
            sb.append(steplib).append(AntGlobals.STEPLIB_DATA_SEPARATOR);
        }
        return sb.toString();
    }

    public ArrayList<String> getSteplibs() {
        return steplibs;
    }

    public String getLibrary() {
        return library;
    }

    public void setLibrary(String library) {
        this.library = library == null ? "" : library;
    }

    public String getSteplibNSV() {
        return steplibNSV;
    }

    public void setSteplibNSV(String steplibNSV) {
        this.steplibNSV = steplibNSV == null ? "" : steplibNSV;
    }
}
