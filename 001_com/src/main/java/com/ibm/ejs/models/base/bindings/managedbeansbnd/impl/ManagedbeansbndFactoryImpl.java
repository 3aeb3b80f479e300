/*
 * Factory with no methods of its own; all behaviour comes from ModelPackage.Factory.
 */
package com.ibm.ejs.models.base.bindings.managedbeansbnd.impl;

import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndFactory;
import stubs.emf.ModelPackage;

public class ManagedbeansbndFactoryImpl extends ModelPackage.Factory implements ManagedbeansbndFactory {
}
