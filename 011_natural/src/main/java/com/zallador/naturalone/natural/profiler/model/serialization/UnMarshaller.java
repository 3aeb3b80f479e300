/*
 * Rebuilds objects from an element name and its attribute map. addClass registers each class under
 * the name in its ExternalName annotation. unmarshall looks up that class, creates it through its
 * no-argument constructor and copies each matching attribute into the field, converting the text
 * to the field's type.
 */
package com.zallador.naturalone.natural.profiler.model.serialization;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Counterpart of Marshaller: creates the registered class whose {@link ExternalName} is the element
 * name and sets its annotated fields (up the class chain) from the attribute values.
 */
public class UnMarshaller {

	private final Map<String, Class<?>> classes = new HashMap<String, Class<?>>();

	public void addClass(Class<?> objectClass) {
		// The class must carry ExternalName. A second class with the same name replaces the first
		// in the map.
		classes.put(objectClass.getAnnotation(ExternalName.class).name(), objectClass);
	}

	public Object unmarshall(String entityName, Map<String, String> fields) {
		Class<?> objectClass = classes.get(entityName);
		if (objectClass == null) {
			throw new IllegalArgumentException("No class for element " + entityName); //$NON-NLS-1$
		}
		try {
			Object object = objectClass.getDeclaredConstructor().newInstance();
			// Walks from the class itself up to Object, so inherited fields are filled too. A
			// field whose attribute is absent from the map keeps its constructor value.
			for (Class<?> c = objectClass; c != null; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					String name = Marshaller.getAttributeName(field);
					if (!name.isEmpty() && fields.containsKey(name)) {
						field.setAccessible(true);
						field.set(object, convert(field.getType(), fields.get(name)));
					}
				}
			}
			return object;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object convert(Class<?> type, String value) {
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(value);
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(value);
		} else if (type == char.class || type == Character.class) {
			return value.isEmpty() ? ' ' : value.charAt(0);
		} else if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(value);
		} else if (type.isEnum()) {
			return Enum.valueOf((Class<? extends Enum>) type, value);
		}
		return value;
	}
}
