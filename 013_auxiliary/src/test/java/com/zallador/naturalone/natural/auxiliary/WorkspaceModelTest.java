/*
 * Tests the auxiliary module on the sample project under examples/NaturalSample: object types by
 * file extension, callee extraction by NaturalObjectParser, workspace objects, DDM parsing and
 * validation, source header insertion, and bidi reordering. The sample path is relative, so the
 * tests depend on the working directory. Each test builds its own objects; only the SAMPLE path is
 * shared.
 */
package com.zallador.naturalone.natural.auxiliary;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.naturalone.natural.auxiliary.bidi.internal.BidiSegmentParser;
import com.zallador.naturalone.natural.auxiliary.bidi.internal.ETextDirection;
import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMModelInvalidInputException;
import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMSourceManager;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.AdabasField;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.AdabasHeader;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Field;
import com.zallador.naturalone.natural.auxiliary.objectparser.internal.NaturalObjectParser;
import com.zallador.naturalone.natural.auxiliary.objectparser.internal.NaturalObjectParserResultCallee;
import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.auxiliary.sourceheader.external.NaturalSourceHeaderData;
import com.zallador.naturalone.natural.auxiliary.sourceheader.external.NaturalSourceHeaderFactory;
import com.zallador.naturalone.natural.auxiliary.structure.external.IWorkspaceAccess;
import com.zallador.naturalone.natural.auxiliary.structure.external.IWorkspaceObject;
import com.zallador.naturalone.natural.auxiliary.structure.external.WorkspaceAccessFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The workspace model on the sample project (examples/NaturalSample). */
class WorkspaceModelTest {

    /**
     * Resolved against the working directory, so reading fails with an I/O exception when the
     * tests run from elsewhere.
     */
    private static final File SAMPLE = new File("examples/NaturalSample");

