package com.ibm.wbimonitor.ute.itc.table;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Cell modifier for the extended data tree of a model event.
 *
 */
public class XsdTreeCellModifier extends FieldChecker implements ICellModifier 
{
	private ModelEventTableEditor eventTableEditor;
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007.";	
	/*
	 * @param tableEditor
	 */
	public XsdTreeCellModifier(ModelEventTableEditor tableEditor)
	{
		eventTableEditor = tableEditor;
	}

	/**
	 * @param element the element getting modified
	 * @param property the property that is being modified
	 * @return true if the property can be modified false otherwise
	 * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
	 */
	public boolean canModify(Object element, String property) 
	{
		// Only column index 2, the value, is editable, and not for "noValue" elements. A property
		// that is not a column name gives -1. getType must not return null.
		int index = eventTableEditor.getColumnNames().indexOf(property);
		ExtendedDataElement extendedData = (ExtendedDataElement) element;
		
		if (index == 2) {
			if (extendedData.getType().equals("noValue")) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * @param element the element getting modified
	 * @param property the property that is being modified
	 * @return the value being used to modify the property
	 * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object, java.lang.String)
	 */
	public Object getValue(Object element, String property) 
	{	
		int index = eventTableEditor.getColumnNames().indexOf(property);
		Object value = null; 
		ExtendedDataElement extendedData = (ExtendedDataElement) element;
		
		switch (index) 
		{
		    case 0:
			       value = extendedData.getName();
			       break;
		    case 1:
		    	   value = extendedData.getType();
		    	   // "noValue" types are shown as an empty type cell.
		    	   if( extendedData.getType().equals("noValue") )
		    	   {
		    		   value = "";
		    	   }
			       break;
		    case 2:
 			       value = extendedData.getValue();
 			       break;
		    default:
			        value = "";
		}
		
		return value;
	}

	/**
	 * @param element the element getting modified
	 * @param property the property that is being modified
	 * @param value the new value for the cell
	 * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object, java.lang.String, java.lang.Object)
	 */
	public void modify(Object element, String property, Object value) 
	{
		int index = eventTableEditor.getColumnNames().indexOf(property);
		// Unlike canModify and getValue, modify receives the TreeItem, so the element is taken
		// from its data.
		TreeItem item = (TreeItem) element;
		ExtendedDataElement extendedData = (ExtendedDataElement) item.getData();
		
		switch (index)
		{
		   // Handle changes to the value column
		   case 2:
		   {
			   // The value must be a String. It is trimmed before storing, so leading and trailing
			   // spaces never reach the element.
			   String valueString = ((String) value).trim();
			   extendedData.setValue(valueString);
			   break;
		   }
		};
		
		// Tell the editor to refresh content in the table 
		this.eventTableEditor.getModelXsdTreeViewer().elementChanged(extendedData);
		// Model listeners hear of the change before the tree redraws. This runs even when a column
		// other than the value was passed.
		this.eventTableEditor.getXsdTreeViewer().refresh();
		
	}
}
