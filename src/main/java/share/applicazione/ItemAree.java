package share.applicazione;

/**
 * One area's state; the adapter reads stato as 1 to 4 and treats zero elsewhere as inactive.
 */
public class ItemAree {

    public int numeroArea;
    public String area;
    public byte stato;
    public byte memallarme;
    public byte statoallarme;
    public byte sabotaggio;//sabotaggio

    public ItemAree(int numero,String are,byte statot,byte memalla,byte statoalla,byte sabot) {
        this.numeroArea = numero;
        this.area = are;
        this.stato = statot;
        this.memallarme = memalla;
        this.statoallarme = statoalla;
        this.sabotaggio= sabot;

    }
}
