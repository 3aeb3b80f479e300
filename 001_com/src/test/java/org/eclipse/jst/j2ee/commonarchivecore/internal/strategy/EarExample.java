package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.Module;
import org.eclipse.jst.j2ee.application.WebModule;
import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.EARFile;

/**
 * The example of README: opens a folder laid out as an application without application.xml and
 * prints the modules of the descriptor made for it, with their types and context roots.
 */
public class EarExample {
	public static void main(String[] args) throws Exception {
		Archive archive = CommonarchiveFactory.eINSTANCE.openArchive(args[0]);
		if (!(archive instanceof EARFile)) {
			System.out.println(args[0] + " is not an application without descriptor");
			return;
		}
		Application app = ((EARFile) archive).getDeploymentDescriptor();
		System.out.println("Application " + archive.getURI() + ", version " + app.getVersion() + ", generated descriptor");
		for (Object o : app.getModules()) {
			Module m = (Module) o;
			System.out.println("  " + m.eClass().getName() + " " + m.getUri()
				+ (m instanceof WebModule ? " context root " + ((WebModule) m).getContextRoot() : ""));
		}
		archive.close();
	}
}
