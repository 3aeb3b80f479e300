/*
 * Routes the workbench's global Undo and Redo actions to the undo history of whichever page of the
 * multi-page excludes editor is active. When the workbench reports a page change through
 * setActivePage, the page is cast to ExcludesEditorTemplatePage and the undo context of its owning
 * editor is looked up. New Undo and Redo action handlers are then bound to that context and the
 * page's site, and registered with the shared action bars. Each contributor disposes the pair it
 * installed before.
 */
package com.zallador.naturalone.natural.ide.editors.excludes.undo;

import com.zallador.naturalone.natural.ide.editors.excludes.ExcludesEditorTemplatePage;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.operations.RedoActionHandler;
import org.eclipse.ui.operations.UndoActionHandler;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Manages the installation/deinstallation of global actions for multi-page
 * editors. Responsible for the redirection of global actions to the
 * active editor.
 */
public class ExcludesEditorContributor
    extends MultiPageEditorActionBarContributor {
  /**
   * Compared by identity in setActivePage, so activating the same part again is ignored.
   */
  private IEditorPart activeEditorPart;
  private UndoActionHandler undoAction;
  private RedoActionHandler redoAction;

  /**
   * Creates an instance of the ExcludesEditorContributor.
   */
  public ExcludesEditorContributor() {
    super();
  }

  /**
   * Sets the active editor part.
   *
   * @param activePart the active editor part
   */
  public void setActiveEditorPart(IEditorPart activePart) {
    // Only stores the part and installs no handlers, so a later setActivePage with this same part
    // returns early without installing any.
    activeEditorPart = activePart;
  }

  /**
   * Returns the action with the given id from the editor.
   *
   * @param targetEditor the editor, may be null
   * @param actionID the id of the action
   * @return the action, or null if no editor is given
   */
  protected IAction getAction(ITextEditor targetEditor, String actionID) {
    return (targetEditor == null ? null : targetEditor.getAction(actionID));
  }

  /**
   * Sets the active editor part and installs its undo/redo handlers.
   *
   * @param targetEditor the active editor part
   */
  public void setActivePage(IEditorPart targetEditor) {
    // Reactivating the current page keeps the handlers already registered instead of replacing
    // them.
    if (activeEditorPart == targetEditor) {
      return;
    }

    activeEditorPart = targetEditor;

    // A null page only clears the stored reference, and the handlers registered for the previous
    // page stay on the action bars.
    if (activeEditorPart != null) {
      // The cast requires every non-null page to be an ExcludesEditorTemplatePage; any other part
      // type fails here with a ClassCastException.
      IUndoContext undoContext =
          ((ExcludesEditorTemplatePage) activeEditorPart).getEditor().
              getUndoContext();
      if (getUndoAction() != null) {
        getUndoAction().dispose();
      }
      if (getRedoAction() != null) {
        getRedoAction().dispose();
      }
      setUndoAction(new UndoActionHandler(
          activeEditorPart.getSite(),
          undoContext));
      setRedoAction(new RedoActionHandler(
          activeEditorPart.getSite(),
          undoContext));

      // Registering under the workbench UNDO and REDO ids makes the standard undo and redo
      // commands act on this page's undo context.
      getActionBars().setGlobalActionHandler(
          ActionFactory.UNDO.getId(), getUndoAction());
      getActionBars().setGlobalActionHandler(
          ActionFactory.REDO.getId(), getRedoAction());
    }
  }

  private UndoActionHandler getUndoAction() {
    return undoAction;
  }

  private void setUndoAction(UndoActionHandler newUndoAction) {
    undoAction = newUndoAction;
  }

  private RedoActionHandler getRedoAction() {
    return redoAction;
  }

  private void setRedoAction(RedoActionHandler redo) {
    redoAction = redo;
  }
}
