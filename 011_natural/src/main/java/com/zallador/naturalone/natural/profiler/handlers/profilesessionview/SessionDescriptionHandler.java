package com.zallador.naturalone.natural.profiler.handlers.profilesessionview;

import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ISessionDescriptor;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Common superclass for several of the command handlers available in the Profiler Session view.
 */
public abstract class SessionDescriptionHandler extends AbstractHandler {

    /**
     * Operation common to several of the org.eclipse.core.commands that allows their corresponding
     * ISessionDescriptor to be extracted from the command's current selection in the profiler
     * session view.
     */
    @Override
    public Object execute( ExecutionEvent event ) throws ExecutionException {
        // Throws ExecutionException when the event carries no current selection at all.
        ISelection currentSelection = HandlerUtil.getCurrentSelectionChecked( event );
        // fall back to the selection of the profiler sessions view
        if( currentSelection.isEmpty() ) 
        {
            IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow( event );
            IWorkbenchPage activePage = window.getActivePage();
            IViewPart view = activePage.findView( "com.zallador.naturalone.natural.profiler.ui.views.profilersessions" );
            if( view != null ) 
            {
                currentSelection = view.getSite().getSelectionProvider().getSelection();
            }
        }
        // A selection that is not structured is ignored, and the command does nothing.
        if( currentSelection instanceof IStructuredSelection ) 
        {
            // Only the first element is used. An empty selection yields null here and ends in the
            // RuntimeException below.
            ISessionDescriptor session = (ISessionDescriptor) ( (IStructuredSelection) currentSelection ).getFirstElement();
            if( session == null ) {
                throw new RuntimeException( "Unable to determine selection" );
            }

            execute( event, session );
        }
        return null;
    }

    /**
     * Operations to be performed on the selected profiler session.
     * 
     * @param sessionDescriptor the current selection in the result view
     */
    protected abstract void execute( ExecutionEvent event, ISessionDescriptor sessionDescriptor )
            throws ExecutionException;

}
