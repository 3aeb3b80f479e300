package org.eclipse.jst.j2ee.commonarchivecore.internal;

public interface CommonarchivePackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "commonarchive";
	String eNS_URI = "commonarchive.xmi";
	String eNS_PREFIX = "commonarchive";
	CommonarchivePackage eINSTANCE = org.eclipse.jst.j2ee.commonarchivecore.internal.impl.CommonarchivePackageImpl.init();

	org.eclipse.emf.ecore.EClass getFile();
	org.eclipse.emf.ecore.EClass getContainer();
	org.eclipse.emf.ecore.EClass getReadOnlyDirectory();
	org.eclipse.emf.ecore.EClass getArchive();
	org.eclipse.emf.ecore.EClass getModuleFile();
	org.eclipse.emf.ecore.EClass getEARFile();
	org.eclipse.emf.ecore.EClass getWARFile();
	org.eclipse.emf.ecore.EClass getWARFragmentFile();

	interface Literals {
		org.eclipse.emf.ecore.EClass FILE = eINSTANCE.getFile();
		org.eclipse.emf.ecore.EClass CONTAINER = eINSTANCE.getContainer();
		org.eclipse.emf.ecore.EClass READ_ONLY_DIRECTORY = eINSTANCE.getReadOnlyDirectory();
		org.eclipse.emf.ecore.EClass ARCHIVE = eINSTANCE.getArchive();
		org.eclipse.emf.ecore.EClass MODULE_FILE = eINSTANCE.getModuleFile();
		org.eclipse.emf.ecore.EClass EAR_FILE = eINSTANCE.getEARFile();
		org.eclipse.emf.ecore.EClass WAR_FILE = eINSTANCE.getWARFile();
		org.eclipse.emf.ecore.EClass WAR_FRAGMENT_FILE = eINSTANCE.getWARFragmentFile();
	}
}
