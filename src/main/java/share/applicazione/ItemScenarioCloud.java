/*
 * Holds an entry's int id, its name, two strings kept unparsed and an int, all copied unchanged
 * into public fields that callers read and overwrite directly.
 */
package share.applicazione;

public class ItemScenarioCloud {

    public int Id;
    public String Name;
    public String AreaSet;
    public String Icona;
    public int Uscita;

    public ItemScenarioCloud(int Id, String Name, String AreaSet, String Icona, int Uscita) {
        this.Id = Id;
        this.Name = Name;
        this.AreaSet = AreaSet;
        this.Icona = Icona;
        this.Uscita = Uscita;
    }
}
