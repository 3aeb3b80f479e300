// Stand-in for the application server's subject helper: runs actions as a JAAS subject and keeps
// the thread's run-as subject.
package com.ibm.websphere.security.auth;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

import com.ibm.websphere.security.WSSecurityException;

public final class WSSubject {

	private static final ThreadLocal<Subject> runAsSubject = new ThreadLocal<Subject>();

	private WSSubject() {
	}

	@SuppressWarnings({ "rawtypes", "unchecked", "removal" })
	public static Object doAs(Subject subject, PrivilegedAction action) {
		return Subject.doAs(subject, action);
	}

	public static void setRunAsSubject(Subject subject) throws WSSecurityException {
		if (subject == null) {
			throw new WSSecurityException("No subject");
		}
		runAsSubject.set(subject);
	}
}
