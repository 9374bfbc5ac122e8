/*
 * Pairs a panel id with the list of cloud area records belonging to that panel.
 */
package share.applicazione;

import java.util.ArrayList;

public class ItemAreeCentraliCloud {

    int  IdCentrale;
    ArrayList<ItemAreeCloud> ArrayAree;

    public ItemAreeCentraliCloud(int idCentrale,ArrayList<ItemAreeCloud> aree){


        this.IdCentrale = idCentrale;
        ArrayAree =aree;

    }
}
