/*
 * Builds the EMF metamodel of the archive classes and keeps one shared instance of it. init
 * creates the instance, publishes it, and lets build register eight classes with their attributes,
 * references and supertypes. After that, init initializes the web, EJB and managed-bean packages.
 * The getters look classes up by the names build registered, so they only return these classes
 * once init has run.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.application.ApplicationPackage;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchivePackage;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Container;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ModuleFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ReadOnlyDirectory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.WARFragmentFile;
import org.eclipse.jst.j2ee.ejb.internal.impl.EjbPackageImpl;
import org.eclipse.jst.j2ee.managedbean.internal.impl.ManagedbeanPackageImpl;
import org.eclipse.jst.j2ee.webapplication.WebapplicationPackage;
import org.eclipse.jst.j2ee.webapplication.internal.impl.WebapplicationPackageImpl;
import stubs.emf.ModelPackage;

public class CommonarchivePackageImpl extends ModelPackage implements CommonarchivePackage {
	/**
	 * The one package instance, published by init before build runs.
	 */
	private static CommonarchivePackage instance;

	/**
	 * Synchronized and guarded by the null check, so concurrent first calls build the package once
	 * and every caller gets the same object.
	 */
	public static synchronized CommonarchivePackage init() {
		if (instance == null) {
			CommonarchivePackageImpl p = new CommonarchivePackageImpl();
			// Assigned before build so that a nested init call on the same thread gets this partly
			// built package. The lock is reentrant, so such a call would otherwise start a second
			// build.
			instance = p;
			p.build();
			// The archives look these descriptor packages up by nsURI: their init registers them.
			WebapplicationPackageImpl.init();
			EjbPackageImpl.init();
			ManagedbeanPackageImpl.init();
		}
		return instance;
	}

	/**
	 * Private so that init is the only way to get a package: name "commonarchive", the namespace
	 * URI declared on the interface, and a fresh ModelPackage factory.
	 */
	private CommonarchivePackageImpl() {
		super("commonarchive", CommonarchivePackage.eNS_URI, new ModelPackage.Factory());
	}

	/**
	 * Every class is registered first, because the later attribute, reference and superType steps
	 * look classes up by name through eclass. The resulting hierarchy is File, Container, then
	 * ReadOnlyDirectory and Archive under Container. ModuleFile and WARFragmentFile sit under
	 * Archive, and EARFile and WARFile under ModuleFile.
	 */
	private void build() {
		classifier(true, "File", File.class);
		classifier(true, "Container", Container.class);
		classifier(true, "ReadOnlyDirectory", ReadOnlyDirectory.class);
		classifier(true, "Archive", Archive.class);
		classifier(true, "ModuleFile", ModuleFile.class);
		classifier(true, "EARFile", EARFile.class);
		classifier(true, "WARFile", WARFile.class);
		classifier(true, "WARFragmentFile", WARFragmentFile.class);
		attribute("File", "uri", EcorePackage.Literals.ESTRING, false);
		attribute("File", "lastModified", EcorePackage.Literals.EINT, false);
		attribute("File", "size", EcorePackage.Literals.EINT, false);
		attribute("File", "directoryEntry", EcorePackage.Literals.EBOOLEAN, false);
		attribute("File", "originalURI", EcorePackage.Literals.ESTRING, false);
		reference("File", "loadingContainer", eclass("Container"), false, false, null);
		reference("File", "container", eclass("Container"), false, false, null);
		superType("Container", eclass("File"));
		reference("Container", "files", eclass("File"), true, false, null);
		superType("ReadOnlyDirectory", eclass("Container"));
		superType("Archive", eclass("Container"));
		attribute("Archive", "types", EcorePackage.Literals.ESTRING, true);
		superType("ModuleFile", eclass("Archive"));
		superType("EARFile", eclass("ModuleFile"));
		// The EAR and WAR descriptor references take their types from the application and web
		// packages' eINSTANCE, so those classes are needed while build runs.
		reference("EARFile", "deploymentDescriptor", ApplicationPackage.eINSTANCE.getApplication(), false, false, null);
		superType("WARFile", eclass("ModuleFile"));
		reference("WARFile", "deploymentDescriptor", WebapplicationPackage.eINSTANCE.getWebApp(), false, false, null);
		superType("WARFragmentFile", eclass("Archive"));
	}

	public EObject create(EClass eClass) {

		return null;
	}

	/**
	 * Each getter casts the classifier that build registered under that name to EClass.
	 */
	public EClass getFile() {
		return (EClass) getEClassifier("File");
	}

	public EClass getContainer() {
		return (EClass) getEClassifier("Container");
	}

	public EClass getReadOnlyDirectory() {
		return (EClass) getEClassifier("ReadOnlyDirectory");
	}

	public EClass getArchive() {
		return (EClass) getEClassifier("Archive");
	}

	public EClass getModuleFile() {
		return (EClass) getEClassifier("ModuleFile");
	}

	public EClass getEARFile() {
		return (EClass) getEClassifier("EARFile");
	}

	public EClass getWARFile() {
		return (EClass) getEClassifier("WARFile");
	}

	public EClass getWARFragmentFile() {
		return (EClass) getEClassifier("WARFragmentFile");
	}
}
