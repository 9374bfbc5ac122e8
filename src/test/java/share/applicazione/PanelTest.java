/*
 * Exercises the local panel link SmartLivingNet and the screens built on it (Aree, areedettaglio
 * and Guasti) against a PanelStandIn loaded from a properties file. Each test starts a fresh
 * PanelStandIn, sets it up through Banco with key chiave-pannello and user code 123456, and closes
 * it afterwards. Memory tests write bytes at an address with SlWrite and read them back with the
 * SlRead variants. Each read buffer is sized with GetRoundPKCS5 of one more than the length read.
 * statiAree reads the 12 area state bytes at 0x2000, so tests can compare them before and after a
 * command.
 */
package share.applicazione;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.inim.alienmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import standin.PanelStandIn;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

	PanelStandIn pannello;

	@Before
	public void avvia() throws Exception {
		pannello = new PanelStandIn("stubs/standin/panel.properties");
		Banco.centraleLocale(pannello, "chiave-pannello", "123456");
	}

	@After
	public void ferma() throws Exception {
		pannello.close();
	}

	@Test
	public void smartLivingNetTalksToThePanel() {
		// Labels come back as one string with each name followed by a bar; an empty name leaves
		// two bars in a row.
		SmartLivingNet net = Banco.app().apriCentrale();
		assertTrue(net.GetHWSign());
		assertEquals("6.05", net.GetSLVersion());
		assertEquals("Ingresso|Giardino|Garage|", net.GetAreeLabels());
		String[] etichette = {net.GetKeyLabel(), net.GetTimerLabels(), net.GetReleLabels(), net.GetZoneLabels(), net.GetCodiciLabels(), net.GetProxiLabels(),
				net.GetNumtelLabels(), net.GetChiaviLabels(), net.GetScenariosLabels(), net.GetSireneLabels(), net.GetExpanderLabels(), net.GetTastiereLabels()};
		assertEquals("[Soggiorno||Cantina|, Timer1|, Luce|, Porta|Finestra|, Mario|Anna|, Proxi1|, Casa|, Chiave1|, Giorno|Notte|Vacanza|, Sirena1|, Espansione1|, Soggiorno||Cantina|]",
				Arrays.toString(etichette));

		// Writes bytes 1 to 10 at 0x3000 from a clone, since SlWrite can change the array it is
		// given (see comando[0] below), and the check needs the untouched values.
		byte[] scritto = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
		assertEquals(0, net.SlWrite(scritto.clone(), 0x3000, scritto.length, 0, (byte) 0));
		byte[] letto = new byte[net.GetRoundPKCS5(11)];
		assertEquals(0, net.SlRead(letto, 0x3000, 10, 0, 0));
		assertArrayEquals(scritto, Arrays.copyOf(letto, 10));
		// 0x3002 is two bytes past the start, so 4 bytes read from there are 3, 4, 5, 6.
		byte[] nexus = new byte[net.GetRoundPKCS5(11)];
		assertEquals(0, net.SlRead_nexus(nexus, 0x3002, 4, 0, 0));
		assertArrayEquals(new byte[] {3, 4, 5, 6}, Arrays.copyOf(nexus, 4));
		// 0x3008 is 8 bytes past the start, so 2 bytes give 9 and 10.
		byte[] zone = new byte[net.GetRoundPKCS5(3)];
		assertEquals(0, net.SlRead_zone_np(zone, 0x3008, 2, 0, 0));
		assertArrayEquals(new byte[] {9, 10}, Arrays.copyOf(zone, 2));

		// After two bytes are written at 0xFECC, GetHWSign reports false.
		assertEquals(0, net.SlWrite(new byte[] {0x12, 0x34}, 0xFECC, 2, 0, (byte) 0));
		assertFalse(net.GetHWSign());
		net.SLClose();
	}

	@Test
	public void aWrongKeyFailsCleanly() {
		// With a different key, SlRead returns -1 instead of throwing, and GetHWSign is false.
		Banco.centraleLocale(pannello, "altra-chiave", "123456");
		SmartLivingNet net = Banco.app().apriCentrale();
		assertEquals(-1, net.SlRead(new byte[32], 0xFECC, 2, 0, 0));
		assertFalse(net.GetHWSign());
	}

	@Test
	public void readsOfAnyLengthFitTheirReply() {
		SmartLivingNet net = Banco.app().apriCentrale();
		// A 15-byte block tests read lengths other than the earlier ones; each read compares only
		// the bytes that were written.
		byte[] scritto = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
		assertEquals(0, net.SlWrite(scritto.clone(), 0x3100, scritto.length, 0, (byte) 0));
		byte[] nexus = new byte[net.GetRoundPKCS5(16)];
		assertEquals(0, net.SlRead_nexus(nexus, 0x3100, 15, 0, 0));
		assertArrayEquals(scritto, Arrays.copyOf(nexus, 15));
		// Asking zone_np for 200 bytes from 0x3100 still succeeds; only the first 15, the written
		// ones, are compared.
		byte[] zone = new byte[net.GetRoundPKCS5(201)];
		assertEquals(0, net.SlRead_zone_np(zone, 0x3100, 200, 0, 0));
		assertArrayEquals(scritto, Arrays.copyOf(zone, 15));
		// A single byte written at 0x1FF8 reads back as 0x2A.
		assertEquals(0, net.SlWrite(new byte[] {0x2A}, 0x1FF8, 1, 0, (byte) 0));
		byte[] uno = new byte[net.GetRoundPKCS5(1)];
		assertEquals(0, net.SlRead(uno, 0x1FF8, 1, 0, 0));
		assertEquals(0x2A, uno[0]);
		net.SLClose();
	}

	@Test
	public void anUnreachablePanelHasNoVersion() throws Exception {
		SmartLivingNet net = Banco.app().apriCentrale();
		// Closing the panel after the link has opened makes GetSLVersion return an empty string
		// rather than fail.
		pannello.close();
		assertEquals("", net.GetSLVersion());
	}

	/**
	 * Returns the drawable resource id shown in the ImageView, read through the Robolectric
	 * shadow.
	 */
	private static int icona(View riga, int id) {
		return shadowOf(((ImageView) riga.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void areasShowTheirStateAndArmingChangesIt() throws Exception {
		Aree aree = Robolectric.buildActivity(Aree.class).setup().get();
		final ListView lista = (ListView) aree.findViewById(R.id.lista);
		// Three areas: Ingresso disarmed and at rest, Giardino total with an alarm memory, and
		// Garage in fault.
		Banco.attendi(() -> lista.getAdapter().getCount() == 3);
		View ingresso = lista.getAdapter().getView(0, null, lista), giardino = lista.getAdapter().getView(1, null, lista), garage = lista.getAdapter().getView(2, null, lista);
		assertEquals("Ingresso", ((TextView) ingresso.findViewById(R.id.nome)).getText().toString());
		assertEquals(R.drawable.icodisinserito, icona(ingresso, R.id.statoins));
		assertEquals(R.drawable.areeriposo, icona(ingresso, R.id.statoallarme));
		assertEquals(View.INVISIBLE, ingresso.findViewById(R.id.memallarme).getVisibility());
		assertEquals(R.drawable.icototale, icona(giardino, R.id.statoins));
		assertEquals(View.VISIBLE, giardino.findViewById(R.id.memallarme).getVisibility());
		assertEquals(R.drawable.zoneguasto, icona(garage, R.id.statoallarme));
		// a shorter list handed on by upgradearee: only its rows are laid out
		ItemAreeAdapter righe = (ItemAreeAdapter) lista.getAdapter();
		righe.upgradearee(new ArrayList<ItemAree>(Arrays.asList(righe.getItem(2))));
		// Measure and layout at 480 by 800 make the ListView create its child views, so
		// getChildCount shows one row after the list shrank from three.
		lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lista.layout(0, 0, 480, 800);
		assertEquals(1, lista.getChildCount());
		assertEquals("Garage", ((TextView) lista.getChildAt(0).findViewById(R.id.nome)).getText().toString());

		// The Garage row's open button starts areedettaglio, and the captured intent is used to
		// build that activity.
		garage.findViewById(R.id.apri).performClick();
		Intent aperta = shadowOf(aree).getNextStartedActivity();
		areedettaglio dettaglio = Robolectric.buildActivity(areedettaglio.class, aperta).setup().get();
		final TextView stato = (TextView) dettaglio.findViewById(R.id.stato);
		assertEquals("Garage", ((TextView) dettaglio.findViewById(R.id.nome)).getText().toString());
		assertEquals("Disarmed", stato.getText().toString());
		// Partial arming goes through the panel and the state text changes only afterwards, hence
		// the wait.
		dettaglio.findViewById(R.id.parziale).performClick();
		Banco.attendi(() -> stato.getText().toString().equals("Partial"));

		dettaglio.findViewById(R.id.disinserito).performClick();
		Banco.attendi(() -> stato.getText().toString().equals("Disarmed"));
		// Disarming again returns the panel's 12 state bytes to their starting values, the same
		// array the wrong-code test expects.
		assertArrayEquals(new byte[] {4, 0, 0, 0, 1, 1, 0, 0, 4, 0, 0, 1}, statiAree());
	}

	@Test
	public void commandsWithAWrongUserCodeChangeNothing() throws Exception {
		Banco.centraleLocale(pannello, "chiave-pannello", "999999");
		SmartLivingNet net = Banco.app().apriCentrale();
		// With user code 999999 the arming command is still written with result 0, but comando[0]
		// comes back 0.
		byte[] comando = net.SetInsArea(0, 1);
		assertEquals(0, net.SlWrite(comando, 0x2006, 14, 1, (byte) 0));
		assertEquals(0, comando[0]);
		// ResetArea(1) is ignored as well, so the 12 state bytes keep their starting values.
		net.SlWrite(net.ResetArea(1), 0x2008, 8, 2, (byte) 0);
		assertArrayEquals(new byte[] {4, 0, 0, 0, 1, 1, 0, 0, 4, 0, 0, 1}, statiAree());

		Banco.centraleLocale(pannello, "chiave-pannello", "123456");
		net = Banco.app().apriCentrale();
		// With 123456 the same reset turns byte 5 from 1 to 0, so the earlier call changed nothing
		// only because of the code.
		net.SlWrite(net.ResetArea(1), 0x2008, 8, 2, (byte) 0);
		assertArrayEquals(new byte[] {4, 0, 0, 0, 1, 0, 0, 0, 4, 0, 0, 1}, statiAree());
	}

	private static byte[] statiAree() {
		SmartLivingNet net = Banco.app().apriCentrale();
		// The buffer is one byte more than the 12 read, rounded by GetRoundPKCS5 as in the other
		// reads.
		byte[] letti = new byte[net.GetRoundPKCS5(13)];
		assertEquals(0, net.SlRead(letti, 0x2000, 12, 0, 0));
		net.SLClose();
		return Arrays.copyOf(letti, 12);
	}

	@Test
	public void faultsListExactlyTheActiveOnes() throws Exception {
		Guasti guasti = Robolectric.buildActivity(Guasti.class).setup().get();
		final ListView lista = (ListView) guasti.findViewById(R.id.lista);
		Banco.attendi(() -> lista.getAdapter().getCount() > 0);
		// Names are joined with ';', so the assert fixes both the set of faults and their order.
		StringBuilder nomi = new StringBuilder();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			nomi.append(((TextView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.testo)).getText()).append(';');
		}
		assertEquals("Mains failure;Telephone line fault;Wireless low battery;", nomi.toString());
	}
}
