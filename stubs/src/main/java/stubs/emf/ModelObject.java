/*
 * Helper of the EMF models, of the stand-ins and of 001_com (it replaces no outside class):
 * a model object whose features all live in the dynamic settings of its EClass, read and written by feature name.
 */
package stubs.emf;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class ModelObject extends DynamicEObjectImpl {

	protected ModelObject(EClass eClass) {
		super(eClass);
	}

	protected EStructuralFeature feature(String name) {
		EStructuralFeature f = eClass().getEStructuralFeature(name);
		if (f == null)
			throw new IllegalArgumentException(eClass().getName() + " has no feature " + name);
		return f;
	}

	protected Object get(String name) {
		return eGet(feature(name));
	}

	protected void set(String name, Object value) {
		eSet(feature(name), value);
	}

	protected EList list(String name) {
		return (EList) eGet(feature(name));
	}

	public String toString() {
		StringBuilder b = new StringBuilder(eClass().getName());
		for (EStructuralFeature f : eClass().getEAllAttributes()) {
			if (eIsSet(f))
				b.append(' ').append(f.getName()).append('=').append(eGet(f));
		}
		return b.toString();
	}
}
