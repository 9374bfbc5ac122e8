package share.applicazione;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.CloudStandIn;
import standin.PanelStandIn;

/**
 * Test helpers: the settings that point the app at a stand-in, and waiting for worker threads.
 */
class Banco {

	static glob app() {
		return (glob) RuntimeEnvironment.getApplication();
	}

	static SharedPreferences dati() {
		return app().getSharedPreferences("Dati", 0);
	}

	static void centraleLocale(PanelStandIn pannello, String chiave, String codice) {
		dati().edit().putInt("Type", 0).putString("Descrizione", "Casa").putString("Indirizzo", "localhost")
				.putInt("Porta", pannello.port()).putInt("PortaWeb", pannello.webPort())
				.putString("Chiave", chiave).putString("Codice", codice).commit();
	}

	static void centraleCloud(CloudStandIn cloud, String token, String id) {
		app().getSharedPreferences("Generale", 0).edit().putString("centrale", "0").putString("DeviceID", "telefono-1")
				.putString("ApiToken", token).putString("IndirizzoCloud", cloud.indirizzo()).commit();
		dati().edit().putInt("Type", 1).putString("Descrizione", "Ufficio").putString("Id", id).commit();
	}

	// esegue il looper principale finché la condizione vale (al più 10 s)
	static void attendi(BooleanSupplier condizione) throws InterruptedException {
		for (int i = 0; i < 400 && !condizione.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condizione.getAsBoolean());
	}
}
