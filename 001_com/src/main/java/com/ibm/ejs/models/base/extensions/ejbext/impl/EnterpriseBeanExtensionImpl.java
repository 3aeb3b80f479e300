/*
 * Implements the EMF model object that holds runtime extension settings for one enterprise bean: a
 * start-at-application-start flag, run-as settings, session and isolation level attributes,
 * structure, cache, internationalization, local and global transaction settings and resource
 * reference extensions. List features are created lazily as containment lists. Single containment
 * references go through basicSet methods that gather notifications into one chain, which is
 * dispatched at the end. The integer-keyed eGet, eSet, eUnset and eIsSet switches route reflective
 * access to those same accessors. The object is normally contained in an EJB jar extension under
 * feature 6; when it is not, becomeDefault can attach a DefaultedAdapter whose jar extension
 * serves as a default container until the first qualifying change hands the extension over through
 * defaultDirtied.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.commonext.ResourceRefExtension;
import com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobalTransaction;
import com.ibm.ejs.models.base.extensions.commonext.localtran.LocalTransaction;
import com.ibm.ejs.models.base.extensions.ejbext.BeanCache;
import com.ibm.ejs.models.base.extensions.ejbext.BeanInternationalization;
import com.ibm.ejs.models.base.extensions.ejbext.BeanStructure;
import com.ibm.ejs.models.base.extensions.ejbext.ContainerActivitySession;
import com.ibm.ejs.models.base.extensions.ejbext.EJBJarExtension;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import com.ibm.ejs.models.base.extensions.ejbext.EnterpriseBeanExtension;
import com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelAttributes;
import com.ibm.ejs.models.base.extensions.ejbext.LocalTran;
import com.ibm.ejs.models.base.extensions.ejbext.SecurityIdentity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENamedElementImpl;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jem.java.JavaClass;
import org.eclipse.jst.j2ee.common.ResourceRef;
import org.eclipse.jst.j2ee.common.internal.util.DefaultedAdapterImpl;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.ejb.MethodElement;

 /**
  * An implementation of the model object '<em><b>Enterprise Bean Extension</b></em>'.
  * <p>
  * The following features are implemented:
  * <ul>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#isStartEJBAtApplicationStart <em>Start EJB At Application Start</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getRunAsSettings <em>Run As Settings</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getMethodSessionAttributes <em>Method Session Attributes</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getEnterpriseBean <em>Enterprise Bean</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getEjbJarExtension <em>Ejb Jar Extension</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getStructure <em>Structure</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getBeanCache <em>Bean Cache</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getInternationalization <em>Internationalization</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getLocalTran <em>Local Tran</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getIsolationLevelAttributes <em>Isolation Level Attributes</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getResourceRefExtensions <em>Resource Ref Extensions</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getLocalTransaction <em>Local Transaction</em>}</li>
  *   <li>{@link com.ibm.ejs.models.base.extensions.ejbext.impl.EnterpriseBeanExtensionImpl#getGlobalTransaction <em>Global Transaction</em>}</li>
  * </ul>
  * </p>
  */
public abstract class EnterpriseBeanExtensionImpl extends ENamedElementImpl implements EnterpriseBeanExtension {

