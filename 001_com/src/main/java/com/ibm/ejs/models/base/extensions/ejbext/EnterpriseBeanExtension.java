package com.ibm.ejs.models.base.extensions.ejbext;

public interface EnterpriseBeanExtension extends org.eclipse.emf.ecore.ENamedElement {
	boolean isStartEJBAtApplicationStart();
	void setStartEJBAtApplicationStart(boolean value);
	org.eclipse.emf.common.util.EList getRunAsSettings();
	org.eclipse.emf.common.util.EList getMethodSessionAttributes();
	org.eclipse.jst.j2ee.ejb.EnterpriseBean getEnterpriseBean();
	void setEnterpriseBean(org.eclipse.jst.j2ee.ejb.EnterpriseBean value);
	com.ibm.ejs.models.base.extensions.ejbext.EJBJarExtension getEjbJarExtension();
	void setEjbJarExtension(com.ibm.ejs.models.base.extensions.ejbext.EJBJarExtension value);
	com.ibm.ejs.models.base.extensions.ejbext.BeanStructure getStructure();
	void setStructure(com.ibm.ejs.models.base.extensions.ejbext.BeanStructure value);
	com.ibm.ejs.models.base.extensions.ejbext.BeanCache getBeanCache();
	void setBeanCache(com.ibm.ejs.models.base.extensions.ejbext.BeanCache value);
	org.eclipse.emf.common.util.EList getInternationalization();
	com.ibm.ejs.models.base.extensions.ejbext.LocalTran getLocalTran();
	void setLocalTran(com.ibm.ejs.models.base.extensions.ejbext.LocalTran value);
	org.eclipse.emf.common.util.EList getIsolationLevelAttributes();
	org.eclipse.emf.common.util.EList getResourceRefExtensions();
	com.ibm.ejs.models.base.extensions.commonext.localtran.LocalTransaction getLocalTransaction();
	void setLocalTransaction(com.ibm.ejs.models.base.extensions.commonext.localtran.LocalTransaction value);
	com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobalTransaction getGlobalTransaction();
	void setGlobalTransaction(com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobalTransaction value);
	void becomeDefault(EJBJarExtension anEjbJarExtension);

	boolean isDefault();

	EnterpriseBeanExtension getSupertype();

	java.util.List getSubtypes();

	void collectRunAsSpecifiedIdentityRoleNames(java.util.Set aSet);

	IsolationLevelAttributes getIsolationLevelAttributes(org.eclipse.jst.j2ee.ejb.MethodElement aMethodElement);

	SecurityIdentity getRunAsSetting(org.eclipse.jst.j2ee.ejb.MethodElement aMethodElement);

	java.util.List getExistingOrAvailableHomeMethodElements();
}
