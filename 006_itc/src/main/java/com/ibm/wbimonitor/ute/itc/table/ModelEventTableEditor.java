/*
 * Builds the form section where a model event is composed, and turns the composed event into a
 * Common Base Event. createTableEditor makes the widgets and ties each viewer object (combo, table
 * and tree viewers) to its SWT control by a change listener, so changing a viewer's elements
 * refreshes its control. It then selects the first monitor context, which fills the event combo
 * and shows a copy of the first event in currentEvent, the object the cell modifiers edit. Add and
 * Save call composeEvent, which copies currentEvent and builds its CBE through createEvent as a
 * DOM document. setModelFile must run before createTableEditor for the combos to be filled. Part
 * values with predicate paths are written by setValues, setNode and child, which turn the
 * predicates into indexed steps and make missing elements.
 */
package com.ibm.wbimonitor.ute.itc.table;

import com.ibm.wbimonitor.ute.itc.ITCMessages;
import com.ibm.wbimonitor.ute.itc.Logger;
import com.ibm.wbimonitor.ute.itc.emitter.EventPathPreProcessor;
import com.ibm.wbimonitor.ute.itc.emitter.EventPathPreProcessor.IPredicateFinder;
import com.ibm.wbimonitor.ute.itc.emitter.EventPathPreProcessor.SetNode;
import com.ibm.wbimonitor.ute.itc.list.EmitterEventListEditor;
import com.ibm.wbimonitor.ute.itc.list.EmitterEventListItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.util.EventFormatter;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Composes a model event: the monitor context and event combos, the predefined CBE fields, the
 * context data, the event parts with the tree of the selected part's elements, and the event's
 * extended data. The composed event, with the Common Base Event built from these values, is
 * added to the emitter list or replaces the list's selected event.
 */
public class ModelEventTableEditor {


