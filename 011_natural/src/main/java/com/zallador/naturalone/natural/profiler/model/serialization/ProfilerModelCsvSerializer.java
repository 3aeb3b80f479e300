/*
 * Writes a model's consolidated events to a CSV file, with one row per event and one column per
 * @ExternalName key seen in any event. Every row is first gathered in memory, because the header
 * must list every key before the first row is written. The writer is opened with
 * try-with-resources, so the file is closed even when serializing fails.
 */
package com.zallador.naturalone.natural.profiler.model.serialization;

import com.zallador.naturalone.natural.profiler.model.IBaseEvent;
import com.zallador.naturalone.natural.profiler.model.IEventModel;
import com.zallador.naturalone.natural.profiler.model.internal.IEnumerateEvents;
import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfilerModelCsvSerializer {

	private final File file;

	/**
	 * FileWriter without append replaces any existing file content.
	 */
	public ProfilerModelCsvSerializer(File file) {
		this.file = file;
	}

	public void serialize(IProfilerModel model) throws IOException {
		try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {

			Set<String> headerSet = new LinkedHashSet<>();
			List<Map<String, String>> rows = new ArrayList<>();
			model.enumerateConsolidatedEvents(new IEnumerateEvents() {

				@Override
				public void beginEnumeration(IEventModel session, int count) {
					// Nichts notwendig
				}

				@Override
				public boolean enumerateEvent(IEventModel session, IBaseEvent event) {
					// If extraction fails for one event, the stack trace is printed, that row is
					// skipped and enumeration goes on.
					try {
						Map<String, String> values = extract(event);
						rows.add(values);
						headerSet.addAll(values.keySet());
					} catch (Exception e) {
						e.printStackTrace();
					}
					return false;
				}

				@Override
				public Object endEnumeration(IEventModel session) {
					return null;
				}
			});

			// "type" ans erste Stelle verschieben
			List<String> headers = new ArrayList<>(headerSet);
			// "type" becomes the first column. The other columns keep the order in which their
			// keys first appeared, which the LinkedHashSet preserves.
			if (headers.contains("type")) {
				headers.remove("type");
				headers.add(0, "type");
			}

			writer.write(String.join(",", headers));
			writer.newLine();

			// An event that lacks a column gets an empty cell there, so every line has as many
			// cells as the header.
			for (Map<String, String> row : rows) {
				List<String> line = new ArrayList<>();
				for (String h : headers) {
					String v = row.getOrDefault(h, "");
					v = escape(v);
					line.add(v);
				}
				writer.write(String.join(",", line));
				writer.newLine();
			}
		}
	}

	/**
	 * Walks from the runtime class up through its superclasses. If a superclass annotates a field
	 * with the same name as a subclass field, put overwrites the value, so the superclass value
	 * ends up in the map.
	 */
	private Map<String, String> extract(Object event) throws IllegalAccessException {
		Map<String, String> map = new LinkedHashMap<>();

		Class<?> clazz = event.getClass();
		while (clazz != null) {
			for (Field field : clazz.getDeclaredFields()) {
				field.setAccessible(true);
				ExternalName ann = field.getAnnotation(ExternalName.class);
				if (ann != null) {
					String key = ann.name();
					Object value = field.get(event);
					map.put(key, value == null ? "" : value.toString());
				}
			}
			clazz = clazz.getSuperclass();
		}

		return map;
	}

	/**
	 * A null value becomes an empty cell.
	 */
	private String escape(String v) {
		if (v == null) {
			return "";
		}
		// Commas, double quotes and line breaks trigger quoting. Embedded quotes are doubled, e.g. a"b
		// becomes "a""b".
		if (v.contains(",") || v.contains("\"") || v.contains("\n") || v.contains("\r")) {
			v = v.replace("\"", "\"\"");
			return "\"" + v + "\"";
		}
		return v;
	}
}
