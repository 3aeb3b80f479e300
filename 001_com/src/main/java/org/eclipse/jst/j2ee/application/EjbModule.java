/*
 * The EJB module type; it adds no members to Module.
 */
package org.eclipse.jst.j2ee.application;

public interface EjbModule extends Module {

}
