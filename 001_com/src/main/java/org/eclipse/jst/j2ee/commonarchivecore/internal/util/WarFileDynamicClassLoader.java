/*
 * Class loader that defines classes from a WAR archive's WEB-INF/classes entries and otherwise
 * falls back to an extra loader.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.util;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;

/** Loads classes from a WAR's WEB-INF/classes, then from its parent loaders. */
public class WarFileDynamicClassLoader extends ClassLoader {
	private final Archive archive;
	private final ClassLoader extraClassLoader;

	public WarFileDynamicClassLoader(Archive archive, ClassLoader parentCl, ClassLoader extraCl, Object protectionDomain, boolean isMain) {
		super(parentCl);
		this.archive = archive;
		this.extraClassLoader = extraCl;
	}

	/**
	 * ClassLoader.loadClass calls this only after the constructor's parent fails. "com.x.Foo" is
	 * looked up as "WEB-INF/classes/com/x/Foo.class", then in the extra loader if one is set.
	 */
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		String uri = "WEB-INF/classes/" + name.replace('.', '/') + ".class";
		if (archive.containsFile(uri)) {
			try (InputStream in = archive.getInputStream(uri)) {
				byte[] bytes = in.readAllBytes();
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
		if (extraClassLoader != null)
			return extraClassLoader.loadClass(name);
		throw new ClassNotFoundException(name);
	}
}
