package com.zallador.naturalone.natural.ant.tools;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogs of the deploy file wizard.
 */
public class AntDialogs {

    /**
     * @return true when the user agrees to overwrite the deploy file of the project
     */
    public static boolean confirmOverwriteDialog(Shell shell, String project, String file) {
        return MessageDialog.openQuestion(shell, "Overwrite deploy file",
                "The deploy file \"" + file + "\" of project \"" + project + "\" exists. Overwrite it?");
    }
}
