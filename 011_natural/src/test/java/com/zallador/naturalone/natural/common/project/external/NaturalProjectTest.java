/*
 * Checks the project model end to end. It prepares a fresh sample copy and an empty plain folder,
 * runs WorkspaceScenario inside the headless workspace and compares its findings with the expected
 * strings.
 */
package com.zallador.naturalone.natural.common.project.external;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The Natural projects of a headless workspace (org.eclipse.core.resources in an embedded
 * Equinox): the sample project found by project and by name, its libraries, settings and
 * objects, and a plain project that is none.
 */
class NaturalProjectTest {

    @Test
    void sampleProjectInHeadlessWorkspace() throws Exception {
        // A new temporary folder on each run keeps the copy and the OSGi storage away from
        // leftovers.
        Path tmp = Files.createTempDirectory("natws");
        Path sample = HeadlessWorkspace.sample(tmp);
        Path plain = Files.createDirectories(tmp.resolve("plain"));
        // The two paths become the scenario's two String parameters, sample first.
        Map<String, String> found = HeadlessWorkspace.run(tmp, WorkspaceScenario.class, sample.toString(),
                plain.toString());

        // Map equality ignores order but needs the same keys. A finding the scenario adds or drops
        // fails the test, just as a changed value does.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("byProject", "NaturalSample");
        expected.put("plainByProject", "null");
        expected.put("byName", "NaturalSample");
        expected.put("plainByName", "NaturalProjectException");
        expected.put("projects", "1");
        expected.put("libraries", "SAMPLIB SAMPLIB2");
        expected.put("connection", "localhost:2700 DEMO localhost-2700 ssl=false");
        expected.put("steplibs", "1;SAMPLIB2;");
        expected.put("isLibrary", "true");
        expected.put("srcIsGroupFolder", "true");
        expected.put("srcLibrary", "SAMPLIB");
        expected.put("program", "MAINPGM PROGRAM SAMPLIB source=true");
        expected.put("ddmLongName", "EMPLOYEES");
        expected.put("header", "10 5 UTF-8 structured=true");
        expected.put("notNatural", "NaturalObjectException");
        expected.put("outsideLibrary", "NaturalLibraryException");
        expected.put("resourceAsSource", "NaturalObjectException");
        assertEquals(expected, found);
    }
}
