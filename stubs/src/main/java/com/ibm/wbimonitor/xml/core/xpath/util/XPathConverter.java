// Stand-in for the monitor model tools' XPath helper: splits a location path into its steps.
package com.ibm.wbimonitor.xml.core.xpath.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XPathConverter {

	private static final Pattern ATTRIBUTE_PREDICATE = Pattern.compile("\\s*@\\s*([\\w:.-]+)\\s*=\\s*[\"']([^\"']*)[\"']\\s*");

	private static final Pattern INDEX_PREDICATE = Pattern.compile("\\s*\\d+\\s*");

	/** One step of a path: its name and, when it has one, its predicate. */
	public static class PathSegment {
		public String name;
		public boolean hasPredicate;
		/** The predicate is a position, as in item[2]. */
		public boolean isArray;
		public String attributeName;
		public String attributeValue;
	}

	/** The steps of the path, split at the slashes outside predicates. */
	public static List<PathSegment> getPathSegments(String path) {
		List<PathSegment> segments = new ArrayList<PathSegment>();
		int depth = 0;
		int start = 0;
		for (int i = 0; i <= path.length(); i++) {
			char c = i < path.length() ? path.charAt(i) : '/';
			if (c == '[') {
				depth++;
			} else if (c == ']') {
				depth--;
			} else if (c == '/' && depth == 0) {
				if (i > start) {
					segments.add(toSegment(path.substring(start, i)));
				}
				start = i + 1;
			}
		}
		return segments;
	}

	private static PathSegment toSegment(String step) {
		PathSegment segment = new PathSegment();
		int open = step.indexOf('[');
		segment.name = open < 0 ? step.trim() : step.substring(0, open).trim();
		if (open >= 0 && step.endsWith("]")) {
			String predicate = step.substring(open + 1, step.length() - 1);
			segment.hasPredicate = true;
			Matcher m = ATTRIBUTE_PREDICATE.matcher(predicate);
			if (m.matches()) {
				segment.attributeName = m.group(1);
				segment.attributeValue = m.group(2);
			} else {
				segment.isArray = INDEX_PREDICATE.matcher(predicate).matches();
			}
		}
		return segment;
	}
}
