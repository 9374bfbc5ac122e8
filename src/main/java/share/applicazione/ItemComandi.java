/*
 * Holds one command entry as plain public fields. The constructor takes the logical index as its
 * last argument, although that field is declared after fisico. It copies tmpOnOF into attivo and
 * tmptipoele into tipo.
 */
package share.applicazione;

public class ItemComandi {

    public int numerocom;
    public String comando;
	public int image;
    public int fisico;
    public int logico;
    public byte attivo;
    public byte tensione;
    public byte potenza;
    public byte cosphi;
    public byte dimm;
    public byte tipo;

    public ItemComandi(int tmpnumero, String tmpcom, int tmpimage, int tmpfisico, byte tmpOnOF, byte tmpTensione,
                       byte tmpPotenza, byte tmpCosphi, byte tmpDimm, byte tmptipoele, int tmpLogico) {
        this.numerocom = tmpnumero;
		this.comando = tmpcom;
        this.image = tmpimage;
        this.fisico = tmpfisico;
        this.attivo = tmpOnOF;
        this.tensione = tmpTensione;
        this.potenza = tmpPotenza;
        this.cosphi = tmpCosphi;
        this.dimm = tmpDimm;
        this.tipo = tmptipoele;
        this.logico = tmpLogico;
    }
}
