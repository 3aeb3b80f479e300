/*
 * Factory with no methods of its own; behaviour comes from ModelPackage.Factory.
 */
package com.ibm.ejs.models.base.extensions.commonext.impl;

import com.ibm.ejs.models.base.extensions.commonext.CommonextFactory;
import stubs.emf.ModelPackage;

public class CommonextFactoryImpl extends ModelPackage.Factory implements CommonextFactory {
}
