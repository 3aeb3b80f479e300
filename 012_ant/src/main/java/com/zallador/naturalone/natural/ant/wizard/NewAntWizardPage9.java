/*
 * Holds the user exit settings of the deploy file: whether exits run, the exit class names,
 * whether a template of each class is generated, and the folder for the templates. Every accessor
 * reads or writes its widget directly, so createControl must run before any of them.
 */
package com.zallador.naturalone.natural.ant.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * User exits: the classes the deploy task runs, and whether templates of them are generated.
 */
public class NewAntWizardPage9 extends WizardPage {

    private Button enableUserExit, generateTemplate;
    private Text userExit, userExitFolder;

    public NewAntWizardPage9(ISelection selection, String title, String description) {
        super("page9");
        setTitle(title);
        setDescription(description);
    }

    public void createControl(Composite parent) {
        Composite c = AntWizardControls.page(parent);
        enableUserExit = AntWizardControls.button(c, "Run user exits", SWT.CHECK);
        userExit = AntWizardControls.text(c, "User exit classes (separated by ';'):", SWT.NONE);
        generateTemplate = AntWizardControls.button(c, "Generate a template of each user exit class", SWT.CHECK);
        userExitFolder = AntWizardControls.text(c, "Folder of the templates:", SWT.NONE);
        setControl(c);
    }

    public boolean isEnableUserExit() {
        return enableUserExit.getSelection();
    }

    public void setEnableUserExit(boolean b) {
        enableUserExit.setSelection(b);
    }

    public String getUserExit() {
        // Returns the whole string with the names still joined by ';'; this page does not split
        // it.
        return userExit.getText();
    }

    public void setUserExit(String s) {
        userExit.setText(s);
    }

    public boolean isGenerateUserExitTemplate() {
        return generateTemplate.getSelection();
    }

    public void setGenerateUserExitTemplate(boolean b) {
        generateTemplate.setSelection(b);
    }

    public String getUserExitFolder() {
        return userExitFolder.getText();
    }

    public void setUserExitFolder(String s) {
        userExitFolder.setText(s);
    }
}
