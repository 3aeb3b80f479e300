/*
 * Contract for one row of the details view: it adapts to resources, holds the raw per-column
 * values that EDetailsViewColumn.getValue writes, reports changes to a monitor and renders itself
 * as text.
 */
package com.zallador.naturalone.natural.ide.views.details;

public interface IDetailsViewItem {
   
    Object getAdapter(@SuppressWarnings("rawtypes") Class cls);
    
    void setValue(EDetailsViewColumn column, Object value);
    
    Object getValue(EDetailsViewColumn column);
    
    void monitorChanges(IDetailsViewItemChangeMonitor monitor);
    
    String getContents(String columnTitles);

    String getTitleLine(String columnTitles);
    
    String getEmbeddedObjectName();

}
