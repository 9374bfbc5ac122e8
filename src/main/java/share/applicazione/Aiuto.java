/*
 * Builds the help list: each string of the capitoli array becomes an ItemAiuto row in the lista
 * layout. A tap on a row is passed to the adapter's clickRow with the row's position, so the
 * adapter alone decides which screen opens.
 */
package share.applicazione;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.inim.alienmobile.R;

import java.util.ArrayList;

/**
 * The help chapters; each opens its screen through ItemAiutoAdapter.
 */
public class Aiuto extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista);
		ArrayList<ItemAiuto> capitoli = new ArrayList<ItemAiuto>();
		// Rows keep the resource array's order, so position 0 is its first string.
		for (String capitolo : getResources().getStringArray(R.array.capitoli)) {
			capitoli.add(new ItemAiuto(capitolo));
		}
		final ItemAiutoAdapter adapter = new ItemAiutoAdapter(this, R.layout.riga_aiuto, capitoli);
		ListView lista = (ListView) findViewById(R.id.lista);
		lista.setAdapter(adapter);
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.clickRow(position);
			}
		});
	}
}
