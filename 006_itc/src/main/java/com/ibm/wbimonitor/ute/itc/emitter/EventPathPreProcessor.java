/*
 * Expands a path that carries attribute predicates such as [@name='x'] into a list of plain
 * indexed set operations. The processor asks its IPredicateFinder for the first predicate in the
 * path and emits a node that sets that attribute on an indexed element. It then recurses on the
 * rest of the path and prefixes each result with that indexed element path. One finder works by
 * regular expression and one by XPath segments, and each keeps its last match as state between
 * find and getFirstPredicateMatch. Indexes come from a per-instance counter map, so repeated
 * expansions on one processor yield [1], [2] and so on for the same prefix.
 */
package com.ibm.wbimonitor.ute.itc.emitter;

import com.ibm.wbimonitor.xml.core.xpath.util.XPathConverter;
import com.ibm.wbimonitor.xml.model.xpath.SimpleNode;
import com.ibm.wbimonitor.xml.model.xpath.XPath;
import com.ibm.wbimonitor.xsp.dom.NamespaceDeclarations;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventPathPreProcessor {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2008.";

	/**
	 * A path to set, with its namespace declarations and the value to assign; expansion builds new
	 * instances, except that a path without predicates comes back as the same object.
	 */
	public static class SetNode {
		public static final String COPYRIGHT = "Copyright IBM Corporation 2008.";
		public String path;
		public NamespaceDeclarations namespaces;
		public String value;
		
		public SetNode(String path, NamespaceDeclarations namespaces, String value) {
			this.path = path;
			this.namespaces = namespaces;
			this.value = value;
		}
		
		public String toString(){
			return path+"|"+ (namespaces == null?null : namespaces.toString())+"|"+value;
		}
	}
	
	/**
	 * expandPredicatePath reads getFirstPredicateMatch only after find has returned true for the
	 * same path.
	 */
	public interface IPredicateFinder {

		boolean find(String path);

		boolean hasPredicates();

		PredicateMatch getFirstPredicateMatch();
		
	}

	public static class PredicateMatch {
		public static final String COPYRIGHT = "Copyright IBM Corporation 2008.";
		public String name;
		public String prePath;
		public String postPath;
		public String value;
	}
	
	private static class RegExFirstPredicateFinder implements IPredicateFinder {
		public static final String COPYRIGHT = "Copyright IBM Corporation 2008.";
		private final static String NEXT_PREDICATE_IN_PATH_REG_EX = "(\\S+?)\\[@(\\w+)=[\\\"|\\'](\\w+)[\\\"|\\']\\](\\S*)";
		private final Pattern predicatePattern = Pattern.compile(NEXT_PREDICATE_IN_PATH_REG_EX);
		private PredicateMatch thePredicate = null;
		
		RegExFirstPredicateFinder(){
		}
		public boolean find(String path) {
			Matcher m = predicatePattern.matcher(path);
			boolean res = false;
			if (m.matches() && m.groupCount() == 4) {
				String prePath = m.group(1);
				String attrName = m.group(2);
				String attrValue = m.group(3);
				String postPath = m.group(4);
				thePredicate = new PredicateMatch();
				thePredicate.name = attrName;
				thePredicate.value = attrValue;
				thePredicate.prePath = prePath;
				thePredicate.postPath = postPath;
				
				res = true;
			}
			return res;
		}
		public PredicateMatch getFirstPredicateMatch() {
			return thePredicate;
		}
		public boolean hasPredicates() {
			if (thePredicate != null){
				return true;
			}
			return false;
		}		
		
	}

	public static IPredicateFinder createRegExPredicateFinder(){
		return new RegExFirstPredicateFinder();
	}
	
	public static IPredicateFinder createXPathPredicateFinder(){
		return new XPathPredicateFinder();
	}
	
	private static class XPathPredicateFinder implements IPredicateFinder {
		public static final String COPYRIGHT = "Copyright IBM Corporation 2008.";
		private PredicateMatch predicateMatch;
		XPathPredicateFinder(){
		}
		public boolean find(String path) {
			boolean foundMatch = false;
			predicateMatch = null;
			if (path != null && path.trim().length() > 0){
				List<XPathConverter.PathSegment> segments = XPathConverter.getPathSegments(path);
				for (XPathConverter.PathSegment ps : segments){
					// Segments without a predicate and array segments are skipped, so the first
					// non-array attribute predicate is the one used.
					if (!ps.hasPredicate || ( ps.isArray )){
						continue;
					}			
					predicateMatch = new PredicateMatch();
					predicateMatch.name = ps.attributeName;
					predicateMatch.value = ps.attributeValue;
					foundMatch = true;
					break;
				}
				
				if (foundMatch ){
					// Splits at the first occurrence of the matched predicate, whitespace allowed
					// around '@' and '='. The name and value are quoted in the regex, so regex
					// characters in them match literally.
					String[] prepost = path.split("\\[\\s*@\\s*"+Pattern.quote(predicateMatch.name)+"\\s*=\\s*[\\\"|\\']"+Pattern.quote(predicateMatch.value)+"[\\\"|\\']\\s*\\]",2);
					// The split limit of 2 keeps everything after the first occurrence, later
					// predicates included, in postPath, so the recursion handles them one at a
					// time.
					predicateMatch.prePath = prepost[0];
					predicateMatch.postPath = prepost[1];
				}
			}
			return foundMatch;
		}
		public PredicateMatch getFirstPredicateMatch() {
			return predicateMatch;
		}
		public boolean hasPredicates() {
			if (predicateMatch != null){
				return true;
			}
			return false;
		}		
		
	}	
	
	/**
	 * Parses the path with the XPath grammar and dumps its node tree with an arrow prefix; parse
	 * errors are printed, not thrown.
	 */
	private static void printParseTree(String xPath){
		xPath = xPath.replaceAll("\t", " "); // need to get rid of all the tabs
		StringReader reader = new StringReader(xPath);
		XPath parser = new XPath(reader);
		try {
			SimpleNode root = parser.XPath2();
			root.dump("->");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared by every recursive step, and each find overwrites the previous match, which is why
	 * expandPredicatePath copies the match fields into locals before recursing.
	 */
	private IPredicateFinder finder;
	public EventPathPreProcessor(IPredicateFinder predicateFinder){
		this.finder = predicateFinder;
	}
	
	public List<SetNode> processPredicateExpressionPath(SetNode targetNode){
		return expandPredicatePath(targetNode, null);
	}
	
	private List<SetNode> expandPredicatePath(SetNode targetNode, String processedContextPath){
		List<SetNode> expandedPaths = new ArrayList<SetNode>();
		if (finder.find(targetNode.path)){
			PredicateMatch p = finder.getFirstPredicateMatch();
			String prePath = p.prePath;
			String attrName = p.name;
			String attrValue = p.value;
			String postPath = p.postPath;
			// The counter is keyed on the already indexed outer prefix when nested, so inner
			// indexes count per outer instance. Example: a/b[@n='x']/c[@id='y'] uses key a/b for
			// the outer predicate and key a/b[1] for the inner one.
			int index = getIndex(processedContextPath != null ? processedContextPath : prePath+"");
			// For a/b[@id='x']/c with value v on a fresh processor, this node is a/b[1]/@id = x,
			// and the recursion adds a/b[1]/c = v.
			SetNode setAttr = new SetNode(prePath+"["+index+"]/@"+attrName, targetNode.namespaces, attrValue);
			expandedPaths.add(setAttr);
			
			String processedPrePath = prePath + "["+index+"]";
			// The post path keeps the original value and namespaces, so only the last node carries
			// the target value; the nodes before it carry the predicate values.
			List<SetNode> expandedPostPathNodes = expandPredicatePath(new SetNode(postPath, targetNode.namespaces, targetNode.value), processedPrePath);
			for (SetNode s : expandedPostPathNodes){
				expandedPaths.add(new SetNode(processedPrePath+s.path,s.namespaces, s.value));
			}

			return expandedPaths;
		}else{
			// No predicate ends the recursion; the node is returned unchanged in a one-item list.
			expandedPaths.add(targetNode);	
		}
		
		return expandedPaths;
	}

	/**
	 * Per-instance counters that are never cleared; the first request for a key returns 1 and each
	 * later one returns one more.
	 */
	private Map<String, Integer> indexMap = new HashMap<String, Integer> ();
	private int getIndex(String path){
		int index = 1;
		if (indexMap.containsKey(path) ){
			Integer i = indexMap.get(path);
			if (i!=null){
				index = i.intValue();
				index++;
			}
		}
		indexMap.put(path, new Integer(index));
		return index;
	}
	
	public static void main(String[] args ){
		
		 // epp must be assigned before any testExpand call, because testExpand reads this static
		 // field.
		 epp = new EventPathPreProcessor(EventPathPreProcessor.createXPathPredicateFinder());
		testExpand("cbe:CommonBaseEvent/wbi:Event/tns:MyElement", null, "TestNoPredicate");
		testExpand("cbe:CommonBaseEvent/wbi:Event/tns:MyElement[@name='tn1Name']/tns:SubElem", null, "TestOnePredicate");

		testExpand("cbe:CommonBaseEvent/wbi:event/wbi:applicationData/wbi:content[@name='MyContent']/wbi:value/tns:myElement",null, "hello");
		testExpand("cbe:CommonBaseEvent/wbi:event/wbi:applicationData/wbi:content[@name='MyContent']/wbi:value/tns:myElement[@id='xzy']", null, "TestTwoPredicate");
		testExpand("cbe:CommonBaseEvent/wbi:event/wbi:applicationData/wbi:content[@name='MyContent']/wbi:value/tns:myElement[@id='xzy']/wbi:value/tns:rXpect", null, "TestTwoPredicate");
		testExpand("cbe:CommonBaseEvent/wbi:event/wbi:applicationData/wbi:content[@wbi:name='input1']/wbi:value", null, "SomeValue");
	}
	
	private static EventPathPreProcessor  epp;
	/**
	 * Prints the input path and value, then each expanded path and value on its own line.
	 */
	public static void testExpand(String path, NamespaceDeclarations namespaces, String value){
		SetNode tn1 = new SetNode(path, namespaces, value);
		System.out.println("Expanding "+tn1.path+"="+"\""+tn1.value+"\"");
		List<SetNode> tn1Ex = epp.processPredicateExpressionPath(tn1);
		for (SetNode s : tn1Ex){
			System.out.println(s.path+"="+"\""+s.value+"\"");
		}		
	}
	
}
