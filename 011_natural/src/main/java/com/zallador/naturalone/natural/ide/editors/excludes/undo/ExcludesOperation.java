/*
 * Represents one change to an exclude rule as an undoable Eclipse operation that holds both the
 * new and the previous rule values. Callers build an instance through Builder with the owning
 * ExcludesEditor and an OperationCode, plus the holder the rule belongs to and the new and old
 * type and pattern arrays. execute delegates to redo for the four rule codes. redo writes the new
 * arrays back into the editor and undo writes the old ones, each choosing the matching setExclude
 * method by the code. Nothing changes while the holder is null or the code is OP_NONE.
 */
package com.zallador.naturalone.natural.ide.editors.excludes.undo;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.ide.editors.excludes.ExcludesEditor;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

/**
 * execute, undo and redo always return OK_STATUS, so the result of the editor calls never shows up
 * in the returned status.
 */
public class ExcludesOperation
    extends AbstractOperation {

    /**
     * Enumeration for the various operation-codes that can be
     * passed to the editor for undo/redo
     */
    public static enum OperationCode {

      /** *******************************************************************
       * No operation
       * ********************************************************************/
      OP_NONE,

      /** *******************************************************************
       * For changing the object rule
       * ********************************************************************/
      OP_CHANGE_OBJECT_RULE,

      /** *******************************************************************
       * For changing the rule in a folder
       * ********************************************************************/
      OP_CHANGE_FOLDER_RULE,

      /** *******************************************************************
       * For changing the library rule
       * ********************************************************************/
      OP_CHANGE_LIBRARY_RULE,

      /** *******************************************************************
       * For changing the project rule
       * ********************************************************************/
      OP_CHANGE_PROJECT_RULE
  }

/**
 * Receives the setExclude calls on execute, undo and redo; it has to be set whenever a holder and
 * a rule code are set.
 */
private ExcludesEditor ownerEditor;
private OperationCode operation = OperationCode.OP_NONE;
/**
 * New rule values applied by execute and redo; if the builder setter was never called they stay
 * null and are passed to the editor as null.
 */
private ENaturalObjectType[] excludeTypesArray = null;
private String[] excludePatternsArray = null;
/**
 * Identifies which object, folder, library or project the rule belongs to; while it is null, redo
 * and undo change nothing.
 */
private Object excludeHolder = null;

/**
 * The rule values that undo writes back into the editor, under the same holder and code as the new
 * values.
 */
private ENaturalObjectType[] oldExcludeTypesArray = null;
private String[] oldExcludePatternsArray = null;

  /*
   * Create an operation with a fixed label; the shell is not used.
   * 
   * @param shell
   */
  public ExcludesOperation(Shell shell) {
      // Only the label is set here; the editor, operation code, holder and arrays all keep their
      // default values.
      super("Exclude Operation");
  }



  /**
   * Builder class for <code>ExcludesOperation</code>.
   */
  public static class Builder {

    private ExcludesEditor ownerEditor = null;
    private OperationCode operation;
    private ENaturalObjectType[] excludeTypesArray = null;
    private String[] excludePatternsArray = null;
    private Object excludeHolder = null;

    private ENaturalObjectType[] oldExcludeTypesArray = null;
    private String[] oldExcludePatternsArray = null;

    /**
     * Constructor
     *
     * @param  editor <code>ExcludesEditor</code> reference
     * @param  operation the operation code
     */
    public Builder(ExcludesEditor editor, OperationCode operation) {
      ownerEditor = editor;
      this.operation = operation;
    }

    public Builder excludeTypesArray(
        final ENaturalObjectType[] aExcludeTypesArray) {
      // clone makes a shallow copy of the array, so later changes to the caller's array do not
      // alter the recorded values; a null argument throws NullPointerException.
      this.excludeTypesArray = aExcludeTypesArray.clone();

      return this;
    }

    public Builder
        excludePatternsArray(final String[] aExcludePatternsArray) {
      this.excludePatternsArray = aExcludePatternsArray.clone();

      return this;
    }

    public Builder excludeHolder(Object aExcludeHolder) {
      this.excludeHolder = aExcludeHolder;

      return this;
    }

    public Builder oldExcludeTypesArray(
        final ENaturalObjectType[] aExcludeTypesArray) {
      this.oldExcludeTypesArray = aExcludeTypesArray.clone();

      return this;
    }

    public Builder
        oldExcludePatternsArray(final String[] aExcludePatternsArray) {
      this.oldExcludePatternsArray = aExcludePatternsArray.clone();

      return this;
    }

    public ExcludesOperation build() {
      // Each call creates a new operation that shares this builder's arrays, so one builder can
      // produce several operations with identical values.
      return new ExcludesOperation(this);
    }
  }

  ExcludesOperation(Builder builder) {
    // Builder-created operations carry this label, which differs from the one used by the Shell
    // constructor.
    super("Typing");

    this.ownerEditor = builder.ownerEditor;

    this.operation = builder.operation;
    this.excludeHolder = builder.excludeHolder;
    this.excludePatternsArray = builder.excludePatternsArray;
    this.excludeTypesArray = builder.excludeTypesArray;

    this.oldExcludePatternsArray = builder.oldExcludePatternsArray;
    this.oldExcludeTypesArray = builder.oldExcludeTypesArray;
  }

  /*
   * @see IUndoableOperation#execute(IProgressMonitor, IAdaptable)
   */
  public IStatus execute(IProgressMonitor monitor, IAdaptable info)
      throws ExecutionException {
    // The four rule codes fall through to one branch, so the first execution applies exactly what
    // a later redo applies; OP_NONE returns OK without touching the editor.
    switch (operation) {
    /**
     * For object rule changes
     */
    case OP_CHANGE_OBJECT_RULE:

    /**
     * For folder rule changes
     */
    case OP_CHANGE_FOLDER_RULE:

    /**
     * For library rule changes
     */
    case OP_CHANGE_LIBRARY_RULE:

    /**
     * For project rule changes
     */
    case OP_CHANGE_PROJECT_RULE:
      return redo(monitor, info);

    default:
      return Status.OK_STATUS;
    }
  }

  public IStatus redo(IProgressMonitor monitor, IAdaptable info)
      throws ExecutionException {
    // Example: an operation built with OP_CHANGE_FOLDER_RULE, holder h, new types T and new
    // patterns P calls setExcludeFolder(h, T, P) here.
    if (null != excludeHolder) {
      switch (operation) {
      /**
       * For changing the rule
       */
      case OP_CHANGE_OBJECT_RULE:
        ownerEditor.setExcludeObject(
            excludeHolder,
            excludeTypesArray,
            excludePatternsArray);
        break;

      /**
       * For changing the rule
       */
      case OP_CHANGE_FOLDER_RULE:
        ownerEditor.setExcludeFolder(
            excludeHolder,
            excludeTypesArray,
            excludePatternsArray);
        break;

      /**
       * For changing the rule
       */
      case OP_CHANGE_LIBRARY_RULE:
        ownerEditor.setExcludeLibrary(
            excludeHolder,
            excludeTypesArray,
            excludePatternsArray);
        break;

      /**
       * For changing the rule
       */
      case OP_CHANGE_PROJECT_RULE:
        ownerEditor.setExcludeProject(
            excludeHolder,
            excludeTypesArray,
            excludePatternsArray);
        break;

      default:
        // do nothing
        break;
      }
    }

    return Status.OK_STATUS;
  }

  /*
   * @see IUndoableOperation#undo(IProgressMonitor, IAdaptable)
   */
  public IStatus undo(IProgressMonitor monitor, IAdaptable info)
      throws ExecutionException {
    // Mirrors redo but passes the old arrays, so undo after redo restores the values given to the
    // builder as old ones, or passes null where none were given.
    if (null != excludeHolder) {
      switch (operation) {
      /**
       * For changing the rule
       */
      case OP_CHANGE_OBJECT_RULE:
        ownerEditor.setExcludeObject(
            excludeHolder,
            oldExcludeTypesArray,
            oldExcludePatternsArray);
        break;

      /**
       * For changing the rule
       */
      case OP_CHANGE_FOLDER_RULE:
        ownerEditor.setExcludeFolder(
            excludeHolder,
            oldExcludeTypesArray,
            oldExcludePatternsArray);
        break;

      /**
       * For changing the rule
       */
      case OP_CHANGE_LIBRARY_RULE:
        ownerEditor.setExcludeLibrary(
            excludeHolder,
            oldExcludeTypesArray,
            oldExcludePatternsArray);
        break;

      /**
       * For changing the rule
       */
      case OP_CHANGE_PROJECT_RULE:
        ownerEditor.setExcludeProject(
            excludeHolder,
            oldExcludeTypesArray,
            oldExcludePatternsArray);
        break;

      default:
        // do nothing
        break;
      }
    }

    return Status.OK_STATUS;
  }
}
