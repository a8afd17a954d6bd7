/*
 * Stand-in for the plist parser library that GameLevelController calls, which no registry serves:
 * dd-plist reads the XML, and this turns its tree into the domain types below, keeping <integer>
 * and <real> apart.
 */
package com.longevitysoft.android.xml.plist;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.XMLPropertyListParser;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.Integer;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.Real;

import java.io.InputStream;
import java.util.Map;

public class PListXMLParser {
	PListXMLHandler handler;

	public void setHandler(PListXMLHandler handler) {
		this.handler = handler;
	}

	public PListXMLHandler getHandler() {
		return handler;
	}

	/** Parses the stream and hands the tree to the handler. */
	public void parse(InputStream in) throws Exception {
		handler.plist = new PList(convert(XMLPropertyListParser.parse(in)));
	}

	static Object convert(NSObject object) {
		if (object instanceof NSDictionary) {
			Dict dict = new Dict();
			for (Map.Entry<String, NSObject> entry : ((NSDictionary) object).entrySet()) {
				dict.put(entry.getKey(), convert(entry.getValue()));
			}
			return dict;
		}
		if (object instanceof NSNumber) {
			NSNumber number = (NSNumber) object;
			if (number.isInteger()) {
				return new Integer(number.intValue());
			}
			if (number.isReal()) {
				return new Real((float) number.doubleValue());
			}
		}
		if (object instanceof NSString) {
			return ((NSString) object).getContent();
		}
		throw new IllegalArgumentException("unsupported plist element: " + object);
	}
}
