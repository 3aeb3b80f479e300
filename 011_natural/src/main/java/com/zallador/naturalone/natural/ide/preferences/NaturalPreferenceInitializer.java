package com.zallador.naturalone.natural.ide.preferences;

import com.zallador.naturalone.natural.ide.preferences.external.NaturalPreferenceContext;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The defaults of the Natural preferences (registered in plugin.xml).
 */
public class NaturalPreferenceInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {
		IPreferenceStore ps = NaturalPreferenceContext.getPreferenceStore();
		// Runtime and Natural I/O
		ps.setDefault("runtime.default.configuration", true); //$NON-NLS-1$
		ps.setDefault("runtime.application.server.type", 0); //$NON-NLS-1$
		ps.setDefault("natural.io.appserver.host", "localhost"); //$NON-NLS-1$ //$NON-NLS-2$
		ps.setDefault("natural.io.appserver.port", "8080"); //$NON-NLS-1$ //$NON-NLS-2$
		ps.setDefault("runtime.applicationname", "cisnatural"); //$NON-NLS-1$ //$NON-NLS-2$
		ps.setDefault("runtime.ssl", false); //$NON-NLS-1$
		ps.setDefault("natural.io.input.autoskip", false); //$NON-NLS-1$
		ps.setDefault("natural.io.port", "8190"); //$NON-NLS-1$ //$NON-NLS-2$
		ps.setDefault("natural.io.timeout", "600"); //$NON-NLS-1$ //$NON-NLS-2$
		// Source editor
		ps.setDefault("parser.syntax.highlighting", true); //$NON-NLS-1$
		ps.setDefault("parser.show.error.list", true); //$NON-NLS-1$
		ps.setDefault("parser.show.error.list.remote", false); //$NON-NLS-1$
		ps.setDefault("parser.content.assist", true); //$NON-NLS-1$
		ps.setDefault("natstyle.check.source.on.save", false); //$NON-NLS-1$
		ps.setDefault("natstyle.confirm.save.before.check", true); //$NON-NLS-1$
		ps.setDefault("comments.comment.symbol", 0); //$NON-NLS-1$
		ps.setDefault("cleanup.remove.trailing.blanks", false); //$NON-NLS-1$
		// Struct
		ps.setDefault("natural.editor.struct.indentation", "2"); //$NON-NLS-1$ //$NON-NLS-2$
		ps.setDefault("natural.editor.struct.line.maxlength", "72"); //$NON-NLS-1$ //$NON-NLS-2$
		ps.setDefault("source.editor.struct.indentation.comments", 0); //$NON-NLS-1$
		ps.setDefault("source.editor.struct.indentation.define.data", true); //$NON-NLS-1$
		ps.setDefault("source.editor.struct.indentation.define.subroutine", true); //$NON-NLS-1$
		// Debugging: the number of array elements that the Variables view shows in one chunk
		ps.setDefault("natural.debug.chunksize", "100"); //$NON-NLS-1$ //$NON-NLS-2$
		// SSL trust store of server connections
		ps.setDefault("natural.ssl.truststore", ""); //$NON-NLS-1$ //$NON-NLS-2$
		ps.setDefault("natural.ssl.truststore.pwd", ""); //$NON-NLS-1$ //$NON-NLS-2$
		ps.setDefault("natural.ssl.truststore.mandatory", false); //$NON-NLS-1$
	}
}
