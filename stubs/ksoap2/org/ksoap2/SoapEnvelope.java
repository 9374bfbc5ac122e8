/*
 * Stand-in for the ksoap2 library, which no registry here serves: the members OnvifClass calls.
 */
package org.ksoap2;

import org.kxml2.kdom.Element;

public class SoapEnvelope {

	public static final int VER12 = 120;
	public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

	public int version;
	public Element[] headerOut;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
