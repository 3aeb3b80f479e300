/*
 * Models a tree of named, typed string values, each with an optional path and a flat array of
 * namespace entries, linked to its parent and children. Nodes are built from plain strings or from
 * an XPath with its namespace context, which setPathAndNamespace trims to a shorter path and
 * flattens into alternating prefix/URI entries. addChildExtendedDataElement sets the child's
 * parent link before appending it, and clone copies a whole subtree with fresh parent links. The
 * namespace entries can be read back as NamespaceDeclarations or as a comma-joined string, and
 * rebuilt from such a string.
 */
package com.ibm.wbimonitor.ute.itc.table;

import com.ibm.wbimonitor.xml.ice.compiler.NamespaceContextImpl;
import com.ibm.wbimonitor.xml.ice.compiler.XPathAndNamespaceContext;
import com.ibm.wbimonitor.xsp.dom.NamespaceDeclarations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.namespace.NamespaceContext;

public class ExtendedDataElement {
	
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	private String name;
	private String type;
	/**
	 * Starts as an empty string, so getValue and toString show "" until a constructor or setValue
	 * supplies something else.
	 */
	private String value = ""; //$NON-NLS-1$
	private String path;
	/**
	 * Replaceable through setChildExtendedDataElements, even with null, which is why
	 * addChildExtendedDataElement recreates the list when needed.
	 */
	private List<ExtendedDataElement> childExtendedDataElements = new ArrayList<ExtendedDataElement>();
	private ExtendedDataElement parent;
	/**
	 * When filled by setPathAndNamespace, even indexes hold prefixes and the following odd index
	 * holds that prefix's URI.
	 */
	private String[] nameList = null;
	
	/**
	 * Name, type, value and path strings are shared, the nameList array is copied, and each child
	 * is cloned recursively with the new copy as its parent. The copy is linked back to the given
	 * parent but not added to that parent's child list, so a caller cloning a subtree root must
	 * add it there.
	 */
	public ExtendedDataElement clone(ExtendedDataElement parent){
		ExtendedDataElement copy = new ExtendedDataElement();
		copy.name = this.name;
		copy.type = this.type;
		copy.value = this.value;
		copy.path = this.path;
		copy.nameList = this.nameList == null ? null : this.nameList.clone();
		copy.parent = parent;
		copy.childExtendedDataElements = new ArrayList<ExtendedDataElement>();
		for(ExtendedDataElement ede : this.childExtendedDataElements){
			copy.childExtendedDataElements.add(ede.clone(copy));
		}
		return copy;
	}
	
	/**
	 * Leaves every field at its default so clone can fill them in.
	 */
	private ExtendedDataElement(){
		
	}
	
	public String[] getNameList() {
		return nameList;
	}

	public void setNameList(String[] nameList) {
		this.nameList = nameList;
	}

	/**
	 * Stores the nameList array itself without copying it; value stays "".
	 */
	public ExtendedDataElement(final String name, final String[] nameList, final String type,
			final String path, final ExtendedDataElement parent) {
		this.name = name;
		this.nameList = nameList;
		this.type = type;
		this.path = path;
		this.parent = parent;
	}
	

	/**
	 * Path and namespace entries are derived from the XPath; parent remains null until this node
	 * is added under another.
	 */
	public ExtendedDataElement(final String name, 
								final String type, final XPathAndNamespaceContext asXpath) {
		this.name = name;
		this.type = type;
		setPathAndNamespace(asXpath);
	}
	
	
	
	
	public ExtendedDataElement(final String name, final String[] nameList, final String type, final ExtendedDataElement parent) {
		this.name = name;
		this.type = type;
		this.nameList = nameList;
		this.parent = parent;
	}

