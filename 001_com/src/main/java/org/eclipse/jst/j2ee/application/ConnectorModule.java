package org.eclipse.jst.j2ee.application;

public interface ConnectorModule extends org.eclipse.jst.j2ee.application.Module {

}
