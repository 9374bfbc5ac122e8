package share.applicazione;

/**
 * Addresses, command codes and size limits for the connected panel. Every field is public and
 * mutable, and fields that start at 0 are meant to be filled in after the connection is made.
 */
public class Map {

	public long   k_revision = 0x4000;			//versione eeprom
	public int    k_revision_num = 0x0C;		//revision number
	public long   k_sw_str_aree = 0x4014;		//Struttura descrizioni aree
	public long   k_sw_str_zone = 0x4016;		//Struttura dati zone			
	public long   k_sw_str_mod_ins = 0x4024;	//Struttura modalità inserimento
	public long   k_sw_str_rele = 0x4028;		//Struttura rele'
	public long   k_sw_str_chiavi = 0x4020;		//Struttura foglio programmazioni chiavi	
	public long   k_sw_str_codici = 0x4018;		//Struttura programmazione codici	
	public long   k_sw_str_numtel = 0x4022;		//Struttura numeri di telefono
	public long   k_sw_str_proxi = 0x401A;		//Struttura foglio programmazioni proxi	
	public long   k_sw_str_sirene = 0x402E;		//Struttura sirene	
	public long   k_sw_str_expander = 0x401E;	//Struttura expander
	public long   k_sw_str_timers = 0x4026;		//Struttura timers		
	public long   k_sw_str_sens_video = 0x403A;	//Struttura sensori video
	
	public long   com_read_stato_area = 0x2000;	//Struttura stati aree
	
	/**
	 * Each limit array has one slot per panel model, in the order 505, 515, 1050, 10100. Index 0
	 * is the 505 and index 3 is the 10100, so a model index must be in the range 0 to 3.
	 */
	public int[]  MAX_NUM_ESPANSIONI = {5, 10, 20, 40};		//max espansioni in centrali 505,515,1050,10100
	public int[]  MAX_NUM_LETTORI = {10, 10, 20, 30};		//max lettori in centrali 505,515,1050,10100
	public int[]  MAX_NUM_CHIAVI = {50, 50, 100, 100};		//max chiavi in centrali 505,515,1050,10100

	public int[]  MAX_NUM_SIRENE = {10, 10, 10, 10};		//max sirena in centrali 505,515,1050,10100
	public int[]  MAX_NUM_SENSORIVIDEO = {10, 10, 10, 10};	//max sensoriVideo in centrali 505,515,1050,10100
		
	public long   com_read_tr_zone = 0x2001;				//stato di eccedenza zone
	/**
	 * Zone states are read in two blocks of 256. This address covers zones 1 to 256 and the next
	 * one covers zones 257 to 512.
	 */
	public long   com_read_stato_zone1 = 0x2002;			//stato delle prime 256 zone
	public long   com_read_stato_zone2 = 0x2003;			//stato delle altre 256 zone
	
	public byte   centrale = 0;					//centrale
	public byte   release  = 0;					//release versione
	
	public byte   MAX_CARATTERI = 0x10;						//16 caratteri

	public byte   MAX_NUM_PARTIZIONI_505   = 0x05;			//max aree in centrale 505
	public byte   MAX_NUM_PARTIZIONI_515   = 0x05;			//max aree in centrale 515
	public byte   MAX_NUM_PARTIZIONI_1050  = 0x0A;			//max aree in centrale 1050
	public byte   MAX_NUM_PARTIZIONI_10100 = 0x0F;			//max aree in centrale 10100

	public int    MAX_NUM_DESCRIZIONI_AREE = 0;				//descrizione aree in centrale 505,515,1050,10100 (default 0 valore da calcolare dopo essersi collegati)
	public int    MAX_NUM_PARTIZIONI;               
	