	public ExtendedDataElement(final String name, final String type,
			final String value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public ExtendedDataElement(final String name, final String type) {
		this.name = name;
		this.type = type;
	}

	/**
	 * The child's parent link is overwritten, but it is not removed from any earlier parent's
	 * list.
	 */
	public void addChildExtendedDataElement(
			final ExtendedDataElement childExtendedDataElement) {
		if (this.childExtendedDataElements == null) {
			this.childExtendedDataElements = new ArrayList<ExtendedDataElement>();
		}
		childExtendedDataElement.setParent(this);
		this.childExtendedDataElements.add(childExtendedDataElement);
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * @return the dataType
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * @param dataType the dataType to set
	 */
	public void setType(final String dataType) {
		this.type = dataType;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * @return the parent
	 */
	public ExtendedDataElement getParent() {
		return this.parent;
	}

	/**
	 * @param extendedDataElement the parent to set
	 */
	public void setParent(final ExtendedDataElement extendedDataElement) {
		this.parent = extendedDataElement;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(final String value) {
		this.value = value;
	}

	/**
	 * @return the child extendedDataElements
	 */
	public List<ExtendedDataElement> getChildExtendedDataElements() {
		// Returns the live list, so changes made through it change this node's children.
		return this.childExtendedDataElements;
	}

	/**
	 * @param childExtendedDataElements the child extendedDataElements to set
	 */
	public void setChildExtendedDataElements(
			final List<ExtendedDataElement> childExtendedDataElements) {
		this.childExtendedDataElements = childExtendedDataElements;
	}

	/**
	 * Example: "/cbe:CommonBaseEvents/cbe:CommonBaseEvent/x/text()" becomes
	 * "cbe:CommonBaseEvent/x". A null XPath leaves path null and skips the trimming.
	 */
	public void setPathAndNamespace(XPathAndNamespaceContext asXpath) {
		this.path = asXpath.getXPath();
		// strip the path down
		if( path != null ){
		// The prefix is removed together with anything before it.
		int index = path.indexOf("cbe:CommonBaseEvents/");
		// Everything up to and including the first "cbe:CommonBaseEvents/" is dropped.
		if (index > -1) {
			path = path.substring(index + "cbe:CommonBaseEvents/".length());
		}
		index = path.indexOf("/text()");
		// "/text()" is cut only when its first occurrence ends the path, so a path with no
		// trailing step keeps it unchanged.
		if (index > -1 && index + ("/text()").length() == path.length()) {
			path = path.substring(0, index);
		}
		}
		// save ns
		NamespaceContext nsc = asXpath.getNamespaceContext();
		// With any other context type, or a null declaration map, nameList keeps its earlier
		// value.
		if (nsc instanceof NamespaceContextImpl) {
			Map namespaces = ((NamespaceContextImpl) nsc)
					.getNamespaceDeclarations();
			if (namespaces != null) {
				ArrayList<String> list = new ArrayList<String>();
				// Each key and its value are appended as a pair, in the map's iteration order.
				for (Object key : namespaces.keySet()){
					String value = (String) namespaces.get(key);
					list.add((String)key);
					list.add(value);
				}
				nameList = list.toArray(new String[list.size()]);
			}
		}
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}

	/**
	 * Builds a new NamespaceDeclarations from the current entries on each call.
	 */
	public NamespaceDeclarations getNamespaces() {
		return new NamespaceDeclarations(nameList);
	}

	public String getNamespaceList() {
		StringBuilder sb = new StringBuilder();
		for (int x = 0; x < nameList.length; x++) {
			if (x > 0)
				sb.append(", "); //$NON-NLS-1$
			sb.append(nameList[x].trim());
		}
		return sb.toString();
	}

	/**
	 * Splits on commas and trims each token; StringTokenizer skips empty tokens, so "a,,b" yields
	 * two entries. It reverses getNamespaceList as long as no entry contains a comma.
	 */
	public void setNameList(String commaList) {
		ArrayList al = new ArrayList();
		StringTokenizer st = new StringTokenizer(commaList, ","); //$NON-NLS-1$
		while (st.hasMoreTokens()) {
			al.add(st.nextToken().trim());
		}
		nameList = (String[]) al.toArray(new String[al.size()]);
	}

	/**
	 * Children, path and namespaces are left out of the text.
	 */
	public String toString() {
		return new StringBuilder(" Name:").append(this.name).append(" type:").append(this.type).append(" value:").append(this.value).toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

}
