package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.AccessIntent;
import com.ibm.ejs.models.base.extensions.ejbext.ConcurrencyControlKind;
import com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension;
import com.ibm.ejs.models.base.extensions.ejbext.DataCache;
import com.ibm.ejs.models.base.extensions.ejbext.EjbExtensionsHelper;
import com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextFactory;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor;
import com.ibm.ejs.models.base.extensions.ejbext.PersistenceSecurityIdentity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jem.java.JavaClass;
import org.eclipse.jem.java.Method;
import org.eclipse.jst.j2ee.ejb.CMPAttribute;
import org.eclipse.jst.j2ee.ejb.CommonRelationshipRole;
import org.eclipse.jst.j2ee.ejb.ContainerManagedEntity;
import org.eclipse.jst.j2ee.ejb.EJBExtensionFilter;
import org.eclipse.jst.j2ee.ejb.IRoleShapeStrategy;
import org.eclipse.jst.j2ee.ejb.MethodElement;
import org.eclipse.jst.j2ee.ejb.internal.impl.LocalKeyAttributeFilter;
import org.eclipse.jst.j2ee.ejb.internal.impl.LocalPersistentAttributeFilter;
import org.eclipse.jst.j2ee.ejb.internal.impl.LocalRelationshipRoleAttributeFilter;
import org.eclipse.jst.j2ee.ejb.internal.impl.MethodElementImpl;
import org.eclipse.jst.j2ee.ejb.internal.impl.RelationshipRoleAttributeFilter;

