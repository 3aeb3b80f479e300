/*
 * Helper of the EMF models, of the stand-ins and of 001_com (it replaces no outside class):
 * a package built in code, its classes and features added in the order that fixes their ids.
 */
package stubs.emf;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public abstract class ModelPackage extends EPackageImpl {

	/** Creates the objects of its package through the package's {@link #create(EClass)}, and its enumeration values. */
	public static class Factory extends EFactoryImpl {
		public EObject create(EClass eClass) {
			EObject o = ((ModelPackage) getEPackage()).create(eClass);
			return o != null ? o : super.create(eClass);
		}

		/** An enumeration's value is the literal's instance (the enum value the model classes cast to). */
		public Object createFromString(EDataType eDataType, String value) {
			Object o = super.createFromString(eDataType, value);
			return o instanceof EEnumLiteral ? ((EEnumLiteral) o).getInstance() : o;
		}
	}

	protected ModelPackage(String name, String nsURI, EFactory factory) {
		setName(name);
		setNsURI(nsURI);
		setNsPrefix(name);
		setEFactoryInstance(factory);
	}

	/** The object for a class of this package, or null for a dynamic one. */
	public abstract EObject create(EClass eClass);

	protected EClass eclass(String name) {
		return (EClass) getEClassifier(name);
	}

	protected void classifier(boolean isAbstract, String name, Class<?> instanceClass) {
		EClass c = EcoreFactory.eINSTANCE.createEClass();
		c.setName(name);
		c.setAbstract(isAbstract);
		c.setInstanceClass(instanceClass);
		getEClassifiers().add(c);
	}

	protected void enumeration(String name, Class<?> instanceClass, Enumerator[] literals) {
		EEnum e = EcoreFactory.eINSTANCE.createEEnum();
		e.setName(name);
		e.setInstanceClass(instanceClass);
		for (Enumerator l : literals) {
			EEnumLiteral lit = EcoreFactory.eINSTANCE.createEEnumLiteral();
			lit.setName(l.getName());
			lit.setLiteral(l.getLiteral());
			lit.setValue(l.getValue());
			lit.setInstance(l);
			e.getELiterals().add(lit);
		}
		getEClassifiers().add(e);
	}

	protected void dataType(String name, Class<?> instanceClass) {
		EDataType d = EcoreFactory.eINSTANCE.createEDataType();
		d.setName(name);
		d.setInstanceClass(instanceClass);
		getEClassifiers().add(d);
	}

	protected void superType(String name, EClass superType) {
		eclass(name).getESuperTypes().add(superType);
	}

	protected void attribute(String className, String name, EClassifier type, boolean many) {
		EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
		a.setName(name);
		a.setEType(type);
		if (many)
			a.setUpperBound(EStructuralFeature.UNBOUNDED_MULTIPLICITY);
		eclass(className).getEStructuralFeatures().add(a);
	}

	protected void reference(String className, String name, EClass type, boolean many, boolean containment, String opposite) {
		EReference r = EcoreFactory.eINSTANCE.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(containment);
		if (many)
			r.setUpperBound(EStructuralFeature.UNBOUNDED_MULTIPLICITY);
		eclass(className).getEStructuralFeatures().add(r);
		if (opposite != null) {
			EStructuralFeature o = type.getEStructuralFeature(opposite);
			if (o instanceof EReference) {
				r.setEOpposite((EReference) o);
				((EReference) o).setEOpposite(r);
			}
		}
	}
}
