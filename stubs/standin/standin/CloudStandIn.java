/*
 * Stand-in for the cloud service (a server): the JSON over HTTP calls of glob's cloud client
 * (GetLastEvent, GetEvents, SetEventsFlag, GetThermostats), answered from stubs/standin/cloud.txt
 * with the ApiToken checked and the read flags kept; and the events websocket (wss) that
 * SocketHandler opens, which answers a panel's subscription with its count of unread events and
 * sends it again to the panel's subscribers when an event is added (nuovoEvento).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudStandIn implements AutoCloseable {

	public final List<JSONObject> eventi = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<String> ricevutiWebsocket = Collections.synchronizedList(new ArrayList<String>());
	private final List<JSONObject> termostati = new ArrayList<JSONObject>();
	private String token;
	private final HttpServer http;
	private WebSocketServer websocket;
	private final Map<WebSocket, Integer> iscritti = new ConcurrentHashMap<WebSocket, Integer>();

	public CloudStandIn(String file) throws Exception {
		for (String riga : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			String[] c = riga.split("\\|", -1);
			if (riga.startsWith("token=")) {
				token = riga.substring(6);
			} else if (c[0].equals("E")) {
				eventi.add(new JSONObject().put("Id", Integer.parseInt(c[1])).put("PanelId", Integer.parseInt(c[2])).put("Channel", "").put("EventDate", c[3])
						.put("Type", c[4]).put("Category", "").put("Data", "").put("IsRestore", Integer.parseInt(c[6])).put("Info", "").put("AreaMask", 0)
						.put("AreaNames", "").put("Agent", c[8].equals("null") ? JSONObject.NULL : new JSONArray(c[8].split(","))).put("AgentName", "")
						.put("Location", c[9]).put("LocationName", c[9]).put("Description", c[7]).put("Class", Integer.parseInt(c[5]))
						.put("ReadStatus", Integer.parseInt(c[10])).put("ArchivedStatus", 0).put("HasAlert", 0).put("Acknowledge", 0));
			} else if (c[0].equals("T")) {
				termostati.add(new JSONObject().put("PanelId", Integer.parseInt(c[1])).put("Id", c[2]).put("Name", c[3]).put("Areas", c[4]).put("Mode", c[5])
						.put("ManualTemperature", c[6]).put("IsOn", c[7]).put("Temperature", c[8]).put("Season", c[9]));
			}
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::rispondi);
		http.start();
	}

	// indirizzo da salvare in Generale come IndirizzoCloud
	public String indirizzo() {
		return "http://localhost:" + http.getAddress().getPort() + "/";
	}

	private void rispondi(HttpExchange scambio) throws IOException {
		int stato = 200;
		String testo;
		try {
			JSONObject richiesta = new JSONObject(new String(scambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (!token.equals(richiesta.optString("ApiToken"))) {
				stato = 401;
				testo = new JSONObject().put("Error", "invalid ApiToken").toString();
			} else {
				testo = chiamata(scambio.getRequestURI().getPath().substring(1), richiesta).toString();
			}
		} catch (Exception e) {
			stato = 400;
			testo = "{\"Error\":\"" + e.getMessage() + "\"}";
		}
		byte[] corpo = testo.getBytes(StandardCharsets.UTF_8);
		scambio.getResponseHeaders().set("Content-Type", "application/json");
		scambio.sendResponseHeaders(stato, corpo.length);
		scambio.getResponseBody().write(corpo);
		scambio.close();
	}

	private JSONObject chiamata(String metodo, JSONObject r) throws Exception {
		int centrale = r.getInt("PanelId");
		switch (metodo) {
			case "GetLastEvent": {
				int ultimo = 0;
				for (JSONObject e : scelti(r)) ultimo = Math.max(ultimo, e.getInt("Id"));
				return new JSONObject().put("Id", ultimo);
			}
			case "GetEvents": {
				// dal più recente: Id fino a StartId (escluso con Restore), al più Count eventi
				int inizio = Integer.parseInt(r.getString("StartId"));
				List<JSONObject> pagina = new ArrayList<JSONObject>();
				for (JSONObject e : scelti(r)) {
					int id = e.getInt("Id");
					if (id < inizio || (id == inizio && !r.getBoolean("Restore"))) pagina.add(e);
				}
				pagina.sort((a, b) -> b.optInt("Id") - a.optInt("Id"));
				return new JSONObject().put("Events", new JSONArray(pagina.subList(0, Math.min(r.getInt("Count"), pagina.size()))));
			}
			case "SetEventsFlag":
				for (JSONObject e : eventi) {
					int id = e.getInt("Id");
					if (e.getInt("PanelId") == centrale && id >= r.getInt("FromId") && id <= r.getInt("ToId")) {
						if (r.getInt("Read") >= 0) e.put("ReadStatus", r.getInt("Read"));
						if (r.getInt("Archived") >= 0) e.put("ArchivedStatus", r.getInt("Archived"));
					}
				}
				return new JSONObject().put("Result", true);
			case "GetThermostats": {
				JSONArray lista = new JSONArray();
				for (JSONObject t : termostati) if (t.getInt("PanelId") == centrale) lista.put(t);
				return new JSONObject().put("Thermostats", lista);
			}
			default:
				throw new IllegalArgumentException("unknown call " + metodo);
		}
	}

	// eventi della centrale dopo LastEventId con i filtri: Read (-1 tutti), FromMinutes (0 tutti),
	// Type (la classe dell'evento, 5 tutte)
	private List<JSONObject> scelti(JSONObject r) throws Exception {
		List<JSONObject> scelti = new ArrayList<JSONObject>();
		long da = System.currentTimeMillis() - 60000L * r.getInt("FromMinutes");
		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		synchronized (eventi) {
			for (JSONObject e : eventi) {
				if (e.getInt("PanelId") == r.getInt("PanelId") && e.getInt("Id") > r.getInt("LastEventId")
						&& (r.getInt("Read") < 0 || e.getInt("ReadStatus") == r.getInt("Read"))
						&& (r.getInt("FromMinutes") == 0 || formato.parse(e.getString("EventDate")).getTime() >= da)
						&& (r.getInt("Type") == 5 || e.getInt("Class") == r.getInt("Type"))) {
					scelti.add(e);
				}
			}
		}
		return scelti;
	}

	// aggiunge un evento e manda il conto dei non letti a chi è iscritto alla sua centrale
	public void nuovoEvento(JSONObject evento) throws JSONException {
		eventi.add(evento);
		for (Map.Entry<WebSocket, Integer> i : iscritti.entrySet()) {
			if (i.getValue() == evento.getInt("PanelId")) i.getKey().send(conto(i.getValue()));
		}
	}

	private String conto(int centrale) throws JSONException {
		int nonLetti = 0;
		synchronized (eventi) {
			for (JSONObject e : eventi) {
				if (e.getInt("PanelId") == centrale && e.getInt("ReadStatus") == 0) nonLetti++;
			}
		}
		return new JSONObject().put("PanelId", centrale).put("Unread", nonLetti).toString();
	}

	// TLS con la chiave del keystore degli stand-in (stubs/standin/standin.p12)
	static SSLContext ssl(String keystore) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore)) {
			ks.load(in, "standin".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "standin".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	// websocket degli eventi in wss, con il certificato di stubs/standin/standin.p12
	public void avviaWebsocket(String keystore, int porta) throws Exception {
		websocket = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta)) {
			@Override
			public void onOpen(WebSocket conn, ClientHandshake handshake) {
			}

			@Override
			public void onMessage(WebSocket conn, String messaggio) {
				ricevutiWebsocket.add(messaggio);
				try {
					JSONObject r = new JSONObject(messaggio);
					if (!token.equals(r.optString("ApiToken"))) {
						conn.send(new JSONObject().put("Error", "invalid ApiToken").toString());
						return;
					}
					iscritti.put(conn, r.getInt("PanelId"));
					conn.send(conto(r.getInt("PanelId")));
				} catch (JSONException e) {
					conn.send("{\"Error\":\"bad request\"}");
				}
			}

			@Override
			public void onClose(WebSocket conn, int code, String reason, boolean remote) {
				iscritti.remove(conn);
			}

			@Override
			public void onError(WebSocket conn, Exception ex) {
				ex.printStackTrace();
			}
		};
		websocket.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl(keystore)));
		websocket.start();
		// start() apre la porta nel suo thread: attendo che sia aperta (una connessione di prova
		// chiuderebbe il server, che in 1.3.0 chiude la porta a ogni errore di un accept)
		for (int i = 0; i < 400 && (campo("server") == null || !((ServerSocketChannel) campo("server")).socket().isBound()); i++) {
			Thread.sleep(25);
		}
	}

	@Override
	public void close() throws Exception {
		http.stop(0);
		if (websocket != null) {
			// stop() di Java-WebSocket 1.3.0 chiude ogni connessione tenendo il lock dell'elenco, che il
			// thread del selettore chiede mentre ne chiude una: le chiudo prima, fuori da quel lock
			List<WebSocket> aperte;
			synchronized (websocket.connections()) {
				aperte = new ArrayList<WebSocket>(websocket.connections());
			}
			for (WebSocket c : aperte) c.closeConnection(CloseFrame.GOING_AWAY, "stand-in closed");
			websocket.stop();
			// stop() chiude la porta, ma resta aperta finché il selettore, che stop() lascia, non si chiude
			((Selector) campo("selector")).close();
		}
	}

	// campo privato del WebSocketServer di Java-WebSocket 1.3.0
	private Object campo(String nome) throws ReflectiveOperationException {
		Field f = WebSocketServer.class.getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(websocket);
	}
}
