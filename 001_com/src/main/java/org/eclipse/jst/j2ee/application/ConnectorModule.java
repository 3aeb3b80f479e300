/*
 * The connector module type; it adds no members to Module.
 */
package org.eclipse.jst.j2ee.application;

public interface ConnectorModule extends Module {

}
