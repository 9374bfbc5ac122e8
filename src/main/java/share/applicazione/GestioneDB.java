/*
 * Wraps one SQLite table of notifications, each row holding a name, type, date, message and read
 * flag, all stored as text. Callers make an instance, then call open() before any query, since db
 * is only assigned there. close() closes the database through the helper. Every query method
 * returns a raw Cursor that the caller must close.
 */
package share.applicazione;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class GestioneDB {

	static final String DATABASE_NOME = "AlienDB";
	static final int DATABASE_VERSIONE = 1;
	static final String DATABASE_TABELLA = "notifiche";
	static final String KEY_RIGAID = "_id";
	static final String KEY_TIPO = "tipo";
	static final String KEY_LETTO= "letto";
	static final String KEY_DATA = "data";
	static final String KEY_NOME = "nome";
	static final String KEY_MESSAGGIO = "messaggio";
	static final String TAG = "GestioneDB";
	/**
	 * Column order is _id, nome, tipo, data, messaggio, letto, so index 0 of a "select *" row is
	 * _id, which cancella_riga relies on. Every data column is NOT NULL.
	 */
	static final String DATABASE_CREAZIONE =//Creazione DB
	"create table notifiche (_id integer primary key autoincrement, "
			+ "nome text not null, tipo text not null, data text not null ," + "messaggio text not null, letto text not null);";
	/**
	 * Stays null until open() is called.
	 */
	SQLiteDatabase db;
	final Context context;

	DbHelper DBHelper;//Classe tra il layer applicativo e il DB vero e proprio

	public GestioneDB(Context ctx) {
		this.context = ctx;
		DBHelper = new DbHelper(context, DATABASE_NOME, null, DATABASE_VERSIONE);
	}

	/**
	 * SQLiteOpenHelper runs onCreate when the database file is first created, and onUpgrade when
	 * DATABASE_VERSIONE is higher than the stored version.
	 */
	private static class DbHelper extends SQLiteOpenHelper {
		public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);

		}

		/**
		 * An SQL failure here is only printed, leaving the database with no table.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(DATABASE_CREAZIONE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NOME);
			db.execSQL("ALTER TABLE "+ DATABASE_TABELLA+" ADD COLUMN "+KEY_LETTO+ " TEXT");
			onCreate(db);

		}
	}
	private static boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			checkDB = SQLiteDatabase.openDatabase(DATABASE_NOME, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database does't exist yet.
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Creates the database on first use, or opens it, for writing, and returns this so calls can
	 * chain, as in new GestioneDB(ctx).open().
	 */
	public GestioneDB open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	public Cursor ottieniTuttiRecord() {//Ritorno un cursore in base ad un tipo di richiesta
		return db.rawQuery("select * from " + DATABASE_TABELLA, null);
	}
	/**
	 * The type is bound through the ? placeholder rather than joined into the SQL; a null value
	 * becomes the text "null".
	 */
	public Cursor ottieni_tipo_notifica(String cod_tipo) 
	{return db.rawQuery("select * from " + DATABASE_TABELLA+" WHERE "+KEY_TIPO + "=?", new String[] { String.valueOf(cod_tipo) });
	}
	public Cursor ottieni_letto_notifica(String cod_letto) 
	{return db.rawQuery("select * from " + DATABASE_TABELLA+" WHERE "+KEY_LETTO + "=?", new String[] { String.valueOf(cod_letto) });
	}

	/**
	 * Moves the cursor to its first row; when no row has this id the cursor is empty, so callers
	 * should check getCount before reading.
	 */
	public Cursor ottieniRecord(long rigaId) throws SQLException //Restituisce un record
	{
		Cursor mCursor = db.query(true, DATABASE_TABELLA, new String[] { KEY_RIGAID, KEY_NOME, KEY_TIPO, KEY_DATA, KEY_MESSAGGIO,KEY_LETTO },
				KEY_RIGAID + "=" + rigaId, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Returns the new row id, or -1 if the insert fails, for example when any value is null
	 * against a NOT NULL column.
	 */
	public long inserisciRecord(String nome, String tipo, String data, String messaggio,String letto) {//Inserisco un nuovo record
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NOME, nome);
		initialValues.put(KEY_TIPO, tipo);
		initialValues.put(KEY_DATA, data);
		initialValues.put(KEY_MESSAGGIO, messaggio);
		initialValues.put(KEY_LETTO,letto);
		return db.insert(DATABASE_TABELLA, null, initialValues);
	}

	/**
	 * True when at least one row with this id was removed.
	 */
	public boolean cancellaRecord(long rigaId) {
		return db.delete(DATABASE_TABELLA, KEY_RIGAID + "=" + rigaId, null) > 0;
	}
	/**
	 * Reads each matching row's _id from column 0 and deletes those rows one at a time. Any
	 * exception is caught and ignored.
	 */
	public void cancella_riga(String cod_tipo){
		
		try {
			   Cursor cur=ottieni_tipo_notifica(cod_tipo);
			   
			   if (cur.moveToFirst()) {
			        do {
			        db.delete(DATABASE_TABELLA, KEY_RIGAID + "=" + Integer.parseInt(cur.getString(0)), null);
			        
			        } while (cur.moveToNext());
			    }
			   cur.close();
			  } catch (Exception e) {
				}

	}
	public int cancelloTutto(){//Cancella tutti i record
		return db.delete(DATABASE_TABELLA, null, null) ;
	
	}

	/**
	 * Overwrites all five data columns of the row; true when a row matched.
	 */
	public boolean aggiornaRecord(long rigaId, String nome, String tipo, String data, String messaggio,String letto) {
		ContentValues args = new ContentValues();
		args.put(KEY_NOME, nome);
		args.put(KEY_TIPO, tipo);
		args.put(KEY_DATA, data);
		args.put(KEY_MESSAGGIO, messaggio);
		args.put(KEY_LETTO, letto);
		return db.update(DATABASE_TABELLA, args, KEY_RIGAID + "=" + rigaId, null) > 0;
	}
	/**
	 * Changes only the read flag and leaves the other columns as they are.
	 */
	public boolean aggiornaRecordLettura(long rigaId, String letto) {
		ContentValues args = new ContentValues();
		
		args.put(KEY_LETTO, letto);
		return db.update(DATABASE_TABELLA, args, KEY_RIGAID + "=" + rigaId, null) > 0;
	}
}
