/*
 * Stand-in for the EJB descriptor resource (outside code that no registry serves).
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.jst.j2ee.internal.common.XMLResource;

public interface EJBResource extends XMLResource {
}
