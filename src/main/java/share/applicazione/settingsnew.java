/*
 * Settings menu screen: one button opens SettingsFragment, the other opens the help chapter list
 * Aiuto. Each starts a new activity with no extras and expects no result.
 */
package share.applicazione;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.inim.alienmobile.R;

/**
 * Settings menu: the panel settings (SettingsFragment) and the help chapters (Aiuto).
 */
public class settingsnew extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingsnew);
		findViewById(R.id.btimpostazioni).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(settingsnew.this, SettingsFragment.class));
			}
		});
		findViewById(R.id.btaiuto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// AiutoTest reaches the help list through this button.
				startActivity(new Intent(settingsnew.this, Aiuto.class));
			}
		});
	}
}
