package share.applicazione;

import android.view.View;
import android.widget.TextView;

import com.inim.alienmobile.R;

/**
 * Looks up the row's child views on first use and keeps them.
 */
public class guastiviewcache {

	private View baseView;
	private TextView testo;

	public guastiviewcache(View baseView) {
		this.baseView = baseView;
	}

	public TextView getTextViewName() {
		if (testo == null) {
			testo = (TextView) baseView.findViewById(R.id.testo);
		}
		return testo;
	}
}
