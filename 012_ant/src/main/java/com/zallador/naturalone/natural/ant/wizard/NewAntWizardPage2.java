/*
 * Second page: a form for the repository settings, with a read-only type combo and six text
 * fields. The wizard reads and fills it through getters and setters that each read or write one
 * control. createControl must therefore have run before any of them is called.
 */
package com.zallador.naturalone.natural.ant.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The repository the project is shared with (the defaults come from its team provider).
 */
public class NewAntWizardPage2 extends WizardPage {

    private Combo type;
    private Text accessMethod, url, module, version, userId, password;

    public NewAntWizardPage2(ISelection selection, String title, String description) {
        super("page2");
        setTitle(title);
        setDescription(description);
    }

    public void createControl(Composite parent) {
        Composite c = AntWizardControls.page(parent);
        // These three types are only the initial items; setRepositoryTypes can replace them.
        type = AntWizardControls.combo(c, "Repository type:", new String[] { "SVN", "CVS", "GIT" });
        accessMethod = AntWizardControls.text(c, "Access method:", SWT.NONE);
        url = AntWizardControls.text(c, "URL:", SWT.NONE);
        module = AntWizardControls.text(c, "Module:", SWT.NONE);
        version = AntWizardControls.text(c, "Version:", SWT.NONE);
        userId = AntWizardControls.text(c, "User:", SWT.NONE);
        // The password field masks the typed characters.
        password = AntWizardControls.text(c, "Password:", SWT.PASSWORD);
        setControl(c);
    }

    public String getRepositoryType() {
        return type.getText();
    }

    public void setRepositoryType(String s) {
        // On a read-only combo, setText only selects a matching item. Text that is not among the
        // items leaves the selection unchanged.
        type.setText(s);
    }

    public String[] getRepositoryTypes() {
        return type.getItems();
    }

    public void setRepositoryTypes(String[] types) {
        // Replacing the items clears the current selection, so set the type after the list.
        type.setItems(types);
    }

    public String getRepositoryAccessMethodType() {
        return accessMethod.getText();
    }

    public void setRepositoryAccessMethodType(String s) {
        accessMethod.setText(s);
    }

    public String getRepositoryURL() {
        return url.getText();
    }

    public void setRepositoryURL(String s) {
        url.setText(s);
    }

    public String getRepositoryModule() {
        return module.getText();
    }

    public void setRepositoryModule(String s) {
        module.setText(s);
    }

    public String getRepositoryVersion() {
        return version.getText();
    }

    public void setRepositoryVersion(String s) {
        version.setText(s);
    }

    public String getRepositoryUserId() {
        return userId.getText();
    }

    public void setRepositoryUserId(String s) {
        userId.setText(s);
    }

    public String getRepositoryPassword() {
        return password.getText();
    }

    public void setRepositoryPassword(String s) {
        password.setText(s);
    }
}
