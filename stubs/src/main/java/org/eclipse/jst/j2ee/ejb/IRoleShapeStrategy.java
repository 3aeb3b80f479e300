/*
 * Stand-in for the EJB model's role shape strategy (outside code that no registry serves); this
 * project only holds one.
 */
package org.eclipse.jst.j2ee.ejb;

public interface IRoleShapeStrategy {
}
