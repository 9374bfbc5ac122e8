/*
 * Stand-in for the ksoap2 library, which no registry here serves: the members OnvifClass calls.
 * HTTPS through HttpsURLConnection, with its default socket factory and host name verifier.
 */
package org.ksoap2.transport;

public class HttpsTransportSE extends HttpTransportSE {

	public HttpsTransportSE(String host, int port, String file, int timeout) {
		super("https://" + host + ":" + port + file, timeout);
	}
}
