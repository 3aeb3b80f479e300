/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webservice.wsclient (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webservice.wsclient;

import org.eclipse.emf.ecore.EObject;

public interface ServiceRef extends EObject {
}
