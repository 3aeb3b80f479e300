package com.zallador.natural.natcomms.chimera;

import java.util.ArrayList;
import java.util.List;

/**
 * A rich GUI object update of the client: per dimension a name and an index range, the change
 * status and the values. Dimensions count from 0; -1 means none yet.
 */
public class RichObjectUpdate
{
	private final List<String> names = new ArrayList<String>();
	private final List<Integer> startIdx = new ArrayList<Integer>();
	private final List<Integer> endIdx = new ArrayList<Integer>();
	private final List<String> values = new ArrayList<String>();
	private String changeStatus = "";
	private int dimension = -1;

	public RichObjectUpdate()
	{
	}

	/**
	 * Copies names, ranges, change status and dimension, but no values.
	 */
	public RichObjectUpdate(RichObjectUpdate other)
	{
		names.addAll(other.names);
		startIdx.addAll(other.startIdx);
		endIdx.addAll(other.endIdx);
		changeStatus = other.changeStatus;
		dimension = other.dimension;
	}

	public int getDimension()
	{
		return dimension;
	}

	public void setDimension(int dimension)
	{
		this.dimension = dimension;
	}

	/** Opens the next dimension, with an empty name and range 0..0 until they are set. */
	public void addDimension()
	{
		dimension++;
		while (names.size() <= dimension)
			names.add("");
		while (startIdx.size() <= dimension)
			startIdx.add(0);
		while (endIdx.size() <= dimension)
			endIdx.add(0);
	}

	public String getName(int dim)
	{
		return names.get(dim);
	}

	public void setName(int dim, String name)
	{
		names.set(dim, name);
	}

	public String getChangeStatus()
	{
		return changeStatus;
	}

	public void setChangeStatus(String changeStatus)
	{
		this.changeStatus = changeStatus;
	}

	public int getStartIdx(int dim)
	{
		return startIdx.get(dim);
	}

	public void setStartIdx(int dim, int index)
	{
		startIdx.set(dim, index);
	}

	public int getEndIdx(int dim)
	{
		return endIdx.get(dim);
	}

	public void setEndIdx(int dim, int index)
	{
		endIdx.set(dim, index);
	}

	/** Sets the range of a dimension to the one index. */
	public void setIndex(int dim, int index)
	{
		startIdx.set(dim, index);
		endIdx.set(dim, index);
	}

	public void removeStartIdx(int dim)
	{
		if (dim >= 0 && dim < startIdx.size())
			startIdx.remove(dim);
	}

	public void removeEndIdx(int dim)
	{
		if (dim >= 0 && dim < endIdx.size())
			endIdx.remove(dim);
	}

	public int getValueSize()
	{
		return values.size();
	}

	public String getValue(int index)
	{
		return values.get(index);
	}

	public void addValue(String value)
	{
		values.add(value);
	}
}
