package org.eclipse.jst.j2ee.application;

public interface EjbModule extends org.eclipse.jst.j2ee.application.Module {

}
