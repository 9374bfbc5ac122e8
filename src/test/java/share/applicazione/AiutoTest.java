/*
 * Robolectric test that walks from the settings menu to the help list. It checks the ten rows and
 * one title, that row 0 opens AiutoInfo, and that rows 1 to 9 send a "url" extra naming an
 * existing asset page in the default locale's language. It then sets German, taps a row with real
 * touch events and expects the English page loaded by AiutoWebPdf.
 */
package share.applicazione;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.inim.alienmobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AiutoTest {

	/**
	 * Captured when the test object is built, so that ripristina can restore the default locale,
	 * which the test changes for the whole JVM.
	 */
	final Locale prima = Locale.getDefault();

	@After
	public void ripristina() {
		Locale.setDefault(prima);
	}

	private static Intent capitolo(Aiuto aiuto, ListView lista, int i) {
		// Calls the item click listener directly, with no row view; the started intent is then
		// taken from the shadow.
		lista.performItemClick(null, i, i);
		return shadowOf(aiuto).getNextStartedActivity();
	}

	// un tocco vero sul titolo della riga i, che la lista passa al suo listener
	private static Intent tocca(Aiuto aiuto, ListView lista, int i) {
		// Vertical middle of visible child i; this matches position i only while the list is
		// scrolled to the top.
		float y = lista.getChildAt(i).getTop() + lista.getChildAt(i).getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		lista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		lista.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		// The list handles the tap through posted messages, so the main looper is advanced one
		// second for the click to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(aiuto).getNextStartedActivity();
	}

	@Test
	public void eachChapterOpensItsScreenInTheDeviceLanguage() throws Exception {
		settingsnew menu = Robolectric.buildActivity(settingsnew.class).setup().get();
		menu.findViewById(R.id.btaiuto).performClick();
		Aiuto aiuto = Robolectric.buildActivity(Aiuto.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView lista = (ListView) aiuto.findViewById(R.id.lista);
		assertEquals(10, lista.getAdapter().getCount());
		assertEquals("Arming", ((TextView) lista.getAdapter().getView(3, null, lista).findViewById(R.id.testo)).getText().toString());

		AiutoInfo info = Robolectric.buildActivity(AiutoInfo.class, capitolo(aiuto, lista, 0)).setup().get();
		assertEquals("Alarm panel\nVersion 1.0", ((TextView) info.findViewById(R.id.testo)).getText().toString());

		String[] nomi = {"AlienMobileApp", "ApplicationUse", "Arming", "ActivationOutputs", "ActivationZones", "view", "Cameraaccess", "Comandi", "Termostato"};
		for (String lingua : new String[] {"en", "it", "es"}) {
			// The locale changes after Aiuto is built, so the language has to be read at each
			// click.
			Locale.setDefault(new Locale(lingua));
			for (int i = 1; i <= 9; i++) {
				String url = capitolo(aiuto, lista, i).getStringExtra("url");
				// Row i maps to nomi[i - 1] because row 0 is the info chapter: row 3 with "it"
				// gives Arming_it.htm.
				assertEquals("file:///android_asset/html_guide/" + nomi[i - 1] + "_" + lingua + ".htm", url);
				// Opening the asset throws if the page is missing, which fails the test.
				aiuto.getAssets().open(url.substring("file:///android_asset/".length())).close();
			}
		}
		Locale.setDefault(Locale.GERMAN);
		Intent guida = tocca(aiuto, lista, 3);
		assertEquals("file:///android_asset/html_guide/Arming_en.htm", guida.getStringExtra("url"));
		AiutoWebPdf pagina = Robolectric.buildActivity(AiutoWebPdf.class, guida).setup().get();
		// AiutoWebPdf sets the WebView as its whole content view, so it is the first child of
		// android.R.id.content.
		WebView web = (WebView) ((ViewGroup) pagina.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/html_guide/Arming_en.htm", shadowOf(web).getLastLoadedUrl());
	}
}
