/*
 * Wraps one line of text that ItemGuastiAdapter reads through the public Guasto field.
 */
package share.applicazione;

public class ItemGuasti {

    public String Guasto;


    public ItemGuasti(String Guasto)
    {
        this.Guasto = Guasto;
    }


    }
