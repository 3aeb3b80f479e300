/*
 * Stand-in for the web descriptor resource (outside code that no registry serves).
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jst.j2ee.internal.common.XMLResourceImpl;
import org.eclipse.jst.j2ee.webapplication.WebAppResource;

public class WebAppResourceImpl extends XMLResourceImpl implements WebAppResource {
	public WebAppResourceImpl(URI uri) {
		super(uri);
	}
}
