/*
 * Creates NaturalClientIdentification instances behind the IPalClientIdentification interface. The
 * Web I/O identification is either taken from the preferences factory or supplied by the caller.
 */
package com.zallador.naturalone.natural.ide.execution.internal;

import com.zallador.naturalone.natural.common.execution.internal.INaturalWebIOServerIdentification;
import com.zallador.naturalone.natural.paltransactions.external.IPalClientIdentification;

public class NaturalClientIdentificationFactory {

  /**
   * Instantiates the class that provides identification information
   * about the NaturalOneClient and the Web I/O Server.
   * @return An implementation of the <code>IPalClientIdentification</code>.
   */
  public static IPalClientIdentification create() {
    // Uses the no-argument constructor, so the Web I/O version comes from
    // NaturalWebIOServerPreferencesFactory.
    return new NaturalClientIdentification();
  }
  
  /**
   * Instantiates the class that provides identification information
   * about the NaturalOneClient and the Web I/O Server.
   * @return An implementation of the <code>IPalClientIdentification</code>.
   */
  public static IPalClientIdentification create(INaturalWebIOServerIdentification webIOServerIdentification) {
  
    // Lets the Web I/O version come from a caller-chosen source; the argument must not be null,
    // because getWebIOVersion calls it unchecked.
    return new NaturalClientIdentification(webIOServerIdentification);
  }
}
