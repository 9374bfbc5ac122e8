/*
 * Stores one event as twenty package-private strings copied unchanged by the constructor. Flags
 * such as IsRestore, ReadStatus, ArchivedStatus, HasAlert and Acknowledge stay as text, so readers
 * must compare their string form.
 */
package share.applicazione;

public class ItemEventiCloud {
    String Id;
    String Channel;
    String EventDate;
    /**
     * This field is lower-case here, so code in this package must read it as type, not as Type as
     * in ItemEventiCentrali.
     */
    String type;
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
    String Description;
    String Class;
    String ReadStatus;
    String ArchivedStatus;
    String HasAlert;
    String Acknowledge;


    /**
     * Arguments follow field order exactly, with Info eighth, whereas ItemEventiCentrali takes
     * Info fourteenth.
     */
    public ItemEventiCloud(String id, String Channel,String EventDate,String type,String Category,String Data,String IsRestore,String Info,String AreaMask,String AreaNames,String Agent,String AgentName,String Location,String LocationName,String Description,String Class,String ReadStatus,String ArchivedStatus,String HasAlert,String Acknowledge) {
        this.Id = id;
        this.Channel=Channel;
        this.EventDate=EventDate;
        this.type=type;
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
        this.Description=Description;
        this.Class=Class;
        this.ReadStatus=ReadStatus;
        this.ArchivedStatus=ArchivedStatus;
        this.HasAlert=HasAlert;
        this.Acknowledge=Acknowledge;
    }
}
