package share.applicazione;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.inim.alienmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.CloudStandIn;
import standin.PanelStandIn;

@RunWith(RobolectricTestRunner.class)
public class ClimaTest {

	private static String riga(ListView lista, int i) {
		View v = lista.getAdapter().getView(i, null, lista);
		ImageView termostato = (ImageView) v.findViewById(R.id.termostato);
		return ((TextView) v.findViewById(R.id.nome)).getText() + "|" + ((TextView) v.findViewById(R.id.modo)).getText() + "|"
				+ (shadowOf(((ImageView) v.findViewById(R.id.stagione)).getDrawable()).getCreatedFromResId() == R.drawable.neve_img ? "neve" : "sole") + "|"
				+ (termostato.getVisibility() == View.VISIBLE ? "caldaia" : "") + "|" + ((TextView) v.findViewById(R.id.temp)).getText();
	}

	// apre la schermata del pulsante della riga i e ne restituisce classe e testo
	private static String apriRiga(Clima clima, ListView lista, int i) {
		lista.getAdapter().getView(i, null, lista).findViewById(R.id.apri).performClick();
		Intent intent = shadowOf(clima).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends ClimaDettaglio> schermata = (Class<? extends ClimaDettaglio>) shadowOf(intent).getIntentClass();
		ClimaDettaglio dettaglio = Robolectric.buildActivity(schermata, intent).setup().get();
		return schermata.getSimpleName() + ":" + ((TextView) dettaglio.findViewById(R.id.testo)).getText();
	}

	private static Clima apri(ListView[] lista) throws Exception {
		Clima clima = Robolectric.buildActivity(Clima.class).setup().get();
		lista[0] = (ListView) clima.findViewById(R.id.lista);
		Banco.attendi(() -> lista[0].getAdapter().getCount() == 2);
		return clima;
	}

	@Test
	public void localKeypadThermostats() throws Exception {
		try (PanelStandIn pannello = new PanelStandIn("stubs/standin/panel.properties")) {
			Banco.centraleLocale(pannello, "chiave-pannello", "123456");
			ListView[] lista = new ListView[1];
			Clima clima = apri(lista);
			assertEquals("Soggiorno|Manual|neve|caldaia|21,5 °C", riga(lista[0], 0));
			assertEquals("Keypad 2|Weekly|sole||19,0 °C", riga(lista[0], 1));
			assertEquals("ClimaManuale:Soggiorno\nManual\nWinter\n21,5 °C\nBoiler on", apriRiga(clima, lista[0], 0));
			assertEquals("ClimaOre:Keypad 2\nWeekly\nSummer\n19,0 °C\nBoiler off", apriRiga(clima, lista[0], 1));
		}
	}

	@Test
	public void cloudThermostats() throws Exception {
		try (CloudStandIn cloud = new CloudStandIn("stubs/standin/cloud.txt")) {
			Banco.centraleCloud(cloud, "token-prova", "7");
			ListView[] lista = new ListView[1];
			Clima clima = apri(lista);
			assertEquals("Soggiorno|Manual|neve|caldaia|21,5 °C", riga(lista[0], 0));
			assertEquals("Keypad 2|Weekly|sole||-0,5 °C", riga(lista[0], 1));
			assertEquals("ClimaManuale:Soggiorno\nManual\nWinter\n21,5 °C\nBoiler on\nManual set point 22,0 °C", apriRiga(clima, lista[0], 0));
			assertEquals("ClimaOre:Keypad 2\nWeekly\nSummer\n-0,5 °C\nBoiler off", apriRiga(clima, lista[0], 1));
		}
	}
}
