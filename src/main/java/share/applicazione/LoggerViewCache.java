/*
 * Keeps an event row's testo text view and aree button, each found on its first request and reused
 * afterwards.
 */
package share.applicazione;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.inim.alienmobile.R;

/**
 * Looks up the row's child views on first use and keeps them.
 */
public class LoggerViewCache {

	private View baseView;
	private TextView testo;
	private Button aree;

	public LoggerViewCache(View baseView) {
		this.baseView = baseView;
	}

	/**
	 * Returns the view with id testo, the row's text line.
	 */
	public TextView getTextViewDate() {
		if (testo == null) {
			testo = (TextView) baseView.findViewById(R.id.testo);
		}
		return testo;
	}

	public Button getButtonAree() {
		if (aree == null) {
			aree = (Button) baseView.findViewById(R.id.aree);
		}
		return aree;
	}
}
