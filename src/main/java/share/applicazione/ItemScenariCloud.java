/*
 * Groups a list of ItemScenarioCloud under one int id. The list reference is stored as given, so
 * later changes to that ArrayList show here.
 */
package share.applicazione;

import java.util.ArrayList;

public class ItemScenariCloud {

    public int Id_centrale;
    public ArrayList<ItemScenarioCloud> ArrayScenari;

    public ItemScenariCloud(int Id_centrale, ArrayList<ItemScenarioCloud> ArrayScenari) {
        this.Id_centrale = Id_centrale;
        this.ArrayScenari = ArrayScenari;
    }
}
