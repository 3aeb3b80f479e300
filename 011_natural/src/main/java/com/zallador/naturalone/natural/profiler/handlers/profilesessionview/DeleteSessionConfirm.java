/*
 * Shows a Yes/No question dialog about deleting a profiler session and records the answer as a
 * code that callers read after running it, here through Display.syncExec.
 */
package com.zallador.naturalone.natural.profiler.handlers.profilesessionview;

import com.zallador.naturalone.natural.profiler.preferences.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public final class DeleteSessionConfirm implements Runnable {

    /**
     * Stays 0 until run completes; after that it is 2 for Yes, 3 for No and 1 for Escape.
     */
    private int       ret   = 0;
    private Shell     shell;
    private String    name  = null;
    private String    title;
    private String    confirmText;

    DeleteSessionConfirm( Shell shell, String name ) {
        this.shell = shell;
        this.name = name;
        // Default texts, which callers may replace with setInformationText before run.
        setInformationText( Messages.TraceSessionViewDelete_Header, Messages.TraceSessionViewDelete_AreYouSure );
    }

    public void setInformationText( String title, String text ) {
        this.title = title;
        this.confirmText = text;
    }

    @Override
    public void run() {
        MessageDialog dialog = null;
        final int[] result = new int[ 1 ];
        // Maps the dialog's button index to a result code: index 0 (Yes) gives 2 and index 1 (No)
        // gives 3.
        final int[] resultId = new int[] { 2, 3 };
        final String[] labels = new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL };

        String message = null;
        // The format string receives the name twice, so the text may place it in two spots.
        message = String.format( confirmText, name, name );
        // ask the user
        dialog = new MessageDialog( shell, title, null, message, MessageDialog.QUESTION, labels, 0 );
        if( dialog != null ) {
            dialog.open();
            if( dialog.getReturnCode() == -1 ) {
                // Escape gives back -1, which is treated as cancel
                result[ 0 ] = 1;
            } else {
                result[ 0 ] = resultId[ dialog.getReturnCode() ];
            }
        }
        ret = result[ 0 ];
    }

    public int retVal() {
        return ret;
    }

}
