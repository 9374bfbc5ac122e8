/*
 * Reads the area list over a local panel connection: the labels split on '|', then one block of
 * four state bytes per label, closing the connection afterwards.
 */
package share.applicazione;

import android.widget.ArrayAdapter;

import com.inim.alienmobile.R;

import java.util.ArrayList;

/**
 * The local panel's areas: names from sw_str_aree, four state bytes each at com_read_stato_area
 * (arming state, alarm memory, alarm, tamper).
 */
public class Aree extends Sezione<ItemAree> {

	@Override
	ArrayAdapter<ItemAree> creaAdapter(ArrayList<ItemAree> righe) {
		return new ItemAreeAdapter(this, R.layout.riga_aree, righe);
	}

	@Override
	ArrayList<ItemAree> leggi() {
		ArrayList<ItemAree> aree = new ArrayList<ItemAree>();
		SmartLivingNet net = appState.apriCentrale();
		String[] nomi = net.GetAreeLabels().split("\\|");
		// The buffer is sized by GetRoundPKCS5 from four bytes per name plus one, while the read
		// asks for exactly four per name.
		byte[] stati = new byte[net.GetRoundPKCS5(4 * nomi.length + 1)];
		// If the read result is nonzero the list stays empty. Blank labels are skipped but keep
		// their index i, so area i still reads bytes 4i to 4i+3.
		if (net.SlRead(stati, (int) new Map().com_read_stato_area, 4 * nomi.length, 0, 0) == 0) {
			for (int i = 0; i < nomi.length; i++) {
				if (!nomi[i].trim().isEmpty()) {
					aree.add(new ItemAree(i, nomi[i].trim(), stati[4 * i], stati[4 * i + 1], stati[4 * i + 2], stati[4 * i + 3]));
				}
			}
		}
		net.SLClose();
		return aree;
	}
}
