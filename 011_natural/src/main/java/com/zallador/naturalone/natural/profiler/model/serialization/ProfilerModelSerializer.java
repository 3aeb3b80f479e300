package com.zallador.naturalone.natural.profiler.model.serialization;

import com.zallador.naturalone.natural.profiler.model.IBaseEvent;
import com.zallador.naturalone.natural.profiler.model.IEventModel;
import com.zallador.naturalone.natural.profiler.model.internal.IEnumerateEvents;
import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;

/**
 * Writes a profiler model as XML: a tracesession element with the header, the events and the
 * consolidated events (element names of IXmlEntities, one element per event through Marshaller),
 * which ProfilerModelDeserializer reads back. A cancel through the listener stops the writing and
 * deletes the file.
 */
public class ProfilerModelSerializer implements IXmlEntities {

	public static final String VERSION = "1.0"; //$NON-NLS-1$

	private final File file;

	public ProfilerModelSerializer(File file) {
		this.file = file;
	}

	/**
	 * @param eventsFilter attributes left out of the events
	 * @param consolidatedFilter attributes left out of the consolidated events
	 * @return false if the listener cancelled the writing
	 */
	public boolean serialize(IProfilerModel model, EnumSet<ESerializationFilter> eventsFilter,
			EnumSet<ESerializationFilter> consolidatedFilter, IModelSerializationTerminationListener listener)
			throws IOException {
		ISerializationHelper helper = new FileSerializationHelper();
		helper.create();
		boolean completed = false;
		try {
			helper.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + TRACESESSION_ENTITY + ">\n"); //$NON-NLS-1$ //$NON-NLS-2$
			writeHeader(helper, model);
			EventWriter events = new EventWriter(helper, new Marshaller(eventsFilter), listener);
			EventWriter consolidated = new EventWriter(helper, new Marshaller(consolidatedFilter), listener);
			listener.setWork(model.getEventCount() + (Integer) model.enumerateConsolidatedEvents(new Counter()));
			completed = writeSection(helper, EVENTS_ENTITY, model, events, false)
					&& writeSection(helper, CONSOLIDATED_EVENTS_ENTITY, model, consolidated, true);
			helper.append("</" + TRACESESSION_ENTITY + ">\n"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (UncheckedIOException e) {
			throw e.getCause();
		} finally {
			helper.close();
			if (!completed) {
				helper.delete();
			}
		}
		return completed;
	}

	private void writeHeader(ISerializationHelper helper, IProfilerModel model) throws IOException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS"); //$NON-NLS-1$
		Date end = model.getSessionEnd();
		helper.append("<" + HEADER_ENTITY + ">\n"); //$NON-NLS-1$ //$NON-NLS-2$
		helper.append(element(VERSION_ENTITY, VERSION));
		helper.append(element(USERID_ENTITY, model.getInitUserID()));
		helper.append(element(SERVERINFO_ENTITY, model.getServerInfo()));
		helper.append(element(SESSIONSTART_ENTITY, format.format(model.getSessionStart())));
		helper.append(element(SESSIONEND_ENTITY, end == null ? "" : format.format(end))); //$NON-NLS-1$
		helper.append("</" + HEADER_ENTITY + ">\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static String element(String name, String text) {
		return "<" + name + ">" + XmlSerializable.escape(text == null ? "" : text) + "</" + name + ">\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	private boolean writeSection(ISerializationHelper helper, String name, IProfilerModel model, EventWriter writer,
			boolean consolidated) throws IOException {
		helper.append("<" + name + ">\n"); //$NON-NLS-1$ //$NON-NLS-2$
		if (consolidated) {
			model.enumerateConsolidatedEvents(writer);
		} else {
			model.enumerateEvents(writer);
		}
		helper.append("</" + name + ">\n"); //$NON-NLS-1$ //$NON-NLS-2$
		return !writer.listener.isCanceled();
	}

	/** Counts the events it is shown. */
	private static class Counter implements IEnumerateEvents {
		private int count;

		@Override
		public void beginEnumeration(IEventModel session, int count) {
			this.count = count;
		}

		@Override
		public boolean enumerateEvent(IEventModel session, IBaseEvent event) {
			return true;
		}

		@Override
		public Object endEnumeration(IEventModel session) {
			return count;
		}
	}

	/** Writes one element per event, reports each to the listener and stops when it is cancelled. */
	private static class EventWriter implements IEnumerateEvents {
		private final ISerializationHelper helper;
		private final Marshaller marshaller;
		private final IModelSerializationTerminationListener listener;

		EventWriter(ISerializationHelper helper, Marshaller marshaller,
				IModelSerializationTerminationListener listener) {
			this.helper = helper;
			this.marshaller = marshaller;
			this.listener = listener;
		}

		@Override
		public void beginEnumeration(IEventModel session, int count) {
		}

		@Override
		public boolean enumerateEvent(IEventModel session, IBaseEvent event) {
			if (listener.isCanceled()) {
				return true;
			}
			try {
				helper.append(marshaller.marshall(event) + "\n"); //$NON-NLS-1$
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			listener.addWorked(1);
			return false;
		}

		@Override
		public Object endEnumeration(IEventModel session) {
			return null;
		}
	}

	/** Writes to the file in UTF-8. */
	private class FileSerializationHelper implements ISerializationHelper {
		private BufferedWriter writer;

		@Override
		public void create() throws IOException {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
		}

		@Override
		public void append(String text) throws IOException {
			writer.write(text);
		}

		@Override
		public void append(StringBuffer text) throws IOException {
			writer.write(text.toString());
		}

		@Override
		public void close() throws IOException {
			writer.close();
		}

		@Override
		public void delete() {
			file.delete();
		}
	}
}
