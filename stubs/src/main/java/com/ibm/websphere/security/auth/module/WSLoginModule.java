// Stand-in for the application server's login module behind the JAAS entry "WSLogin": accepts
// the user and password named by the options "user" and "password" of the JAAS configuration.
package com.ibm.websphere.security.auth.module;

import java.security.Principal;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

public class WSLoginModule implements LoginModule {

	private Subject subject;

	private CallbackHandler handler;

	private Map<String, ?> options;

	private String user;

	public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
		this.subject = subject;
		this.handler = handler;
		this.options = options;
	}

	public boolean login() throws LoginException {
		NameCallback name = new NameCallback("user");
		PasswordCallback password = new PasswordCallback("password", false);
		try {
			handler.handle(new Callback[] { name, password });
		} catch (Exception e) {
			throw new LoginException(e.toString());
		}
		String given = password.getPassword() == null ? "" : new String(password.getPassword());
		if (name.getName() == null || !name.getName().equals(options.get("user")) || !given.equals(options.get("password"))) {
			throw new FailedLoginException("Wrong user or password");
		}
		user = name.getName();
		return true;
	}

	public boolean commit() {
		final String userName = user;
		// Adds only a plain principal named after the user, whereas the application server's own
		// login module also places its WebSphere credential in the subject.
		subject.getPrincipals().add(new Principal() {
			public String getName() {
				return userName;
			}
		});
		return true;
	}

	public boolean abort() {
		user = null;
		return true;
	}

	public boolean logout() {
		subject.getPrincipals().clear();
		return true;
	}
}
