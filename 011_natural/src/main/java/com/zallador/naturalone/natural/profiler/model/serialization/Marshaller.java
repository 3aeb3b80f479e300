/*
 * Turns one annotated object into one XML element. The element name comes from the class's
 * @ExternalName, and the attributes come from every field that carries @ExternalName, walking up
 * through the superclasses. An optional filter set drops time or count attributes, and fields that
 * are null or render as empty text are left out. marshall stores its argument in a field that
 * getAttributeValue reads, so one instance must not marshall two objects at the same time.
 */
package com.zallador.naturalone.natural.profiler.model.serialization;

import java.lang.reflect.Field;
import java.util.Set;

public class Marshaller extends XmlSerializable {
	private Object object;
	private Set<ESerializationFilter> filter;

	/**
	 * A null filter means nothing is filtered, and marshallField tests for that before any lookup.
	 */
	public Marshaller(Set<ESerializationFilter> filter) {
		this.filter = filter;
	}

	public Marshaller() {
		this(null);
	}

	private boolean isTimeField(String attributeName) {
		return attributeName.equals("time") || attributeName.equals("cputime")
				|| attributeName.equals("adabascommandtime");
	}

	private boolean isCountField(String attributeName) {
		return attributeName.equals("count");
	}

	/**
	 * The object must not be null, because getClass is called on it at once.
	 */
	public String marshall(Object object) {
		this.object = object;
		Class<? extends Object> objectClass = object.getClass();
		return toXmlEntity(getEntityName(objectClass), getAttributes(objectClass))
				.toString();
	}

	/**
	 * Subclass fields come before superclass fields. The order within one class follows
	 * getDeclaredFields, which the reflection API does not guarantee.
	 */
	protected String getAttributes(Class<? extends Object> objectClass) {
		StringBuffer attributes = new StringBuffer();
		while (objectClass != null) {
			for (Field field : objectClass.getDeclaredFields()) {
				attributes.append(marshallField(field));
			}
			objectClass = objectClass.getSuperclass();
		}
		return attributes.toString();
	}

	/**
	 * Example: with filter {TIME}, a field named "cputime" holding 12 yields "". With a null
	 * filter it yields an attribute built by toXmlAttribut.
	 */
	private String marshallField(Field field) {
		String attributeName = getAttributeName(field);
		if (attributeName.isEmpty()) {
			return "";
		}
		String stringValue = getAttributeValue(field);
		if (filter != null) {
			if ((filter.contains(ESerializationFilter.TIME) && isTimeField(attributeName))
					|| (filter.contains(ESerializationFilter.COUNT) && isCountField(attributeName))) {
				return "";
			}
		}
		if (stringValue.isEmpty()) {
			return "";
		}
		return toXmlAttribut(attributeName, stringValue);
	}

	/**
	 * setAccessible lets private fields be read. Any failure in the reflective read is rethrown
	 * unchecked.
	 */
	protected String getAttributeValue(Field field) {
		Object attributeValue = null;
		field.setAccessible(true);
		try {
			attributeValue = field.get(object);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (attributeValue == null) {
			return "";
		}
		return attributeValue.toString();
	}

	protected static String getAttributeName(Field field) {
		ExternalName annotation = field.getAnnotation(ExternalName.class);
		if (annotation == null) {
			return "";
		}
		return annotation.name();
	}

	/**
	 * Unlike fields, an unannotated class is an error, not a skip.
	 */
	protected String getEntityName(Class<? extends Object> objectClass) {
		ExternalName annotation = objectClass.getAnnotation(ExternalName.class);
		if (annotation == null) {
			throw new RuntimeException("Class " + objectClass.getSimpleName()
					+ " is not annotated with @ExternalName");
		}
		return annotation.name();
	}

	public Object getObject() {
		return this.object;
	}

	public Set<ESerializationFilter> getFilter() {
		return this.filter;
	}
}
