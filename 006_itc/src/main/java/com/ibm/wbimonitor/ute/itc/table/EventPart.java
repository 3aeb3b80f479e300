package com.ibm.wbimonitor.ute.itc.table;

/**
 * Defines the contents of a model event part.
 * 
 */

public class EventPart {

	public final static String COPYRIGHT = "(C) Copyright IBM Corporation 2007."; //$NON-NLS-1$

	/**
	 * The event part Id.
	 */
	private String partId;

	/**
	 * 
	 * @return The event part Id.
	 */
	public String getPartId() {
		return partId;
	}

	/**
	 * The event part type.
	 */
	private String partType;

	public void setPartId(String partId) {
		this.partId = partId;
	}

	/**
	 * The FullNamePath representing the path to the element within BPEL
	 * process associated with this part
	 */
	private String partPath;

	/**
	 * The event part name.
	 */
	private String partName;

	/**
	 * @return The event part name.
	 */
	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	/**
	 * @return the partPath
	 */
	public String getPartPath() {
		return partPath;
	}

	/**
	 * @param partPath
	 *            the partPath to set
	 */
	public void setPartPath(String partPath) {
		this.partPath = partPath;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}

	/**
	 * Leaves the extended data elements null.
	 */
	public EventPart(String id, String name, String type, String path) {
		this.partId = id;
		this.partName = name;
		this.partType = type;
		this.partPath = path;
	}

	public EventPart(String id, String name, String type, String path, ExtendedDataElement[] exdatas) {
		this.partId = id;
		this.partName = name;
		this.partType = type;
		this.partPath = path;
		this.extendedDataElements = exdatas;
	}

	/**
	 * Extended data elements are cloned one by one; the id, name, type and path strings are
	 * shared.
	 */
	public EventPart clone() {

		ExtendedDataElement exdalems[] = null;
		if (extendedDataElements != null) {
			exdalems = new ExtendedDataElement[extendedDataElements.length];
			for (int x = 0; x < extendedDataElements.length; x++) {
				exdalems[x] = extendedDataElements[x].clone(null);
			}
		}

		return new EventPart(partId, partName, partType, partPath, exdalems);
	}

	/**
	 * The event part elements.
	 */
	private ExtendedDataElement[] extendedDataElements;

	/**
	 * Gets the event part elements.
	 * 
	 * @return The event part elements.
	 */
	public ExtendedDataElement[] getExtendedDataElements() {
		return extendedDataElements;
	}

	/**
	 * Sets the event part elements.
	 * 
	 * @param elements
	 *            The event part elements.
	 */
	public void setExtendedDataElements(ExtendedDataElement[] elements) {
		extendedDataElements = elements;
	}

}
