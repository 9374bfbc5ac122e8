/*
 * Edits a local panel's connection settings in the selected panel file from glob. Fields are
 * filled from that file when the view is created and are written back, with Type 0, only when
 * salva is pressed.
 */
package share.applicazione;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.inim.alienmobile.R;

/**
 * Tab P2P: the local panel's name, address, TCP and web ports, key and user code, saved in the
 * panel file with Type 0.
 */
public class IpAddress extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vista = inflater.inflate(R.layout.ip_address, container, false);
		final SharedPreferences dati = ((glob) getActivity().getApplicationContext()).getDatiCentrale();
		final EditText descrizione = (EditText) vista.findViewById(R.id.descrizione);
		final EditText indirizzo = (EditText) vista.findViewById(R.id.indirizzo);
		final EditText porta = (EditText) vista.findViewById(R.id.porta);
		final EditText portaweb = (EditText) vista.findViewById(R.id.portaweb);
		final EditText chiave = (EditText) vista.findViewById(R.id.chiave);
		final EditText codice = (EditText) vista.findViewById(R.id.codice);
		descrizione.setText(dati.getString("Descrizione", ""));
		indirizzo.setText(dati.getString("Indirizzo", ""));
		// Defaults shown before anything is saved: TCP port 5004 and web port 80.
		porta.setText(Integer.toString(dati.getInt("Porta", 5004)));
		portaweb.setText(Integer.toString(dati.getInt("PortaWeb", 80)));
		chiave.setText(dati.getString("Chiave", ""));
		codice.setText(dati.getString("Codice", ""));
		vista.findViewById(R.id.salva).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0 marks the panel as local for Sezione.cloud and Principale. Ports are
				// parsed from "0" plus the text, so an empty field saves 0 and 8080 saves 8080.
				// Non-digit or too-large text throws NumberFormatException before commit, so
				// nothing is saved. The address is trimmed; name, key and code are stored as
				// typed.
				dati.edit().putInt("Type", 0)
						.putString("Descrizione", descrizione.getText().toString())
						.putString("Indirizzo", indirizzo.getText().toString().trim())
						.putInt("Porta", Integer.parseInt("0" + porta.getText()))
						.putInt("PortaWeb", Integer.parseInt("0" + portaweb.getText()))
						.putString("Chiave", chiave.getText().toString())
						.putString("Codice", codice.getText().toString())
						.commit();
			}
		});
		return vista;
	}
}
