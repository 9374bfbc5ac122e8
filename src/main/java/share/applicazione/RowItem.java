package share.applicazione;

/**
 * One notification row: the cloud event id, its text, its read flag ("0" unread), its event type
 * and the read state its mark shows.
 */
public class RowItem {

    private String eventId;
    private String title;
    private String letto;
    private String type;
    private String icon;

    public RowItem(String eventId, String title, String letto, String type, String icon) {
        this.eventId = eventId;
        this.title = title;
        this.letto = letto;
        this.type = type;
        this.icon = icon;
    }

    public String getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }

    public String getLetto() {
        return letto;
    }

    public void setLetto(String letto) {
        this.letto = letto;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
