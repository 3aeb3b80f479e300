/*
 * Stand-in for the common descriptor model's description group (outside code that no registry
 * serves): the first seven features of a descriptor root, all plain strings, held by feature id so
 * that subclasses number their own features from 7.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.common.CompatibilityDescriptionGroup;

public abstract class CompatibilityDescriptionGroupImpl extends EObjectImpl implements CompatibilityDescriptionGroup {
	private static final int COUNT = 7;
	private final String[] values = new String[COUNT];

	protected EClass eStaticClass() {
		return CommonPackage.Literals.COMPATIBILITY_DESCRIPTION_GROUP;
	}

	private void put(int id, String value) {
		String old = values[id];
		values[id] = value;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, id, old, value));
	}

	public String getDescription() { return values[0]; }
	public void setDescription(String value) { put(0, value); }
	public String getDisplayName() { return values[1]; }
	public void setDisplayName(String value) { put(1, value); }
	public String getId() { return values[4]; }
	public void setId(String value) { put(4, value); }

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		if (featureID < COUNT)
			return values[featureID];
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		if (featureID < COUNT) {
			put(featureID, (String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		if (featureID < COUNT) {
			put(featureID, null);
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		if (featureID < COUNT)
			return values[featureID] != null;
		return super.eIsSet(featureID);
	}
}
