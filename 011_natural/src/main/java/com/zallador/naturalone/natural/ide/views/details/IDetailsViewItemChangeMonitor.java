/*
 * Callback registered through IDetailsViewItem.monitorChanges, through which a changed item is
 * reported.
 */
package com.zallador.naturalone.natural.ide.views.details;

public interface IDetailsViewItemChangeMonitor {
    
    void itemChanged(IDetailsViewItem item);

}
