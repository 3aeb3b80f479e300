/*
 * A HashMap that also acts as a CCI MappedRecord, so a session's keys and values sit directly in
 * the map. The record name and description start as empty strings, not null.
 */
package com.zallador.natural.unicode.utilities;

import java.util.HashMap;

import javax.resource.cci.MappedRecord;

/**
 * The key/value record that a session's input and output travel in.
 */
@SuppressWarnings("rawtypes")
public class NUMappedRecord extends HashMap implements MappedRecord
{
	private static final long serialVersionUID = 1L;

	private String recordName = "";
	private String recordShortDescription = "";

	public String getRecordName()
	{
		return recordName;
	}

	public void setRecordName(String name)
	{
		recordName = name;
	}

	public String getRecordShortDescription()
	{
		return recordShortDescription;
	}

	public void setRecordShortDescription(String description)
	{
		recordShortDescription = description;
	}

	@Override
	public Object clone()
	{
		// HashMap.clone gives a shallow copy: keys and values are shared with the original, while
		// the name and description fields are copied along.
		return super.clone();
	}
}
