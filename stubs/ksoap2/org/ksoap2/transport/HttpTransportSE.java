/*
 * Stand-in for the ksoap2 library, which no registry here serves: the members OnvifClass calls.
 * call() posts the envelope as SOAP 1.2 and parses the answer's body into SoapObjects.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapAccess;
import org.ksoap2.serialization.SoapObject;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Posts the envelope over HttpURLConnection and parses the first Body element of the answer into
 * envelope.bodyIn; scrivi and scriviOggetto build the request, and leggi reads the reply.
 */
public class HttpTransportSE {

	/**
	 * Nothing in this stub reads debug, unlike ksoap2, where setting it keeps the request and
	 * response text in requestDump and responseDump.
	 */
	public boolean debug;
	final String url;
	final int timeout;

	public HttpTransportSE(String url) {
		this(url, 20000);
	}

	HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws Exception {
		byte[] richiesta = scrivi(envelope);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setDoOutput(true);
		// The request is always written as SOAP 1.2, with the action inside the Content-Type,
		// whatever the envelope's version. ksoap2 instead sends a SOAP 1.1 envelope as text/xml
		// with a SOAPAction header.
		conn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
		OutputStream os = conn.getOutputStream();
		os.write(richiesta);
		os.close();
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		if (in == null) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		ByteArrayOutputStream risposta = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			risposta.write(buf, 0, n);
		}
		in.close();
		envelope.bodyIn = leggi(risposta.toByteArray());
	}

	private static byte[] scrivi(SoapEnvelope envelope) throws IOException {
		StringWriter testo = new StringWriter();
		XmlSerializer xs = new KXmlSerializer();
		xs.setOutput(testo);
		xs.startDocument("UTF-8", null);
		xs.setPrefix("soap", SoapEnvelope.ENV12);
		xs.startTag(SoapEnvelope.ENV12, "Envelope");
		xs.startTag(SoapEnvelope.ENV12, "Header");
		if (envelope.headerOut != null) {
			for (Element e : envelope.headerOut) {
				e.write(xs);
			}
		}
		xs.endTag(SoapEnvelope.ENV12, "Header");
		xs.startTag(SoapEnvelope.ENV12, "Body");
		scriviOggetto(xs, (SoapObject) envelope.bodyOut);
		xs.endTag(SoapEnvelope.ENV12, "Body");
		xs.endTag(SoapEnvelope.ENV12, "Envelope");
		xs.endDocument();
		return testo.toString().getBytes("UTF-8");
	}

	private static void scriviOggetto(XmlSerializer xs, SoapObject o) throws IOException {
		String ns = SoapAccess.namespace(o);
		xs.startTag(ns, SoapAccess.name(o));
		for (PropertyInfo p : SoapAccess.properties(o)) {
			if (p.value instanceof SoapObject) {
				scriviOggetto(xs, (SoapObject) p.value);
			} else {
				String pns = p.namespace == null ? ns : p.namespace;
				xs.startTag(pns, p.name);
				xs.text(String.valueOf(p.value));
				xs.endTag(pns, p.name);
			}
		}
		xs.endTag(ns, SoapAccess.name(o));
	}

	// il primo elemento del Body, un SoapObject anche se vuoto; un Fault diventa un'eccezione
	private static SoapObject leggi(byte[] xml) throws Exception {
		XmlPullParser xp = new KXmlParser();
		xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		xp.setInput(new java.io.ByteArrayInputStream(xml), "UTF-8");
		while (xp.next() != XmlPullParser.END_DOCUMENT) {
			if (xp.getEventType() == XmlPullParser.START_TAG && xp.getName().equals("Body")) {
				xp.nextTag();
				if (xp.getName().equals("Fault")) {
					throw new IOException("SOAP Fault: " + SoapAccess.leggiElemento(xp));
				}
				SoapObject vuoto = new SoapObject(xp.getNamespace(), xp.getName());
				Object risposta = SoapAccess.leggiElemento(xp);
				return risposta instanceof SoapObject ? (SoapObject) risposta : vuoto;
			}
		}
		throw new IOException("no SOAP Body in the answer");
	}
}
