package share.applicazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TabHost;
import android.widget.TextView;

import com.inim.alienmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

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
	}
}
