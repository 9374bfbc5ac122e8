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
     * Argument order differs from field order: tla fills Armed and tst fills Alarm.
     */
    public ItemAreeCloud(int id, String  tna, int tla, int tst, int tam, int tmapm,int tuma,int tla1 ){


        Id=id;
        Name=tna;
        Alarm=tst;
        Armed=tla;
        Tamper=tam;
        TamperMemory=tmapm;
        AutoInsert=tuma;
        AlarmMemory=tla1;
    }
}
