/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webservice.wsclient (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webservice.wsclient.internal.impl;

import org.eclipse.jst.j2ee.webservice.wsclient.WsclientFactory;
import stubs.emf.ModelPackage;

public class WsclientFactoryImpl extends ModelPackage.Factory implements WsclientFactory {
}
