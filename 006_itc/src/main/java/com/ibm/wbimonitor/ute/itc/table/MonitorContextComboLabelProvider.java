/*
 * Labels each combo entry with its MonitorContextDefinition name, so any other element type throws
 * ClassCastException and a null name gives a null label.
 */
package com.ibm.wbimonitor.ute.itc.table;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;

public class MonitorContextComboLabelProvider extends LabelProvider implements
		ILabelProvider {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	public MonitorContextComboLabelProvider() {
	}

	public String getText(final Object object) {
		String result = ""; //$NON-NLS-1$
		final MonitorContextDefinition event = (MonitorContextDefinition) object;
		result = event.getName();
		return result;
	}

}
