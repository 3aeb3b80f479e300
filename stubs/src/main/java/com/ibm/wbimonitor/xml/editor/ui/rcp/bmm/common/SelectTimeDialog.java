// Stand-in for the monitor model editor's date and time dialog: date, time of day and time zone.
package com.ibm.wbimonitor.xml.editor.ui.rcp.bmm.common;

import java.util.Calendar;
import java.util.TimeZone;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Shell;

import com.ibm.wbimonitor.xml.editor.ui.rcp.framework.BeFormToolkit;
import com.ibm.wbimonitor.xml.editor.util.TimeZoneUtil;

public class SelectTimeDialog extends Dialog {

	private final String title;

	private boolean displayDate = true;

	private boolean displayTimeOfDay = true;

	private boolean displayTimeZone = true;

	private Calendar calendar = Calendar.getInstance();

	private String timeZone;

	private DateTime date;

	private DateTime time;

	private Combo zone;

	public SelectTimeDialog(BeFormToolkit toolkit, Shell shell, String title) {
		super(shell);
		this.title = title;
	}

	public void setDisplayDate(boolean displayDate) {
		this.displayDate = displayDate;
	}

	public void setDisplayTimeOfDay(boolean displayTimeOfDay) {
		this.displayTimeOfDay = displayTimeOfDay;
	}

	public void setDisplayTimeZone(boolean displayTimeZone) {
		this.displayTimeZone = displayTimeZone;
	}

	public void setSelectedTime(Calendar calendar) {
		this.calendar = (Calendar) calendar.clone();
	}

	public void setSelectedTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public Calendar getSelectedCalendar() {
		return calendar;
	}

	public String getSelectedTimeZone() {
		return timeZone;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(1, false));
		Calendar shown = (Calendar) calendar.clone();
		if (timeZone != null) {
			shown.setTimeZone(TimeZone.getTimeZone(timeZone));
		}
		if (displayDate) {
			date = new DateTime(area, SWT.CALENDAR);
			date.setDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
		}
		if (displayTimeOfDay) {
			time = new DateTime(area, SWT.TIME);
			time.setTime(shown.get(Calendar.HOUR_OF_DAY), shown.get(Calendar.MINUTE), shown.get(Calendar.SECOND));
		}
		if (displayTimeZone) {
			zone = new Combo(area, SWT.DROP_DOWN);
			for (int hours = -12; hours <= 14; hours++) {
				zone.add(TimeZoneUtil.instance().getGMTTimeZoneFromOffset(hours * 3600000));
			}
			zone.setText(timeZone != null ? timeZone : TimeZoneUtil.instance().getGMTTimeZoneFromOffset(TimeZone.getDefault().getOffset(calendar.getTimeInMillis())));
		}
		return area;
	}

	protected void okPressed() {
		if (zone != null) {
			timeZone = zone.getText();
		}
		Calendar selected = Calendar.getInstance(timeZone != null ? TimeZone.getTimeZone(timeZone) : TimeZone.getDefault());
		selected.setTimeInMillis(calendar.getTimeInMillis());
		if (date != null) {
			selected.set(date.getYear(), date.getMonth(), date.getDay());
		}
		if (time != null) {
			selected.set(Calendar.HOUR_OF_DAY, time.getHours());
			selected.set(Calendar.MINUTE, time.getMinutes());
			selected.set(Calendar.SECOND, time.getSeconds());
		}
		calendar = selected;
		super.okPressed();
	}
}
