/*
 * Runs inside the embedded framework, where the resources plugin is active. It creates and opens
 * two projects in the headless workspace, asks the project, library, object and source model about
 * them and records each answer as a string under a fixed key. Expected failures are caught and
 * recorded by exception name. Any other exception ends the run and reaches the test through the
 * reflective call.
 */
package com.zallador.naturalone.natural.common.project.external;

import com.zallador.naturalone.natural.common.library.external.INaturalLibrary;
import com.zallador.naturalone.natural.common.library.external.NaturalLibrary;
import com.zallador.naturalone.natural.common.library.external.NaturalLibraryException;
import com.zallador.naturalone.natural.common.object.external.INaturalObject;
import com.zallador.naturalone.natural.common.object.external.INaturalSource;
import com.zallador.naturalone.natural.common.object.external.NaturalObject;
import com.zallador.naturalone.natural.common.object.external.NaturalObjectException;
import com.zallador.naturalone.natural.common.object.external.NaturalSource;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

/**
 * Runs inside the started framework (loaded through the test bundle): opens the sample project
 * and a plain project in the headless workspace and reports what the model finds.
 */
public class WorkspaceScenario {

    /**
     * Called reflectively by HeadlessWorkspace.run, so it must stay public and static and take two
     * Strings.
     */
    public static Map<String, String> run(String sampleCopy, String plainFolder) throws Exception {
        Map<String, String> found = new LinkedHashMap<String, String>();
        IWorkspace ws = ResourcesPlugin.getWorkspace();
        // Reads the .project of the copy, then points the description at the copy so the project
        // lives there rather than inside the workspace folder.
        IProjectDescription description = ws.loadProjectDescription(IPath.fromOSString(sampleCopy).append(".project"));
        description.setLocation(IPath.fromOSString(sampleCopy));
        IProject sample = ws.getRoot().getProject(description.getName());
        // A project must be created and then opened before its folders and files can be read.
        sample.create(description, null);
        sample.open(null);
        IProject plain = ws.getRoot().getProject("plain");
        // The plain project has no .project of its own, only a new description with this name and
        // location.
        IProjectDescription plainDescription = ws.newProjectDescription("plain");
        plainDescription.setLocation(IPath.fromOSString(plainFolder));
        plain.create(plainDescription, null);
        plain.open(null);

        found.put("byProject", String.valueOf(NaturalProject.getNaturalProject(sample).getName()));
        // String.valueOf turns a null result into the text null, which is what the test expects
        // for the plain project.
        found.put("plainByProject", String.valueOf(NaturalProject.getNaturalProject(plain)));
        found.put("byName", NaturalProject.getNaturalProject("NaturalSample").getProject().getName());
        try {
            NaturalProject.getNaturalProject("plain");
            // Reached only if no exception was thrown, so the mismatch shows in the findings.
            found.put("plainByName", "found");
        } catch (NaturalProjectException e) {
            found.put("plainByName", "NaturalProjectException");
        }
        found.put("projects", String.valueOf(NaturalProject.getNaturalProjects().length));

        INaturalProject project = NaturalProject.getNaturalProject(sample);
        StringBuilder libraries = new StringBuilder();
        for (INaturalLibrary library : project.getNaturalLibraries()) {
            // Names are joined by blanks and the trailing blank is trimmed: SAMPLIB and SAMPLIB2
            // give SAMPLIB SAMPLIB2.
            libraries.append(library.getName()).append(' ');
        }
        found.put("libraries", libraries.toString().trim());
        NaturalProjectConnectionProperties connection = project.getProperties().getConnectionProperties();
        // Packs host, port, user ID, environment name and SSL flag into one line.
        found.put("connection", connection.getHost() + ":" + connection.getPort() + " " + connection.getUid()
                + " " + connection.getEnvironmentName() + " ssl=" + connection.isSslActive());
        found.put("steplibs", project.getProperties().getEnvironmentProperties().steplibsToString());

        // The SRC folder of the SAMPLIB folder holds the sources used below.
        IFolder src = sample.getFolder("SAMPLIB").getFolder("SRC");
        found.put("isLibrary", String.valueOf(project.getProjectStructure().isLibrary(sample.getFolder("SAMPLIB"))));
        found.put("srcIsGroupFolder", String.valueOf(NaturalLibrary.isGroupNameFolder(src)));
        found.put("srcLibrary", project.getProjectStructure().findNaturalLibrary(src).getName());

        INaturalObject program = NaturalObject.create(src.getFile("MAINPGM.NSP"));
        found.put("program", program.getName() + " " + program.getType() + " " + program.getNaturalLibrary().getName()
                + " source=" + (program instanceof INaturalSource));
        INaturalSource ddm = NaturalSource.create(sample.getFolder("SAMPLIB2").getFolder("SRC").getFile("EMPLDDM.NSD"));
        found.put("ddmLongName", ddm.getLongName());
        INaturalSource pgm = NaturalSource.create(src.getFile("MAINPGM.NSP"));
        found.put("header", pgm.getHeaderData().getLineIncrement() + " " + pgm.getHeaderData().getNumberOfLines()
                + " " + pgm.getHeaderData().getCodepage() + " structured=" + pgm.getHeaderData().isStructured());

        // Adds a plain text file to the SRC folder of the copy, so NaturalObject.create can be
        // tried on a file that is not an object.
        src.getFile("notes.txt").create(new ByteArrayInputStream("x".getBytes()), true, null);
        try {
            NaturalObject.create(src.getFile("notes.txt"));
            found.put("notNatural", "object");
        } catch (NaturalObjectException e) {
            found.put("notNatural", "NaturalObjectException");
        }
        try {
            // A file at the project root lies in no library, so a library error is expected rather
            // than an object error.
            NaturalObject.create(sample.getFile("README.txt"));
            found.put("outsideLibrary", "object");
        } catch (NaturalLibraryException e) {
            found.put("outsideLibrary", "NaturalLibraryException");
        }
        try {
            NaturalSource.create(sample.getFolder("SAMPLIB").getFolder("RES").getFile("readme.txt"));
            found.put("resourceAsSource", "source");
        } catch (NaturalObjectException e) {
            found.put("resourceAsSource", "NaturalObjectException");
        }
        return found;
    }
}
