package com.ibm.wbimonitor.ute.itc.table;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Modifies the extended data elements in the extended data element tree.
 * 
 * 
 * 
 */
public class EventTreeCellModifier extends FieldChecker implements ICellModifier {

	public final static String COPYRIGHT = "(C) Copyright IBM Corporation 2007."; //$NON-NLS-1$

	private ModelEventTableEditor eventTableEditor;

	private int index;

	public EventTreeCellModifier(ModelEventTableEditor editor) {
		this.eventTableEditor = editor;
	}

	/**
	 * Only the event value is modifiable.
	 */
	public boolean canModify(Object element, String property) {
		int column = eventTableEditor.getColumnNames().indexOf(property);

		ExtendedDataElement extendedData = (ExtendedDataElement) element;

		// Elements of type "noValue" hold no value, so their value column stays read-only.
		if (column == 2) {
			if (extendedData.getType().equals("noValue")) //$NON-NLS-1$
				return false;
			else
				return true;
		} else {
			return false;
		}
	}

	/**
	 * This is the pure MVC view of data: This will only return the the underlying model data.
	 */
	public Object getValue(Object element, String property) {
		int columnIndex = eventTableEditor.getColumnNames().indexOf(property);
		Object result = null;
		ExtendedDataElement extendedData = (ExtendedDataElement) element;

		switch (columnIndex) {
			case 0 : {
				result = extendedData.getName();
				break;
			}
			case 1 : {
				result = extendedData.getType();
				// Shows an empty type for "noValue" elements while editing, while the label
				// provider still shows the raw type.
				if (extendedData.getType().equals("noValue")) //$NON-NLS-1$
					result = ""; //$NON-NLS-1$
				break;
			}
			case 2 : {
				result = extendedData.getValue();
				break;
			}
			default :
				result = ""; //$NON-NLS-1$
		}
		return result;
	}

	/**
	 * This is the pure MVC view of data: This will modify the underlying model data.
	 */
	public void modify(Object element, String property, Object value) {
		int columnIndex = eventTableEditor.getColumnNames().indexOf(property);

		// The element arrives here as a TreeItem wrapping the ExtendedDataElement.
		TreeItem item = (TreeItem) element;

		ExtendedDataElement extendedData = (ExtendedDataElement) item.getData();
		switch (columnIndex) {
			case 2 : {
				// A null value is stored as an empty string; otherwise surrounding whitespace is
				// trimmed.
				if (value == null)
					value = ""; //$NON-NLS-1$

				String valueString = ((String) value).trim();

				extendedData.setValue(valueString);

				break;
			}
			default :
		}

		eventTableEditor.getModelEventTreeViewer().elementChanged(extendedData);
		// The CBE tree is refreshed too, so it shows the edited value.
		eventTableEditor.getCbeTreeViewer().refresh();

	}

}
