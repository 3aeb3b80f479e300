/*
 * Supplies a viewer column's cell text by delegating each element to the ProfilerColumn it was
 * built with, which getViewerColumn hands back to callers.
 */
package com.zallador.naturalone.natural.profiler.editor;

import com.zallador.naturalone.natural.profiler.editor.columns.ProfilerColumn;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public class TraceColumnLabelProvider extends ColumnLabelProvider
{
    private ProfilerColumn viewerColumn;

    public TraceColumnLabelProvider(ProfilerColumn viewerColumn)
    {
        this.viewerColumn = viewerColumn;
    }
    
    public ProfilerColumn getViewerColumn()
    {
        return viewerColumn;
    }

    @Override
    public String getText(Object element)
    {
        return viewerColumn.getText(element);
    }
}
