// Stand-in for the event server's emitter factory interface (looked up through JNDI).
package com.ibm.events.emitter;

public interface EmitterFactory {

	Emitter getEmitter() throws Exception;
}
