package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

public class CommonarchivePackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchivePackage {
	private static org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchivePackage instance;

	public static synchronized org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchivePackage init() {
		if (instance == null) {
			CommonarchivePackageImpl p = new CommonarchivePackageImpl();
			instance = p;
			p.build();
		}
		return instance;
	}

	private CommonarchivePackageImpl() {
		super("commonarchive", org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchivePackage.eNS_URI, new org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory());
	}

	private void build() {
		classifier(true, "File", org.eclipse.jst.j2ee.commonarchivecore.internal.File.class);
		classifier(true, "Container", org.eclipse.jst.j2ee.commonarchivecore.internal.Container.class);
		classifier(true, "ReadOnlyDirectory", org.eclipse.jst.j2ee.commonarchivecore.internal.ReadOnlyDirectory.class);
		classifier(true, "Archive", org.eclipse.jst.j2ee.commonarchivecore.internal.Archive.class);
		classifier(true, "ModuleFile", org.eclipse.jst.j2ee.commonarchivecore.internal.ModuleFile.class);
		classifier(true, "EARFile", org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile.class);
		classifier(true, "WARFile", org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile.class);
		classifier(true, "WARFragmentFile", org.eclipse.jst.j2ee.commonarchivecore.internal.WARFragmentFile.class);
		attribute("File", "uri", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("File", "lastModified", org.eclipse.emf.ecore.EcorePackage.Literals.EINT, false);
		attribute("File", "size", org.eclipse.emf.ecore.EcorePackage.Literals.EINT, false);
		attribute("File", "directoryEntry", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
		attribute("File", "originalURI", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("File", "loadingContainer", eclass("Container"), false, false, null);
		reference("File", "container", eclass("Container"), false, false, null);
		superType("Container", eclass("File"));
		reference("Container", "files", eclass("File"), true, false, null);
		superType("ReadOnlyDirectory", eclass("Container"));
		superType("Archive", eclass("Container"));
		attribute("Archive", "types", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, true);
		superType("ModuleFile", eclass("Archive"));
		superType("EARFile", eclass("ModuleFile"));
		reference("EARFile", "deploymentDescriptor", org.eclipse.jst.j2ee.application.ApplicationPackage.eINSTANCE.getApplication(), false, false, null);
		superType("WARFile", eclass("ModuleFile"));
		reference("WARFile", "deploymentDescriptor", org.eclipse.jst.j2ee.webapplication.WebapplicationPackage.eINSTANCE.getWebApp(), false, false, null);
		superType("WARFragmentFile", eclass("Archive"));
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {

		return null;
	}

	public org.eclipse.emf.ecore.EClass getFile() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("File");
	}

	public org.eclipse.emf.ecore.EClass getContainer() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Container");
	}

	public org.eclipse.emf.ecore.EClass getReadOnlyDirectory() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ReadOnlyDirectory");
	}

	public org.eclipse.emf.ecore.EClass getArchive() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Archive");
	}

	public org.eclipse.emf.ecore.EClass getModuleFile() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ModuleFile");
	}

	public org.eclipse.emf.ecore.EClass getEARFile() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EARFile");
	}

	public org.eclipse.emf.ecore.EClass getWARFile() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("WARFile");
	}

	public org.eclipse.emf.ecore.EClass getWARFragmentFile() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("WARFragmentFile");
	}
}
