/*
 * Turns off certificate and host name checks for every HttpsURLConnection in the process.
 * allowAllSSL installs a verifier that accepts any host and a TLS socket factory built on
 * FIDUCIA_TUTTI, which MySSLSocketFactory also uses.
 */
package share.applicazione;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Cameras answer HTTPS with self-signed certificates issued to any name: allowAllSSL makes
 * HttpsURLConnection accept every certificate and host name.
 */
public class SSLConnection {

	/**
	 * Both check methods return without throwing, so no chain is rejected; the accepted issuer
	 * list is empty.
	 */
	static final X509TrustManager FIDUCIA_TUTTI = new X509TrustManager() {
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	};

	public static void allowAllSSL() {
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
			public boolean verify(String hostname, SSLSession session) {
				return true;
			}
		});
		// The host verifier is already set by this point, so a failure here is only logged and
		// leaves the default socket factory in place.
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[] {FIDUCIA_TUTTI}, null);
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
