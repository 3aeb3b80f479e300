/*
 * Returns a new NaturalExecution on every call, so callers outside the internal package depend
 * only on the INaturalExecution interface.
 */
package com.zallador.naturalone.natural.ide.execution.external;

import com.zallador.naturalone.natural.ide.execution.internal.NaturalExecution;

/**
 * This factory creates instances of types <code>NaturalExecution</code>.
 */
public class NaturalExecutionFactory {

  /**
   * Creates an instance of type <code>INaturalExecution</code>.
   * @return an implementation of <code>INaturalExecution</code>.
   */
  public static INaturalExecution create() {
    return new NaturalExecution();
  }
}
