/*
 * Shows one area passed in the intent (number, name and state byte) and wires five buttons to
 * commands on the local panel. Each tap opens its own connection, sends its command, reads the
 * area states back, closes the connection and shows the area's byte on the main thread.
 */
package share.applicazione;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.inim.alienmobile.R;

/**
 * One area: its name and state, and buttons that arm it (total, partial, instant), disarm it or
 * reset it on the local panel; the state is read again after each command.
 */
public class areedettaglio extends Activity {

	int area;
	String[] stati;
	TextView tvstato;
	glob appState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.areedettaglio);
		appState = (glob) getApplicationContext();
		area = getIntent().getIntExtra("Area", 0);
		stati = getResources().getStringArray(R.array.stati_area);
		((TextView) findViewById(R.id.nome)).setText(getIntent().getStringExtra("Nome"));
		tvstato = (TextView) findViewById(R.id.stato);
		mostraStato(getIntent().getByteExtra("Stato", (byte) 0));
		comando(R.id.totale, 1);
		comando(R.id.parziale, 2);
		comando(R.id.istantaneo, 3);
		comando(R.id.disinserito, 4);
		comando(R.id.reset, 0);
	}

	void mostraStato(byte stato) {
		// Codes 1 to stati.length-1 pick their own label; 0, negative and out-of-range codes all
		// fall back to stati[0].
		tvstato.setText(stato > 0 && stato < stati.length ? stati[stato] : stati[0]);
	}

	// direzione 1-4 come lo stato da ottenere (SetInsArea), 0 azzera la memoria (ResetArea)
	private void comando(int pulsante, final int direzione) {
		findViewById(pulsante).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread() {
					@Override
					public void run() {
						Map map = new Map();
						SmartLivingNet net = appState.apriCentrale();
						if (direzione == 0) {
							net.SlWrite(net.ResetArea(area), map.CMD_AREA_RESETAREA_ADDRESS, 8, map.CMD_AREA_RESETAREA, (byte) 0);
						} else {
							net.SlWrite(net.SetInsArea(area, direzione), map.CMD_AREA_INSERIMENTI_ADDRESS, 14, map.CMD_AREA_INSERIMENTI, (byte) 0);
						}
						// The area's state is byte 4*area of the block: for area 2, 12 bytes are
						// read and index 8 is shown. The buffer is one byte longer, passed through
						// GetRoundPKCS5 as the other readers do.
						final byte[] letto = new byte[net.GetRoundPKCS5(4 * area + 5)];
						final int esito = net.SlRead(letto, (int) map.com_read_stato_area, 4 * area + 4, 0, 0);
						net.SLClose();
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								// A failed read shows code 0, which is the fallback label.
								mostraStato(esito == 0 ? letto[4 * area] : 0);
							}
						});
					}
				}.start();
			}
		});
	}
}
