/*
 * Holds the truststore path, its password and whether an untrusted server is rejected. Each value
 * lives only in its widget and is read back through the accessors once createControl has run.
 */
package com.zallador.naturalone.natural.ant.wizard;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The truststore for an SSL connection (the defaults come from the SSL preferences).
 */
public class NewAntWizardPageSSL extends WizardPage {

    private Text truststore, truststorePwd;
    private Button reject;

    public NewAntWizardPageSSL(ISelection selection, String title, String description) {
        super("pageSSL");
        setTitle(title);
        setDescription(description);
    }

    public void createControl(Composite parent) {
        Composite c = AntWizardControls.page(parent);
        truststore = AntWizardControls.text(c, "Truststore:", SWT.NONE);
        // SWT.PASSWORD hides the typed characters on screen, but getTruststorePwd still returns
        // them as plain text.
        truststorePwd = AntWizardControls.text(c, "Truststore password:", SWT.PASSWORD);
        reject = AntWizardControls.button(c, "Reject an untrusted server", SWT.CHECK);
        setControl(c);
    }

    public String getTruststore() {
        return truststore.getText();
    }

    public void setTruststore(String s) {
        truststore.setText(s);
    }

    public String getTruststorePwd() {
        return truststorePwd.getText();
    }

    public void setTruststorePwd(String s) {
        truststorePwd.setText(s);
    }

    public boolean getRejectUntrustedNdvServer() {
        return reject.getSelection();
    }

    public void setRejectUntrustedNdvServer(boolean b) {
        reject.setSelection(b);
    }
}
