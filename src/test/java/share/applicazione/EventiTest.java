/*
 * Checks the event log screen Eventi against a local panel served by PanelStandIn and against the
 * cloud served by CloudStandIn. Each test points the app at one source through Banco and opens the
 * screen with apri. It then reads rows straight from the list adapter, checking each row's text
 * lines, whether its areas button is shown and what dialog that button opens.
 */
package share.applicazione;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.inim.alienmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import standin.CloudStandIn;
import standin.PanelStandIn;

@RunWith(RobolectricTestRunner.class)
public class EventiTest {

	/**
	 * Builds and sets up the Eventi activity, then waits until the adapter holds exactly righe
	 * rows, since the log is filled in after setup.
	 */
	private static ListView apri(int righe) throws Exception {
		Eventi eventi = Robolectric.buildActivity(Eventi.class).setup().get();
		final ListView lista = (ListView) eventi.findViewById(R.id.lista);
		Banco.attendi(() -> lista.getAdapter().getCount() == righe);
		return lista;
	}

	private static String testo(View riga) {
		return ((TextView) riga.findViewById(R.id.testo)).getText().toString();
	}

	@Test
	public void theLocalLogListsEachElementWithItsAreas() throws Exception {
		try (PanelStandIn pannello = new PanelStandIn("stubs/standin/panel.properties")) {
			Banco.centraleLocale(pannello, "chiave-pannello", "123456");
			ListView lista = apri(3);
			// Row 0 is an alarm with areas and row 1 an arming entry; rows are built straight from
			// the adapter, so no layout pass is needed.
			View allarme = lista.getAdapter().getView(0, null, lista), inserimento = lista.getAdapter().getView(1, null, lista);
			assertEquals("16/12/2026 09:12\nAllarme zona\nMario\nIngresso", testo(allarme));
			assertEquals("15/12/2026 22:30\nGuasto rete\nCentrale\nAlimentatore", testo(lista.getAdapter().getView(2, null, lista)));
			assertEquals(View.INVISIBLE, inserimento.findViewById(R.id.aree).getVisibility());
			// Clicking the alarm's areas button pops an AlertDialog whose items are that row's
			// areas, read back through ShadowAlertDialog.
			allarme.findViewById(R.id.aree).performClick();
			AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("[Ingresso, Garage]", Arrays.toString(shadowOf(dialogo).getItems()));
		}
	}

	@Test
	public void theCloudLogShowsRestoresAndAgents() throws Exception {
		try (CloudStandIn cloud = new CloudStandIn("stubs/standin/cloud.txt")) {
			Banco.centraleCloud(cloud, "token-prova", "7");
			// The cloud log is checked on its first page of 100 rows: row 0 is the newest entry
			// and row 5 a restore, shown with an extra Restore. line.
			ListView lista = apri(100);
			assertEquals("\n2026-12-16 08:55:00\nGuasto rete 105.\nRestore.", testo(lista.getAdapter().getView(5, null, lista)));
			assertEquals("\n2026-12-16 12:00:00\nDisinserimento area 110.", testo(lista.getAdapter().getView(0, null, lista)));
			assertEquals(View.INVISIBLE, lista.getAdapter().getView(1, null, lista).findViewById(R.id.aree).getVisibility());
			// Row 2 carries agents, so its areas button is shown and opens a dialog with one agent
			// per line.
			View agenti = lista.getAdapter().getView(2, null, lista).findViewById(R.id.aree);
			assertEquals(View.VISIBLE, agenti.getVisibility());
			agenti.performClick();
			assertEquals("Mario\nAnna", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
	}
}
