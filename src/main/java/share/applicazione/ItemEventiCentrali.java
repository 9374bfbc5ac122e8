/*
 * Stores one event as fifteen package-private strings copied unchanged by the constructor.
 * ItemLoggerAdapterCloud reads IsRestore, FormattedDescription, EventDate, Id and Agent from it
 * directly.
 */
package share.applicazione;

public class ItemEventiCentrali {
    String Id;
    String Channel;
    String EventDate;
    String Type;
    String Category;
    String Data;
    String IsRestore;
    String Info;
    String AreaMask;
    String AreaNames;
    String Agent;
    String AgentName;
    String Location;
    String LocationName;
    String FormattedDescription;

    /**
     * Parameter order differs from field order: Info comes fourteenth, after LocationName. Every
     * parameter is a String, so passing Info in field order would shift the values silently.
     */
    public ItemEventiCentrali(String Id, String Channel,String EventDate,String Type,String Category,String Data,String IsRestore,String AreaMask,String AreaNames,String Agent,String AgentName,String Location,String LocationName,String Info,String FormattedDescription) {
        this.Id = Id;
    this.Channel=Channel;
    this.EventDate=EventDate;
    this.Type=Type;
    this.Category=Category;
    this.Data=Data;
    this.IsRestore=IsRestore;
    this.Info=Info;
    this.AreaMask=AreaMask;
    this.AreaNames=AreaNames;
    this.Agent=Agent;
    this.AgentName=AgentName;
    this.Location=Location;
    this.LocationName=LocationName;
    this.FormattedDescription=FormattedDescription;
    }
}
