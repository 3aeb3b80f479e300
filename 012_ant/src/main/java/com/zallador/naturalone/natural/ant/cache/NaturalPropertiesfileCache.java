package com.zallador.naturalone.natural.ant.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The deploy cache: a properties file that the task shares with the Ant ModifiedSelector of its
 * changed files (cache "propertyfile" on the same file). Each key (a file's absolute path, or a
 * setting of the task) has up to two values: value 1 under the key itself, the selector's value
 * ("null" marks a file with errors, so that the selector reports it as changed again), and value 2
 * under the key plus OBJECT_SUFFIX, the object information for scratching server objects whose
 * file is gone. The iterators work on a snapshot of the keys, so callers may change the cache
 * while iterating.
 */
public class NaturalPropertiesfileCache {

	public static final String OBJECT_SUFFIX = "#object";

	private final File file;

	private final boolean dropObjectInfo;

	private final Properties properties = new Properties();

	/**
	 * @param dropObjectInfo true to leave out every value 2 when loading (used when server objects
	 *            are not scratched)
	 */
	public NaturalPropertiesfileCache(File file, boolean dropObjectInfo) {
		this.file = file;
		this.dropObjectInfo = dropObjectInfo;
	}

	public void load() {
		properties.clear();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				// an unreadable cache is empty
			}
		}
		if (dropObjectInfo) {
			for (String key : properties.stringPropertyNames()) {
				if (key.endsWith(OBJECT_SUFFIX)) {
					properties.remove(key);
				}
			}
		}
	}

	public void save() {
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + file, e);
		}
	}

	public Object get1(String key) {
		return properties.getProperty(key);
	}

	public Object get2(String key) {
		return properties.getProperty(key + OBJECT_SUFFIX);
	}

	/** Both values as String[2] (an absent one null). */
	public Object get12(String key) {
		return new String[] { properties.getProperty(key), properties.getProperty(key + OBJECT_SUFFIX) };
	}

	public void put1(String key, String value) {
		properties.setProperty(key, value);
	}

	public void put2(String key, String value) {
		properties.setProperty(key + OBJECT_SUFFIX, value);
	}

	/** Sets both values from a String[2] as get12 gives it. */
	public void put12(String key, Object values) {
		String[] v = (String[]) values;
		put(key, v[0]);
		put(key + OBJECT_SUFFIX, v[1]);
	}

	private void put(String key, String value) {
		if (value == null) {
			properties.remove(key);
		} else {
			properties.setProperty(key, value);
		}
	}

	/** Removes both values. */
	public void remove(String key) {
		properties.remove(key);
		properties.remove(key + OBJECT_SUFFIX);
	}

	/** The keys, in no particular order. */
	public Iterator<String> iterator() {
		return keys(new LinkedHashSet<String>()).iterator();
	}

	public Iterator<String> iteratorSorted() {
		return keys(new TreeSet<String>()).iterator();
	}

	private Iterable<String> keys(java.util.Set<String> keys) {
		for (String key : properties.stringPropertyNames()) {
			keys.add(key.endsWith(OBJECT_SUFFIX) ? key.substring(0, key.length() - OBJECT_SUFFIX.length()) : key);
		}
		return new ArrayList<String>(keys);
	}
}