public class ContainerManagedEntityExtensionImpl extends EntityExtensionImpl implements ContainerManagedEntityExtension {
	protected static final ConcurrencyControlKind CONCURRENCY_CONTROL_EDEFAULT = ConcurrencyControlKind.PESSIMISTIC_LITERAL;
	protected IRoleShapeStrategy roleShapeStrategy;
	static final String HOME_FINDER_PATTERN = "find{0}By{1}"; //$NON-NLS-1$
	protected ConcurrencyControlKind concurrencyControl = CONCURRENCY_CONTROL_EDEFAULT;
	protected boolean concurrencyControlESet = false;
	protected static final boolean DISABLE_EJB_STORE_FOR_NON_DIRTY_BEANS_EDEFAULT = false;
	protected boolean disableEJBStoreForNonDirtyBeans = DISABLE_EJB_STORE_FOR_NON_DIRTY_BEANS_EDEFAULT;
	protected boolean disableEJBStoreForNonDirtyBeansESet = false;
	protected EList finderDescriptors = null;
	protected EList localRelationshipRoles = null;
	protected EList accessIntents = null;
	protected PersistenceSecurityIdentity persistenceSecurityIdentity = null;
	protected DataCache dataCache = null;
	protected EClass eStaticClass() {
		return EjbextPackage.eINSTANCE.getContainerManagedEntityExtension();
	}
	public EjbRelationshipRole addRelationshipRole(String aName) {
		EjbRelationshipRole role = null;
		if (aName != null) {
			role = (EjbRelationshipRole) getRelationshipRole(aName);
			if (role == null) {
				role = createRelationshipRole(aName);
				getLocalRelationshipRoles().add(role);
			}
		}
		return role;
	}
	protected void collectAccessIntentMethodElements(List aList, int aType) {
		List list = getAccessIntents();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			AccessIntent intent = (AccessIntent) list.get(i);
			collectTypeFilteredMethodElements(aList, intent.getMethodElements_2(), aType);
		}
	}
	protected void collectExistingMethodElements(List aList, int aType) {
		super.collectExistingMethodElements(aList, aType);
		collectAccessIntentMethodElements(aList, aType);
	}
	protected void collectRelationshipRoles(List aList) {
		aList.addAll(EjbExtensionsHelper.singleton().getLocalRelationshipRoles(this));
		ContainerManagedEntityExtensionImpl superExt = (ContainerManagedEntityExtensionImpl) getSupertype();
		if (superExt != null) {
			superExt.collectRelationshipRoles(aList);
		}
	}
	protected EjbRelationshipRole createRelationshipRole(String aName) {
		EjbRelationshipRole role = getEjbextFactory().createEjbRelationshipRole();
		role.setName(aName);
		return role;
	}
	private String firstAsUppercase(String aString) {
		if (aString != null && aString.length() > 0 && !Character.isUpperCase(aString.charAt(0))) {
			char[] chars = aString.toCharArray();
			chars[0] = Character.toUpperCase(chars[0]);
			return String.valueOf(chars);
		}
		return aString;
	}
	public AccessIntent getAccessIntent(MethodElement aMethodElement) {
		if (aMethodElement == null) {
			return null;
		}
		List list = getAccessIntents();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			AccessIntent intent = (AccessIntent) list.get(i);
			if (intent.getEquivalentMethodElement(aMethodElement) != null) {
				return intent;
			}
		}
		return null;
	}
	public AccessIntent getAccessIntent(String intentTypeString) {
		if (intentTypeString == null)
			return null;
		List list = getAccessIntents();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			AccessIntent intent = (AccessIntent) list.get(i);
			if (intentTypeString.equals(intent.getIntentType().getName()))
				return intent;
		}
		return null;
	}
	/**
	 * Return a list of finder MethodElements for the home interface but do not include
	 * relationship finders or those already specified as finders on this extension.
	 */
	public List getAvailableFinderMethodElements() {
		List methods = getAvailableFinderMethods();
		if (methods.isEmpty())
			return methods;
		return getContainerManagedEntity().createMethodElements(methods, getHomeInterface());
	}
	public List getAvailableFinderMethods() {
		List all = super.getAvailableFinderMethods();
		List relFinders = getRelationshipFinderMethods();
		all.removeAll(relFinders);
		List definedFinders = getExistingFinderMethodElements();
		excludeMethodElements(all, definedFinders);
		return all;
	}
	/**
	 * Remove existing methods
	 */
	protected void excludeMethodElements(List sourceMethodElements, List existingMethodElements) {
		int sourceSize = sourceMethodElements.size();
		int existingSize = existingMethodElements.size();
		List foundElements = new ArrayList(existingSize);
		boolean found = false;
		for (int i = 0; i < existingSize; i++) {
			found = false;
			String existingMESig = ((MethodElement) existingMethodElements.get(i)).getSignature();
			String sourceMESig = null;
			Method methHolder = null;
			for (int ii = 0; ii < sourceSize; ii++) {
				sourceMESig = ((Method) sourceMethodElements.get(ii)).getMethodElementSignature();
				methHolder = (Method) sourceMethodElements.get(ii);
				if (sourceMESig.equals(existingMESig)) {
					found = true;
					break;
				}
			}
			if (found)
				foundElements.add(methHolder);
		}
		sourceMethodElements.removeAll(foundElements);
	}
	public ContainerManagedEntityExtension getCMPSupertype() {
		return (ContainerManagedEntityExtension) getSupertype();
	}
	public ContainerManagedEntity getContainerManagedEntity() {
		return (ContainerManagedEntity) getEnterpriseBean();
	}
	protected EjbextFactory getEjbextFactory() {
		return ((EjbextPackage) EPackage.Registry.INSTANCE.getEPackage("ejbext.xmi")).getEjbextFactory(); //$NON-NLS-1$
	}
	/**
	 * Use getFinderDescriptors to get the methods that define these.
	 * 
	 * @see #getExistingFinderMethodElements
	 * @see #getFinderDescriptors
	 */
	public List getExistingAndAvailableFinderMethodElements() {
		List available = getAvailableFinderMethodElements();
		List existing = getExistingFinderMethodElements();
		return unionMethodElements(available, existing);
	}
	/**
	 * Use getFinderDescriptors to get the methods that define these.
	 * 
	 * @see #getFinderDescriptors
	 */
	protected List getExistingFinderMethodElements() {
		List existing = new ArrayList();
		List finders = getFinderDescriptors();
		for (int i = 0; i < finders.size(); i++) {
			FinderDescriptor fd = (FinderDescriptor) finders.get(i);
			existing.addAll(fd.getFinderMethodElements());
		}
		return existing;
	}
	public List getFilteredFeatures(EJBExtensionFilter aFilter) {
		return aFilter.filter(getContainerManagedEntity());
	}
	public FinderDescriptor getFinderDescriptor(MethodElement aMethodElement) {
		List finders = getFinderDescriptors();
		int size = finders.size();
		MethodElement me = null;
		for (int i = 0; i < size; i++) {
			FinderDescriptor finder = (FinderDescriptor) finders.get(i);
			me = finder.getFinderMethodElement(aMethodElement);
			if (me != null)
				return finder;
		}
		return null;
	}
	public FinderDescriptor getFinderDescriptor(Method aMethod) {
		Iterator it = this.getFinderDescriptors().iterator();
		FinderDescriptor finder = null;
		MethodElement me = null;
		while (it.hasNext()) {
			finder = (FinderDescriptor) it.next();
			me = MethodElementImpl.getMostSpecificMethodElement(finder.getFinderMethodElements(), aMethod);
			if (me != null && me.uniquelyIdentifies(aMethod)) {
				return finder;
			}
		}
		return null;
	}
	protected String getHomeFinderName(CommonRelationshipRole aRole) {
		if (aRole == null)
			return null;
		String oppositeRoleName = firstAsUppercase(aRole.getOppositeAsCommonRole().getName());
		String roleName = firstAsUppercase(aRole.getName());
		return MessageFormat.format(HOME_FINDER_PATTERN, new String[]{oppositeRoleName, roleName});
	}
	/**
	 * @return List
	 * The <code>List</code> returned contains elements of the type
	 * <code>CMPAttribute</code>
	 * This <code>CMPAttribute</code> list contains the key attributes
	 * of the container managed entity.
	 */
	public List getKeyAttributes() {
		return getContainerManagedEntity().getKeyAttributes();
	}
	/**
	 * @return List
	 * The <code>List</code> returned contains elements of the type
	 * <code>CMPAttribute</code>
	 * This <code>CMPAttribute</code> list contains key attributes
	 * that are local to this extension - that is, not inherited.
	 */
	public List getLocalKeyAttributes() {
		return getFilteredFeatures(LocalKeyAttributeFilter.singleton());
	}
	/**
	 * @return List
	 * The <code>List</code> returned contains elements of the type
	 * <code>CMPAttribute</code>
	 * This <code>CMPAttribute</code> list contains persistent attributes
	 * that are local to this extension - that is, not inherited.
	 */
	public List getLocalPersistentAttributes() {
		return getFilteredFeatures(LocalPersistentAttributeFilter.singleton());
	}
	public List getLocalRelationshipRoleAttributes() {
		return getFilteredFeatures(LocalRelationshipRoleAttributeFilter.singleton());
	}
	public CMPAttribute getPersistentAttribute(String aName) {
		return getContainerManagedEntity().getPersistentAttribute(aName);
	}
	public CMPAttribute getPersistentAttributeExtended(String aName) {
		CMPAttribute attribute = getContainerManagedEntity().getPersistentAttribute(aName);
		if (attribute == null) {
			ContainerManagedEntityExtension supertype = this.getCMPSupertype();
			if (supertype != null) {
				return ((ContainerManagedEntityExtensionImpl) supertype).getPersistentAttributeExtended(aName);
			}
		}
		return attribute;
	}
	public List getPersistentAttributes() {
		return getContainerManagedEntity().getPersistentAttributes();
	}
	public List getRelationshipFinderMethods() {
		List relFinders = new ArrayList();
		JavaClass home = getHomeInterface();
		if (home == null)
			return relFinders;
		List roles = getLocalRelationshipRoles();
		ContainerManagedEntity type = null;
		for (int i = 0; i < roles.size(); i++) {
			CommonRelationshipRole role = (CommonRelationshipRole) roles.get(i);
			if (role.isForward()) {
				type = getRoleType(role);
				if (type != null) { //Ignore if unable to resolve
					List parms = new ArrayList(1);
					String finderName = getHomeFinderName(role);
					parms.add(type.getPrimaryKeyName());
					Method method = home.getMethodExtended(finderName, parms);
					if (method != null)
						relFinders.add(method);
				}
			}
		}
		return relFinders;
	}
	/**
	 * @return CommonRelationshipRole
	 * @param aName String
	 */
	public CommonRelationshipRole getRelationshipRole(String aName) {
		if (aName != null) {
			Iterator it = getRelationshipRoles().iterator();
			CommonRelationshipRole role = null;
			while (it.hasNext()) {
				role = (CommonRelationshipRole) it.next();
				if (aName.equals(role.getName()))
					return role;
			}
		}
		return null;
	}
	public List getRelationshipRoleAttributes() {
		return getFilteredFeatures(RelationshipRoleAttributeFilter.singleton());
	}
	public List getRelationshipRoles() {
		List roles = new ArrayList();
		collectRelationshipRoles(roles);
		return Collections.unmodifiableList(roles);
	}
	protected ContainerManagedEntity getRoleType(CommonRelationshipRole aRole) {
		if (aRole != null) {
			return aRole.getTypeEntity();
		}
		return null;
	}
	public boolean hasExistingOrAvailableFinderMethodElements() {
		boolean result = !getExistingFinderMethodElements().isEmpty();
		return result || !getAvailableFinderMethods().isEmpty();
	}
	/**
	 * @return CommonRelationshipRole
	 * @param aName String
	 */
	public CommonRelationshipRole removeRelationshipRole(String aName) {
		if (aName != null) {
			Iterator it = getRelationshipRoles().iterator();
			CommonRelationshipRole role = null;
			while (it.hasNext()) {
				role = (CommonRelationshipRole) it.next();
				if (aName.equals(role.getName())) {
					org.eclipse.emf.ecore.util.EcoreUtil.remove(role);
					return role;
				}
			}
		}
		return null;
	}
	public boolean usingOptimisticConcurrencyControl() {
		return (getConcurrencyControl().getValue() == 1);
	}
	public boolean usingPessimisticConcurrencyControl() {
		return (getConcurrencyControl().getValue() == 0);
	}
	/**
	 * Returns the value of the '<em><b>Concurrency Control</b></em>' attribute.
	 * The literals are from the enumeration {@link com.ibm.ejs.models.base.extensions.ejbext.ConcurrencyControlKind}.
	 * @return the value of the '<em>Concurrency Control</em>' attribute.
	 * @see com.ibm.ejs.models.base.extensions.ejbext.ConcurrencyControlKind
	 * @see #isSetConcurrencyControl()
	 * @see #unsetConcurrencyControl()
	 * @see #setConcurrencyControl(ConcurrencyControlKind)
	 * @see com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage#getContainerManagedEntityExtension_ConcurrencyControl()
	 * @model unsettable="true"
	 * @generated
	 */
	public ConcurrencyControlKind getConcurrencyControl() {
		return concurrencyControl;
	}
	/**
	 * Sets the value of the '{@link com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension#getConcurrencyControl <em>Concurrency Control</em>}' attribute.
	 * @param newConcurrencyControl the new value of the '<em>Concurrency Control</em>' attribute.
	 * @see com.ibm.ejs.models.base.extensions.ejbext.ConcurrencyControlKind
	 * @see #isSetConcurrencyControl()
	 * @see #unsetConcurrencyControl()
	 * @see #getConcurrencyControl()
	 * @generated
	 */
	public void setConcurrencyControl(ConcurrencyControlKind newConcurrencyControl) {
		ConcurrencyControlKind oldConcurrencyControl = concurrencyControl;
		concurrencyControl = newConcurrencyControl == null ? CONCURRENCY_CONTROL_EDEFAULT : newConcurrencyControl;
		boolean oldConcurrencyControlESet = concurrencyControlESet;
		concurrencyControlESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldConcurrencyControl, concurrencyControl, !oldConcurrencyControlESet));
	}
	/**
	 * Unsets the value of the '{@link com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension#getConcurrencyControl <em>Concurrency Control</em>}' attribute.
	 * @see #isSetConcurrencyControl()
	 * @see #getConcurrencyControl()
	 * @see #setConcurrencyControl(ConcurrencyControlKind)
	 * @generated
	 */
	public void unsetConcurrencyControl() {
		ConcurrencyControlKind oldConcurrencyControl = concurrencyControl;
		boolean oldConcurrencyControlESet = concurrencyControlESet;
		concurrencyControl = CONCURRENCY_CONTROL_EDEFAULT;
		concurrencyControlESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 17, oldConcurrencyControl, CONCURRENCY_CONTROL_EDEFAULT, oldConcurrencyControlESet));
	}
	/**
	 * Returns whether the value of the '{@link com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension#getConcurrencyControl <em>Concurrency Control</em>}' attribute is set.
	 * @return whether the value of the '<em>Concurrency Control</em>' attribute is set.
	 * @see #unsetConcurrencyControl()
	 * @see #getConcurrencyControl()
	 * @see #setConcurrencyControl(ConcurrencyControlKind)
	 * @generated
	 */
	public boolean isSetConcurrencyControl() {
		return concurrencyControlESet;
	}
	/**
	 * Returns the value of the '<em><b>Disable EJB Store For Non Dirty Beans</b></em>' attribute.
	 * The default value is <code>"false"</code>.
	 * @return the value of the '<em>Disable EJB Store For Non Dirty Beans</em>' attribute.
	 * @see #isSetDisableEJBStoreForNonDirtyBeans()
	 * @see #unsetDisableEJBStoreForNonDirtyBeans()
	 * @see #setDisableEJBStoreForNonDirtyBeans(boolean)
	 * @see com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage#getContainerManagedEntityExtension_DisableEJBStoreForNonDirtyBeans()
	 * @model default="false" unsettable="true"
	 * @generated
	 */
	public boolean isDisableEJBStoreForNonDirtyBeans() {
		return disableEJBStoreForNonDirtyBeans;
	}
	/**
	 * Sets the value of the '{@link com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension#isDisableEJBStoreForNonDirtyBeans <em>Disable EJB Store For Non Dirty Beans</em>}' attribute.
	 * @param newDisableEJBStoreForNonDirtyBeans the new value of the '<em>Disable EJB Store For Non Dirty Beans</em>' attribute.
	 * @see #isSetDisableEJBStoreForNonDirtyBeans()
	 * @see #unsetDisableEJBStoreForNonDirtyBeans()
	 * @see #isDisableEJBStoreForNonDirtyBeans()
	 * @generated
	 */
	public void setDisableEJBStoreForNonDirtyBeans(boolean newDisableEJBStoreForNonDirtyBeans) {
		boolean oldDisableEJBStoreForNonDirtyBeans = disableEJBStoreForNonDirtyBeans;
		disableEJBStoreForNonDirtyBeans = newDisableEJBStoreForNonDirtyBeans;
		boolean oldDisableEJBStoreForNonDirtyBeansESet = disableEJBStoreForNonDirtyBeansESet;
		disableEJBStoreForNonDirtyBeansESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 18, oldDisableEJBStoreForNonDirtyBeans, disableEJBStoreForNonDirtyBeans, !oldDisableEJBStoreForNonDirtyBeansESet));
	}
	/**
	 * Unsets the value of the '{@link com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension#isDisableEJBStoreForNonDirtyBeans <em>Disable EJB Store For Non Dirty Beans</em>}' attribute.
	 * @see #isSetDisableEJBStoreForNonDirtyBeans()
	 * @see #isDisableEJBStoreForNonDirtyBeans()
	 * @see #setDisableEJBStoreForNonDirtyBeans(boolean)
	 * @generated
	 */
	public void unsetDisableEJBStoreForNonDirtyBeans() {
		boolean oldDisableEJBStoreForNonDirtyBeans = disableEJBStoreForNonDirtyBeans;
		boolean oldDisableEJBStoreForNonDirtyBeansESet = disableEJBStoreForNonDirtyBeansESet;
		disableEJBStoreForNonDirtyBeans = DISABLE_EJB_STORE_FOR_NON_DIRTY_BEANS_EDEFAULT;
		disableEJBStoreForNonDirtyBeansESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 18, oldDisableEJBStoreForNonDirtyBeans, DISABLE_EJB_STORE_FOR_NON_DIRTY_BEANS_EDEFAULT, oldDisableEJBStoreForNonDirtyBeansESet));
	}
	/**
	 * Returns whether the value of the '{@link com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension#isDisableEJBStoreForNonDirtyBeans <em>Disable EJB Store For Non Dirty Beans</em>}' attribute is set.
	 * @return whether the value of the '<em>Disable EJB Store For Non Dirty Beans</em>' attribute is set.
	 * @see #unsetDisableEJBStoreForNonDirtyBeans()
	 * @see #isDisableEJBStoreForNonDirtyBeans()
	 * @see #setDisableEJBStoreForNonDirtyBeans(boolean)
	 * @generated
	 */
	public boolean isSetDisableEJBStoreForNonDirtyBeans() {
		return disableEJBStoreForNonDirtyBeansESet;
	}
	/**
	 * Returns the value of the '<em><b>Finder Descriptors</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor}.
	 * @return the value of the '<em>Finder Descriptors</em>' containment reference list.
	 * @see org.eclipse.emf.ecore.EObject#eContainer
	 * @see com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage#getContainerManagedEntityExtension_FinderDescriptors()
	 * @model type="com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor" containment="true"
	 * @generated
	 */
	public EList getFinderDescriptors() {
		if (finderDescriptors == null) {
			finderDescriptors = new EObjectContainmentEList(FinderDescriptor.class, this, 19);
		}
		return finderDescriptors;
	}
	/**
	 * Returns the value of the '<em><b>Local Relationship Roles</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole}.
	 * It is bidirectional and its opposite is '{@link com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole#getCMPExtension <em>CMP Extension</em>}'.
	 * @return the value of the '<em>Local Relationship Roles</em>' containment reference list.
	 * @see org.eclipse.emf.ecore.EObject#eContainer
	 * @see com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage#getContainerManagedEntityExtension_LocalRelationshipRoles()
	 * @see com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole#getCMPExtension
	 * @model type="com.ibm.ejs.models.base.extensions.ejbext.EjbRelationshipRole" opposite="CMPExtension" containment="true"
	 * @generated
	 */
	public EList getLocalRelationshipRoles() {
		if (localRelationshipRoles == null) {
			localRelationshipRoles = new EObjectContainmentWithInverseEList(EjbRelationshipRole.class, this, 20, 7);
		}
		return localRelationshipRoles;
	}
	/**
	 * Returns the value of the '<em><b>Access Intents</b></em>' containment reference list.
	 * The list contents are of type {@link com.ibm.ejs.models.base.extensions.ejbext.AccessIntent}.
	 * @return the value of the '<em>Access Intents</em>' containment reference list.
	 * @see org.eclipse.emf.ecore.EObject#eContainer
	 * @see com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage#getContainerManagedEntityExtension_AccessIntents()
	 * @model type="com.ibm.ejs.models.base.extensions.ejbext.AccessIntent" containment="true"
	 * @generated
	 */
	public EList getAccessIntents() {
		if (accessIntents == null) {
			accessIntents = new EObjectContainmentEList(AccessIntent.class, this, 21);
		}
		return accessIntents;
	}
	/**
	 * Returns the value of the '<em><b>Persistence Security Identity</b></em>' containment reference.
	 * @return the value of the '<em>Persistence Security Identity</em>' containment reference.
	 * @see #setPersistenceSecurityIdentity(PersistenceSecurityIdentity)
	 * @see com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage#getContainerManagedEntityExtension_PersistenceSecurityIdentity()
	 * @model type="com.ibm.ejs.models.base.extensions.ejbext.PersistenceSecurityIdentity" containment="true" required="true"
	 * @generated
	 */
	public PersistenceSecurityIdentity getPersistenceSecurityIdentity() {
		return persistenceSecurityIdentity;
	}
	public NotificationChain basicSetPersistenceSecurityIdentity(PersistenceSecurityIdentity newPersistenceSecurityIdentity, NotificationChain msgs) {
		PersistenceSecurityIdentity oldPersistenceSecurityIdentity = persistenceSecurityIdentity;
		persistenceSecurityIdentity = newPersistenceSecurityIdentity;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 22, oldPersistenceSecurityIdentity, newPersistenceSecurityIdentity);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}
	/**
	 * Sets the value of the '{@link com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension#getPersistenceSecurityIdentity <em>Persistence Security Identity</em>}' containment reference.
	 * @param newPersistenceSecurityIdentity the new value of the '<em>Persistence Security Identity</em>' containment reference.
	 * @see #getPersistenceSecurityIdentity()
	 * @generated
	 */
	public void setPersistenceSecurityIdentity(PersistenceSecurityIdentity newPersistenceSecurityIdentity) {
		if (newPersistenceSecurityIdentity != persistenceSecurityIdentity) {
			NotificationChain msgs = null;
			if (persistenceSecurityIdentity != null)
				msgs = ((InternalEObject) persistenceSecurityIdentity).eInverseRemove(this, -23, null, msgs);
			if (newPersistenceSecurityIdentity != null)
				msgs = ((InternalEObject) newPersistenceSecurityIdentity).eInverseAdd(this, -23, null, msgs);
			msgs = basicSetPersistenceSecurityIdentity(newPersistenceSecurityIdentity, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 22, newPersistenceSecurityIdentity, newPersistenceSecurityIdentity));
	}
	/**
	 * Returns the value of the '<em><b>Data Cache</b></em>' containment reference.
	 * @return the value of the '<em>Data Cache</em>' containment reference.
	 * @see #setDataCache(DataCache)
	 * @see com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage#getContainerManagedEntityExtension_DataCache()
	 * @model type="com.ibm.ejs.models.base.extensions.ejbext.DataCache" containment="true" required="true"
	 * @generated
	 */
	public DataCache getDataCache() {
		return dataCache;
	}
	public NotificationChain basicSetDataCache(DataCache newDataCache, NotificationChain msgs) {
		DataCache oldDataCache = dataCache;
		dataCache = newDataCache;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 23, oldDataCache, newDataCache);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}
	/**
	 * Sets the value of the '{@link com.ibm.ejs.models.base.extensions.ejbext.ContainerManagedEntityExtension#getDataCache <em>Data Cache</em>}' containment reference.
	 * @param newDataCache the new value of the '<em>Data Cache</em>' containment reference.
	 * @see #getDataCache()
	 * @generated
	 */
	public void setDataCache(DataCache newDataCache) {
		if (newDataCache != dataCache) {
			NotificationChain msgs = null;
			if (dataCache != null)
				msgs = ((InternalEObject) dataCache).eInverseRemove(this, -24, null, msgs);
			if (newDataCache != null)
				msgs = ((InternalEObject) newDataCache).eInverseAdd(this, -24, null, msgs);
			msgs = basicSetDataCache(newDataCache, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 23, newDataCache, newDataCache));
	}
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 20 :
				return ((InternalEList) getLocalRelationshipRoles()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 19 :
				return ((InternalEList) getFinderDescriptors()).basicRemove(otherEnd, msgs);
			case 20 :
				return ((InternalEList) getLocalRelationshipRoles()).basicRemove(otherEnd, msgs);
			case 21 :
				return ((InternalEList) getAccessIntents()).basicRemove(otherEnd, msgs);
			case 22 :
				return basicSetPersistenceSecurityIdentity(null, msgs);
			case 23 :
				return basicSetDataCache(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 17 :
				return getConcurrencyControl();
			case 18 :
				return isDisableEJBStoreForNonDirtyBeans() ? Boolean.TRUE : Boolean.FALSE;
			case 19 :
				return getFinderDescriptors();
			case 20 :
				return getLocalRelationshipRoles();
			case 21 :
				return getAccessIntents();
			case 22 :
				return getPersistenceSecurityIdentity();
			case 23 :
				return getDataCache();
		}
		return super.eGet(featureID, resolve, coreType);
	}
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 17 :
				setConcurrencyControl((ConcurrencyControlKind) newValue);
				return;
			case 18 :
				setDisableEJBStoreForNonDirtyBeans(((Boolean) newValue).booleanValue());
				return;
			case 19 :
				getFinderDescriptors().clear();
				getFinderDescriptors().addAll((Collection) newValue);
				return;
			case 20 :
				getLocalRelationshipRoles().clear();
				getLocalRelationshipRoles().addAll((Collection) newValue);
				return;
			case 21 :
				getAccessIntents().clear();
				getAccessIntents().addAll((Collection) newValue);
				return;
			case 22 :
				setPersistenceSecurityIdentity((PersistenceSecurityIdentity) newValue);
				return;
			case 23 :
				setDataCache((DataCache) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}
	public void eUnset(int featureID) {
		switch (featureID) {
			case 17 :
				unsetConcurrencyControl();
				return;
			case 18 :
				unsetDisableEJBStoreForNonDirtyBeans();
				return;
			case 19 :
				getFinderDescriptors().clear();
				return;
			case 20 :
				getLocalRelationshipRoles().clear();
				return;
			case 21 :
				getAccessIntents().clear();
				return;
			case 22 :
				setPersistenceSecurityIdentity((PersistenceSecurityIdentity) null);
				return;
			case 23 :
				setDataCache((DataCache) null);
				return;
		}
		super.eUnset(featureID);
	}
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 17 :
				return isSetConcurrencyControl();
			case 18 :
				return isSetDisableEJBStoreForNonDirtyBeans();
			case 19 :
				return finderDescriptors != null && !finderDescriptors.isEmpty();
			case 20 :
				return localRelationshipRoles != null && !localRelationshipRoles.isEmpty();
			case 21 :
				return accessIntents != null && !accessIntents.isEmpty();
			case 22 :
				return persistenceSecurityIdentity != null;
			case 23 :
				return dataCache != null;
		}
		return super.eIsSet(featureID);
	}
	public String toString() {
		if (eIsProxy())
			return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (concurrencyControl: "); //$NON-NLS-1$
		if (concurrencyControlESet)
			result.append(concurrencyControl);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(", disableEJBStoreForNonDirtyBeans: "); //$NON-NLS-1$
		if (disableEJBStoreForNonDirtyBeansESet)
			result.append(disableEJBStoreForNonDirtyBeans);
		else
			result.append("<unset>"); //$NON-NLS-1$
		result.append(')');
		return result.toString();
	}
}
