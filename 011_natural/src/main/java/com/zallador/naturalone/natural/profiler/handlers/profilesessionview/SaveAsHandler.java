/*
 * Saves the selected session's profiler model through a SaveAsTask, passing along the session's
 * name and timestamp joined by a space; the task's execute call does the work.
 */
package com.zallador.naturalone.natural.profiler.handlers.profilesessionview;

import com.zallador.naturalone.natural.profiler.editor.SaveAsTask;
import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ISessionDescriptor;

import org.eclipse.core.commands.ExecutionEvent;

/**
 * Saves the selected profile session using a SaveAsTask.
 */
public class SaveAsHandler extends SessionDescriptionHandler {

    @Override
    protected void execute( ExecutionEvent event, ISessionDescriptor sessionDescriptor ) {
        SaveAsTask task = new SaveAsTask( sessionDescriptor.getProfilerModel(), sessionDescriptor.getName() + " "
                + sessionDescriptor.getTimeStamp() );

        task.execute();
    }

}
