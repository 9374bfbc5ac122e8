package share.applicazione;

/**
 * One help chapter: the title that ItemAiutoAdapter shows.
 */
public class ItemAiuto {

    public String Capitolo;

    public ItemAiuto(String Capitolo) {
        this.Capitolo = Capitolo;
    }
}
