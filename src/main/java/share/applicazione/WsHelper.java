package share.applicazione;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a prepared ONVIF request (or, for glob, a cloud call) and returns the answer's text, ""
 * when it fails.
 */
public class WsHelper {

	public static String callWebService(OnvifRequest request) {
		return posta(request.url, "application/soap+xml; charset=utf-8", request.soapRequest);
	}

	// POST del corpo; il testo della risposta, "" se la richiesta non riesce
	static String posta(String url, String tipo, String corpo) {
		String risposta = "";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", tipo);
			OutputStream os = conn.getOutputStream();
			os.write(corpo.getBytes("UTF-8"));
			os.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String riga;
			while ((riga = in.readLine()) != null) risposta += riga;
			in.close();
		} catch (Exception e) {
			System.out.println("POST " + url + ": " + e);
			return "";
		}
		return risposta;
	}

	// come callWebService, accettando il certificato della telecamera
	public static String callWebServiceSSL(OnvifRequest request) {
		SSLConnection.allowAllSSL();
		return callWebService(request);
	}
}