	public int    MAX_NUM_DESCRIZIONI_CHIAVI = 0;			//descrizione chiavi in centrale 505,515,1050,10100 (default 0 valore da calcolare dopo essersi collegati)
	public int    MAX_NUM_DESCRIZIONI_CODICI = 0;			//descrizione codici in centrale 505,515,1050,10100 (default 0 valore da calcolare dopo essersi collegati)
	public int    MAX_NUM_DESCRIZIONI_PROXI  = 0;			//descrizione proxi in centrale 505,515,1050,10100 (default 0 valore da calcolare dopo essersi collegati)
	public int    MAX_NUM_DESCRIZIONI_NUMTEL = 0;			//descrizione numeri di telfono in centrale 505,515,1050,10100 (default 0 valore da calcolare dopo essersi collegati)
	public int    MAX_NUM_DESCRIZIONI_SIRENE = 0;			//descrizione sirene in centrale 505,515,1050,10100 (default 0 valore da calcolare dopo essersi collegati)
	public int    MAX_NUM_DESCRIZIONI_ESPANSIONI = 0;		//descrizione espansioni in centrale 505,515,1050,10100 (default 0 valore da calcolare dopo essersi collegati)
	public int    MAX_NUM_DESCRIZIONI_TASTIERE = 0;			//descrizione tastiere in centrale 505,515,1050,10100 (default 0 valore da calcolare dopo essersi collegati)
	public int    MAX_NUM_DESCRIZIONI_SENSORIVIDEO = 0;	//descrizione sensorivideo in centrale 505,515,1050,10100 (default 0 valore da calcolare dopo essersi collegati)
	
	public int    MAX_NUM_TIMER = 0;	//descrizione timer in centrale 505,515,1050,10100 (default 0 valore da calcolare dopo essersi collegati)
		
	public int CMD_LEGGI_GUASTI             = 0x2005;
	public int CMD_AREA_INSERIMENTI_ADDRESS = 0x2006;
	public int CMD_AREA_RESETAREA_ADDRESS   = 0x2008;
	public int CMD_ZONA_INCESC_ADDRESS      = 0x2009;
	public int CMD_USCITA_ATTDIS_ADDRESS    = 0x2007;
	
	public int CMD_ESEGUI_SCENARIO          = 0x200A;	//Scenari
	public int CMD_SCENARIO          = 0x0006;			//Scenari
	
	public byte CMD_AREA_INSERIMENTI = 0x01;
	public byte CMD_AREA_RESETAREA   = 0x02;
	public byte CMD_ZONA_INCESC      = 0x03;
	public byte CMD_COMANDO_ZONA_INCLUSIONE = 0x00;
	public byte CMD_COMANDO_ZONA_ESCLUSIONE = 0x01;
		  
	public int MAX_NUM_DESCRIZIONI_ZONE     = 0;//descrizioni zone (512) (default 0 valore da calcolare dopo essersi collegati)
	public int MAX_NUM_ZONE                 = 0;//zone reali (512) (default 0 valore da calcolare dopo essersi collegati)
	public int MAX_NUM_TERMINALI_LOGICI     = 0;//terminali logici (512) (default 0 valore da calcolare dopo essersi collegati)
	
	/**
	 * The logical terminal limits are 10, 20, 50 and 100. All of them fit in a signed byte, which
	 * holds at most 127.
	 */
	public byte MAX_NUM_LOGICI_505     = 0x0A; //max terminali logici in centrale 505
	public byte MAX_NUM_LOGICI_515     = 0x14;//  max terminali logici in centrale 515
	public byte MAX_NUM_LOGICI_1050    = 0x32;//   max terminali logici in centrale 1050
	public byte MAX_NUM_LOGICI_10100   = 0x64;//  max terminali logici in centrale 10100
	
	/**
	 * Each terminal limit is twice the logical limit of the same model: 20=2×10, 40=2×20,
	 * 100=2×50, 200=2×100.
	 */
	public byte MAX_NUM_TERMINALI_505     = 0x14;	//max terminali in centrale 505 (logici __,20)
	public byte MAX_NUM_TERMINALI_515     = 0x28;	//max terminali in centrale 515 (logici __,40)
	public byte MAX_NUM_TERMINALI_1050    = 0x64;	//max terminali logici in centrale 1050 (logici __,100)
	/**
	 * This field is an int because 0xC8 is 200, which is above the byte maximum of 127. A byte
	 * field would not compile without a cast, and with a cast it would turn negative.
	 */
	public int MAX_NUM_TERMINALI_10100   = 0xC8;	//max terminali logici in centrale 10100 (logici __,200)
	
