/*
 * Holds state that every screen reaches through getApplicationContext: the selected panel's
 * preferences file, a factory for local panel connections, a JSON client for the cloud, and the
 * results that OnvifClass leaves for Telecamere. Cloud calls all go through chiamaCloud, which
 * needs setDeviceID and setApi_token first, as Sezione.centraleCloud does. GetEvents fills the
 * shared EventiCloud list, which callers clear beforehand.
 */
package share.applicazione;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application state shared by the screens: the selected panel and its settings, the link to a
 * local panel, the cloud client and the ONVIF results of OnvifClass.
 */
public class glob extends Application {

	/**
	 * Customisation codes; Config.Tipo_personalizzazione holds one of them.
	 */
	public static final int CLIENTI_ITALIANI = 0;
	public static final int CLIENTI_HESA = 1;
	public static final int CLIENTI_AUSTRALIA = 2;
	public static final int CLIENTI_SICURIT = 3;

	/**
	 * Filled only by GetEvents, which appends to it without clearing.
	 */
	public ArrayList<ItemEventiCloud> EventiCloud = new ArrayList<ItemEventiCloud>();

	private String DeviceID = "";
	private String Api_token = "";

	private String[] profili, token, preset, tokenpreset;
	private String uri, uristream;
	/**
	 * Three zeros until setposition replaces the array.
	 */
	private String[] position = {"0", "0", "0"};

	public int getCentrale() {
		// The panel index is stored as text; a value that is not a number throws
		// NumberFormatException.
		return Integer.parseInt(getSharedPreferences("Generale", Context.MODE_PRIVATE).getString("centrale", "0"));
	}

	// file delle impostazioni della centrale selezionata: "Dati" per la 0, "Dati<n>" per le altre
	public SharedPreferences getDatiCentrale() {
		int centrale = getCentrale();
		// Panel 0 keeps the bare name, so panel 0 reads "Dati" and panel 3 reads "Dati3".
		return getSharedPreferences(centrale == 0 ? "Dati" : "Dati" + centrale, Context.MODE_PRIVATE);
	}

	public String getDescrizione() {
		return getDatiCentrale().getString("Descrizione", "");
	}

	public String getDescrizioneScenario() {
		return getDatiCentrale().getString("Scenario", "");
	}

	// collegamento alla centrale locale con indirizzo, porte, chiave e codice utente salvati
	public SmartLivingNet apriCentrale() {
		SharedPreferences dati = getDatiCentrale();
		SmartLivingNet net = new SmartLivingNet();
		net.host = dati.getString("Indirizzo", "");
		net.port = dati.getInt("Porta", 5004);
		net.jport = dati.getInt("PortaWeb", 80);
		// Key and code are copied into fixed-size arrays, cut short if longer; bytes past a
		// shorter value are left as they were. The key is set before Init, and the code, held in a
		// static field shared by every connection, is set before SLOpen.
		byte[] chiave = dati.getString("Chiave", "").getBytes();
		System.arraycopy(chiave, 0, net.Key, 0, Math.min(chiave.length, net.Key.length));
		net.Init(net.host);
		byte[] codice = dati.getString("Codice", "").getBytes();
		System.arraycopy(codice, 0, SmartLivingNet.AuthCode, 0, Math.min(codice.length, SmartLivingNet.AuthCode.length));
		// The caller owns the open connection and must SLClose it, as the section screens do.
		net.SLOpen();
		return net;
	}

	// ---------------- cloud

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	public void setApi_token(String api_token) {
		Api_token = api_token;
	}

	// invia una richiesta JSON al cloud; null se il cloud non risponde o la rifiuta
	private JSONObject chiamaCloud(String metodo, JSONObject parametri) throws JSONException {
		// The credentials are written into the caller's own object, which is then sent as the
		// body.
		parametri.put("DeviceId", DeviceID);
		parametri.put("ApiToken", Api_token);
		// The method name is appended straight to the address, so the address has to end with a
		// slash.
		String indirizzo = getSharedPreferences("Generale", Context.MODE_PRIVATE).getString("IndirizzoCloud", Config.Indirizzo_cloud);
		String risposta = WsHelper.posta(indirizzo + metodo, "application/json; charset=utf-8", parametri.toString());
		// A failed or non-200 POST gives "" from WsHelper.posta and so null here; a body that is
		// not JSON throws JSONException instead.
		if (risposta.isEmpty()) {
			return null;
		}
		return new JSONObject(risposta);
	}

	private JSONObject filtro(int IndiceCentrale, int Letto, int da_minuti, int tipoevento) throws JSONException {
		JSONObject par = new JSONObject();
		par.put("PanelId", IndiceCentrale);
		par.put("Read", Letto);
		par.put("FromMinutes", da_minuti);
		par.put("Type", tipoevento);
		return par;
	}

