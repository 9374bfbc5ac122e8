/*
 * Edits a cloud panel's settings. The device id and api token go to the shared Generale
 * preferences, while the name, the cloud Id and Type 1 go to the selected panel's file from glob.
 * Both are loaded into the fields when the view is created and are written only when salva is
 * pressed.
 */
package share.applicazione;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.inim.alienmobile.R;

/**
 * Tab cloud: DeviceID and ApiToken (Generale), and the panel's name and cloud Id, saved in the
 * panel file with Type 1.
 */
public class Cloud extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vista = inflater.inflate(R.layout.cloud, container, false);
		final SharedPreferences dati = ((glob) getActivity().getApplicationContext()).getDatiCentrale();
		final SharedPreferences generale = getActivity().getSharedPreferences("Generale", Context.MODE_PRIVATE);
		final EditText descrizione = (EditText) vista.findViewById(R.id.descrizione);
		final EditText deviceid = (EditText) vista.findViewById(R.id.deviceid);
		final EditText apitoken = (EditText) vista.findViewById(R.id.apitoken);
		final EditText idcentrale = (EditText) vista.findViewById(R.id.idcentrale);
		descrizione.setText(dati.getString("Descrizione", ""));
		deviceid.setText(generale.getString("DeviceID", ""));
		apitoken.setText(generale.getString("ApiToken", ""));
		// The Id is stored as a string; a panel without one shows 0.
		idcentrale.setText(dati.getString("Id", "0"));
		vista.findViewById(R.id.salva).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				generale.edit().putString("DeviceID", deviceid.getText().toString().trim())
						.putString("ApiToken", apitoken.getText().toString().trim())
						.commit();
				// Type 1 marks the panel as cloud for Sezione.cloud and Principale. The Id is
				// parsed from "0" plus the text, so an empty field saves 0 and 42 saves 42.
				// Non-digit text throws before this commit, after the Generale commit has already
				// run.
				dati.edit().putInt("Type", 1)
						.putString("Descrizione", descrizione.getText().toString())
						.putString("Id", Integer.toString(Integer.parseInt("0" + idcentrale.getText())))
						.commit();
			}
		});
		return vista;
	}
}
