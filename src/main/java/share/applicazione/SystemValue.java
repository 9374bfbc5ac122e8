package share.applicazione;

/**
 * Static fields shared by the whole process. They stay null until something assigns them.
 */
public class SystemValue {

	public static String deviceName;  // Nome del dispositivo utente Android.
	public static String deviceId;    // Identificativo del device.
	public static String devicePass;  // Password del dispositivo.
	

}
