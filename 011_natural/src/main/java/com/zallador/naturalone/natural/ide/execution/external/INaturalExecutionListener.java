package com.zallador.naturalone.natural.ide.execution.external;

/**
 * Listen to events that are related to executing a Natural object.
 */
public interface INaturalExecutionListener {

  /**
   * Returns whether to show error dialogs or not.
   * 
   * @return Flag to indicate whether an error dialog should be shown or not.
   */
  boolean displayError();

  /**
   * Action that should be performed after the Natural object execution
   * has terminated.
   * 
   * @param executeException - reference to exception if the Natural object
   *        couldn't be executed.
   */
  void terminated(NaturalExecuteException executeException);
}
