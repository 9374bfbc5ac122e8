/*
 * Keeps the testo text view and the apri button of one help row, each found with findViewById on
 * its first request and reused afterwards.
 */
package share.applicazione;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.inim.alienmobile.R;

/**
 * Looks up the row's child views on first use and keeps them.
 */
public class AiutoViewCache {

	private View baseView;
	private TextView testo;
	private Button apri;

	public AiutoViewCache(View baseView) {
		this.baseView = baseView;
	}

	/**
	 * A null result is not kept, so a missing view is looked up again on the next call.
	 */
	public TextView getTextViewName() {
		if (testo == null) {
			testo = (TextView) baseView.findViewById(R.id.testo);
		}
		return testo;
	}

	public Button getButtonShowToast() {
		if (apri == null) {
			apri = (Button) baseView.findViewById(R.id.apri);
		}
		return apri;
	}
}