	/**
	 * The default value of the '{@link #isStartEJBAtApplicationStart() <em>Start EJB At Application Start</em>}' attribute.
	 * @see #isStartEJBAtApplicationStart()
	 */
	protected static final boolean START_EJB_AT_APPLICATION_START_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isStartEJBAtApplicationStart() <em>Start EJB At Application Start</em>}' attribute.
	 * @see #isStartEJBAtApplicationStart()
	 */
	protected boolean startEJBAtApplicationStart = START_EJB_AT_APPLICATION_START_EDEFAULT;

	/**
	 * This is true if the Start EJB At Application Start attribute has been set.
	 */
	protected boolean startEJBAtApplicationStartESet = false;

	/**
	 * The cached value of the '{@link #getRunAsSettings() <em>Run As Settings</em>}' containment reference list.
	 * @see #getRunAsSettings()
	 */
	protected EList runAsSettings = null;

	/**
	 * The cached value of the '{@link #getMethodSessionAttributes() <em>Method Session Attributes</em>}' containment reference list.
	 * @see #getMethodSessionAttributes()
	 */
	protected EList methodSessionAttributes = null;

	/**
	 * The cached value of the '{@link #getEnterpriseBean() <em>Enterprise Bean</em>}' reference.
	 * @see #getEnterpriseBean()
	 */
	protected EnterpriseBean enterpriseBean = null;

	/**
	 * The cached value of the '{@link #getStructure() <em>Structure</em>}' containment reference.
	 * @see #getStructure()
	 */
	protected BeanStructure structure = null;

	/**
	 * The cached value of the '{@link #getBeanCache() <em>Bean Cache</em>}' containment reference.
	 * @see #getBeanCache()
	 */
	protected BeanCache beanCache = null;

	/**
	 * The cached value of the '{@link #getInternationalization() <em>Internationalization</em>}' containment reference list.
	 * @see #getInternationalization()
	 */
	protected EList internationalization = null;

	/**
	 * The cached value of the '{@link #getLocalTran() <em>Local Tran</em>}' containment reference.
	 * @see #getLocalTran()
	 */
	protected LocalTran localTran = null;

	/**
	 * The cached value of the '{@link #getIsolationLevelAttributes() <em>Isolation Level Attributes</em>}' containment reference list.
	 * @see #getIsolationLevelAttributes()
	 */
	protected EList isolationLevelAttributes = null;

	/**
	 * The cached value of the '{@link #getResourceRefExtensions() <em>Resource Ref Extensions</em>}' containment reference list.
	 * @see #getResourceRefExtensions()
	 */
	protected EList resourceRefExtensions = null;

	/**
	 * The cached value of the '{@link #getLocalTransaction() <em>Local Transaction</em>}' containment reference.
	 * @see #getLocalTransaction()
	 */
	protected LocalTransaction localTransaction = null;

	/**
	 * The cached value of the '{@link #getGlobalTransaction() <em>Global Transaction</em>}' containment reference.
	 * @see #getGlobalTransaction()
	 */
	protected GlobalTransaction globalTransaction = null;

	/**
	 * This is true if the Global Transaction containment reference has been set.
	 */
	protected boolean globalTransactionESet = false;

	/**
	 * Marks an extension as a default one; the first change to it hands it over to the EJB jar extension.
	 */
	protected class DefaultedAdapter extends DefaultedAdapterImpl {
		/**
		 * Jar extension that defaultContainer() returns and that receives defaultDirtied; the
		 * constructor sets it and nothing else changes it.
		 */
		EJBJarExtension ejbJarExt;
		DefaultedAdapter(EJBJarExtension anEjbJarExt) {
			this.ejbJarExt = anEjbJarExt;
		}
		/**
		 * Acts only while notification is on and only for event types other than 8. It then
		 * detaches itself from the notifying extension, turns its own notification off and passes
		 * the extension to defaultDirtied, so later changes no longer reach this branch. The
		 * notifier is cast to EnterpriseBeanExtension, so the adapter must only be attached to
		 * such objects, as becomeDefault does.
		 */
		public void notifyChanged(org.eclipse.emf.common.notify.Notification notification) {
			if (isNotify() && notification.getEventType() != 8) {
				EnterpriseBeanExtension ext = (EnterpriseBeanExtension)notification.getNotifier();
				// Detaching and setNotify(false) come before defaultDirtied, so a change made to
				// the extension from inside that call cannot re-enter this branch.
				ext.eAdapters().remove(this);
				setNotify(false);
				ejbJarExt.defaultDirtied(ext);
			}
		}
		
		/**
		 * The value this adapter offers as default container for an extension that has no real
		 * container.
		 */
		public EObject defaultContainer(){
			return ejbJarExt;
		}
	}

	/**
	 * Metaclass that EMF reflection uses for this object.
	 */
	protected EClass eStaticClass() {
		return EjbextPackage.Literals.ENTERPRISE_BEAN_EXTENSION;
	}

	/**
	 * Returns the value of the '<em><b>Start EJB At Application Start</b></em>' attribute.
	 * @return the value of the '<em>Start EJB At Application Start</em>' attribute.
	 * @see #setStartEJBAtApplicationStart(boolean)
	 */
	public boolean isStartEJBAtApplicationStart() {
		return startEJBAtApplicationStart;
	}

	/**
	 * Sets the value of the '{@link com.ibm.ejs.models.base.extensions.ejbext.EnterpriseBeanExtension#isStartEJBAtApplicationStart <em>Start EJB At Application Start</em>}' attribute.
	 * @param newStartEJBAtApplicationStart the new value of the '<em>Start EJB At Application Start</em>' attribute.
	 * @see #isStartEJBAtApplicationStart()
	 */
	public void setStartEJBAtApplicationStart(boolean newStartEJBAtApplicationStart) {
		// Marks the attribute as explicitly set even when the new value equals the default false.
		// The last notification argument is true only on the first set, so listeners see an
		// unset-to-set change.
		boolean oldStartEJBAtApplicationStart = startEJBAtApplicationStart;
		startEJBAtApplicationStart = newStartEJBAtApplicationStart;
		boolean oldStartEJBAtApplicationStartESet = startEJBAtApplicationStartESet;
		startEJBAtApplicationStartESet = true;
		// Feature ID 2 is the ID that eGet, eSet, eUnset and eIsSet use for this attribute.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldStartEJBAtApplicationStart, startEJBAtApplicationStart, !oldStartEJBAtApplicationStartESet));
	}

	/**
	 * Unsets the value of the '{@link com.ibm.ejs.models.base.extensions.ejbext.EnterpriseBeanExtension#isStartEJBAtApplicationStart <em>Start EJB At Application Start</em>}' attribute.
	 * @see #isSetStartEJBAtApplicationStart()
	 * @see #isStartEJBAtApplicationStart()
	 * @see #setStartEJBAtApplicationStart(boolean)
	 */
	public void unsetStartEJBAtApplicationStart() {
		// Restores false and clears the set flag. The notification carries the previous set state,
		// so listeners can tell whether unsetting changed anything.
		boolean oldStartEJBAtApplicationStart = startEJBAtApplicationStart;
		boolean oldStartEJBAtApplicationStartESet = startEJBAtApplicationStartESet;
		startEJBAtApplicationStart = START_EJB_AT_APPLICATION_START_EDEFAULT;
		startEJBAtApplicationStartESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldStartEJBAtApplicationStart, START_EJB_AT_APPLICATION_START_EDEFAULT, oldStartEJBAtApplicationStartESet));
	}

	/**
	 * Returns whether the value of the '{@link com.ibm.ejs.models.base.extensions.ejbext.EnterpriseBeanExtension#isStartEJBAtApplicationStart <em>Start EJB At Application Start</em>}' attribute is set.
	 * @return whether the value of the '<em>Start EJB At Application Start</em>' attribute is set.
	 * @see #unsetStartEJBAtApplicationStart()
	 * @see #isStartEJBAtApplicationStart()
	 * @see #setStartEJBAtApplicationStart(boolean)
	 */
	public boolean isSetStartEJBAtApplicationStart() {
		return startEJBAtApplicationStartESet;
	}

	/**
	 * Attaches a DefaultedAdapter bound to anEjbJarExtension. It turns delivery on so that the
	 * adapter hears the first change, and isDefault then has an adapter to detect.
	 */
	public void becomeDefault(EJBJarExtension anEjbJarExtension) {
		eAdapters().add(new DefaultedAdapter(anEjbJarExtension));
		eSetDeliver(true);
	}

	/**
	 * Appends to aList the method elements whose type value equals aType, isolation level
	 * attributes first and then run-as settings. An element found in both sources is added twice.
	 */
	protected void collectExistingMethodElements(List aList, int aType) {
		collectIsolationLevelAttributesMethodElements(aList, aType);
		collectRunAsSettingMethodElements(aList, aType);
	}

	protected void collectIsolationLevelAttributesMethodElements(List aList, int aType) {
		List list = getIsolationLevelAttributes();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			IsolationLevelAttributes attributes = (IsolationLevelAttributes)list.get(i);
			// Each isolation level entry supplies its method elements for the type filter.
			collectTypeFilteredMethodElements(aList, attributes.getMethodElements_2(), aType);
		}
	}

	protected void collectRunAsSettingMethodElements(List aList, int aType) {
		List list = getRunAsSettings();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			SecurityIdentity identity = (SecurityIdentity)list.get(i);
			// Same filtering as above, applied to the method elements of each run-as identity.
			collectTypeFilteredMethodElements(aList, identity.getMethodElements_2(), aType);
		}
	}

	/**
	 * Populates a set with the run as specified identity role names of the
	 * run as settings on the receiver.
	 */
	public void collectRunAsSpecifiedIdentityRoleNames(Set aSet) {
		List identities = getRunAsSettings();
		for (int i = 0; i < identities.size(); i++) {
			SecurityIdentity identity = (SecurityIdentity) identities.get(i);
			// Each identity adds its own role names; being a Set, aSet keeps only one copy of a
			// name repeated across identities.
			identity.collectRunAsSpecifiedIdentityRoleNames(aSet);
		}
	}

	/**
	 * Keeps list order and appends each element whose type enum value equals aType. For example,
	 * with aType 2, the value getExistingHomeMethodElements passes, only elements of that type
	 * pass. me.getType() is dereferenced, so every element needs a type.
	 */
	protected void collectTypeFilteredMethodElements(List aList, List methodElements, int aType) {
		for (int i = 0; i < methodElements.size(); i++) {
			MethodElement me = (MethodElement) methodElements.get(i);
			if (me.getType().getValue() == aType) {
				aList.add(me);
			}
		}
	}
	
	/**
	 * Returns a new empty list when there is no enterprise bean or home interface. Otherwise it
	 * returns the home interface's methods selected by the prefix "find", minus the names from
	 * getExcludedFinderMethodNames.
	 */
	public List getAvailableFinderMethods() {
		JavaClass home = getHomeInterface();
		if(home == null) {
			return new ArrayList();
		}
		return home.getOnlySpecificMethods("find", getExcludedFinderMethodNames()); //$NON-NLS-1$
	}

	/**
	 * Uses the real container when this object sits in a jar extension under feature 6. Otherwise
	 * it asks DefaultedAdapterImpl for the default container registered for this object. The
	 * result can still be null, which getSubtypes and getSupertype check for.
	 */
	public EJBJarExtension getEjbJarExtension() {
		EJBJarExtension ext = getEjbJarExtensionGen();
		if (ext == null) {
			ext = (EJBJarExtension)DefaultedAdapterImpl.retrieveDefaultContainerFor(this);
		}
		return ext;
	}

	/**
	 * A new list is built on each call, so a caller or an overriding subclass can add names
	 * without affecting other calls.
	 */
	protected List getExcludedFinderMethodNames() {
		List excluded = new ArrayList(1);
		excluded.add("findByPrimaryKey"); //$NON-NLS-1$
		return excluded;
	}

	/**
	 * Collects existing elements with type value 2. The remote and unspecified variants pass 1 and
	 * 0 to the same collector.
	 */
	protected List getExistingHomeMethodElements() {
		List result = new ArrayList();
		collectExistingMethodElements(result, 2);
		return result;
	}

	/**
	 * Merges the bean's available home method elements with those already referenced by this
	 * extension's settings. Available elements come first, and an existing element is added only
	 * if it has no equivalent among them. A non-null enterprise bean is required.
	 */
	public List getExistingOrAvailableHomeMethodElements() {
		List available = getEnterpriseBean().getAvailableHomeMethodElements();
		List existing = getExistingHomeMethodElements();
		return unionMethodElements(available, existing);
	}

	/**
	 * Same merge as the home variant, using the bean's remote elements and existing elements of
	 * type value 1.
	 */
	public List getExistingOrAvailableRemoteMethodElements() {
		List available = getEnterpriseBean().getAvailableRemoteMethodElements();
		List existing = getExistingRemoteMethodElements();
		return unionMethodElements(available, existing);
	}

	/**
	 * Same merge as the home variant, using the bean's unspecified elements and existing elements
	 * of type value 0.
	 */
	public List getExistingOrAvailableUnspecifiedMethodElements() {
		List available = getEnterpriseBean().getAvailableUnspecifiedMethodElements();
		List existing = getExistingUnspecifiedMethodElements();
		return unionMethodElements(available, existing);
	}

	protected List getExistingRemoteMethodElements() {
		List result = new ArrayList();
		collectExistingMethodElements(result, 1);
		return result;
	}

	protected List getExistingUnspecifiedMethodElements() {
		List result = new ArrayList();
		collectExistingMethodElements(result, 0);
		return result;
	}

	/**
	 * Returns null rather than failing when no enterprise bean is set, which lets
	 * getAvailableFinderMethods answer with an empty list.
	 */
	protected JavaClass getHomeInterface() {
		EnterpriseBean ejb = getEnterpriseBean();
		if(ejb == null) {
			return null;
		}
		return ejb.getHomeInterface();
	}

	/**
	 * Returns the first isolation level entry that holds an equivalent of aMethodElement. A null
	 * argument or no match gives null, and list order decides the winner when several entries
	 * match.
	 */
	public IsolationLevelAttributes getIsolationLevelAttributes(MethodElement aMethodElement) {
		if (aMethodElement == null) {
			return null;
		}
		List list = getIsolationLevelAttributes();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			IsolationLevelAttributes attributes = (IsolationLevelAttributes)list.get(i);
			if (attributes.getEquivalentMethodElement(aMethodElement) != null) {
				return attributes;
			}
		}
		return null;
	}

	/**
	 * Matches the exact, case-sensitive name of each entry's isolation level, and the first match
	 * wins. getIsolationLevel() is dereferenced, so every entry must have a level.
	 */
	public IsolationLevelAttributes getIsolationLevelAttributes(String aTxIsolationLevelString) {
		if (aTxIsolationLevelString == null) {
			return null;
		}
		List list = getIsolationLevelAttributes();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			IsolationLevelAttributes attributes = (IsolationLevelAttributes)list.get(i);
			if (aTxIsolationLevelString.equals(attributes.getIsolationLevel().getName())) {
				return attributes;
			}
		}
		return null;
	}

	/**
	 * Same first-match search as the method element overload of getIsolationLevelAttributes, run
	 * over the run-as settings instead.
	 */
	public SecurityIdentity getRunAsSetting(MethodElement aMethodElement) {
		if (aMethodElement == null) {
			return null;
		}
		List list = getRunAsSettings();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			SecurityIdentity identity = (SecurityIdentity)list.get(i);
			if (identity.getEquivalentMethodElement(aMethodElement) != null) {
				return identity;
			}
		}
		return null;
	}

	/**
	 * Returns a new empty list without a jar extension. getEjbJarExtension is called twice, so the
	 * default-container lookup can run twice.
	 */
	public List getSubtypes() {
		return getEjbJarExtension() == null ? new ArrayList() : getEjbJarExtension().getSubtypes(this);
	}

	/**
	 * Returns null without a jar extension; otherwise the jar extension decides the supertype for
	 * this extension.
	 */
	public EnterpriseBeanExtension getSupertype() {
		return getEjbJarExtension() == null ? null : getEjbJarExtension().getSupertype(this);
	}

	/**
	 * The adapter that this check looks for is attached by becomeDefault.
	 */
	public boolean isDefault() {
		return DefaultedAdapterImpl.isDefault(this);
	}

	public boolean isEntity() {
		// There is no null guard, so an enterprise bean must be set; the same holds for isSession.
		return getEnterpriseBean().isEntity();
	}

	public boolean isSession() {
		return getEnterpriseBean().isSession();
	}

	/**
	 * A null supertype is silently ignored; otherwise the supertype's bean goes to the bean
	 * overload.
	 */
	public void setSupertype(EnterpriseBeanExtension supertype) {
		if (supertype != null) {
			setSupertype(supertype.getEnterpriseBean());
		}
	}

	/**
	 * Records the generalization on the jar extension, whether real or default, rather than on
	 * this object. A jar extension must therefore be available, or the call fails.
	 */
	public void setSupertype(EnterpriseBean supertype) {
		getEjbJarExtension().createGeneralization(getEnterpriseBean(), supertype);
	}

	/**
	 * Returns the source method elements followed by those additional method elements
	 * that have no equivalent among them.
	 */
	protected List unionMethodElements(List sourceMethodElements, List additionalMethodElements) {
		// The combined size only presizes the result. For example, source [a, b] and additional
		// [b2, c], with b2 equivalent to b, gives [a, b, c]. Additional elements are also compared
		// with additional ones added earlier, so two equivalent additional elements yield one
		// entry. The nested loops make the cost grow with the product of the sizes.
		List result = new ArrayList(sourceMethodElements.size() + additionalMethodElements.size());
		result.addAll(sourceMethodElements);
		boolean found = false;
		for (int i = 0; i < additionalMethodElements.size(); i++) {
			// Reset for each additional element so that a match found for one element does not
			// carry over to the next.
			found = false;
			MethodElement additionalME = (MethodElement)additionalMethodElements.get(i);
			for (int ii = 0; ii < result.size(); ii++) {
				MethodElement sourceME = (MethodElement)result.get(ii);
				if (sourceME.isEquivalent(additionalME)) {
					found = true;
					break;
				}
			}

			if (!found) {
				result.add(additionalME);
			}
		}
		return result;
	}

	/**
	 * Created on first call as a containment list of SecurityIdentity under feature 3, so adding
	 * an identity moves it into this object. eIsSet reads the field instead, to avoid creating the
	 * list.
	 */
	public EList getRunAsSettings() {
		if (runAsSettings == null) {
			runAsSettings = new EObjectContainmentEList(SecurityIdentity.class, this, 3);
		}
		return runAsSettings;
	}

	/**
	 * Same lazy containment list, for ContainerActivitySession under feature 4.
	 */
	public EList getMethodSessionAttributes() {
		if (methodSessionAttributes == null) {
			methodSessionAttributes = new EObjectContainmentEList(ContainerActivitySession.class, this, 4);
		}
		return methodSessionAttributes;
	}

	/**
	 * Resolves a proxy reference lazily and stores the result in the field. A RESOLVE notification
	 * is sent only when resolution produced a different object; an unresolvable proxy stays in
	 * place.
	 */
	public EnterpriseBean getEnterpriseBean() {
		if (enterpriseBean != null && enterpriseBean.eIsProxy()) {
			InternalEObject oldEnterpriseBean = (InternalEObject)enterpriseBean;
			enterpriseBean = (EnterpriseBean)eResolveProxy(oldEnterpriseBean);
			if (enterpriseBean != oldEnterpriseBean) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, 5, oldEnterpriseBean, enterpriseBean));
			}
		}
		return enterpriseBean;
	}

	/**
	 * Raw field without proxy resolution; eGet uses it when resolve is false.
	 */
	public EnterpriseBean basicGetEnterpriseBean() {
		return enterpriseBean;
	}

	/**
	 * Plain non-containment reference, so there are no inverse calls, and a SET notification is
	 * sent even when the value is unchanged.
	 */
	public void setEnterpriseBean(EnterpriseBean newEnterpriseBean) {
		EnterpriseBean oldEnterpriseBean = enterpriseBean;
		enterpriseBean = newEnterpriseBean;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldEnterpriseBean, enterpriseBean));
	}

	/**
	 * Moves this object into newEjbJarExtension's list at that side's feature 2. The full path
	 * runs when the container changes, or when the same container holds this object under a
	 * feature other than 6. Otherwise only a touch notification with equal old and new values is
	 * sent.
	 */
	public void setEjbJarExtension(EJBJarExtension newEjbJarExtension) {
		if (newEjbJarExtension != eInternalContainer() || (eContainerFeatureID() != 6 && newEjbJarExtension != null)) {
			// Refuses to place this object inside one of its own descendants, which would form a
			// containment cycle.
			if (EcoreUtil.isAncestor(this, newEjbJarExtension))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newEjbJarExtension != null)
				msgs = ((InternalEObject)newEjbJarExtension).eInverseAdd(this, 2, EJBJarExtension.class, msgs);
			msgs = basicSetEjbJarExtension(newEjbJarExtension, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, newEjbJarExtension, newEjbJarExtension));
	}

	public BeanStructure getStructure() {
		return structure;
	}

	/**
	 * Assigns the field and, when someone is listening, appends a SET notification for feature 7.
	 * If msgs is null, the notification itself starts the chain, since an EMF notification is also
	 * a chain. Inverse links and dispatch are left to the caller.
	 */
	public NotificationChain basicSetStructure(BeanStructure newStructure, NotificationChain msgs) {
		Object o = msgs;
		BeanStructure oldStructure = structure;
		structure = newStructure;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 7, oldStructure, newStructure);
			if (o == null)
				o = notification;
			else
				((org.eclipse.emf.common.notify.NotificationChain)o).add(notification);
		}
		return (org.eclipse.emf.common.notify.NotificationChain)o;
	}

	/**
	 * For a different value, the old structure is told it lost its container and the new one that
	 * this object now holds it. EOPPOSITE_FEATURE_BASE minus 7 tells each side that the link is
	 * this object's feature 7, which has no opposite. Setting the same value only sends a touch
	 * notification.
	 */
	public void setStructure(BeanStructure newStructure) {
		if (newStructure != structure) {
			NotificationChain msgs = null;
			if (structure != null)
				msgs = ((InternalEObject)structure).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
			if (newStructure != null)
				msgs = ((InternalEObject)newStructure).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 7, null, msgs);
			msgs = basicSetStructure(newStructure, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, newStructure, newStructure));
	}

	public BeanCache getBeanCache() {
		return beanCache;
	}

	/**
	 * Same pattern as basicSetStructure, for feature 8.
	 */
	public NotificationChain basicSetBeanCache(BeanCache newBeanCache, NotificationChain msgs) {
		Object o = msgs;
		BeanCache oldBeanCache = beanCache;
		beanCache = newBeanCache;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 8, oldBeanCache, newBeanCache);
			if (o == null)
				o = notification;
			else
				((org.eclipse.emf.common.notify.NotificationChain)o).add(notification);
		}
		return (org.eclipse.emf.common.notify.NotificationChain)o;
	}

	/**
	 * Same pattern as setStructure, for the bean cache under feature 8.
	 */
	public void setBeanCache(BeanCache newBeanCache) {
		if (newBeanCache != beanCache) {
			NotificationChain msgs = null;
			if (beanCache != null)
				msgs = ((InternalEObject)beanCache).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
			if (newBeanCache != null)
				msgs = ((InternalEObject)newBeanCache).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
			msgs = basicSetBeanCache(newBeanCache, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, newBeanCache, newBeanCache));
	}

	/**
	 * Lazy containment list of BeanInternationalization under feature 9.
	 */
	public EList getInternationalization() {
		if (internationalization == null) {
			internationalization = new EObjectContainmentEList(BeanInternationalization.class, this, 9);
		}
		return internationalization;
	}

	public LocalTran getLocalTran() {
		return localTran;
	}

	/**
	 * Same pattern as basicSetStructure, for feature 10.
	 */
	public NotificationChain basicSetLocalTran(LocalTran newLocalTran, NotificationChain msgs) {
		Object o = msgs;
		LocalTran oldLocalTran = localTran;
		localTran = newLocalTran;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 10, oldLocalTran, newLocalTran);
			if (o == null)
				o = notification;
			else
				((org.eclipse.emf.common.notify.NotificationChain)o).add(notification);
		}
		return (org.eclipse.emf.common.notify.NotificationChain)o;
	}

	/**
	 * Same pattern as setStructure, for feature 10.
	 */
	public void setLocalTran(LocalTran newLocalTran) {
		if (newLocalTran != localTran) {
			NotificationChain msgs = null;
			if (localTran != null)
				msgs = ((InternalEObject)localTran).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			if (newLocalTran != null)
				msgs = ((InternalEObject)newLocalTran).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			msgs = basicSetLocalTran(newLocalTran, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, newLocalTran, newLocalTran));
	}

	/**
	 * Lazy containment list under feature 11; the method element and level name lookups above
	 * search this list.
	 */
	public EList getIsolationLevelAttributes() {
		if (isolationLevelAttributes == null) {
			isolationLevelAttributes = new EObjectContainmentEList(IsolationLevelAttributes.class, this, 11);
		}
		return isolationLevelAttributes;
	}

	/**
	 * Lazy containment list of ResourceRefExtension under feature 12.
	 */
	public EList getResourceRefExtensions() {
		if (resourceRefExtensions == null) {
			resourceRefExtensions = new EObjectContainmentEList(ResourceRefExtension.class, this, 12);
		}
		return resourceRefExtensions;
	}

	/**
	 * Searches a snapshot array of the extensions, so the loop is unaffected by list changes made
	 * during it. It returns the first extension whose resource ref is non-null and equals ref; a
	 * null ref or no match gives null.
	 */
	public ResourceRefExtension getResourceRefExtension(ResourceRef ref) {
		Object[] refs = getResourceRefExtensions().toArray();
		for (int i = 0; i < refs.length; i++) {
			if((((ResourceRefExtension)refs[i]).getResourceRef() != null) && ((ResourceRefExtension)refs[i]).getResourceRef().equals(ref))
				return (ResourceRefExtension)refs[i];
		}
		return null;
	}

	public LocalTransaction getLocalTransaction() {
		return localTransaction;
	}

	/**
	 * Same pattern as basicSetStructure, for feature 13.
	 */
	public NotificationChain basicSetLocalTransaction(LocalTransaction newLocalTransaction, NotificationChain msgs) {
		Object o = msgs;
		LocalTransaction oldLocalTransaction = localTransaction;
		localTransaction = newLocalTransaction;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 13, oldLocalTransaction, newLocalTransaction);
			if (o == null)
				o = notification;
			else
				((org.eclipse.emf.common.notify.NotificationChain)o).add(notification);
		}
		return (org.eclipse.emf.common.notify.NotificationChain)o;
	}

	/**
	 * Prints "<unset>" instead of false when the flag was never set, which tells the default apart
	 * from an explicit false.
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (startEJBAtApplicationStart: ");
		if (startEJBAtApplicationStartESet) result.append(startEJBAtApplicationStart); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	/**
	 * Returns the container only when it holds this object under feature 6. Unlike
	 * getEjbJarExtension, this never consults the default container.
	 */
	public EJBJarExtension getEjbJarExtensionGen() {
		if (eContainerFeatureID() != 6) return null;
		return (EJBJarExtension)eContainer();
	}

	/**
	 * Sets only the container pointer and feature ID; the jar extension's own list is the caller's
	 * concern.
	 */
	public NotificationChain basicSetEjbJarExtension(EJBJarExtension newEjbJarExtension, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newEjbJarExtension, 6, msgs);
		return msgs;
	}

	/**
	 * Same pattern as setStructure, for feature 13.
	 */
	public void setLocalTransaction(LocalTransaction newLocalTransaction) {
		if (newLocalTransaction != localTransaction) {
			NotificationChain msgs = null;
			if (localTransaction != null)
				msgs = ((InternalEObject)localTransaction).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 13, null, msgs);
			if (newLocalTransaction != null)
				msgs = ((InternalEObject)newLocalTransaction).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 13, null, msgs);
			msgs = basicSetLocalTransaction(newLocalTransaction, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, newLocalTransaction, newLocalTransaction));
	}

	public GlobalTransaction getGlobalTransaction() {
		return globalTransaction;
	}

	/**
	 * Unlike the other basicSet methods, this also marks the feature as set, so
	 * isSetGlobalTransaction stays true even after a null is assigned. The notification flags the
	 * first set.
	 */
	public NotificationChain basicSetGlobalTransaction(GlobalTransaction newGlobalTransaction, NotificationChain msgs) {
		Object o = msgs;
		GlobalTransaction oldGlobalTransaction = globalTransaction;
		globalTransaction = newGlobalTransaction;
		boolean oldGlobalTransactionESet = globalTransactionESet;
		globalTransactionESet = true;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 14, oldGlobalTransaction, newGlobalTransaction, !oldGlobalTransactionESet);
			if (o == null)
				o = notification;
			else
				((org.eclipse.emf.common.notify.NotificationChain)o).add(notification);
		}
		return (org.eclipse.emf.common.notify.NotificationChain)o;
	}

	/**
	 * Setting the same value, null included, still marks the feature as set. For example,
	 * setGlobalTransaction(null) on a fresh object makes isSetGlobalTransaction return true and
	 * notifies listeners of the set.
	 */
	public void setGlobalTransaction(GlobalTransaction newGlobalTransaction) {
		if (newGlobalTransaction != globalTransaction) {
			NotificationChain msgs = null;
			if (globalTransaction != null)
				msgs = ((InternalEObject)globalTransaction).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
			if (newGlobalTransaction != null)
				msgs = ((InternalEObject)newGlobalTransaction).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
			msgs = basicSetGlobalTransaction(newGlobalTransaction, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldGlobalTransactionESet = globalTransactionESet;
			globalTransactionESet = true;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.SET, 14, newGlobalTransaction, newGlobalTransaction, !oldGlobalTransactionESet));
		}
	}

	/**
	 * Clears both the value and the set flag. The UNSET notification's last argument reports
	 * whether the feature had been set before.
	 */
	public NotificationChain basicUnsetGlobalTransaction(NotificationChain msgs) {
		Object o = msgs;
		GlobalTransaction oldGlobalTransaction = globalTransaction;
		globalTransaction = null;
		boolean oldGlobalTransactionESet = globalTransactionESet;
		globalTransactionESet = false;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.UNSET, 14, oldGlobalTransaction, null, oldGlobalTransactionESet);
			if (o == null)
				o = notification;
			else
				((org.eclipse.emf.common.notify.NotificationChain)o).add(notification);
		}
		return (org.eclipse.emf.common.notify.NotificationChain)o;
	}

	/**
	 * Detaches a contained transaction before clearing it; with none present, only the set flag is
	 * cleared and reported.
	 */
	public void unsetGlobalTransaction() {
		if (globalTransaction != null) {
			NotificationChain msgs = null;
			msgs = ((InternalEObject)globalTransaction).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
			msgs = basicUnsetGlobalTransaction(msgs);
			if (msgs != null) msgs.dispatch();
		}
		else {
			boolean oldGlobalTransactionESet = globalTransactionESet;
			globalTransactionESet = false;
			if (eNotificationRequired())
				eNotify(new ENotificationImpl(this, Notification.UNSET, 14, null, null, oldGlobalTransactionESet));
		}
	}

	public boolean isSetGlobalTransaction() {
		return globalTransactionESet;
	}

	/**
	 * Feature 6 is reached when a jar extension adds this object to its list. This object first
	 * leaves any previous container, so it never has two. Other IDs go to the superclass.
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 6:
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetEjbJarExtension((EJBJarExtension)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * Called when a contained object or the container drops its link to this object. List features
	 * remove otherEnd without further inverse calls and single references are cleared. Feature 14
	 * also clears the set flag.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 3:
				return ((InternalEList)getRunAsSettings()).basicRemove(otherEnd, msgs);
			case 4:
				return ((InternalEList)getMethodSessionAttributes()).basicRemove(otherEnd, msgs);
			case 6:
				return basicSetEjbJarExtension(null, msgs);
			case 7:
				return basicSetStructure(null, msgs);
			case 8:
				return basicSetBeanCache(null, msgs);
			case 9:
				return ((InternalEList)getInternationalization()).basicRemove(otherEnd, msgs);
			case 10:
				return basicSetLocalTran(null, msgs);
			case 11:
				return ((InternalEList)getIsolationLevelAttributes()).basicRemove(otherEnd, msgs);
			case 12:
				return ((InternalEList)getResourceRefExtensions()).basicRemove(otherEnd, msgs);
			case 13:
				return basicSetLocalTransaction(null, msgs);
			case 14:
				return basicUnsetGlobalTransaction(msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * When held under feature 6, asks the jar extension to remove this object from its feature 2
	 * list, the same inverse feature that setEjbJarExtension uses when adding.
	 */
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case 6:
				return eInternalContainer().eInverseRemove(this, 2, EJBJarExtension.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	/**
	 * Boxes the boolean for reflection. For 5, the resolve flag chooses between proxy resolution
	 * and the raw field. For 6, the default-container fallback applies.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 2:
				return isStartEJBAtApplicationStart() ? Boolean.TRUE : Boolean.FALSE;
			case 3:
				return getRunAsSettings();
			case 4:
				return getMethodSessionAttributes();
			case 5:
				if (resolve) return getEnterpriseBean();
				return basicGetEnterpriseBean();
			case 6:
				return getEjbJarExtension();
			case 7:
				return getStructure();
			case 8:
				return getBeanCache();
			case 9:
				return getInternationalization();
			case 10:
				return getLocalTran();
			case 11:
				return getIsolationLevelAttributes();
			case 12:
				return getResourceRefExtensions();
			case 13:
				return getLocalTransaction();
			case 14:
				return getGlobalTransaction();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * List features are replaced by clearing and then adding all of newValue, which must be a
	 * Collection; clearing detaches the old elements from this object. Feature 2 needs a non-null
	 * Boolean.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 2:
				setStartEJBAtApplicationStart(((Boolean)newValue).booleanValue());
				return;
			case 3:
				getRunAsSettings().clear();
				getRunAsSettings().addAll((Collection)newValue);
				return;
			case 4:
				getMethodSessionAttributes().clear();
				getMethodSessionAttributes().addAll((Collection)newValue);
				return;
			case 5:
				setEnterpriseBean((EnterpriseBean)newValue);
				return;
			case 6:
				setEjbJarExtension((EJBJarExtension)newValue);
				return;
			case 7:
				setStructure((BeanStructure)newValue);
				return;
			case 8:
				setBeanCache((BeanCache)newValue);
				return;
			case 9:
				getInternationalization().clear();
				getInternationalization().addAll((Collection)newValue);
				return;
			case 10:
				setLocalTran((LocalTran)newValue);
				return;
			case 11:
				getIsolationLevelAttributes().clear();
				getIsolationLevelAttributes().addAll((Collection)newValue);
				return;
			case 12:
				getResourceRefExtensions().clear();
				getResourceRefExtensions().addAll((Collection)newValue);
				return;
			case 13:
				setLocalTransaction((LocalTransaction)newValue);
				return;
			case 14:
				setGlobalTransaction((GlobalTransaction)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Only features 2 and 14 have a separate unset state; the others are reset to null or to an
	 * empty list.
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case 2:
				unsetStartEJBAtApplicationStart();
				return;
			case 3:
				getRunAsSettings().clear();
				return;
			case 4:
				getMethodSessionAttributes().clear();
				return;
			case 5:
				setEnterpriseBean((EnterpriseBean)null);
				return;
			case 6:
				setEjbJarExtension((EJBJarExtension)null);
				return;
			case 7:
				setStructure((BeanStructure)null);
				return;
			case 8:
				setBeanCache((BeanCache)null);
				return;
			case 9:
				getInternationalization().clear();
				return;
			case 10:
				setLocalTran((LocalTran)null);
				return;
			case 11:
				getIsolationLevelAttributes().clear();
				return;
			case 12:
				getResourceRefExtensions().clear();
				return;
			case 13:
				setLocalTransaction((LocalTransaction)null);
				return;
			case 14:
				unsetGlobalTransaction();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * List features count as set only when created and non-empty, and reading the fields avoids
	 * creating them. Feature 6 also counts as set when only a default container exists.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 2:
				return isSetStartEJBAtApplicationStart();
			case 3:
				return runAsSettings != null && !runAsSettings.isEmpty();
			case 4:
				return methodSessionAttributes != null && !methodSessionAttributes.isEmpty();
			case 5:
				return enterpriseBean != null;
			case 6:
				return getEjbJarExtension() != null;
			case 7:
				return structure != null;
			case 8:
				return beanCache != null;
			case 9:
				return internationalization != null && !internationalization.isEmpty();
			case 10:
				return localTran != null;
			case 11:
				return isolationLevelAttributes != null && !isolationLevelAttributes.isEmpty();
			case 12:
				return resourceRefExtensions != null && !resourceRefExtensions.isEmpty();
			case 13:
				return localTransaction != null;
			case 14:
				return isSetGlobalTransaction();
		}
		return super.eIsSet(featureID);
	}

} //EnterpriseBeanExtensionImpl
