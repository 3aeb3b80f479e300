/*
 * Keeps two entity-only settings, an optimistic-update flag and a read-only-methods string, in
 * plain fields. They are reachable both through typed accessors and through EMF's reflective eGet,
 * eSet, eUnset and eIsSet, and any other feature ID goes on to the superclass. Each setter stores
 * the new value first. Then, only if listeners are attached, it sends a SET notification that
 * carries the old and the new value.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import com.ibm.ejs.models.base.extensions.ejbext.EntityExtension;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/** The extension of an entity bean: features 15 and 16 after those of every bean extension. */
public abstract class EntityExtensionImpl extends EnterpriseBeanExtensionImpl implements EntityExtension {
	/**
	 * Defaults to false, and eIsSet reports false as not set, so a stored false cannot be told
	 * apart from never having been set.
	 */
	protected boolean optimisticUpdate;
	protected String readOnlyMethods;

	protected EClass eStaticClass() {
		return EjbextPackage.Literals.ENTITY_EXTENSION;
	}

	public boolean isOptimisticUpdate() {
		return optimisticUpdate;
	}

	public void setOptimisticUpdate(boolean value) {
		boolean old = optimisticUpdate;
		optimisticUpdate = value;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 15, old, value));
	}

	public String getReadOnlyMethods() {
		return readOnlyMethods;
	}

	public void setReadOnlyMethods(String value) {
		String old = readOnlyMethods;
		readOnlyMethods = value;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 16, old, value));
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 15:
				// The reflective API returns objects, so the flag is boxed to the shared Boolean
				// constants.
				return isOptimisticUpdate() ? Boolean.TRUE : Boolean.FALSE;
			case 16:
				return getReadOnlyMethods();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 15:
				// Unboxing means a null newValue throws NullPointerException and a non-Boolean
				// throws ClassCastException.
				setOptimisticUpdate(((Boolean) newValue).booleanValue());
				return;
			case 16:
				setReadOnlyMethods((String) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case 15:
				// Unset goes through the setters, so listeners still get a SET notification when
				// the defaults are restored.
				setOptimisticUpdate(false);
				return;
			case 16:
				setReadOnlyMethods(null);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 15:
				return optimisticUpdate;
			case 16:
				// An empty string counts as set; only null counts as unset.
				return readOnlyMethods != null;
		}
		return super.eIsSet(featureID);
	}
}
