package com.ibm.ejs.models.base.extensions.commonext.globaltran;

public interface GlobalTransaction extends org.eclipse.emf.ecore.EObject {
	int getComponentTransactionTimeout();
	void setComponentTransactionTimeout(int value);
	boolean isSendWSATContext();
	void setSendWSATContext(boolean value);
}
