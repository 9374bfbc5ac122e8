package share.applicazione;

import android.content.Intent;

import com.inim.alienmobile.R;

/**
 * A thermostat in manual mode: ClimaDettaglio's lines and, for a cloud panel, its manual set
 * point.
 */
public class ClimaManuale extends ClimaDettaglio {

	@Override
	String testo(Intent intent) {
		String testo = super.testo(intent);
		if (intent.hasExtra("Temperatura_manuale")) {
			testo += "\n" + getString(R.string.temp_manuale) + " " + gradi(intent.getIntExtra("Temperatura_manuale", 0));
		}
		return testo;
	}
}
