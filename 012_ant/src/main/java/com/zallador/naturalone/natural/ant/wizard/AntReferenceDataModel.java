/*
 * Holds an ordered list of referenced project names without duplicates, and converts it to and
 * from its separator-joined string form. Every insertion goes through add, so fromString and
 * addProjectList both skip blank and repeated names.
 */
package com.zallador.naturalone.natural.ant.wizard;

import com.zallador.naturalone.natural.ant.tools.AntGlobals;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;

/**
 * The referenced projects deployed with the project. The string form is the project names
 * separated by ':'.
 */
public class AntReferenceDataModel {

    private final ArrayList<String> projects = new ArrayList<String>();

    public AntReferenceDataModel addProjectList(IProject[] projectList) {
        for (IProject project : projectList) {
            add(project.getName());
        }
        return this;
    }

    /**
     * Empty names are dropped, and a repeated name keeps its first position; for example, A, a
     * blank, B and A joined by the separator read back as [A, B].
     */
    public void add(String project) {
        if (project.length() > 0 && !projects.contains(project)) {
            projects.add(project);
        }
    }

    public void remove(String project) {
        projects.remove(project);
    }

    public void fromString(String s) {
        for (String project : s.split(AntGlobals.REFERENCE_PROJECT_SEPARATOR)) {
            add(project.trim());
        }
    }

    public String toString() {
        return String.join(AntGlobals.REFERENCE_PROJECT_SEPARATOR, projects);
    }

    /**
     * Returns a copy, so changing the returned list leaves the model unchanged.
     */
    public ArrayList<String> toStringList() {
        return new ArrayList<String>(projects);
    }

    public void removeAll() {
        projects.clear();
    }
}
