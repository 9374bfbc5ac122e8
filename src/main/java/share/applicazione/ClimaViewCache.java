/*
 * Keeps a thermostat row's child views: three text views reached by index through testi, the
 * stagione and termostato images and the apri button, each found on its first request.
 */
package share.applicazione;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.inim.alienmobile.R;

/**
 * Looks up the row's child views on first use and keeps them. Text 0 is the name, 1 the mode and
 * 2 the temperature.
 */
public class ClimaViewCache {

	/**
	 * Index i of getTextViewName maps to testi[i], so valid indexes are 0 to 2; the cache array
	 * has the same length.
	 */
	private static final int[] testi = {R.id.nome, R.id.modo, R.id.temp};

	private View baseView;
	private TextView[] textViewName = new TextView[testi.length];
	private ImageView stagione;
	private ImageView termostato;
	private Button apri;

	public ClimaViewCache(View baseView) {
		this.baseView = baseView;
	}

	/**
	 * An index outside 0 to 2 throws ArrayIndexOutOfBoundsException on the cache array before any
	 * lookup runs.
	 */
	public TextView getTextViewName(int i) {
		if (textViewName[i] == null) {
			textViewName[i] = (TextView) baseView.findViewById(testi[i]);
		}
		return textViewName[i];
	}

	public ImageView getImageViewStatoStagione() {
		if (stagione == null) {
			stagione = (ImageView) baseView.findViewById(R.id.stagione);
		}
		return stagione;
	}

	public ImageView getImageTermostato() {
		if (termostato == null) {
			termostato = (ImageView) baseView.findViewById(R.id.termostato);
		}
		return termostato;
	}

	public Button getButtonShowToast() {
		if (apri == null) {
			apri = (Button) baseView.findViewById(R.id.apri);
		}
		return apri;
	}
}
