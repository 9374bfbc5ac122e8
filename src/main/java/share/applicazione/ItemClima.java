/*
 * Holds one keypad entry for the climate list. ItemClimaAdapter draws the row from it and copies
 * the same values into the extras of the screen it opens.
 */
package share.applicazione;

public class ItemClima {

    public int numeroTastiera;
    public int temperatura_manuale;
    public boolean Stagione; 
	public int Stato; 
    public  int  Temp;
    public String nome;
    public int termostato;

    public ItemClima(int numeroTastiera ,boolean stagione, int stato,int temp,String nome,int termostato,int temperaturaManuale ) {
        this.numeroTastiera = numeroTastiera;
        this.Stagione =stagione;
        this.Stato =stato;  
        this.Temp=temp; 
        this.nome = nome;
        this.termostato = termostato;
        this.temperatura_manuale = temperaturaManuale;

    }
}
