/*
 * Holds the logging options of the deploy file: the short log, a history log level chosen from
 * four combo entries whose index is the level, and the SYSOBJH creation and upload settings. Each
 * getter and setter reads or writes its widget directly, so createControl must run first.
 */
package com.zallador.naturalone.natural.ant.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Logging: the short log, the history log and the SYSOBJH files.
 */
public class NewAntWizardPage8 extends WizardPage {

    private Button shortLog, createSYSOBJH, uploadSYSOBJH;
    private Combo historyLogLevel;
    private Text uploadSYSOBJHLibrary;

    public NewAntWizardPage8(ISelection selection, String title, String description) {
        super("page8");
        setTitle(title);
        setDescription(description);
    }

    public void createControl(Composite parent) {
        Composite c = AntWizardControls.page(parent);
        shortLog = AntWizardControls.button(c, "Short log", SWT.CHECK);
        historyLogLevel = AntWizardControls.combo(c, "History log level:",
                new String[] { "0: none", "1: deployed objects", "2: with their steps", "3: all" });
        createSYSOBJH = AntWizardControls.button(c, "Create SYSOBJH files", SWT.CHECK);
        uploadSYSOBJH = AntWizardControls.button(c, "Upload the SYSOBJH files", SWT.CHECK);
        uploadSYSOBJHLibrary = AntWizardControls.text(c, "SYSOBJH library:", SWT.NONE);
        setControl(c);
    }

    public boolean isShortLog() {
        return shortLog.getSelection();
    }

    public void setShortLog(boolean b) {
        shortLog.setSelection(b);
    }

    public int getHistoryLogLevel() {
        // getSelectionIndex gives -1 when no entry is selected, and that case reads as level 0.
        return Math.max(0, historyLogLevel.getSelectionIndex());
    }

    public void setHistoryLogLevel(int level) {
        // Clamped to the four entries 0 to 3: 7 selects "3: all" and -2 selects "0: none".
        historyLogLevel.select(Math.max(0, Math.min(3, level)));
    }

    public boolean isCreateSYSOBJH() {
        return createSYSOBJH.getSelection();
    }

    public void setCreateSYSOBJH(boolean b) {
        createSYSOBJH.setSelection(b);
    }

    public boolean isUploadSYSOBJH() {
        return uploadSYSOBJH.getSelection();
    }

    public void setUploadSYSOBJH(boolean b) {
        uploadSYSOBJH.setSelection(b);
    }

    public String getUploadSYSOBJHLibrary() {
        // Returned exactly as typed, without trimming.
        return uploadSYSOBJHLibrary.getText();
    }

    public void setUploadSYSOBJHLibrary(String s) {
        uploadSYSOBJHLibrary.setText(s);
    }
}
