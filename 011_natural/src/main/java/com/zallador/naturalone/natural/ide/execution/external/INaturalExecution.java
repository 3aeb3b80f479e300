package com.zallador.naturalone.natural.ide.execution.external;

import com.zallador.naturalone.natural.common.interfaces.external.INdvObject;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;

import org.eclipse.core.resources.IFile;

/**
 * Interface for executing Natural objects.
 */
public interface INaturalExecution {

  /**
   * Runs the specified Natural object (NDV format).
   *
   * @param      ndvObject
   *             Executable Natural object.
   *
   * @exception  NaturalExecuteException
   *             Thrown if no executable Natural object is specified or an 
   * error occurs during 
   * 
   * executing the Natural object.
   */
  public void execute(
      INdvObject ndvObject, INaturalExecutionListener executionListener)
        throws NaturalExecuteException;

  /**
   * Runs the Natural object within a file.
   * The task of the listener is to get control back from the started job which is
   * launching the Natural object.
   * 
   * @param file
   * @param executionListener
   * @throws NaturalExecuteException
   */
  public void execute(IFile file, INaturalExecutionListener executionListener)
      throws NaturalExecuteException;
  
  /**
   * Runs the Natural object within a file.
   * The task of the listener is to get control back from the started job which is
   * launching the Natural object.
   * 
   * @param file
   * @param executionListener
   * @param mode - one of the valid launch mode (run, debug)
   * @throws NaturalExecuteException
   */
  public void execute(IFile file, INaturalExecutionListener executionListener, String mode)
      throws NaturalExecuteException;
  
  /**
   * Runs a Natural object. Allows to specify the full Natural command including its
   * parameters. This allows to run an object that is not located anywhere.
   * @param command - the natural command
   * @param executionListener
   */
  public void execute(String command, INaturalExecutionListener executionListener)
      throws NaturalExecuteException;
  
  /**
   * Runs a Natural object. Allows to specify the full Natural command including its
   * parameters. This allows to run an object that is not located anywhere.
   * Additionally a Natural project can be specified of which the system settings are
   * used.
   **/  
  public void execute(INaturalProject naturalProject, 
                      String command, 
                      String library, 
                      String sessionParameters, 
                      INaturalExecutionListener executionListener)
      throws NaturalExecuteException;  
}
