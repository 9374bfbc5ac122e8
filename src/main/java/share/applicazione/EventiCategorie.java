/*
 * Sorts an event code string into one of five category labels by exact, case-sensitive string
 * comparison.
 */
package share.applicazione;

public class EventiCategorie {
	public EventiCategorie() {//costruttore di default

	}

	/**
	 * The code lists are disjoint, so the order of the checks does not change the result.
	 * "ARM_AREA_STAY" gives "Inserimento", "arm_area" gives "Messaggio", and any unlisted code,
	 * including an empty one, also gives "Messaggio". A null argument throws NullPointerException
	 * at the first equals call.
	 */
	public String classificazione_categoria(String accensione) {

		String appoggio;
		//Restituisco la relativa categoria ad un evento
		if (accensione.equals("ALLARME_Z") || accensione.equals("ALL_AREA") || accensione.equals("ALL_AREA_STAY") || accensione.equals("APERTURA_CENTRALE") || accensione.equals("DISCONNECTED_BATT") || accensione.equals("JAM_RADIO") || accensione.equals("SAB_AREA")
				|| accensione.equals("SAB_ESPANSIONE") || accensione.equals("SAB_LETTORE") || accensione.equals("SAB_SIRENA") || accensione.equals("SAB_SL_BUS") || accensione.equals("SAB_TASTIERA") || accensione.equals("SAB_TERM") || accensione.equals("SAB_V_MONITOR")
				|| accensione.equals("SCOMPARSA_ESPANSIONE") || accensione.equals("SCOMPARSA_LETTORE") || accensione.equals("SCOMPARSA_SIRENA") || accensione.equals("SCOMPARSA_SL_BUS") || accensione.equals("SCOMPARSA_TASTIERA") || accensione.equals("SCOMPARSA_V_MONITOR")
				|| accensione.equals("SCOMPARSA_WLS") || accensione.equals("STRAPPO_CENTRALE")) {
			appoggio = "Allarme";
		} else if (accensione.equals("ARM_AREA") || accensione.equals("ARM_AREA_STAY") || accensione.equals("ARM_REQ_AREA") || accensione.equals("ARM_REQ_AREA_STAY") || accensione.equals("FORZATURA_INS_AREA")) {
			appoggio = "Inserimento";
		} else if (accensione.equals("GND_FAULT") || accensione.equals("GUASTO_F_IBUS") || accensione.equals("GUASTO_F_ZONE") || accensione.equals("GUASTO_GSM") || accensione.equals("GUASTO_RETE") || accensione.equals("LOW_BATTERY") || accensione.equals("LOW_BAT_WLS")
				|| accensione.equals("NO_COM_ALIMENTATORE") || accensione.equals("NO_LINETEL")) {
			appoggio = "Guasto";
		} else if (accensione.equals("DISARM_AREA")) {
			appoggio = "Disinserimento";
		} else {
			appoggio = "Messaggio";
		}

		return appoggio;
	}

}
