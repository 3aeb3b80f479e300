package com.ibm.ejs.models.base.extensions.ejbext;

public interface EJBJarExtension extends org.eclipse.emf.ecore.EObject {
	org.eclipse.jst.j2ee.ejb.EJBJar getEjbJar();
	void setEjbJar(org.eclipse.jst.j2ee.ejb.EJBJar value);
	org.eclipse.emf.common.util.EList getGeneralizations();
	org.eclipse.emf.common.util.EList getEjbExtensions();

	/** The extension of the bean, or a default one that joins this extension once it is changed. */
	EnterpriseBeanExtension getEJBExtension(org.eclipse.jst.j2ee.ejb.EnterpriseBean bean);

	/** Records that the subtype bean extends the supertype bean. */
	void createGeneralization(org.eclipse.jst.j2ee.ejb.EnterpriseBean subtype, org.eclipse.jst.j2ee.ejb.EnterpriseBean supertype);

	/** A default extension was changed: it now belongs to this extension. */
	void defaultDirtied(EnterpriseBeanExtension extension);

	EnterpriseBeanExtension getSupertype(EnterpriseBeanExtension extension);

	java.util.List getSubtypes(EnterpriseBeanExtension extension);
}
