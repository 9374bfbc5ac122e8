/*
 * Holds one log entry: a number, date, description, agent, location and fifteen area strings, kept
 * in public fields for ItemLoggerAdapter.
 */
package share.applicazione;

public class ItemLogger {

    public String Descrizione;
    public int numero;
    public String Data;

    public String Agente;
    public String Locazione;

    /**
     * ItemLoggerAdapter treats an empty string as an absent area, and every area must be non-null
     * or the adapter throws.
     */
    public String Area1;
    public String Area2;
    public String Area3;
    public String Area4;
    public String Area5;
    public String Area6;
    public String Area7;
    public String Area8;
    public String Area9;
    public String Area10;
    public String Area11;
    public String Area12;
    public String Area13;
    public String Area14;
    public String Area15;

    /**
     * The number comes first here, ahead of the description, unlike the field declaration order.
     * The areas follow in order from 1 to 15.
     */
    public ItemLogger(int numero, String Descrizione, String Data, String Agente,String Locazione, String Area1, String Area2, String Area3, String Area4,String Area5,String Area6,String Area7,String Area8,String Area9,String Area10,String Area11,String Area12,String Area13,String Area14,String Area15) {
        this.Descrizione = Descrizione;
        this.numero = numero;
        this.Data = Data;
        this.Agente = Agente;
        this.Locazione = Locazione;
        this.Area1 = Area1;
        this.Area2 = Area2;
        this.Area3 = Area3;
        this.Area4 = Area4;
        this.Area5 = Area5;
        this.Area6 = Area6;
        this.Area7 = Area7;
        this.Area8 = Area8;
        this.Area9 = Area9;
        this.Area10 = Area10;
        this.Area11 = Area11;
        this.Area12 = Area12;
        this.Area13 = Area13;
        this.Area14 = Area14;
        this.Area15 = Area15;

    }
}
