/*
 * Stops profiling for the selected session by cancelling its monitor session, but only when that
 * session has a server connection; with no connection the command does nothing. The
 * cancel-then-close sequence is the same one the delete handlers use before removing an active
 * session.
 */
package com.zallador.naturalone.natural.profiler.handlers.profilesessionview;

import com.zallador.naturalone.natural.common.main.internal.NaturalLog;
import com.zallador.naturalone.natural.paltransactions.external.PalResultException;
import com.zallador.naturalone.natural.profiler.monitor.manager.IMonitorSession;
import com.zallador.naturalone.natural.profiler.monitor.manager.IServerAccess;
import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ISessionDescriptor;

import java.io.IOException;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class StopProfilingCommandHandler extends SessionDescriptionHandler {

    @Override
    protected void execute( ExecutionEvent event, ISessionDescriptor descriptor ) throws ExecutionException {
        IServerAccess naturalServer = descriptor.getMonitorSession().getConnection();
        if( naturalServer != null ) {
            IMonitorSession monitorSession = descriptor.getMonitorSession();
            boolean exception = true;
            try {
                monitorSession.cancel( false );
                exception = false;
            } finally {
                // This runs with the flag still true only when cancel threw; the raw connection is
                // then closed, close errors are logged, and the cancel exception still leaves
                // execute.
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

}
