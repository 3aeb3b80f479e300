package com.ibm.ejs.models.base.extensions.commonext.globaltran.impl;

import com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranFactory;
import org.eclipse.wst.common.internal.emf.utilities.ModelPackage;

public class GlobaltranFactoryImpl extends ModelPackage.Factory implements GlobaltranFactory {
}
