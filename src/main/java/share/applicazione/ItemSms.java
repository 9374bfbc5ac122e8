/*
 * Pairs an int number with a text string in two public fields set by the constructor.
 */
package share.applicazione;

public class ItemSms {

    public int numeroSms;
    public String sms;

    public ItemSms(int numeroSms,String sms) {
        this.numeroSms = numeroSms;
        this.sms = sms;
    }
}
