/*
 * Supplies client identification for PAL transactions from two sources. The NDV client version and
 * id are read from the common plug-in's own client identification on every call. The Web I/O
 * version comes from an INaturalWebIOServerIdentification fixed at construction, which the
 * no-argument constructor takes from NaturalWebIOServerPreferencesFactory and the other
 * constructor takes from the caller.
 */
package com.zallador.naturalone.natural.ide.execution.internal;

import com.zallador.naturalone.natural.common.execution.internal.INaturalWebIOServerIdentification;
import com.zallador.naturalone.natural.common.main.external.NaturalCommonPlugin;
import com.zallador.naturalone.natural.paltransactions.external.IPalClientIdentification;

/**
 * Return information about the NaturalOne Client
 * such as the NDV client version, NDV client id
 * and the Web I/O server version.
 * 
 */
public class NaturalClientIdentification 
  implements IPalClientIdentification {

  /**
   * The only source of getWebIOVersion; it has to be non-null, because getWebIOVersion calls it
   * without a check.
   */
  private INaturalWebIOServerIdentification webIOServerIdentification;

  public NaturalClientIdentification() {
    // Get Web I/O server identification
    this.webIOServerIdentification = 
      NaturalWebIOServerPreferencesFactory.create();
  }

  public NaturalClientIdentification(INaturalWebIOServerIdentification webIOServerIdentification) {
    this.webIOServerIdentification = webIOServerIdentification;
  }

  /**
   * Return the NDV Client version as provided by the client identification
   * of the common plugin.
   * 
   * @return NDV Client version
   */
  public int getNdvClientVersion()
  {
    // Delegates on every call instead of caching, so the value always reflects the common
    // plug-in's current identification object.
    return NaturalCommonPlugin.getPalClientIdentification().getNdvClientVersion();
  }

  /**
   * Return the NDV Client id as provided by the client identification
   * of the common plugin.
   * 
   * @return NDV Client id
   */
  public int getNdvClientId()
  {
    return NaturalCommonPlugin.getPalClientIdentification().getNdvClientId();
  }  

  /**
   * Return the version of the Web I/O server as reported by the
   * Web I/O server identification.
   */
  public int getWebIOVersion() {
    // The initial 0 is always overwritten by the value read on the next line.
    int version = 0;
    
    version = this.webIOServerIdentification.getVersion();
    
    return version;
  }
}
