/*
 * Runs the notification table of GestioneDB through one cycle of insert, query, update and delete
 * on the app context from Banco, counting the result rows after each step.
 */
package share.applicazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestioneDBTest {

	/**
	 * Returns the row count and closes the cursor, so each query in the test releases its cursor
	 * at once.
	 */
	private static int conta(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void storesFindsUpdatesAndDeletesNotifications() {
		GestioneDB db = new GestioneDB(Banco.app()).open();
		long allarme = db.inserisciRecord("Casa", "Allarme", "16/12/2026", "Allarme zona 1", "0");
		db.inserisciRecord("Casa", "Allarme", "16/12/2026", "Allarme zona 2", "1");
		long guasto = db.inserisciRecord("Ufficio", "Guasto", "15/12/2026", "Guasto rete", "0");
		// Three rows in all: two of type Allarme, and two with read flag 0 (alarm zone 1 and the
		// fault).
		assertEquals(3, conta(db.ottieniTuttiRecord()));
		assertEquals(2, conta(db.ottieni_tipo_notifica("Allarme")));
		assertEquals(2, conta(db.ottieni_letto_notifica("0")));

		assertTrue(db.aggiornaRecordLettura(allarme, "1"));
		// Marking the first alarm read leaves only the fault unread: 2 - 1 = 1.
		assertEquals(1, conta(db.ottieni_letto_notifica("0")));
		assertTrue(db.aggiornaRecord(guasto, "Ufficio", "Guasto", "15/12/2026", "Guasto batteria", "1"));
		Cursor record = db.ottieniRecord(guasto);
		assertEquals("Guasto batteria", record.getString(record.getColumnIndex(GestioneDB.KEY_MESSAGGIO)));
		record.close();

		db.cancella_riga("Allarme");
		assertEquals(0, conta(db.ottieni_tipo_notifica("Allarme")));
		assertTrue(db.cancellaRecord(guasto));
		// Deleting the same id a second time returns false, as no row matches any more.
		assertFalse(db.cancellaRecord(guasto));
		db.inserisciRecord("Casa", "Allarme", "16/12/2026", "Allarme zona 3", "0");
		// Only the alarm inserted after the deletes is left, so cancelloTutto returns 1.
		assertEquals(1, db.cancelloTutto());
		db.close();
	}
}
