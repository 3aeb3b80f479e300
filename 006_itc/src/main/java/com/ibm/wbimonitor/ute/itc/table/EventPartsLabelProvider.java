/*
 * Supplies cell text for the event parts table: for each EventPart row and column index, the
 * viewer gets the part's name, id, type or path, and no image.
 */
package com.ibm.wbimonitor.ute.itc.table;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Provides the text for the cells of the event parts table.
 */

public class EventPartsLabelProvider extends LabelProvider implements ITableLabelProvider {

	public final static String COPYRIGHT = "(C) Copyright IBM Corporation 2007."; //$NON-NLS-1$
	
	public String getColumnText(Object object, int columnIndex) {
		String result = ""; //$NON-NLS-1$
		EventPart element = (EventPart) object;

		// Columns 0 to 3 follow the same order as EventPartsCellModifier.getValue; any other index
		// returns the empty string.
		switch (columnIndex) {
		case 0 : {
			result = element.getPartName();
			break;
		}
		case 1 : {
			result = element.getPartId();
			break;
		}
		case 2 : {
			result = element.getPartType();
			break;
		}
		case 3 : {
			result = element.getPartPath();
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
