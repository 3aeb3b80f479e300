/*
 * Edits a Tree or Table cell through a text field plus a "..." button that opens a date/time
 * picker. Each time a value is set, the selected row's type decides whether the button is enabled
 * and which fields the picker shows. The picker starts from the cell's current text, or from the
 * local time if that text is empty, and its result is formatted back into a string. Losing focus,
 * or pressing Escape or Return, applies the typed text unless focus has just moved to the button.
 */
package com.ibm.wbimonitor.ute.itc.table;

import com.ibm.wbimonitor.xml.editor.ui.rcp.bmm.common.SelectTimeDialog;
import com.ibm.wbimonitor.xml.editor.ui.rcp.bmm.common.UiUtils;
import com.ibm.wbimonitor.xml.editor.ui.rcp.framework.BeFormToolkit;
import com.ibm.wbimonitor.xml.editor.util.TimeZoneUtil;

import java.util.Calendar;
import java.util.TimeZone;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Cell editor pop-up for Date, Time and DateTime fields.
 *
 */

public class TreeDialogCellEditor extends DialogCellEditor {
	
	public static final String COPYRIGHT = "Copyright IBM Corporation 2007,2008.";
	
	/**
	 * Holds the text read by doGetValue and passed to the picker as the current value; it is
	 * overwritten by each picker result, so a cancelled picker leaves it null.
	 */
	protected String returnValue;
	
	private Tree tree = null;
	private Table table = null;
	private Text text;
	private Button popUpButton;
	/**
	 * Set only by doSetValue when the selected row's type names a date, time or dateTime; until
	 * then it holds no value.
	 */
	private EditType	editType;
	
	public TreeDialogCellEditor(Tree tree) {
		super(tree);
		this.tree = tree;
	}
	
	public TreeDialogCellEditor(Table table) {
		super(table);
		this.table = table;
	}
	
	protected Object openDialogBox(Control cellEditorWindow) {
		returnValue = openDateTimeCalander(cellEditorWindow, returnValue);
		
		return returnValue;
	}

	/**
	 * Picks which picker fields to show from editType, presets the time and zone, then returns the
	 * formatted result, or null when the picker is cancelled.
	 */
	private String openDateTimeCalander(Control cellEditorWindow, String currentValue) {
		String newDateTimeText;
		
		BeFormToolkit toolkit = new BeFormToolkit(Display.getCurrent());
		SelectTimeDialog dialog = new SelectTimeDialog(toolkit, cellEditorWindow.getShell(), ""); 
		dialog.setDisplayTimeZone(true);
		
		switch (editType) {
		case dateTime:
			dialog.setDisplayTimeOfDay(true);
			dialog.setDisplayDate(true);
			break;
		case date:
			dialog.setDisplayTimeOfDay(false);
			dialog.setDisplayDate(true);
			break;
		case time:
			dialog.setDisplayTimeOfDay(true);
			dialog.setDisplayDate(false);
			break;
		default:
			//editType is set by doSetValue before the dialog can be opened
			throw new AssertionError("editType not an expected value.");
		}
	
		String zone = null;
		Calendar calendar;
		//If there is a currentValue available, fill in date, time and zone info. Otherwise show date,time and zone info of setting of local machine.
		if (currentValue != null && currentValue.length() != 0)   {
		   
			//Index 0 holds the parsed calendar, index 1 the ID of the time zone.
			Object[] objs = UiUtils.parseStringToCalendarAndTimeZone(currentValue, editType.typeName);

			// The calendar is kept only when the parsed first element really is a Calendar;
			// otherwise it is null and no preset is made.
			calendar = (objs !=null && objs.length > 0 && objs[0] instanceof Calendar) ? (Calendar) objs[0] : null;
			zone = (objs !=null && objs.length > 0) ? (String) objs[1] : null;

		} else {
	    	// With no current text, the picker starts at the current instant in the machine's
	    	// default zone, and the zone is derived below.
	    	calendar = Calendar.getInstance(TimeZone.getDefault());
		}

		// When the text could not be parsed into a calendar, the picker opens with no preset time
		// or zone.
		if (calendar != null) {
			if (zone == null) {
				//No zone known; fall back to the GMT zone matching the local machine's offset.
				zone = TimeZoneUtil.instance().getGMTTimeZoneFromOffset(TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));  
			}
			dialog.setSelectedTimeZone(zone);
			dialog.setSelectedTime(calendar);
		}	    

