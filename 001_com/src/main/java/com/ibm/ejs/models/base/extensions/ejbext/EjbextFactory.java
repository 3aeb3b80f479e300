/*
 * Typed factory for the ejbext model objects. Its eINSTANCE comes from the package singleton, so
 * touching it first initializes EjbextPackage.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.ecore.EFactory;

public interface EjbextFactory extends EFactory {
	EjbextFactory eINSTANCE = EjbextPackage.eINSTANCE.getEjbextFactory();

	EJBJarExtension createEJBJarExtension();
	EjbGeneralization createEjbGeneralization();
	EjbRelationshipRole createEjbRelationshipRole();
	AccessIntent createAccessIntent();
	IsolationLevelAttributes createIsolationLevelAttributes();
	SecurityIdentity createSecurityIdentity();
	FinderDescriptor createFinderDescriptor();

}
