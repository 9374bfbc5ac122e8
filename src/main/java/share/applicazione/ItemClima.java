package share.applicazione;

public class ItemClima {

    public int numeroTastiera;
    public int temperatura_manuale;
    public boolean Stagione; 
	public int Stato; 
    public  int  Temp;
    public String nome;
    public int termostato;

    /**
     * Stato is the mode code 0 to 4 the adapter shows; Temp is in tenths of a degree.
     */
    public ItemClima(int numerotastiera ,boolean s, int md,int t,String nom,int termo,int terman ) {
        this.numeroTastiera = numerotastiera;
        this.Stagione =s;
        this.Stato =md;  
        this.Temp=t; 
        this.nome = nom;
        this.termostato = termo;
        this.temperatura_manuale = terman;

    }
}
