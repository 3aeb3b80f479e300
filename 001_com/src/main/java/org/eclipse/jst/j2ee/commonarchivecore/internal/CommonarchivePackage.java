/*
 * The metadata interface for the archive model. It holds the name, namespace URI and prefix, a
 * singleton built by CommonarchivePackageImpl.init, and getters for the EClasses of files,
 * containers, directories, archives and module files, with the same classes repeated as Literals
 * constants.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.CommonarchivePackageImpl;

public interface CommonarchivePackage extends EPackage {
	String eNAME = "commonarchive";
	String eNS_URI = "commonarchive.xmi";
	String eNS_PREFIX = "commonarchive";
	CommonarchivePackage eINSTANCE = CommonarchivePackageImpl.init();

	EClass getFile();
	EClass getContainer();
	EClass getReadOnlyDirectory();
	EClass getArchive();
	EClass getModuleFile();
	EClass getEARFile();
	EClass getWARFile();
	EClass getWARFragmentFile();

	/**
	 * These constants are read from eINSTANCE the first time Literals is used, so they always
	 * reflect the package that init built.
	 */
	interface Literals {
		EClass FILE = eINSTANCE.getFile();
		EClass CONTAINER = eINSTANCE.getContainer();
		EClass READ_ONLY_DIRECTORY = eINSTANCE.getReadOnlyDirectory();
		EClass ARCHIVE = eINSTANCE.getArchive();
		EClass MODULE_FILE = eINSTANCE.getModuleFile();
		EClass EAR_FILE = eINSTANCE.getEARFile();
		EClass WAR_FILE = eINSTANCE.getWARFile();
		EClass WAR_FRAGMENT_FILE = eINSTANCE.getWARFragmentFile();
	}
}
