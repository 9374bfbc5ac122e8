/*
 * Checks SettingsFragment, an activity with two tabs: Tab1 holds IpAddress for a local panel and
 * Tab2 holds Cloud. apri stores the panel type, description and scenario in the Dati preferences
 * before building the activity, so each test picks the tab that opens. The tests cover the tab
 * chosen by type, the network icons from ConnectivityManager and the two navigation buttons. They
 * also check that the values saved from each form are the ones the panel link and the cloud list
 * then use.
 */
package share.applicazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.inim.alienmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.CloudStandIn;
import standin.PanelStandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	/**
	 * Type 1 opens the cloud tab and 0 the local one; commit writes synchronously, so the values
	 * are in place when setup reads them.
	 */
	private SettingsFragment apri(int tipo) {
		SharedPreferences dati = RuntimeEnvironment.getApplication().getSharedPreferences("Dati", 0);
		dati.edit().putInt("Type", tipo).putString("Descrizione", "Casa").putString("Scenario", "Notte").commit();
		return Robolectric.buildActivity(SettingsFragment.class).setup().get();
	}

	@Test
	public void opensTheTabOfThePanelType() {
		SettingsFragment cloud = apri(1);
		assertEquals("Tab2", ((TabHost) cloud.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertTrue(cloud.getSupportFragmentManager().findFragmentByTag("Tab2") instanceof Cloud);
		assertEquals("Casa", ((TextView) cloud.findViewById(R.id.centralenotificadettaglio)).getText().toString());
		assertEquals("Notte", ((TextView) cloud.findViewById(R.id.tvscenarioattivosettings)).getText().toString());

		SettingsFragment locale = apri(0);
		assertEquals("Tab1", ((TabHost) locale.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertTrue(locale.getSupportFragmentManager().findFragmentByTag("Tab1") instanceof IpAddress);
		// the other tab shows its own page
		((TabHost) locale.findViewById(android.R.id.tabhost)).setCurrentTabByTag("Tab2");
		// Switching tabs detaches the previous fragment and adds the new one, rather than keeping
		// both attached.
		assertTrue(locale.getSupportFragmentManager().findFragmentByTag("Tab1").isDetached());
		assertTrue(locale.getSupportFragmentManager().findFragmentByTag("Tab2").isAdded());
	}

	@Test
	public void showsOnlyTheConnectedNetworkAndItsButtonsOpenTheirScreens() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is set connected and mobile disconnected, so only the Wi-Fi icon should be
		// visible.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		SettingsFragment impostazioni = apri(0);
		assertEquals(View.VISIBLE, impostazioni.findViewById(R.id.icowifi).getVisibility());
		assertEquals(View.INVISIBLE, impostazioni.findViewById(R.id.ico3g).getVisibility());
		// homeimpo leads to Principale and previmpo leads to settingsnew.
		impostazioni.findViewById(R.id.homeimpo).performClick();
		assertEquals(Principale.class.getName(), shadowOf(impostazioni).getNextStartedActivity().getComponent().getClassName());
		impostazioni.findViewById(R.id.previmpo).performClick();
		assertEquals(settingsnew.class.getName(), shadowOf(impostazioni).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Fills one EditText of the form; the values take effect only when salva is clicked.
	 */
	private static void scrivi(SettingsFragment attivita, int id, String testo) {
		((EditText) attivita.findViewById(id)).setText(testo);
	}

	@Test
	public void theSavedValuesAreTheOnesThePanelLinkAndTheCloudUse() throws Exception {
		try (PanelStandIn pannello = new PanelStandIn("stubs/standin/panel.properties"); CloudStandIn cloud = new CloudStandIn("stubs/standin/cloud.txt")) {
			SettingsFragment locale = apri(0);
			// The local form gets PanelStandIn's two ports, its key and its user code; after
			// salva, apriCentrale must reach the panel with these values.
			scrivi(locale, R.id.indirizzo, "localhost");
			scrivi(locale, R.id.porta, Integer.toString(pannello.port()));
			scrivi(locale, R.id.portaweb, Integer.toString(pannello.webPort()));
			scrivi(locale, R.id.chiave, "chiave-pannello");
			scrivi(locale, R.id.codice, "123456");
			locale.findViewById(R.id.salva).performClick();
			SmartLivingNet net = Banco.app().apriCentrale();
			assertTrue(net.GetHWSign());
			assertEquals("6.05", net.GetSLVersion());

			// The cloud address lives in the Generale preferences and is set before the cloud form
			// is saved.
			Banco.app().getSharedPreferences("Generale", 0).edit().putString("IndirizzoCloud", cloud.indirizzo()).commit();
			SettingsFragment remota = apri(1);
			scrivi(remota, R.id.descrizione, "Ufficio");
			scrivi(remota, R.id.deviceid, "telefono-2");
			scrivi(remota, R.id.apitoken, "token-prova");
			scrivi(remota, R.id.idcentrale, "9");
			// After saving, the description becomes Ufficio and Principale loads 3 rows for panel
			// 9 with token-prova.
			remota.findViewById(R.id.salva).performClick();
			assertEquals("Ufficio", Banco.app().getDescrizione());
			Principale principale = Robolectric.buildActivity(Principale.class).setup().get();
			final android.widget.ListView lista = (android.widget.ListView) principale.findViewById(android.R.id.list);
			Banco.attendi(() -> lista.getAdapter().getCount() == 3);
		}
	}
}
