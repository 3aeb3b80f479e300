/*
 * Declares how the excludes editor records rule changes for undo. createOperation builds an
 * undoable operation from a code, an editor, a holder and the new rule values, and
 * addOperationToHistory records such a change in the operation history.
 */
package com.zallador.naturalone.natural.ide.editors.excludes.undo;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.ide.editors.excludes.ExcludesEditor;

import org.eclipse.core.commands.operations.IUndoableOperation;

/**
 * Neither signature carries the previous rule values, which ExcludesOperation needs for undo, so
 * an implementation has to obtain them some other way.
 */
public interface IExcludesOperation {

  /**
   * This method adds an operation along with its attribute to the
   * operation history.
   *
   * @param holder           - holds the excluded object/folder/library/project
   * @param excludeTypeArray - the excluded object types
   * @param patternArray     - the excluded pattern array
   * @param oc               - operation code
   */
  void addOperationToHistory(
      Object holder,
      ENaturalObjectType[] excludeTypeArray,
      String[] patternArray,
      ExcludesOperation.OperationCode oc);

  /**
   * This method returns an undoable operation with the specified attributes.
   *
   * @param oc               - operation code
   * @param editor           - reference of the excludes editor
   * @param holder           - holds the excluded object/folder/library/project
   * @param excludeTypeArray - the excluded object types
   * @param patternArray     - the excluded pattern array
   * @return an undoable operation with the specified attributes
   */
  IUndoableOperation createOperation(
      ExcludesOperation.OperationCode oc,
      ExcludesEditor editor,
      Object holder,
      ENaturalObjectType[] excludeTypeArray,
      String[] patternArray);
}
