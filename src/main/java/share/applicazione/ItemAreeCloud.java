/*
 * Holds one area record from the cloud as package-visible fields: id, name and the integer values
 * Alarm, Armed, Tamper, TamperMemory, AutoInsert and AlarmMemory.
 */
package share.applicazione;

public class ItemAreeCloud {

    int  Id;
    String  Name;
    int  Alarm;
    int  Armed;
    int  Tamper;
    int TamperMemory;
    int  AutoInsert;
    int AlarmMemory;

    /**
     * Argument order differs from field order: armed comes before alarm.
     */
    public ItemAreeCloud(int id, String  name, int armed, int alarm, int tamper, int tamperMemory,int autoInsert,int alarmMemory ){


        Id=id;
        Name=name;
        Alarm=alarm;
        Armed=armed;
        Tamper=tamper;
        TamperMemory=tamperMemory;
        AutoInsert=autoInsert;
        AlarmMemory=alarmMemory;
    }
}
