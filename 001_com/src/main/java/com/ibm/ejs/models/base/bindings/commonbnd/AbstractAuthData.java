package com.ibm.ejs.models.base.bindings.commonbnd;

public interface AbstractAuthData extends org.eclipse.emf.ecore.EObject {

}
