package share.applicazione;

import android.widget.ArrayAdapter;

import com.inim.alienmobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The event log. A local panel's log elements are read one by one until an empty one; a cloud
 * panel's events come from the cloud.
 */
public class Eventi extends Sezione<Object> {

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	ArrayAdapter<Object> creaAdapter(ArrayList<Object> righe) {
		List lista = righe;
		if (cloud()) {
			return (ArrayAdapter) new ItemLoggerAdapterCloud(this, R.layout.riga_logger, lista);
		}
		return (ArrayAdapter) new ItemLoggerAdapter(this, R.layout.riga_logger, lista);
	}

	@Override
	ArrayList<Object> leggi() throws Exception {
		ArrayList<Object> eventi = new ArrayList<Object>();
		if (cloud()) {
			int centrale = centraleCloud();
			appState.EventiCloud.clear();
			appState.GetEvents(centrale, 0, Integer.toString(appState.GetLastEvent(centrale, 0, -1, 0, 5)), -1, 0, 5, 100, false);
			for (ItemEventiCloud e : appState.EventiCloud) {
				eventi.add(new ItemEventiCentrali(e.Id, e.Channel, e.EventDate, e.type, e.Category, e.Data, "0".equals(e.IsRestore) ? "false" : "true",
						e.AreaMask, e.AreaNames, e.Agent, e.AgentName, e.Location, e.LocationName, e.Info, e.Description));
			}
			return eventi;
		}
		// elemento del logger: [0] 0 se vuoto, data 1-16, descrizione 17-48, agente 49-80,
		// luogo 81-112, poi 15 nomi di area da 16 byte
		SmartLivingNet net = appState.apriCentrale();
		for (int i = 0; i < new Map().MAX_NUM_LOGGER; i++) {
			byte[] elemento = net.GetLogElemCMD(i);
			if (elemento[0] == 0) {
				break;
			}
			String[] a = new String[15];
			for (int k = 0; k < a.length; k++) {
				a[k] = testo(elemento, 113 + 16 * k, 16);
			}
			eventi.add(new ItemLogger(i, testo(elemento, 17, 32), testo(elemento, 1, 16), testo(elemento, 49, 32), testo(elemento, 81, 32),
					a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10], a[11], a[12], a[13], a[14]));
		}
		net.SLClose();
		return eventi;
	}
}
