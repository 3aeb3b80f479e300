package com.ibm.ejs.models.base.bindings.clientbnd.impl;

import com.ibm.ejs.models.base.bindings.clientbnd.ClientbndFactory;
import org.eclipse.wst.common.internal.emf.utilities.ModelPackage;

public class ClientbndFactoryImpl extends ModelPackage.Factory implements ClientbndFactory {
}
