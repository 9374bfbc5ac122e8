/*
 * Drives the Messaggi notification list hosted by Principale against CloudStandIn, with panel id 7
 * set through Banco. The tests cover paging, reloads after a conto_badge broadcast, marking events
 * read on the cloud and the detail dialog. They also cover a reply that is not JSON and a wrong
 * token. Each test gets its own CloudStandIn, opened before it and closed after it. The tests wait
 * on the list adapter, the Messaggi.Leggi field and the events the cloud holds.
 */
package share.applicazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.inim.alienmobile.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import standin.CloudStandIn;

@RunWith(RobolectricTestRunner.class)
public class MessaggiTest {

	CloudStandIn cloud;

	@Before
	public void avvia() throws Exception {
		cloud = new CloudStandIn("stubs/standin/cloud.txt");
	}

	@After
	public void ferma() throws Exception {
		cloud.close();
	}

	/**
	 * Rows are RowItem objects taken from the adapter by position, so checks read ids and titles
	 * without building views.
	 */
	private static RowItem riga(ListView lista, int i) {
		return (RowItem) lista.getAdapter().getItem(i);
	}

	/**
	 * True once no event of panel 7 on the cloud has ReadStatus 0; holding the lock on
	 * cloud.eventi keeps the scan from running while that list is changed from another thread.
	 */
	private boolean tuttiLetti() {
		synchronized (cloud.eventi) {
			for (JSONObject e : cloud.eventi) {
				if (e.optInt("PanelId") == 7 && e.optInt("ReadStatus") == 0) return false;
			}
		}
		return true;
	}

