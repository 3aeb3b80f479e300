package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.WARFileImpl;

/**
 * Finds the servlet, EJB and managed-bean annotations that a WAR's classes use, by reading the
 * type names in the class files' constant pools (no class is loaded). Classes are read from
 * WEB-INF/classes and from the jars in WEB-INF/lib; each jar's findings are also kept by its URI.
 */
public class WARFileAnnotationsDetector {
	public static final String[] SERVLET30 = { "Ljavax/servlet/annotation/WebServlet;", "Ljavax/servlet/annotation/WebFilter;",
		"Ljavax/servlet/annotation/WebListener;", "Ljavax/servlet/annotation/MultipartConfig;", "Ljavax/servlet/annotation/ServletSecurity;" };
	public static final String[] EJB30 = { "Ljavax/ejb/Stateless;", "Ljavax/ejb/Stateful;", "Ljavax/ejb/MessageDriven;" };
	public static final String[] EJB31 = { "Ljavax/ejb/Singleton;", "Ljavax/ejb/LocalBean;", "Ljavax/ejb/Schedule;" };
	public static final String[] MANAGED_BEAN = { "Ljavax/annotation/ManagedBean;" };

	private final Set<String> found = new HashSet<String>();
	private final Map<String, Set<String>> foundByArchive = new HashMap<String, Set<String>>();

	public void scanModule(WARFileImpl warFile) {
		for (Object o : warFile.getFiles()) {
			File f = (File) o;
			String uri = f.getURI();
			if (f.isArchive() && uri.startsWith("WEB-INF/lib/")) {
				Set<String> inJar = new HashSet<String>();
				for (Object c : ((Archive) f).getFiles()) {
					File cf = (File) c;
					if (cf.getURI().endsWith(".class"))
						scan((Archive) f, cf.getURI(), inJar);
				}
				foundByArchive.put(uri, inJar);
				found.addAll(inJar);
			} else if (uri.startsWith("WEB-INF/classes/") && uri.endsWith(".class")) {
				scan(warFile, uri, found);
			}
		}
	}

	private void scan(Archive archive, String uri, Set<String> into) {
		try (InputStream in = archive.getInputStream(uri)) {
			into.addAll(typeNames(in));
		} catch (IOException e) {
			// An unreadable class file names no annotation.
		}
	}

	/** The UTF-8 entries of a class file's constant pool that look like type descriptors. */
	public static Set<String> typeNames(InputStream classFile) throws IOException {
		DataInputStream in = new DataInputStream(classFile);
		Set<String> names = new HashSet<String>();
		if (in.readInt() != 0xCAFEBABE)
			return names;
		in.readUnsignedShort();
		in.readUnsignedShort();
		int count = in.readUnsignedShort();
		for (int i = 1; i < count; i++) {
			int tag = in.readUnsignedByte();
			switch (tag) {
				case 1:
					String s = in.readUTF();
					if (s.startsWith("L") && s.endsWith(";"))
						names.add(s);
					break;
				case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
					in.readInt();
					break;
				case 5: case 6:
					in.readLong();
					i++;
					break;
				case 7: case 8: case 16: case 19: case 20:
					in.readUnsignedShort();
					break;
				case 15:
					in.readUnsignedByte();
					in.readUnsignedShort();
					break;
				default:
					throw new IOException("Unknown constant pool tag " + tag);
			}
		}
		return names;
	}

	private static boolean any(Set<String> names, String[] wanted) {
		for (String w : wanted)
			if (names.contains(w))
				return true;
		return false;
	}

	public boolean containsServlet30Annotations() {
		return any(found, SERVLET30);
	}

	/** Whether the library jar of that URI uses servlet 3 annotations. */
	public boolean containsServlet30Annotations(String archiveUri) {
		Set<String> names = foundByArchive.get(archiveUri);
		return names != null && any(names, SERVLET30);
	}

	public boolean containsEJB30Annotations() {
		return any(found, EJB30);
	}

	public boolean containsEJB31Annotations() {
		return any(found, EJB31);
	}

	public boolean containsManagedBeanAnnotations() {
		return any(found, MANAGED_BEAN);
	}
}