    /**
     * Reads a whole sample file as UTF-8.
     */
    private static String source(String path) throws Exception {
        return new String(Files.readAllBytes(new File(SAMPLE, path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Keeps only the callee names, in the parser's order, so assertArrayEquals also checks that
     * order.
     */
    private static String[] callees(String path, ENaturalObjectType type) throws Exception {
        return Arrays.stream(new NaturalObjectParser().parse(source(path), type).getCallees())
                .map(NaturalObjectParserResultCallee::getName).toArray(String[]::new);
    }

    @Test
    void typeByFileExtension() {
        // Upper- and lower-case extensions both map to a type; an unknown or empty extension gives
        // UNKNOWN rather than null.
        assertEquals(ENaturalObjectType.PROGRAM, ENaturalObjectType.getTypeByFileExtension("NSP"));
        assertEquals(ENaturalObjectType.DDM, ENaturalObjectType.getTypeByFileExtension("nsd"));
        assertEquals(ENaturalObjectType.UNKNOWN, ENaturalObjectType.getTypeByFileExtension("txt"));
        assertEquals(ENaturalObjectType.UNKNOWN, ENaturalObjectType.getTypeByFileExtension(""));
        // A copycode is a source type but not a catalog type.
        assertFalse(ENaturalObjectType.COPYCODE.isCatType());
        assertTrue(ENaturalObjectType.COPYCODE.isSrcType());
        assertFalse(ENaturalObjectType.UNKNOWN.isSrcType());
    }

    @Test
    void calleesOfTheSampleSources() throws Exception {
        // The internal subroutine SHOW-NAME and the names in comments are no callees.
        assertArrayEquals(new String[] {"MAINLDA", "EMPLOYEES", "GREETC", "FMTNAME", "PRINT-TOTALS"},
                callees("SAMPLIB/SRC/MAINPGM.NSP", ENaturalObjectType.PROGRAM));
        assertArrayEquals(new String[] {"SAMPGDA"}, callees("SAMPLIB2/SRC/PRTOTAL.NSS", ENaturalObjectType.SUBROUTINE));
        assertArrayEquals(new String[] {"FMTPDA"}, callees("SAMPLIB2/SRC/FMTNAME.NSN", ENaturalObjectType.SUBPROGRAM));
        // A variable CALLNAT target, SORT ... USING and PERFORM BREAK PROCESSING yield no callee.
        // The literal names after FETCH RETURN, RUN REPEAT and INPUT USING MAP are kept without
        // their quotes, single or double, and '&' stays part of the name.
        assertArrayEquals(new String[] {"MENU&", "NEXT", "M1"}, callees0(
                "CALLNAT #NAME\nSORT BY #A USING #B\nFETCH RETURN 'MENU&'\nRUN REPEAT \"NEXT\"\nPERFORM BREAK PROCESSING\nINPUT USING MAP 'M1'\n"));
        // A local data area yields an empty array, not null.
        assertArrayEquals(new String[0], callees("SAMPLIB/SRC/MAINLDA.NSL", ENaturalObjectType.LOCAL));
    }

    /**
     * Same as callees, but for inline source always parsed as a program.
     */
    private static String[] callees0(String source) {
        return Arrays.stream(new NaturalObjectParser().parse(source, ENaturalObjectType.PROGRAM).getCallees())
                .map(NaturalObjectParserResultCallee::getName).toArray(String[]::new);
    }

    @Test
    void workspaceObjectsOfTheSampleProject() {
        // The workspace is opened at the sample's parent directory with the project's directory
        // name.
        IWorkspaceAccess wa = WorkspaceAccessFactory.create(SAMPLE.getParent(), SAMPLE.getName(), null, null);
        IWorkspaceObject program = wa.getWorkspaceObject("SAMPLIB" + File.separator + "SRC" + File.separator + "MAINPGM.NSP");
        assertEquals(ENaturalObjectType.PROGRAM, program.getType());
        assertEquals("SAMPLIB", program.getLibraryName());
        assertEquals("MAINPGM", program.getObjectName());
        // A program without a long name gives "", not null.
        assertEquals("", program.getLongName());
        assertFalse(program.isExcluded());

        // For a DDM and a subroutine the long name differs from the file name.
        assertEquals("EMPLOYEES", wa.getWorkspaceObject("SAMPLIB2/SRC/EMPLDDM.NSD").getLongName());
        assertEquals("PRINT-TOTALS", wa.getWorkspaceObject("SAMPLIB2/SRC/PRTOTAL.NSS").getLongName());
        assertTrue(wa.getWorkspaceObject("SAMPLIB2/SRC/OLDPGM.NSP").isExcluded());
        // A file under RES is a resource and keeps its mixed-case name with the extension.
        IWorkspaceObject resource = wa.getWorkspaceObject("SAMPLIB/RES/readme.txt");
        assertEquals(ENaturalObjectType.RESOURCE, resource.getType());
        assertEquals("readme.txt", resource.getObjectName());

        // A file at the project root, a non-source file in SRC and a lower-case library directory
        // all give null instead of an object.
        assertNull(wa.getWorkspaceObject("README.txt"));
        assertNull(wa.getWorkspaceObject(".natural"));
        assertNull(wa.getWorkspaceObject("SAMPLIB/SRC/notes.txt"));
        assertNull(wa.getWorkspaceObject("lowercase/SRC/X.NSP"));
    }

    @Test
    void ddmModelOfTheSampleDdm() throws Exception {
        // The source is passed as separate lines. The flag is false here; with true, as further
        // down, a lower-case short name is accepted.
        DDM ddm = DDMSourceManager.sourceToModel(source("SAMPLIB2/SRC/EMPLDDM.NSD").split("\n"), false);
        AdabasHeader header = (AdabasHeader) ddm.getHeader();
        assertEquals("EMPLOYEES", header.getName());
        assertEquals(10, header.getDbid());
        assertEquals(11, header.getFnr());
        assertEquals("AA", header.getDefaultSequence());
        assertEquals(5, ddm.getFields().size());
        // The fifth field; its format 'M', length 9 and precision 2 come from the sample DDM.
        Field salary = ddm.getFields().get(4);
        assertEquals("SALARY", salary.getName());
        assertEquals(9, salary.getLength());
        assertEquals(2, salary.getPrecision());
        assertEquals('M', salary.getType());
        assertEquals("monthly salary", salary.getRemarks());
        // Suppression is read through AdabasField, so the field must be cast.
        assertEquals('N', ((AdabasField) ddm.getFields().get(2)).getSuppression());

        // Each setter checks its input and throws instead of storing a bad value: DBID 70000, a
        // one-character default sequence, a lower-case short name while the flag is false, format
        // 'Q', and a precision on the first field.
        assertThrows(DDMModelInvalidInputException.class, () -> header.setDbid(70000));
        assertThrows(DDMModelInvalidInputException.class, () -> header.setDefaultSequence("A"));
        assertThrows(DDMModelInvalidInputException.class, () -> ((AdabasField) salary).setShortName("ah"));
        assertThrows(DDMModelInvalidInputException.class, () -> salary.setFormat('Q'));
        assertThrows(DDMModelInvalidInputException.class, () -> ddm.getFields().get(0).setPrecision(2));
        // A field line whose length is not a number makes the whole source fail.
        assertThrows(DDMModelInvalidInputException.class,
                () -> DDMSourceManager.sourceToModel(new String[] {"DDM X DBID=1", "1 AA NAME A x"}, false));
        DDM mixed = DDMSourceManager.sourceToModel(new String[] {"DDM X", "1 ab NAME A 2"}, true);
        assertEquals("ab", ((AdabasField) mixed.getFields().get(0)).getShortName());
    }

    @Test
    void sourceHeaderIsAddedOnce() {
        String[] body = {"WRITE 'x'", "END"};
        // The header counts 5 lines and the result has 7, the two body lines included.
        String[] withHeader = NaturalSourceHeaderFactory.get(ENaturalObjectType.PROGRAM, null).addHeader(body);
        NaturalSourceHeaderData data = NaturalSourceHeaderData.read(withHeader);
        assertEquals(5, data.getNumberOfLines());
        assertEquals("UTF-8", data.getCodepage());
        assertEquals(10, data.getLineIncrement());
        assertTrue(data.isStructured());
        assertEquals(7, withHeader.length);
        // Calling addHeader on a source that already has a header returns it unchanged, so the
        // header is never doubled; a resource gets no header; a source without a header reads as 0
        // header lines.
        assertArrayEquals(withHeader, NaturalSourceHeaderFactory.get(ENaturalObjectType.PROGRAM, null).addHeader(withHeader));
        assertArrayEquals(body, NaturalSourceHeaderFactory.get(ENaturalObjectType.RESOURCE, null).addHeader(body));
        assertEquals(0, NaturalSourceHeaderData.read(body).getNumberOfLines());
    }

    @Test
    void bidiTextIsReorderedByDirection() {
        // Text without right-to-left letters is unchanged.
        assertEquals("NAME 1", BidiSegmentParser.reorderText("NAME 1", ETextDirection.LEFT_TO_RIGHT));
        // Hebrew letters alef, bet, gimel: a right-to-left run is reversed.
        assertEquals("ab \u05d2\u05d1\u05d0", BidiSegmentParser.reorderText("ab \u05d0\u05d1\u05d2", ETextDirection.LEFT_TO_RIGHT));
        // With a right-to-left base direction, the Hebrew run is reversed and also moves ahead of
        // the Latin run.
        assertEquals("\u05d2\u05d1\u05d0 ab", BidiSegmentParser.reorderText("ab \u05d0\u05d1\u05d2", ETextDirection.RIGHT_TO_LEFT));
    }
}
