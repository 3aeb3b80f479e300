/*
 * Checks that EventPathPreProcessor splits a path with attribute predicates into separate set
 * steps, and that its regex and XPath predicate finders give the same result.
 */
package com.ibm.wbimonitor.ute.itc.emitter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.wbimonitor.ute.itc.emitter.EventPathPreProcessor.SetNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventPathPreProcessorTest {

	/**
	 * Expands one SetNode holding the value v and renders each resulting node as path=value, so
	 * whole result lists can be compared directly.
	 */
	private static List<String> expand(EventPathPreProcessor.IPredicateFinder finder, String path) {
		List<String> result = new ArrayList<String>();
		for (SetNode node : new EventPathPreProcessor(finder).processPredicateExpressionPath(new SetNode(path, null, "v")))
			result.add(node.path + "=" + node.value);
		return result;
	}

	@Test
	void everyPredicateOfAPathIsExpanded() {
		List<String> expected = List.of("a[1]/@n=x", "a[1]/b/c[1]/@id=y", "a[1]/b/c[1]/d=v");
		// Worked example: a[@n='x'] becomes a[1] plus a step setting @n to x, and the leaf d keeps
		// the original value v.
		assertEquals(expected, expand(EventPathPreProcessor.createRegExPredicateFinder(), "a[@n='x']/b/c[@id='y']/d"));
		assertEquals(expected, expand(EventPathPreProcessor.createXPathPredicateFinder(), "a[@n='x']/b/c[@id='y']/d"));
	}

	@Test
	void pathWithoutPredicateIsKept() {
		assertEquals(List.of("a/b=v"), expand(EventPathPreProcessor.createXPathPredicateFinder(), "a/b"));
	}
}
