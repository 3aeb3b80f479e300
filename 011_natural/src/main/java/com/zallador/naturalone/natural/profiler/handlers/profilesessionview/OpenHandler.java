/*
 * Opens the selected profiler session in the profiler editor by wrapping the descriptor in a
 * ProfilerModelEditorInput. IDE.openEditor activates an editor that already shows an equal input
 * instead of opening a second one.
 */
package com.zallador.naturalone.natural.profiler.handlers.profilesessionview;

import com.zallador.naturalone.natural.profiler.editor.ProfilerModelEditorInput;
import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ISessionDescriptor;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * "Open" operation for profiler session views.
 */
public class OpenHandler extends SessionDescriptionHandler {

    /**
     * Id under which this open command can be referenced.
     */
    public static final String COMMAND_ID = "com.zallador.naturalone.natural.profiler.ui.views.sessionview.open";

    @Override
    protected void execute( ExecutionEvent event, ISessionDescriptor descriptor ) throws ExecutionException {
        openProfilerModelInEditor( descriptor );
    }

    /**
     * Can be called directly, without a command event. It fails with ExecutionException when no
     * workbench window is active, and an editor that cannot be initialized is reported the same
     * way, with the cause attached.
     */
    public void openProfilerModelInEditor( ISessionDescriptor descriptor ) throws ExecutionException {

        IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if( activeWorkbenchWindow == null ) {
            throw new ExecutionException( "Unable to determine active workbench window" );
        }
        IWorkbenchPage page = activeWorkbenchWindow.getActivePage();

        try {
            IDE.openEditor( page, new ProfilerModelEditorInput( descriptor ),
                    "com.zallador.naturalone.natural.profiler" );
        } catch( PartInitException e ) {
            throw new ExecutionException( "Unable to open the profile session", e );
        }
    }

}