	@Test
	public void notificationsLoadPageReloadAndEndRead() throws Exception {
		Banco.centraleCloud(cloud, "token-prova", "7");
		cloud.avviaWebsocket("stubs/standin/standin.p12", 443);
		Principale principale = Robolectric.buildActivity(Principale.class).setup().get();
		final ListView lista = (ListView) principale.findViewById(android.R.id.list);
		final Messaggi messaggi = (Messaggi) principale.getSupportFragmentManager().findFragmentById(R.id.messaggi);
		// la risposta all'iscrizione sul websocket ricarica la prima pagina
		Banco.attendi(() -> lista.getAdapter().getCount() == 100 && !shadowOf(principale.getApplication()).getBroadcastIntents().isEmpty());
		// Runs the queued main-thread work, so the broadcast sent after the subscription reply is
		// delivered before Leggi is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Banco.attendi(() -> messaggi.Leggi);
		// Newest first: the first page runs from id 110 at row 0 down to id 11 at row 99, 100 ids
		// in all.
		assertEquals("110", riga(lista, 0).getEventId());
		assertEquals("2026-12-16 12:00:00\nDisinserimento area 110\n", riga(lista, 0).getTitle());
		assertEquals("2026-12-16 08:55:00\nGuasto rete 105 Restore\n", riga(lista, 5).getTitle());
		assertEquals("11", riga(lista, 99).getEventId());

		View vista = lista.getAdapter().getView(5, null, lista);
		assertEquals("2026-12-16 08:55:00\nGuasto rete 105 Restore\n", ((TextView) vista.findViewById(R.id.testo)).getText().toString());
		assertEquals(R.drawable.zoneguasto, shadowOf(((ImageView) vista.findViewById(R.id.icona)).getDrawable()).getCreatedFromResId());

		AbsListView.OnScrollListener scorri = shadowOf(lista).getOnScrollListener();
		// First visible row 90 plus 10 visible rows reaches the total of 100, the end of the list,
		// which asks for the next page.
		scorri.onScrollStateChanged(lista, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		scorri.onScroll(lista, 90, 10, 100);
		Banco.attendi(() -> lista.getAdapter().getCount() == 110);
		Set<String> id = new HashSet<String>();
		// The second page adds ids 10 down to 1; 110 distinct ids show that no row was loaded
		// twice.
		for (int i = 0; i < 110; i++) id.add(riga(lista, i).getEventId());
		assertEquals(110, id.size());
		assertEquals("1", riga(lista, 109).getEventId());
		// After paging, every panel 7 event on the cloud ends up read, and row 109 then shows
		// letto 1 with its marker hidden.
		Banco.attendi(this::tuttiLetti);
		Banco.attendi(() -> "1".equals(riga(lista, 109).getLetto()));
		assertEquals(View.INVISIBLE, lista.getAdapter().getView(109, null, lista).findViewById(R.id.letto).getVisibility());

		// Pushes a copy of the newest event as a new unread id 120; the list reloads to one page
		// of 100 with it on top, and it too gets marked read.
		cloud.nuovoEvento(new JSONObject(cloud.eventi.get(0).toString()).put("Id", 120).put("Description", "Nuovo evento").put("ReadStatus", 0));
		Banco.attendi(() -> lista.getAdapter().getCount() == 100 && riga(lista, 0).getEventId().equals("120"));
		Banco.attendi(this::tuttiLetti);

		// A tap opens a detail dialog that repeats the row's title; its No button dismisses it.
		lista.performItemClick(lista.getAdapter().getView(0, null, lista), 0, 0);
		Dialog dettaglio = ShadowDialog.getLatestDialog();
		assertEquals(riga(lista, 0).getTitle(), ((TextView) dettaglio.findViewById(R.id.tvmessagedialogtext)).getText().toString());
		dettaglio.findViewById(R.id.bmessageDialogNo).performClick();
		assertFalse(dettaglio.isShowing());
	}

	@Test
	public void aReplyThatIsNotJsonEndsTheLoadAndAnEmptyReloadEmptiesTheList() throws Exception {
		// a captive portal answers every request with its login page
		HttpServer portale = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The body length is sent in the headers before the body is written, then closing the
		// exchange ends the reply.
		portale.createContext("/", scambio -> {
			byte[] pagina = "<html>Login</html>".getBytes(StandardCharsets.UTF_8);
			scambio.sendResponseHeaders(200, pagina.length);
			scambio.getResponseBody().write(pagina);
			scambio.close();
		});
		portale.start();
		try {
			Banco.centraleCloud(cloud, "token-prova", "7");
			SharedPreferences generale = Banco.app().getSharedPreferences("Generale", 0);
			// The server was bound to port 0, so the system chose a free port, read back here
			// through getAddress to build the cloud address.
			generale.edit().putString("IndirizzoCloud", "http://localhost:" + portale.getAddress().getPort() + "/").commit();
			Principale principale = Robolectric.buildActivity(Principale.class).setup().get();
			final Dialog caricamento = ShadowDialog.getLatestDialog();
			final Messaggi messaggi = (Messaggi) principale.getSupportFragmentManager().findFragmentById(R.id.messaggi);
			// The loading dialog must close and Leggi must be true even though the reply could not
			// be parsed.
			Banco.attendi(() -> !caricamento.isShowing() && messaggi.Leggi);
			// conto_badge asks for a reload; idling the main looper delivers it, and Leggi must be
			// true again after that reload also fails.
			principale.sendBroadcast(new Intent("conto_badge"));
			shadowOf(Looper.getMainLooper()).idle();
			Banco.attendi(() -> messaggi.Leggi);

			// Back on the real cloud address, the same broadcast loads a full page of 100 rows.
			generale.edit().putString("IndirizzoCloud", cloud.indirizzo()).commit();
			principale.sendBroadcast(new Intent("conto_badge"));
			final ListView lista = (ListView) principale.findViewById(android.R.id.list);
			Banco.attendi(() -> lista.getCount() == 100);
			Banco.attendi(this::tuttiLetti);
			shadowOf(Looper.getMainLooper()).idle();
			Banco.attendi(() -> messaggi.Leggi);

			// the panel's events are gone: the reload shows none, so scrolling asks for no page
			cloud.eventi.removeIf(e -> e.optInt("PanelId") == 7);
			principale.sendBroadcast(new Intent("conto_badge"));
			// The 100 rows shown before must be dropped, not kept, once the reload finds nothing.
			Banco.attendi(() -> lista.getCount() == 0 && messaggi.Leggi);
		} finally {
			// Stopping with delay 0 closes the server at once, even when an assertion has failed.
			portale.stop(0);
		}
	}

	@Test
	public void aWrongTokenLeavesAnEmptyList() throws Exception {
		Banco.centraleCloud(cloud, "altro-token", "7");
		Principale principale = Robolectric.buildActivity(Principale.class).setup().get();
		final Dialog caricamento = ShadowDialog.getLatestDialog();
		// With altro-token the load ends with no rows, so the test only waits for the loading
		// dialog to close.
		Banco.attendi(() -> !caricamento.isShowing());
		assertEquals(0, ((ListView) principale.findViewById(android.R.id.list)).getAdapter().getCount());
	}
}
