/*
 * Talks to an ONVIF camera over SOAP, on plain HTTP or HTTPS. It lists media profiles, fetches
 * snapshot and stream URIs, and queries or drives the pan-tilt-zoom unit. Each entry point,
 * Getonvif or getOnvifhttps, first asks the device for its UTC clock. It rebuilds the WS-Security
 * Created time, nonce and password digest from that clock, then dispatches on a function code to
 * one request method. Those methods share instance fields (endpoint base, user, password,
 * namespaces and the current nonce, timestamp and digest) instead of parameters, so a sync call
 * must run first. Results go into the application object cast to glob, where later codes read them
 * back, and every method reports only success or failure as a boolean.
 */
package share.applicazione;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * One instance holds the credentials and security token of one device session. Calling a sync
 * method with another camera's address replaces all of them.
 */
public class OnvifClass {

	/**
	 * Used only to reach the application object, which is cast to glob and serves as the store for
	 * every result this class produces.
	 */
	public Context context;
	/**
	 * Holds scheme, host and port with no path, set by the two sync methods. Plain-HTTP requests
	 * append a service path such as /onvif/device_service to it.
	 */
	private String URL;
	/**
	 * NAMESPACE, METHOD_NAME and SOAP_ACTION are overwritten at the start of every request method,
	 * so their values describe only the most recent call.
	 */
	private String NAMESPACE;
	private String METHOD_NAME;
	private String SOAP_ACTION;
	/**
	 * Only Getonvif and getOnvifhttps assign the two security namespaces. Every other request
	 * method builds its header from them and so relies on one of those methods having run.
	 */
	private String wsu;
	private String wsse;
	/**
	 * Credentials kept from the last sync call. The request methods put user in the header and
	 * hash pwd into the digest instead of taking credentials as arguments.
	 */
	private String pwd;
	private String user;
	/**
	 * Nonce, creation time and digest change as a set. The digest is valid only for the exact
	 * nonce and createdAt strings it was hashed from.
	 */
	private String nonce;
	private String createdAt;
	private String digest;
	private String trt;
	private String sch;
	private String tt;

	private Thread thread;
	/**
	 * Shared by all instances. generateTimestamp switches it to UTC before each format, so output
	 * always carries a literal T between date and time and a trailing Z.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss'Z'");

	/**
	 * Written by GetStatusPtz from the last status reply, together with zoom below, and left in
	 * place after that method returns.
	 */
	SoapObject pantilt;

	SoapObject zoom;

	/**
	 * Only stores the context. Endpoint, credentials and token all arrive with the first sync
	 * call.
	 */
	OnvifClass(Context cont) {
		context = cont;
	}

	private Handler handler = new Handler();

