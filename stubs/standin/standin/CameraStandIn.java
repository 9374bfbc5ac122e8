/*
 * Stand-in for an ONVIF camera (a device): SOAP 1.2 on HTTP and HTTPS at /onvif/device_service,
 * /onvif/media_service and /onvif/ptz_service (GetSystemDateAndTime, GetProfiles, GetSnapshotUri,
 * GetStreamUri, GetCapabilities, GetPresets, GetStatus, GotoPreset, RelativeMove) with the
 * WS-Security password digest checked (a well-formed Created, each nonce once), and the snapshot
 * image behind Basic authentication.
 * Settings: stubs/standin/camera.properties.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serves an ONVIF-style camera on two loopback ports, HTTP and HTTPS, with the same handlers. Both
 * ports share one state: a PTZ position that RelativeMove adds to and GetStatus reports.
 * comandiPtz records each GotoPreset and RelativeMove, and immaginiServite counts the snapshots
 * sent. SOAP requests pass the WS-Security digest check in autenticato before risposta picks the
 * answer by the operation's local name, and replayed nonces are refused.
 */
public class CameraStandIn implements AutoCloseable {

	static final String SCHEMA = "http://www.onvif.org/ver10/schema";

	private final Properties impostazioni = new Properties();
	private final HttpServer http;
	private final HttpsServer https;
	private double[] posizione = new double[3];
	public final List<String> comandiPtz = Collections.synchronizedList(new ArrayList<String>());
	public volatile int immaginiServite;
	// orologio della telecamera; null per l'ora attuale
	public volatile ZonedDateTime orologio;
	private final Set<String> nonceUsati = Collections.synchronizedSet(new HashSet<String>());

