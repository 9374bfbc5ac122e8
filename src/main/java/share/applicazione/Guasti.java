package share.applicazione;

import android.widget.ArrayAdapter;

import com.inim.alienmobile.R;

import java.util.ArrayList;

/**
 * The local panel's active faults: bit i of the two bytes at CMD_LEGGI_GUASTI (bit 0 of the first
 * byte is fault 0) is the fault named by item i of nomi_guasti.
 */
public class Guasti extends Sezione<ItemGuasti> {

	@Override
	ArrayAdapter<ItemGuasti> creaAdapter(ArrayList<ItemGuasti> righe) {
		return new ItemGuastiAdapter(this, R.layout.riga_testo, righe);
	}

	@Override
	ArrayList<ItemGuasti> leggi() {
		ArrayList<ItemGuasti> guasti = new ArrayList<ItemGuasti>();
		String[] nomi = getResources().getStringArray(R.array.nomi_guasti);
		SmartLivingNet net = appState.apriCentrale();
		byte[] bit = new byte[net.GetRoundPKCS5(3)];
		if (net.SlRead(bit, new Map().CMD_LEGGI_GUASTI, 2, 0, 0) == 0) {
			for (int i = 0; i < nomi.length; i++) {
				if ((bit[i / 8] & (1 << (i % 8))) != 0) {
					guasti.add(new ItemGuasti(nomi[i]));
				}
			}
		}
		net.SLClose();
		return guasti;
	}
}
