/*
 * Factory with no methods of its own, inheriting all behaviour from ModelPackage.Factory.
 */
package com.ibm.ejs.models.base.extensions.commonext.globaltran.impl;

import com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranFactory;
import stubs.emf.ModelPackage;

public class GlobaltranFactoryImpl extends ModelPackage.Factory implements GlobaltranFactory {
}
