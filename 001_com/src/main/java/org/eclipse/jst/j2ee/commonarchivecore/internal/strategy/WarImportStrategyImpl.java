/*
 * Imports a WAR's web descriptor, creating one when the WAR has no web.xml and stamping it with
 * the WAR's no-descriptor version. With the merged flag it instead loads a saved _merged file if
 * present.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.WARFileImpl;
import org.eclipse.jst.j2ee.internal.common.XMLResource;
import org.eclipse.jst.j2ee.webapplication.WebApp;

/**
 * Reads a WAR's web.xml, or makes a descriptor of the WAR's no-descriptor version when it has
 * none; with the merged flag, reads a saved web_merged.xml.
 */
public class WarImportStrategyImpl extends XmlBasedImportStrategyImpl implements MergedDescriptorImportStrategy {

	protected boolean allowNullResource() {
		// With true, loadDescriptor builds a new WebApp through makeDeploymentDescriptor instead
		// of throwing when web.xml is missing or empty.
		return true;
	}

	protected WARFileImpl getWARFile() {
		return (WARFileImpl) getArchive();
	}

	public void importMetaData() throws Exception {
		WARFileImpl war = getWARFile();
		// Presence is tested before the load, which may create the resource.
		boolean present = war.containsFile(war.getDeploymentDescriptorUri());
		WebApp webApp = (WebApp) primLoadDeploymentDescriptor();
		if (!present) {
			((XMLResource) webApp.eResource()).setModuleVersionID(war.getNoDescriptorVersionID());
			// The version ID holds two digits: 25 gives "2" + "." + "5", that is "2.5".
			webApp.setVersion(war.getNoDescriptorVersionID() / 10 + "." + war.getNoDescriptorVersionID() % 10);
			war.setGeneratedDD(true);
		}
		war.setDeploymentDescriptorGen(webApp);
	}

	public void importMetaData(boolean merged) throws Exception {
		if (!merged) {
			importMetaData();
			return;
		}
		WARFileImpl war = getWARFile();
		// Without a saved merged file nothing is set.
		if (war.containsFile(war.getMergedDeploymentDescriptorUri()))
			war.setMergedWebDeploymentDescriptorGen((WebApp) primLoadMergedDeploymentDescriptor());
	}

	public ImportStrategy createImportStrategy(Archive untypedArchive, Archive typedArchive) {
		return new WarImportStrategyImpl();
	}
}
