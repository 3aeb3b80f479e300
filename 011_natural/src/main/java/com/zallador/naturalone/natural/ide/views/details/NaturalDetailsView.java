/*
 * Shows the details view as a table whose rows are the workspace resources among the objects
 * selected in other parts. Its columns are the EDetailsViewColumn values that this selection uses.
 * Refresh rebuilds everything in one pass: it computes each row's values into texts and rebuilds
 * the table columns, and the label provider reads the values back by column ordinal. A workspace
 * listener watches for changed resources, and on the UI thread each affected item calls back
 * itemChanged, which recomputes only that row. Pinning freezes the selection against selection
 * events.
 */
package com.zallador.naturalone.natural.ide.views.details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;

/**
 * The details view: a table with one row per object selected in another part (Project Explorer,
 * navigator) and one column per EDetailsViewColumn that has a value for any row. A pinned view
 * keeps its selection; with the change monitor on, a changed resource refreshes its row.
 */
public class NaturalDetailsView extends ViewPart implements INaturalDetailsView, IDetailsViewItemChangeMonitor {

    private TableViewer viewer;
    private boolean pinned;
    private boolean autoRefresh = true;
    /**
     * Starts empty, so a refresh before any selection shows no rows.
     */
    private ISelection selection = StructuredSelection.EMPTY;
    /**
     * Replaced, not cleared, on each refresh; the viewer's input is the current list.
     */
    private List<DetailsViewItem> items = new ArrayList<DetailsViewItem>();
    /**
     * Keyed by row item, holding every column's text indexed by the column's ordinal, not only the
     * shown columns.
     */
    private final Map<Object, String[]> texts = new HashMap<Object, String[]>();
    /**
     * Maps table column index to column: table column i shows shownColumns[i].
     */
    private EDetailsViewColumn[] shownColumns = new EDetailsViewColumn[0];

    private final ISelectionListener selectionListener = new ISelectionListener() {
        public void selectionChanged(IWorkbenchPart part, ISelection newSelection) {
            // Events from this view, pinned state, non-structured and empty selections are
            // ignored, so clicking elsewhere without a selection keeps the rows.
            if (part != NaturalDetailsView.this && !pinned && newSelection instanceof IStructuredSelection
                    && !newSelection.isEmpty()) {
                selection = newSelection;
                // With auto refresh off the selection is only stored; the Show action or a later
                // refresh displays it.
                if (autoRefresh) {
                    refresh();
                }
            }
        }
    };

    private final IResourceChangeListener resourceListener = new IResourceChangeListener() {
        public void resourceChanged(final IResourceChangeEvent event) {
            // A null delta carries no resource changes, and before createPartControl there are no
            // rows.
            if (event.getDelta() == null || viewer == null) {
                return;
            }
            final List<DetailsViewItem> changed = new ArrayList<DetailsViewItem>();
            // Scans a copy of the items, since refresh may replace the list while a change is
            // being handled.
            for (DetailsViewItem item : new ArrayList<DetailsViewItem>(items)) {
                IResource resource = (IResource) item.getAdapter(IResource.class);
                // A resource counts as changed when the delta has any entry for its full path.
                if (resource != null && event.getDelta().findMember(resource.getFullPath()) != null) {
                    changed.add(item);
                }
            }
            // The item callbacks reach the table, which must be touched on the UI thread.
            viewer.getControl().getDisplay().asyncExec(new Runnable() {
                public void run() {
                    for (DetailsViewItem item : changed) {
                        item.changed();
                    }
                }
            });
        }
    };

    public void createPartControl(Composite parent) {
        setPartName(Messages.NaturalDetailsView_DefaultTitle);
        viewer = new TableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
        viewer.getTable().setHeaderVisible(true);
        viewer.getTable().setLinesVisible(true);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new DetailsLabelProvider());

        // A check box; its checked state sets pinned.
        final IAction pin = new Action(Messages.NaturalDetailsView_PinDetails, IAction.AS_CHECK_BOX) {
            public void run() {
                setPinned(isChecked());
            }
        };
        IAction show = new Action(Messages.NaturalDetailsView_ShowDetails) {
            public void run() {
                // Reads the page selection directly, so it works even when the view is pinned. An
                // empty selection keeps the rows shown before but still recomputes their values.
                ISelection current = getSite().getPage().getSelection();
                if (current instanceof IStructuredSelection && !current.isEmpty()) {
                    selection = current;
                }
                refresh();
            }
        };
        getViewSite().getActionBars().getToolBarManager().add(show);
        getViewSite().getActionBars().getToolBarManager().add(pin);

