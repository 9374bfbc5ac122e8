/*
 * Builds the XML text of an ONVIF call. Subclasses supply the body from a list of values through
 * corpo, and prepareSOAPRequest wraps it in a SOAP envelope whose header carries the user name and
 * a password digest. The result is kept in soapRequest, which stays empty until prepareSOAPRequest
 * runs; each call replaces it with a new nonce and timestamp.
 */
package share.applicazione;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * An ONVIF SOAP 1.2 request with a WS-Security UsernameToken (password digest), sent by WsHelper.
 */
public abstract class OnvifRequest {

	String url;
	private String user;
	private String password;
	String soapRequest = "";

	OnvifRequest(String url, String user, String password) {
		this.url = url;
		this.user = user;
		this.password = password;
	}

	// corpo della richiesta dai valori a partire da valori[0]
	abstract String corpo(List<String> valori);

	// costruisce la busta con i valori della lista a partire dall'indice inizio
	public void prepareSOAPRequest(int inizio, List<String> valori) throws Exception {
		// A 16-byte random nonce and the current UTC time make each digest different, even for the
		// same password.
		byte[] nonce = new byte[16];
		new SecureRandom().nextBytes(nonce);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		String created = sdf.format(new Date());
		// The digest is Base64 of SHA-1 over the nonce bytes, then the created string, then the
		// password, in that order. The device must hash the same bytes in the same order and time
		// format to get a match.
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		sha1.update(nonce);
		sha1.update(created.getBytes("UTF-8"));
		sha1.update(password.getBytes("UTF-8"));
		String digest = Base64.encodeToString(sha1.digest(), Base64.NO_WRAP);
		// The nonce itself is sent Base64-encoded. corpo receives only the values from inizio
		// onward, so with inizio 1, valori.get(0) inside corpo is the caller's second value.
		soapRequest = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:tt=\"http://www.onvif.org/ver10/schema\"><s:Header>"
				+ "<Security s:mustUnderstand=\"1\" xmlns=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\"><UsernameToken>"
				+ "<Username>" + xml(user) + "</Username>"
				+ "<Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest\">" + digest + "</Password>"
				+ "<Nonce EncodingType=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary\">"
				+ Base64.encodeToString(nonce, Base64.NO_WRAP) + "</Nonce>"
				+ "<Created xmlns=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd\">" + created + "</Created>"
				+ "</UsernameToken></Security></s:Header><s:Body>" + corpo(valori.subList(inizio, valori.size())) + "</s:Body></s:Envelope>";
	}

	/**
	 * The ampersand is replaced first so the entities added after it are not escaped again; for
	 * example a<b becomes a&lt;b. Single quotes are left as they are.
	 */
	static String xml(String testo) {
		return testo.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