	// Sincronizza l'orario con il dispositivo ONVIF (http) ed esegue la
	// funzione richiesta (0-7)
	public boolean Getonvif(String ip, String porta, String password,
			String username, int funzione, int indice, String token_telecamera) {

		NAMESPACE = "http://www.onvif.org/ver10/device/wsdl";
		// Keeps only scheme, host and port. getProfile, getsnapuri, the stream methods and the
		// plain-HTTP PTZ branches each append their own service path.
		URL = "http://" + ip + ":" + porta;
		SOAP_ACTION = "http://www.onvif.org/ver10/device/wsdl/GetSystemDateAndTime";
		METHOD_NAME = "GetSystemDateAndTime";
		wsse = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
		wsu = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
		pwd = password;
		user = username;

		// This first Created, nonce and digest use the phone's own clock and authenticate only the
		// clock request. They are replaced once the device answers.
		createdAt = generateTimestamp();
		nonce = generateNonce();
		digest = generateDigest(nonce, createdAt, pwd);

		// The application object doubles as the result store. Dispatch codes read tokens and
		// positions from it that earlier codes saved.
		final glob globalVariable = (glob) context
				.getApplicationContext();

		try {
			// GetSystemDateAndTime takes no body parameters, so the request element stays empty.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			// Builds a WS-Security UsernameToken header holding Username, a PasswordDigest
			// Password, a Base64 Nonce and a wsu Created, under one Security element marked
			// mustUnderstand. Every request method repeats this block and reads the shared fields
			// when it builds it.
			Element[] header = new Element[1];
			header[0] = new Element().createElement(wsse, "Security");
			header[0].setAttribute(null, "soap:mustUnderstand", "1");
			Element usernametoken = new Element().createElement(wsse,
					"UsernameToken");
			Element usernameElement = new Element().createElement(wsse, "Username");
			usernameElement.addChild(Node.TEXT, user);
			usernametoken.addChild(Node.ELEMENT, usernameElement);
			Element passwordElement = new Element().createElement(wsse, "Password");
			passwordElement.setAttribute(null, "Type",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
			passwordElement.addChild(Node.TEXT, digest);
			usernametoken.addChild(Node.ELEMENT, passwordElement);
			Element nonceElement = new Element().createElement(wsse, "Nonce");
			nonceElement.setAttribute(
					null,
					"EncodingType",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
			// The nonce travels as Base64 of its decimal text, so the device decodes exactly the
			// bytes generateDigest hashed. For nonce "42" the element holds "NDI=".
			nonceElement.addChild(Node.TEXT,
					Base64.encodeToString(nonce.getBytes(), Base64.NO_WRAP));
			usernametoken.addChild(Node.ELEMENT, nonceElement);
			Element created = new Element().createElement(wsu, "Created");
			// Declares the utility namespace as the default on Created through a literal xmlns
			// attribute.
			created.setAttribute(
					null,
					"xmlns",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			created.addChild(Node.TEXT, createdAt);
			usernametoken.addChild(Node.ELEMENT, created);
			header[0].addChild(Node.ELEMENT, usernametoken);
			envelope.headerOut = header;
			// With dotNet set, ksoap2 writes the body element with the method namespace as its
			// default namespace.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			String url = URL + "/onvif/device_service";

			// Built from the URL alone, so this transport uses ksoap2's default timeout. The HTTPS
			// transports pass an explicit 1000.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);

			Log.i("bodyout", envelope.bodyOut.toString());
			androidHttpTransport.debug = true;
			// Sends the envelope and parses the reply into envelope.bodyIn. Network or SOAP fault
			// exceptions jump to the catch below and yield false.
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			SoapObject systemDateAndTime = (SoapObject) resultsRequestSOAP
					.getProperty("SystemDateAndTime");
			// Takes the child at position 3 of SystemDateAndTime as the UTC date-time, with time
			// at position 0 and date at 1. A reply laid out differently fails a cast or parse and
			// the method returns false.
			SoapObject utcDateTime = (SoapObject) systemDateAndTime.getProperty(3);
			SoapObject time = (SoapObject) utcDateTime.getProperty(0);

			// Hour, minute and second are read by position 0, 1 and 2, and year, month and day
			// likewise from the date object.
			String ora = time.getPropertyAsString(0);
			String min = time.getPropertyAsString(1);
			String sec = time.getPropertyAsString(2);

			SoapObject date = (SoapObject) utcDateTime.getProperty(1);
			String anno = date.getPropertyAsString(0);
			String mese = date.getPropertyAsString(1);

			// Month gets a leading zero by string concatenation, so "3" becomes "03". Day and time
			// are padded by %02d below, and a non-numeric month makes parseInt throw, which
			// returns false.
			if (Integer.parseInt(mese) < 10) {
				mese = "0" + mese;
			}

			String giorno = date.getPropertyAsString(2);
			// Rebuilds Created from the device's UTC clock so the digest matches the time the
			// camera checks. Month "03", day 7, hour 9, minute 5 and second 0 give the year
			// followed by -03-07T09:05:00Z.
			createdAt = String.format(Locale.US, "%s-%s-%02dT%02d:%02d:%02dZ", anno, mese,
					Integer.parseInt(giorno), Integer.parseInt(ora), Integer.parseInt(min), Integer.parseInt(sec));

			// A fresh nonce is drawn so the digest sent with the dispatched request pairs with the
			// device-based Created. The dispatched method reads these fields, not arguments.
			nonce = generateNonce();
			digest = generateDigest(nonce, createdAt, pwd);

			// Codes 1 and 2 look up the profile token stored by code 0 at position indice, and
			// code 6 reads the position stored by code 5. Code 7 resolves indice through the
			// preset tokens stored by code 4, so those codes must have run before; codes 3 to 7
			// pass 0 for plain HTTP.
			switch (funzione) {
			case 0:
				return getProfile();
			case 1:
				return getsnapuri(globalVariable.getToken(indice));
			case 2:
				return getstreamuri(globalVariable.getToken(indice), ip,
						username, password);
			case 3:
				return getPTZCapabilities(ip, porta, 0);
			case 4:
				return GetPresets(ip, porta, 0, token_telecamera);
			case 5:
				return GetStatusPtz(ip, porta, 0, token_telecamera);
			case 6:
				String [] po = globalVariable.getposition();
				return RelativeMove(ip, porta, 0, po[0], po[1], po[2], token_telecamera);
			case 7:
				return GoToPreset(ip, porta, 0, indice, token_telecamera);
			default:
				return false;
			}
		} catch (Exception e) {
			// Reached for failures in the clock request, its parsing or the lookups in glob. The
			// dispatched methods catch their own errors and return false themselves.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends GetProfiles to the media service under URL and stores each profile's Name and token
	 * attribute, in reply order, as two parallel arrays in glob.
	 */
	public boolean getProfile() {

		NAMESPACE = "http://www.onvif.org/ver10/media/wsdl";
		SOAP_ACTION = "http://www.onvif.org/ver10/media/wsdl/GetProfiles";
		METHOD_NAME = "GetProfiles";

		final glob globalVariable = (glob) context
				.getApplicationContext();

		SoapObject profile;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			Element[] header = new Element[1];
			header[0] = new Element().createElement(wsse, "Security");
			header[0].setAttribute(null, "soap:mustUnderstand", "1");
			Element usernametoken = new Element().createElement(wsse,
					"UsernameToken");
			Element username = new Element().createElement(wsse, "Username");
			username.addChild(Node.TEXT, user);
			usernametoken.addChild(Node.ELEMENT, username);
			Element password = new Element().createElement(wsse, "Password");
			password.setAttribute(null, "Type",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
			password.addChild(Node.TEXT, digest);
			usernametoken.addChild(Node.ELEMENT, password);
			Element nonceElement = new Element().createElement(wsse, "Nonce");
			nonceElement.setAttribute(
					null,
					"EncodingType",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
			nonceElement.addChild(Node.TEXT, Base64.encodeToString(nonce.getBytes(),
					Base64.NO_WRAP));
			usernametoken.addChild(Node.ELEMENT, nonceElement);
			Element created = new Element().createElement(wsu, "Created");
			created.setAttribute(
					null,
					"xmlns",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			created.addChild(Node.TEXT, createdAt);
			usernametoken.addChild(Node.ELEMENT, created);

			header[0].addChild(Node.ELEMENT, usernametoken);
			envelope.headerOut = header;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			String url = URL + "/onvif/media_service";

			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);

			Log.i("bodyout", envelope.bodyOut.toString());
			androidHttpTransport.debug = true;

			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			// Each child of the reply body is read as one profile. A reply with no children stores
			// two empty arrays and still returns true.
			int a = resultsRequestSOAP.getPropertyCount();
			String nomi[] = new String[a];
			String token[] = new String[a];

			for (int i = 0; i < a; i++) {
				profile = (SoapObject) resultsRequestSOAP.getProperty(i);
				nomi[i] = profile.getPropertyAsString("Name");
				token[i] = profile.getAttributeAsString("token");
			}
			// profilo utente che passo a impostazioni
			globalVariable.setprofili(nomi);
			// Position i in this token array is what Getonvif later fetches with indice for
			// snapshot and stream requests.
			globalVariable.settoken(token);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Asks the media service for the snapshot URI of one profile token and stores it through
	 * seturi.
	 */
	public boolean getsnapuri(String token) {
		NAMESPACE = "http://www.onvif.org/ver10/media/wsdl";
		tt = "http://www.onvif.org/ver10/schema";
		trt = "http://www.onvif.org/ver10/media/wsdl";
		sch = "http://www.onvif.org/ver10/schema";

		SOAP_ACTION = "http://www.onvif.org/ver10/media/wsdl/GetSnapshotUri";
		METHOD_NAME = "GetSnapshotUri";

		final glob globalVariable = (glob) context
				.getApplicationContext();

		try {
			SoapObject request;

			request = new SoapObject(NAMESPACE, METHOD_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			Element[] header = new Element[1];
			header[0] = new Element().createElement(wsse, "Security");
			header[0].setAttribute(null, "soap:mustUnderstand", "1");
			Element usernametoken = new Element().createElement(wsse,
					"UsernameToken");
			Element username = new Element().createElement(wsse, "Username");
			username.addChild(Node.TEXT, user);
			usernametoken.addChild(Node.ELEMENT, username);
			Element password = new Element().createElement(wsse, "Password");
			password.setAttribute(null, "Type",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
			password.addChild(Node.TEXT, digest);
			usernametoken.addChild(Node.ELEMENT, password);
			Element nonceElement = new Element().createElement(wsse, "Nonce");
			nonceElement.setAttribute(
					null,
					"EncodingType",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
			nonceElement.addChild(Node.TEXT, Base64.encodeToString(nonce.getBytes(),
					Base64.NO_WRAP));
			usernametoken.addChild(Node.ELEMENT, nonceElement);
			Element created = new Element().createElement(wsu, "Created");
			created.setAttribute(
					null,
					"xmlns",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			created.addChild(Node.TEXT, createdAt);
			usernametoken.addChild(Node.ELEMENT, created);
			header[0].addChild(Node.ELEMENT, usernametoken);
			envelope.headerOut = header;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			String url = URL + "/onvif/media_service";
			HttpTransportSE androidHttpTransport = new HttpTransportSE(url);

			Log.i("bodyout", envelope.bodyOut.toString());
			androidHttpTransport.debug = true;

			// ProfileToken is added after setOutputSoapObject. It is still sent because the
			// envelope holds the request by reference and serializes it only inside call.
			PropertyInfo profileToken = new PropertyInfo();
			profileToken.setNamespace(NAMESPACE);
			profileToken.setName("ProfileToken");
			profileToken.setValue(token);
			profileToken.setType(String.class);
			request.addProperty(profileToken);

			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			// Reads MediaUri and then its Uri child. A reply lacking either throws, and the method
			// returns false.
			String uri = ((SoapObject) resultsRequestSOAP
					.getProperty("MediaUri")).getProperty("Uri").toString();
			globalVariable.seturi(uri);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Tries the GetStreamUriRequest helper first. If that returns an empty string it sends a
	 * ksoap2 GetStreamUri built here, and if anything throws it calls getStreamuri_seconda;
	 * whichever succeeds stores the URI through seturistream.
	 */
	public boolean getstreamuri(String token, String ip, String username,
			String password) {
		NAMESPACE = "http://www.onvif.org/ver10/media/wsdl";
		tt = "http://www.onvif.org/ver10/schema";
		trt = "http://www.onvif.org/ver10/media/wsdl";
		sch = "http://www.onvif.org/ver10/schema";

		SOAP_ACTION = "http://www.onvif.org/ver10/media/wsdl/GetStreamUri";
		METHOD_NAME = "GetStreamUri";

		final glob globalVariable = (glob) context
				.getApplicationContext();

		try {
			GetStreamUriRequest request = new GetStreamUriRequest(URL
					+ "/onvif/media_service", username, password);
			// The helper receives stream type RTP-Unicast, transport RTSP and the profile token in
			// this order. The HTTPS variant sends UDP as transport instead.
			String[] proplist = { "RTP-Unicast", "RTSP", token };
			request.prepareSOAPRequest(0, Arrays.asList(proplist));

			String result = WsHelper.callWebService(request);

			System.out.println("result=" + result);
			// An empty result selects the ksoap2 branch. A null result throws on equals and so
			// goes to getStreamuri_seconda.
			if (result.equals("")) {

				SoapObject request2;

				request2 = new SoapObject(NAMESPACE, METHOD_NAME);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER12);

				Element[] header = new Element[1];
				header[0] = new Element().createElement(wsse, "Security");
				header[0].setAttribute(null, "soap:mustUnderstand", "1");
				Element usernametoken = new Element().createElement(wsse,
						"UsernameToken");
				Element usernameElement = new Element()
						.createElement(wsse, "Username");
				// This branch puts the username argument in the header while the digest comes from
				// the shared pwd field. Called from Getonvif, both hold the same credentials.
				usernameElement.addChild(Node.TEXT, username);
				usernametoken.addChild(Node.ELEMENT, usernameElement);
				Element passwordElement = new Element()
						.createElement(wsse, "Password");
				passwordElement.setAttribute(
						null,
						"Type",
						"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
				passwordElement.addChild(Node.TEXT, digest);
				usernametoken.addChild(Node.ELEMENT, passwordElement);
				Element nonceElement = new Element().createElement(wsse, "Nonce");
				nonceElement.setAttribute(
						null,
						"EncodingType",
						"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
				nonceElement.addChild(Node.TEXT,
						Base64.encodeToString(nonce.getBytes(), Base64.NO_WRAP));
				usernametoken.addChild(Node.ELEMENT, nonceElement);
				Element created = new Element().createElement(wsu, "Created");
				created.setAttribute(
						null,
						"xmlns",
						"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
				created.addChild(Node.TEXT, createdAt);
				usernametoken.addChild(Node.ELEMENT, created);

				header[0].addChild(Node.ELEMENT, usernametoken);
				envelope.headerOut = header;
				envelope.dotNet = true;

				PropertyInfo profileToken = new PropertyInfo();
				profileToken.setNamespace(NAMESPACE);
				profileToken.setName("ProfileToken");
				profileToken.setValue(token);
				profileToken.setType(String.class);
				request2.addProperty(profileToken);

				envelope.setOutputSoapObject(request2);
				String url = URL + "/onvif/media_service";
				HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);

				SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
				String uri = ((SoapObject) resultsRequestSOAP
						.getProperty("MediaUri")).getProperty("Uri").toString();
				globalVariable.seturistream(uri);

			} else {
				// Non-empty helper output is parsed by GetStreamUriResponse and its URI stored.
				GetStreamUriResponse response = new GetStreamUriResponse(result);
				String uri_stream = response.getUri();
				globalVariable.seturistream(uri_stream);

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one in the ksoap2 branch, leads to getStreamuri_seconda,
			// whose result becomes this method's result. The retry reuses the same nonce, Created
			// and digest.
			return getStreamuri_seconda(token, ip, username, password);
		}
		return true;
	}

	/**
	 * Sends a plain ksoap2 GetStreamUri with no helper call, using the same header, ProfileToken
	 * and MediaUri/Uri parsing as the branch above. It returns false on any exception.
	 */
	public boolean getStreamuri_seconda(String token, String ip,
			String username, String password) {
		NAMESPACE = "http://www.onvif.org/ver10/media/wsdl";
		tt = "http://www.onvif.org/ver10/schema";
		trt = "http://www.onvif.org/ver10/media/wsdl";
		sch = "http://www.onvif.org/ver10/schema";
		SOAP_ACTION = "http://www.onvif.org/ver10/media/wsdl/GetStreamUri";
		METHOD_NAME = "GetStreamUri";

		final glob globalVariable = (glob) context
				.getApplicationContext();

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			Element[] header = new Element[1];
			header[0] = new Element().createElement(wsse, "Security");
			header[0].setAttribute(null, "soap:mustUnderstand", "1");
			Element usernametoken = new Element().createElement(wsse,
					"UsernameToken");
			Element usernameElement = new Element().createElement(wsse, "Username");
			usernameElement.addChild(Node.TEXT, username);
			usernametoken.addChild(Node.ELEMENT, usernameElement);
			Element passwordElement = new Element().createElement(wsse, "Password");
			passwordElement.setAttribute(null, "Type",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
			passwordElement.addChild(Node.TEXT, digest);
			usernametoken.addChild(Node.ELEMENT, passwordElement);
			Element nonceElement = new Element().createElement(wsse, "Nonce");
			nonceElement.setAttribute(
					null,
					"EncodingType",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
			nonceElement.addChild(Node.TEXT, Base64.encodeToString(nonce.getBytes(),
					Base64.NO_WRAP));
			usernametoken.addChild(Node.ELEMENT, nonceElement);
			Element created = new Element().createElement(wsu, "Created");
			created.setAttribute(
					null,
					"xmlns",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			created.addChild(Node.TEXT, createdAt);
			usernametoken.addChild(Node.ELEMENT, created);

			header[0].addChild(Node.ELEMENT, usernametoken);
			envelope.headerOut = header;
			envelope.dotNet = true;

            PropertyInfo profileToken = new PropertyInfo();
            profileToken.setNamespace(NAMESPACE);
            profileToken.setName("ProfileToken");
            profileToken.setValue(token);
            profileToken.setType(String.class);
            request.addProperty(profileToken);

			envelope.setOutputSoapObject(request);
				String url = URL + "/onvif/media_service";
				HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
				androidHttpTransport.debug = true;


			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			String uri = ((SoapObject) resultsRequestSOAP
					.getProperty("MediaUri")).getProperty("Uri").toString();
			globalVariable.seturistream(uri);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	// ################################ FUNZIONI CON HTTPS

	// Sincronizza l'orario con il dispositivo ONVIF (https) ed esegue la
	// funzione richiesta (0-7)
	public boolean getOnvifhttps(String ip, String porta, String password,
			String username, int funzione, int indice, String token_telecamera) {

		NAMESPACE = "http://www.onvif.org/ver10/device/wsdl";
		// URL gets the https scheme here. The HTTPS request methods build their transport from ip
		// and porta directly, while the plain-HTTP branches still read URL.
		URL = "https://" + ip + ":" + porta;
		SOAP_ACTION = "http://www.onvif.org/ver10/device/wsdl/GetSystemDateAndTime";
		METHOD_NAME = "GetSystemDateAndTime";
		wsse = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
		wsu = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
		pwd = password;
		user = username;

		// Same order as in Getonvif: a phone-clock token authenticates the clock request, then the
		// values are rebuilt from the device's answer.
		createdAt = generateTimestamp();
		nonce = generateNonce();
		digest = generateDigest(nonce, createdAt, pwd);

		final glob globalVariable = (glob) context
				.getApplicationContext();

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			Element[] header = new Element[1];
			header[0] = new Element().createElement(wsse, "Security");
			header[0].setAttribute(null, "soap:mustUnderstand", "1");
			Element usernametoken = new Element().createElement(wsse,
					"UsernameToken");
			Element usernameElement = new Element().createElement(wsse, "Username");
			usernameElement.addChild(Node.TEXT, user);
			usernametoken.addChild(Node.ELEMENT, usernameElement);
			Element passwordElement = new Element().createElement(wsse, "Password");
			passwordElement.setAttribute(null, "Type",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
			passwordElement.addChild(Node.TEXT, digest);
			usernametoken.addChild(Node.ELEMENT, passwordElement);
			Element nonceElement = new Element().createElement(wsse, "Nonce");
			nonceElement.setAttribute(
					null,
					"EncodingType",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
			nonceElement.addChild(Node.TEXT,
					Base64.encodeToString(nonce.getBytes(), Base64.NO_WRAP));
			usernametoken.addChild(Node.ELEMENT, nonceElement);
			Element created = new Element().createElement(wsu, "Created");
			created.setAttribute(
					null,
					"xmlns",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			created.addChild(Node.TEXT, createdAt);
			usernametoken.addChild(Node.ELEMENT, created);

			header[0].addChild(Node.ELEMENT, usernametoken);
			envelope.headerOut = header;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// Called before each HttpsTransportSE is created in this class; its effect is defined
			// in SSLConnection.
			SSLConnection.allowAllSSL();
			// Host, port and service path are passed separately, with 1000 as the ksoap2 timeout
			// in milliseconds. porta must parse as an integer, or the method returns false.
			HttpsTransportSE androidHttpTransport = new HttpsTransportSE(ip,
					Integer.parseInt(porta), "/onvif/device_service", 1000);
			Log.i("bodyout", envelope.bodyOut.toString());
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			SoapObject systemDateAndTime = (SoapObject) resultsRequestSOAP
					.getProperty("SystemDateAndTime");
			// Parsed the same way as in Getonvif: position 3 is read as UTC date-time, and the
			// month is padded by hand.
			SoapObject utcDateTime = (SoapObject) systemDateAndTime.getProperty(3);
			SoapObject time = (SoapObject) utcDateTime.getProperty(0);

			String ora = time.getPropertyAsString(0);
			String min = time.getPropertyAsString(1);
			String sec = time.getPropertyAsString(2);

			SoapObject date = (SoapObject) utcDateTime.getProperty(1);
			String anno = date.getPropertyAsString(0);
			String mese = date.getPropertyAsString(1);

			if (Integer.parseInt(mese) < 10) {
				mese = "0" + mese;
			}

			String giorno = date.getPropertyAsString(2);

			createdAt = String.format(Locale.US, "%s-%s-%02dT%02d:%02d:%02dZ", anno, mese,
					Integer.parseInt(giorno), Integer.parseInt(ora), Integer.parseInt(min), Integer.parseInt(sec));

			// A new nonce and digest tied to the device's Created are ready before dispatch.
			nonce = generateNonce();
			digest = generateDigest(nonce, createdAt, pwd);

			// Same dispatch as Getonvif, except that codes 0 to 2 go to the HTTPS media methods
			// and codes 3 to 7 pass 1 to choose HTTPS.
			switch (funzione) {
			case 0:
				// indice non mi serve
				return getProfilehttps(ip, porta);
			case 1:
				return getsnapurihttps(globalVariable.getToken(indice), ip,
						porta);
			case 2:
				return getstreamurihttps(globalVariable.getToken(indice), ip,
						porta);

			case 3:
				// capabilities PTZ
				return getPTZCapabilities(ip, porta, 1);
			case 4:
				// GET PRESETS
				return GetPresets(ip, porta, 1, token_telecamera);
			case 5:
				// STATUS PTZ
				return GetStatusPtz(ip, porta, 1, token_telecamera);
			case 6:
				String [] po = globalVariable.getposition();
				// RELATIVE MOVE
				return RelativeMove(ip, porta, 1, po[0], po[1], po[2], token_telecamera);
			case 7:
				return GoToPreset(ip, porta, 1, indice, token_telecamera);
			default:
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * HTTPS counterpart of getProfile. It sends GetProfiles to /onvif/media_service on ip and
	 * porta and stores names and tokens the same way.
	 */
	public boolean getProfilehttps(String ip, String porta) {

		NAMESPACE = "http://www.onvif.org/ver10/media/wsdl";
		SOAP_ACTION = "http://www.onvif.org/ver10/media/wsdl/GetProfiles";
		METHOD_NAME = "GetProfiles";

		final glob globalVariable = (glob) context
				.getApplicationContext();

		SoapObject profile;
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			Element[] header = new Element[1];
			header[0] = new Element().createElement(wsse, "Security");
			header[0].setAttribute(null, "soap:mustUnderstand", "1");
			Element usernametoken = new Element().createElement(wsse,
					"UsernameToken");
			Element username = new Element().createElement(wsse, "Username");
			username.addChild(Node.TEXT, user);
			usernametoken.addChild(Node.ELEMENT, username);
			Element password = new Element().createElement(wsse, "Password");
			password.setAttribute(null, "Type",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
			password.addChild(Node.TEXT, digest);
			usernametoken.addChild(Node.ELEMENT, password);
			Element nonceElement = new Element().createElement(wsse, "Nonce");
			nonceElement.setAttribute(
					null,
					"EncodingType",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
			nonceElement.addChild(Node.TEXT, Base64.encodeToString(nonce.getBytes(),
					Base64.NO_WRAP));
			usernametoken.addChild(Node.ELEMENT, nonceElement);
			Element created = new Element().createElement(wsu, "Created");
			created.setAttribute(
					null,
					"xmlns",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			created.addChild(Node.TEXT, createdAt);
			usernametoken.addChild(Node.ELEMENT, created);

			header[0].addChild(Node.ELEMENT, usernametoken);
			envelope.headerOut = header;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			SSLConnection.allowAllSSL();
			HttpsTransportSE androidHttpTransport = new HttpsTransportSE(ip,
					Integer.parseInt(porta), "/onvif/media_service", 1000);

			Log.i("bodyout", envelope.bodyOut.toString());
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			// One profile per reply child. Name and token arrays keep the same index so the token
			// lookup by indice matches the displayed name.
			int a = resultsRequestSOAP.getPropertyCount();
			String nomi[] = new String[a];
			String token[] = new String[a];

			for (int i = 0; i < a; i++) {
				profile = (SoapObject) resultsRequestSOAP.getProperty(i);
				nomi[i] = profile.getPropertyAsString("Name");
				token[i] = profile.getAttributeAsString("token");
			}
			// profilo utente che passo a impostazioni
			globalVariable.setprofili(nomi);
			globalVariable.settoken(token);

			// prendo il token profilo del primo preferito
			String token_primo_preferito = token[0];

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * HTTPS counterpart of getsnapuri. ip and porta locate the media service, and the URI is
	 * stored through seturi.
	 */
	public boolean getsnapurihttps(String token, String ip, String porta) {
		NAMESPACE = "http://www.onvif.org/ver10/media/wsdl";
		tt = "http://www.onvif.org/ver10/schema";
		trt = "http://www.onvif.org/ver10/media/wsdl";
		sch = "http://www.onvif.org/ver10/schema";
		SOAP_ACTION = "http://www.onvif.org/ver10/media/wsdl/GetSnapshotUri";
		METHOD_NAME = "GetSnapshotUri";

		final glob globalVariable = (glob) context
				.getApplicationContext();

		try {

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			Element[] header = new Element[1];
			header[0] = new Element().createElement(wsse, "Security");
			header[0].setAttribute(null, "soap:mustUnderstand", "1");
			Element usernametoken = new Element().createElement(wsse,
					"UsernameToken");
			Element username = new Element().createElement(wsse, "Username");
			username.addChild(Node.TEXT, user);
			usernametoken.addChild(Node.ELEMENT, username);
			Element password = new Element().createElement(wsse, "Password");
			password.setAttribute(null, "Type",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
			password.addChild(Node.TEXT, digest);
			usernametoken.addChild(Node.ELEMENT, password);
			Element nonceElement = new Element().createElement(wsse, "Nonce");
			nonceElement.setAttribute(
					null,
					"EncodingType",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
			nonceElement.addChild(Node.TEXT, Base64.encodeToString(nonce.getBytes(),
					Base64.NO_WRAP));
			usernametoken.addChild(Node.ELEMENT, nonceElement);
			Element created = new Element().createElement(wsu, "Created");
			created.setAttribute(
					null,
					"xmlns",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			created.addChild(Node.TEXT, createdAt);
			usernametoken.addChild(Node.ELEMENT, created);

			header[0].addChild(Node.ELEMENT, usernametoken);
			envelope.headerOut = header;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			SSLConnection.allowAllSSL();
			HttpsTransportSE androidHttpTransport = new HttpsTransportSE(ip,
					Integer.parseInt(porta), "/onvif/media_service", 1000);

			Log.i("bodyout", envelope.bodyOut.toString());
			androidHttpTransport.debug = true;

			// Same ProfileToken property as the plain-HTTP version, added to the request already
			// set on the envelope.
			PropertyInfo profileToken = new PropertyInfo();
			profileToken.setNamespace(NAMESPACE);
			profileToken.setName("ProfileToken");
			profileToken.setValue(token);
			profileToken.setType(String.class);
			request.addProperty(profileToken);

			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			String uri = ((SoapObject) resultsRequestSOAP
					.getProperty("MediaUri")).getProperty("Uri").toString();
			globalVariable.seturi(uri);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * Gets the stream URI only through the GetStreamUriRequest helper over SSL, with no ksoap2
	 * retry. Credentials come from the user and pwd fields set by getOnvifhttps.
	 */
	public boolean getstreamurihttps(String token, String ip, String porta) {
		NAMESPACE = "http://www.onvif.org/ver10/media/wsdl";
		tt = "http://www.onvif.org/ver10/schema";
		trt = "http://www.onvif.org/ver10/media/wsdl";
		sch = "http://www.onvif.org/ver10/schema";
		SOAP_ACTION = "http://www.onvif.org/ver10/media/wsdl/GetStreamUri";
		METHOD_NAME = "GetStreamUri";

		final glob globalVariable = (glob) context
				.getApplicationContext();

		try {
			GetStreamUriRequest request = new GetStreamUriRequest("https://"
					+ ip + ":" + porta + "/onvif/media_service", user, pwd);

			// Transport here is UDP, where the plain-HTTP helper call asks for RTSP.
			String[] proplist = { "RTP-Unicast", "UDP", token };
			request.prepareSOAPRequest(0, Arrays.asList(proplist));

			String result = WsHelper.callWebServiceSSL(request);

			System.out.println("result=" + result);

			// The helper's raw result is passed to GetStreamUriResponse as is. Any exception while
			// calling or parsing returns false.
			GetStreamUriResponse response = new GetStreamUriResponse(result);
			String uri_stream = response.getUri();
			globalVariable.seturistream(uri_stream);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * Formats the phone's current time in UTC. Only the clock request at the start of each sync
	 * uses it.
	 */
	private String generateTimestamp() {
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(new Date());
	}

	/**
	 * Draws one int from SecureRandom and returns its decimal text, which may be negative, so
	 * -1234 gives "-1234". That text is hashed by generateDigest and Base64-encoded into the Nonce
	 * element.
	 */
	private String generateNonce() {
		Random generator = new SecureRandom();
		int mynum = generator.nextInt();

		return String.valueOf(mynum);
	}

	/**
	 * Builds the WS-Security PasswordDigest: SHA-1 over nonce, timestamp and password text, then
	 * Base64 without line breaks. SHA-1 yields 20 bytes, so the result has 28 characters; if SHA-1
	 * is unavailable it returns null.
	 */
	private String generateDigest(final String nonce, final String timestamp,
			final String password) {
		String digest = null;
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			// Order matters: the device rehashes the nonce it decodes, the Created text it
			// receives and its stored password. Any change in order, or in the Created string,
			// makes authentication fail.
			final byte[] digest_bytes = sha1.digest((nonce + timestamp + password)
					.getBytes());

			digest = Base64.encodeToString(digest_bytes, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digest;
	}

	// ########### GET CAPABILITIES PTZ

	// https: 0 http, 1 https
	public boolean getPTZCapabilities(String ip, String porta, Integer https) {
		// Reuses the header fields of the last sync call. The device service is asked for
		// capabilities and only the PTZ section is checked.
		NAMESPACE = "http://www.onvif.org/ver10/device/wsdl";
		SOAP_ACTION = "http://www.onvif.org/ver10/device/wsdl/GetCapabilities";
		METHOD_NAME = "GetCapabilities";

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			Element[] header = new Element[1];
			header[0] = new Element().createElement(wsse, "Security");
			header[0].setAttribute(null, "soap:mustUnderstand", "1");
			Element usernametoken = new Element().createElement(wsse,
					"UsernameToken");
			Element username = new Element().createElement(wsse, "Username");
			username.addChild(Node.TEXT, user);
			usernametoken.addChild(Node.ELEMENT, username);
			Element password = new Element().createElement(wsse, "Password");
			password.setAttribute(null, "Type",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
			password.addChild(Node.TEXT, digest);
			usernametoken.addChild(Node.ELEMENT, password);
			Element nonceElement = new Element().createElement(wsse, "Nonce");
			nonceElement.setAttribute(
					null,
					"EncodingType",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
			nonceElement.addChild(Node.TEXT, Base64.encodeToString(nonce.getBytes(),
					Base64.NO_WRAP));
			usernametoken.addChild(Node.ELEMENT, nonceElement);
			Element created = new Element().createElement(wsu, "Created");
			created.setAttribute(
					null,
					"xmlns",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			created.addChild(Node.TEXT, createdAt);
			usernametoken.addChild(Node.ELEMENT, created);

			header[0].addChild(Node.ELEMENT, usernametoken);
			envelope.headerOut = header;
			envelope.dotNet = true;

			// Limits the request to the PTZ capability category.
			PropertyInfo profileToken = new PropertyInfo();
			profileToken.setNamespace(NAMESPACE);
			profileToken.setName("CapabilityCategory");
			profileToken.setValue("PTZ");
			profileToken.setType(String.class);

			request.addProperty(profileToken);

			envelope.setOutputSoapObject(request);

			// https is unboxed and compared with 1. Any other value takes plain HTTP.
			if (https == 1) {
				SSLConnection.allowAllSSL();
				HttpsTransportSE androidHttpTransport = new HttpsTransportSE(ip,
						Integer.parseInt(porta), "/onvif/device_service", 1000);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);
			} else {
				// Plain HTTP uses URL from the last sync call, so ip and porta are ignored on this
				// branch.
				String url = URL + "/onvif/device_service";
				HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);

			}

			SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;

			SoapObject capabilities = (SoapObject) resultsRequestSOAP
					.getProperty("Capabilities");

			// Any non-empty PTZ text counts as PTZ support and an empty value returns false. A
			// reply the code cannot read this way throws and also returns false.
			String ptz = capabilities.getPropertyAsString("PTZ");

			if (ptz.equals("")) {

				return false;
			} else {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	// ############# GET PRESETS

	// https: 0 http, 1 https
	public boolean GetPresets(String ip, String porta, Integer https,
			String profileToken) {
		// Lists the presets of one profile from /onvif/ptz_service and stores their names and
		// tokens in glob.
		NAMESPACE = "http://www.onvif.org/ver20/ptz/wsdl";
		SOAP_ACTION = "http://www.onvif.org/ver20/ptz/wsdl/GetPresets";
		METHOD_NAME = "GetPresets";

		final glob globalVariable = (glob) context
				.getApplicationContext();

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			Element[] header = new Element[1];
			header[0] = new Element().createElement(wsse, "Security");
			header[0].setAttribute(null, "soap:mustUnderstand", "1");
			Element usernametoken = new Element().createElement(wsse,
					"UsernameToken");
			Element username = new Element().createElement(wsse, "Username");
			username.addChild(Node.TEXT, user);
			usernametoken.addChild(Node.ELEMENT, username);
			Element password = new Element().createElement(wsse, "Password");
			password.setAttribute(null, "Type",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
			password.addChild(Node.TEXT, digest);
			usernametoken.addChild(Node.ELEMENT, password);
			Element nonceElement = new Element().createElement(wsse, "Nonce");
			nonceElement.setAttribute(
					null,
					"EncodingType",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
			nonceElement.addChild(Node.TEXT, Base64.encodeToString(nonce.getBytes(),
					Base64.NO_WRAP));
			usernametoken.addChild(Node.ELEMENT, nonceElement);
			Element created = new Element().createElement(wsu, "Created");
			created.setAttribute(
					null,
					"xmlns",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			created.addChild(Node.TEXT, createdAt);
			usernametoken.addChild(Node.ELEMENT, created);

			header[0].addChild(Node.ELEMENT, usernametoken);
			envelope.headerOut = header;
			envelope.dotNet = true;

			// The ProfileToken property is added after the request is set on the envelope. It is
			// still sent because serialization happens only inside call.
			envelope.setOutputSoapObject(request);

			PropertyInfo profToken = new PropertyInfo();
			profToken.setNamespace(NAMESPACE);
			profToken.setName("ProfileToken");
			profToken.setValue(profileToken);
			profToken.setType(String.class);

			request.addProperty(profToken);

			// Same transport choice as getPTZCapabilities, pointed at the PTZ service path.
			if (https == 1) {
				SSLConnection.allowAllSSL();
				HttpsTransportSE androidHttpTransport = new HttpsTransportSE(ip,
						Integer.parseInt(porta), "/onvif/ptz_service", 1000);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);
			} else {
				String url = URL + "/onvif/ptz_service";
				HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);

			}

			SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;
			int a = resultsRequestSOAP.getPropertyCount();
			String nomi[] = new String[a];
			String token[] = new String[a];

			// Each child of the reply is read as a preset. A missing token attribute throws and
			// fails the whole call, but a missing Name falls back to "Profile" plus the token, so
			// token "3" gives "Profile3".
			for (int i = 0; i < a; i++) {
				SoapObject preset = (SoapObject) resultsRequestSOAP
						.getProperty(i);
				token[i] = preset.getAttributeAsString("token");
				try {

					nomi[i] = preset.getPropertyAsString("Name");
				} catch (Exception e) {
					nomi[i] = "Profile" + token[i];
				}
			}
			// preset della telecamera, a parte dai profili
			globalVariable.setpreset(nomi);
			// GoToPreset later looks up a preset by its position in this token array.
			globalVariable.settokenpreset(token);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	// ###############STATUS PTZ

	// https: 0 http, 1 https
	public boolean GetStatusPtz(String ip, String porta, Integer https,
			String profileToken) {
		// Reads the current pan, tilt and zoom of one profile from the PTZ service and stores them
		// as three strings in glob.
		NAMESPACE = "http://www.onvif.org/ver20/ptz/wsdl";
		SOAP_ACTION = "http://www.onvif.org/ver20/ptz/wsdl/GetStatus";
		METHOD_NAME = "GetStatus";

		final glob globalVariable = (glob) context
				.getApplicationContext();

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			Element[] header = new Element[1];
			header[0] = new Element().createElement(wsse, "Security");
			header[0].setAttribute(null, "soap:mustUnderstand", "1");
			Element usernametoken = new Element().createElement(wsse,
					"UsernameToken");
			Element username = new Element().createElement(wsse, "Username");
			username.addChild(Node.TEXT, user);
			usernametoken.addChild(Node.ELEMENT, username);
			Element password = new Element().createElement(wsse, "Password");
			password.setAttribute(null, "Type",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
			password.addChild(Node.TEXT, digest);
			usernametoken.addChild(Node.ELEMENT, password);
			Element nonceElement = new Element().createElement(wsse, "Nonce");
			nonceElement.setAttribute(
					null,
					"EncodingType",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
			nonceElement.addChild(Node.TEXT, Base64.encodeToString(nonce.getBytes(),
					Base64.NO_WRAP));
			usernametoken.addChild(Node.ELEMENT, nonceElement);
			Element created = new Element().createElement(wsu, "Created");
			created.setAttribute(
					null,
					"xmlns",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			created.addChild(Node.TEXT, createdAt);
			usernametoken.addChild(Node.ELEMENT, created);

			header[0].addChild(Node.ELEMENT, usernametoken);
			envelope.headerOut = header;
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			PropertyInfo profToken = new PropertyInfo();
			profToken.setNamespace(NAMESPACE);
			profToken.setName("ProfileToken");
			profToken.setValue(profileToken);
			profToken.setType(String.class);

			request.addProperty(profToken);

			if (https == 1) {
				SSLConnection.allowAllSSL();
				HttpsTransportSE androidHttpTransport = new HttpsTransportSE(ip,
						Integer.parseInt(porta), "/onvif/ptz_service", 1000);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);
			} else {
				String url = URL + "/onvif/ptz_service";
				HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);

			}

			SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;

			// A reply without PTZStatus leaves this null, and the lookup below then throws into
			// the inner catch, so zeros are stored.
			SoapObject PTZStatus = (SoapObject) resultsRequestSOAP
					.getProperty("PTZStatus");

			// All three coordinates fall back to "0" together if Position, PanTilt, Zoom or any
			// x/y attribute is missing. A camera that reports no zoom therefore also stores pan
			// and tilt as "0".
			String[] coord = new String[3];
			try {
				SoapObject Position = (SoapObject) PTZStatus
						.getProperty("Position");
				pantilt = (SoapObject) Position.getProperty("PanTilt");
				zoom = (SoapObject) Position.getProperty("Zoom");
				coord[0] = pantilt.getAttributeAsString("x");
				coord[1] = pantilt.getAttributeAsString("y");
				coord[2] = zoom.getAttributeAsString("x");
			} catch (Exception e) {
				coord[0] = "0";
				coord[1] = "0";
				coord[2] = "0";

			}
			// Stored in order pan, tilt, zoom. Dispatch code 6 passes them to RelativeMove in that
			// same order.
			globalVariable.setposition(coord);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	// ############ GO TO PRESET

	// https: 0 http, 1 https
	public boolean GoToPreset(String ip, String porta, Integer https,
			int preset, String profileToken) {
		// Moves the camera to one stored preset, sending the profile token and the preset token
		// together.
		NAMESPACE = "http://www.onvif.org/ver20/ptz/wsdl";
		SOAP_ACTION = "http://www.onvif.org/ver20/ptz/wsdl/GotoPreset";
		METHOD_NAME = "GotoPreset";

		final glob globalVariable = (glob) context
				.getApplicationContext();

		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);

			Element[] header = new Element[1];
			header[0] = new Element().createElement(wsse, "Security");
			header[0].setAttribute(null, "soap:mustUnderstand", "1");
			Element usernametoken = new Element().createElement(wsse,
					"UsernameToken");
			Element username = new Element().createElement(wsse, "Username");
			username.addChild(Node.TEXT, user);
			usernametoken.addChild(Node.ELEMENT, username);
			Element password = new Element().createElement(wsse, "Password");
			password.setAttribute(null, "Type",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest");
			password.addChild(Node.TEXT, digest);
			usernametoken.addChild(Node.ELEMENT, password);
			Element nonceElement = new Element().createElement(wsse, "Nonce");
			nonceElement.setAttribute(
					null,
					"EncodingType",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary");
			nonceElement.addChild(Node.TEXT, Base64.encodeToString(nonce.getBytes(),
					Base64.NO_WRAP));
			usernametoken.addChild(Node.ELEMENT, nonceElement);
			Element created = new Element().createElement(wsu, "Created");
			created.setAttribute(
					null,
					"xmlns",
					"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd");
			created.addChild(Node.TEXT, createdAt);
			usernametoken.addChild(Node.ELEMENT, created);

			header[0].addChild(Node.ELEMENT, usernametoken);
			envelope.headerOut = header;
			envelope.dotNet = true;

			envelope.setOutputSoapObject(request);

			PropertyInfo profToken = new PropertyInfo();
			profToken.setNamespace(NAMESPACE);
			profToken.setName("ProfileToken");
			profToken.setValue(profileToken);
			profToken.setType(String.class);

			PropertyInfo presToken = new PropertyInfo();
			presToken.setNamespace(NAMESPACE);
			presToken.setName("PresetToken");
			// preset is a position in the preset token array saved by GetPresets, not a device
			// token, so GetPresets must have run for this camera first.
			presToken.setValue(globalVariable.getTokenPreset(preset));
			presToken.setType(String.class);

			request.addProperty(profToken);
			request.addProperty(presToken);

			// Same transport choice as the other PTZ methods, pointed at /onvif/ptz_service.
			if (https == 1) {
				SSLConnection.allowAllSSL();
				HttpsTransportSE androidHttpTransport = new HttpsTransportSE(ip,
						Integer.parseInt(porta), "/onvif/ptz_service", 1000);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);
			} else {
				String url = URL + "/onvif/ptz_service";
				HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
				androidHttpTransport.debug = true;

				androidHttpTransport.call(SOAP_ACTION, envelope);

			}

			// The reply body is not inspected. Success means only that the call did not throw.
			SoapObject resultsRequestSOAP = (SoapObject) envelope.bodyIn;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	// ################ RELATIVE MOVE

	// https: 0 http, 1 https
	public boolean RelativeMove(String ip, String porta, Integer https,
			String pan, String tilt, String zoom, String token_profile) {
		NAMESPACE = "http://www.onvif.org/ver10/media/wsdl";
		SOAP_ACTION = "http://www.onvif.org/ver10/media/wsdl/GetProfiles";
		METHOD_NAME = "GetProfiles";

		try {
			// Comandi PTZ hanno sempre ad interlocutore il service url, con lo
			// schema del trasporto
			GetRelativeMoveRequest request = new GetRelativeMoveRequest(
					(https == 1 ? "https://" : "http://") + ip + ":" + porta + "/onvif/ptz_service", user,
					pwd);
			// The helper receives the profile token followed by tilt, pan, zoom, tilt and pan in
			// this order. GetRelativeMoveRequest decides how those positions map into the request.
			String[] proplist = { token_profile, tilt, pan, zoom, tilt, pan};
			request.prepareSOAPRequest(0, Arrays.asList(proplist));

			String result;

			// https picks the SSL or the plain WsHelper call. The result text is only printed, so
			// the method returns true whenever no exception occurs.
			if (https == 1) {
				result = WsHelper.callWebServiceSSL(request);
				System.out.println("result=" + result);
			} else {
				result = WsHelper.callWebService(request);
				System.out.println("result=" + result);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

}
