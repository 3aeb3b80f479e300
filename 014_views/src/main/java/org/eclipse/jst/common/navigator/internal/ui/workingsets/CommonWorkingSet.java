package org.eclipse.jst.common.navigator.internal.ui.workingsets;

/**
 * A working set as the common navigator shows it among the other elements.
 * WorkingSetComparator sorts these after every other element.
 */
public class CommonWorkingSet {
}