		if (dialog.open() == Window.OK) {
	    		String newZone = dialog.getSelectedTimeZone();
	    		Calendar newCal = dialog.getSelectedCalendar();
	    		newDateTimeText = UiUtils.parseCalendarToString(newCal, editType.typeName, newZone);
	    } else {
	    		newDateTimeText = null;
	    }
		// Runs on both the OK and the cancel path, after the picker has closed.
		toolkit.dispose();
		return newDateTimeText;
	}

	protected Object doGetValue() {
		returnValue = text.getText();
		return returnValue;
	}
	
	protected void doSetValue(Object value) {
		// The superclass stores the value first; the code below only adjusts the button and
		// editType for the selected row.
		super.doSetValue(value);
		
		if (tree != null) {
			TreeItem[] treeItems = tree.getSelection();
			 
			// Nothing changes when there is no selection or the button has not been created yet.
			if (popUpButton != null && treeItems != null && treeItems.length > 0 && treeItems[0] != null) {
				Object item = treeItems[0].getData();
				
				if (item instanceof ExtendedDataElement){
					ExtendedDataElement ede = (ExtendedDataElement)item;
					String type = ede.getType();

					// The button is disabled first and re-enabled only on a type match, e.g.
					// "date" sets editType to date and enables it, while "string" leaves it
					// disabled and editType unchanged.
					popUpButton.setEnabled(false);
					for (EditType editableType: EditType.values()) {
						if (editableType.typeName.equals(type)) {
							editType = editableType;
							popUpButton.setEnabled(true);
							break;
						}
					}
				}
			}
		} else if (table != null) {
			TableItem[] tableItems = table.getSelection();
			 
			if (popUpButton != null && tableItems != null && tableItems.length > 0 && tableItems[0] != null) {
				Object item = tableItems[0].getData();
				String type = null;
				
				// Only PredefinedData and ContextData rows carry a type; for any other row the
				// button state is left as it was.
				if (item instanceof PredefinedData) {
					type = ((PredefinedData) item).getType();
				} else if (item instanceof ContextData) {
					type = ((ContextData) item).getType();
				}
				
				if (type != null) {
					popUpButton.setEnabled(false);
					for (EditType editableType: EditType.values()) {
						if (editableType.typeName.equals(type)) {
							editType = editableType;
							popUpButton.setEnabled(true);
							break;
						}
					}
				}
			} 
        }
	}
	
	protected Control createContents(Composite cell) {
		text = new Text (cell, SWT.NONE);

        text.addFocusListener(new FocusListener() {
        		public void focusGained(FocusEvent e){
        			//Do nothing
        		}
        		
        		public void focusLost(FocusEvent e) {
        			// Deferred with asyncExec so the check runs after focus has settled; if the
        			// "..." button now holds focus, nothing is applied and the editor stays open.
        			Runnable runnable = new Runnable(){
                        public void run() {
                        	if (!(popUpButton == null || popUpButton.isDisposed()) && popUpButton.isFocusControl()){
            					//If focus has been given to the "..." button, then don't want to send focusLost since that would case us to lose
            					//information on this very short-lived edit field.
            	
                        	}
                        	else {
                        		fireApplyEditorValue();
                        		TreeDialogCellEditor.this.focusLost();
                        	}
                        	
                        }
                  	};
        			
                  	Display.getCurrent().asyncExec(runnable);
        		}      		
        	});
        
        text.addTraverseListener(new TraverseListener() {

			public void keyTraversed(TraverseEvent e) {
				// Escape applies the typed value just as Return does; setting doit to false stops
				// the key from traversing to another control.
				if (e.detail == SWT.TRAVERSE_ESCAPE || e.detail == SWT.TRAVERSE_RETURN) {
                    fireApplyEditorValue();
                    deactivate();
                    e.doit = false;
                }
			}
        });

		return text;
	}
	
	protected Button createButton(Composite parent) {
		popUpButton = new Button(parent, SWT.DOWN);
		popUpButton.setText("...");
		
		return popUpButton;
	}

	/**
	 * Skips the normal deactivation while the "..." button holds focus, so clicking it does not
	 * close the editor.
	 */
	protected void focusLost() {
		if (!popUpButton.isFocusControl()){
			super.focusLost();
		}
	}
	
	protected void doSetFocus() {
		text.setFocus();
	}
	
	/**
	 * The typed text is also refreshed from the value; a null value leaves the text field as it
	 * was.
	 */
	protected void updateContents(Object value) {
		super.updateContents(value);
		
		if (value != null) {
			text.setText(value.toString());
		}
	}
	
	/**
	 * Types of Date/Time fields supported.
	 */
	private static enum EditType {
		/**
		 * Each typeName is compared exactly against the row's type string in doSetValue and passed
		 * to the parse and format helpers.
		 */
		date("date"),
		time("time"),
		dateTime("dateTime");
		

		public final String typeName;
		private EditType(String typeName){
			this.typeName = typeName;
		}
	}

}
