/*
 * Model interface for the settings attached to one enterprise bean: run-as identities, activity
 * sessions, isolation levels, transactions, caching and structure. Each setting is reached through
 * accessors that mirror the features EjbextPackageImpl declares. An extension points to its bean
 * and to the jar extension that holds it.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobalTransaction;
import com.ibm.ejs.models.base.extensions.commonext.localtran.LocalTransaction;
import java.util.List;
import java.util.Set;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.ejb.MethodElement;

public interface EnterpriseBeanExtension extends ENamedElement {
	boolean isStartEJBAtApplicationStart();
	void setStartEJBAtApplicationStart(boolean value);
	EList getRunAsSettings();
	EList getMethodSessionAttributes();
	EnterpriseBean getEnterpriseBean();
	void setEnterpriseBean(EnterpriseBean value);
	EJBJarExtension getEjbJarExtension();
	void setEjbJarExtension(EJBJarExtension value);
	BeanStructure getStructure();
	void setStructure(BeanStructure value);
	BeanCache getBeanCache();
	void setBeanCache(BeanCache value);
	EList getInternationalization();
	LocalTran getLocalTran();
	void setLocalTran(LocalTran value);
	EList getIsolationLevelAttributes();
	EList getResourceRefExtensions();
	LocalTransaction getLocalTransaction();
	void setLocalTransaction(LocalTransaction value);
	GlobalTransaction getGlobalTransaction();
	void setGlobalTransaction(GlobalTransaction value);
	/**
	 * EJBJarExtensionImpl.getEJBExtension calls this on a newly made default, right after
	 * setEnterpriseBean and before caching it. defaultDirtied later moves that extension into the
	 * jar's ejbExtensions.
	 */
	void becomeDefault(EJBJarExtension anEjbJarExtension);

	boolean isDefault();

	EnterpriseBeanExtension getSupertype();

	List getSubtypes();

	void collectRunAsSpecifiedIdentityRoleNames(Set aSet);

	IsolationLevelAttributes getIsolationLevelAttributes(MethodElement aMethodElement);

	SecurityIdentity getRunAsSetting(MethodElement aMethodElement);

	List getExistingOrAvailableHomeMethodElements();
}
