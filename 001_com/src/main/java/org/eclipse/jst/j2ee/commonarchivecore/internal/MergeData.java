package org.eclipse.jst.j2ee.commonarchivecore.internal;

import org.eclipse.emf.ecore.EObject;

/** What an annotations processor merges: a module's descriptor copy and the module it came from. */
public class MergeData {
	private final ModuleFile moduleFile;
	private final EObject descriptor;

	public MergeData(ModuleFile moduleFile, EObject descriptor) {
		this.moduleFile = moduleFile;
		this.descriptor = descriptor;
	}

	public ModuleFile getModuleFile() {
		return moduleFile;
	}

	public EObject getDescriptor() {
		return descriptor;
	}
}
