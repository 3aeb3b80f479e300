// Stand-in for the application server's naming service and the event server behind it: the
// context answers the empty name with itself and the default emitter factory name with an
// emitter factory whose emitters record each event they are sent as a CBE XML file in the event
// store folder (system property "cei.event.store", else "cei-events" in the temporary folder).
package com.ibm.websphere.naming;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.UUID;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.util.EventFormatter;

import com.ibm.events.emitter.Emitter;
import com.ibm.events.emitter.EmitterFactory;

public class WsnInitialContextFactory implements InitialContextFactory {

	public static final String EMITTER_FACTORY_NAME = "com/ibm/events/configuration/emitter/Default";

	public static File getEventStore() {
		String store = System.getProperty("cei.event.store");
		return store != null ? new File(store) : new File(System.getProperty("java.io.tmpdir"), "cei-events");
	}

	public Context getInitialContext(final Hashtable<?, ?> environment) {
		return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Context.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
						String name = method.getName();
						if (name.equals("lookup") && args[0] instanceof String) {
							if (((String) args[0]).length() == 0) {
								return proxy;
							}
							if (EMITTER_FACTORY_NAME.equals(args[0])) {
								return new StoreEmitterFactory();
							}
							throw new NameNotFoundException((String) args[0]);
						}
						if (name.equals("getEnvironment")) {
							return environment;
						}
						if (name.equals("close")) {
							return null;
						}
						if (name.equals("toString")) {
							return "Context" + environment;
						}
						throw new OperationNotSupportedException(name);
					}
				});
	}

	static class StoreEmitterFactory implements EmitterFactory {
		public Emitter getEmitter() {
			return new Emitter() {
				public Object sendEvent(CommonBaseEvent event, int synchronizationMode, int transactionMode) throws IOException {
					String id = UUID.randomUUID().toString();
					event.setGlobalInstanceId(id);
					File store = getEventStore();
					store.mkdirs();
					String file = String.format("event-%d-%s.xml", System.currentTimeMillis(), id);
					Files.write(new File(store, file).toPath(),
							EventFormatter.toCanonicalXMLDocString(event, false).getBytes(StandardCharsets.UTF_8));
					return id;
				}
			};
		}
	}
}
