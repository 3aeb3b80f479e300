/*
 * Holds a jar's bean extensions, generalizations and jar reference, and hands out an extension per
 * bean. getEJBExtension looks first in the saved ejbExtensions, then in an in-memory map of
 * defaults, and only then makes a new default. defaultDirtied moves a default from the map into
 * the list. getSupertype and getSubtypes walk the generalizations and resolve beans through
 * getEJBExtension, so they can create defaults too.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.EJBJarExtension;
import com.ibm.ejs.models.base.extensions.ejbext.EjbGeneralization;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import com.ibm.ejs.models.base.extensions.ejbext.EnterpriseBeanExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import stubs.emf.ModelObject;

public class EJBJarExtensionImpl extends ModelObject implements EJBJarExtension {
	/** The default extensions handed out and not yet changed, by bean. */
	private final Map<EnterpriseBean, EnterpriseBeanExtension> defaults = new HashMap<EnterpriseBean, EnterpriseBeanExtension>();

	public EJBJarExtensionImpl() {
		super(EjbextPackage.eINSTANCE.getEJBJarExtension());
	}

	protected EJBJarExtensionImpl(EClass eClass) {
		super(eClass);
	}

	public EJBJar getEjbJar() {
		return (EJBJar) get("ejbJar");
	}

	public void setEjbJar(EJBJar value) {
		set("ejbJar", value);
	}

	public EList getGeneralizations() {
		return list("generalizations");
	}

	public EList getEjbExtensions() {
		return list("ejbExtensions");
	}

	public EnterpriseBeanExtension getEJBExtension(EnterpriseBean bean) {
		for (Object o : getEjbExtensions()) {
			EnterpriseBeanExtension ext = (EnterpriseBeanExtension) o;
			if (ext.getEnterpriseBean() == bean)
				return ext;
		}
		EnterpriseBeanExtension ext = defaults.get(bean);
		if (ext != null)
			return ext;
		// Only a bean that is both an entity and a ContainerManagedEntity gets a default. Any
		// other bean with no saved extension gets null, and nothing is cached for it.
		ext = bean.isEntity() && bean instanceof org.eclipse.jst.j2ee.ejb.ContainerManagedEntity
			? new ContainerManagedEntityExtensionImpl() : null;
		if (ext != null) {
			ext.setEnterpriseBean(bean);
			ext.becomeDefault(this);
			defaults.put(bean, ext);
		}
		return ext;
	}

	public void createGeneralization(EnterpriseBean subtype, EnterpriseBean supertype) {
		EjbGeneralization g = ((EjbextPackage) eClass().getEPackage()).getEjbextFactory().createEjbGeneralization();
		g.setSubtype(subtype);
		g.setSupertype(supertype);
		// There is no duplicate check: adding the same pair twice stores two entries, and
		// getSupertype then uses the first one.
		getGeneralizations().add(g);
	}

	public void defaultDirtied(EnterpriseBeanExtension extension) {
		defaults.remove(extension.getEnterpriseBean());
		// The contains check stops a repeated call for one extension from adding it twice.
		if (!getEjbExtensions().contains(extension))
			getEjbExtensions().add(extension);
	}

	/**
	 * Example: after createGeneralization(A, B), the scan finds the entry whose subtype is A and
	 * returns getEJBExtension(B). The result is null when no entry names this bean as a subtype.
	 */
	public EnterpriseBeanExtension getSupertype(EnterpriseBeanExtension extension) {
		for (Object o : getGeneralizations()) {
			EjbGeneralization g = (EjbGeneralization) o;
			if (g.getSubtype() == extension.getEnterpriseBean())
				return getEJBExtension(g.getSupertype());
		}
		return null;
	}

	public List getSubtypes(EnterpriseBeanExtension extension) {
		List result = new ArrayList();
		for (Object o : getGeneralizations()) {
			EjbGeneralization g = (EjbGeneralization) o;
			if (g.getSupertype() == extension.getEnterpriseBean())
				result.add(getEJBExtension(g.getSubtype()));
		}
		return result;
	}
}
