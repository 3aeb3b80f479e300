/*
 * The EMF model object for an enterprise application deployment descriptor. It holds four scalar
 * attributes (version, application name, initialize-in-order and library directory) and fourteen
 * lazily created containment lists: security roles, modules, environment entries, several kinds of
 * references, message destinations and data sources. Typed getters and setters fire notifications
 * only when eNotificationRequired() is true. The reflective eGet, eSet, eUnset, eIsSet and
 * eInverseRemove methods dispatch on integer feature IDs 7 to 23 and pass any other ID to the
 * superclass. Lookup helpers scan the modules list by uri or altDD. Version queries read from the
 * resource that contains this object; the J2EE version ID is read once and then cached in this
 * instance.
 */
package org.eclipse.jst.j2ee.application.internal.impl;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.ApplicationPackage;
import org.eclipse.jst.j2ee.application.Module;
import org.eclipse.jst.j2ee.common.DataSourceDefinition;
import org.eclipse.jst.j2ee.common.EJBLocalRef;
import org.eclipse.jst.j2ee.common.EjbRef;
import org.eclipse.jst.j2ee.common.EnvEntry;
import org.eclipse.jst.j2ee.common.MessageDestination;
import org.eclipse.jst.j2ee.common.MessageDestinationRef;
import org.eclipse.jst.j2ee.common.PersistenceContextRef;
import org.eclipse.jst.j2ee.common.PersistenceUnitRef;
import org.eclipse.jst.j2ee.common.ResourceEnvRef;
import org.eclipse.jst.j2ee.common.ResourceRef;
import org.eclipse.jst.j2ee.common.SecurityRole;
import org.eclipse.jst.j2ee.common.internal.impl.CompatibilityDescriptionGroupImpl;
import org.eclipse.jst.j2ee.common.internal.util.CommonUtil;
import org.eclipse.jst.j2ee.internal.common.J2EEVersionResource;
import org.eclipse.jst.j2ee.internal.common.XMLResource;
import org.eclipse.jst.j2ee.webservice.wsclient.ServiceRef;
import org.eclipse.wst.common.internal.emf.utilities.StringUtil;

/**
 * Feature IDs 7 to 23 are hard-coded in the setters, in the list constructors and in every
 * reflective switch below, so a change to one must be repeated in all of them.
 */
public class ApplicationImpl extends CompatibilityDescriptionGroupImpl implements Application {
	
	/**
	 * A static logger shared by all instances, used for FINER entry and exit tracing in
	 * getModuleHavingAltDD and storeJ2EEVersionID.
	 */
	protected static Logger logger = Logger.getLogger("com.ibm.config.eclipse.wtp");
	/**
	 * Passed as the source class name on every logp call.
	 */
	private static String className = ApplicationImpl.class.getName();
	/**
	 * Becomes true after the first successful storeJ2EEVersionID and is never reset by this class,
	 * so later changes to the resource's version are not seen.
	 */
	private boolean _J2EEVersionIDStored = false;
	/**
	 * Meaningful only while _J2EEVersionIDStored is true; before that it holds the int default 0.
	 */
	private int _storedJ2EEVersionID;
	
