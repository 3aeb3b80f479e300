/*
 * Builds test input on disk: plain files under a root folder, zips of name and content pairs, and
 * byte arrays holding only the head of a class file whose constant pool lists given names.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes archive folders and zips for the tests. */
public class ArchiveFolders {

	public static Path file(Path root, String uri, String content) throws IOException {
		Path p = root.resolve(uri);
		// Creates any missing parent folders first; an existing file is overwritten.
		Files.createDirectories(p.getParent());
		Files.writeString(p, content);
		return p;
	}

	public static Path file(Path root, String uri, byte[] content) throws IOException {
		Path p = root.resolve(uri);
		Files.createDirectories(p.getParent());
		Files.write(p, content);
		return p;
	}

	/** A zip of name/content pairs (content a String or a byte[]). */
	public static Path zip(Path root, String uri, Object... entries) throws IOException {
		Path p = root.resolve(uri);
		Files.createDirectories(p.getParent());
		try (OutputStream out = Files.newOutputStream(p); ZipOutputStream zip = new ZipOutputStream(out)) {
			// Entries come in pairs, name then content; an odd count fails on the last name's
			// missing content.
			for (int i = 0; i < entries.length; i += 2) {
				zip.putNextEntry(new ZipEntry((String) entries[i]));
				Object c = entries[i + 1];
				zip.write(c instanceof byte[] ? (byte[]) c : ((String) c).getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		return p;
	}

	/** The start of a class file whose constant pool names the given annotation types. */
	public static byte[] classUsing(String... typeDescriptors) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(0xCAFEBABE);
		out.writeShort(0);
		out.writeShort(52);
		// The constant pool count is one more than the entries, since pool indexes start at 1.
		out.writeShort(typeDescriptors.length + 1);
		for (String d : typeDescriptors) {
			// Tag 1 marks a UTF-8 constant, and writeUTF supplies its two-byte length and modified
			// UTF-8 text, the layout that constant needs.
			out.writeByte(1);
			out.writeUTF(d);
		}
		out.flush();
		return bytes.toByteArray();
	}
}
