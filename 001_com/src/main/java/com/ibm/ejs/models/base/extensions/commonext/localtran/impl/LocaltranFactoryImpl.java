/*
 * Factory with no methods of its own, inheriting all behaviour from ModelPackage.Factory.
 */
package com.ibm.ejs.models.base.extensions.commonext.localtran.impl;

import com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranFactory;
import stubs.emf.ModelPackage;

public class LocaltranFactoryImpl extends ModelPackage.Factory implements LocaltranFactory {
}
