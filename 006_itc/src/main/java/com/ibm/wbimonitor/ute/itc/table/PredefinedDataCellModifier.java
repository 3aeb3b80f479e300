package com.ibm.wbimonitor.ute.itc.table;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

/**
 * Class for providing cell modification support for the predefined data table
 */
public class PredefinedDataCellModifier extends FieldChecker implements ICellModifier {

	private ModelEventTableEditor eventTableEditor;

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$

	/**
	 * Constructor
	 * 
	 * @param editor
	 */
	public PredefinedDataCellModifier(ModelEventTableEditor editor) {
		this.eventTableEditor = editor;
	}

	/**
	 * Determines whether a table cell can be edited
	 */
	public boolean canModify(Object element, String property) {
		// Editability depends on the column's position in the editor's column list. An unknown
		// property gives -1, which is not editable.
		int columnIndex = this.eventTableEditor.getColumnNames().indexOf(property);

		if (columnIndex == 2) {
			// Column 2 is the value column
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the value for a cell
	 * 
	 * @param element -
	 *            the element representing the entire row
	 * @param property -
	 *            the property (column) to retrieve
	 */
	public Object getValue(Object element, String property) {
		// Columns 0, 1 and 2 map to name, type and value. Any other column yields "".
		int columnIndex = this.eventTableEditor.getColumnNames().indexOf(property);

		Object result = null;
		final PredefinedData predefinedData = (PredefinedData) element;
		switch (columnIndex) {
			case 0 :
				result = predefinedData.getName();
				break;
			case 1 :
				result = predefinedData.getType();
				break;
			case 2 :
				result = predefinedData.getValue();
				break;
			default :
				result = ""; //$NON-NLS-1$
		}
		return result;
	}

	/**
	 * Saves a table cell edit
	 * 
	 * @param element -
	 *            the element representing the entire row
	 * @param property -
	 *            the property (column) to retrieve
	 * @param value -
	 *            the changed value
	 */
	public void modify(Object element, String property, Object value) {
		int columnIndex      	= this.eventTableEditor.getColumnNames().indexOf(property);
		// During an edit the element is the table item, and the row object is taken from its data.
		TableItem item       	= (TableItem) element;
		PredefinedData predefinedData = (PredefinedData) item.getData();
		switch (columnIndex) {
			case 2 :
				// The trimmed value is stored even when it fails the type check. Only a valid
				// value updates the extension name.
				final String data = ((String) value).trim();
				predefinedData.setValue(data);
				// A valid "extensionName" value is also passed to the editor
				if(checkField(data, predefinedData.getType())){
					if(predefinedData.getName().equalsIgnoreCase("extensionName")){
						this.eventTableEditor.setExtensionName(data);
					}
					
				}
				break;
		}
		// Listeners are notified for every column, including ones that were not modified.
		this.eventTableEditor.getPredefinedDataTableViewer().elementChanged(predefinedData);
	}

	

}
