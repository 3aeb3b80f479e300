/*
 * Holds the bounds of a debugged variable's dimensions, with the leading fixed dimensions pinned
 * to one index and an optional virtual dimension that splits a long value into chunks. getChildren
 * expands one level: a virtual array becomes virtual elements, each with a start offset and a
 * range, and otherwise the first unfixed dimension becomes chunk ranges or single elements that
 * fix one more dimension. The chunk count of addVirtualDimension and getVirtualDimensionNumber
 * comes from PalTypeDbgVarDesc's static chunk size, so that size must be set before either is
 * called. replace copies resolved bounds into the unfixed dimensions, except in a chunk.
 */
package com.zallador.naturalone.natural.pal;

import com.zallador.naturalone.natural.pal.external.IPalIndices;

/**
 * Indices of a debugged variable: per dimension lower and upper bound (an unknown upper bound of an
 * X-array is -1, shown as "*"); the leading {@code fixed} dimensions are fixed to one index.
 */
public class PalIndices implements IPalIndices {

	private final int[] lower;
	private final int[] upper;
	private int fixed;
	/** A chunk of a larger range; its bounds are not replaced by the resolved ones. */
	private boolean chunk = false;
	private boolean virtual = false;
	private boolean virtualElement = false;
	private int startOffset = 0;
	private int range = 0;
	private int currentLength = 0;
	private int previousLength = 0;

	/**
	 * Clones both arrays so that children and replace never write into the caller's arrays; upper
	 * is read at lower's positions, so both must have the same length.
	 */
	public PalIndices(int[] lower, int[] upper) {
		this.lower = lower.clone();
		this.upper = upper.clone();
	}

	/** The indices of a member of a group element: the group's fixed indices in front. */
	public PalIndices(IPalIndices member, IPalIndices groupElement) {
		this(member.getLowerBounds(), member.getUpperBounds());
		int[] fixedLower = groupElement.getLowerBounds();
		// Example: member bounds (1:5,1:3) and group element lower (2) give lower {2,1}, upper
		// {2,3} and fixed 1, shown as "(2,1:3)".
		for (int i = 0; i < fixedLower.length && i < lower.length; i++) {
			lower[i] = fixedLower[i];
			upper[i] = fixedLower[i];
		}
		fixed = Math.min(fixedLower.length, lower.length);
	}

	/**
	 * Builds each child in getChildren; the constructor clones the bound arrays, so a child's
	 * bounds change without touching this instance.
	 */
	private PalIndices copy() {
		PalIndices copy = new PalIndices(lower, upper);
		copy.fixed = fixed;
		copy.chunk = chunk;
		copy.virtual = virtual;
		copy.virtualElement = virtualElement;
		copy.startOffset = startOffset;
		copy.range = range;
		copy.currentLength = currentLength;
		copy.previousLength = previousLength;
		return copy;
	}

	public String getIndex() {
		StringBuilder index = new StringBuilder();
		if (lower.length > 0) {
			index.append('(');
			for (int i = 0; i < lower.length; i++) {
				if (i > 0) {
					index.append(',');
				}
				index.append(lower[i]);
				// Only unfixed dimensions show a range, and an upper bound of -1 prints as "*".
				if (i >= fixed) {
					index.append(':').append(upper[i] < 0 ? "*" : String.valueOf(upper[i]));
				}
			}
			index.append(')');
		}
		if (virtualElement) {
			// Shows the slice 1-based and inclusive: startOffset 100 with range 100 prints
			// "[101:200]".
			index.append('[').append(startOffset + 1).append(':').append(startOffset + range).append(']');
		}
		return index.toString();
	}

	public boolean isArray() {
		return fixed < lower.length || isVirtualArray();
	}

	public boolean isArrayElement() {
		return lower.length > 0 && fixed == lower.length;
	}

	public boolean isVirtualArray() {
		return virtual && !virtualElement;
	}

	public boolean isVirtualArrayElement() {
		return virtualElement;
	}

	public boolean isMaterialized() {
		// An unknown X-array upper bound of -1 lies below a lower bound of 0 or more, so the
		// result stays false until replace brings known bounds.
		for (int i = fixed; i < upper.length; i++) {
			if (upper[i] < lower[i]) {
				return false;
			}
		}
		return true;
	}