	// Id dell'evento più recente oltre LastEventId, 0 se non ce ne sono
	public int GetLastEvent(int IndiceCentrale, int LastEventId, int Letto, int da_minuti, int tipoevento) throws JSONException {
		JSONObject risposta = chiamaCloud("GetLastEvent", filtro(IndiceCentrale, Letto, da_minuti, tipoevento).put("LastEventId", LastEventId));
		// No answer and an answer without Id both give 0.
		return risposta == null ? 0 : risposta.optInt("Id", 0);
	}

	// aggiunge a EventiCloud fino a num eventi a partire da Id, andando verso i più vecchi;
	// con restore la pagina riprende dopo Id, senza ripeterlo
	public void GetEvents(int IndiceCentrale, int LastEventId, String Id, int Letto, int da_minuti, int tipoevento, int num, boolean restore) throws JSONException {
		JSONObject par = filtro(IndiceCentrale, Letto, da_minuti, tipoevento);
		par.put("LastEventId", LastEventId);
		par.put("StartId", Id);
		par.put("Count", num);
		par.put("Restore", restore);
		JSONObject risposta = chiamaCloud("GetEvents", par);
		if (risposta == null) {
			return;
		}
		// An answer without an "Events" array throws JSONException; fields missing from an event
		// become "" through optString.
		JSONArray eventi = risposta.getJSONArray("Events");
		for (int i = 0; i < eventi.length(); i++) {
			JSONObject e = eventi.getJSONObject(i);
			EventiCloud.add(new ItemEventiCloud(e.optString("Id"), e.optString("Channel"), e.optString("EventDate"), e.optString("Type"), e.optString("Category"),
					e.optString("Data"), e.optString("IsRestore"), e.optString("Info"), e.optString("AreaMask"), e.optString("AreaNames"), e.optString("Agent"),
					e.optString("AgentName"), e.optString("Location"), e.optString("LocationName"), e.optString("Description"), e.optString("Class"),
					e.optString("ReadStatus"), e.optString("ArchivedStatus"), e.optString("HasAlert"), e.optString("Acknowledge")));
		}
	}

	// segna gli eventi da DaId ad AId (Letto e Archiviato, -1 lascia com'è); true se il cloud accetta
	public boolean SetEventsFlag(int IndiceCentrale, int DaId, int AId, int Archiviato, int Letto) throws JSONException {
		JSONObject par = new JSONObject();
		par.put("PanelId", IndiceCentrale);
		par.put("FromId", DaId);
		par.put("ToId", AId);
		par.put("Archived", Archiviato);
		par.put("Read", Letto);
		JSONObject risposta = chiamaCloud("SetEventsFlag", par);
		// No answer, or a Result other than true, gives false.
		return risposta != null && risposta.optBoolean("Result");
	}

	public ArrayList<ItemListaTermostati> GetTermostati(int IndiceCentrale) throws JSONException {
		ArrayList<ItemListaTermostati> termostati = new ArrayList<ItemListaTermostati>();
		JSONObject risposta = chiamaCloud("GetThermostats", new JSONObject().put("PanelId", IndiceCentrale));
		if (risposta == null) {
			// No answer gives an empty list, not null.
			return termostati;
		}
		JSONArray lista = risposta.getJSONArray("Thermostats");
		for (int i = 0; i < lista.length(); i++) {
			JSONObject t = lista.getJSONObject(i);
			termostati.add(new ItemListaTermostati(t.optString("Id"), t.optString("Name"), t.optString("Areas"), t.optString("Mode"),
					t.optString("ManualTemperature"), t.optString("IsOn"), t.optString("Temperature"), t.optString("Season")));
		}
		return termostati;
	}

	// ---------------- risultati ONVIF

	public void setprofili(String[] profili) {
		this.profili = profili;
	}

	public String[] getprofili() {
		return profili;
	}

	public void settoken(String[] token) {
		this.token = token;
	}

	public String getToken(int i) {
		// Throws if settoken has not been called or i is past the array's end; getTokenPreset
		// behaves the same way.
		return token[i];
	}

	public void setpreset(String[] preset) {
		this.preset = preset;
	}

	public void settokenpreset(String[] tokenpreset) {
		this.tokenpreset = tokenpreset;
	}

	public String getTokenPreset(int i) {
		return tokenpreset[i];
	}

	public void seturi(String uri) {
		this.uri = uri;
	}

	public String geturi() {
		return uri;
	}

	public void seturistream(String uristream) {
		this.uristream = uristream;
	}

	public String geturistream() {
		return uristream;
	}

	public String[] getposition() {
		// Returns the stored array itself, so a caller's changes are seen by every later reader.
		return position;
	}

	public void setposition(String[] position) {
		this.position = position;
	}
}
