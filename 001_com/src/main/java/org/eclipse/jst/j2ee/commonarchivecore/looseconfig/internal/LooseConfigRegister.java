/*
 * Keeps one process-wide map from application URI to loose application, reached through
 * singleton(); a concurrent map lets threads add, remove and look up without extra locking.
 */
package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The loose applications known to this program, by the URI they are opened under. */
public class LooseConfigRegister {
	private static final LooseConfigRegister INSTANCE = new LooseConfigRegister();
	private final Map<String, LooseApplication> applications = new ConcurrentHashMap<String, LooseApplication>();

	public static LooseConfigRegister singleton() {
		return INSTANCE;
	}

	public void addLooseApplication(LooseApplication application) {
		// An application whose URI is already registered replaces the earlier one.
		applications.put(application.getUri(), application);
	}

	public void removeLooseApplication(String uri) {
		applications.remove(uri);
	}

	public LooseApplication findLooseApplication(String uri) {
		// A null URI yields null here, since a concurrent map throws on a null key.
		return uri == null ? null : applications.get(uri);
	}
}