	public boolean replace(IPalIndices resolved, boolean keepFixed) {
		// A chunk keeps its own slice; null or a chunk returns false and changes nothing.
		if (resolved == null || chunk) {
			return false;
		}
		boolean changed = false;
		int[] newLower = resolved.getLowerBounds();
		int[] newUpper = resolved.getUpperBounds();
		// Only unfixed dimensions are updated, and only as many as both instances have.
		for (int i = fixed; i < lower.length && i < newLower.length; i++) {
			if (lower[i] != newLower[i] || upper[i] != newUpper[i]) {
				lower[i] = newLower[i];
				upper[i] = newUpper[i];
				changed = true;
			}
		}
		return changed;
	}

	public void addVirtualDimension(int length) {
		int chunkSize = PalTypeDbgVarDesc.getVariablesViewChunkSize();
		// Only a value longer than one chunk gets a virtual dimension, and a chunk size of 0
		// leaves it off; both lengths start equal, so hasDynamicLengthChanged is false at first.
		if (chunkSize > 0 && length > chunkSize) {
			virtual = true;
			currentLength = length;
			previousLength = length;
		}
	}

	public void handleUpperBoundaryOfVirtualDimension(int length) {
		// Keeps the previous length, so hasDynamicLengthChanged reports whether the latest length
		// differs.
		previousLength = currentLength;
		currentLength = length;
	}

	public int getVirtualDimensionNumber() {
		int chunkSize = PalTypeDbgVarDesc.getVariablesViewChunkSize();
		if (chunkSize <= 0 || currentLength == 0) {
			return 1;
		}
		// Rounds up: length 250 with chunk size 100 gives 3 chunks.
		return (currentLength + chunkSize - 1) / chunkSize;
	}

	public boolean hasDynamicLengthChanged() {
		return previousLength != currentLength;
	}

	public int getCurrentDynamicLength() {
		return currentLength;
	}

	public int[] getLowerBounds() {
		return lower.clone();
	}

	public int[] getUpperBounds() {
		return upper.clone();
	}

	public IPalIndices[] getChildren(int chunkSize) {
		if (isVirtualArray()) {
			int number = getVirtualDimensionNumber();
			IPalIndices[] children = new IPalIndices[number];
			// With no chunk size, one child spans the whole current length.
			int size = chunkSize > 0 ? chunkSize : currentLength;
			for (int i = 0; i < number; i++) {
				PalIndices child = copy();
				child.virtualElement = true;
				child.startOffset = i * size;
				// The last child takes the remainder: length 250 and size 100 give offsets 0, 100,
				// 200 and ranges 100, 100, 50.
				child.range = Math.min(size, currentLength - child.startOffset);
				children[i] = child;
			}
			return children;
		}
		if (fixed >= lower.length) {
			return new IPalIndices[0];
		}
		int d = fixed;
		// An unknown X-array upper bound of -1 makes count zero or less, so no children are built.
		int count = upper[d] - lower[d] + 1;
		if (count <= 0) {
			return new IPalIndices[0];
		}
		if (chunkSize > 0 && count > chunkSize) {
			IPalIndices[] children = new IPalIndices[(count + chunkSize - 1) / chunkSize];
			for (int i = 0; i < children.length; i++) {
				PalIndices child = copy();
				// Example: 1:250 with chunk size 100 gives 1:100, 101:200 and 201:250. fixed stays
				// unchanged, so a chunk's own children are its elements, and chunk = true keeps
				// replace from widening it.
				child.lower[d] = lower[d] + i * chunkSize;
				child.upper[d] = Math.min(child.lower[d] + chunkSize - 1, upper[d]);
				child.chunk = true;
				children[i] = child;
			}
			return children;
		}
		IPalIndices[] children = new IPalIndices[count];
		for (int i = 0; i < count; i++) {
			PalIndices child = copy();
			child.lower[d] = lower[d] + i;
			child.upper[d] = child.lower[d];
			// Each element fixes one more dimension, and clearing chunk lets replace update its
			// later dimensions.
			child.fixed = d + 1;
			child.chunk = false;
			children[i] = child;
		}
		return children;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public String toString() {
		return getIndex();
	}
}
