package com.zallador.naturalone.natural.common.server.internal;

import com.zallador.naturalone.natural.common.main.external.NaturalCommonPlugin;
import com.zallador.naturalone.natural.common.server.NdvConnection;
import com.zallador.naturalone.natural.common.server.external.ConnectionException;
import com.zallador.naturalone.natural.common.server.external.IMapHandlerContext;
import com.zallador.naturalone.natural.paltransactions.external.PalConnectResultException;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.Wizard;

/**
 * Maps a server environment: finishing connects to the server and, when the logon succeeds, keeps
 * the environment in the {@link NdvConnectionPool}. When it fails, {@link #getConnectionException()}
 * tells why and the caller shows the wizard again with the entered values and that failure.
 */
public class MapEnvWizard extends Wizard {

	private final IMapHandlerContext context;
	private final ISelection selection;
	private final EMapServerKind kind;
	private NdvConnection ndvConnection;
	private ConnectionException connectionException;
	private MapEnvPage page;

	/**
	 * @param ndvConnection the values to show first
	 * @param connectionException the failure of the previous attempt, null when there is none
	 */
	public MapEnvWizard(IMapHandlerContext context, ISelection selection, NdvConnection ndvConnection,
			EMapServerKind kind, ConnectionException connectionException) {
		this.context = context;
		this.selection = selection;
		this.ndvConnection = ndvConnection;
		this.kind = kind;
		this.connectionException = connectionException;
		setWindowTitle(Messages.MapEnvPage_TitleNaturalServerConnection);
		setDialogSettings(NaturalCommonPlugin.getDefault().getDialogSettings());
	}

	public void addPages() {
		// Reopened after a failure, the name of that attempt counts as typed: leaving the host or
		// port field keeps it (regenerating it would also clear the failure's message).
		final boolean retry = connectionException != null;
		page = new MapEnvPage(context, selection, this) {
			protected void focusEnvironment() {
				if (!retry) {
					super.focusEnvironment();
				}
			}

			protected void focusChangeEnvironment() {
				if (!retry) {
					super.focusChangeEnvironment();
				}
			}
		};
		addPage(page);
	}

	/** @return the environment shown, after finishing the one that was tried */
	public NdvConnection getNdvConnection() {
		return ndvConnection;
	}

	public EMapServerKind getKind() {
		return kind;
	}

	public ConnectionException getConnectionException() {
		return connectionException;
	}

	/** @return how the page shows the connection failure (an IMessageProvider kind) */
	public int getMessageKind() {
		if (connectionException == null) {
			return IMessageProvider.NONE;
		}
		Throwable cause = connectionException.getCause();
		if (cause instanceof PalConnectResultException && ((PalConnectResultException) cause).isWarning()) {
			return IMessageProvider.WARNING;
		}
		return IMessageProvider.ERROR;
	}

	/** @return the kind of wizard that corrects the failure: the password after a rejected logon */
	public EMapServerKind getRetryKind() {
		Throwable cause = connectionException == null ? null : connectionException.getCause();
		if (cause instanceof PalConnectResultException && ((PalConnectResultException) cause).getErrorNumber() == 873) {
			return EMapServerKind.CORRECT_PASSWORD;
		}
		return kind;
	}

	public boolean performFinish() {
		// setUserId makes the dialog settings section that the other setters fill.
		page.setUserId();
		page.setHostName();
		page.setPortNumber();
		page.setEnvironmentName();
		page.setSessionParameters();
		page.setSslSecurity();
		page.setOidcSecurity();
		ndvConnection = new NdvConnection(page.getNdvName(), page.getNdvHost(), page.getNdvPort(), page.getNdvParms(),
				page.getNdvUid(), page.getNdvPwd(), page.isSslActive(), page.isOIDCActive());
		try {
			ndvConnection.connect(NaturalCommonPlugin.getPalClientIdentification());
			connectionException = null;
			NdvConnectionPool.getInstance().add(ndvConnection);
		} catch (ConnectionException e) {
			connectionException = e;
		}
		return true;
	}
}
