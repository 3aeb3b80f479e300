/*
 * Copies the sample project into a new temp directory with HeadlessWorkspace.sample, runs
 * DetailsScenario in the headless workspace through HeadlessWorkspace.run, and compares the
 * returned map with the expected column values. The values that depend on the copy, the size and
 * the last modification date, are read from the copied DDM file itself. The date is formatted with
 * the default DateFormat date-time instance, so the expectation follows the JVM's locale as the
 * column does.
 */
package com.zallador.naturalone.natural.ide.views.details;

import com.zallador.naturalone.natural.common.project.external.HeadlessWorkspace;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The details view's columns for resources of the sample project in a headless workspace
 * (org.eclipse.core.resources in an embedded Equinox).
 */
class EDetailsViewColumnTest {

    @Test
    void columnValuesOfSampleObjects() throws Exception {
        Path tmp = Files.createTempDirectory("details");
        Path sample = HeadlessWorkspace.sample(tmp);
        Path ddm = sample.resolve("SAMPLIB2/SRC/EMPLDDM.NSD");
        // The scenario class and the sample path are handed to run, which returns the scenario's
        // map.
        Map<String, String> found = HeadlessWorkspace.run(tmp, DetailsScenario.class, sample.toString());

        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("RESOURCENAME", "EMPLDDM.NSD");
        expected.put("TYPE", "DDM");
        expected.put("OBJECTNAME", "EMPLDDM");
        expected.put("LONGNAME", "EMPLOYEES");
        expected.put("LIBRARY", "SAMPLIB2");
        expected.put("PRIVATEMODELIBRARY", "");
        // MODE and ENCODING are empty for the DDM, which is read before setShowModeColumn and
        // setShowServerEncodingColumn are turned on.
        expected.put("MODE", "");
        expected.put("COUNT", "");
        expected.put("SIZE", String.valueOf(Files.size(ddm)));
        expected.put("ENCODING", "");
        expected.put("LASTMODIFICATIONDATE", DateFormat.getDateTimeInstance().format(new Date(ddm.toFile().lastModified())));
        expected.put("PATH", "/NaturalSample/SAMPLIB2/SRC/EMPLDDM.NSD");
        // The stored count of the DDM is -1, while its COUNT column text is empty.
        expected.put("storedCount", "-1");
        expected.put("used", "[RESOURCENAME, TYPE, OBJECTNAME, LONGNAME, LIBRARY, SIZE, LASTMODIFICATIONDATE, PATH]");
        expected.put("programMode", "Structured");
        expected.put("programEncoding", "UTF-8");
        expected.put("programLibrary", "SAMPLIB");
        expected.put("srcType", "Group Folder");
        // The SRC group folder reports 3 and no library of its own.
        expected.put("srcCount", "3");
        expected.put("srcLibrary", "");
        expected.put("libraryType", "Library");
        expected.put("projectType", "Natural Project");
        assertEquals(expected, found);
    }
}
