/*
 * Asks once for confirmation and then deletes every session in the profiler session history, not
 * only the selected one, whose name and timestamp just fill the dialog text. For each session it
 * stops an active monitor session, removes it from the history and closes its profiler editor
 * without saving. A failure on one session is logged and the loop moves on to the next.
 */
package com.zallador.naturalone.natural.profiler.handlers.profilesessionview;

import com.zallador.naturalone.natural.common.main.internal.NaturalLog;
import com.zallador.naturalone.natural.paltransactions.external.PalResultException;
import com.zallador.naturalone.natural.profiler.editor.ProfilerModelEditorInput;
import com.zallador.naturalone.natural.profiler.monitor.manager.IMonitorSession;
import com.zallador.naturalone.natural.profiler.preferences.Messages;
import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ISessionDescriptor;
import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ProfilerSessionHistory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
 * Deletes all profiler sessions after the user has confirmed it.
 */
public class DeleteAllSessionsHandler extends SessionDescriptionHandler {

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
                    Messages.TraceSessionViewDeleteAll_AreYouSure );
        }
        // syncExec blocks until the dialog has run on the UI thread, so retVal is already set when
        // it is read; No gives 3 and Escape gives 1, and both skip deletion.
        display.syncExec( confirm );
        int ret = confirm.retVal();
        // 4 = yes to all, 2 = yes
        if( ret == 4 || ret == 2 ) {
            // The loop walks a copy, so removeSession changing the history cannot disturb the
            // iteration.
            List<ISessionDescriptor> sessions = new ArrayList<ISessionDescriptor>( ProfilerSessionHistory
                    .getInstance().getSessions() );
            for( ISessionDescriptor delDescriptor : sessions ) {
                try {
                    if( delDescriptor.isActive() ) {
                        // If cancel throws, the catch below logs it, and this session stays in the
                        // history with its editor still open.
                        stopSession( delDescriptor );
                    }
                    ProfilerSessionHistory.getInstance().removeSession( delDescriptor );

                    // findEditor matches by input equality, so a new input for the same descriptor
                    // finds the open editor; false closes it without saving.
                    IEditorPart editor = page.findEditor( new ProfilerModelEditorInput( delDescriptor ) );
                    if( editor != null ) {
                        page.closeEditor( editor, false );
                    }
                } catch( Exception e ) {
                    NaturalLog.logError( e );
                }
            }
        }
    }

    /**
     * The flag stays true only when cancel throws; then the finally block closes the raw server
     * connection, logging any close error, and the cancel exception still propagates.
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
