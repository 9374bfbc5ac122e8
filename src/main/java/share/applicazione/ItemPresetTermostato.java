package share.applicazione;

/**
 * Preset record with both settings kept as strings. The constructor's Active argument is stored in
 * the field Actvie.
 */
public class ItemPresetTermostato {
    int Id;
    String Name;
    int Actvie;
    String DailySettings;
    String WeeklySettings;


    public ItemPresetTermostato(int Id, String Name, int Active,String DailySettings, String WeeklySettings) {

        this.Id = Id;
        this.Name = Name;
        this.Actvie = Active;
        this.DailySettings = DailySettings;
        this.WeeklySettings = WeeklySettings;

    }
}