        // The post-selection event follows a selection only after it settles, so rapid moves cause
        // fewer refreshes.
        getSite().getPage().addPostSelectionListener(selectionListener);
        setChangeMonitor(true);
        // Here an empty structured selection is accepted, which gives an empty table.
        ISelection current = getSite().getPage().getSelection();
        if (current instanceof IStructuredSelection) {
            selection = current;
        }
        refresh();
    }

    /** Computes every column's value for each selected object and shows the columns in use. */
    public void refresh() {
        // Refreshes before the part exists or after it is disposed are ignored.
        if (viewer == null || viewer.getControl().isDisposed()) {
            return;
        }
        items = new ArrayList<DetailsViewItem>();
        texts.clear();
        // The used-column state is reset before any value is computed, so the used columns read
        // below reflect only the rows of this refresh.
        EDetailsViewColumn.setColumnsUnused();
        if (selection instanceof IStructuredSelection) {
            for (Object element : ((IStructuredSelection) selection).toList()) {
                DetailsViewItem item = new DetailsViewItem(element);
                if (item.getAdapter(IResource.class) == null) {
                    continue; // the columns describe workspace resources only
                }
                // Only items that are shown get the change callback.
                item.monitorChanges(this);
                items.add(item);
                texts.put(item, values(item));
            }
        }
        // Columns are rebuilt from scratch, so a selection that fills other columns gets a
        // different table layout.
        shownColumns = EDetailsViewColumn.getUsedColumns();
        for (TableColumn column : viewer.getTable().getColumns()) {
            column.dispose();
        }
        for (EDetailsViewColumn column : shownColumns) {
            TableColumn tableColumn = new TableColumn(viewer.getTable(), column.getAlignment());
            tableColumn.setText(column.getTitle());
            tableColumn.setWidth(column.getWidth());
        }
        viewer.setInput(items);
        viewer.refresh();
    }

    private static String[] values(DetailsViewItem item) {
        // The library names are cached for files until reset, so each row computes its own.
        EDetailsViewColumn.resetResourceLibrary();
        // getColumnText reads this array by column ordinal, so each value must sit at its column's
        // ordinal.
        EDetailsViewColumn[] columns = EDetailsViewColumn.getColumns();
        String[] values = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            values[i] = columns[i].getValue(item);
        }
        return values;
    }

    public void itemChanged(IDetailsViewItem item) {
        if (viewer != null && !viewer.getControl().isDisposed()) {
            // Recomputes the texts of one row only. The shown columns stay as they are, so a value
            // in a column that is not shown appears only after the next full refresh.
            texts.put(item, values((DetailsViewItem) item));
            // Null properties make the viewer refresh all labels of that row.
            viewer.update(item, null);
        }
    }

    public void setFocus() {
        viewer.getControl().setFocus();
    }

    public void dispose() {
        // Both listeners are removed so that neither touches the disposed table.
        getSite().getPage().removePostSelectionListener(selectionListener);
        setChangeMonitor(false);
        super.dispose();
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public ISelectionListener getSelectionListener() {
        return selectionListener;
    }

    public ISelection getSelection() {
        return selection;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setChangeMonitor(boolean show) {
        // Removing first means that repeated calls with true never register the listener twice.
        ResourcesPlugin.getWorkspace().removeResourceChangeListener(resourceListener);
        if (show) {
            // POST_CHANGE events carry the delta that the listener searches.
            ResourcesPlugin.getWorkspace().addResourceChangeListener(resourceListener, IResourceChangeEvent.POST_CHANGE);
        }
    }

    private class DetailsLabelProvider extends LabelProvider implements ITableLabelProvider {

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }

        public String getColumnText(Object element, int columnIndex) {
            String[] values = texts.get(element);
            // A missing row or a column index beyond the shown columns gives an empty cell instead
            // of an exception.
            if (values == null || columnIndex >= shownColumns.length) {
                return ""; //$NON-NLS-1$
            }
            return values[shownColumns[columnIndex].ordinal()];
        }
    }
}
