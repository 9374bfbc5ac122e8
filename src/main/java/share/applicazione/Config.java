package share.applicazione;

/**
 * Build-time settings of this build.
 */
public class Config {

	// personalizzazione di questa build: uno dei codici CLIENTI_* di glob
	public static int Tipo_personalizzazione = glob.CLIENTI_ITALIANI;

	// indirizzo del servizio cloud, se in Generale non ne è salvato un altro (chiave "IndirizzoCloud")
	public static String Indirizzo_cloud = "https://api.cloud-service.example/";
}
