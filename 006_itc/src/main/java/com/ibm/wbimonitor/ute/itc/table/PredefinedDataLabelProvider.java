/*
 * Supplies the text for each column of a PredefinedData table row: column 0 shows the name, 1 the
 * type, 2 the value, any other index an empty string, and no column gets an image.
 */
package com.ibm.wbimonitor.ute.itc.table;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * LabelProvider used by PredefinedDataTableViewer to provide the labels for each column.
 */
public class PredefinedDataLabelProvider extends LabelProvider implements ITableLabelProvider{
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007.";	
	public String getColumnText(Object obj, int index) {
		String result = "";
        // The cast is unchecked, so every row object given to this provider must be a
        // PredefinedData or a ClassCastException is thrown.
        PredefinedData element = (PredefinedData) obj;
        switch (index) {
            case 0:
                result = element.getName();
                break;
            case 1:
                result = element.getType();
                break;
            case 2:
                result = element.getValue();
                break;
            default:
                break;
        }

        return result;
	}

	public Image getColumnImage(Object element, int index) {
		return null;
	}

}
