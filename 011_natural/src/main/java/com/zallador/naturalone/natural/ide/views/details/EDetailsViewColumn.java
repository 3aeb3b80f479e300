/*
 * Turns any selected object into display text for the columns of a details table, one enum
 * constant per column. getValue dispatches on the constant to a static extractor. The extractor
 * adapts the object to a workspace resource, or unwraps it with DetailsViewItem.getEmbeddedObject,
 * and queries the Natural library and object model. Failed lookups are swallowed and reported as
 * an empty string, -1 or 0. Each getValue call also stores the raw value on an IDetailsViewItem
 * and marks the column used when its text is non-empty, so callers clear the marks with
 * setColumnsUnused, fill the rows, then read getUsedColumns.
 */
package com.zallador.naturalone.natural.ide.views.details;

import com.zallador.naturalone.natural.common.library.external.NaturalLibrary;
import com.zallador.naturalone.natural.common.library.external.NaturalLibraryException;
import com.zallador.naturalone.natural.common.navigator.external.INaturalNavigatorContainer;
import com.zallador.naturalone.natural.common.navigator.external.INaturalNavigatorFolder;
import com.zallador.naturalone.natural.common.navigator.external.INaturalNavigatorGroupFolder;
import com.zallador.naturalone.natural.common.object.external.INaturalObject;
import com.zallador.naturalone.natural.common.object.external.INaturalSource;
import com.zallador.naturalone.natural.common.object.external.NaturalObject;
import com.zallador.naturalone.natural.common.object.external.NaturalObjectException;
import com.zallador.naturalone.natural.common.object.external.NaturalSource;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.common.project.external.NaturalProject;
import com.zallador.naturalone.natural.common.project.internal.NaturalProjectStructure;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;

public enum EDetailsViewColumn {

    /**
     * Declaration order fixes each column's index for getColumnByIndex; the numeric COUNT and SIZE
     * columns are right-aligned.
     */
    RESOURCENAME("Resource name", SWT.LEFT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH), //$NON-NLS-1$
	TYPE("Type", SWT.LEFT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH), //$NON-NLS-1$
	OBJECTNAME("Object name", SWT.LEFT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH), //$NON-NLS-1$
	LONGNAME("Long name", SWT.LEFT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH), //$NON-NLS-1$
    LIBRARY("Library", SWT.LEFT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH), //$NON-NLS-1$
    PRIVATEMODELIBRARY("Private-Mode Library", SWT.LEFT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH), //$NON-NLS-1$
    MODE("Mode", SWT.LEFT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH), //$NON-NLS-1$
	COUNT("Count", SWT.RIGHT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH), //$NON-NLS-1$
    SIZE("Size", SWT.RIGHT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH), //$NON-NLS-1$
    ENCODING("Server encoding", SWT.LEFT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH), //$NON-NLS-1$
    LASTMODIFICATIONDATE("Last modification date", SWT.LEFT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH), //$NON-NLS-1$
    PATH("Path", SWT.LEFT, EDetailsViewColumn.DEFAULT_COLUMN_WIDTH); //$NON-NLS-1$

    /**
     * A compile-time constant, so its value is available to the constant arguments above even
     * though it is declared after them.
     */
    public static final int DEFAULT_COLUMN_WIDTH = 100;
    private static final String EMPTY_STRING = ""; //$NON-NLS-1$

    private String title;
    private int alignment;
    private int width;
    /**
     * One flag per constant and enum constants are single instances, so the flag is shared by
     * every row and caller in the JVM; getValue sets it and only setColumnsUnused clears it.
     */
    private boolean used = false;
    /**
     * Cache filled by the first IFile lookup and then returned for every later IFile, whatever its
     * library, until resetResourceLibrary sets both names back to null.
     */
    private static String resourceLibary;
    private static String resourcePrivateLibrary;
    /**
     * While false, getValue yields empty text for MODE and ENCODING, so those columns can never
     * become used.
     */
    private static boolean showModeColumn = false;
    private static boolean showServerEncodingColumn = false;

