package com.ibm.ejs.models.base.extensions.commonext.impl;

import com.ibm.ejs.models.base.extensions.commonext.CommonextFactory;
import org.eclipse.wst.common.internal.emf.utilities.ModelPackage;

public class CommonextFactoryImpl extends ModelPackage.Factory implements CommonextFactory {
}
