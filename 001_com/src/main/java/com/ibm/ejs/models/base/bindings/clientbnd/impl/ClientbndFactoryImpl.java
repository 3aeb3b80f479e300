/*
 * Empty factory that only joins the ModelPackage factory base with the ClientbndFactory type.
 */
package com.ibm.ejs.models.base.bindings.clientbnd.impl;

import com.ibm.ejs.models.base.bindings.clientbnd.ClientbndFactory;
import stubs.emf.ModelPackage;

public class ClientbndFactoryImpl extends ModelPackage.Factory implements ClientbndFactory {
}