    private EDetailsViewColumn(String title, int aligment, int width) {
        this.title = title;
        this.alignment = aligment;
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public int getAlignment() {
        return alignment;
    }

    public int getWidth() {
        return width;
    }

    private void setUsed(boolean used) {
        this.used = used;
    }

    private boolean isUsed() {
        return used;
    }
    
    public static void setShowModeColumn(boolean showModeColumnIn) {
        showModeColumn = showModeColumnIn;
    }

    public static void setShowServerEncodingColumn(boolean showServerEncodingColumnIn) {
        showServerEncodingColumn = showServerEncodingColumnIn;
    }

    public static boolean getShowModeColumn() {
        return showModeColumn;
    }
    
    public static boolean getShowServerEncodingColumn() {
        return showServerEncodingColumn;
    }

    public static EDetailsViewColumn[] getColumns() {
        // values() hands back a fresh array on each call, so callers cannot reorder the enum
        // through it.
        return values();
    }

    /**
     * Call before filling a table so that getUsedColumns afterwards reflects only the rows just
     * computed.
     */
    public static void setColumnsUnused() {
        for (EDetailsViewColumn column : getColumns()) {
            column.setUsed(false);
        }
    }

    /**
     * Keeps declaration order and returns an empty array when no getValue call has produced text
     * yet.
     */
    public static EDetailsViewColumn[] getUsedColumns() {
        List<EDetailsViewColumn> usedColumns = new ArrayList<>();
        for (EDetailsViewColumn column : getColumns()) {
            if (column.isUsed()) {
                usedColumns.add(column);
            }
        }
        return usedColumns.toArray(new EDetailsViewColumn[0]);
    }

    public static EDetailsViewColumn[] getUnusedColumns() {
        List<EDetailsViewColumn> unusedColumns = new ArrayList<>();
        for (EDetailsViewColumn column : getColumns()) {
            if (!column.isUsed()) {
                unusedColumns.add(column);
            }
        }
        return unusedColumns.toArray(new EDetailsViewColumn[0]);
    }

    /**
     * Index follows declaration order: 0 gives RESOURCENAME, 11 gives PATH, and -1 or 12 give
     * null.
     */
    public static EDetailsViewColumn getColumnByIndex(int index) {
        EDetailsViewColumn[] columns = EDetailsViewColumn.getColumns();
        if (index < 0 || index >= columns.length) {
            return null;
        }
        return columns[index];
    }

    private static IResource getResource(Object object) {
        if (!(object instanceof IAdaptable)) {
            return null;
        }
        // Null when the object is not adaptable or has no resource adapter.
        return ((IAdaptable)object).getAdapter(IResource.class);
    }

    /**
     * value is the display text and originalValue the raw result (a String, Integer or Long)
     * written back to the item. Example: COUNT on a folder with 3 members stores 3, returns "3"
     * and marks COUNT used. A count of -1 still stores -1, but the text stays empty.
     */
    public String getValue(Object object) {
        String value = EMPTY_STRING;
        Object originalValue = null;
        switch (this) {
            case RESOURCENAME:
                originalValue = value = getResourceName(object);
                break;
            case TYPE:
                originalValue = value = getType(object);
                break;
            case OBJECTNAME:
                originalValue = value = getObjectName(object);
                break;
            case LONGNAME:
                originalValue = value = getLongName(object);
                break;
            case LIBRARY:
                originalValue = value = getLibrary(object);
                break;
            case PRIVATEMODELIBRARY:
                originalValue = value = getPrivateModeLibrary(object);
                break;
            case MODE:
                // A hidden column skips the header read entirely and stores an empty string as its
                // raw value.
                if (!showModeColumn) {
                    originalValue = value = EMPTY_STRING;
                    break;
                }
                originalValue = value = getMode(object);
                break;
            case COUNT:
                int count = getCount(object);
                originalValue = count;
                // -1 is getCount's marker for "not applicable", so the text stays empty and this
                // row does not mark the column used.
                if (count < 0) {
                    break;
                }
                value = count + EMPTY_STRING;
                break;
            case SIZE:
                long size = getSize(object);
                originalValue = size;
                if (size < 0) {
                    break;
                }
                value = size + EMPTY_STRING;
                break;
            case ENCODING:
                if (!showServerEncodingColumn) {
                    originalValue = value = EMPTY_STRING;
                    break;
                }
                originalValue = value = getEncoding(object);
                break;
            case LASTMODIFICATIONDATE:
                long lastModificationDateLong = getLastModifcationDate(object);
                originalValue = lastModificationDateLong;
                // 0 is getLastModifcationDate's marker for "no date", so nothing is formatted.
                if (lastModificationDateLong == 0) {
                    break;
                }
                Date date = new Date(lastModificationDateLong);
                // Formats with the default locale's default date and time style.
                DateFormat formatter = DateFormat.getDateTimeInstance();
                value = formatter.format(date);
                break;
            case PATH:
                originalValue = value = getPath(object);
                break;
        }
        // The raw value is stored even when the display text is empty.
        if (object instanceof IDetailsViewItem) {
            ((IDetailsViewItem) object).setValue(this,  originalValue);
        }
        // This only ever sets the flag, so one non-empty row keeps the column used for the rest of
        // the pass.
        if (value.length() > 0) {
            setUsed(true);
        }
        return value;
    }

    /**
     * Returns milliseconds from the file store. Returns 0 for a null embedded object, a virtual
     * navigator folder, an object with no resource, or a CoreException.
     */
    public static long getLastModifcationDate(Object object) {
        Object obj = DetailsViewItem.getEmbeddedObject(object);
        if (obj == null) {
            return 0;
        }
        // Virtual navigator folders have no location of their own to query.
        if (obj instanceof INaturalNavigatorFolder && ((INaturalNavigatorFolder) obj).isVirtual()) {
            return 0;
        }
        IResource resource = getResource(obj);
        if (resource == null) {
            return 0;
        }
        try {
            IFileStore fileStore = org.eclipse.core.filesystem.EFS.getStore(resource.getLocationURI());
            return fileStore.fetchInfo().getLastModified();
        } catch (CoreException e) {
        }
        return 0;
    }

    /**
     * Folders are resolved directly as libraries, while files go through the shared cache. Any
     * lookup exception leaves the name empty.
     */
    public static String getLibrary(Object object) {
        IResource resource = getResource(object);
        if (resource == null) {
            return EMPTY_STRING;
        }
        String libraryName = EMPTY_STRING;
        if (resource instanceof IFolder) {
            try {
                libraryName = NaturalLibrary.create((IFolder) resource).getName();
            }
            catch (NaturalLibraryException nle) {
            }
        }
        else if (resource instanceof IFile) {
            try {
                libraryName = getResourceLibrary((IFile) resource);
            }
            catch (NaturalLibraryException nle) {
            }
            catch (NaturalObjectException noe) {
            }

        }
        if (libraryName.length() > 0) {
            return libraryName;
        }
        return EMPTY_STRING;
    }
    
    /**
     * After the first successful call, the argument is ignored until resetResourceLibrary runs. If
     * the first lookup throws, the field stays null and the next call retries.
     */
    private static String getResourceLibrary(IFile resource) throws NaturalLibraryException, NaturalObjectException {
        if (resourceLibary == null) {
            resourceLibary = NaturalObject.create(resource).getNaturalLibrary().getName();
        }
        return resourceLibary;
    }

    private static String getResourcePrivateLibrary(IFile resource) throws NaturalLibraryException, NaturalObjectException {
        if (resourcePrivateLibrary == null) {
            resourcePrivateLibrary = NaturalObject.create(resource).getNaturalLibrary().getPrivateName();
        }
        return resourcePrivateLibrary;
    }

    /**
     * Clears both cached names so that the next file lookup computes them again from that file.
     */
    public static void resetResourceLibrary() {
        resourceLibary = null;
        resourcePrivateLibrary = null;
    }
    
    /**
     * Mirrors getLibrary but reads the private-mode name, using the second cache for files.
     */
    public static String  getPrivateModeLibrary(Object object) {
        IResource resource = getResource(object);
        if (resource == null) {
            return EMPTY_STRING;
        }
        String privateModeName = EMPTY_STRING;
        if (resource instanceof IFolder) {
            try {
                privateModeName = NaturalLibrary.create((IFolder) resource).getPrivateName();
            }
            catch (NaturalLibraryException nle) {
            }
        }
        else if (resource instanceof IFile) {
            try {
                privateModeName = getResourcePrivateLibrary((IFile) resource);
            }
            catch (NaturalLibraryException nle) {
            }
            catch (NaturalObjectException noe) {
            }

        }        
        if (privateModeName.length() > 0) {
            return privateModeName;
        }
        return EMPTY_STRING;
    }
        
    /**
     * Virtual navigator folders show the literal "<virtual>". Anything else shows its full
     * workspace path with the platform's separators.
     */
    public static String getPath(Object object) {
        Object obj = DetailsViewItem.getEmbeddedObject(object);
        if (obj == null) {
            return EMPTY_STRING;
        }
        if (obj instanceof INaturalNavigatorFolder && ((INaturalNavigatorFolder) obj).isVirtual()) {
            return "<virtual>"; //$NON-NLS-1$
        }
        IResource resource = getResource(obj);
        return resource == null ? EMPTY_STRING : resource.getFullPath().toOSString();
    }

    public static String getResourceName(Object object) {
        IResource resource = getResource(object);
        if (resource == null) {
            return EMPTY_STRING;
        }
        return resource.getName();
    }
    
	/**
	 * Only files carry a Natural object name. Folders, projects and failed lookups give an empty
	 * string.
	 */
	public static String getObjectName(Object object) {
		IResource resource = getResource(object);
		if (!(resource instanceof IFile)) {
			return EMPTY_STRING;
		}
		try {
			INaturalObject naturalObject = NaturalObject.create((IFile) resource);
			return naturalObject.getName();
		} catch (NaturalLibraryException nle) {
			return EMPTY_STRING;
		} catch (NaturalObjectException noe) {
			return EMPTY_STRING;
		}
	}
	
	public static String getLongName(Object object) {
		IResource resource = getResource(object);
		if (!(resource instanceof IFile)) {
			return EMPTY_STRING;
		}
		try {
			INaturalObject naturalObject = NaturalObject.create((IFile) resource);
			// Only object types that report a long name are read as sources, and a null or empty
			// long name falls through to the empty string.
			if (naturalObject.getType().hasLongName()) {
				if (((INaturalSource) naturalObject).getLongName() != null && ((INaturalSource) naturalObject).getLongName().length() > 0) {
					return ((INaturalSource) naturalObject).getLongName();
				}
			}
			return EMPTY_STRING;
		} catch (NaturalLibraryException nle) {
			return EMPTY_STRING;
		} catch (NaturalObjectException noe) {
			return EMPTY_STRING;
		}
	}
	
	/**
	 * The server encoding is the codepage in the source header, and an empty codepage gives an
	 * empty string.
	 */
	public static String getEncoding(Object object) {
		IResource resource = getResource(object);
		if (!(resource instanceof IFile)) {
			return EMPTY_STRING;
		}
		try {
            INaturalSource naturalSource = NaturalSource.create((IFile) resource);
            String encoding = naturalSource.getHeaderData().getCodepage();
			if (encoding.length() > 0) {
				return naturalSource.getHeaderData().getCodepage();
			}
			return EMPTY_STRING;
		} catch (NaturalLibraryException nle) {
			return EMPTY_STRING;
		} catch (NaturalObjectException noe) {
			return EMPTY_STRING;
		}
	}
	
    /**
     * Navigator containers count the children they report; plain workspace containers count their
     * direct members. Everything else, and any CoreException, gives -1.
     */
    public static int getCount(Object object) {
        Object obj = DetailsViewItem.getEmbeddedObject(object);
        if (obj == null) {
            return -1;
        }
        if (obj instanceof INaturalNavigatorContainer) {
            return ((INaturalNavigatorContainer) obj).getChildren(true).length;
        }
        if (!(obj instanceof IContainer)) {
            return -1;
        }
        try {
            // The NONE flag lists the container's ordinary direct members only.
            IResource resources[] = ((IContainer) obj).members(IContainer.NONE);
            return resources.length;
        }
        catch (CoreException e) {
        }
        return -1;
    }

    /**
     * Group folders report a size only when virtual: the sum of their child files' lengths.
     * Example: children of 1200 and 800 bytes give 2000. A sum of 0, or a non-virtual group
     * folder, gives -1.
     */
    public static long getSize(Object object) {
        Object obj = DetailsViewItem.getEmbeddedObject(object);
        if (obj == null) {
            return -1;
        }
        if (obj instanceof INaturalNavigatorGroupFolder) {
            INaturalNavigatorGroupFolder naturalNavigatorGroupFolder = (INaturalNavigatorGroupFolder) obj;
            if (!naturalNavigatorGroupFolder.isVirtual()) {
                return -1;
            }
            int sizes = 0;
            for (IResource resource : naturalNavigatorGroupFolder.getChildResources()) {
                if (resource instanceof IFile) {
                    try {
                        IFileStore fileStore = EFS.getStore(resource.getLocationURI());
                        // Each length is cast to int and summed in an int, and a file whose store
                        // cannot be read is skipped.
                        sizes += (int) fileStore.fetchInfo().getLength();
                    }
                    catch (CoreException e) {
                    }
                }
            }
            if (sizes == 0) {
                return -1;
            }
            return sizes;
        }
        // Adapts the original argument rather than the embedded object, and reports a plain file's
        // length, or -1 when there is no file or on CoreException.
        if (!(object instanceof IAdaptable)) {
            return -1;
        }
        IFile file = ((IAdaptable) object).getAdapter(IFile.class);
        if (file == null) {
            return -1;
        }
        try {
            IFileStore fileStore = EFS.getStore(file.getLocationURI());
            return fileStore.fetchInfo().getLength();
        }
        catch (CoreException e) {
        }
        return -1;
    }
    
    /**
     * Files report their Natural type description. Folders are classified by the first check that
     * matches, so a subfolder or group folder inside a library is never reported as a library.
     * Folders outside a Natural project, unmatched folders and other resources fall back to the
     * resource's class name.
     */
    public static String getType(Object object) {
        if (!(object instanceof IAdaptable)) {
            return EMPTY_STRING;
        }
        IResource resource = ((IAdaptable) object).getAdapter(IResource.class);
        if (resource instanceof IFile) {
            try {
                return NaturalObject.create((IFile) resource).getType().getDesc();
            } catch (NaturalLibraryException nle) {
            } catch (NaturalObjectException noe) {
            }
        } else if (resource instanceof IFolder) {
            // Without a Natural project, none of the structure checks below can run.
            INaturalProject naturalProject = NaturalProject.getNaturalProject(((IFolder) resource).getProject());
            if (naturalProject == null) {
                return resource.getClass().getSimpleName();
            }
            NaturalProjectStructure projectStructure = naturalProject.getProjectStructure();
            if (NaturalLibrary.isSubFolder((IFolder) resource)) {
                return "Subfolder"; //$NON-NLS-1$
            }
            if (NaturalLibrary.isGroupNameFolder((IFolder) resource)) {
                return "Group Folder"; //$NON-NLS-1$
            }
            if (projectStructure.isLibrary((IFolder) resource)) {
                return "Library"; //$NON-NLS-1$
            }
            if (projectStructure.findNaturalLibrary((IFolder) resource) != null) {
                return "Library Folder"; //$NON-NLS-1$
            }
            if (projectStructure.isLibraryRootFolder((IFolder) resource)) {
                return "Root Folder"; //$NON-NLS-1$
            }
        } else if (resource instanceof IProject) {
            // Projects that are not Natural projects fall through to the class-name fallback.
            if (NaturalProject.getNaturalProject((IProject) resource) != null) {
                return "Natural Project"; //$NON-NLS-1$
            }
        }
        return resource == null ? EMPTY_STRING : resource.getClass().getSimpleName();
    }
    
    /**
     * Reads the source header's structured flag: structured sources show "Structured", all others
     * "Reporting", and non-files or failed lookups give an empty string.
     */
    public static String getMode(Object object) {
        IResource resource = getResource(object);
        if (!(resource instanceof IFile)) {
            return EMPTY_STRING;
        }
        try {
            INaturalSource naturalSource = NaturalSource.create((IFile) resource);
            if (naturalSource.getHeaderData().isStructured()) {
                return "Structured"; //$NON-NLS-1$
            }
            return "Reporting"; //$NON-NLS-1$
        } catch (NaturalLibraryException nle) {
        } catch (NaturalObjectException noe) {
        }
        return EMPTY_STRING;
    }

}
