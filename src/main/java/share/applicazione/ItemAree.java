/*
 * Holds one alarm area as plain public fields. ItemAreeAdapter reads stato for the arming icon,
 * statoallarme and sabotaggio for the alarm icon, and memallarme for the memory marker.
 */
package share.applicazione;

public class ItemAree {

    public int numeroArea;
    public String area;
    public byte stato;
    public byte memallarme;
    public byte statoallarme;
    public byte sabotaggio;//sabotaggio

    public ItemAree(int numero,String area,byte stato,byte memallarme,byte statoallarme,byte sabotaggio) {
        this.numeroArea = numero;
        this.area = area;
        this.stato = stato;
        this.memallarme = memallarme;
        this.statoallarme = statoallarme;
        this.sabotaggio= sabotaggio;

    }
}
