/*
 * Stand-in for the model of org.eclipse.jst.j2ee.client (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client.internal.impl;

import org.eclipse.jst.j2ee.client.ClientFactory;
import stubs.emf.ModelPackage;

public class ClientFactoryImpl extends ModelPackage.Factory implements ClientFactory {
}
