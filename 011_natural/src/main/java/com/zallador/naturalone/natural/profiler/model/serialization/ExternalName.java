package com.zallador.naturalone.natural.profiler.model.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for use in events pojo to get globally consistent external name
 * the get written to the xml data files.
 */
@Target({ ElementType.FIELD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ExternalName {
	// Becomes the XML element or attribute name. An empty name makes Marshaller skip the field.
	String name();
}
