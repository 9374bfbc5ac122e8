/*
 * The README's start command (mvn test -Dtest=StartApp -Dredirect=false): starts the panel, cloud
 * and camera stand-ins on loopback, points the app's settings at them, launches Principale from
 * the manifest in Robolectric for a local and for a cloud panel, prints each screen's texts and
 * writes its screenshot under target/.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import share.applicazione.Principale;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		try (PanelStandIn pannello = new PanelStandIn("stubs/standin/panel.properties");
				CloudStandIn cloud = new CloudStandIn("stubs/standin/cloud.txt");
				CameraStandIn camera = new CameraStandIn("stubs/standin/camera.properties", "stubs/standin/standin.p12")) {
			cloud.avviaWebsocket("stubs/standin/standin.p12", 443);
			android.app.Application app = RuntimeEnvironment.getApplication();
			app.getSharedPreferences("Dati", Context.MODE_PRIVATE).edit().putInt("Type", 0).putString("Descrizione", "Casa").putString("Indirizzo", "localhost")
					.putInt("Porta", pannello.port()).putInt("PortaWeb", pannello.webPort()).putString("Chiave", "chiave-pannello").putString("Codice", "123456").commit();
			app.getSharedPreferences("Dati1", Context.MODE_PRIVATE).edit().putInt("Type", 1).putString("Descrizione", "Ufficio").putString("Id", "7").commit();
			SharedPreferences generale = app.getSharedPreferences("Generale", Context.MODE_PRIVATE);
			generale.edit().putString("DeviceID", "telefono-1").putString("ApiToken", "token-prova").putString("IndirizzoCloud", cloud.indirizzo()).commit();
			System.out.println("Camera stand-in: address localhost, ONVIF port " + camera.httpPort() + " (HTTPS " + camera.httpsPort() + "), user admin, password Se$gr@ta");

			generale.edit().putString("centrale", "0").commit();
			mostra("local panel", "target/principale-locale.png");
			generale.edit().putString("centrale", "1").commit();
			mostra("cloud panel", "target/principale-cloud.png");
		}
	}

	private static void mostra(String titolo, String immagine) throws Exception {
		Activity principale = Robolectric.buildActivity(Principale.class).setup().get();
		for (int i = 0; i < 240; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View radice = principale.getWindow().getDecorView();
		radice.measure(View.MeasureSpec.makeMeasureSpec(radice.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(radice.getHeight(), View.MeasureSpec.EXACTLY));
		radice.layout(0, 0, radice.getWidth(), radice.getHeight());
		System.out.println("==== Principale, " + titolo);
		testi(radice);
		Bitmap schermo = Bitmap.createBitmap(radice.getWidth(), radice.getHeight(), Bitmap.Config.ARGB_8888);
		radice.draw(new Canvas(schermo));
		try (FileOutputStream out = new FileOutputStream(immagine)) {
			schermo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + immagine);
	}

	private static void testi(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText().toString().trim().replace("\n", " / "));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) testi(((ViewGroup) v).getChildAt(i));
		}
	}
}
