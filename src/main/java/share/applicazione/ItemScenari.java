/*
 * Holds one numbered entry with its text and an int state. The constructor's lower-case parameters
 * map to numeroScenario and Stato.
 */
package share.applicazione;

public class ItemScenari {

    public int numeroScenario;
    public String scenario;
    public int Stato;

    public ItemScenari(int numeroscenario,String scenario,int stato) {
        this.numeroScenario = numeroscenario;
        this.scenario = scenario;
        this.Stato=stato;
    }
}
