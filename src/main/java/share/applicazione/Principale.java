/*
 * Drives the main screen: buttons open the section activities, and the panel type saved in the
 * panel file decides the rest. A cloud panel gets the Messaggi fragment once and a SocketHandler
 * started with a JSON request holding the api token and panel id. A local panel has its active
 * scenario read on a worker thread. Name and scenario texts are redrawn in onResume and again when
 * that read ends.
 */
package share.applicazione;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.inim.alienmobile.R;

import org.json.JSONObject;

/**
 * The start: the selected panel's name and active scenario and a button for each section. A
 * cloud panel also shows its notifications (Messaggi) and opens the events websocket.
 */
public class Principale extends FragmentActivity {

	glob appState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.principale);
		appState = (glob) getApplicationContext();
		apri(R.id.btaree, Aree.class);
		apri(R.id.btclima, Clima.class);
		apri(R.id.btguasti, Guasti.class);
		apri(R.id.bteventi, Eventi.class);
		apri(R.id.bttelecamere, Telecamere.class);
		apri(R.id.btimpostazioni, settingsnew.class);

		SharedPreferences dati = appState.getDatiCentrale();
		if (dati.getInt("Type", 0) == 1) {
			// Added only on a fresh start; after a recreation the fragment manager restores the
			// fragment itself, and adding it again would show it twice.
			if (savedInstanceState == null) {
				getSupportFragmentManager().beginTransaction().add(R.id.messaggi, new Messaggi()).commit();
			}
			SharedPreferences generale = getSharedPreferences("Generale", Context.MODE_PRIVATE);
			try {
				// PanelId is the saved Id parsed as an int. A non-numeric Id throws here and is
				// only logged, so no socket is started.
				JSONObject richiesta = new JSONObject().put("ApiToken", generale.getString("ApiToken", "")).put("PanelId", Integer.parseInt(dati.getString("Id", "0")));
				new SocketHandler(richiesta.toString(), this, generale.getString("DeviceID", ""));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			leggiScenario();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mostra();
	}

	private void mostra() {
		((TextView) findViewById(R.id.nomecentrale)).setText(appState.getDescrizione());
		((TextView) findViewById(R.id.scenario)).setText(appState.getDescrizioneScenario());
	}

	private void apri(int pulsante, final Class<?> schermata) {
		findViewById(pulsante).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Principale.this, schermata));
			}
		});
	}

	// scenario attivo della centrale locale: il suo numero a CMD_SCENARIO, il nome da sw_str_scenarios
	private void leggiScenario() {
		new Thread() {
			@Override
			public void run() {
				SmartLivingNet net = appState.apriCentrale();
				// The buffer is sized by GetRoundPKCS5 from the one byte read plus one.
				byte[] letto = new byte[net.GetRoundPKCS5(2)];
				if (net.SlRead(letto, new Map().CMD_SCENARIO, 1, 0, 0) == 0) {
					String[] nomi = net.GetScenariosLabels().split("\\|");
					// The byte is read unsigned, so 200 means index 200 rather than -56. A number
					// beyond the label list leaves the saved scenario unchanged.
					if ((letto[0] & 0xFF) < nomi.length) {
						appState.getDatiCentrale().edit().putString("Scenario", nomi[letto[0] & 0xFF].trim()).commit();
					}
				}
				net.SLClose();
				// mostra updates views, so it is posted to the main thread. It runs even when the
				// read failed, redrawing the texts from glob as they already are.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						mostra();
					}
				});
			}
		}.start();
	}
}
