/*
 * Static helpers used around archives: joining URI parts with one separator, listing zip entries,
 * mapping class URIs to source URIs, spotting merged descriptors, and copying streams into
 * temporary files that DeleteOnExitUtility removes at shutdown.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.exception.EmptyResourceException;

/** Helpers for archive URIs, entries and temporary files. */
public class ArchiveUtil {

	/** An entry of a zip file. */
	public static class EntryDetails {
		public final String name;
		public final long size;
		public final long lastModified;
		public final boolean isDirectory;

		public EntryDetails(String name, long size, long lastModified, boolean isDirectory) {
			this.name = name;
			this.size = size;
			this.lastModified = lastModified;
			this.isDirectory = isDirectory;
		}
	}

	public static Set<String> collectFileUris(Iterator<? extends File> files) {
		Set<String> uris = new HashSet<String>();
		while (files.hasNext())
			uris.add(files.next().getURI());
		return uris;
	}

	/** Joins two parts with one separator between them. */
	public static String concatUri(String first, String second, char separator) {
		// With '/', ("a", "b") gives "a/b" and ("a/", "/b") gives "a/b" by dropping one separator.
		// ("a", "/b") and ("a/", "b") are joined as they are. An empty first part returns the
		// second unchanged.
		if (first.isEmpty())
			return second;
		if (first.charAt(first.length() - 1) == separator)
			return second.length() > 0 && second.charAt(0) == separator ? first + second.substring(1) : first + second;
		return second.length() > 0 && second.charAt(0) == separator ? first + second : first + separator + second;
	}

	public static String concatenateUris(String first, String second) {
		return first == null || first.isEmpty() ? second : concatUri(first, second, '/');
	}

	/** The path of a relative URI below a file system path. */
	public static String getOSUri(String path, String uri) {
		// Only the relative URI's slashes become the platform separator; on Windows "lib/x.jar"
		// below "C:\app" gives "C:\app\lib\x.jar".
		return concatUri(path, uri.replace('/', java.io.File.separatorChar), java.io.File.separatorChar);
	}

	/** Whether a descriptor is the merged form, kept in a "_merged" resource. */
	public static boolean isMergedDD(EObject descriptor) {
		Resource r = descriptor == null ? null : descriptor.eResource();
		// Any resource URI containing "_merged" counts, as in web_merged.xml.
		return r != null && r.getURI() != null && r.getURI().toString().contains("_merged");
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static List<EntryDetails> listArchiveEntries(java.io.File zip, boolean includeDirectories, boolean includeFiles) throws IOException {
		List<EntryDetails> entries = new ArrayList<EntryDetails>();
		try (ZipFile zipFile = new ZipFile(zip)) {
			for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				// A directory entry is kept only with includeDirectories, any other entry only
				// with includeFiles.
				if (entry.isDirectory() ? includeDirectories : includeFiles)
					entries.add(new EntryDetails(entry.getName(), entry.getSize(), entry.getTime(), entry.isDirectory()));
			}
		}
		return entries;
	}

	public static String truncateFromFrontIgnoreCase(String s, String prefix) {
		// With prefix "web-inf/", "WEB-INF/classes/a" becomes "classes/a"; a string not starting
		// with the prefix comes back as it is.
		return s.regionMatches(true, 0, prefix, 0, prefix.length()) ? s.substring(prefix.length()) : s;
	}

	/** "a/b/C.class" (or "C$1.class") to "a/b/C.java". */
	public static String classUriToJavaUri(String classUri) {
		String base = classUri.substring(0, classUri.length() - ".class".length());
		// Cutting at the first '$' maps inner and anonymous classes to their outer source:
		// "a/b/C$1" has '$' at index 5 and yields "a/b/C".
		int inner = base.indexOf('$');
		return (inner < 0 ? base : base.substring(0, inner)) + ".java";
	}

	/** Copies the stream to a new temporary file, deleted when the program ends at the latest. */
	public static java.io.File writeFileToTemp(String uri, InputStream in, String name) throws IOException {
		String simple = name.substring(name.lastIndexOf('/') + 1);
		java.io.File temp = Files.createTempFile("archive", "_" + simple).toFile();
		// Marked before writing, so a failed copy still leaves the file for deletion at exit.
		DeleteOnExitUtility.markForDeletion(temp);
		// Listing in as a resource closes the caller's stream too.
		try (InputStream input = in; OutputStream out = Files.newOutputStream(temp.toPath())) {
			input.transferTo(out);
		}
		return temp;
	}

	public static EObject getRoot(Resource resource) throws EmptyResourceException {
		if (resource.getContents().isEmpty())
			throw new EmptyResourceException("The resource " + resource.getURI() + " holds no object");
		return resource.getContents().get(0);
	}
}
