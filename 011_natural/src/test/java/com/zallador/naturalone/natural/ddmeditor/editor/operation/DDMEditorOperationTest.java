/*
 * Loads the sample EMPLDDM.NSD through DDMSourceManager.sourceToModel and applies
 * DDMEditorOperation and HeaderOperation instances, built with their Builders, to its fields and
 * header. Each operation receives the test's ObjectUndoContext before
 * DefaultOperationHistory.execute, so undo and redo on that context walk through the operations in
 * reverse and original order. The tests check that undo writes back the values given as old ones.
 * They also check that undoing a format change restores a length changed afterwards, and that an
 * operation whose canUndo is false leaves the history with nothing to undo.
 */
package com.zallador.naturalone.natural.ddmeditor.editor.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMSourceManager;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Field;
import com.zallador.naturalone.natural.ddmeditor.editor.operation.DDMEditorOperation.OperationCode;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.commands.operations.DefaultOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.ObjectUndoContext;
import org.junit.jupiter.api.Test;

/**
 * The DDM editor's operations on the sample DDM, run, undone and redone through an operation
 * history as the editor runs them.
 */
class DDMEditorOperationTest {

    /**
     * JUnit 5 makes a new instance for each test method, so every test starts with an empty
     * history and its own context.
     */
    private final DefaultOperationHistory history = new DefaultOperationHistory();
    private final IUndoContext context = new ObjectUndoContext(this);

    private DDM sampleDdm() throws Exception {
        // The path is relative to the working directory, so the tests must run from the
        // 011_natural module for the sibling 013_auxiliary sample to be found.
        Path source = Path.of("../013_auxiliary/examples/NaturalSample/SAMPLIB2/SRC/EMPLDDM.NSD");
        // The file is parsed anew on each call, so every test changes its own model.
        return DDMSourceManager.sourceToModel(Files.readAllLines(source).toArray(new String[0]), false);
    }

    private void execute(DDMEditorOperation operation) throws Exception {
        // Without this context, history.undo(context, …) would find no operation to undo.
        operation.addContext(context);
        history.execute(operation, null, null);
    }

    @Test
    void fieldChangesAreUndoneAndRedone() throws Exception {
        // The fifth field of the sample. Undo writes back the old values handed to the builders
        // (name SALARY, length 9, precision 2), not values read from the field.
        Field salary = sampleDdm().getFields().get(4);
        execute(new DDMEditorOperation.Builder(null, null, OperationCode.OP_CHANGE_NAME).ddmField(salary)
                .oldString("SALARY").newString("MONTHLY-SALARY").build());
        execute(new DDMEditorOperation.Builder(null, null, OperationCode.OP_CHANGE_LENGTH).ddmField(salary)
                .oldInt(9).oldPrec(2).newInt(11).newPrec(3).build());
        // After both operations, the name comes from the first and length 11 with precision 3 from
        // the second.
        assertEquals("MONTHLY-SALARY 11.3", salary.getName() + " " + salary.getLength() + "." + salary.getPrecision());

        // The first undo reverts only the latest operation, the length change, and keeps the new
        // name.
        history.undo(context, null, null);
        assertEquals("MONTHLY-SALARY 9.2", salary.getName() + " " + salary.getLength() + "." + salary.getPrecision());
        history.undo(context, null, null);
        assertEquals("SALARY", salary.getName());
        // Redo replays in the original order, the name first and then the length.
        history.redo(context, null, null);
        assertEquals("MONTHLY-SALARY", salary.getName());
        history.redo(context, null, null);
        assertEquals(11, salary.getLength());
    }

    @Test
    void shortNamesAreUpperCasedAndFormatUndoRestoresLength() throws Exception {
        Field salary = sampleDdm().getFields().get(4);
        execute(new DDMEditorOperation.Builder(null, null, OperationCode.OP_CHANGE_SHORTNAME).ddmField(salary)
                .oldString("AH").newString("ax").build());
        // The lower-case "ax" is stored as "AX"; the cast is needed because getShortName is
        // declared on AdabasField.
        assertEquals("AX", ((com.zallador.naturalone.natural.auxiliary.ddm.internal.AdabasField) salary).getShortName());

        // the editor changes the length after the format; undoing the format restores both
        execute(new DDMEditorOperation.Builder(null, null, OperationCode.OP_CHANGE_FORMAT).ddmField(salary)
                .oldChar('P').newChar('A').oldInt(9).oldPrec(2).build());
        // These setters bypass the history, as the editor's own length change does; undoing the
        // format operation must still bring back format P with 9.2.
        salary.setPrecision(0);
        salary.setLength(30);
        history.undo(context, null, null);
        assertEquals("P 9.2", salary.getFormat() + " " + salary.getLength() + "." + salary.getPrecision());
    }

    @Test
    void headerChangesAreUndoneAndRedone() throws Exception {
        DDM ddm = sampleDdm();
        // Old DBID 10 is what undo restores.
        execute(new HeaderOperation.Builder(null, null, OperationCode.OP_CHANGE_DBID).ddmHeader(ddm.getHeader())
                .oldInt(10).newInt(77).build());
        assertEquals(77, ddm.getHeader().getDbid());
        history.undo(context, null, null);
        assertEquals(10, ddm.getHeader().getDbid());
        history.redo(context, null, null);
        assertEquals(77, ddm.getHeader().getDbid());
    }

    @Test
    void removingAVsamAlternateIndexCannotBeUndone() throws Exception {
        // A two-line source: a header with TYPE=VSAM and one field with D=A.
        DDM vsam = DDMSourceManager.sourceToModel(new String[] {"DDM ACCOUNTS TYPE=VSAM", "1 AA ACCOUNT-ID A 8 D=A"}, false);
        Field id = vsam.getFields().get(0);
        // Changing the descriptor from 'A' to blank removes the alternate index.
        DDMEditorOperation operation = new DDMEditorOperation.Builder(null, null, OperationCode.OP_CHANGE_DESCRIPTOR)
                .ddmField(id).oldChar('A').newChar(' ').build();
        execute(operation);
        assertEquals(' ', id.getDescriptor());
        // The operation reports that it cannot be undone, and the history finds nothing undoable
        // for the context, so the removal stays applied.
        assertFalse(operation.canUndo());
        assertFalse(history.canUndo(context));
    }
}
