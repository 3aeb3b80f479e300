package com.zallador.cis.adapter.ndo;

import commonj.sdo.DataObject;

/**
 * Stand-in for the rich-GUI server's data node that a binding is attached to (only the members
 * the bindings call).
 */
public interface INDOObject {

	INDOGraph getGraph();

	DataObject getDataObject();
}
