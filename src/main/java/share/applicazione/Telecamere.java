/*
 * Drives an ONVIF camera from typed-in connection fields. The first button asks OnvifClass for the
 * profiles and lists the names it leaves in glob. Tapping a profile, or the image button, runs the
 * second request and plays the address that glob.geturi then holds on the SurfaceView through
 * EmulatedCamera4. Every request runs on its own thread and comes back to the main thread before
 * touching views; only one EmulatedCamera4 is kept, and pausing the screen stops it.
 */
package share.applicazione;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.inim.alienmobile.R;

/**
 * An ONVIF camera: its address, port, user and password; the button lists its profiles, and the
 * chosen profile's snapshots are drawn on the SurfaceView.
 */
public class Telecamere extends Activity {

	glob appState;
	OnvifClass onvif;
	TelecameraViewCache cache;
	EmulatedCamera4 camera;
	EditText indirizzo, porta, utente, password;
	SurfaceView superficie;
	/**
	 * Index of the last tapped profile row, 0 until one is tapped; the image button reuses it.
	 */
	int profilo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telecamera);
		appState = (glob) getApplicationContext();
		onvif = new OnvifClass(this);
		cache = new TelecameraViewCache(findViewById(android.R.id.content));
		indirizzo = (EditText) findViewById(R.id.indirizzo);
		porta = (EditText) findViewById(R.id.porta);
		utente = (EditText) findViewById(R.id.utente);
		password = (EditText) findViewById(R.id.password);
		superficie = (SurfaceView) findViewById(R.id.superficie);
		cache.getButtonShowToast().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chiedi(0);
			}
		});
		cache.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				profilo = position;
				chiedi(1);
			}
		});
		cache.getButtonImmagine().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chiedi(1);
			}
		});
	}

	// funzione 0: elenca i profili; 1: immagini del profilo scelto
	private void chiedi(final int funzione) {
		// The field values are read here on the main thread, before the worker starts, so the
		// thread only sees these copies.
		final String ip = indirizzo.getText().toString().trim(), p = porta.getText().toString().trim();
		final String u = utente.getText().toString(), pw = password.getText().toString();
		new Thread() {
			@Override
			public void run() {
				final boolean ok = onvif.Getonvif(ip, p, pw, u, funzione, profilo, "");
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// An empty label means success; a failure only shows the error text and
						// leaves the list and picture as they were.
						cache.getTextViewName().setText(ok ? "" : getString(R.string.errore));
						if (!ok) {
							return;
						}
						if (funzione == 0) {
							cache.getListView().setAdapter(new ArrayAdapter<String>(Telecamere.this, android.R.layout.simple_list_item_1, appState.getprofili()));
						} else {
							mostra(appState.geturi().replaceFirst("://", "://" + Uri.encode(u) + ":" + Uri.encode(pw) + "@"));
						}
					}
				});
			}
		}.start();
	}

	private void mostra(String url) {
		// A running preview is stopped before a new camera replaces it, so at most one plays at a
		// time.
		if (camera != null) {
			camera.stopPreview();
		}
		camera = EmulatedCamera4.open();
		camera.setdim(superficie.getWidth(), superficie.getHeight());
		camera.setSource(url);
		try {
			camera.setPreviewDisplay(superficie.getHolder(), superficie);
		} catch (java.io.IOException e) {
			e.printStackTrace();
			// Without a display the preview is never started, but the opened camera stays in the
			// field and is stopped on pause.
			return;
		}
		camera.startPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nulling the field keeps mostra from stopping the same camera a second time on a later
		// request.
		if (camera != null) {
			camera.stopPreview();
			camera = null;
		}
	}
}
