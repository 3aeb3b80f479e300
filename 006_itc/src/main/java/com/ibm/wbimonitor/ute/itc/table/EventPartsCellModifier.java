package com.ibm.wbimonitor.ute.itc.table;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

/**
 * Modifies the event parts from the event parts table.
 */

public class EventPartsCellModifier implements ICellModifier {

	public final static String COPYRIGHT = "(C) Copyright IBM Corporation 2007."; //$NON-NLS-1$
	
	private ModelEventTableEditor eventTableEditor;

	public EventPartsCellModifier(ModelEventTableEditor editor) {
		this.eventTableEditor = editor;
	}

	/**
	 * Only partPath is modifiable.
	 */
	public boolean canModify(Object element, String property) {		 
		int column = eventTableEditor.getColumnNames().indexOf(property);
		if (column == 3)
			return true;
		else
			return false;		
	}

	/**
	 * This is the pure MVC view of data: This will only return the
	 * the underlying model data.
	 */
	public Object getValue(Object element, String property) {
		int columnIndex = eventTableEditor.getColumnNames().indexOf(property);
		Object result = null;
		EventPart extendedData = (EventPart) element;
		switch (columnIndex) {
		case 0 : {
			result = extendedData.getPartName();
			break;
		}
		case 1 : {
			result = extendedData.getPartId();
			break;
		}
		case 2 : {
			result = extendedData.getPartType();
			break;
		}
		case 3 : {
			result = extendedData.getPartPath();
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

		// The element arrives here as a TableItem wrapping the EventPart, not as the part itself
		// as in canModify and getValue.
		TableItem item = (TableItem) element;

		EventPart eventPart = (EventPart) item.getData();
		switch (columnIndex) {
		case 3 : {

			// A null value throws NullPointerException here.
			String path = ((String) value).trim();	
			eventPart.setPartPath(path);						
			break;
		}
		default :
		}
		// Listeners are notified even when the column was not editable.
		eventTableEditor.getEventPartsTableViewer().elementChanged(eventPart);
	}
}
