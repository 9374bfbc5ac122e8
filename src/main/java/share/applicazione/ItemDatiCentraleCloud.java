/*
 * Plain data holder: the constructor copies its eleven arguments into the same-named public
 * fields, with no checks or conversion. Callers read and overwrite the fields directly.
 */
package share.applicazione;

public class ItemDatiCentraleCloud {

    public int IndiceCentrale;
    public int CodeIndex;
    public int AreaMask;
    public int IsInstaller;
    public String ActiveScenario;
    public String ActiveScenarios;
    /**
     * The four output masks are kept as the strings received and are not parsed into numbers,
     * unlike AreaMask and ReleMask, which are ints.
     */
    public String OutputMask0;
    public String OutputMask1;
    public String OutputMask2;
    public String OutputMask3;
    public int ReleMask;


    public ItemDatiCentraleCloud(int IndiceCentrale, int CodeIndex, int AreaMask, int IsInstaller, String ActiveScenario, String ActiveScenarios, String OutputMask0, String OutputMask1,
                                 String OutputMask2, String OutputMask3, int ReleMask) {

        this.IndiceCentrale = IndiceCentrale;
        this.CodeIndex=CodeIndex;
        this.AreaMask=AreaMask;
        this.IsInstaller=IsInstaller;
        this.ActiveScenario=ActiveScenario;
        this.ActiveScenarios=ActiveScenarios;
        this.OutputMask0=OutputMask0;
        this.OutputMask1=OutputMask1;
        this.OutputMask2=OutputMask2;
        this.OutputMask3=OutputMask3;
        this.ReleMask=ReleMask;


    }


}
