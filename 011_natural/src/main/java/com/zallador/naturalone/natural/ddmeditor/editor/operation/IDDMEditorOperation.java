package com.zallador.naturalone.natural.ddmeditor.editor.operation;

import com.zallador.naturalone.natural.ddmeditor.editor.DDMEditor;

import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.swt.widgets.Shell;

/**
 * Interface to DDM editor undo/redo operations.
 */
public interface IDDMEditorOperation
{
    /**
     * Add an operation to undo history.
     * 
     * @param model Relevant model
     * @param item Relevant item
     * @param operationCode Kind of operation
     */
    void addOperationToHistory(Object model, Object item, DDMEditorOperation.OperationCode operationCode);

    /**
     * Create operation.
     * 
     * @param operationCode Kind of operation
     * @param shell Shell
     * @param editor Currently relevant editor
     * @param field Relevant field
     * @param name Name
     * @return The created operation
     */
    IUndoableOperation createOperation(DDMEditorOperation.OperationCode operationCode, Shell shell, DDMEditor editor, Object field, Object name);
}
