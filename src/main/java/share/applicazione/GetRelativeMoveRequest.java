package share.applicazione;

import java.util.List;

/**
 * RelativeMove: values are the profile token, the translation (tilt, pan, zoom) and the speed
 * (tilt, pan).
 */
public class GetRelativeMoveRequest extends OnvifRequest {

	public GetRelativeMoveRequest(String url, String user, String password) {
		super(url, user, password);
	}

	@Override
	String corpo(List<String> valori) {
		return "<RelativeMove xmlns=\"http://www.onvif.org/ver20/ptz/wsdl\">"
				+ "<ProfileToken>" + xml(valori.get(0)) + "</ProfileToken><Translation>"
				+ "<tt:PanTilt x=\"" + xml(valori.get(2)) + "\" y=\"" + xml(valori.get(1)) + "\"/>"
				+ "<tt:Zoom x=\"" + xml(valori.get(3)) + "\"/></Translation><Speed>"
				+ "<tt:PanTilt x=\"" + xml(valori.get(5)) + "\" y=\"" + xml(valori.get(4)) + "\"/></Speed></RelativeMove>";
	}
}
