/*
 * Converts eight string values into a record with one string name and seven int fields when it is
 * constructed.
 */
package share.applicazione;

public class ItemListaTermostati {
    int Id;
    String Name;
    int Areas;
    int Mode;
    int ManualTemperature;
    int IsOn;
    int Temperature;
    int Season;

    public ItemListaTermostati(String Id, String Name, String Areas, String Mode,String ManualTemperature,String IsOn,String Temperature,String Season) {

        // Integer.parseInt throws NumberFormatException on null, empty, non-numeric, padded or
        // out-of-range text. For example, "21" gives 21, while " 21" throws.
        this.Id = Integer.parseInt(Id);
        this.Name = Name;
        this.Areas = Integer.parseInt(Areas);
        this.Mode = Integer.parseInt(Mode);
        this.ManualTemperature = Integer.parseInt(ManualTemperature);
        this.IsOn = Integer.parseInt(IsOn);
        this.Temperature = Integer.parseInt(Temperature);
        this.Season = Integer.parseInt(Season);

    }
}
