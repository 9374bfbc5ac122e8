package share.applicazione;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.inim.alienmobile.R;

import java.util.ArrayList;

/**
 * A section screen: a list whose rows are read from the panel or the cloud on a worker thread
 * each time the screen is shown.
 */
public abstract class Sezione<T> extends Activity {

	final ArrayList<T> righe = new ArrayList<T>();
	ArrayAdapter<T> adapter;
	glob appState;

	abstract ArrayAdapter<T> creaAdapter(ArrayList<T> righe);

	// legge le righe; gira fuori dal thread principale
	abstract ArrayList<T> leggi() throws Exception;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista);
		appState = (glob) getApplicationContext();
		adapter = creaAdapter(righe);
		((ListView) findViewById(R.id.lista)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new Thread() {
			@Override
			public void run() {
				ArrayList<T> lette;
				try {
					lette = leggi();
				} catch (Exception e) {
					e.printStackTrace();
					lette = new ArrayList<T>();
				}
				final ArrayList<T> nuove = lette;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						righe.clear();
						righe.addAll(nuove);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	boolean cloud() {
		return appState.getDatiCentrale().getInt("Type", 0) == 1;
	}

	// prepara il client cloud con DeviceID e ApiToken e restituisce l'Id cloud della centrale
	int centraleCloud() {
		SharedPreferences generale = getSharedPreferences("Generale", Context.MODE_PRIVATE);
		appState.setDeviceID(generale.getString("DeviceID", ""));
		appState.setApi_token(generale.getString("ApiToken", ""));
		return Integer.parseInt(appState.getDatiCentrale().getString("Id", "0"));
	}

	// testo di un campo a lunghezza fissa, senza gli zeri finali
	static String testo(byte[] dati, int da, int lunghezza) {
		return new String(dati, da, lunghezza, java.nio.charset.StandardCharsets.ISO_8859_1).trim();
	}
}
