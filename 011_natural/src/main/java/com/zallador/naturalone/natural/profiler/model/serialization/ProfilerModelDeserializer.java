/*
 * Parses a profiler XML stream with SAX into a model that the handler builds while the parser
 * calls it back. The model is taken from the handler before parsing begins and is returned once
 * parse finishes.
 */
package com.zallador.naturalone.natural.profiler.model.serialization;

import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ProfilerModelDeserializer {

	public IProfilerModel deserialize(InputStream source) {
		ProfilerModelDeserializerHandler handler = new ProfilerModelDeserializerHandler();
		IProfilerModel profilerModel = handler.getSession();
		// The set of event types to process starts out null. The handler fills in all types when
		// it meets the events element.
		profilerModel.setTraceEventsToBeProcessed(null);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(source, handler);
			return profilerModel;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

}
