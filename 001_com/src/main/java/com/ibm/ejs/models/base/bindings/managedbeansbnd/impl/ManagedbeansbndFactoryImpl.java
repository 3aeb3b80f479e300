package com.ibm.ejs.models.base.bindings.managedbeansbnd.impl;

import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndFactory;
import org.eclipse.wst.common.internal.emf.utilities.ModelPackage;

public class ManagedbeansbndFactoryImpl extends ModelPackage.Factory implements ManagedbeansbndFactory {
}