	/** Column properties: name, type (or id of a part), value (or type of a part), path. */
	private static final List<String> COLUMN_NAMES = Arrays.asList("name", "type", "value", "path"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private final FormPage formPage;
	/**
	 * Used only to name the model in the error logged by setModelFile, so it should be set before
	 * that call.
	 */
	private String modelFileName;
	private IFile modelFile;
	/**
	 * Stays null when the model cannot be read; createTableEditor then fills no combo.
	 */
	private MonitorModelEvents monitorModelEvents;
	/**
	 * Receives the events composed by Add and Save; it has to be set before either button is
	 * pressed.
	 */
	private EmitterEventListEditor emitterListEditor;

	/** The event being composed: a copy of the model's event. */
	private EventDefinition currentEvent;

	/**
	 * Each viewer object keeps its elements and notifies the listeners added in createTableEditor.
	 * modelXsdTreeViewer backs the part elements tree and modelEventTreeViewer the extended data
	 * tree.
	 */
	private final MonitorContextComboViewer monitorContextComboViewer = new MonitorContextComboViewer();
	private final EventComboViewer eventComboViewer = new EventComboViewer();
	private final PredefinedDataTableViewer predefinedDataTableViewer = new PredefinedDataTableViewer();
	private final ContextDataTableViewer contextDataTableViewer = new ContextDataTableViewer();
	private final EventPartsTableViewer eventPartsTableViewer = new EventPartsTableViewer();
	private final ModelEventTreeViewer modelEventTreeViewer = new ModelEventTreeViewer();
	private final ModelEventTreeViewer modelXsdTreeViewer = new ModelEventTreeViewer();

	/**
	 * Created by createTableEditor and null until then, so editEvent and the tree getters need
	 * that call first.
	 */
	private Combo contextCombo;
	private Combo eventCombo;
	private TableViewer predefinedTable;
	private TableViewer contextDataTable;
	private TableViewer partsTable;
	private TreeViewer cbeTreeViewer;
	private TreeViewer xsdTreeViewer;

	public ModelEventTableEditor(FormPage formPage) {
		this.formPage = formPage;
	}

	/**
	 * Every viewer uses these names as column properties, so a property maps back to its column
	 * index by indexOf, as the context data cell modifier does.
	 */
	public List<String> getColumnNames() {
		return COLUMN_NAMES;
	}

	public void setModelFileName(String modelFileName) {
		this.modelFileName = modelFileName;
	}

	/**
	 * Reads the model's events; an unreadable model leaves the combos empty.
	 */
	public void setModelFile(IFile modelFile) {
		// The file is kept even when reading it fails.
		this.modelFile = modelFile;
		try {
			// The finally closes the stream whether load succeeds or throws. An exception from
			// getContents, load or close is logged, and monitorModelEvents keeps its earlier
			// value.
			InputStream in = modelFile.getContents();
			try {
				monitorModelEvents = LoadModelEvents.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Logger.log(IStatus.ERROR, "Cannot read the monitor model " + modelFileName, e); //$NON-NLS-1$
		}
	}

	public void setEmitterListEditor(EmitterEventListEditor emitterListEditor) {
		this.emitterListEditor = emitterListEditor;
	}

	public PredefinedDataTableViewer getPredefinedDataTableViewer() {
		return predefinedDataTableViewer;
	}

	public EventPartsTableViewer getEventPartsTableViewer() {
		return eventPartsTableViewer;
	}

	public ModelEventTreeViewer getModelEventTreeViewer() {
		return modelEventTreeViewer;
	}

	public ModelEventTreeViewer getModelXsdTreeViewer() {
		return modelXsdTreeViewer;
	}

	public TreeViewer getCbeTreeViewer() {
		return cbeTreeViewer;
	}

	public TreeViewer getXsdTreeViewer() {
		return xsdTreeViewer;
	}

	/**
	 * Ignored while no event is selected.
	 */
	public void setExtensionName(String extensionName) {
		if (currentEvent != null)
			currentEvent.setExtensionName(extensionName);
	}

	/**
	 * The listeners are all registered before the initial fill at the end, so the first context's
	 * events reach the event combo and the first event reaches the tables.
	 */
	public void createTableEditor(Composite parent, FormToolkit toolkit) {
		Composite combos = toolkit.createComposite(parent, SWT.NONE);
		combos.setLayout(new GridLayout(2, false));
		toolkit.createLabel(combos, ITCMessages.getString("ModelEventTableEditor.context")); //$NON-NLS-1$
		contextCombo = new Combo(combos, SWT.DROP_DOWN | SWT.READ_ONLY);
		contextCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		toolkit.createLabel(combos, ITCMessages.getString("ModelEventTableEditor.event")); //$NON-NLS-1$
		eventCombo = new Combo(combos, SWT.DROP_DOWN | SWT.READ_ONLY);
		eventCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// The combo holds only names, so entries are matched to their definitions by name.
		// updateElement does nothing because a changed context shows no new text.
		monitorContextComboViewer.addChangeListener(new IMonitorContextComboViewer() {
			public void addMonitorContext(MonitorContextDefinition context) {
				contextCombo.add(context.getName());
			}
			public void removeMonitorContext(MonitorContextDefinition context) {
				contextCombo.remove(context.getName());
			}
			public void clear(ArrayList<MonitorContextDefinition> list) {
				contextCombo.removeAll();
			}
			public void updateElement(MonitorContextDefinition context) {
			}
		});
		// EventComboViewer.removeAllEvents calls clear before emptying its list; this listener
		// ignores that list and simply empties the combo.
		eventComboViewer.addChangeListener(new IEventComboViewer() {
			public void addEvent(EventDefinition event) {
				eventCombo.add(event.getEventName());
			}
			public void removeEvent(EventDefinition event) {
				eventCombo.remove(event.getEventName());
			}
			public void clear(ArrayList<EventDefinition> list) {
				eventCombo.removeAll();
			}
			public void updateElement(EventDefinition event) {
			}
		});
		// The context viewer gets the combo and the event viewer. The first event, if there is
		// one, is then selected and shown. With no events, currentEvent is cleared and every table
		// and tree is emptied, so Add and Save do nothing.
		contextCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				monitorContextComboViewer.updateMonitorContextSelection(contextCombo, eventComboViewer);
				if (eventCombo.getItemCount() > 0) {
					// A programmatic select sends no selection event in SWT, so selectEvent is
					// called directly.
					eventCombo.select(0);
					selectEvent(eventComboViewer.getEvent(eventCombo.getText()));
				} else {
					currentEvent = null;
					predefinedDataTableViewer.removeAllElements();
					contextDataTableViewer.removeAllElements();
					eventPartsTableViewer.removeAllElements();
					modelXsdTreeViewer.removeAllElements();
					modelEventTreeViewer.removeAllElements();
				}
			}
		});
		eventCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The event is looked up by the combo text; getEvent returns null for an unknown
				// name, and selectEvent ignores that.
				selectEvent(eventComboViewer.getEvent(eventCombo.getText()));
			}
		});

		toolkit.createLabel(parent, ITCMessages.getString("ModelEventTableEditor.predefined")); //$NON-NLS-1$
		// Three columns, 130 pixels high. Only the value column, index 2, has a cell editor.
		predefinedTable = createTable(parent, 3, 130);
		predefinedTable.setLabelProvider(new PredefinedDataLabelProvider());
		predefinedTable.setCellModifier(new PredefinedDataCellModifier(this));
		predefinedTable.setCellEditors(new CellEditor[] { null, null, new TreeDialogCellEditor(predefinedTable.getTable()) });
		predefinedDataTableViewer.addChangeListener(new IPredefinedDataTableViewer() {
			public void addElement(PredefinedData element) {
				predefinedTable.refresh();
			}
			public void removeElement(PredefinedData element) {
				predefinedTable.refresh();
			}
			public void clear() {
				predefinedTable.refresh();
			}
			public void updateElement(PredefinedData element) {
				predefinedTable.update(element, null);
			}
		});
		predefinedTable.setInput(predefinedDataTableViewer.getElements());

		toolkit.createLabel(parent, ITCMessages.getString("ModelEventTableEditor.contextdata")); //$NON-NLS-1$
		contextDataTable = createTable(parent, 3, 60);
		contextDataTable.setLabelProvider(new ContextDataLabelProvider());
		contextDataTable.setCellModifier(new ICellModifier() {
			public boolean canModify(Object element, String property) {
				// Index 2 of COLUMN_NAMES is "value", so only that column can be edited.
				return COLUMN_NAMES.indexOf(property) == 2;
			}
			public Object getValue(Object element, String property) {
				// Builds a new label provider for each call and returns the cell's text; for the
				// value column that is getValue.
				return new ContextDataLabelProvider().getColumnText(element, COLUMN_NAMES.indexOf(property));
			}
			public void modify(Object element, String property, Object value) {
				// JFace passes the TableItem, not the element, to modify, so the ContextData is
				// taken from its data. The trimmed value is stored, and elementChanged makes the
				// listener below update just that row.
				ContextData data = (ContextData) ((TableItem) element).getData();
				data.setValue(((String) value).trim());
				contextDataTableViewer.elementChanged(data);
			}
		});
		contextDataTable.setCellEditors(new CellEditor[] { null, null, new TreeDialogCellEditor(contextDataTable.getTable()) });
		contextDataTableViewer.addChangeListener(new IContextDataTableViewer() {
			public void addElement(ContextData element) {
				contextDataTable.refresh();
			}
			public void removeElement(ContextData element) {
				contextDataTable.refresh();
			}
			public void clear() {
				contextDataTable.refresh();
			}
			public void updateElement(ContextData element) {
				contextDataTable.update(element, null);
			}
		});
		contextDataTable.setInput(contextDataTableViewer.getElements());

		toolkit.createLabel(parent, ITCMessages.getString("ModelEventTableEditor.parts")); //$NON-NLS-1$
		// Four columns titled name, id, type and path. Only the path column, index 3, has a text
		// editor.
		partsTable = createTable(parent, 4, 60);
		partsTable.setLabelProvider(new EventPartsLabelProvider());
		partsTable.setCellModifier(new EventPartsCellModifier(this));
		partsTable.setCellEditors(new CellEditor[] { null, null, null, new TextCellEditor(partsTable.getTable()) });
		eventPartsTableViewer.addChangeListener(new IEventPartsTableViewer() {
			public void addElement(EventPart element) {
				partsTable.refresh();
			}
			public void removeElement(EventPart element) {
				partsTable.refresh();
			}
			public void clear() {
				partsTable.refresh();
			}
			public void updateElement(EventPart element) {
				partsTable.update(element, null);
			}
		});
		partsTable.setInput(eventPartsTableViewer.getElements());
		partsTable.getTable().addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Each selection passes the table and the part elements tree model to the parts
				// viewer.
				eventPartsTableViewer.updateEventSelection(partsTable.getTable(), modelXsdTreeViewer);
			}
		});

		toolkit.createLabel(parent, ITCMessages.getString("ModelEventTableEditor.partelements")); //$NON-NLS-1$
		// Both trees come from createTree; each gets its own cell modifier and a dialog editor on
		// the value column only.
		xsdTreeViewer = createTree(parent, modelXsdTreeViewer);
		xsdTreeViewer.setCellModifier(new XsdTreeCellModifier(this));
		xsdTreeViewer.setCellEditors(new CellEditor[] { null, null, new TreeDialogCellEditor(xsdTreeViewer.getTree()) });

		toolkit.createLabel(parent, ITCMessages.getString("ModelEventTableEditor.extendeddata")); //$NON-NLS-1$
		cbeTreeViewer = createTree(parent, modelEventTreeViewer);
		cbeTreeViewer.setCellModifier(new EventTreeCellModifier(this));
		cbeTreeViewer.setCellEditors(new CellEditor[] { null, null, new TreeDialogCellEditor(cbeTreeViewer.getTree()) });

		Composite buttons = toolkit.createComposite(parent, SWT.NONE);
		buttons.setLayout(new GridLayout(2, false));
		Button addButton = toolkit.createButton(buttons, ITCMessages.getString("ModelEventTableEditor.add"), SWT.PUSH); //$NON-NLS-1$
		addButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				EventDefinition event = composeEvent();
				if (event != null)
					emitterListEditor.addEmitterEvent(new EmitterEventListItem(event));
			}
		});
		Button saveButton = toolkit.createButton(buttons, ITCMessages.getString("ModelEventTableEditor.save"), SWT.PUSH); //$NON-NLS-1$
		saveButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				EventDefinition event = composeEvent();
				if (event != null)
					emitterListEditor.saveEmitterEvent(event);
			}
		});

		// Runs only if setModelFile read the model before this call. Sending a Selection event
		// with no event object runs the context combo's listener, which select alone would not do.
		if (monitorModelEvents != null) {
			// The contexts array is copied into a new ArrayList for the viewer.
			monitorContextComboViewer.addMonitorContexts(new ArrayList<MonitorContextDefinition>(Arrays.asList(monitorModelEvents.getMonitorContexts())));
			if (contextCombo.getItemCount() > 0) {
				contextCombo.select(0);
				contextCombo.notifyListeners(SWT.Selection, null);
			}
		}
	}

	/**
	 * Makes a single-selection table. Column 2 is 140 pixels wide and the others 110: for the
	 * parts table, name, id and path get 110 and type gets 140.
	 */
	private TableViewer createTable(Composite parent, int columns, int height) {
		Table table = new Table(parent, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = height;
		table.setLayoutData(gd);
		for (int i = 0; i < columns; i++) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			// Only the parts table has four columns, so columns == 4 selects the part titles.
			column.setText(columnTitle(columns == 4, i));
			column.setWidth(i == 2 ? 140 : 110);
		}
		TableViewer viewer = new TableViewer(table);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		// All four properties are set even on three-column tables; the fourth then has no column.
		setColumnProperties(viewer);
		return viewer;
	}

	/**
	 * The content provider reads the model object directly. getChildren, getParent and hasChildren
	 * cast to ExtendedDataElement, so every element of the tree must be one.
	 */
	private TreeViewer createTree(Composite parent, final ModelEventTreeViewer model) {
		Tree tree = new Tree(parent, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		tree.setHeaderVisible(true);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = 90;
		tree.setLayoutData(gd);
		for (int i = 0; i < 3; i++) {
			TreeColumn column = new TreeColumn(tree, SWT.LEFT);
			column.setText(columnTitle(false, i));
			column.setWidth(i == 2 ? 140 : 110);
		}
		final TreeViewer viewer = new TreeViewer(tree);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				return model.getElements().toArray();
			}
			public Object[] getChildren(Object parentElement) {
				return ((ExtendedDataElement) parentElement).getChildExtendedDataElements().toArray();
			}
			public Object getParent(Object element) {
				return ((ExtendedDataElement) element).getParent();
			}
			public boolean hasChildren(Object element) {
				return !((ExtendedDataElement) element).getChildExtendedDataElements().isEmpty();
			}
			public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			}
			public void dispose() {
			}
		});
		viewer.setLabelProvider(new EventTreeLabelProvider());
		setColumnProperties(viewer);
		model.addChangeListener(new IExtendedDataTreeViewer() {
			public void addElement(ExtendedDataElement element) {
				// After an add the whole tree is expanded so that nested elements show without a
				// click.
				viewer.refresh();
				viewer.expandAll();
			}
			public void removeElement(ExtendedDataElement element) {
				viewer.refresh();
			}
			public void clear() {
				viewer.refresh();
			}
			public void updateElement(ExtendedDataElement element) {
				viewer.update(element, null);
			}
		});
		// getElements ignores the input and reads the model, so a refresh alone shows the model's
		// changes.
		viewer.setInput(model);
		return viewer;
	}

	private void setColumnProperties(ColumnViewer viewer) {
		viewer.setColumnProperties(COLUMN_NAMES.toArray(new String[COLUMN_NAMES.size()]));
	}

	/**
	 * index must be below the key count: 4 for parts, 3 otherwise. For example, columnTitle(true,
	 * 1) looks up ModelEventTableEditor.column.id.
	 */
	private static String columnTitle(boolean part, int index) {
		String[] keys = part ? new String[] { "name", "id", "type", "path" } : new String[] { "name", "type", "value" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		return ITCMessages.getString("ModelEventTableEditor.column." + keys[index]); //$NON-NLS-1$
	}

	/**
	 * Starts composing a copy of the model's event.
	 */
	private void selectEvent(EventDefinition modelEvent) {
		// A null event leaves the shown event and currentEvent as they were.
		if (modelEvent != null)
			showEvent(new EventDefinition(modelEvent));
	}

	/**
	 * Every viewer is refilled from the event. The part elements tree is emptied because no part
	 * is selected yet, and missing extended data empties its tree.
	 */
	private void showEvent(EventDefinition event) {
		currentEvent = event;
		predefinedDataTableViewer.addElements(event.getPredefinedData());
		contextDataTableViewer.addElements(event.getContextData());
		eventPartsTableViewer.addElements(event.getEventParts());
		modelXsdTreeViewer.removeAllElements();
		if (event.getExtendedDataElements() != null)
			modelEventTreeViewer.addElements(event.getExtendedDataElements());
		else
			modelEventTreeViewer.removeAllElements();
	}

	/**
	 * Shows an event of the script for editing: its context and event are selected, and its
	 * values are shown. An event read from a script file carries only its predefined values, so
	 * the model's parts are shown for it.
	 */
	public void editEvent(EventDefinition event) {
		// Returns without a change when the event's context is not in the combo, or (below) its
		// event is not among that context's events.
		if (contextCombo.indexOf(event.getMonitorContextName()) < 0)
			return;
		contextCombo.select(contextCombo.indexOf(event.getMonitorContextName()));
		// Called directly, as in the context combo's listener, because select sends no selection
		// event; the model's event is then found in eventComboViewer.
		monitorContextComboViewer.updateMonitorContextSelection(contextCombo, eventComboViewer);
		EventDefinition modelEvent = eventComboViewer.getEvent(event.getEventName());
		if (modelEvent == null)
			return;
		eventCombo.select(eventCombo.indexOf(event.getEventName()));
		// An event with parts is copied as it is; otherwise the model's event is copied and only
		// its predefined values are taken from the script event.
		EventDefinition edited = new EventDefinition(event.getEventParts() != null ? event : modelEvent);
		PredefinedData[] values = event.getPredefinedData();
		// Values are copied by position, values[0] into the first predefined entry and so on. The
		// copy must have at least as many predefined entries as the script event, in the same
		// order.
		for (int i = 0; i < values.length; i++)
			edited.getPredefinedData()[i].setValue(values[i].getValue());
		showEvent(edited);
	}

	/**
	 * The event as composed, with its Common Base Event; null when no event is selected or the
	 * values do not make an event.
	 */
	private EventDefinition composeEvent() {
		if (currentEvent == null)
			return null;
		EventDefinition event = new EventDefinition(currentEvent);
		// The copy gets a new local instance id; the event keeps the one shown, which may be typed.
		event.setLocalInstanceId(currentEvent.getLocalInstanceId());
		try {
			// Any failure while building the CBE is logged and null returned, so Add and Save then
			// do nothing.
			event.setActualEvent(createEvent(event));
		} catch (Exception e) {
			Logger.log(IStatus.ERROR, "Cannot build the event " + event.getEventName(), e); //$NON-NLS-1$
			return null;
		}
		return event;
	}

	/**
	 * Builds the Common Base Event of a composed event: the predefined values become its
	 * attributes, the context data its context data elements, its extended data its extended
	 * data elements, and each part element with a value is set at its path, whose predicates
	 * are expanded into indexed elements and attributes.
	 */
	public static CommonBaseEvent createEvent(EventDefinition event) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().newDocument();
		// The event is built under a CommonBaseEvents root in the CBE namespace, and the last step
		// returns the first event that eventsFromCanonicalXMLDoc reads from this document.
		Element root = doc.createElementNS(EventFormatter.CBE_NS, "CommonBaseEvents"); //$NON-NLS-1$
		doc.appendChild(root);
		Element cbe = doc.createElementNS(EventFormatter.CBE_NS, "CommonBaseEvent"); //$NON-NLS-1$
		root.appendChild(cbe);
		// A null or empty predefined value leaves its attribute absent; the entry's name is the
		// attribute name.
		for (PredefinedData data : event.getPredefinedData()) {
			if (data.getValue() != null && data.getValue().length() > 0)
				cbe.setAttribute(data.getName(), data.getValue());
		}
		if (event.getContextData() != null) {
			// An entry with name orderId, type string and value 42 gives a contextDataElements
			// element with those name and type attributes and a contextValue child holding 42.
			// Entries with no value are skipped.
			for (ContextData data : event.getContextData()) {
				if (data.getValue() == null || data.getValue().length() == 0)
					continue;
				Element context = doc.createElementNS(EventFormatter.CBE_NS, "contextDataElements"); //$NON-NLS-1$
				context.setAttribute("name", data.getName()); //$NON-NLS-1$
				context.setAttribute("type", data.getType()); //$NON-NLS-1$
				Element value = doc.createElementNS(EventFormatter.CBE_NS, "contextValue"); //$NON-NLS-1$
				value.setTextContent(data.getValue());
				context.appendChild(value);
				cbe.appendChild(context);
			}
		}
		// Unlike predefined values and context data, every extended data element is written, with
		// or without a value.
		if (event.getExtendedDataElements() != null) {
			for (ExtendedDataElement data : event.getExtendedDataElements())
				cbe.appendChild(extendedData(doc, "extendedDataElements", data)); //$NON-NLS-1$
		}
		if (event.getEventParts() != null) {
			// One preprocessor serves all parts, but each part gets a fresh expanded map, so two
			// parts with the same first predicate path fill separate elements.
			EventPathPreProcessor preProcessor = new EventPathPreProcessor(EventPathPreProcessor.createXPathPredicateFinder());
			for (EventPart part : event.getEventParts()) {
				if (part.getExtendedDataElements() == null)
					continue;
				Map<String, String> expanded = new HashMap<String, String>();
				for (ExtendedDataElement element : part.getExtendedDataElements())
					setValues(preProcessor, expanded, cbe, element);
			}
		}
		return EventFormatter.eventsFromCanonicalXMLDoc(doc)[0];
	}

	private static Element extendedData(Document doc, String tag, ExtendedDataElement data) {
		// Children are written recursively under the tag children. A noValue type gets no values
		// element.
		Element element = doc.createElementNS(EventFormatter.CBE_NS, tag);
		element.setAttribute("name", data.getName()); //$NON-NLS-1$
		element.setAttribute("type", data.getType()); //$NON-NLS-1$
		if (!"noValue".equals(data.getType())) { //$NON-NLS-1$
			Element value = doc.createElementNS(EventFormatter.CBE_NS, "values"); //$NON-NLS-1$
			value.setTextContent(data.getValue());
			element.appendChild(value);
		}
		for (ExtendedDataElement child : data.getChildExtendedDataElements())
			element.appendChild(extendedData(doc, "children", child)); //$NON-NLS-1$
		return element;
	}

	/**
	 * Sets the values of an element of a part and of its children. Each expansion of a predicate
	 * makes a new element, so the first predicate of the part's paths (its content element) is
	 * expanded once, kept in expanded, and all the fields of the part go into that element.
	 */
	private static void setValues(EventPathPreProcessor preProcessor, Map<String, String> expanded, Element cbe,
			ExtendedDataElement element) {
		// An element with no path or an empty value is not written, but its children are still
		// visited.
		if (element.getPath() != null && element.getValue() != null && element.getValue().length() > 0) {
			String path = element.getPath();
			// A fresh finder is used for each path, and only its first predicate match is read.
			IPredicateFinder finder = EventPathPreProcessor.createXPathPredicateFinder();
			if (finder.find(path)) {
				String postPath = finder.getFirstPredicateMatch().postPath;
				// first is the part of path that postPath does not cover. For path a[p]/b with
				// postPath /b, the length is 6 - 2 = 4, giving a[p].
				String first = path.substring(0, path.length() - postPath.length());
				if (!expanded.containsKey(first)) {
					// All nodes but the last are written into cbe, and the last node's path
					// replaces first for the rest of the part; the list must hold at least one
					// node.
					List<SetNode> nodes = preProcessor.processPredicateExpressionPath(new SetNode(first, element.getNamespaces(), null));
					for (SetNode node : nodes.subList(0, nodes.size() - 1))
						setNode(cbe, node);
					expanded.put(first, nodes.get(nodes.size() - 1).path);
				}
				// Later elements of the part with the same prefix reuse the stored path, so their
				// values land in the same element.
				path = expanded.get(first) + postPath;
			}
			// The rebuilt path with the element's value goes through the preprocessor again for
			// any later predicates, and each node it returns is set.
			SetNode target = new SetNode(path, element.getNamespaces(), element.getValue());
			for (SetNode node : preProcessor.processPredicateExpressionPath(target))
				setNode(cbe, node);
		}
		// Children share the same expanded map, so they reuse their part's first expansion.
		for (ExtendedDataElement child : element.getChildExtendedDataElements())
			setValues(preProcessor, expanded, cbe, child);
	}

	/**
	 * Sets the value at the path, which starts at the CommonBaseEvent element: a step a[n] is
	 * the n-th child a, made when missing; a last step @a is an attribute.
	 */
	static void setNode(Element cbe, SetNode node) {
		Element current = cbe;
		// Splits on slashes that are not inside brackets: a/b[c/d]/e gives a, b[c/d] and e.
		String[] steps = node.path.split("/(?![^\\[]*\\])"); //$NON-NLS-1$
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i].trim();
			// Empty steps are skipped, and so is a first step naming CommonBaseEvent, because the
			// walk already starts at cbe.
			if (step.length() == 0 || (i == 0 && localPart(step).equals("CommonBaseEvent"))) //$NON-NLS-1$
				continue;
			// An attribute step ends the walk; no text is set and any later steps are ignored.
			if (step.startsWith("@")) { //$NON-NLS-1$
				String name = step.substring(1);
				String uri = namespace(node, name);
				if (uri == null)
					current.setAttribute(name, node.value);
				else
					current.setAttributeNS(uri, name, node.value);
				return;
			}
			// A step without a bracket means the first matching child. b[2] gives index 2 and step
			// b, so a bracket must hold a number; a non-numeric one throws NumberFormatException.
			int index = 1;
			int open = step.indexOf('[');
			if (open > 0) {
				index = Integer.parseInt(step.substring(open + 1, step.indexOf(']')).trim());
				step = step.substring(0, open);
			}
			current = child(current, step, namespace(node, step), index);
		}
		// The value replaces all content of the last element reached.
		current.setTextContent(node.value);
	}

	/**
	 * Returns the index-th child (counting from 1) matching the local name and namespace,
	 * appending new ones when too few exist. With one matching child and index 3, two are made and
	 * the second one made is returned; an index below 1 returns null.
	 */
	private static Element child(Element parent, String qname, String uri, int index) {
		int count = 0;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localPart(qname).equals(n.getLocalName())
					&& (uri == null ? n.getNamespaceURI() == null : uri.equals(n.getNamespaceURI())) && ++count == index)
				return (Element) n;
		}
		Element created = null;
		for (; count < index; count++) {
			// Without a URI the element gets only the local part; with one it keeps its prefixed
			// name.
			created = parent.getOwnerDocument().createElementNS(uri, uri == null ? localPart(qname) : qname);
			parent.appendChild(created);
		}
		return created;
	}

	private static String localPart(String qname) {
		// With no colon, indexOf gives -1, so the whole name is returned.
		return qname.substring(qname.indexOf(':') + 1);
	}

	/**
	 * The URI of a prefixed name from the node's declarations, the CBE prefix always known; null
	 * for an unprefixed or undeclared name, which is then made without namespace.
	 */
	private static String namespace(SetNode node, String qname) {
		int colon = qname.indexOf(':');
		if (colon < 0)
			return null;
		String prefix = qname.substring(0, colon);
		// A node with no declarations yields null, unless the prefix is cbe.
		String uri = node.namespaces == null ? null : node.namespaces.getNamespaceURI(prefix);
		if (uri == null && "cbe".equals(prefix)) //$NON-NLS-1$
			uri = EventFormatter.CBE_NS;
		return uri;
	}

	/**
	 * Labels of the context data table: name, type and value.
	 */
	private static class ContextDataLabelProvider extends LabelProvider implements ITableLabelProvider {
		/**
		 * Any column other than 0 to 2 gets empty text.
		 */
		public String getColumnText(Object element, int columnIndex) {
			ContextData data = (ContextData) element;
			switch (columnIndex) {
				case 0 :
					return data.getName();
				case 1 :
					return data.getType();
				case 2 :
					return data.getValue();
				default :
					return ""; //$NON-NLS-1$
			}
		}

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	}
}
