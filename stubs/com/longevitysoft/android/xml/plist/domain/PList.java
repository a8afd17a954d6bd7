/*
 * Stand-in for the plist parser library's document (see PListXMLParser).
 */
package com.longevitysoft.android.xml.plist.domain;

public class PList {
	final Object root;

	public PList(Object root) {
		this.root = root;
	}

	public Object getRootElement() {
		return root;
	}
}
