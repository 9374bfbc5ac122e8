/*
 * Holds an int id, a name, an int Active value and two strings, all copied unchanged by the
 * constructor without parsing.
 */
package share.applicazione;

/**
 * Preset record with both settings kept as strings.
 */
public class ItemPresetTermostato {
    int Id;
    String Name;
    int Active;
    String DailySettings;
    String WeeklySettings;


    public ItemPresetTermostato(int Id, String Name, int Active,String DailySettings, String WeeklySettings) {

        this.Id = Id;
        this.Name = Name;
        this.Active = Active;
        this.DailySettings = DailySettings;
        this.WeeklySettings = WeeklySettings;

    }
}
