package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;

/** How an archive is opened: its parent, a separate binaries location, descriptors to re-read. */
public class ArchiveOptions implements Cloneable {
	private Archive parentArchive;
	private String parentBinariesPath;
	private String altBinariesPath;
	private boolean invalidateEARDescriptor;
	private boolean invalidateWebDescriptor;
	private boolean invalidateEJBDescriptor;
	private boolean invalidateManagedBeansDescriptor;
	private Map<String, Integer> ejbContent = new HashMap<String, Integer>();

	public Archive getParentArchive() {
		return parentArchive;
	}

	public void setParentArchive(Archive parentArchive) {
		this.parentArchive = parentArchive;
	}

	public String getParentBinariesPath() {
		return parentBinariesPath;
	}

	public void setParentBinariesPath(String parentBinariesPath) {
		this.parentBinariesPath = parentBinariesPath;
	}

	/** A folder or zip that holds the archive's binaries apart from its resources. */
	public String getAltBinariesPath() {
		return altBinariesPath;
	}

	public void setAltBinariesPath(String altBinariesPath) {
		this.altBinariesPath = altBinariesPath;
	}

	public boolean isSetAltBinariesPath() {
		return altBinariesPath != null;
	}

	public boolean isInvalidateEARDescriptor() {
		return invalidateEARDescriptor;
	}

	public void setInvalidateEARDescriptor(boolean invalidate) {
		invalidateEARDescriptor = invalidate;
	}

	public boolean isInvalidateWebDescriptor() {
		return invalidateWebDescriptor;
	}

	public void setInvalidateWebDescriptor(boolean invalidate) {
		invalidateWebDescriptor = invalidate;
	}

	public boolean isInvalidateEJBDescriptor() {
		return invalidateEJBDescriptor;
	}

	public void setInvalidateEJBDescriptor(boolean invalidate) {
		invalidateEJBDescriptor = invalidate;
	}

	public boolean isInvalidateManagedBeansDescriptor() {
		return invalidateManagedBeansDescriptor;
	}

	public void setInvalidateManagedBeansDescriptor(boolean invalidate) {
		invalidateManagedBeansDescriptor = invalidate;
	}

	/** Module name to EJB version asserted for it (0: none, -1: not stated). */
	public Map<String, Integer> getEJBContent() {
		return ejbContent;
	}

	/** Options for a child archive: no parent, no binaries location and no invalidation of its own. */
	public ArchiveOptions cloneWith() {
		ArchiveOptions child = new ArchiveOptions();
		child.ejbContent = ejbContent;
		return child;
	}
}
