/*
 * Stand-in for the Client model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client.internal.impl;

public class ClientPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements org.eclipse.jst.j2ee.client.ClientPackage {
	private static org.eclipse.jst.j2ee.client.ClientPackage instance;

	public static synchronized org.eclipse.jst.j2ee.client.ClientPackage init() {
		if (instance == null) {
			ClientPackageImpl p = new ClientPackageImpl();
			instance = p;
			p.build();
			org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put(org.eclipse.jst.j2ee.client.ClientPackage.eNS_URI, p);
		}
		return instance;
	}

	private ClientPackageImpl() {
		super("client", org.eclipse.jst.j2ee.client.ClientPackage.eNS_URI, new org.eclipse.jst.j2ee.client.internal.impl.ClientFactoryImpl());
	}

	private void build() {
		classifier(false, "ApplicationClient", org.eclipse.jst.j2ee.client.ApplicationClient.class);
		reference("ApplicationClient", "resourceRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("ApplicationClient", "messageDestinationRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		reference("ApplicationClient", "resourceEnvRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
		reference("ApplicationClient", "ejbReferences", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getApplicationClient()) return new org.eclipse.jst.j2ee.client.internal.impl.ApplicationClientImpl();
		return null;
	}

	public org.eclipse.jst.j2ee.client.ClientFactory getClientFactory() {
		return (org.eclipse.jst.j2ee.client.ClientFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getApplicationClient() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ApplicationClient");
	}
}
