/*
 * Deletes the one profiler session chosen in the session view after a confirmation dialog. The
 * base class supplies the selected descriptor, and the dialog text also asks about stopping when
 * the session is still active. On Yes it stops an active monitor session, removes the descriptor
 * from the session history and closes its profiler editor without saving. Optional trace output is
 * written before and after the close.
 */
package com.zallador.naturalone.natural.profiler.handlers.profilesessionview;

import com.zallador.naturalone.natural.auxiliary.miscellaneous.external.NaturalPluginTrace;
import com.zallador.naturalone.natural.common.main.internal.NaturalLog;
import com.zallador.naturalone.natural.paltransactions.external.PalResultException;
import com.zallador.naturalone.natural.profiler.editor.ProfilerModelEditorInput;
import com.zallador.naturalone.natural.profiler.main.NaturalProfilerPlugin;
import com.zallador.naturalone.natural.profiler.monitor.manager.IMonitorSession;
import com.zallador.naturalone.natural.profiler.preferences.Messages;
import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ISessionDescriptor;
import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ProfilerSessionHistory;

import java.io.IOException;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Deletes the selected profiler session after the user has confirmed it.
 */
public class DeleteSessionHandler extends SessionDescriptionHandler {

    /**
     * Assigned on every execute call and used later to find and close the session's editor.
     */
    private IWorkbenchPage page;

    @Override
    protected void execute( ExecutionEvent event, ISessionDescriptor descriptor ) throws ExecutionException {
        IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if( workbenchWindow == null ) {
            return;
        }

        page = workbenchWindow.getActivePage();
        if( page == null ) {
            return;
        }

        IWorkbenchPart part = page.getActivePart();
        // A null part also fails instanceof, so the command ends here without asking.
        if( ! (part instanceof IAdaptable) ) {
            return;
        }

        Shell shell = part.getSite().getShell();
        Display display = PlatformUI.getWorkbench().getDisplay();

        DeleteSessionConfirm confirm = new DeleteSessionConfirm( shell, descriptor.getName() + " "
                + descriptor.getTimeStamp() );
        if( descriptor.isActive() ) {
            confirm.setInformationText( Messages.TraceSessionViewDelete_Header,
                    Messages.TraceSessionViewStopDelete_AreYouSure );
        } else {
            confirm.setInformationText( Messages.TraceSessionViewDelete_Header,
                    Messages.TraceSessionViewDelete_AreYouSure );
        }
        // syncExec blocks until the dialog has run on the UI thread, so retVal is set when it is
        // read; with this dialog Yes gives 2, No gives 3 and Escape gives 1.
        display.syncExec( confirm );
        int ret = confirm.retVal();

        // 4 = yes to all, 2 = yes
        if( ret == 4 || ret == 2 ) {
            if( descriptor.isActive() ) {
                // If cancel throws, the exception leaves execute here, so the session stays in the
                // history and its editor stays open.
                stopSession( descriptor );
            }
            ProfilerSessionHistory.getInstance().removeSession( descriptor );

            if( NaturalProfilerPlugin.DEBUG_MONITOR_CANCEL ) {
                NaturalPluginTrace.write( "com.zallador.naturalone.natural.profiler",
                        "---- cancel Monitorsession:: close Profiler Editor" );
            }

            // findEditor matches by input equality, so a new input built from the same descriptor
            // locates the open editor; false closes it without saving.
            IEditorPart editor = page.findEditor( new ProfilerModelEditorInput( descriptor ) );
            page.closeEditor( editor, false );

            if( NaturalProfilerPlugin.DEBUG_MONITOR_CANCEL ) {
                NaturalPluginTrace.write( "com.zallador.naturalone.natural.profiler",
                        "---- cancel Monitorsession:: Profiler Editor closed" );
            }
        }

    }

    /**
     * The flag stays true only when cancel throws; then the finally block closes the raw server
     * connection and logs any close error, while the original exception still propagates.
     */
    private void stopSession( ISessionDescriptor descriptor ) {
        IMonitorSession monitorSession = descriptor.getMonitorSession();
        boolean exception = true;
        try {
            monitorSession.cancel( false );
            exception = false;
        } finally {
            if( exception && monitorSession.getConnection() != null ) {
                try {
                    monitorSession.getConnection().getConnection().close();
                } catch( IOException | PalResultException e ) {
                    NaturalLog.logError( e );
                }
            }
        }
    }

}
