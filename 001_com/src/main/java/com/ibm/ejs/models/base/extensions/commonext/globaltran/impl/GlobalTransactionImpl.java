package com.ibm.ejs.models.base.extensions.commonext.globaltran.impl;

public class GlobalTransactionImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobalTransaction {
	public GlobalTransactionImpl() {
		super(com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranPackage.eINSTANCE.getGlobalTransaction());
	}

	protected GlobalTransactionImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public int getComponentTransactionTimeout() {
		return ((Integer) get("componentTransactionTimeout")).intValue();
	}

	public void setComponentTransactionTimeout(int value) {
		set("componentTransactionTimeout", Integer.valueOf(value));
	}

	public boolean isSendWSATContext() {
		return Boolean.TRUE.equals(get("sendWSATContext"));
	}

	public void setSendWSATContext(boolean value) {
		set("sendWSATContext", Boolean.valueOf(value));
	}
}
