package com.zallador.cis.adapter.ndo;

/**
 * Stand-in for the rich-GUI server's data graph of a page (only the members the bindings call).
 */
public interface INDOGraph {

	/** @return the page adapter that owns this graph */
	Object getAdapter();
}
