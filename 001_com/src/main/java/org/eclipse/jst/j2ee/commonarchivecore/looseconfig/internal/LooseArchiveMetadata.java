package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

/** A metadata file of a loose archive that lives outside it. */
public class LooseArchiveMetadata {
	private final MetadataType metadataType;
	private final String path;

	public LooseArchiveMetadata(MetadataType metadataType, String path) {
		this.metadataType = metadataType;
		this.path = path;
	}

	public MetadataType getMetadataType() {
		return metadataType;
	}

	public String getPath() {
		return path;
	}
}
