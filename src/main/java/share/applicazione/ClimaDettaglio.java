package share.applicazione;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.inim.alienmobile.R;

/**
 * A thermostat as ItemClimaAdapter sends it: name, mode, season, temperature and boiler. A local
 * panel's row carries "Areatermica" and its keys, a cloud panel's row "Id_tastiera" and its own;
 * both carry the name that the row shows in "Qualetastiera".
 */
public class ClimaDettaglio extends Activity {

	private static final int[] modi = {R.string.Off, R.string.Manuale, R.string.Giornaliero, R.string.Settimanale, R.string.Antigelo};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testo);
		((TextView) findViewById(R.id.testo)).setText(testo(getIntent()));
	}

	String testo(Intent intent) {
		boolean locale = intent.hasExtra("Areatermica");
		String nome = String.valueOf(intent.getCharSequenceExtra("Qualetastiera"));
		int modo = intent.getIntExtra(locale ? "Tipo" : "Mode", 0);
		// le centrali locali indicano l'inverno con true, il cloud l'estate
		boolean inverno = intent.getBooleanExtra(locale ? "Stato" : "Stagione", false) == locale;
		int temp = intent.getIntExtra(locale ? "Temp" : "Temperatura_rilevata", 0);
		boolean caldaia = intent.getIntExtra(locale ? "Termostato" : "IsOn", 0) == 1;
		return nome + "\n" + (modo >= 0 && modo < modi.length ? getString(modi[modo]) : "") + "\n"
				+ getString(inverno ? R.string.inverno : R.string.estate) + "\n"
				+ gradi(temp) + "\n" + getString(caldaia ? R.string.caldaia_on : R.string.caldaia_off);
	}

	static String gradi(int decimi) {
		return (decimi < 0 ? "-" : "") + Math.abs(decimi / 10) + "," + Math.abs(decimi % 10) + " °C";
	}
}
