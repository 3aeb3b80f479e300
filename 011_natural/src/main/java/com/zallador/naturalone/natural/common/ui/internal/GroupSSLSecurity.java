package com.zallador.naturalone.natural.common.ui.internal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * The security group of a server connection: SSL and OpenID Connect check boxes.
 */
public class GroupSSLSecurity {

	private final Button buttonSsl;

	private final Button buttonOidc;

	/**
	 * @param style the GridData style of the group
	 * @param listener told when either box changes
	 */
	public GroupSSLSecurity(Composite parent, int style, boolean sslActive, boolean oidcActive,
			SelectionListener listener) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(Messages.GroupSSLSecurity_Security);
		group.setLayoutData(new GridData(style));
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 9;
		gridLayout.marginWidth = 9;
		group.setLayout(gridLayout);
		buttonSsl = new Button(group, SWT.CHECK);
		buttonSsl.setText(Messages.GroupSSLSecurity_SSL);
		buttonSsl.setSelection(sslActive);
		buttonSsl.addSelectionListener(listener);
		buttonOidc = new Button(group, SWT.CHECK);
		buttonOidc.setText(Messages.GroupSSLSecurity_OIDC);
		buttonOidc.setSelection(oidcActive);
		buttonOidc.addSelectionListener(listener);
	}

	public boolean isSslActive() {
		return buttonSsl.getSelection();
	}

	public boolean isOIDCActive() {
		return buttonOidc.getSelection();
	}
}
