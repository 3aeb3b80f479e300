/*
 * Shows every collectable event type as a checkbox row in a titled group and lets callers read,
 * set and watch the checked types. createControls builds the viewer, so it must run before any
 * other method, since all of them use the viewer.
 */
package com.zallador.naturalone.natural.profiler.ui;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * A titled check list of the event types that can be collected.
 */
public class EventSection {

	private final String title;
	private CheckboxTableViewer viewer;

	public EventSection(String title) {
		this.title = title;
	}

	public void createControls(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(title);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		group.setLayout(new GridLayout(1, false));
		viewer = CheckboxTableViewer.newCheckList(group, SWT.BORDER | SWT.V_SCROLL);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				// Turns the constant name into a label: FOO_BAR becomes foo bar, then Foo bar.
				String name = ((EEventType) element).name().replace('_', ' ').toLowerCase();
				return Character.toUpperCase(name.charAt(0)) + name.substring(1);
			}
		});
		// The input is set only here and is never refreshed afterwards.
		viewer.setInput(EEventType.collectableEvents());
	}

	public void addCheckStateListener(ICheckStateListener listener) {
		viewer.addCheckStateListener(listener);
	}

	public Collection<EEventType> getSelectedEventTypes() {
		List<EEventType> selected = new ArrayList<EEventType>();
		// Returns a new list in table order, so changing it does not touch the checks.
		for (Object element : viewer.getCheckedElements()) {
			selected.add((EEventType) element);
		}
		return selected;
	}

	public void setSelectedEventTypes(Collection<EEventType> eventTypes) {
		// Checks exactly the given types and clears every other row. Types that have no row are
		// ignored.
		viewer.setCheckedElements(eventTypes.toArray());
	}
}
