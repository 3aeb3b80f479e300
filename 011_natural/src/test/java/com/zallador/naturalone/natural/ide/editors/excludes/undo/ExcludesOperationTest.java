/*
 * Builds an ExcludesEditor and changes one of its rules through the IUndoableOperation that
 * createOperation returns for a rule kind, a key, object types and name patterns. The operation
 * gets the editor's undo context and runs through a DefaultOperationHistory, so undo and redo on
 * that context restore the earlier rule or its absence. Library rules and folder rules are looked
 * up separately by operation code and keyed by the object passed in, here plain strings.
 */
package com.zallador.naturalone.natural.ide.editors.excludes.undo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.ide.editors.excludes.ExcludesEditor;
import com.zallador.naturalone.natural.ide.editors.excludes.undo.ExcludesOperation.OperationCode;

import org.eclipse.core.commands.operations.DefaultOperationHistory;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.junit.jupiter.api.Test;

/**
 * An exclusion added to the excludes editor through ExcludesOperation, undone and redone in an
 * operation history.
 */
class ExcludesOperationTest {

    @Test
    void addedExclusionIsUndoneAndRedone() throws Exception {
        ExcludesEditor editor = new ExcludesEditor();
        DefaultOperationHistory history = new DefaultOperationHistory();
        Object library = "SAMPLIB";
        // The existing rule excludes programs matching OLD*; undo must bring back exactly this
        // state.
        editor.setExcludeLibrary(library, new ENaturalObjectType[] {ENaturalObjectType.PROGRAM}, new String[] {"OLD*"});

        // The new rule replaces types and patterns together: PROGRAM and MAP, OLD* and TEST*.
        IUndoableOperation add = editor.createOperation(OperationCode.OP_CHANGE_LIBRARY_RULE, editor, library,
                new ENaturalObjectType[] {ENaturalObjectType.PROGRAM, ENaturalObjectType.MAP}, new String[] {"OLD*", "TEST*"});
        // Without the editor's context, undo and redo on that context would find nothing to act
        // on.
        add.addContext(editor.getUndoContext());
        history.execute(add, null, null);
        assertArrayEquals(new String[] {"OLD*", "TEST*"}, editor.getRule(OperationCode.OP_CHANGE_LIBRARY_RULE, library).patterns);

        history.undo(editor.getUndoContext(), null, null);
        // Undo restores the earlier single pattern.
        assertArrayEquals(new String[] {"OLD*"}, editor.getRule(OperationCode.OP_CHANGE_LIBRARY_RULE, library).patterns);
        history.redo(editor.getUndoContext(), null, null);
        // Redo brings back the new types as well as the patterns.
        assertArrayEquals(new ENaturalObjectType[] {ENaturalObjectType.PROGRAM, ENaturalObjectType.MAP},
                editor.getRule(OperationCode.OP_CHANGE_LIBRARY_RULE, library).types);
    }

    @Test
    void undoOfAFirstExclusionRemovesTheRuleAndOtherKindsStayApart() throws Exception {
        ExcludesEditor editor = new ExcludesEditor();
        DefaultOperationHistory history = new DefaultOperationHistory();
        Object folder = "SAMPLIB2/SRC";
        // No rule exists for this folder before the operation runs.
        IUndoableOperation add = editor.createOperation(OperationCode.OP_CHANGE_FOLDER_RULE, editor, folder,
                new ENaturalObjectType[] {ENaturalObjectType.UNKNOWN}, new String[] {"OLD*"});
        add.addContext(editor.getUndoContext());
        history.execute(add, null, null);
        assertEquals(1, editor.getRules(OperationCode.OP_CHANGE_FOLDER_RULE).size());
        // The folder key is not entered among the library rules.
        assertFalse(editor.getRules(OperationCode.OP_CHANGE_LIBRARY_RULE).containsKey(folder));

        history.undo(editor.getUndoContext(), null, null);
        // Undoing a first exclusion removes the entry instead of leaving an empty rule.
        assertEquals(0, editor.getRules(OperationCode.OP_CHANGE_FOLDER_RULE).size());
    }
}
