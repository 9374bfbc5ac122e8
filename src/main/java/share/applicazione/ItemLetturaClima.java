/*
 * Holds one preset as public fields: an int id, a name, an int, three single-byte settings and two
 * byte arrays, all copied unchanged by the constructor.
 */
package share.applicazione;

public class ItemLetturaClima {
    public int PresetId;
    public String Nome;
    public int Attivo;
    public byte tipo_regolazione;
    public byte estate_inverno;
    public byte temp_manuale;
    public byte[] temp_giornaliera;
    public byte[] temp_settimanale;


    public ItemLetturaClima(int PresetId, String Nome, int Attivo,byte tipo_regolazione,byte estate_inverno, byte temp_manuale, byte[] temp_giornaliera, byte[] temp_settimanale) {
        this.PresetId=PresetId;
        this.Nome=Nome;
        this.Attivo = Attivo;
        this.tipo_regolazione=tipo_regolazione;
        this.estate_inverno=estate_inverno;
        this.temp_manuale=temp_manuale;
        // The array references themselves are stored, so later changes the caller makes to those
        // arrays show through this object.
        this.temp_giornaliera=temp_giornaliera;
        this.temp_settimanale=temp_settimanale;
    }
}
