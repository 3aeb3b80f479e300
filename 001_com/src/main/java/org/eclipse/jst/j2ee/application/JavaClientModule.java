/*
 * The Java client module type; it adds no members to Module.
 */
package org.eclipse.jst.j2ee.application;

public interface JavaClientModule extends Module {

}
