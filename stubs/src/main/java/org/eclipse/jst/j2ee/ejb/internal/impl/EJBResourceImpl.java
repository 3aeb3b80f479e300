/*
 * Stand-in for the EJB descriptor resource (outside code that no registry serves).
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jst.j2ee.ejb.EJBResource;
import org.eclipse.jst.j2ee.internal.common.XMLResourceImpl;

public class EJBResourceImpl extends XMLResourceImpl implements EJBResource {
	public EJBResourceImpl(URI uri) {
		super(uri);
	}
}
