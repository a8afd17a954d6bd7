/*
 * Stand-in for the plist parser library's <real> (see PListXMLParser).
 */
package com.longevitysoft.android.xml.plist.domain;

public class Real {
	final float value;

	public Real(float value) {
		this.value = value;
	}

	public float getValue() {
		return value;
	}
}
