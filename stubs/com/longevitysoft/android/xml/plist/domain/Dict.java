/*
 * Stand-in for the plist parser library's <dict> (see PListXMLParser).
 */
package com.longevitysoft.android.xml.plist.domain;

import java.util.HashMap;

public class Dict {
	final HashMap<String, Object> entries = new HashMap<String, Object>();

	public void put(String key, Object value) {
		entries.put(key, value);
	}

	/** The value under the key: a Dict, Integer, Real or String; null when there is none. */
	public Object getConfigurationObject(String key) {
		return entries.get(key);
	}
}
