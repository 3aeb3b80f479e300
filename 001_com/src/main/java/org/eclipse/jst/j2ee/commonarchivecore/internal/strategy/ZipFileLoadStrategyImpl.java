/*
 * Lists and reads the entries of one zip file on disk. The ZipFile is opened lazily by zip() on
 * first use and shared by the listing, lookup and read methods. closeZipFile releases it and
 * resets the field, so a later call opens it again.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.jst.j2ee.commonarchivecore.internal.File;

/** Reads a packed archive from a zip file, opened when needed and closed on request. */
public class ZipFileLoadStrategyImpl extends LoadStrategyImpl {
	private final java.io.File file;
	private ZipFile zipFile;

	public ZipFileLoadStrategyImpl(java.io.File file) {
		this.file = file;
	}

	/**
	 * Synchronized so that concurrent first calls open only one ZipFile.
	 */
	protected synchronized ZipFile zip() throws IOException {
		if (zipFile == null)
			zipFile = new ZipFile(file);
		return zipFile;
	}

	public synchronized void closeZipFile() {
		if (zipFile != null) {
			try {
				zipFile.close();
			} catch (IOException e) {
				// Closing a zip that was only read loses nothing.
			}
			zipFile = null;
		}
	}

	public List<File> getFiles() {
		return getFiles("");
	}

	public List<File> getFiles(String subfolderPath) {
		List<File> files = new ArrayList<File>();
		try {
			for (Enumeration<? extends ZipEntry> e = zip().entries(); e.hasMoreElements();) {
				ZipEntry entry = e.nextElement();
				// Directory entries are skipped, and the prefix test with "" accepts every entry;
				// createFile may turn an archive entry into a nested archive.
				if (!entry.isDirectory() && entry.getName().startsWith(subfolderPath))
					files.add(createFile(entry.getName(), null, false, Long.valueOf(entry.getSize()), Long.valueOf(entry.getTime())));
			}
		} catch (IOException e) {
			throw new org.eclipse.jst.j2ee.commonarchivecore.internal.exception.ArchiveRuntimeException("Cannot read " + file, e);
		}
		return files;
	}

	protected boolean primContains(String uri) {
		try {
			return zip().getEntry(uri) != null;
		} catch (IOException e) {
			// An unreadable zip reports every URI as absent.
			return false;
		}
	}

	public InputStream getInputStream(String uri) throws IOException {
		ZipEntry entry = zip().getEntry(uri);
		if (entry == null)
			throw new FileNotFoundException(uri + " in " + file);
		try (InputStream in = zip().getInputStream(entry)) {
			// The entry is copied into memory, so the returned stream stays readable after the zip
			// is closed.
			return new ByteArrayInputStream(in.readAllBytes());
		}
	}

	public boolean isUsing(java.io.File aSystemFile) {
		return file.equals(aSystemFile);
	}

	public String getAbsolutePath() {
		return file.getAbsolutePath();
	}

	public void close() {
		closeZipFile();
		super.close();
	}
}
