/*
 * Stand-in for the web descriptor resource (outside code that no registry serves).
 */
package org.eclipse.jst.j2ee.webapplication;

import org.eclipse.jst.j2ee.internal.common.XMLResource;

public interface WebAppResource extends XMLResource {
}
