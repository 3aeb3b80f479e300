/*
 * Shows one profiler session as a read-only table of its events. init accepts only a
 * ProfilerModelEditorInput and takes the part name and tool tip from it. createPartControl then
 * adds one column per ProfilerColumn constant, copies the session model's events into a list and
 * hands that list to the viewer. Saving does nothing and the editor is never dirty.
 */
package com.zallador.naturalone.natural.profiler.editor;

import com.zallador.naturalone.natural.profiler.editor.columns.ProfilerColumn;
import com.zallador.naturalone.natural.profiler.model.IBaseEvent;
import com.zallador.naturalone.natural.profiler.model.IEventModel;
import com.zallador.naturalone.natural.profiler.model.internal.IEnumerateEvents;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * The profiler editor: the events of one session (ProfilerModelEditorInput) in a table with the
 * columns of ProfilerColumn.
 */
public class ProfilerEditor extends EditorPart {

	public static final String ID = "com.zallador.naturalone.natural.profiler"; //$NON-NLS-1$

	private TableViewer viewer;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// Other inputs are rejected before setSite, so the cast in createPartControl cannot fail.
		if (!(input instanceof ProfilerModelEditorInput)) {
			throw new PartInitException("Not a profiler session: " + input); //$NON-NLS-1$
		}
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		setTitleToolTip(input.getToolTipText());
	}

	@Override
	public void createPartControl(Composite parent) {
		// MULTI lets several events be selected at once, and FULL_SELECTION highlights whole rows.
		viewer = new TableViewer(parent, SWT.FULL_SELECTION | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		// Columns follow the declaration order of the enum constants.
		for (ProfilerColumn column : ProfilerColumn.values()) {
			TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.LEFT);
			viewerColumn.getColumn().setText(column.getHeader());
			viewerColumn.getColumn().setWidth(column.getWidth());
			viewerColumn.setLabelProvider(new TraceColumnLabelProvider(column));
		}
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		// Filled once here; this class never refills it, so the table shows the events present
		// when the control was created.
		final List<IBaseEvent> events = new ArrayList<IBaseEvent>();
		((ProfilerModelEditorInput) getEditorInput()).getDescriptor().getProfilerModel()
				.enumerateEvents(new IEnumerateEvents() {
					@Override
					public void beginEnumeration(IEventModel session, int count) {
					}

					@Override
					public boolean enumerateEvent(IEventModel session, IBaseEvent event) {
						events.add(event);
						return false;
					}

					@Override
					public Object endEnumeration(IEventModel session) {
						return null;
					}
				});
		viewer.setInput(events);
		// Makes the selected events available to other workbench parts through the site's
		// selection service.
		getSite().setSelectionProvider(viewer);
	}

	@Override
	public void setFocus() {
		// viewer exists only after createPartControl, which the workbench calls before giving the
		// part focus.
		viewer.getControl().setFocus();
	}

	/**
	 * Nothing to save: the table only displays the session.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
