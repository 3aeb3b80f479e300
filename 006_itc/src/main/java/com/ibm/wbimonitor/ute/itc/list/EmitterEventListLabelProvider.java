/*
 * Supplies list text by casting each element to EmitterEventListItem and returning its stored
 * name, with no image.
 */
package com.ibm.wbimonitor.ute.itc.list;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider showing the name of an {@link EmitterEventListItem}.
 */
public class EmitterEventListLabelProvider
	extends LabelProvider
	implements ILabelProvider {
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007."; //$NON-NLS-1$

	/** {@inheritDoc} */
	@Override
	public String getText(final Object object) {
		// Any element that is not an EmitterEventListItem throws ClassCastException here.
		EmitterEventListItem element = (EmitterEventListItem) object;
		return element.getName();
	}

	/** {@inheritDoc} */
	@Override
	public Image getImage(final Object object) {
		// Returning null means no icon is shown.
		return null;
	}

}
