package share.applicazione;

import android.widget.ArrayAdapter;

import com.inim.alienmobile.R;

import java.util.ArrayList;

/**
 * Thermostats. A local panel's keypads: names from sw_str_tastiere and eight bytes each from
 * temperatura_tastiera (present, mode, season 1 winter, boiler on, temperature and manual set
 * point in tenths, big-endian); a cloud panel's thermostats from the cloud.
 */
public class Clima extends Sezione<ItemClima> {

	@Override
	ArrayAdapter<ItemClima> creaAdapter(ArrayList<ItemClima> righe) {
		return new ItemClimaAdapter(this, R.layout.riga_clima, righe);
	}

	@Override
	ArrayList<ItemClima> leggi() throws Exception {
		ArrayList<ItemClima> termostati = new ArrayList<ItemClima>();
		if (cloud()) {
			for (ItemListaTermostati t : appState.GetTermostati(centraleCloud())) {
				termostati.add(new ItemClima(t.Id, t.Season != 0, t.Mode, t.Temperature, t.Name, t.IsOn, t.ManualTemperature));
			}
			return termostati;
		}
		SmartLivingNet net = appState.apriCentrale();
		String[] nomi = net.GetTastiereLabels().split("\\|");
		byte[] b = new byte[net.GetRoundPKCS5(8 * nomi.length + 1)];
		if (net.SlRead(b, new Map().temperatura_tastiera, 8 * nomi.length, 0, 0) == 0) {
			for (int k = 0; k < nomi.length; k++) {
				int i = 8 * k;
				if (b[i] != 0) {
					termostati.add(new ItemClima(k + 1, b[i + 2] != 0, b[i + 1], (short) (((b[i + 4] & 0xFF) << 8) | (b[i + 5] & 0xFF)), nomi[k].trim(), b[i + 3],
							(short) (((b[i + 6] & 0xFF) << 8) | (b[i + 7] & 0xFF))));
				}
			}
		}
		net.SLClose();
		return termostati;
	}
}