	public byte MAX_NUM_TERMINALI_REALI_505     = 0x05; //max terminali reali in centrale 505
	public byte MAX_NUM_TERMINALI_REALI_515     = 0x0F; //max terminali reali in centrale 515
	public byte MAX_NUM_TERMINALI_REALI_1050    = 0x32; //max terminali reali in centrale 1050
	public byte MAX_NUM_TERMINALI_REALI_10100   = 0x64; //max terminali reali in centrale 10100
	
	public byte MAX_NUM_TERMINALI_FISICI_505     = 0x28; //max terminali fisici in centrale 505
	public byte MAX_NUM_TERMINALI_FISICI_515     = 0x46; //max terminali fisici in centrale 515
	/**
	 * This is an int for the same reason: 0x82 is 130 and 0xF0 is 240, both above 127. The two
	 * byte fields above hold 40 and 70.
	 */
	public int MAX_NUM_TERMINALI_FISICI_1050    = 0x82;
	public int MAX_NUM_TERMINALI_FISICI_10100   = 0xF0;
	
	public int MAX_NUM_TERMINALI_FISICI;
        
	public byte MAX_NUM_SCENARI     = 0x1E; //max scenari 30
	                                                  
	/**
	 * This is computed once, when the object is built, from the initial values: 30 × 16 = 480. The
	 * byte operands are promoted to int. Changing MAX_NUM_SCENARI or MAX_CARATTERI later does not
	 * update this value.
	 */
	public int   MAX_NUM_DESCRIZIONE_SCENARI = MAX_NUM_SCENARI*MAX_CARATTERI; //480
	
	public int    eep_prg_terminals;				//programmazione terminali
	public int    eep_prg_term_onboard;			//programmazione terminali on board
	
	public int    eep_pin_codici;				//programmazione pin codici
	public int    eep_prg_codici;		
	
	public int    eep_prg_mod_ins;				//programmazione modalità di inserimento
	
	public int    eep_prog_termostato;			//programmazione termostato
	
	public int    cmd_tastiere_presenti;		//tastiere presenti
	
	public int    eep_prg_tastiere;				//programmazione tastiere
	
	public byte MAX_NUM_DATI_TERMINALI = 0x0C; //1,2,3,4,5,6,7,8,9,10,11,12,Zona collegata (dec), area di appartenenza tipo di terminale
	public byte CMD_USCITA_ATTDIS 	= 0x04;

	public byte CMD_COMANDO_USCITA_DISATTIVAZIONE = 0x00;
	public byte CMD_COMANDO_USCITA_ATTIVAZIONE 	  = 0x01;
	
	public int    eep_prg_term_cent;			//terminali centrale
	
	public int    eep_prg_zones;					//programmazione zone
	
	public int MAX_NUM_LOGGER = 500;				//struttura logger eventi
	
	public int MAX_NUM_STRUCT_LOGGER = 367;		//logger eventi massimale
	
	public int    eep_logger_ev;				//struttura primo logger evento
	
	public int count_log_head;					//struttura conta eventi testa logger
	
	public int count_log_tail;					//struttura conta eventi coda logger
	
	/**
	 * This has the same value, 0x2000, as com_read_stato_area.
	 */
	public int infogsm = 0x2000;         		//comando informazioni gsm

	public int max_num_infogsm = 22;        	//span info gsm

	public int MAX_NUM_STRUCT_MODI_INS;			//max strutture modalità inserimento

	public long Personalizzazione = 0xFED2; 		//personalizzazione
	
	public int Zone_non_pronte = 0x1FF9;             //zone non pronte
	
	public int temperatura_tastiera = 0x075A;        //inforimazioni di temperatura tastiera 
	public int nome_tastiera = 0x401C;               //nome tastiera 
	
	public int tastier_cmdhoc = 0x1FF2;              //tastiere cmdhoc presenti

	public int leggi_output = 0x1FFD;                //lettura uscite
	
	public int Leggi_sms = 0x8000;
	
	/**
	 * This has the same value, 0x2003, as com_read_stato_zone2.
	 */
	public int Informazioni_stato_Zone_Uscite = 0x2003;

	public String[] aree;
	
}
