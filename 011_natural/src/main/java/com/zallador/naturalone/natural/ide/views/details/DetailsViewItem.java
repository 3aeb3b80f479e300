package com.zallador.naturalone.natural.ide.views.details;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;

/**
 * One row of the details view: the selected object (a resource or anything that adapts to one)
 * and the raw values that EDetailsViewColumn.getValue stores for it.
 */
public class DetailsViewItem implements IDetailsViewItem, IAdaptable {

    private static final String SEPARATOR = "\t"; //$NON-NLS-1$

    private final Object embeddedObject;
    private final Map<EDetailsViewColumn, Object> values = new EnumMap<EDetailsViewColumn, Object>(EDetailsViewColumn.class);
    private IDetailsViewItemChangeMonitor monitor;

    public DetailsViewItem(Object embeddedObject) {
        this.embeddedObject = embeddedObject;
    }

    /**
     * The object that a row stands for: the embedded object of a DetailsViewItem, any other object
     * itself.
     */
    public static Object getEmbeddedObject(Object object) {
        if (object instanceof DetailsViewItem) {
            return ((DetailsViewItem) object).embeddedObject;
        }
        return object;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object getAdapter(Class cls) {
        if (cls.isInstance(embeddedObject)) {
            return embeddedObject;
        }
        if (embeddedObject instanceof IAdaptable) {
            return ((IAdaptable) embeddedObject).getAdapter(cls);
        }
        return null;
    }

    public void setValue(EDetailsViewColumn column, Object value) {
        values.put(column, value);
    }

    public Object getValue(EDetailsViewColumn column) {
        return values.get(column);
    }

    public void monitorChanges(IDetailsViewItemChangeMonitor changeMonitor) {
        this.monitor = changeMonitor;
    }

    /** Tells the monitor, if any, that the item's resource changed. */
    void changed() {
        if (monitor != null) {
            monitor.itemChanged(this);
        }
    }

    /** The raw values of the columns whose titles the tab-separated title line names, tab-separated. */
    public String getContents(String columnTitles) {
        StringBuilder sb = new StringBuilder();
        for (String title : columnTitles.split(SEPARATOR)) {
            for (EDetailsViewColumn column : EDetailsViewColumn.getColumns()) {
                if (column.getTitle().equals(title)) {
                    Object value = values.get(column);
                    sb.append(SEPARATOR).append(value == null ? "" : value); //$NON-NLS-1$
                }
            }
        }
        return sb.length() > 0 ? sb.substring(SEPARATOR.length()) : ""; //$NON-NLS-1$
    }

    /** The title line for the given titles, headed by the item's name. */
    public String getTitleLine(String columnTitles) {
        return getEmbeddedObjectName() + SEPARATOR + columnTitles;
    }

    public String getEmbeddedObjectName() {
        IResource resource = (IResource) getAdapter(IResource.class);
        return resource != null ? resource.getName() : String.valueOf(embeddedObject);
    }
}
