/*
 * Reads the requested popup height, width and title from the bound DataObject, clears them, and
 * applies them to the living popup through the adapter's popup functions. It does nothing in HA
 * mode, outside a popup, or when no popup functions or DataObject exist. setNDO must be called
 * before loadFromDataSource, and discard drops the reference.
 */
package com.zallador.natural.gui;

import com.zallador.cis.adapter.AbstractNDOAdapter;
import com.zallador.cis.adapter.ndo.INDOBinding;
import com.zallador.cis.adapter.ndo.INDOObject;
import com.zallador.cis.server.CISConfig;
import com.zallador.cis.server.IAdapterFunctionsLivingPopup;

import commonj.sdo.DataObject;

/**
	 * Binding that applies the title and size held in the bound DataObject
	 * to the living popup the adapter runs in.
	 **/
public class NDOXCILIVINGPOPUPInfo implements INDOBinding {
	/**
	 * Set by setNDO and nulled by discard; loadFromDataSource dereferences it without a null
	 * check.
	 */
	INDOObject m_ndo;

	public void beforeDataSourceChange() {

	}

	public void loadFromDataSource() {
		if (CISConfig.getInstance().isHA()) {
			return;
		}

		AbstractNDOAdapter adapter = (AbstractNDOAdapter) m_ndo.getGraph()
				.getAdapter();
		if (!adapter.isRunningInPopup()) {
			return;
		}
		IAdapterFunctionsLivingPopup funcs = adapter
				.findFunctionsLivingPopup();
		if (funcs == null) {
			return;
		}

		DataObject doXcilivingPopup = m_ndo.getDataObject();
		if (doXcilivingPopup == null) {
			return;
		}

		// -1 marks an unset size; only positive values are applied, so width 300 with no height
		// gives a size call of (300, -1).
		int height = -1;
		if (doXcilivingPopup.isSet("height") == true) {
			height = doXcilivingPopup.getInt("height");
		}

		int width = -1;
		if (doXcilivingPopup.isSet("width") == true) {
			width = doXcilivingPopup.getInt("width");
		}

		String title = doXcilivingPopup.getString("title");
		// The title is unset and both sizes zeroed, so each request is applied once: a later load
		// reads 0, which fails the > 0 tests.
		doXcilivingPopup.unset("title");

		// size is reset as well as the title
		doXcilivingPopup.setInt("height", 0);
		doXcilivingPopup.setInt("width", 0);

		if (adapter.getCISAddons().getIsLayeredPopup()
				&& !adapter.getIsDisplayTypeSWT()) {
			// Layered popups outside SWT use the internal setters and refresh the parent only when
			// a title or size actually changed.
			boolean isHierarchyChanged = false;
			if (title != null && title.length() > 0) {
				funcs.setIntPopupTitle(title);
				isHierarchyChanged = true;
			}

			if (height > 0 || width > 0) {
				funcs.setIntPopupSize(width, height);
				isHierarchyChanged = true;
			}
			if (isHierarchyChanged) {
				adapter.refreshParent();
			}

		} else {

			if (height > 0 || width > 0) {

				funcs.setPopupSize(width, height);
			}

			if (title != null && title.length() > 0) {
				funcs.setPopupTitle(title);
			}
		}

	}

	public void setNDO(INDOObject ndo) {
		m_ndo = ndo;
	}

	public void discard() {
		m_ndo = null;
	}

	public String[] findDynamicAccessProperties() {
		return null;
	}

	public Class getClassForProperty(String property) {
		return null;
	}

	public Object getPropertyValue(String property) {
		return null;
	}

	public void invokeMethod(String methodInfo) {

	}

	public void setPropertyValue(String property, Object value) {

	}
}
