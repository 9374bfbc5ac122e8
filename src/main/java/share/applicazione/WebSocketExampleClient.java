package share.applicazione;

import android.content.Intent;
import android.util.Log;

import java.net.URI;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Client of the cloud's events websocket: when the cloud tells of the panel's events, it sends the
 * "conto_badge" broadcast through Principale, on which the open notification list reloads.
 */
public class WebSocketExampleClient extends WebSocketClient {

	Principale main;

	public WebSocketExampleClient(URI serverUri, Draft draft, Map<String, String> headers, int timeout) {
		super(serverUri, draft, headers, timeout);
	}

	@Override
	public void onOpen(ServerHandshake handshake) {
		Log.i("WebSocket", "aperto: " + handshake.getHttpStatus());
	}

	@Override
	public void onMessage(String message) {
		Log.i("WebSocket", "ricevuto: " + message);
		main.sendBroadcast(new Intent("conto_badge"));
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		Log.i("WebSocket", "chiuso: " + code + " " + reason);
	}

	@Override
	public void onError(Exception ex) {
		Log.e("WebSocket", "errore", ex);
	}
}
