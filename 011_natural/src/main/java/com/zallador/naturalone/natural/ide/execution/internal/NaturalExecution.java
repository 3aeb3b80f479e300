/*
 * Checks a request to run a Natural object and hands it to NaturalLaunch, which identifies any
 * listener only by an integer id. Each entry point rejects missing or unusable input with a
 * NaturalExecuteException carrying one shared message. If a listener is given, it is registered in
 * NaturalExecutionMap to obtain a fresh id, with 0 meaning none. The matching
 * NaturalLaunch.performDefaultLaunch overload then receives that id. The file-based entry points
 * go through doExecute, which additionally requires the file to hold a Natural source of an
 * executable type.
 */
package com.zallador.naturalone.natural.ide.execution.internal;

import com.zallador.naturalone.natural.common.interfaces.external.INdvObject;
import com.zallador.naturalone.natural.common.library.external.NaturalLibraryException;
import com.zallador.naturalone.natural.common.object.external.INaturalObject;
import com.zallador.naturalone.natural.common.object.external.INaturalSource;
import com.zallador.naturalone.natural.common.object.external.NaturalObject;
import com.zallador.naturalone.natural.common.object.external.NaturalObjectException;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.ide.execution.external.INaturalExecution;
import com.zallador.naturalone.natural.ide.execution.external.INaturalExecutionListener;
import com.zallador.naturalone.natural.ide.execution.external.NaturalExecuteException;

import org.eclipse.core.resources.IFile;

/**
 * Executes Natural objects.
 */
public class NaturalExecution 
  implements INaturalExecution {

  /**
   * Every rejection uses this one message, so callers cannot tell from the text which check
   * failed.
   */
  private static final String STR_EXECUTE_EXCEPTION =
      "Executable Natural object is not specified.";

  /**
   * Runs the Natural object within a file (NaturalOne format).
   * 
   * @param      iFile
   *             Executable Natural object (<code>IFile</code>
   *             containing an executable Natural source).
   * @param      executionListener INaturalExecutionListener,
   *             using listener may be null!
   *
   * @throws     NaturalExecuteException thrown if no executable Natural
   *             object is specified.    
   */
  public synchronized void execute(IFile iFile, INaturalExecutionListener executionListener)
      throws NaturalExecuteException {
    // Always launches in "run" mode; the three-argument overload passes the caller's mode instead.
    doExecute(iFile, executionListener, "run");
  }

  /**
   * Runs the Natural object within a file (NaturalOne format).
   * 
   * @param      file
   *             Executable Natural object (<code>IFile</code>
   *             containing an executable Natural source).
   * @param      executionListener INaturalExecutionListener,
   *             using listener may be null!
   * @param      mode - launch mode, e.g. run or debug
   *
   * @throws     NaturalExecuteException thrown if no executable Natural
   *             object is specified.    
   */
  public void execute(IFile file, INaturalExecutionListener executionListener, String mode)
      throws NaturalExecuteException
  {
    // The mode string is passed to the launch without any check; the interface names run and debug
    // as the valid values.
    doExecute(file, executionListener, mode);
  }

  /**
   * Runs the Natural object (using the NDV format).
   * 
   * @param      ndvObject
   *             Executable Natural object (<code>NdvObject</code>).
   * @param      executionListener INaturalExecutionListener,
   *         using listener may be null!
   *
   * @throws     NaturalExecuteException thrown if no executable Natural
   *             object is specified.
   */
  public synchronized void execute(INdvObject ndvObject, INaturalExecutionListener executionListener)
  throws NaturalExecuteException {

    // A null object and a non-executable one both fail before any listener is registered, so a
    // rejected call leaves no entry in NaturalExecutionMap.
    if (null == ndvObject)
    {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }
    
    // is the object executable?
    if (!ndvObject.isExecutable()) {
        throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }

    // 0 stands for "no listener"; registered ids start at 1 because the map pre-increments its
    // counter.
    int executionId = 0;
    if (null != executionListener) {
      executionId = NaturalExecutionMap.addExecutionListener(executionListener);
    }
    
    // perform the desired launch 
    NaturalLaunch.performDefaultLaunch(ndvObject, "run", executionId);
  }

  /**
   * Runs a Natural object. Allows to specify the full Natural command including its
   * parameters. This allows to run an object that is not located anywhere.
   *   
   * @param command - the command to run
   * @param executionListener reference to register an object for getting notified about the end of the
   *        execution. 
   * Null is allowed. The element implementing
   *   INaturalExecutionListener gets the Exception.
   * @throws NaturalExecuteException incorrect input parameter, e.g., command may not be null or empty
   */
  public synchronized void execute(String command, INaturalExecutionListener executionListener)
      throws NaturalExecuteException {
    
    // Null and empty commands are checked separately; a command made only of spaces passes both
    // checks.
    if (null == command) {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }
    
    if (0 == command.length()) {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }

    int executionId = 0;
    if (null != executionListener) {
      executionId = NaturalExecutionMap.addExecutionListener(executionListener);
    }
    
    // perform the desired launch 
    NaturalLaunch.performDefaultLaunch(command, "run", executionId);
  }
  
  /**
   * Unlike the single-command overload, library and sessionParameters must also be non-null and
   * non-empty; naturalProject is not checked and is passed on as given.
   */
  public synchronized void execute(INaturalProject naturalProject, 
                                   String command, 
                                   String library, 
                                   String sessionParameters, 
                                   INaturalExecutionListener executionListener)
      throws NaturalExecuteException {
    
    if (null == command) {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }
    if (0 == command.length()) {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }
    if (null == library) {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }
    if (0 == library.length()) {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }
    if (null == sessionParameters) {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }
    if (0 == sessionParameters.length()) {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }

    int executionId = 0;
    if (null != executionListener) {
      executionId = NaturalExecutionMap.addExecutionListener(executionListener);
    }
    
    // perform the desired launch 
    NaturalLaunch.performDefaultLaunch(naturalProject, command, library, sessionParameters, "run", executionId);
  }
  
  private void doExecute(final IFile aFile, 
      final INaturalExecutionListener aExecutionListener, 
      final String mode)
      throws NaturalExecuteException {
    
    INaturalObject object = null;
    
    // instanceof is false for null, so this check is what rejects a null file.
    if (!(aFile instanceof IFile)) {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }

    // is a natural object specified?
    try {
      // Both checked failures of NaturalObject.create mean the resource is not a Natural object,
      // so they are folded into the null check below instead of being propagated.
      object = NaturalObject.create(aFile);
    }
    catch (NaturalObjectException e) {
      // specified resource is no Natural object
      object = null;
    }
    catch (NaturalLibraryException e) {
      // specified resource is no Natural object
      object = null;
    }
    
    // Three conditions apply in order: the object must exist, be an INaturalSource and have an
    // executable type; each failure throws with the shared message.
    if (null == object) {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }
    if (!(object instanceof INaturalSource)) {
      throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }

    // is the object executable?
    if (!object.getType().isExecType()) {
        throw new NaturalExecuteException(STR_EXECUTE_EXCEPTION);
    }
    // The listener is registered only after every check has passed, so no id is allocated for a
    // rejected file.
    int executionId = 0;
    if (null != aExecutionListener) {
      executionId = NaturalExecutionMap.addExecutionListener(aExecutionListener);
    }
    
    // perform the desired launch 
    NaturalLaunch.performDefaultLaunch(aFile, mode, executionId);
  }

}
