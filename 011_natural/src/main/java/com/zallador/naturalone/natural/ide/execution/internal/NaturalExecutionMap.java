/*
 * Keeps a process-wide table from integer execution ids to execution listeners, so a launch can
 * carry just an id and later find its listener again. Ids come from a static counter that is
 * incremented under the class lock in addExecutionListener. Lookups and removals go through the
 * synchronized map alone, without that lock.
 */
package com.zallador.naturalone.natural.ide.execution.internal;

import com.zallador.naturalone.natural.ide.execution.external.INaturalExecutionListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NaturalExecutionMap {

  /**
   * Private constructor
   */
  private NaturalExecutionMap() {
  }

  /**
   * Last id handed out; the first registration gets 1, which leaves 0 free for callers to mean "no
   * listener". As an int it wraps to a negative value after Integer.MAX_VALUE registrations.
   */
  private static int executionId = 0;

  private static Map<Integer, INaturalExecutionListener> executionMap = 
      Collections.synchronizedMap(new HashMap<Integer, INaturalExecutionListener>());

  /**
   * @param executionId - the executionId which is used to query an execution.
   * @return the execution listener
   */
  public static INaturalExecutionListener getExecutionListener(int executionId)
  {
    // Returns null for an id that was never registered or has already been removed, which includes
    // 0.
    return executionMap.get(executionId);
  }

  /**
   * @param executionId - the execution id to find in the map and to remove.
   */
  public static void removeExecutionListener(int executionId)
  {
    // Removing an id that is not in the map leaves the map unchanged.
    INaturalExecutionListener executionListener = 
      executionMap.remove(executionId);
  }

  /**
   * Method to add an execution listener to a Natural execution. This method is
   * separated from the rest because a mutex is needed to hold access to the
   * executionId. This form of synchronizing the executionId removes wrong
   * ordering of increment of the id and putting into the hash map.
   * Alternatively the whole {@link NaturalExecutionMap} and methods that
   * operate on it would be needed to be synchronized.
   * 
   * @param aExecutionListener
   * @return executionId which is used to identify the execution of the Natural object.
   */
  synchronized public static int addExecutionListener(
      final INaturalExecutionListener aExecutionListener) {
    
    // The increment and the put happen under one lock, so two concurrent callers never share an
    // id, and the returned value is read before the lock is released.
    executionMap.put(++executionId, aExecutionListener);
    return executionId;
  }
}
