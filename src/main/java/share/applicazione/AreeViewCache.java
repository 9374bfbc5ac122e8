/*
 * Holds one area row's view and fetches its name text, the three state images and the apri button
 * lazily, each through findViewById on its first request.
 */
package share.applicazione;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.inim.alienmobile.R;

/**
 * Looks up the row's child views on first use and keeps them.
 */
public class AreeViewCache {

	/**
	 * The row view that every lookup searches; it is set once by the constructor.
	 */
	private View baseView;
	private TextView nome;
	private ImageView statoins;
	private ImageView statoallarme;
	private ImageView memallarme;
	private Button apri;

	public AreeViewCache(View baseView) {
		this.baseView = baseView;
	}

	/**
	 * A null result is not kept, so a missing view is looked up again on each call.
	 */
	public TextView getTextViewName() {
		if (nome == null) {
			nome = (TextView) baseView.findViewById(R.id.nome);
		}
		return nome;
	}

	public ImageView getImageViewStatoInserimento() {
		if (statoins == null) {
			statoins = (ImageView) baseView.findViewById(R.id.statoins);
		}
		return statoins;
	}

	public ImageView getImageViewStatoAllarme() {
		if (statoallarme == null) {
			statoallarme = (ImageView) baseView.findViewById(R.id.statoallarme);
		}
		return statoallarme;
	}

	public ImageView getImageViewMemAllarme() {
		if (memallarme == null) {
			memallarme = (ImageView) baseView.findViewById(R.id.memallarme);
		}
		return memallarme;
	}

	public Button getButtonShowToast() {
		if (apri == null) {
			apri = (Button) baseView.findViewById(R.id.apri);
		}
		return apri;
	}
}
