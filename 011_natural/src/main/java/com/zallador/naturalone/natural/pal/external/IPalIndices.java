package com.zallador.naturalone.natural.pal.external;

/**
 * The indices of a debugged variable: per dimension a range (lower:upper) or, for the leading
 * dimensions of an element or a chunk, a fixed index. A variable of big data (dynamic or long
 * alphanumeric) gets a virtual dimension: its value is shown in chunks of the variables view's chunk
 * size, each chunk a virtual array element with a start offset and a range.
 */
public interface IPalIndices {

	/** The index text as the variable's name shows it: "" (scalar), "(1:5)", "(2)", "(2,1:3)". */
	String getIndex();

	/** A range is left (a dimension or a virtual dimension). */
	boolean isArray();

	/** Every dimension is fixed. */
	boolean isArrayElement();

	boolean isVirtualArray();

	boolean isVirtualArrayElement();

	/** The bounds are known (an X-array's upper bound becomes known at run time). */
	boolean isMaterialized();

	/** Takes over the bounds of the resolved indices; true when they differ. */
	boolean replace(IPalIndices resolved, boolean keepFixed);

	void addVirtualDimension(int currentLength);

	void handleUpperBoundaryOfVirtualDimension(int currentLength);

	/** The number of chunks of the virtual dimension. */
	int getVirtualDimensionNumber();

	boolean hasDynamicLengthChanged();

	int getCurrentDynamicLength();

	/** The lower bound of each dimension. */
	int[] getLowerBounds();

	/** The upper bound of each dimension. */
	int[] getUpperBounds();

	/** The indices of the children: the chunks of the first range, or its elements. */
	IPalIndices[] getChildren(int chunkSize);

	/** The start offset (0-based) of a virtual array element. */
	int getStartOffset();

	/** The length of a virtual array element. */
	int getRange();

	void setRange(int range);
}
