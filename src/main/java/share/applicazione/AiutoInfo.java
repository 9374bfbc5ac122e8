/*
 * Shows the app name and, on the next line, the versione label followed by the version name read
 * from the package manager.
 */
package share.applicazione;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.inim.alienmobile.R;

/**
 * The app's name and version.
 */
public class AiutoInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testo);
		// Stays empty if the package lookup fails, so the text then ends with the label and a
		// space.
		String versione = "";
		try {
			versione = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.testo)).setText(getString(R.string.app_name) + "\n" + getString(R.string.versione) + " " + versione);
	}
}
