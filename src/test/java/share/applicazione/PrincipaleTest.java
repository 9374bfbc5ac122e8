/*
 * Checks the home screen Principale for both kinds of panel set up through Banco. With a local
 * PanelStandIn it shows the panel's name and scenario and hosts no notification fragment, and each
 * of six buttons starts its own screen. With CloudStandIn it hosts Messaggi and subscribes on the
 * events websocket with the token and the panel id.
 */
package share.applicazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.inim.alienmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.CloudStandIn;
import standin.PanelStandIn;

@RunWith(RobolectricTestRunner.class)
public class PrincipaleTest {

	@Test
	public void aLocalPanelShowsItsNameAndScenarioAndEachSectionOpens() throws Exception {
		try (PanelStandIn pannello = new PanelStandIn("stubs/standin/panel.properties")) {
			Banco.centraleLocale(pannello, "chiave-pannello", "123456");
			Principale principale = Robolectric.buildActivity(Principale.class).setup().get();
			final TextView scenario = (TextView) principale.findViewById(R.id.scenario);
			// The scenario is filled in after setup, so the test waits for Notte.
			Banco.attendi(() -> scenario.getText().toString().equals("Notte"));
			assertEquals("Casa", ((TextView) principale.findViewById(R.id.nomecentrale)).getText().toString());
			assertNull(principale.getSupportFragmentManager().findFragmentById(R.id.messaggi));

			// Buttons and screens pair by index; each started intent is also built into its
			// activity, so every screen must set up without failing.
			int[] pulsanti = {R.id.btaree, R.id.btclima, R.id.btguasti, R.id.bteventi, R.id.bttelecamere, R.id.btimpostazioni};
			Class<?>[] schermate = {Aree.class, Clima.class, Guasti.class, Eventi.class, Telecamere.class, settingsnew.class};
			for (int i = 0; i < pulsanti.length; i++) {
				principale.findViewById(pulsanti[i]).performClick();
				Intent aperta = shadowOf(principale).getNextStartedActivity();
				assertEquals(schermate[i].getName(), aperta.getComponent().getClassName());
				Robolectric.buildActivity(schermate[i].asSubclass(android.app.Activity.class), aperta).setup();
			}
		}
	}

	@Test
	public void aCloudPanelHostsItsNotificationsAndSubscribesToTheEventsWebsocket() throws Exception {
		try (CloudStandIn cloud = new CloudStandIn("stubs/standin/cloud.txt")) {
			// The websocket listener starts before the activity, so the subscription has a server
			// to reach.
			cloud.avviaWebsocket("stubs/standin/standin.p12", 443);
			Banco.centraleCloud(cloud, "token-prova", "7");
			Principale principale = Robolectric.buildActivity(Principale.class).setup().get();
			assertTrue(principale.getSupportFragmentManager().findFragmentById(R.id.messaggi) instanceof Messaggi);
			// Exactly one message must arrive, the subscription, holding the token and the panel
			// id as JSON.
			Banco.attendi(() -> cloud.ricevutiWebsocket.size() == 1);
			assertEquals("{\"ApiToken\":\"token-prova\",\"PanelId\":7}", cloud.ricevutiWebsocket.get(0));
			// The reply is logged under the tag WebSocket and carries the panel id and an Unread
			// count.
			Banco.attendi(() -> ShadowLog.getLogsForTag("WebSocket").stream().anyMatch(l -> l.msg.startsWith("ricevuto: {\"PanelId\":7,\"Unread\":")));
		}
	}
}