	/**
	 * The default value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * @see #getVersion()
	 */
	protected static final String VERSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' attribute.
	 * @see #getVersion()
	 */
	protected String version = VERSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getApplicationName() <em>Application Name</em>}' attribute.
	 * @see #getApplicationName()
	 */
	protected static final String APPLICATION_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getApplicationName() <em>Application Name</em>}' attribute.
	 * @see #getApplicationName()
	 */
	protected String applicationName = APPLICATION_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #isInitializeInOrder() <em>Initialize In Order</em>}' attribute.
	 * @see #isInitializeInOrder()
	 */
	protected static final boolean INITIALIZE_IN_ORDER_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isInitializeInOrder() <em>Initialize In Order</em>}' attribute.
	 * @see #isInitializeInOrder()
	 */
	protected boolean initializeInOrder = INITIALIZE_IN_ORDER_EDEFAULT;

	/**
	 * This is true if the Initialize In Order attribute has been set.
	 */
	protected boolean initializeInOrderESet = false;

	/**
	 * The cached value of the '{@link #getSecurityRoles_2() <em>Security Roles</em>}' containment reference list.
	 * @see #getSecurityRoles_2()
	 */
	protected EList securityRoles = null;

	/**
	 * The cached value of the '{@link #getModules() <em>Modules</em>}' containment reference list.
	 * @see #getModules()
	 */
	protected EList modules = null;

	/**
	 * The default value of the '{@link #getLibraryDirectory() <em>Library Directory</em>}' attribute.
	 * @see #getLibraryDirectory()
	 */
	protected static final String LIBRARY_DIRECTORY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLibraryDirectory() <em>Library Directory</em>}' attribute.
	 * @see #getLibraryDirectory()
	 */
	protected String libraryDirectory = LIBRARY_DIRECTORY_EDEFAULT;

	/**
	 * This is true if the Library Directory attribute has been set.
	 */
	protected boolean libraryDirectoryESet = false;

	/**
	 * The cached value of the '{@link #getEnvironmentProperties() <em>Environment Properties</em>}' containment reference list.
	 * @see #getEnvironmentProperties()
	 */
	protected EList environmentProperties = null;

	/**
	 * The cached value of the '{@link #getResourceRefs_2() <em>Resource Refs</em>}' containment reference list.
	 * @see #getResourceRefs_2()
	 */
	protected EList resourceRefs = null;

	/**
	 * The cached value of the '{@link #getEjbRefs() <em>Ejb Refs</em>}' containment reference list.
	 * @see #getEjbRefs()
	 */
	protected EList ejbRefs = null;

	/**
	 * The cached value of the '{@link #getEjbLocalRefs() <em>Ejb Local Refs</em>}' containment reference list.
	 * @see #getEjbLocalRefs()
	 */
	protected EList ejbLocalRefs = null;

	/**
	 * The cached value of the '{@link #getMessageDestinationRefs_2() <em>Message Destination Refs</em>}' containment reference list.
	 * @see #getMessageDestinationRefs_2()
	 */
	protected EList messageDestinationRefs = null;

	/**
	 * The cached value of the '{@link #getServiceRefs_2() <em>Service Refs</em>}' containment reference list.
	 * @see #getServiceRefs_2()
	 */
	protected EList serviceRefs = null;

	/**
	 * The cached value of the '{@link #getResourceEnvRefs_2() <em>Resource Env Refs</em>}' containment reference list.
	 * @see #getResourceEnvRefs_2()
	 */
	protected EList resourceEnvRefs = null;

	/**
	 * The cached value of the '{@link #getPersistenceContextRefs_2() <em>Persistence Context Refs</em>}' containment reference list.
	 * @see #getPersistenceContextRefs_2()
	 */
	protected EList persistenceContextRefs = null;

	/**
	 * The cached value of the '{@link #getPersistenceUnitRefs_2() <em>Persistence Unit Refs</em>}' containment reference list.
	 * @see #getPersistenceUnitRefs_2()
	 */
	protected EList persistenceUnitRefs = null;

	/**
	 * The cached value of the '{@link #getMessageDestinations_2() <em>Message Destinations</em>}' containment reference list.
	 * @see #getMessageDestinations_2()
	 */
	protected EList messageDestinations = null;

	/**
	 * The cached value of the '{@link #getDataSources_2() <em>Data Sources</em>}' containment reference list.
	 * @see #getDataSources_2()
	 */
	protected EList dataSources = null;

	/**
	 * The reflective feature IDs used below are numbered relative to this metaclass.
	 */
	protected EClass eStaticClass() {
		return ApplicationPackage.Literals.APPLICATION;
	}

	/**
	 * @see org.eclipse.jst.j2ee.application.Application#containsSecurityRole(java.lang.String)
	 */
	public boolean containsSecurityRole(String name) {
		// True only when getSecurityRoleNamed finds a role whose name equals the argument, so the
		// test is case-sensitive.
		return getSecurityRoleNamed(name) != null;
	}

	/**
	 * @see org.eclipse.jst.j2ee.application.Application#getModule(java.lang.String)
	 */
	public Module getModule(String uri) {
		// Delegates to getFirstModule, so a null uri gives null and, when several modules share a
		// uri, the earliest in list order wins.
		return getFirstModule(uri);
	}

	
	/**
	 * Both uri and altDD must match, each compared with StringUtil.stringsEqual; a null uri is not
	 * rejected up front here, unlike in getFirstModule.
	 */
	public Module getModule(String uri, String altDD) {
		List allModules = getModules();
		// Example: with two modules whose uri is "web.war" and whose altDD values are "a.xml" and
		// "b.xml", the call ("web.war", "b.xml") skips the first module and returns the second.
		for (int i = 0; i < allModules.size(); i++) {
			Module aModule = (Module) allModules.get(i);
			if (StringUtil.stringsEqual(uri, aModule.getUri())){
				if (StringUtil.stringsEqual(altDD, aModule.getAltDD())) {
					return aModule;
				}
			}
		}
		return null;
	}

	
	public Module getFirstModule(String uri) {
		// Because a null uri returns early, a module whose own uri is null can never be found this
		// way.
		if (uri == null)
			return null;
		Iterator allModules = getModules().iterator();
		while (allModules.hasNext()) {
			Module aModule = (Module) allModules.next();
			// equals is called on the argument, so a module with a null uri simply fails to match
			// instead of throwing.
			if (uri.equals(aModule.getUri()))
				return aModule;
		}
		return null;
	}


	/*
	 * Matches the uri against a module's altDD attribute, then against the
	 * resource URIs of its annotation-merged and fragment-merged alternate DDs.
	 */
	public Module getModuleHavingAltDD(String uri) {
		// Used only as the method name in the trace records.
		String methodName = "getModuleHavingAltDD";
		// The entry trace comes before the null check, so a null argument is still logged.
		logger.logp(Level.FINER, className, methodName, "Entry: [ {0} ]", uri);
		if (uri == null) return null;
		List aModules = getModules();
		Module aModule = null;
		for (int i = 0; i < aModules.size(); i++) {
			aModule = (Module) aModules.get(i);
			// For each module, all three tests run before the next module is tried. An earlier
			// module whose merged DD matches therefore wins over a later module whose altDD string
			// matches.
			if (uri.equals(aModule.getAltDD())) {
				logger.logp(Level.FINER, className, methodName, "Exit: [ {0} ]", aModule.getUri());
				return aModule;
			}
			EObject dd = aModule.getAnnotationMergedAltDD();
			if (dd != null) {
				// The merged DD is matched by the string form of its resource URI, so it must be
				// attached to a resource for this comparison.
				if (uri.equals(dd.eResource().getURI().toString())) {
					logger.logp(Level.FINER, className, methodName, "Exit: [ {0} ]", aModule.getUri());
					return aModule;
				}
			}
			dd = aModule.getFragmentMergedAltDD();
			if (dd != null) {
				if (uri.equals(dd.eResource().getURI().toString())) {
					logger.logp(Level.FINER, className, methodName, "Exit: [ {0} ]", aModule.getUri());
					return aModule;
				}
			}
		}

		// Reached only when no module matched by any of the three tests.
		logger.logp(Level.FINER, className, methodName, "Exit: No matching module found");
		return null;
	}

	/**
	 * A linear scan that returns the first role whose name equals roleName. A null roleName
	 * matches nothing, because equals is called on each role's name.
	 */
	public SecurityRole getSecurityRoleNamed(String roleName) {
		List tempRoles = getSecurityRoles_2();
		for (int i = 0; i < tempRoles.size(); i++) {
			SecurityRole role = (SecurityRole) tempRoles.get(i);
			if (role.getRoleName().equals(roleName))
				return role;
		}
		return null;
	}

	/**
	 * The containing resource must be an XMLResource. A null system ID gives false, and only an
	 * exact match of the fixed 1.2 DTD identifier gives true.
	 */
	public boolean isVersion1_2Descriptor() {
		CommonUtil.checkDDObjectForVersion(this);
		String systemId = ((XMLResource)this.eResource()).getSystemId();
		return systemId == null ? false : systemId.equals("http://java.sun.com/j2ee/dtds/application_1_2.dtd");
	}

	/**
	 * The same check as isVersion1_2Descriptor, but against the fixed 1.3 DTD identifier.
	 */
	public boolean isVersion1_3Descriptor() {
		CommonUtil.checkDDObjectForVersion(this);
		String systemId = ((XMLResource)this.eResource()).getSystemId();
		return systemId == null ? false : systemId.equals("http://java.sun.com/dtd/application_1_3.dtd");
	}

	/**
	 * Adds nothing to the inherited setter.
	 */
	public void setDisplayName(String value) {
		super.setDisplayName(value);
	}

	public String getVersion() {
		return version;
	}

	/**
	 * Asks the resource on every call, unlike getJ2EEVersionID, which caches. It throws an
	 * IllegalStateException with no message when the object is not in a resource.
	 */
	public int getVersionID() throws IllegalStateException {
		J2EEVersionResource res = (J2EEVersionResource) eResource();
		if (res == null)
			throw new IllegalStateException();
		else
			return res.getModuleVersionID();
	}

	/**
	 * No is-set flag is kept for version, so eIsSet treats any non-null value as set.
	 */
	public void setVersion(String newVersion) {
		String oldVersion = version;
		version = newVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldVersion, version));
	}

	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * Like setVersion, but notifies with feature ID 8 and keeps no is-set flag.
	 */
	public void setApplicationName(String newApplicationName) {
		String oldApplicationName = applicationName;
		applicationName = newApplicationName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldApplicationName, applicationName));
	}

	public boolean isInitializeInOrder() {
		return initializeInOrder;
	}

	/**
	 * The is-set flag becomes true even when the value does not change. The last notification
	 * argument tells listeners whether this call moved the attribute from unset to set. Example: a
	 * first call with false leaves the value false but makes isSetInitializeInOrder() true, and
	 * the notification reports that change.
	 */
	public void setInitializeInOrder(boolean newInitializeInOrder) {
		boolean oldInitializeInOrder = initializeInOrder;
		initializeInOrder = newInitializeInOrder;
		boolean oldInitializeInOrderESet = initializeInOrderESet;
		initializeInOrderESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldInitializeInOrder, initializeInOrder, !oldInitializeInOrderESet));
	}

	/**
	 * Restores the default false and clears the flag. The UNSET notification carries the old flag,
	 * so listeners can tell whether anything was set before.
	 */
	public void unsetInitializeInOrder() {
		boolean oldInitializeInOrder = initializeInOrder;
		boolean oldInitializeInOrderESet = initializeInOrderESet;
		initializeInOrder = INITIALIZE_IN_ORDER_EDEFAULT;
		initializeInOrderESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 9, oldInitializeInOrder, INITIALIZE_IN_ORDER_EDEFAULT, oldInitializeInOrderESet));
	}

	/**
	 * Reports the explicit flag, not the value, so a value set to false still counts as set.
	 */
	public boolean isSetInitializeInOrder() {
		return initializeInOrderESet;
	}

	/**
	 * Each list getter creates its list on first access, bound to this owner and to its feature
	 * ID. Containment means that adding a role here moves it out of any previous container.
	 */
	public EList getSecurityRoles_2() {
		if (securityRoles == null) {
			securityRoles = new EObjectContainmentEList(SecurityRole.class, this, 10);
		}
		return securityRoles;
	}

	/**
	 * Feature 11 is the modules list here, and 2 is the feature ID of the back-reference on
	 * Module. Adding or removing a module therefore also updates that module's reference to this
	 * application.
	 */
	public EList getModules() {
		if (modules == null) {
			modules = new EObjectContainmentWithInverseEList(Module.class, this, 11, 2);
		}
		return modules;
	}

	public String getLibraryDirectory() {
		return libraryDirectory;
	}

	/**
	 * Follows the same flag-and-notify pattern as setInitializeInOrder, with feature ID 12.
	 * Setting null explicitly still counts as set.
	 */
	public void setLibraryDirectory(String newLibraryDirectory) {
		String oldLibraryDirectory = libraryDirectory;
		libraryDirectory = newLibraryDirectory;
		boolean oldLibraryDirectoryESet = libraryDirectoryESet;
		libraryDirectoryESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldLibraryDirectory, libraryDirectory, !oldLibraryDirectoryESet));
	}

	/**
	 * Restores the null default, clears the flag and notifies with the previous flag value.
	 */
	public void unsetLibraryDirectory() {
		String oldLibraryDirectory = libraryDirectory;
		boolean oldLibraryDirectoryESet = libraryDirectoryESet;
		libraryDirectory = LIBRARY_DIRECTORY_EDEFAULT;
		libraryDirectoryESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 12, oldLibraryDirectory, LIBRARY_DIRECTORY_EDEFAULT, oldLibraryDirectoryESet));
	}

	public boolean isSetLibraryDirectory() {
		return libraryDirectoryESet;
	}

	/**
	 * This getter and the ten that follow use the same lazy containment pattern with feature IDs
	 * 13 to 23. These IDs must agree with the reflective switches below.
	 */
	public EList getEnvironmentProperties() {
		if (environmentProperties == null) {
			environmentProperties = new EObjectContainmentEList(EnvEntry.class, this, 13);
		}
		return environmentProperties;
	}

	public EList getResourceRefs_2() {
		if (resourceRefs == null) {
			resourceRefs = new EObjectContainmentEList(ResourceRef.class, this, 14);
		}
		return resourceRefs;
	}

	public EList getEjbRefs() {
		if (ejbRefs == null) {
			ejbRefs = new EObjectContainmentEList(EjbRef.class, this, 15);
		}
		return ejbRefs;
	}

	public EList getEjbLocalRefs() {
		if (ejbLocalRefs == null) {
			ejbLocalRefs = new EObjectContainmentEList(EJBLocalRef.class, this, 16);
		}
		return ejbLocalRefs;
	}

	public EList getMessageDestinationRefs_2() {
		if (messageDestinationRefs == null) {
			messageDestinationRefs = new EObjectContainmentEList(MessageDestinationRef.class, this, 17);
		}
		return messageDestinationRefs;
	}

	public EList getServiceRefs_2() {
		if (serviceRefs == null) {
			serviceRefs = new EObjectContainmentEList(ServiceRef.class, this, 18);
		}
		return serviceRefs;
	}

	public EList getResourceEnvRefs_2() {
		if (resourceEnvRefs == null) {
			resourceEnvRefs = new EObjectContainmentEList(ResourceEnvRef.class, this, 19);
		}
		return resourceEnvRefs;
	}

	public EList getPersistenceContextRefs_2() {
		if (persistenceContextRefs == null) {
			persistenceContextRefs = new EObjectContainmentEList(PersistenceContextRef.class, this, 20);
		}
		return persistenceContextRefs;
	}

	public EList getPersistenceUnitRefs_2() {
		if (persistenceUnitRefs == null) {
			persistenceUnitRefs = new EObjectContainmentEList(PersistenceUnitRef.class, this, 21);
		}
		return persistenceUnitRefs;
	}

	public EList getMessageDestinations_2() {
		if (messageDestinations == null) {
			messageDestinations = new EObjectContainmentEList(MessageDestination.class, this, 22);
		}
		return messageDestinations;
	}

	public EList getDataSources_2() {
		if (dataSources == null) {
			dataSources = new EObjectContainmentEList(DataSourceDefinition.class, this, 23);
		}
		return dataSources;
	}

	/**
	 * Only modules (11) has an inverse reference, so it is the only list handled here. basicAdd
	 * inserts without setting the inverse again, which avoids recursion when the change starts
	 * from the Module side.
	 */
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 11:
				return ((InternalEList)getModules()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * Covers every containment list, IDs 10, 11 and 13 to 23. ID 12 is a plain attribute, so it
	 * goes to the superclass. This is called when a contained child is removed or moved from the
	 * child's side.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 10:
				return ((InternalEList)getSecurityRoles_2()).basicRemove(otherEnd, msgs);
			case 11:
				return ((InternalEList)getModules()).basicRemove(otherEnd, msgs);
			case 13:
				return ((InternalEList)getEnvironmentProperties()).basicRemove(otherEnd, msgs);
			case 14:
				return ((InternalEList)getResourceRefs_2()).basicRemove(otherEnd, msgs);
			case 15:
				return ((InternalEList)getEjbRefs()).basicRemove(otherEnd, msgs);
			case 16:
				return ((InternalEList)getEjbLocalRefs()).basicRemove(otherEnd, msgs);
			case 17:
				return ((InternalEList)getMessageDestinationRefs_2()).basicRemove(otherEnd, msgs);
			case 18:
				return ((InternalEList)getServiceRefs_2()).basicRemove(otherEnd, msgs);
			case 19:
				return ((InternalEList)getResourceEnvRefs_2()).basicRemove(otherEnd, msgs);
			case 20:
				return ((InternalEList)getPersistenceContextRefs_2()).basicRemove(otherEnd, msgs);
			case 21:
				return ((InternalEList)getPersistenceUnitRefs_2()).basicRemove(otherEnd, msgs);
			case 22:
				return ((InternalEList)getMessageDestinations_2()).basicRemove(otherEnd, msgs);
			case 23:
				return ((InternalEList)getDataSources_2()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * resolve and coreType are ignored for this class's own features. List features return the
	 * live list, which is created if it does not yet exist.
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 7:
				return getVersion();
			case 8:
				return getApplicationName();
			case 9:
				// The primitive boolean is boxed for the Object return type.
				return isInitializeInOrder() ? Boolean.TRUE : Boolean.FALSE;
			case 10:
				return getSecurityRoles_2();
			case 11:
				return getModules();
			case 12:
				return getLibraryDirectory();
			case 13:
				return getEnvironmentProperties();
			case 14:
				return getResourceRefs_2();
			case 15:
				return getEjbRefs();
			case 16:
				return getEjbLocalRefs();
			case 17:
				return getMessageDestinationRefs_2();
			case 18:
				return getServiceRefs_2();
			case 19:
				return getResourceEnvRefs_2();
			case 20:
				return getPersistenceContextRefs_2();
			case 21:
				return getPersistenceUnitRefs_2();
			case 22:
				return getMessageDestinations_2();
			case 23:
				return getDataSources_2();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * List features replace their contents by clearing and then adding everything from newValue,
	 * which must be a Collection. Feature 9 needs a non-null Boolean.
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 7:
				setVersion((String)newValue);
				return;
			case 8:
				setApplicationName((String)newValue);
				return;
			// Goes through the setter, so the is-set flag becomes true here as well.
			case 9:
				setInitializeInOrder(((Boolean)newValue).booleanValue());
				return;
			case 10:
				getSecurityRoles_2().clear();
				getSecurityRoles_2().addAll((Collection)newValue);
				return;
			case 11:
				getModules().clear();
				getModules().addAll((Collection)newValue);
				return;
			case 12:
				setLibraryDirectory((String)newValue);
				return;
			case 13:
				getEnvironmentProperties().clear();
				getEnvironmentProperties().addAll((Collection)newValue);
				return;
			case 14:
				getResourceRefs_2().clear();
				getResourceRefs_2().addAll((Collection)newValue);
				return;
			case 15:
				getEjbRefs().clear();
				getEjbRefs().addAll((Collection)newValue);
				return;
			case 16:
				getEjbLocalRefs().clear();
				getEjbLocalRefs().addAll((Collection)newValue);
				return;
			case 17:
				getMessageDestinationRefs_2().clear();
				getMessageDestinationRefs_2().addAll((Collection)newValue);
				return;
			case 18:
				getServiceRefs_2().clear();
				getServiceRefs_2().addAll((Collection)newValue);
				return;
			case 19:
				getResourceEnvRefs_2().clear();
				getResourceEnvRefs_2().addAll((Collection)newValue);
				return;
			case 20:
				getPersistenceContextRefs_2().clear();
				getPersistenceContextRefs_2().addAll((Collection)newValue);
				return;
			case 21:
				getPersistenceUnitRefs_2().clear();
				getPersistenceUnitRefs_2().addAll((Collection)newValue);
				return;
			case 22:
				getMessageDestinations_2().clear();
				getMessageDestinations_2().addAll((Collection)newValue);
				return;
			case 23:
				getDataSources_2().clear();
				getDataSources_2().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Version and application name are reset through their setters, so listeners see a SET
	 * notification to null. Initialize-in-order and library directory use their unset methods,
	 * which also clear their flags. Lists are just cleared.
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case 7:
				setVersion(VERSION_EDEFAULT);
				return;
			case 8:
				setApplicationName(APPLICATION_NAME_EDEFAULT);
				return;
			case 9:
				unsetInitializeInOrder();
				return;
			case 10:
				getSecurityRoles_2().clear();
				return;
			case 11:
				getModules().clear();
				return;
			case 12:
				unsetLibraryDirectory();
				return;
			case 13:
				getEnvironmentProperties().clear();
				return;
			case 14:
				getResourceRefs_2().clear();
				return;
			case 15:
				getEjbRefs().clear();
				return;
			case 16:
				getEjbLocalRefs().clear();
				return;
			case 17:
				getMessageDestinationRefs_2().clear();
				return;
			case 18:
				getServiceRefs_2().clear();
				return;
			case 19:
				getResourceEnvRefs_2().clear();
				return;
			case 20:
				getPersistenceContextRefs_2().clear();
				return;
			case 21:
				getPersistenceUnitRefs_2().clear();
				return;
			case 22:
				getMessageDestinations_2().clear();
				return;
			case 23:
				getDataSources_2().clear();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Version and application name default to null, so non-null means set. Features 9 and 12 use
	 * explicit flags. A list counts as set only if it exists and is non-empty, so merely calling
	 * its getter does not make it set.
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 7:
				return VERSION_EDEFAULT == null ? version != null : !VERSION_EDEFAULT.equals(version);
			case 8:
				return APPLICATION_NAME_EDEFAULT == null ? applicationName != null : !APPLICATION_NAME_EDEFAULT.equals(applicationName);
			case 9:
				return isSetInitializeInOrder();
			case 10:
				return securityRoles != null && !securityRoles.isEmpty();
			case 11:
				return modules != null && !modules.isEmpty();
			case 12:
				return isSetLibraryDirectory();
			case 13:
				return environmentProperties != null && !environmentProperties.isEmpty();
			case 14:
				return resourceRefs != null && !resourceRefs.isEmpty();
			case 15:
				return ejbRefs != null && !ejbRefs.isEmpty();
			case 16:
				return ejbLocalRefs != null && !ejbLocalRefs.isEmpty();
			case 17:
				return messageDestinationRefs != null && !messageDestinationRefs.isEmpty();
			case 18:
				return serviceRefs != null && !serviceRefs.isEmpty();
			case 19:
				return resourceEnvRefs != null && !resourceEnvRefs.isEmpty();
			case 20:
				return persistenceContextRefs != null && !persistenceContextRefs.isEmpty();
			case 21:
				return persistenceUnitRefs != null && !persistenceUnitRefs.isEmpty();
			case 22:
				return messageDestinations != null && !messageDestinations.isEmpty();
			case 23:
				return dataSources != null && !dataSources.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy returns the inherited form. Otherwise this builds a multi-line dump of the resource,
	 * versions, library directory, roles and modules.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer("\n\nEAR File deployment descriptor   [ ");
		result.append(this.getClass().getName() + '@' + Integer.toHexString(hashCode())).append(" ]\n\n");

		result.append("  *Resource           [ " + this.eResource() + " ]\n");

		result.append("  Version             [ " + version + " ]\n");
		
		// The exception is caught so that a descriptor not yet in a resource can still be printed.
		try {
			result.append("  Version ID          [ " + this.getVersionID() + " ]\n");
		} catch (IllegalStateException e) {
			result.append("  Version ID          [ ERROR: cannot be calculated - IllegalStateException ]\n");
		}
		
		result.append("  Library Directory   [ ");
		// Uses the flag rather than the value. An explicitly set null prints "null", while a
		// never-set directory prints "<unset>".
		if(libraryDirectoryESet) {
			result.append(libraryDirectory);
		} else {
			result.append("<unset>");
		}
		result.append(" ]\n");

		// Reads the fields directly instead of the getters, so printing never creates a list. A
		// list that was never created prints the "no security roles" line, while an empty list
		// prints a count of 0.
		if(securityRoles != null) {
			result.append("\n  EAR contains [ " + securityRoles.size() + " ] security roles\n");
			Iterator rolesIterator = securityRoles.iterator();
			SecurityRole sr = null;
			while(rolesIterator.hasNext()) {
				sr = (SecurityRole) rolesIterator.next();
				// Each role appends its own toString. A null entry is printed inside brackets
				// instead.
				if(sr != null) {
					result.append(sr);
				} else {
					result.append("  Security Role        [ " + sr + " ]\n");
				}
			}
		} else {
			result.append("\n  EAR contains no security roles\n");
		}
		// Modules are printed the same way as roles, with null entries shown in brackets.
		if(modules != null) {
			result.append("\n  EAR contains [ " + modules.size() + " ] modules\n");
			Iterator i = modules.iterator();
			Module m = null;
			while(i.hasNext()) {
				m =  (Module) i.next();
				if(m != null) {
					result.append(m);
				} else {
					result.append("  Module               [ " + m + " ]\n");
				}
			}
		} else {
			result.append("\n  EAR contains no modules\n");
		}
		result.append("\n");

		return result.toString();

	}
	
	/**
	 * Once a value is stored, later calls only log it and return. A call that throws because there
	 * is no resource leaves the flag false, so a later call retries.
	 */
	public void storeJ2EEVersionID() throws IllegalStateException {
		String methodName = "storeJ2EEVersionID";
		logger.logp(Level.FINER, className, methodName, "ENTRY");
		if (_J2EEVersionIDStored) {
			logger.logp(Level.FINER, className, methodName,
			            "RETURN J2EE version ID value already stored [ {0} ]", Integer.valueOf(_storedJ2EEVersionID));
			return;
		}
		J2EEVersionResource res = (J2EEVersionResource) eResource();
		if (res == null) {
			logger.logp(Level.FINER, className, methodName, "RETURN Throwing IllegalStateException as resource is null");
			throw new IllegalStateException("XMLResource is null");
		}
		// The value is assigned before the flag is set, so the flag never marks an unfilled value.
		_storedJ2EEVersionID = res.getJ2EEVersionID();
		_J2EEVersionIDStored = true;
		logger.logp(Level.FINER, className, methodName, "RETURN Stored [ {0} ]", Integer.valueOf(_storedJ2EEVersionID));
	}
	
	/**
	 * The first call fills the cache and can throw IllegalStateException if the object is not in a
	 * resource. After that it returns the cached value, even if the object is later detached or
	 * the resource changes.
	 */
	public int getJ2EEVersionID() throws IllegalStateException {
		if (!_J2EEVersionIDStored) {
			storeJ2EEVersionID();
		}
		return _storedJ2EEVersionID;
	}
}
