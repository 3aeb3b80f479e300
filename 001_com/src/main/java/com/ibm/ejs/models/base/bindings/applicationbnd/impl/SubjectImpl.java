package com.ibm.ejs.models.base.bindings.applicationbnd.impl;

import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndPackage;
import com.ibm.ejs.models.base.bindings.applicationbnd.Subject;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc-->
 * An implementation of the model object '<em><b>Subject</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ejs.models.base.bindings.applicationbnd.impl.SubjectImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.ibm.ejs.models.base.bindings.applicationbnd.impl.SubjectImpl#getAccessId <em>Access Id</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class SubjectImpl extends EObjectImpl implements Subject, EObject {

    /**
     * The default value of the '{@link #getName() <em>Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getName
     * @generated NOT
     * @ordered
     */
    protected static final String NAME_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getName
     * @generated NOT
     * @ordered
     */
    protected String name = NAME_EDEFAULT;

    /**
     * The default value of the '{@link #getAccessId() <em>Access Id</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getAccessId
     * @generated NOT
     * @ordered
     */
    protected static final String ACCESS_ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getAccessId() <em>Access Id</em>}' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see #getAccessId
     * @generated NOT
     * @ordered
     */
    protected String accessId = ACCESS_ID_EDEFAULT;


    protected EClass eStaticClass() {
        return ApplicationbndPackage.eINSTANCE.getSubject();
    }

    public boolean equals(Object other)
    {
      if (!(other instanceof Subject)) return false;
      Subject otherSubject;
      otherSubject = (Subject)other;

      boolean idIsSet = this.getAccessId() != null;
      boolean otherIdIsSet = otherSubject.getAccessId() != null;

      if ((!idIsSet) && (!otherIdIsSet)) {
        boolean nameIsSet = this.getName() != null;
        boolean otherNameIsSet = otherSubject.getName() != null;

        if ((!nameIsSet) && (!otherNameIsSet))
          return this == other;
        if ((nameIsSet) && (otherNameIsSet))
          return this.getName().equals(otherSubject.getName());
        else
          return false;
      }
      else if ((idIsSet) && (otherIdIsSet))
        return this.getAccessId().equals(otherSubject.getAccessId());
      
      return false;
    }

    public int hashCode()
    {
      if (this.getAccessId() != null)
        return this.getAccessId().hashCode();
      else if (this.getName() != null)
        return this.getName().hashCode();
      else
        return super.hashCode();
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        String oldName = name;
        name = newName;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
    }

    public String getAccessId() {
        return accessId;
    }

    public void setAccessId(String newAccessId) {
        String oldAccessId = accessId;
        accessId = newAccessId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, 1, oldAccessId, accessId));
    }


    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return getName();
            case 1:
                return getAccessId();
        }
        return eDynamicGet(eFeature, resolve);
    }

    public boolean eIsSet(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case 1:
                return ACCESS_ID_EDEFAULT == null ? accessId != null : !ACCESS_ID_EDEFAULT.equals(accessId);
        }
        return eDynamicIsSet(eFeature);
    }

    public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                setName((String)newValue);
                return;
            case 1:
                setAccessId((String)newValue);
                return;
        }
        eDynamicSet(eFeature, newValue);
    }

    public void eUnset(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                setName(NAME_EDEFAULT);
                return;
            case 1:
                setAccessId(ACCESS_ID_EDEFAULT);
                return;
        }
        eDynamicUnset(eFeature);
    }

    public String toString() {
        if (eIsProxy()) return super.toString();

        StringBuffer result = new StringBuffer("          Subject     "); //$NON-NLS-1$
        result.append("[ ");
        result.append(this.getClass().getName() + '@' + Integer.toHexString(this.hashCode())); 
        result.append(" ]\n");
        result.append("            Name      ["); //$NON-NLS-1$
        result.append(" " + name + " ]\n");
        result.append ("            Access ID ["); //$NON-NLS-1$
        result.append (" " + accessId + " ]\n");
        return result.toString();
    }

}
