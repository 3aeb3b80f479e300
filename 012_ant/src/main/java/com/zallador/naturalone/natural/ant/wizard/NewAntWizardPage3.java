/*
 * Third page: a form for the development server connection. It has text fields for environment,
 * host, port, session parameters, user and password, plus SSL and OIDC check boxes. The wizard
 * reads and fills it through one getter or setter per control. Values stay as typed strings.
 */
package com.zallador.naturalone.natural.ant.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The development server the project is deployed to (the defaults come from the project's
 * connection properties). With SSL the wizard shows the SSL page next.
 */
public class NewAntWizardPage3 extends WizardPage {

    /**
     * These controls are created in createControl, and every accessor below needs that to have run
     * first.
     */
    private Text environment, host, port, sessParm, userId, password;
    private Button ssl, oidc;

    public NewAntWizardPage3(ISelection selection, String title, String description) {
        super("page3");
        setTitle(title);
        setDescription(description);
    }

    public void createControl(Composite parent) {
        Composite c = AntWizardControls.page(parent);
        environment = AntWizardControls.text(c, "Environment:", SWT.NONE);
        host = AntWizardControls.text(c, "Host:", SWT.NONE);
        port = AntWizardControls.text(c, "Port:", SWT.NONE);
        sessParm = AntWizardControls.text(c, "Session parameters:", SWT.NONE);
        userId = AntWizardControls.text(c, "User:", SWT.NONE);
        // The password field masks the typed characters.
        password = AntWizardControls.text(c, "Password:", SWT.PASSWORD);
        ssl = AntWizardControls.button(c, "SSL/TLS", SWT.CHECK);
        // Toggling SSL makes the dialog re-query the wizard, so Next and Finish are re-evaluated
        // at once for the new SSL state.
        ssl.addListener(SWT.Selection, e -> getContainer().updateButtons());
        oidc = AntWizardControls.button(c, "OIDC sign-in", SWT.CHECK);
        setControl(c);
    }

    public String getNdvEnvironment() {
        return environment.getText();
    }

    public void setNdvEnvironment(String s) {
        environment.setText(s);
    }

    public String getNdvHost() {
        return host.getText();
    }

    public void setNdvHost(String s) {
        host.setText(s);
    }

    public String getNdvPort() {
        // The port is returned as text, and a non-numeric value passes through unchanged.
        return port.getText();
    }

    public void setNdvPort(String s) {
        port.setText(s);
    }

    public String getNdvSessParm() {
        return sessParm.getText();
    }

    public void setNdvSessParm(String s) {
        sessParm.setText(s);
    }

    public String getNdvUserId() {
        return userId.getText();
    }

    public void setNdvUserId(String s) {
        userId.setText(s);
    }

    public String getNdvPassword() {
        return password.getText();
    }

    public void setNdvPassword(String s) {
        password.setText(s);
    }

    /**
     * @return the OIDC token of the sign-in; null, as no OIDC sign-in is available (OIDCHandler has
     *         no configuration), so the password is used
     */
    public char[] getNdvToken() {
        // Returns null on every call.
        return null;
    }

    public boolean isSslActive() {
        return ssl.getSelection();
    }

    public void setSslActive(boolean b) {
        ssl.setSelection(b);
    }

    public void setOidcActive(boolean b) {
        // Only sets the check box; this page has no getter for it.
        oidc.setSelection(b);
    }
}
