/*
 * run imports the sample copy as a project in the running workspace, wraps resources in
 * DetailsViewItem, and gathers column values into an ordered map keyed by column name or by a
 * label for the extra checks. The first pass marks all columns unused and reads every column of
 * the DDM; the list of used columns is taken right after it. The method then turns on the mode and
 * server encoding columns and calls resetResourceLibrary before reading a program, a group folder,
 * a library folder and the project.
 */
package com.zallador.naturalone.natural.ide.views.details;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

/**
 * Runs inside the started framework (loaded through the test bundle): opens the sample project in
 * the headless workspace and gives the details view's column values of some of its resources,
 * each wrapped in a DetailsViewItem as the view wraps the selection.
 */
public class DetailsScenario {

    public static Map<String, String> run(String sampleCopy) throws Exception {
        IWorkspace ws = ResourcesPlugin.getWorkspace();
        // setLocation keeps the project at the sample copy instead of inside the workspace root.
        IProjectDescription description = ws.loadProjectDescription(IPath.fromOSString(sampleCopy).append(".project"));
        description.setLocation(IPath.fromOSString(sampleCopy));
        IProject sample = ws.getRoot().getProject(description.getName());
        // The project is created and then opened; its files are read only after open.
        sample.create(description, null);
        sample.open(null);

        // LinkedHashMap keeps values in insertion order, which makes a failed comparison readable;
        // Map equality itself ignores order.
        Map<String, String> found = new LinkedHashMap<String, String>();
        // Clears the used marks so that only the DDM pass counts toward getUsedColumns.
        EDetailsViewColumn.setColumnsUnused();
        DetailsViewItem ddm = new DetailsViewItem(sample.getFile("SAMPLIB2/SRC/EMPLDDM.NSD"));
        for (EDetailsViewColumn column : EDetailsViewColumn.getColumns()) {
            found.put(column.name(), column.getValue(ddm));
        }
        // The stored COUNT value is recorded apart from the column text; for the DDM it is -1
        // while the column shows an empty string.
        found.put("storedCount", String.valueOf(ddm.getValue(EDetailsViewColumn.COUNT)));
        found.put("used", Arrays.toString(EDetailsViewColumn.getUsedColumns()));

        EDetailsViewColumn.setShowModeColumn(true);
        EDetailsViewColumn.setShowServerEncodingColumn(true);
        EDetailsViewColumn.resetResourceLibrary();
        DetailsViewItem program = new DetailsViewItem(sample.getFile("SAMPLIB/SRC/MAINPGM.NSP"));
        found.put("programMode", EDetailsViewColumn.MODE.getValue(program));
        found.put("programEncoding", EDetailsViewColumn.ENCODING.getValue(program));
        found.put("programLibrary", EDetailsViewColumn.LIBRARY.getValue(program));

        // The SRC group folder is asked for its type, count and library.
        DetailsViewItem src = new DetailsViewItem(sample.getFolder("SAMPLIB/SRC"));
        found.put("srcType", EDetailsViewColumn.TYPE.getValue(src));
        found.put("srcCount", EDetailsViewColumn.COUNT.getValue(src));
        found.put("srcLibrary", EDetailsViewColumn.LIBRARY.getValue(src));
        found.put("libraryType", EDetailsViewColumn.TYPE.getValue(new DetailsViewItem(sample.getFolder("SAMPLIB2"))));
        found.put("projectType", EDetailsViewColumn.TYPE.getValue(new DetailsViewItem(sample)));
        return found;
    }
}
