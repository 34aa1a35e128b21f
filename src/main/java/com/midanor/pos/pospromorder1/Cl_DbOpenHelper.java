package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.preference.PreferenceManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prebuilt SQLite database from the assets folder, copying it into the app's database
 * folder when no usable copy exists. The version stays 1 and onCreate and onUpgrade are empty, so
 * the schema comes only from the asset file.
 */
public class Cl_DbOpenHelper extends SQLiteOpenHelper
{
    private String form = "/data/data/%s/databases/"; ;
    /**
     * DB_PATH and DB_NAME are static, so each new instance overwrites them for all instances.
     */
    public static String DB_PATH;
    public static String DB_NAME;
    public SQLiteDatabase database;
    SharedPreferences prefs;
    public Context context;
    public Activity activity;

    public Cl_DbOpenHelper(Activity act,String dbName) {
        super(act, dbName, null, 1);
        prefs = PreferenceManager.getDefaultSharedPreferences(act);
        activity=act;
        context=act;
        final String packageName = act.getPackageName();
        DB_PATH = String.format(form, packageName);
        DB_NAME=dbName;
        // Construction opens the database and copies it if needed, so file I/O happens inside the
        // constructor.
        this.openDataBase();
    }

    public Cl_DbOpenHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String packageName = context.getPackageName();
        DB_PATH = String.format(form, packageName);
        DB_NAME=dbName;
        this.openDataBase();
    }

    public SQLiteDatabase getDb() {
        return database;
    }
    private void Log(String firstrun)
    {
    	
    }
    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() {
        boolean dbExist = checkDataBase();
        if(!dbExist){
            // Opening through the helper first creates the database folder and file before the
            // asset bytes are copied over them.
            this.getReadableDatabase();
            try {
                this.copyDataBase();
            } catch (IOException e) {
                // A failed copy is turned into an Error, which ordinary Exception handlers do not
                // catch.
                throw new Error("Error copying database!");
            }
        }
    }
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists and this is not the first run, false otherwise
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            // on API 28+ check the path SQLiteOpenHelper uses, as openDataBase and copyDataBase do
            String myPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? context.getDatabasePath(DB_NAME).getPath() : DB_PATH + DB_NAME;
            checkDB  = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
            // "firstrun" defaults to true. While it is true, an existing file counts as absent and
            // is overwritten from assets. This class never writes the flag.
            boolean neu=prefs.getBoolean("firstrun", true);
            if(neu==true )
            {
                checkDB.close();
                checkDB=null;
            }
        } catch (SQLException e) {

        }
        if(checkDB != null){
            checkDB.close();
        }

        return checkDB != null ? true : false;
    }
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     */
    public void copyDataBase() throws IOException{
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = null;
        // On API 28 and later, the copy goes to the path the helper reports. Opening and closing
        // first makes sure that file exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // on API 28+ write to the path SQLiteOpenHelper uses
            SQLiteDatabase db = super.getWritableDatabase();
            db.close();
            myOutput = new FileOutputStream(db.getPath());
        } else {
            myOutput = new FileOutputStream(outFileName);
        }

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.close();
        myInput.close();
        // The database is reopened through the helper after the raw file has been replaced.
        super.getWritableDatabase();


    }
    public SQLiteDatabase openDataBase() throws SQLException   {

        final String packageName = context.getPackageName();
        DB_PATH = String.format(form, packageName);
        String myPath = DB_PATH + DB_NAME;

        // on API 28+ open the database at the path SQLiteOpenHelper uses
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later, the helper's own path is used instead of the built /data/data
            // path.
            SQLiteDatabase db = getReadableDatabase();
            db.close();
            myPath = db.getPath();
        }
        // The database is opened only once per instance. Later calls return the same handle.
        if(database==null) {
            createDataBase();
            //open the database
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;

    }
    /**
     * Always returns true. It runs the copy check only while no handle is open.
     */
    public boolean verifyDataBase() throws SQLException
    {
        String myPath = DB_PATH + DB_NAME;
        boolean erg=false;
        if(database==null)
        {
            createDataBase();
            erg= true;
        } else
        {
            erg= true;
        }

        return erg;
    }
    @Override
    public synchronized void close() {

        // Closes the handle opened directly by openDataBase as well as the helper's own handle.
        if(database != null)
            database.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
