package org.eclipse.jst.common.navigator.internal.workingset.views;

import java.util.Comparator;

import org.eclipse.jst.common.navigator.internal.ui.workingsets.CommonWorkingSet;

/**
 * Raw Comparator, so compare takes elements of any type without casting them.
 */
public class WorkingSetComparator implements Comparator {

	
	// Working sets sort after any other element; everything else keeps its order.
	public int compare(Object e1, Object e2) {
		if(e1 instanceof CommonWorkingSet){
			return e2 instanceof CommonWorkingSet ? 0 : 1;
		}
		if(e2 instanceof CommonWorkingSet){
			return -1;
		}
		return 0;
	}
}
