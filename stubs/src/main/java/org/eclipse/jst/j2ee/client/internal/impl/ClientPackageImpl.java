/*
 * Stand-in for the model of org.eclipse.jst.j2ee.client (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jst.j2ee.client.ApplicationClient;
import org.eclipse.jst.j2ee.client.ClientFactory;
import org.eclipse.jst.j2ee.client.ClientPackage;
import org.eclipse.jst.j2ee.common.CommonPackage;
import stubs.emf.ModelPackage;

public class ClientPackageImpl extends ModelPackage implements ClientPackage {
	private static ClientPackage instance;

	public static synchronized ClientPackage init() {
		if (instance == null) {
			ClientPackageImpl p = new ClientPackageImpl();
			instance = p;
			p.build();
			EPackage.Registry.INSTANCE.put(ClientPackage.eNS_URI, p);
		}
		return instance;
	}

	private ClientPackageImpl() {
		super("client", ClientPackage.eNS_URI, new ClientFactoryImpl());
	}

	/**
	 * Only these four reference lists are modelled, whereas the real ApplicationClient also has
	 * features such as environment entries and a callback handler, which instances here cannot
	 * hold.
	 */
	private void build() {
		classifier(false, "ApplicationClient", ApplicationClient.class);
		reference("ApplicationClient", "resourceRefs", CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("ApplicationClient", "messageDestinationRefs", CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		reference("ApplicationClient", "resourceEnvRefs", CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
		reference("ApplicationClient", "ejbReferences", CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
	}

	public EObject create(EClass eClass) {
		if (eClass == getApplicationClient()) return new ApplicationClientImpl();
		return null;
	}

	public ClientFactory getClientFactory() {
		return (ClientFactory) getEFactoryInstance();
	}

	public EClass getApplicationClient() {
		return (EClass) getEClassifier("ApplicationClient");
	}
}