	public CameraStandIn(String file, String keystore) throws Exception {
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			impostazioni.load(in);
		}
		String[] p = impostazioni.getProperty("position").split(" ");
		for (int i = 0; i < 3; i++) posizione[i] = Double.parseDouble(p[i]);
		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(CloudStandIn.ssl(keystore)));
		for (HttpServer s : new HttpServer[] {http, https}) {
			s.createContext("/onvif/", this::soap);
			s.createContext("/snapshot", this::immagine);
			s.start();
		}
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public int httpsPort() {
		return https.getAddress().getPort();
	}

	private void immagine(HttpExchange scambio) throws IOException {
		String atteso = "Basic " + Base64.getEncoder().encodeToString((impostazioni.getProperty("user") + ":" + impostazioni.getProperty("password")).getBytes(StandardCharsets.UTF_8));
		if (!atteso.equals(scambio.getRequestHeaders().getFirst("Authorization"))) {
			scambio.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"camera\"");
			invia(scambio, 401, "image/png", new byte[0]);
			return;
		}
		immaginiServite++;
		invia(scambio, 200, "image/png", Files.readAllBytes(Paths.get(impostazioni.getProperty("snapshot"))));
	}

	private void soap(HttpExchange scambio) throws IOException {
		String corpo;
		int stato = 200;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(scambio.getRequestBody().readAllBytes()));
			Element operazione = primoFiglio((Element) doc.getElementsByTagNameNS("*", "Body").item(0));
			// Every operation goes through this check, GetSystemDateAndTime included, so a request
			// with no Nonce gets the NotAuthorized fault. ONVIF devices, by contrast, answer
			// GetSystemDateAndTime before authentication so that clients can align their clock.
			if (!autenticato(doc)) {
				stato = 400;
				corpo = "<s:Fault><s:Code><s:Value>s:Sender</s:Value></s:Code><s:Reason><s:Text xml:lang=\"en\">NotAuthorized</s:Text></s:Reason></s:Fault>";
			} else {
				corpo = risposta(operazione, scambio);
			}
		} catch (Exception e) {
			stato = 500;
			corpo = "<s:Fault><s:Code><s:Value>s:Receiver</s:Value></s:Code><s:Reason><s:Text xml:lang=\"en\">" + e + "</s:Text></s:Reason></s:Fault>";
		}
		invia(scambio, stato, "application/soap+xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\""
				+ " xmlns:tt=\"" + SCHEMA + "\"><s:Body>" + corpo + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
	}

	// password digest del WS-Security: Base64(SHA-1(nonce + Created + password))
	private boolean autenticato(Document doc) throws Exception {
		NodeList nonce = doc.getElementsByTagNameNS("*", "Nonce");
		if (nonce.getLength() == 0) return false;
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		sha1.update(Base64.getDecoder().decode(nonce.item(0).getTextContent().trim()));
		String creato = doc.getElementsByTagNameNS("*", "Created").item(0).getTextContent().trim();
		Instant.parse(creato);
		if (!nonceUsati.add(nonce.item(0).getTextContent().trim())) return false;
		sha1.update(creato.getBytes(StandardCharsets.UTF_8));
		sha1.update(impostazioni.getProperty("password").getBytes(StandardCharsets.UTF_8));
		return impostazioni.getProperty("user").equals(doc.getElementsByTagNameNS("*", "Username").item(0).getTextContent().trim())
				&& Base64.getEncoder().encodeToString(sha1.digest()).equals(doc.getElementsByTagNameNS("*", "Password").item(0).getTextContent().trim());
	}

	private synchronized String risposta(Element op, HttpExchange scambio) {
		String base = (scambio.getLocalAddress().getPort() == httpsPort() ? "https://" : "http://") + "localhost:" + scambio.getLocalAddress().getPort();
		switch (op.getLocalName()) {
			case "GetSystemDateAndTime": {
				ZonedDateTime ora = orologio != null ? orologio : ZonedDateTime.now(ZoneOffset.UTC);
				return "<GetSystemDateAndTimeResponse xmlns=\"http://www.onvif.org/ver10/device/wsdl\"><SystemDateAndTime><tt:DateTimeType>NTP</tt:DateTimeType>"
						+ "<tt:DaylightSavings>false</tt:DaylightSavings><tt:TimeZone><tt:TZ>UTC0</tt:TZ></tt:TimeZone><tt:UTCDateTime><tt:Time><tt:Hour>" + ora.getHour()
						+ "</tt:Hour><tt:Minute>" + ora.getMinute() + "</tt:Minute><tt:Second>" + ora.getSecond() + "</tt:Second></tt:Time><tt:Date><tt:Year>"
						+ ora.getYear() + "</tt:Year><tt:Month>" + ora.getMonthValue() + "</tt:Month><tt:Day>" + ora.getDayOfMonth()
						+ "</tt:Day></tt:Date></tt:UTCDateTime></SystemDateAndTime></GetSystemDateAndTimeResponse>";
			}
			case "GetProfiles":
				return "<GetProfilesResponse xmlns=\"http://www.onvif.org/ver10/media/wsdl\">" + elenco("profiles", "Profiles") + "</GetProfilesResponse>";
			case "GetSnapshotUri":
				return mediaUri("GetSnapshotUriResponse", base + "/snapshot?profile=" + testo(op, "ProfileToken"));
			case "GetStreamUri":
				return mediaUri("GetStreamUriResponse", impostazioni.getProperty("stream") + "?profile=" + testo(op, "ProfileToken"));
			case "GetCapabilities":
				return "<GetCapabilitiesResponse xmlns=\"http://www.onvif.org/ver10/device/wsdl\"><Capabilities><tt:PTZ><tt:XAddr>" + base
						+ "/onvif/ptz_service</tt:XAddr></tt:PTZ></Capabilities></GetCapabilitiesResponse>";
			case "GetPresets":
				return "<GetPresetsResponse xmlns=\"http://www.onvif.org/ver20/ptz/wsdl\">" + elenco("presets", "Preset") + "</GetPresetsResponse>";
			case "GetStatus":
				return "<GetStatusResponse xmlns=\"http://www.onvif.org/ver20/ptz/wsdl\"><PTZStatus><tt:Position><tt:PanTilt x=\"" + posizione[0] + "\" y=\""
						+ posizione[1] + "\"/><tt:Zoom x=\"" + posizione[2] + "\"/></tt:Position></PTZStatus></GetStatusResponse>";
			case "GotoPreset":
				comandiPtz.add("GotoPreset " + testo(op, "ProfileToken") + " " + testo(op, "PresetToken"));
				return "<GotoPresetResponse xmlns=\"http://www.onvif.org/ver20/ptz/wsdl\"/>";
			case "RelativeMove": {
				// Both PanTilt and Zoom must be present, or the null element throws and the client
				// gets the Receiver fault. ONVIF lets a RelativeMove translation carry only one of
				// the two.
				Element pt = (Element) op.getElementsByTagNameNS("*", "PanTilt").item(0), zoom = (Element) op.getElementsByTagNameNS("*", "Zoom").item(0);
				posizione[0] += Double.parseDouble(pt.getAttribute("x"));
				posizione[1] += Double.parseDouble(pt.getAttribute("y"));
				posizione[2] += Double.parseDouble(zoom.getAttribute("x"));
				comandiPtz.add("RelativeMove " + testo(op, "ProfileToken") + " " + pt.getAttribute("x") + " " + pt.getAttribute("y") + " " + zoom.getAttribute("x"));
				return "<RelativeMoveResponse xmlns=\"http://www.onvif.org/ver20/ptz/wsdl\"/>";
			}
			default:
				throw new IllegalArgumentException("unknown operation " + op.getLocalName());
		}
	}

	// nome:token, ... come elementi con l'attributo token e il figlio Name
	private String elenco(String chiave, String elemento) {
		StringBuilder r = new StringBuilder();
		for (String voce : impostazioni.getProperty(chiave).split(",")) {
			String[] nt = voce.split(":");
			r.append('<').append(elemento).append(" token=\"").append(nt[1]).append("\"><tt:Name>").append(nt[0]).append("</tt:Name></").append(elemento).append('>');
		}
		return r.toString();
	}

	private static String mediaUri(String risposta, String uri) {
		return "<" + risposta + " xmlns=\"http://www.onvif.org/ver10/media/wsdl\"><MediaUri><tt:Uri>" + uri.replace("&", "&amp;")
				+ "</tt:Uri><tt:InvalidAfterConnect>false</tt:InvalidAfterConnect><tt:InvalidAfterReboot>false</tt:InvalidAfterReboot><tt:Timeout>PT0S</tt:Timeout></MediaUri></" + risposta + ">";
	}

	private static String testo(Element e, String nome) {
		Node n = e.getElementsByTagNameNS("*", nome).item(0);
		return n == null ? "" : n.getTextContent().trim();
	}

	private static Element primoFiglio(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) return (Element) n;
		}
		throw new IllegalArgumentException("empty Body");
	}

	private static void invia(HttpExchange scambio, int stato, String tipo, byte[] corpo) throws IOException {
		scambio.getResponseHeaders().set("Content-Type", tipo);
		scambio.sendResponseHeaders(stato, corpo.length == 0 ? -1 : corpo.length);
		if (corpo.length > 0) scambio.getResponseBody().write(corpo);
		scambio.close();
	}

	@Override
	public void close() {
		http.stop(0);
		https.stop(0);
	}
}
