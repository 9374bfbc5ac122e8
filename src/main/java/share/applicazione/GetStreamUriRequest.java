package share.applicazione;

import java.util.List;

/**
 * GetStreamUri: values are the stream type, the transport protocol and the profile token.
 */
public class GetStreamUriRequest extends OnvifRequest {

	public GetStreamUriRequest(String url, String user, String password) {
		super(url, user, password);
	}

	@Override
	String corpo(List<String> valori) {
		return "<GetStreamUri xmlns=\"http://www.onvif.org/ver10/media/wsdl\"><StreamSetup>"
				+ "<tt:Stream>" + xml(valori.get(0)) + "</tt:Stream>"
				+ "<tt:Transport><tt:Protocol>" + xml(valori.get(1)) + "</tt:Protocol></tt:Transport></StreamSetup>"
				+ "<ProfileToken>" + xml(valori.get(2)) + "</ProfileToken></GetStreamUri>";
	}
}
