/*
 * Holds an EAR's application descriptor in a field and exposes it as feature 9.
 * getDeploymentDescriptor asks the import strategy to import the metadata when the field is empty,
 * then returns the field. The descriptor therefore comes back only if that import set it.
 * setDeploymentDescriptor also makes the descriptor the root of the application.xml resource,
 * while setDeploymentDescriptorGen only stores it and notifies.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.ApplicationFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchivePackage;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.DeploymentDescriptorLoadException;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.DuplicateObjectException;
import org.eclipse.jst.j2ee.internal.J2EEConstants;
import org.eclipse.jst.j2ee.internal.common.XMLResource;

/** An enterprise application archive; its descriptor (feature 9) is read by its import strategy. */
public class EARFileImpl extends ModuleFileImpl implements EARFile {
	protected Application deploymentDescriptor;

	protected EClass eStaticClass() {
		return CommonarchivePackage.Literals.EAR_FILE;
	}

	/** An application archive is opened as an application. */
	public boolean isOpenedAsEAR() {
		return true;
	}

	public String getDeploymentDescriptorUri() {
		return J2EEConstants.APPLICATION_DD_URI;
	}

	/**
	 * Null when nothing is set and there is no import strategy. A
	 * DeploymentDescriptorLoadException from the import is rethrown as is, so it is not wrapped
	 * twice. Any other exception is wrapped with the descriptor URI.
	 */
	public Application getDeploymentDescriptor() throws DeploymentDescriptorLoadException {
		if (deploymentDescriptor == null && getImportStrategy() != null) {
			try {
				getImportStrategy().importMetaData();
			} catch (DeploymentDescriptorLoadException e) {
				throw e;
			} catch (Exception e) {
				throw new DeploymentDescriptorLoadException(getDeploymentDescriptorUri(), e);
			}
		}
		return deploymentDescriptor;
	}

	/**
	 * The field is set first, then the model becomes the root of the application.xml resource,
	 * which is created if it does not exist yet.
	 */
	public void setDeploymentDescriptor(Application application) {
		setDeploymentDescriptorGen(application);
		replaceRoot(getMofResourceMakeIfNecessary(getDeploymentDescriptorUri()), application);
	}

	public void setDeploymentDescriptorGen(Application application) {
		Application old = deploymentDescriptor;
		deploymentDescriptor = application;
		// Listeners get a SET notification on feature 9 carrying the old and new values; without
		// listeners no notification object is built.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, old, application));
	}

	/**
	 * If a resource for application.xml already exists, the duplicate error is absorbed and that
	 * resource is returned instead.
	 */
	public Resource makeDeploymentDescriptorResource() {
		try {
			return makeMofResource(getDeploymentDescriptorUri());
		} catch (DuplicateObjectException e) {
			return getMofResourceMakeIfNecessary(getDeploymentDescriptorUri());
		}
	}

	/**
	 * Creates an empty application with the ID "Application_ID", stores it in the field, and adds
	 * it to the resource's contents.
	 */
	public EObject makeDeploymentDescriptor(XMLResource resource) {
		Application application = ApplicationFactory.eINSTANCE.createApplication();
		resource.setID(application, "Application_ID");
		setDeploymentDescriptorGen(application);
		resource.getContents().add(application);
		return application;
	}

	/** Whether the options ask for the descriptor to be made anew rather than read from a saved merged form. */
	public boolean isInvalidateEARDescriptor() {
		return getOptions().isInvalidateEARDescriptor();
	}

	public void resetInvalidateEARDescriptor() {
		// Sets the option back to false, so later isInvalidateEARDescriptor calls answer false.
		getOptions().setInvalidateEARDescriptor(false);
	}

	/**
	 * Feature 9 reads the field directly, with no lazy import, unlike getDeploymentDescriptor.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		if (featureID == 9)
			return deploymentDescriptor;
		return super.eGet(featureID, resolve, coreType);
	}

	public boolean eIsSet(int featureID) {
		if (featureID == 9)
			return deploymentDescriptor != null;
		return super.eIsSet(featureID);
	}
}
