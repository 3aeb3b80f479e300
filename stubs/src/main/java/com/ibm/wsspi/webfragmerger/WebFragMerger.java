/*
 * Stand-in for the web-fragment merger (outside code that no registry serves).
 */
package com.ibm.wsspi.webfragmerger;

public interface WebFragMerger {
	void merge() throws WebFragMergerException;
}
