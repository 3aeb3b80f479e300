/*
 * Checks that WorkingSetComparator moves every CommonWorkingSet behind all other elements while
 * each group keeps its earlier relative order; the expected lists rely on List.sort being stable.
 */
package org.eclipse.jst.common.navigator.internal.workingset.views;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jst.common.navigator.internal.ui.workingsets.CommonWorkingSet;
import org.junit.jupiter.api.Test;

class WorkingSetComparatorTest {

	@SuppressWarnings("unchecked")
	@Test
	void workingSetsSortAfterOtherElementsWhichKeepTheirOrder() {
		CommonWorkingSet ws1 = new CommonWorkingSet();
		CommonWorkingSet ws2 = new CommonWorkingSet();
		// The working sets start first and between strings, so the sort has to move them.
		List<Object> list = new ArrayList<>(Arrays.asList(ws1, "b", ws2, "a", "c"));
		list.sort(new WorkingSetComparator());
		assertEquals(Arrays.asList("b", "a", "c", ws1, ws2), list);

		List<Object> pair = new ArrayList<>(Arrays.asList(ws1, "a"));
		pair.sort(new WorkingSetComparator());
		assertEquals(Arrays.asList("a", ws1), pair);
	}
}
