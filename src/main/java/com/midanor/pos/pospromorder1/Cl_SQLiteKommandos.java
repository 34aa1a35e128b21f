/*
 * Runs the app's reads and writes against the local SQLite file FromAccessDB.db. The data covered
 * is configuration pairs, table layouts and levels, open table records, customers, staff,
 * articles, categories, happy-hour discounts, order lines in TBL_TEMP, add-ons, side dishes, tax
 * rates and payment types. Every public query method follows one cycle: build a new
 * Cl_DbOpenHelper, open the database into the shared fields, run one or a few statements, copy
 * cursor rows into Cl_DB_AllKlassen inner-class objects, then call closemydb. Because each call
 * overwrites those fields, closemydb closes the helper of the most recent open, so calls on one
 * instance must not overlap. Writes first look for an existing row and then choose insert or
 * update, taking new IDs as the current MAX(ID) plus one.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

public class Cl_SQLiteKommandos {

    /**
     * Handle returned by the most recent openDataBase call. Every query method replaces it, and
     * closemydb tests it before closing.
     */
    SQLiteDatabase database;
    /**
     * Helper of the most recent query method. The constructor uses a local helper instead, so this
     * stays null until the first query method runs.
     */
    Cl_DbOpenHelper dbOpenHelper;
    /**
     * Context handed to every new Cl_DbOpenHelper; it is set once in the constructor from the
     * given Activity.
     */
    Context activity;
    int spur=0;

    /**
     * Stores the activity as context and checks the database file once through verifyDataBase
     * before any query runs.
     */
    public Cl_SQLiteKommandos(Activity activity, String demoVersion, String personalid)
    {

        this.activity = activity;
        // This local variable shadows the field. It exists only to run verifyDataBase at
        // construction and is not kept, so the field stays null afterwards.
        Cl_DbOpenHelper dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        dbOpenHelper.verifyDataBase();
        if (!demoVersion.equals("0")){ // -testversion aktiv
            return;
        }
    }

    /**
     * Reads every setting/value pair into a table keyed by setting, and a duplicate setting keeps
     * the value of the last row read. ifnull keeps NULL columns out of the Hashtable, which
     * rejects null keys and values. The method returns null, not an empty table, when creating the
     * helper, opening the database or running the query throws, so callers have to handle null.
     */
    public Hashtable<String, String> getTBL_CONFIG() {
        try{
            dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
            Hashtable<String,String> ht = new Hashtable<String, String>();
            database = dbOpenHelper.openDataBase();
            String q1=""
                    		+"SELECT ifnull(setting,''),ifnull(value,'')"
                    		+ " FROM TBL_CONFIG"
                    		;
            Cursor cursor = database.rawQuery(q1, null);
            while (cursor.moveToNext()) {
                // A row that fails to convert is skipped, and the loop continues with the next
                // row.
                try{
                    // Inner classes of Cl_DB_AllKlassen need an enclosing instance, so a fresh
                    // outer object is built for each row.
                    Cl_DB_AllKlassen.TBL_CONFIG conf = new Cl_DB_AllKlassen().new TBL_CONFIG();
                    conf.setSetting(cursor.getString(0));
                    conf.setValue(cursor.getString(1));
                    ht.put(conf.getSetting(),conf.getValue());
                }
                catch (Exception ex){
                }
            }
            cursor.close();
            closemydb();
            return ht;

        }
        catch (Exception ex){
            ex.getMessage();
        }
        return null;
    }

    /**
     * Upserts one setting: a select on setting decides between updating the stored value and
     * inserting a new pair. If the name is already stored, the statement becomes update TBL_CONFIG
     * set value=? where setting=? with args [value, name]. Otherwise it is an insert with args
     * [name, value]; the two branches order their arguments to match their own placeholders.
     */
    public void updateTBL_CONFIG(String name, String value) {
        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        database = dbOpenHelper.openDataBase();
        String q1=""
                +"SELECT ifnull(setting,''),ifnull(value,'')";
        q1=q1+" FROM TBL_CONFIG";
        q1=q1+" where setting=?";
        Cursor cursor = database.rawQuery(q1, new String[]{String.valueOf(name)});
        Object[] args = null;
        if (cursor.moveToFirst()){ // ist vorhanden
            try{
                q1=" update TBL_CONFIG set value=?";
                q1=q1+" where setting=?";
                args = new Object[]{String.valueOf(value), String.valueOf(name)};
            }
            catch (Exception ex){
            }
        }
        else{ // ist nicht vorhanden
            q1="insert "
                    +" into TBL_CONFIG (setting,value)";
            q1=q1+ " VALUES (?,?)";
            args = new Object[]{String.valueOf(name), String.valueOf(value)};
        }
        // Runs the statement the branch chose. If the setting occurs in several rows, the update
        // changes all of them.
        database.execSQL(q1, args);
        cursor.close();
        closemydb();

    }

    /**
     * Loads table-number/name pairs keyed by t_Nr, so a duplicate number keeps the last row read.
     * There is no outer try here, so a failure to open or query reaches the caller.
     */
    public Hashtable<Long,Cl_DB_AllKlassen.TBL_TISCH_SETTINGS> getTBL_TISCH_Settings() {
        Cursor cursor1;

        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        Hashtable<Long,Cl_DB_AllKlassen.TBL_TISCH_SETTINGS> ht = new Hashtable<Long, Cl_DB_AllKlassen.TBL_TISCH_SETTINGS>();
        database = dbOpenHelper.openDataBase();
        String q1=""
                +"SELECT ifnull(t_Nr,0),ifnull(t_name,'')";
        q1=q1+" FROM TBL_TISCH_SETTINGS";
        cursor1 = database.rawQuery(q1, null);
        while (cursor1.moveToNext()) {
            try{
                Cl_DB_AllKlassen.TBL_TISCH_SETTINGS conf = new Cl_DB_AllKlassen().new TBL_TISCH_SETTINGS();
                conf.setT_Nr(cursor1.getInt(0));
                conf.setT_name(cursor1.getString(1));
                ht.put(conf.getT_Nr(),conf);
            }
            catch (Exception ex){
                ex.toString();
            }
        }
        cursor1.close();
        closemydb();

        return ht;
    }
    /**
     * Returns open table records filtered by any mix of bill number, level and register ID. Each
     * filter is skipped when its argument is null or empty, and with all three empty the whole
     * table is returned. Results are keyed by TischNr, so two records with the same table number
     * collapse into the last one read.
     */
    public Hashtable<Long,Cl_DB_AllKlassen.TBL_TISCHE> getNrTBL_TISCHE(String bonNr,String ebeneID,String kassenID) {
        Cursor cursor;
        boolean flagAnd=false;

        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        Hashtable<Long,Cl_DB_AllKlassen.TBL_TISCHE> ht = new Hashtable<Long, Cl_DB_AllKlassen.TBL_TISCHE>();
        database = dbOpenHelper.openDataBase();
        String q1=""
                +"SELECT ID,ifnull(EbeneID,0),ifnull(TischNr,0),ifnull(PersonalID,0),ifnull(BonNr,0)";
        // NULL timestamps come back as the fixed text 0001-01-01 00:00:00, so the date setters
        // never receive null.
        q1=q1+" ,ifnull(ReservVon,'0001-01-01 00:00:00'),ifnull(ReservBis,'0001-01-01 00:00:00')";
        q1=q1+" ,ifnull(ReservName,''),ifnull(Datum,'0001-01-01 00:00:00'),ifnull(ReservKID,'')";
        q1=q1+",ifnull(settMode,0),ifnull(aktive,0),ifnull(KundenNr,0),ifnull(KundenRabatt,0),ifnull(TischAlias,0),ifnull(KassenID,0)";
        q1=q1+" FROM TBL_TISCHE";
        // WHERE is added only when at least one filter is present; flagAnd then puts AND between
        // the conditions that follow. Example: bonNr "12", ebeneID "" and kassenID "3" give "WHERE
        // BonNr=? AND  KassenID=?" with args [12, 3].
        if (((bonNr!=null)&&(bonNr.length()>0))||((ebeneID!=null)&&(ebeneID.length()>0))||((kassenID!=null)&&(kassenID.length()>0))){
            q1=q1+" WHERE ";
        }
        // Arguments are collected in the same order as their placeholders are appended, which
        // rawQuery needs for positional binding.
        ArrayList<String> args = new ArrayList<String>();
        if ((bonNr!=null)&&(bonNr.length()>0)){
            q1=q1+" BonNr=?";
            args.add(bonNr);
            flagAnd=true;
        }
        if ((ebeneID!=null)&&(ebeneID.length()>0)){
            if (flagAnd) {q1=q1+" AND ";}
            q1=q1+" EbeneID=?";
            args.add(ebeneID);
            flagAnd=true;
        }
        if ((kassenID!=null)&&(kassenID.length()>0)){
            if (flagAnd) {q1=q1+" AND ";}
            q1=q1+" KassenID=?";
            args.add(kassenID);
        }
        cursor = database.rawQuery(q1, args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            try{
                Cl_DB_AllKlassen.TBL_TISCHE tbl_tische = new Cl_DB_AllKlassen().new TBL_TISCHE();
                tbl_tische.setID(cursor.getInt(0));
                tbl_tische.setEbeneID(cursor.getInt(1));
                tbl_tische.setTischNr(cursor.getInt(2));
                tbl_tische.setPersonalID(cursor.getInt(3));
                tbl_tische.setBonNr(cursor.getInt(4));
                tbl_tische.setReservVon(cursor.getString(5));
                tbl_tische.setReservBis(cursor.getString(6));
                tbl_tische.setReservName(cursor.getString(7));
                tbl_tische.setDatum(cursor.getString(8));
                tbl_tische.setReservKID(cursor.getString(9));
                tbl_tische.setsettMode(cursor.getInt(10));
                tbl_tische.setAktive(cursor.getInt(11));
                tbl_tische.setKundenNr(cursor.getInt(12));
                tbl_tische.setKundenRabatt(cursor.getDouble(13));
                tbl_tische.setTischAlias(cursor.getInt(14));
                tbl_tische.setKassenID(cursor.getInt(15));
                ht.put(tbl_tische.getTischNr(),tbl_tische);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        cursor.close();
        closemydb();
        return ht;
    }
    /**
     * Lists customers: all of them when query is null or empty, otherwise those whose number, name
     * or card contains the query anywhere. Rows come in SQLite's order, since there is no ORDER
     * BY.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> getTBL_KUNDEN(String query) {
        Cursor cursor;

        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> kunden = new ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN>();
        database = dbOpenHelper.openDataBase();
        String q1=""
                +"SELECT ID,ifnull(Knummer,''),ifnull(KFirma,''),ifnull(KName,'')";
                q1=q1+" ,ifnull(KStrasse,'')";
                q1=q1+" ,ifnull(KPLZ,''),ifnull(KOrt,'')";
                q1=q1+" ,ifnull(KKarte,''),ifnull(KRabatt,0),ifnull(KComment,'')";
                q1=q1+",ifnull(KDatum,'0001-01-01 00:00:00'),ifnull(KGeburtstag,'0001-01-01 00:00:00'),ifnull(oKID,0)";
                q1=q1+" FROM TBL_KUNDEN";
        String[] args = null;
        if ((query!=null)&&(query.length()>0)){
            q1=q1+" WHERE KNummer like ?"+" or KName like ? or KKarte like ?";
            // The query is wrapped in % on both sides and bound three times, once per LIKE.
            // Example: "12" becomes %12% and matches KNummer "A123" as well as card "5120".
            String pattern = "%"+query+"%";
            args = new String[]{pattern, pattern, pattern};
        }
        cursor = database.rawQuery(q1, args);
        while (cursor.moveToNext()) {
            try{
                Cl_DB_AllKlassen.TBL_KUNDEN tbl_kunden = new Cl_DB_AllKlassen().new TBL_KUNDEN();
                tbl_kunden.setID(cursor.getInt(0));
                tbl_kunden.setKnummer(cursor.getString(1));
                tbl_kunden.setKFirma(cursor.getString(2));
                tbl_kunden.setKName(cursor.getString(3));
                tbl_kunden.setKStrasse(cursor.getString(4));
                tbl_kunden.setKPLZ(cursor.getString(5));
                tbl_kunden.setKOrt(cursor.getString(6));
                tbl_kunden.setKKarte(cursor.getString(7));
                tbl_kunden.setKRabatt(cursor.getDouble(8));
                tbl_kunden.setKComment(cursor.getString(9));
                tbl_kunden.setKDatum(cursor.getString(10));
                tbl_kunden.setKGeburtstag(cursor.getString(11));
                tbl_kunden.setoKID(cursor.getInt(12));
                kunden.add(tbl_kunden);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        cursor.close();
        closemydb();
        return kunden;
    }

    /**
     * Saves a customer keyed by Knummer. When no row has that number, a new row is inserted with
     * ID and oKID both set to MAX(ID)+1, and both values are also written back into the passed
     * object. Otherwise the existing row's fields are overwritten. Example: highest ID 57 and an
     * unknown Knummer store the customer with ID 58 and oKID 58.
     */
    public void updateTBL_KUNDEN(Cl_DB_AllKlassen.TBL_KUNDEN tbl_kunden) {
        Cursor cursor;
        String q1;
        Object[] args;
        long okid;
        try{
            dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
            database = dbOpenHelper.openDataBase();
            q1=""
                    +"SELECT ID ";
            q1=q1+" FROM TBL_KUNDEN";
            q1=q1+" WHERE Knummer=?";
            cursor = database.rawQuery(q1, new String[]{String.valueOf(tbl_kunden.getKnummer())});
            // moveToFirst returns false on an empty result, so neu is true when the number is not
            // yet stored. The cursor is closed before the variable is reused for the next query.
            boolean neu = !cursor.moveToFirst();
            cursor.close();
            if (neu){ 	// neuer Datensatz
                q1 = " select MAX(ID) FROM TBL_KUNDEN";
                cursor = database.rawQuery(q1, null);
                cursor.moveToFirst();
                okid=cursor.getInt(0)+1;
                cursor.close();
                tbl_kunden.setID(okid);
                tbl_kunden.setoKID(okid);
                q1="insert  into TBL_KUNDEN (ID,Knummer,KFirma,KName,KStrasse";
                q1=q1+",KPLZ,Kort";
                q1=q1+",KKarte,KRabatt,KComment";
                q1=q1+",KDatum,KGeburtstag,oKID)";
                q1=q1+" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // The discount is converted with toString, so a null discount throws here and the
                // catch skips the insert. The update branch converts it with String.valueOf
                // instead.
                args = new Object[]{String.valueOf(tbl_kunden.getID())
                        ,String.valueOf(tbl_kunden.getKnummer())
                        ,String.valueOf(tbl_kunden.getKFirma())
                        ,String.valueOf(tbl_kunden.getKName())
                        ,String.valueOf(tbl_kunden.getKStrasse())
                        ,String.valueOf(tbl_kunden.getKPLZ())
                        ,String.valueOf(tbl_kunden.getKOrt())
                        ,String.valueOf(tbl_kunden.getKKarte())
                        ,tbl_kunden.getKRabatt().toString()
                        ,String.valueOf(tbl_kunden.getKComment())
                        ,String.valueOf(tbl_kunden.getKDatum())
                        ,String.valueOf(tbl_kunden.getKGeburtstag())
                        ,String.valueOf(tbl_kunden.getoKID())};
            }
            else{ // update Datensatz
                // The update leaves oKID alone and matches on KNummer, so this method never
                // changes a stored customer number. ID is overwritten with whatever the object
                // holds.
                q1="update  TBL_KUNDEN set ID=?,";
                q1 = q1+"KFirma=?,";
                q1 = q1+"KName=?,";
                q1 = q1+"KStrasse=?,";
                q1 = q1+"KPLZ=?,";
                q1 = q1+"KOrt=?,";
                q1 = q1+"KKarte=?,";
                q1 = q1+"KRabatt=?,";
                q1 = q1+"KComment=?,";
                q1 = q1+"KDatum=?,";
                q1 = q1+"KGeburtstag=?";
                q1=q1+" WHERE KNummer=?";
                args = new Object[]{String.valueOf(tbl_kunden.getID())
                        ,String.valueOf(tbl_kunden.getKFirma())
                        ,String.valueOf(tbl_kunden.getKName())
                        ,String.valueOf(tbl_kunden.getKStrasse())
                        ,String.valueOf(tbl_kunden.getKPLZ())
                        ,String.valueOf(tbl_kunden.getKOrt())
                        ,String.valueOf(tbl_kunden.getKKarte())
                        ,String.valueOf(tbl_kunden.getKRabatt())
                        ,String.valueOf(tbl_kunden.getKComment())
                        ,String.valueOf(tbl_kunden.getKDatum())
                        ,String.valueOf(tbl_kunden.getKGeburtstag())
                        ,String.valueOf(tbl_kunden.getKnummer())};

            }
            database.execSQL(q1, args);

        }
        catch(Exception ex){
            // Any failure is printed and dropped; closemydb below runs on every path.
            ex.printStackTrace();
        }
        closemydb();
    }

    /**
     * Returns the highest Knummer converted by getInt, or 0 when reading it throws.
     */
    public int getMaxKNummer_TBL_KUNDEN() {
        Cursor cursor;
        int knummer = 0;


        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        database = dbOpenHelper.openDataBase();
        String q1=""
                +"SELECT MAX(Knummer)";
        q1=q1+" FROM TBL_KUNDEN";
        cursor = database.rawQuery(q1, null);
        // An aggregate without GROUP BY always yields exactly one row, so moveToFirst succeeds
        // even on an empty table.
        cursor.moveToFirst();
        try{
            knummer=cursor.getInt(0);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        cursor.close();
        closemydb();
        return knummer;
    }

    /**
     * Stores the state of an open table record identified by BonNr together with KassenID. With
     * aktive 0 the record is deleted. Otherwise Datum is stamped with the current time and the
     * record is either inserted with ID MAX(ID)+1 or updated in place.
     */
    public void updateTBL_TISCHE(Cl_DB_AllKlassen.TBL_TISCHE tbl_tische) {
        Cursor cursor;
        String q1=null;
        Object[] args = null;
        int maxid;
        try{
            dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
            database = dbOpenHelper.openDataBase();


            if (tbl_tische.getAktive()==0){ // wenn status rücknahme dann DB -Tisch loeschen
                // BonNr and KassenID form the same key that the insert/update lookup below uses.
                q1 = "DELETE FROM TBL_TISCHE WHERE BonNr=? and KassenID=?";
                args = new Object[]{String.valueOf(tbl_tische.getBonNr()), String.valueOf(tbl_tische.getKassenID())};
                database.execSQL(q1, args);
            }
            else{
				// MAX(ID) is read before the existence check so the insert branch has it ready.
				// Any failure falls back to 0, which gives the new record ID 1; a current maximum
				// of 9 gives ID 10.
				maxid=0;
				try{
					String q = " select MAX(ID) FROM TBL_TISCHE";
					cursor = database.rawQuery(q, null);
					cursor.moveToFirst();
					maxid=cursor.getInt(0);
					cursor.close();
				}
				catch(Exception ex){
					maxid=0;
				}
                // The timestamp uses the yyyy-MM-dd HH:mm:ss layout that the readers' 0001-01-01
                // 00:00:00 default also follows. It is written into the object, so the caller sees
                // the value that was stored.
                SimpleDateFormat postFormater = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String aktuelldate = postFormater.format(Calendar.getInstance().getTime());
                tbl_tische.setDatum(aktuelldate);
                q1=""
                        +"SELECT ID ";
                q1=q1+" FROM TBL_TISCHE";
                q1=q1+" WHERE BonNr=? and KassenID=?";
                cursor = database.rawQuery(q1, new String[]{String.valueOf(tbl_tische.getBonNr()), String.valueOf(tbl_tische.getKassenID())});
                boolean neu = !cursor.moveToFirst();
                cursor.close();
                if (neu){ // neuer Tisch
                    tbl_tische.setID(maxid+1);
					q1="insert  into TBL_TISCHE (ID,EbeneID,TischNr,PersonalID,BonNr";
                    q1=q1+",ReservVon,ReservBis";
                    q1=q1+",ReservName,Datum,ReservKID";
                    q1=q1+",settMode,aktive,KundenNr,KundenRabatt,TischAlias,KassenID)";
                    q1=q1+" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    args = new Object[]{String.valueOf(tbl_tische.getID())
                            ,String.valueOf(tbl_tische.getEbeneID())
                            ,String.valueOf(tbl_tische.getTischNr())
                            ,String.valueOf(tbl_tische.getPersonalID())
                            ,String.valueOf(tbl_tische.getBonNr())
                            ,String.valueOf(tbl_tische.getReservVon())
                            ,String.valueOf(tbl_tische.getReservBis())
                            ,String.valueOf(tbl_tische.getReservName())
                            ,String.valueOf(tbl_tische.getDatum())
                            ,String.valueOf(tbl_tische.getReservKID())
                            ,String.valueOf(tbl_tische.getsettMode())
                            ,String.valueOf(tbl_tische.getAktive())
                            ,String.valueOf(tbl_tische.getKundenNr())
                            ,String.valueOf(tbl_tische.getKundenRabatt())
                            ,String.valueOf(tbl_tische.getTischAlias())
                            ,String.valueOf(tbl_tische.getKassenID())};
                }
                else{ // update Tisch
                    q1="update  TBL_TISCHE set ID=?,";
                    q1 = q1+"EbeneID=?,";
                    q1 = q1+"TischNr=?,";
                    q1 = q1+"PersonalID=?,";
                    q1 = q1+"ReservVon=?,";
                    q1 = q1+"ReservBis=?,";
                    q1 = q1+"ReservName=?,";
                    q1 = q1+"Datum=?,";
                    q1 = q1+"ReservKID=?,";
                    q1 = q1+"settMode=?,";
                    q1 = q1+"aktive=?,";
                    q1 = q1+"KundenNr=?,";
                    q1 = q1+"KundenRabatt=?,";
                    q1 = q1+"TischAlias=?";
                    // BonNr and KassenID appear only in the WHERE clause, so an update never moves
                    // a record to another bill or register. ID is rewritten from the object.
                    q1 = q1 + " WHERE BonNr=? and KassenID=?";
                    args = new Object[]{String.valueOf(tbl_tische.getID())
                            ,String.valueOf(tbl_tische.getEbeneID())
                            ,String.valueOf(tbl_tische.getTischNr())
                            ,String.valueOf(tbl_tische.getPersonalID())
                            ,String.valueOf(tbl_tische.getReservVon())
                            ,String.valueOf(tbl_tische.getReservBis())
                            ,String.valueOf(tbl_tische.getReservName())
                            ,String.valueOf(tbl_tische.getDatum())
                            ,String.valueOf(tbl_tische.getReservKID())
                            ,String.valueOf(tbl_tische.getsettMode())
                            ,String.valueOf(tbl_tische.getAktive())
                            ,String.valueOf(tbl_tische.getKundenNr())
                            ,String.valueOf(tbl_tische.getKundenRabatt())
                            ,String.valueOf(tbl_tische.getTischAlias())
                            ,String.valueOf(tbl_tische.getBonNr())
                            ,String.valueOf(tbl_tische.getKassenID())};
                }
            }
            // Runs the statement held in q1 with the argument array built for it.
            database.execSQL(q1, args);

        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        closemydb();
    }
    /**
     * Inserts a table record for the given BonNr and KassenID only if none exists yet, using
     * MAX(ID)+1 as its ID; an existing record is left untouched. Datum is stamped on the passed
     * object before the check, so it changes even when nothing is written.
     */
    public void umbuchenTBL_TISCHE(Cl_DB_AllKlassen.TBL_TISCHE tbl_tische) {
        Cursor cursor;
        String q1;
        int maxid;
        try{
            SimpleDateFormat postFormater = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String aktuelldate = postFormater.format(Calendar.getInstance().getTime());
            tbl_tische.setDatum(aktuelldate);

            dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
            database = dbOpenHelper.openDataBase();

            q1=""
                    +"SELECT ID ";
            q1=q1+" FROM TBL_TISCHE";
            q1=q1+" WHERE BonNr=? and KassenID=?";
            cursor = database.rawQuery(q1, new String[]{String.valueOf(tbl_tische.getBonNr()), String.valueOf(tbl_tische.getKassenID())});
            // The same bill/register lookup as in updateTBL_TISCHE decides whether anything is
            // written at all.
            boolean neu = !cursor.moveToFirst();
            cursor.close();
            if (neu){ // neuer Tisch
				maxid=0;
				try{
					String q = " select MAX(ID) FROM TBL_TISCHE";
					cursor = database.rawQuery(q, null);
					cursor.moveToFirst();
					maxid=cursor.getInt(0);
					cursor.close();
				}
				catch(Exception ex){
					maxid=0;
				}
                tbl_tische.setID(maxid+1);
                q1="insert  into TBL_TISCHE (ID,EbeneID,TischNr,PersonalID,BonNr";
                q1=q1+",ReservVon,ReservBis";
                q1=q1+",ReservName,Datum,ReservKID";
                q1=q1+",settMode,aktive,KundenNr,KundenRabatt,TischAlias,KassenID)";
                q1=q1+" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                Object[] args = new Object[]{String.valueOf(tbl_tische.getID())
                        ,String.valueOf(tbl_tische.getEbeneID())
                        ,String.valueOf(tbl_tische.getTischNr())
                        ,String.valueOf(tbl_tische.getPersonalID())
                        ,String.valueOf(tbl_tische.getBonNr())
                        ,String.valueOf(tbl_tische.getReservVon())
                        ,String.valueOf(tbl_tische.getReservBis())
                        ,String.valueOf(tbl_tische.getReservName())
                        ,String.valueOf(tbl_tische.getDatum())
                        ,String.valueOf(tbl_tische.getReservKID())
                        ,String.valueOf(tbl_tische.getsettMode())
                        ,String.valueOf(tbl_tische.getAktive())
                        ,String.valueOf(tbl_tische.getKundenNr())
                        ,String.valueOf(tbl_tische.getKundenRabatt())
                        ,String.valueOf(tbl_tische.getTischAlias())
                        ,String.valueOf(tbl_tische.getKassenID())};
                database.execSQL(q1, args);
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        closemydb();
    }

    /**
     * Looks up the staff member whose Password equals the given text and copies ID, login and two
     * user settings from the first match. With no match, the cursor stays before the first row and
     * getLong throws. The catch then returns the Kellner object without any of these setters
     * having been called.
     */
    public  Cl_DB_AllKlassen.Kellner getTBLPersonalKellner(String password){
        Cursor cursor;

        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        Cl_DB_AllKlassen.Kellner kellner = new Cl_DB_AllKlassen().new Kellner();
        database = dbOpenHelper.openDataBase();
        String q1=""
                +"SELECT ifnull(PersonalID,0),ifnull(Login,''),ifnull(UserSetting10,0),ifnull(UserSetting11,0)";
                q1=q1+" FROM TBL_PERSONAL"
               +" where Password=?";
        cursor = database.rawQuery(q1, new String[]{String.valueOf(password)});
        cursor.moveToFirst();
        try {
            kellner.setPersonalID(cursor.getLong(0));
            kellner.setKellnerName(cursor.getString(1));
            kellner.setUserSetting10(cursor.getLong(2));
            kellner.setUserSetting11(cursor.getLong(3));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        closemydb();
        return kellner;
    }
    /**
     * Lists table levels ordered by E_SORT: filtered to E_OID when oid is non-empty, unfiltered
     * when it is empty. oid must not be null, because its length is read without a check.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_TISCH_EBENE> getTBL_TISCH_EBENE(String oid,String personalID)
    {
        Cursor cursor;

        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        ArrayList<Cl_DB_AllKlassen.TBL_TISCH_EBENE> ebene = new ArrayList<Cl_DB_AllKlassen.TBL_TISCH_EBENE>();
        database = dbOpenHelper.openDataBase();
        String q1 
				=  "SELECT ifnull(E_ID,0),ifnull(E_NAME,''),ifnull(E_FARBE,''),ifnull(E_TAXMODE,0),";
		q1=q1+" ifnull(E_MODE,0),ifnull(E_TEXT,''),ifnull(E_OID,0)";
		q1=q1+" FROM TBL_TISCH_EBENE ";

		if (oid.length()>0) {
            q1 = q1 + " where E_OID=?";
        }
		q1=q1+" ORDER BY E_SORT";
		// The argument array uses the same test as the WHERE clause, so the number of placeholders
		// and bound values always agree.
		cursor = database.rawQuery(q1, oid.length()>0 ? new String[]{oid} : null);
        while (cursor.moveToNext()) {

            Cl_DB_AllKlassen.TBL_TISCH_EBENE e = new Cl_DB_AllKlassen().new TBL_TISCH_EBENE();
            try {
                e.setE_ID(cursor.getInt(0));
                e.setE_NAME(cursor.getString(1));
                e.setE_FARBE(cursor.getString(2));
                e.setE_TAXMODE(cursor.getInt(3));
                e.setE_MODE(cursor.getInt(4));
                e.setE_TEXT(cursor.getString(5));
                e.setE_OID(cursor.getInt(6));
                ebene.add(e);
            }
            catch (Exception ex){
            }
        }
        cursor.close();
        closemydb();
        return ebene;
    }
    /**
     * Lists the detail rows whose E_ID equals oid. ED_OID is not a bound value but text appended
     * after ORDER BY, so it has to name a column or expression of TBL_EBENE_DETAILS. When it is
     * empty, rows come in unspecified order.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_EBENE_DETAILS> getTBL_EBENE_Details(String oid,String ED_OID)
    {
        Cursor cursor;

        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        ArrayList<Cl_DB_AllKlassen.TBL_EBENE_DETAILS> ebene = new ArrayList<Cl_DB_AllKlassen.TBL_EBENE_DETAILS>();
        database = dbOpenHelper.openDataBase();
        String q1
                =  "SELECT ifnull(E_ID,0),ifnull(ED_TEXT,''),ifnull(ED_NAME,''),ifnull(ED_FARBE,''),ifnull(ED_OID,0),";
        q1=q1+" ifnull(ED_ID,0)";
        q1=q1+" FROM TBL_EBENE_DETAILS ";
        q1=q1+" WHERE E_ID = ?";
        if(ED_OID.length() > 0){
            q1 = q1+" ORDER BY "+ED_OID;
        }
        // Only the E_ID placeholder is bound here; the sort text is already part of the statement.
        cursor = database.rawQuery(q1, new String[]{String.valueOf(oid)});
        while (cursor.moveToNext()) {

            Cl_DB_AllKlassen.TBL_EBENE_DETAILS e = new Cl_DB_AllKlassen().new TBL_EBENE_DETAILS();
            try {
                e.setE_ID(cursor.getInt(0));
                e.setED_TEXT(cursor.getString(1));
                e.setED_NAME(cursor.getString(2));
                e.setED_FARBE(cursor.getString(3));
                e.setED_OID(cursor.getInt(4));
                e.setED_ID(cursor.getInt(5));
                ebene.add(e);
            }
            catch (Exception ex){
            }
        }
        cursor.close();
        closemydb();
        return ebene;
    }
	/**
	 * Returns articles ordered by SortID, filtered by category, by oID or by PLU. None of the
	 * three arguments may be null, since their lengths are read directly.
	 */
	public ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> getTBL_ARTIKEL(String group,String aID, String plu) {
        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> artikel = new ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL>();
        database = dbOpenHelper.openDataBase();
        String q1=""
                +"SELECT ID,ifnull(PLU,''),ifnull(PriceHH,0),ifnull(ProdName,''),ifnull(CatID,0)";
                q1=q1+" ,ifnull(Price,0),ifnull(ProdTaxID,0),ifnull(ProdTax,0),ifnull(ProdColor,'')";
                q1=q1+" ,ifnull(SortID,0),ifnull(Beilage,'0'),ifnull(bestand,0),ifnull(TaxMode,0)";
                q1=q1+" ,ifnull(ProdTax2,0),ifnull(oID,0),ifnull(aktiv_update,0)";

                q1=q1+" FROM TBL_ARTIKEL ";
        String[] args = null;
        // A filter applies only when its argument is the single non-empty one. Any other mix,
        // including all three empty or two set, adds no WHERE and returns every article. Example:
        // group "5" with aID and plu empty gives WHERE CatID = ? bound to 5, while group "5" plus
        // plu "100" returns all articles.
        if ((aID.length() == 0)&&(group.length()>0)&&(plu.length()==0)) {
            q1 = q1 + " WHERE CatID = ?";
            args = new String[]{group};
        }
        else
        {
            if ((aID.length() > 0)&&(group.length()==0)&&(plu.length()==0)){
                q1 = q1 + " WHERE oID = ?";
                args = new String[]{aID};
            }
            else
            {
                if ((aID.length() == 0)&&(group.length()==0)&&(plu.length()>0)){
                    q1 = q1 + " WHERE PLU = ?";
                    args = new String[]{plu};
                }
            }
        }
        q1=q1+" ORDER BY SortID";
        Cursor cursor = database.rawQuery(q1, args);
        while (cursor.moveToNext()) {
            Cl_DB_AllKlassen.TBL_ARTIKEL art = new Cl_DB_AllKlassen().new TBL_ARTIKEL();
            try{
                art.setID(cursor.getInt(0));
                art.setPLU(cursor.getString(1));
                art.setPriceHH(cursor.getDouble(2));
                art.setProdName(cursor.getString(3));
                art.setCatID(cursor.getInt(4));
                art.setPrice(cursor.getDouble(5));
                art.setProdTaxID(cursor.getInt(6));
                art.setProdTax(cursor.getDouble(7));
                art.setProdColor(cursor.getString(8));
                art.setSortID(cursor.getInt(9));
                // Beilage is read as an int, and any value above 0 counts as true. NULL became '0'
                // in the query and so maps to false.
                art.setBeilage(cursor.getInt(10)>0);
                art.setBestand(cursor.getDouble(11));
                art.setTaxMode(cursor.getInt(12));
                art.setProdTax2(cursor.getDouble(13));
                art.setOID(cursor.getInt(14));
                art.setAktiv_Update(cursor.getInt(15));
                artikel.add(art);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
        cursor.close();
        closemydb();
        return artikel;
    }
    
	/**
	 * Runs the same query as getTBL_Kategorien but keys the result by category ID for lookup. The
	 * Hashtable drops the [Index] ordering the SQL applies, and a duplicate ID keeps the last row.
	 */
	public Hashtable<Long,Cl_DB_AllKlassen.TBL_KATEGORIEN> getHash_TBL_Kategorien(String mode){
		dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
		Hashtable<Long,Cl_DB_AllKlassen.TBL_KATEGORIEN> kat = new Hashtable<Long, Cl_DB_AllKlassen.TBL_KATEGORIEN>();
		database = dbOpenHelper.openDataBase();
		String q1=""
                +"SELECT ifnull(ID,0),ifnull(Catname,''),ifnull(Catcolor,''),ifnull([Index],0),ifnull(Mode,0) ";
                q1=q1+" FROM TBL_KATEGORIEN ";
		if (mode.length()>0) {
			q1 = q1 + " where Mode=?";
		}
		q1=q1+" ORDER BY [Index]";
		Cursor cursor = database.rawQuery(q1, mode.length()>0 ? new String[]{mode} : null);
        while (cursor.moveToNext()) {
            Cl_DB_AllKlassen.TBL_KATEGORIEN kt = new Cl_DB_AllKlassen().new TBL_KATEGORIEN();
            try{
                kt.setID(cursor.getInt(0));
                kt.setCatname(cursor.getString(1));
                kt.setCatcolor(cursor.getString(2));
                kt.setIndex(cursor.getInt(3));
                kt.setMode(cursor.getInt(4));
                kat.put(kt.getID(), kt);
            }
            catch (Exception ex){
            }
        }
        cursor.close();
 		closemydb();
		return kat;
	}

	/**
	 * List form of the category query: it keeps every row in [Index] order, limited to one Mode
	 * when mode is non-empty.
	 */
	public ArrayList<Cl_DB_AllKlassen.TBL_KATEGORIEN> getTBL_Kategorien(String mode){
		dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
		ArrayList<Cl_DB_AllKlassen.TBL_KATEGORIEN> kat = new ArrayList<Cl_DB_AllKlassen.TBL_KATEGORIEN>();
		database = dbOpenHelper.openDataBase();
		String q1=""
                +"SELECT ifnull(ID,0),ifnull(Catname,''),ifnull(Catcolor,''),ifnull([Index],0),ifnull(Mode,0) ";
                q1=q1+" FROM TBL_KATEGORIEN ";
		if (mode.length()>0) {
			q1 = q1 + " where Mode=?";
		}
		q1=q1+" ORDER BY [Index]";
		Cursor cursor = database.rawQuery(q1, mode.length()>0 ? new String[]{mode} : null);
        while (cursor.moveToNext()) {
            Cl_DB_AllKlassen.TBL_KATEGORIEN kt = new Cl_DB_AllKlassen().new TBL_KATEGORIEN();
            try{
                kt.setID(cursor.getInt(0));
                kt.setCatname(cursor.getString(1));
                kt.setCatcolor(cursor.getString(2));
                kt.setIndex(cursor.getInt(3));
                kt.setMode(cursor.getInt(4));
                kat.add(kt);
            }
            catch (Exception ex){
            }
        }
        cursor.close();
 		closemydb();
		return kat;
	}

	/**
	 * Lists the happy-hour windows for one category and weekday, ordered by ID. CatID is not
	 * selected from the table; each entry takes it from group, parsed as a long.
	 */
	public ArrayList<Cl_DB_AllKlassen.TBL_HAPPYHOUR> getTBL_HAPPYHOUR(String group,String wochentag) {
        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        ArrayList<Cl_DB_AllKlassen.TBL_HAPPYHOUR> happy = new ArrayList<Cl_DB_AllKlassen.TBL_HAPPYHOUR>();
        database = dbOpenHelper.openDataBase();
        String q1
                =  "SELECT ifnull(ID,0),ifnull(Wochentag,0),ifnull(Zeitvon,'0001-01-01 00:00:00'),ifnull(Zeitbis,'0001-01-01 00:00:00'),ifnull(Rabatt,0) ";
        q1=q1+" FROM TBL_HAPPYHOUR where CatID=? and Wochentag=?";
        q1=q1+" ORDER BY [ID]";
        Cursor cursor = database.rawQuery(q1, new String[]{String.valueOf(group), String.valueOf(wochentag)});
        while (cursor.moveToNext()) {
            Cl_DB_AllKlassen.TBL_HAPPYHOUR hh = new Cl_DB_AllKlassen().new TBL_HAPPYHOUR();
            try{
                hh.setID(cursor.getInt(0));
                hh.setWochentag(cursor.getInt(1));
                // If group is not a number, parseLong throws inside the per-row try, so every row
                // is skipped and the list comes back empty.
                hh.setCatID(Long.parseLong(group));
                hh.setZeitVon(cursor.getString(2));
                hh.setZeitBis(cursor.getString(3));
                hh.setRabatt(cursor.getDouble(4));
                happy.add(hh);
            }
            catch (Exception ex){
            }
        }
        cursor.close();
        closemydb();
        return happy;
    }

    /**
     * Reads order lines sorted by course, then seat, then time. It selects them by bill, by
     * terminal, or not at all, depending on terminalID and the table passed in.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_TEMP> getTBL_TEMP(Cl_DB_AllKlassen.Tisch tisch, String terminalID) {

        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        ArrayList<Cl_DB_AllKlassen.TBL_TEMP> artikel = new ArrayList<Cl_DB_AllKlassen.TBL_TEMP>();
        database = dbOpenHelper.openDataBase();
		
		String q1=""
        		+"SELECT ifnull(ID,0),ifnull(tpProdID,0),ifnull(tpPLU,''),ifnull(tpKellnerID,0),ifnull(tpProdName,''),";
		q1=q1+" ifnull(tpProdPrice,0),ifnull(tpProdTax,0),ifnull(tpProdVol,0),ifnull(tpDate,'0001-01-01 00:00:00'),ifnull(tpBonID,0),";
		q1=q1+" ifnull(tpCatID,0),ifnull(tpHHRabatt,0),ifnull(tpMode,0),ifnull(tpKeyID,0),ifnull(tpStorno,'0'),";
        q1=q1+" ifnull(tpBestellMode,0),ifnull(tpBestellPrint,0),ifnull(tpKundenNr,0),ifnull(tpBestellTalonPrint,0),";
        q1=q1+" ifnull(tpKundenRabatt,0),ifnull(tpZutaten,''),ifnull(tpBeilage,''),ifnull(tpSitzplatz,''),";
        q1=q1+" ifnull(tpProdAltPrice,0),ifnull(tpZutatenText,''),ifnull(tpGang,''),ifnull(tpProdTax2,0),";
        q1=q1+" ifnull(tpTerminalID,0),ifnull(tpKassenID,0),ifnull(tpEAN,'')";
		q1=q1+" FROM TBL_TEMP ";
		
        // With terminalID "0" and a table whose bill number is above 0, the lines of that bill and
        // register are read. Any other terminalID reads that terminal's lines. terminalID "0"
        // without such a table adds no WHERE and returns every line. Lines with PLU ZT or BL are
        // left out in both filtered cases.
        if (terminalID.equals("0") && tisch != null && tisch.getBonNr()>0){
            q1 = q1 + "WHERE tpBonID = '" + tisch.getBonNr() + "' AND tpKassenID='"+tisch.getKassenID()+"' AND tpPLU <> 'ZT' AND tpPLU <> 'BL'";
        }
        else if (!terminalID.equals("0")){
            q1 = q1 + "WHERE tpTerminalID = ? AND tpPLU <> 'ZT' AND tpPLU <> 'BL'";
        }

        // datetime(tpDate) makes the last sort key the parsed timestamp rather than the raw text.
        q1=q1+" ORDER BY tpGang ASC, tpSitzplatz ASC, datetime(tpDate) ASC";

        // A bind argument is passed exactly when the terminal branch added its placeholder; the
        // bill branch writes its values into the statement text.
        Cursor cursor = database.rawQuery(q1, !terminalID.equals("0") ? new String[]{terminalID} : null);
        while (cursor.moveToNext()) {
            Cl_DB_AllKlassen.TBL_TEMP temp = new Cl_DB_AllKlassen().new TBL_TEMP();
            try{

                temp.setID(cursor.getInt(0));
                temp.setTpProdID(cursor.getInt(1));
                temp.setTpPLU(cursor.getString(2));
                temp.setTpKellnerID(cursor.getInt(3));
                temp.setTpProdName(cursor.getString(4));
                temp.setTpProdPrice(cursor.getDouble(5));
                temp.setTpProdTax(cursor.getDouble(6));
                temp.setTpProdVol(cursor.getInt(7));
                temp.setTpDate(cursor.getString(8));
                temp.setTpBonID(cursor.getInt(9));
                temp.setTpCatID(cursor.getInt(10));
                temp.setTpHHRabatt(cursor.getInt(11));
                temp.setTpMode(cursor.getInt(12));
                temp.setTpKeyID(cursor.getInt(13));
                // tpStorno is stored as "1" or "0" by the writers below. NULL became '0' in the
                // query, so it reads as false.
                temp.setTpStorno(cursor.getInt(14) > 0);
                temp.setTpBestellMode(cursor.getInt(15));
                temp.setTpBestellPrint(cursor.getInt(16));
                temp.setTpKundenNr(cursor.getInt(17));
                temp.setTpBestellTalonPrint(cursor.getInt(18));
                temp.setTpKundenRabatt(cursor.getDouble(19));
                temp.setTpZutaten(cursor.getString(20));
                temp.setTpBeilage(cursor.getString(21));
                temp.setTpSitzplatz(cursor.getString(22));
                temp.setTpProdAltPrice(cursor.getDouble(23));
                temp.setTpZutatenText(cursor.getString(24));
                temp.setTpGang(cursor.getString(25));
                temp.setTpProdTax2(cursor.getDouble(26));
                temp.setTpTerminalID(cursor.getInt(27));
                temp.setTpKassenID(cursor.getInt(28));
                temp.setTpEAN(cursor.getString(29));
                artikel.add(temp);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
        cursor.close();
        closemydb();
        return artikel;
    }

    /**
     * Lists add-ons. A non-empty zOrID takes precedence over artikelmode, and with both empty all
     * rows are returned without ordering.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_ZUTATEN> getTBL_ZUTATEN(String zOrID,String artikelmode) {
        ArrayList<Cl_DB_AllKlassen.TBL_ZUTATEN> zutaten = new ArrayList<Cl_DB_AllKlassen.TBL_ZUTATEN>();
        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        database = dbOpenHelper.openDataBase();
		String q1=""
                +"SELECT ifnull(ID,0),ifnull(Zutaten,''),ifnull(Preis1,0),ifnull(Preis2,0),ifnull(Preis3,0),";
                q1=q1+" ifnull(Preis4,0),ifnull(ArtikelMode,0),ifnull(zOrID,0)";
                q1=q1+" FROM TBL_ZUTATEN ";
		if (zOrID.length()>0) {
			q1 = q1 + " where zOrID =?";
		}
		else {
			if (artikelmode.length()>0) {
				q1 = q1 + " where ArtikelMode =?";
			}		
		}
        // The nested conditional follows the same precedence as the if/else above, so exactly one
        // value is bound whenever a WHERE was added.
        Cursor cursor = database.rawQuery(q1, zOrID.length()>0 ? new String[]{zOrID}
                : (artikelmode.length()>0 ? new String[]{artikelmode} : null));
        while (cursor.moveToNext()) {
            Cl_DB_AllKlassen.TBL_ZUTATEN zutate = new Cl_DB_AllKlassen().new TBL_ZUTATEN();
            try{
                zutate.setID(cursor.getInt(0));
                zutate.setZutaten(cursor.getString(1));
                zutate.setPreis1(cursor.getDouble(2));
                zutate.setPreis2(cursor.getDouble(3));
                zutate.setPreis3(cursor.getDouble(4));
                zutate.setPreis4(cursor.getDouble(5));
                zutate.setArtikelMode(cursor.getInt(6));
                zutate.setZOrID(cursor.getInt(7));
 		zutaten.add(zutate);
	    }
	    catch (Exception ex){
		ex.printStackTrace();
	    }
        }
        cursor.close();
        closemydb();
        return zutaten;
    }

    /**
     * With a non-empty name, returns the rows whose Beilage text equals it exactly, unsorted. With
     * an empty name, returns all side dishes sorted by SortID.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> getTBL_BEILAGE(String beilagestr)
    {
        ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> beilagen = new ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE>();
        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        database = dbOpenHelper.openDataBase();
		String q1=""
                +"SELECT ifnull(ID,0),ifnull(Beilage,''),ifnull(SortID,0),ifnull(bOrID,0)";
                q1=q1+" FROM TBL_BEILAGE ";
		if (beilagestr.length()>0) {
			q1 = q1 + " where Beilage =?";
		}
                else {
                    // The sort applies only to the full list; the name lookup keeps SQLite's
                    // order.
                    q1 = q1 + " order by SortID";
                }

        Cursor cursor = database.rawQuery(q1, beilagestr.length()>0 ? new String[]{beilagestr} : null);
        while (cursor.moveToNext()) {
            Cl_DB_AllKlassen.TBL_BEILAGE beilage = new Cl_DB_AllKlassen().new TBL_BEILAGE();
            try{
                beilage.setID(cursor.getInt(0));
                beilage.setBeilage(cursor.getString(1));
                beilage.setSortID(cursor.getInt(2));
                beilage.setBOrID(cursor.getInt(3));
 				beilagen.add(beilage);
			}
			catch (Exception ex){
			}
        }
        cursor.close();
        closemydb();
        return beilagen;
    }

    /**
     * Lists all tax rates sorted by rate, lowest first. Rows that fail to convert are skipped.
     */
    public ArrayList<Cl_DB_AllKlassen.TBL_TAX> getTBL_TAX()
    {
        ArrayList<Cl_DB_AllKlassen.TBL_TAX> tbl_taxes = new ArrayList<Cl_DB_AllKlassen.TBL_TAX>();
        dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
        database = dbOpenHelper.openDataBase();
        String q1=""
                +"SELECT ifnull(ID,0),ifnull(tax,0),ifnull(bez,''),ifnull(descr,''),ifnull(lang,0)";
        q1=q1+" FROM TBL_TAX ";
        q1=q1+" order by tax";

        Cursor cursor = database.rawQuery(q1, null);
        while (cursor.moveToNext()) {
            Cl_DB_AllKlassen.TBL_TAX tbl_tax = new Cl_DB_AllKlassen().new TBL_TAX();
            try{
                tbl_tax.setID(cursor.getInt(0));
                tbl_tax.setTax(cursor.getDouble(1));
                tbl_tax.setBez(cursor.getString(2));
                tbl_tax.setDescr(cursor.getString(3));
                tbl_tax.setLang(cursor.getInt(4));
                tbl_taxes.add(tbl_tax);
            }
            catch (Exception ex){
            }
        }
        cursor.close();
        closemydb();
        return tbl_taxes;
    }

    /**
     * Deletes the order lines of the record's bill on its register, and also lines of that bill
     * whose tpKassenID is NULL, whatever register they came from. Errors are dropped, and the
     * database is closed afterwards in every case.
     */
    public void deleteForTischTBL_TEMP(Cl_DB_AllKlassen.TBL_TISCHE tische){
        try{
            dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
            database = dbOpenHelper.openDataBase();
            String q1=" Delete from TBL_TEMP ";
            q1=q1+ " WHERE tpBonID = '"+String.valueOf(tische.getBonNr())+"'";
            q1=q1+"  AND (tpKassenID='"+String.valueOf(tische.getKassenID())+"' OR ";
            q1=q1+" tpKassenID IS NULL)" ;
            database.execSQL(q1);
        }
        catch(Exception ex){}
        closemydb();
    }

    /**
     * Copies tpProdVol into tpBestellPrint on all lines of one bill and terminal whose register
     * matches or is NULL. Example: a line with tpProdVol 3 and tpBestellPrint 1 ends with
     * tpBestellPrint 3.
     */
    public void updateTBL_TEMP_SALDO(Cl_DB_AllKlassen.TBL_TEMP temp) {
        try{
            dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
            database = dbOpenHelper.openDataBase();
            String q1="UPDATE TBL_TEMP SET ";
            q1=q1+ " tpBestellPrint = tpProdVol ";
            q1=q1+ " WHERE tpBonID = '"+String.valueOf(temp.getTpBonID())+"' AND ";
            q1=q1+ " tpTerminalID='"+String.valueOf(temp.getTpTerminalID())+"' AND";
            q1=q1+"(tpKassenID='"+String.valueOf(temp.getTpKassenID())+"' OR ";
            q1=q1+" tpKassenID IS NULL)" ;
            database.execSQL(q1);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        closemydb();
    }
    /**
     * Deletes or rewrites the order lines matched by bill, terminal and register (or NULL
     * register), depending on what getFunktion returns.
     */
    public void updateTBL_TEMP(Cl_DB_AllKlassen.TBL_TEMP temp) {
        try{
            dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
            database = dbOpenHelper.openDataBase();
            String q1;
            Object[] args;
            // Only the exact text "delete" selects the delete branch; any other value runs the
            // update. A null Funktion throws here, and the catch skips both branches.
            if (temp.getFunktion().equals("delete")){
                q1=" Delete from TBL_TEMP ";
                q1=q1+ " WHERE tpBonID = ? AND ";
                q1=q1+ " tpTerminalID=? AND ";
                q1=q1+" (tpKassenID=? OR ";
                q1=q1+" tpKassenID IS NULL)" ;
                args = new Object[]{String.valueOf(temp.getTpBonID())
                        , String.valueOf(temp.getTpTerminalID())
                        , String.valueOf(temp.getTpKassenID())};
            }
            else {
                // Every column except ID, tpTerminalID and tpKassenID is overwritten. If several
                // lines share the bill, terminal and register key, they all receive identical
                // values.
                q1 = "UPDATE TBL_TEMP SET ";
                q1 = q1 + "tpProdID=?,";
                q1 = q1 + "tpPLU=?,";
                q1 = q1 + "tpKellnerID=?,";
                q1 = q1 + "tpProdName=?,";
                q1 = q1 + " tpProdPrice=?,";
                q1 = q1 + " tpProdTax=?,";
                q1 = q1 + " tpProdVol=?,";
                q1 = q1 + " tpDate=?,";
                q1 = q1 + " tpBonID=?,";
                q1 = q1 + " tpCatID=?,";
                q1 = q1 + " tpHHRabatt=?,";
                q1 = q1 + " tpMode=?,";
                q1 = q1 + " tpKeyID=?,";
                q1 = q1 + " tpStorno=?,";
                q1 = q1 + " tpBestellMode=?,";
                q1 = q1 + " tpBestellPrint=?,";
                q1 = q1 + " tpKundenNr=?,";
                q1 = q1 + " tpBestellTalonPrint=?,";
                q1 = q1 + " tpKundenRabatt=?,";
                q1 = q1 + " tpZutaten=?,";
                q1 = q1 + " tpBeilage=?,";
                q1 = q1 + " tpSitzplatz=?,";
                q1 = q1 + " tpProdAltPrice=?,";
                q1 = q1 + " tpZutatenText=?,";
                q1 = q1 + " tpGang=?,";
                q1 = q1 + " tpProdTax2=?,";
                q1 = q1 + " tpEAN=?";
                q1 = q1 + " WHERE tpBonID = ? AND ";
                q1 = q1 + " tpTerminalID=? AND";
                q1 = q1 + "(tpKassenID=? OR ";
                q1 = q1 + " tpKassenID IS NULL)";
                // Doubles are bound through String.valueOf here, so 2.5 becomes "2.5";
                // insertTBL_TEMP formats the same fields with four decimals.
                args = new Object[]{String.valueOf(temp.getTpProdID())
                        , String.valueOf(temp.getTpPLU())
                        , String.valueOf(temp.getTpKellnerID())
                        , String.valueOf(temp.getTpProdName())
                        , String.valueOf(temp.getTpProdPrice())
                        , String.valueOf(temp.getTpProdTax())
                        , String.valueOf(temp.getTpProdVol())
                        , String.valueOf(temp.getTpDate())
                        , String.valueOf(temp.getTpBonID())
                        , String.valueOf(temp.getTpCatID())
                        , String.valueOf(temp.getTpHHRabatt())
                        , String.valueOf(temp.getTpMode())
                        , String.valueOf(temp.getTpKeyID())
                        , temp.getTpStorno() ? "1" : "0"
                        , String.valueOf(temp.getTpBestellMode())
                        , String.valueOf(temp.getTpBestellPrint())
                        , String.valueOf(temp.getTpKundenNr())
                        , String.valueOf(temp.getTpBestellTalonPrint())
                        , String.valueOf(temp.getTpKundenRabatt())
                        , String.valueOf(temp.getTpZutaten())
                        , String.valueOf(temp.getTpBeilage())
                        , String.valueOf(temp.getTpSitzplatz())
                        , String.valueOf(temp.getTpProdAltPrice())
                        , String.valueOf(temp.getTpZutatenText())
                        , String.valueOf(temp.getTpGang())
                        , String.valueOf(temp.getTpProdTax2())
                        , String.valueOf(temp.getTpEAN())
                        , String.valueOf(temp.getTpBonID())
                        , String.valueOf(temp.getTpTerminalID())
                        , String.valueOf(temp.getTpKassenID())};
            }
            database.execSQL(q1, args);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        closemydb();
    }

	/**
	 * Returns [MAX(tpTerminalID), MAX(ID)] of TBL_TEMP as a two-element list in that order. The
	 * list is empty when the query throws.
	 */
	public ArrayList<Integer> getKeysTBL_TEMP(){
		ArrayList<Integer> integers = new ArrayList<Integer>();
		try{
            dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
            database = dbOpenHelper.openDataBase();
            String q = " select MAX(tpTerminalID),MAX(ID) FROM TBL_TEMP";
            Cursor cursor = database.rawQuery(q, null);
            // An aggregate query without GROUP BY always yields one row, so moveToFirst succeeds
            // even when TBL_TEMP is empty.
            cursor.moveToFirst();
            int terminalid=cursor.getInt(0);
            int id=cursor.getInt(1);
            cursor.close();
            integers.add(terminalid);
            integers.add(id);
        }
        catch(Exception ex){
        }
        closemydb();
		return integers;
	}
	/**
	 * Inserts one order line and returns the same object. With mode 1 it first sets ID and
	 * tpTerminalID to the current maxima plus one; any other mode keeps the values already in
	 * temp.
	 */
	public Cl_DB_AllKlassen.TBL_TEMP insertTBL_TEMP(Cl_DB_AllKlassen.TBL_TEMP temp,int mode){
		try{
			if (mode==1){
				// getKeysTBL_TEMP opens and closes the database on its own before this method
				// opens it again. Example: max tpTerminalID 7 and max ID 41 give the new line
				// terminal 8 and ID 42. If the key query failed, get(0) on the empty list throws
				// and the outer catch skips the insert.
				ArrayList<Integer> integers = getKeysTBL_TEMP();
				int terminalid = integers.get(0);
				int id = integers.get(1);
				temp.setID(id+1);
				temp.setTpTerminalID(terminalid+1);
			}

			dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
			database = dbOpenHelper.openDataBase();
			// Locale.US fixes the decimal separator to a dot whatever the device locale, and
			// pattern 0.0000 keeps four decimals. For example 2.5 is bound as "2.5000" and 0 as
			// "0.0000".
			DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
			DecimalFormat form = new DecimalFormat("0.0000", otherSymbols);
			String q="insert into TBL_TEMP (ID,tpProdID,tpPLU,tpKellnerID, ";
			q=q+ " tpProdName,tpProdPrice,tpProdTax, ";
			q=q+ " tpProdVol,tpDate,tpBonID, ";
			q=q+ " tpCatID,tpHHRabatt,tpMode, ";
			q=q+ " tpKeyID,tpStorno,tpBestellMode, ";
			q=q+ " tpBestellPrint,tpKundenNr,tpBestellTalonPrint, "; 
			q=q+ " tpKundenRabatt,tpZutaten,tpBeilage, ";
			q=q+ " tpSitzplatz,tpProdAltPrice,tpZutatenText, ";
			q=q+ " tpGang,tpProdTax2,tpTerminalID,tpKassenID,tpEAN) values(";
			q=q+"?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?";
			q=q+");";
			Object[] args = new Object[]{String.valueOf(temp.getID())
					, String.valueOf(temp.getTpProdID())
					, String.valueOf(temp.getTpPLU())
					, String.valueOf(temp.getTpKellnerID())
					, String.valueOf(temp.getTpProdName())
					, form.format(temp.getTpProdPrice())
					, form.format(temp.getTpProdTax())
					, String.valueOf(temp.getTpProdVol())
					, String.valueOf(temp.getTpDate())
					, String.valueOf(temp.getTpBonID())
					, String.valueOf(temp.getTpCatID())
					, String.valueOf(temp.getTpHHRabatt())
					, String.valueOf(temp.getTpMode())
					, String.valueOf(temp.getTpKeyID())
					, temp.getTpStorno() ? "1" : "0"
					, String.valueOf(temp.getTpBestellMode())
					, String.valueOf(temp.getTpBestellPrint())
					, String.valueOf(temp.getTpKundenNr())
					, String.valueOf(temp.getTpBestellTalonPrint())
					, form.format(temp.getTpKundenRabatt())
					, String.valueOf(temp.getTpZutaten())
					, String.valueOf(temp.getTpBeilage())
					, String.valueOf(temp.getTpSitzplatz())
					, form.format(temp.getTpProdAltPrice())
					, String.valueOf(temp.getTpZutatenText())
					, String.valueOf(temp.getTpGang())
					, form.format(temp.getTpProdTax2())
					, String.valueOf(temp.getTpTerminalID())
					, String.valueOf(temp.getTpKassenID())
					, String.valueOf(temp.getTpEAN())};
			// The thirty values line up one-to-one with the thirty placeholders and the column
			// list above.
			database.execSQL(q, args);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		closemydb();
		// The object is returned even when the insert failed, still carrying any IDs assigned
		// above.
		return temp;
	}

	/**
	 * Lists the payment methods whose ZMAKTIV equals aktiv, ordered by ZMID. A null aktiv throws
	 * on toString, and the method then returns an empty list.
	 */
	public ArrayList<Cl_DB_AllKlassen.TBL_ZAHLUNG> getTBL_ZAHLUNG(Long aktiv) {
        ArrayList<Cl_DB_AllKlassen.TBL_ZAHLUNG> tbl_zahlungen = new ArrayList<Cl_DB_AllKlassen.TBL_ZAHLUNG>();
        try {
            dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");
            database = dbOpenHelper.openDataBase();
            String q = " select  ZMID,ZMNAME,ZMAKTIV,ZMTEXT,ZMMESSAGE,ZMDRAWER,";
            q = q + " ZMBAR";
            q = q + " from  TBL_ZAHLUNG";
            // The value is compared as a quoted text literal rather than a bound parameter.
            q = q + " where ZMAKTIV='" + aktiv.toString() + "'";
            q = q + " order by  ZMID";
            Cursor cursor = database.rawQuery(q, null);
            while (cursor.moveToNext()) {
                Cl_DB_AllKlassen.TBL_ZAHLUNG tbl_zahlung = new Cl_DB_AllKlassen().new TBL_ZAHLUNG();
                try {
                    tbl_zahlung.setZMID(cursor.getInt(0));
                    tbl_zahlung.setZMNAME(cursor.getString(1));
                    tbl_zahlung.setZMAKTIV(cursor.getInt(2));
                    tbl_zahlung.setZMTEXT(cursor.getString(3));
                    tbl_zahlung.setZMMESSAGE(cursor.getInt(4));
                    tbl_zahlung.setZMDRAWER(cursor.getInt(5));
                    tbl_zahlung.setZMBAR(cursor.getInt(6));
                    tbl_zahlungen.add(tbl_zahlung);
                } catch (Exception ex) {
                }
            }
            cursor.close();
            closemydb();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tbl_zahlungen;
    }

	/**
	 * Closes the helper from the most recent open, which need not be the one the caller opened if
	 * calls overlapped. It does nothing before any query method has run, since database is still
	 * null then, or when the handle is already closed.
	 */
	public void closemydb()
	{
        if (database!=null) {
            if (database.isOpen()) {
                dbOpenHelper.close();
            }
        }
	}
}
