/*
 * Stand-in for the plist parser library's <integer> (see PListXMLParser).
 */
package com.longevitysoft.android.xml.plist.domain;

public class Integer {
	final java.lang.Integer value;

	public Integer(int value) {
		this.value = value;
	}

	public java.lang.Integer getValue() {
		return value;
	}
}
