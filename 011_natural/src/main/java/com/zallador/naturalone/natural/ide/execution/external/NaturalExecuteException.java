/*
 * Checked exception raised when a Natural object cannot be started; its four constructors pass the
 * message and cause straight to Exception.
 */
package com.zallador.naturalone.natural.ide.execution.external;

/**
 * Because it is checked, every INaturalExecution execute variant declares it, and
 * INaturalExecutionListener.terminated can receive an instance to report a failed run.
 */
public class NaturalExecuteException 
  extends Exception {

  /** For Serialization*/
  private static final long serialVersionUID = -7908363485314159923L;

  /**
   * Create an instance of type NaturalExecuteException with no message or exception.
   */
  public NaturalExecuteException() {
    super();
  }

  /**
   * Create an instance of type NaturalExecuteException with the specified message
   * and exception.
   * 
   * @param message String
   * @param exception Throwable
   */
  public NaturalExecuteException(String message, Throwable exception) {
    super(message, exception);
  }

  /**
   * Create an instance of type NaturalExecuteException with the specified message but no exception.
   * 
   * @param message String
   */
  public NaturalExecuteException(String message) {
    super(message);
  }

  /**
   * Create an instance of type NaturalExecuteException with the specified exception but no message.
   * 
   * @param cause Throwable
   */
  public NaturalExecuteException(Throwable cause) {
    super(cause);
  }

}
