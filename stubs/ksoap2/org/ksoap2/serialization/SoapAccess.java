/*
 * Stand-in for the ksoap2 library, which no registry here serves: the transport's access to
 * SoapObject, and the parsing of an answer element into SoapObjects.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapAccess {

	public static String namespace(SoapObject o) {
		return o.namespace;
	}

	public static String name(SoapObject o) {
		return o.name;
	}

	public static List<PropertyInfo> properties(SoapObject o) {
		return o.properties;
	}

	// dal tag di apertura corrente: un elemento con figli o attributi diventa un SoapObject,
	// gli altri il loro testo
	public static Object leggiElemento(XmlPullParser xp) throws XmlPullParserException, IOException {
		SoapObject o = new SoapObject(xp.getNamespace(), xp.getName());
		for (int i = 0; i < xp.getAttributeCount(); i++) {
			o.attributes.put(xp.getAttributeName(i), xp.getAttributeValue(i));
		}
		StringBuilder testo = new StringBuilder();
		while (xp.next() != XmlPullParser.END_TAG) {
			if (xp.getEventType() == XmlPullParser.START_TAG) {
				PropertyInfo p = new PropertyInfo();
				p.setNamespace(xp.getNamespace());
				p.setName(xp.getName());
				p.setValue(leggiElemento(xp));
				o.addProperty(p);
			} else if (xp.getEventType() == XmlPullParser.TEXT) {
				testo.append(xp.getText());
			}
		}
		if (o.properties.isEmpty() && o.attributes.isEmpty()) {
			return testo.toString().trim();
		}
		return o;
	}
}
