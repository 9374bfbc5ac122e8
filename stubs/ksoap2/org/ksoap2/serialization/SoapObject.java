/*
 * Stand-in for the ksoap2 library, which no registry here serves: the members OnvifClass calls.
 * A SOAP element: its properties (child elements, by local name, each a SoapObject or its text)
 * and its attributes.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {

	final String namespace;
	final String name;
	final ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();
	final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo property) {
		properties.add(property);
		return this;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	public Object getProperty(String name) {
		for (PropertyInfo p : properties) {
			if (p.name.equals(name)) {
				return p.value;
			}
		}
		throw new RuntimeException("illegal property: " + name);
	}

	public String getPropertyAsString(int index) {
		return String.valueOf(getProperty(index));
	}

	public String getPropertyAsString(String name) {
		return String.valueOf(getProperty(name));
	}

	public String getAttributeAsString(String name) {
		if (!attributes.containsKey(name)) {
			throw new RuntimeException("illegal attribute: " + name);
		}
		return attributes.get(name);
	}

	@Override
	public String toString() {
		StringBuilder testo = new StringBuilder(name).append('{');
		for (PropertyInfo p : properties) {
			testo.append(p.name).append('=').append(p.value).append("; ");
		}
		return testo.append('}').toString();
	}
}
