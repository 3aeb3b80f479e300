/*
 * Supplies cell text for the extended data element tree, showing each element's name, type or
 * value by column index, with no images.
 */
package com.ibm.wbimonitor.ute.itc.table;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Provides the text for the cells of the extended data element tree.
 * 
 * 
 * 
 */
public class EventTreeLabelProvider extends LabelProvider implements ITableLabelProvider {

	public final static String COPYRIGHT = "(C) Copyright IBM Corporation 2007."; //$NON-NLS-1$

	public String getColumnText(Object object, int columnIndex) {
		String result = ""; //$NON-NLS-1$
		ExtendedDataElement element = (ExtendedDataElement) object;

		switch (columnIndex) {
			case 0 : {
				result = element.getName();
				break;
			}
			// Shows the raw type, including noValue, unlike EventTreeCellModifier.getValue, which
			// returns an empty string for that type.
			case 1 : {
				result = element.getType();
				break;
			}
			case 2 : {
				result = element.getValue();
				break;
			}
			default :
		}

		return result;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

}
