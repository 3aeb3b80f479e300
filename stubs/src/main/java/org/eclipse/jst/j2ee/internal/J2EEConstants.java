/*
 * Stand-in for the descriptor URIs of the Java EE models (outside code that no registry serves).
 */
package org.eclipse.jst.j2ee.internal;

import org.eclipse.emf.common.util.URI;

public interface J2EEConstants {
	String APPLICATION_DD_URI = "META-INF/application.xml";
	String APPLICATION_MERGED_DD_URI = "META-INF/application_merged.xml";
	String APP_CLIENT_DD_URI = "META-INF/application-client.xml";
	String EJBJAR_DD_URI = "META-INF/ejb-jar.xml";
	String RAR_DD_URI = "META-INF/ra.xml";
	String WEBAPP_DD_URI = "WEB-INF/web.xml";
	String MANIFEST_URI = "META-INF/MANIFEST.MF";
	URI APPLICATION_DD_URI_OBJ = URI.createURI(APPLICATION_DD_URI);
	URI APPLICATION_MERGED_DD_URI_OBJ = URI.createURI(APPLICATION_MERGED_DD_URI);
}
