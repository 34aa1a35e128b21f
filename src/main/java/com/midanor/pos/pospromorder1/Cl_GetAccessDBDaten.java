/*
 * Downloads fifteen tables from the web service at kassenIP and writes them into the local SQLite
 * database "FromAccessDB.db", then reports the outcome in the UI. The constructor starts a
 * LooperThread and opens the database helper. onPreExecute saves and locks the screen orientation.
 * doInBackground fetches every table, parses each into a Cl_SerialeizableClasses and returns 0 or
 * -1. onPostExecute stops the thread, shows a dialog or copies the database file, then restores
 * the orientation and the two layouts.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * The params passed to execute are ignored; the Integer result is 0 after every table was written
 * and -1 on any failure, and only onPostExecute reads it.
 */
public class Cl_GetAccessDBDaten extends AsyncTask<Object, Void, Integer> {

    Activity activity;
    Thread myThread;
    ImageButton imageButton;
    int orientation;
    RelativeLayout rl1,rl2;
    String  kassenIP ="";
    /**
     * Milliseconds as text, later parsed with Integer.valueOf; null or empty is replaced by
     * "30000", and non-numeric text throws inside doInBackground, which then returns -1.
     */
    String httptimeout = "30000";
    Cl_DbOpenHelper dbOpenHelper;
    boolean databaseVerified = false;
    private String path;
    private ArrayList<String> adressenList = new ArrayList<>();




    /**
     * The LooperThread starts here, before execute, and is interrupted only in onPostExecute, so
     * execute must follow construction for the thread to be stopped.
     */
    public  Cl_GetAccessDBDaten(Activity activity, ImageButton imageButton, RelativeLayout rl1, RelativeLayout rl2,String kassenIP,String httptimeout){
        this.activity = activity;
        this.myThread = new LooperThread(activity);
        this.myThread.start();
        this.imageButton = imageButton;
        this.rl1 = rl1;
        this.rl2 = rl2;
        this.kassenIP = kassenIP;
        this.httptimeout = httptimeout;
        setMyDatabase();
    }


    /**
     * Opens the helper on the same file name that saveDB later copies; the verifyDataBase result
     * is kept in databaseVerified.
     */
    private void setMyDatabase(){
        dbOpenHelper = new Cl_DbOpenHelper(activity,"FromAccessDB.db");
            databaseVerified =  dbOpenHelper.verifyDataBase();

    }


    /**
     * Runs on the UI thread from onPostExecute; the dialog cannot be cancelled by back or outside
     * taps, and Ok only dismisses it.
     */
    public void activateAlertDialogKeineVerbindung(Activity activity)
    {
        AlertDialog.Builder  alertDialog = new AlertDialog.Builder(activity,android.R.style.Theme_DeviceDefault_Dialog_Alert);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Verbindung mit Kasse ist abgebrochen");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Only MEDIA_MOUNTED counts as available, so read-only media return false.
     */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();

        // check the readable and writable flags
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }

        return false;
    }


    /**
     * Copies the database file out of the app's databases directory. Only onPostExecute calls it,
     * and only below API 28.
     */
    private void saveDB(){
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            String path = "";

            //Entscheiden ob in den internen oder externen Ordner der App gespeichert werden soll
            String packageName = activity.getPackageName();
            // If both external storage and the external directory are writable, the copy goes to
            // getFilesDir; otherwise it goes to the app-specific external directory "/ANDROID/".
            if (isExternalStorageAvailable() && sd.canWrite()) {
                path =  String.format("//data//%s//databases//", packageName);
                String path2 = String.format("//data//%s//databases//", packageName);
                String currentDBPath =  path2+"FromAccessDB.db";
                // java.io.File collapses the doubled slashes, so with data "/data" and package
                // "com.x" this resolves to /data/data/com.x/databases/FromAccessDB.db.
                File currentDB = new File(data, currentDBPath);
                // the copy stays in the app's own folder: the database holds customers and staff
                File backupDB = new File(activity.getFilesDir(), "FromAccessDB.db");
                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    // A single transferFrom from position 0 over src.size() copies the whole file,
                    // and try-with-resources closes both channels even when the copy throws.
                    dst.transferFrom(src, 0, src.size());
                }
            }
            else{
                String path2 = String.format("//data//%s//databases//", packageName);
                String currentDBPath = path2+"FromAccessDB.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(activity.getExternalFilesDir("/ANDROID/"), "FromAccessDB.db");
                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }

            }
            // Reached only when the copy finished without an exception; a missing source file
            // lands in the catch instead.
            Toast.makeText(activity.getBaseContext(), "Alle Tabellen wurden heruntergeladen", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(activity.getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
            // On failure the exception text is shown and the layouts are reset, the same state
            // onPostExecute leaves at its end.
            if(rl1 !=null)rl1.setVisibility(View.VISIBLE);
            if(rl2 !=null)rl2.setVisibility(View.GONE);

        }
    }





    /**
     * Stores the current requested orientation for onPostExecute to restore, then locks the screen
     * while the task runs.
     */
    public void resetOrientation() {
        orientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    protected void onPreExecute(){
        try{

            resetOrientation();
            super.onPreExecute();
        }
        catch (Exception e)
        {
            // A failure here only turns the button red; the task still goes on to doInBackground.
            imageButton.setImageResource(R.drawable.icon_menu_android_red);
            if(rl1 !=null)rl1.setVisibility(View.VISIBLE);
            if(rl2 !=null)rl2.setVisibility(View.GONE);
        }

    }

    @Override
    protected Integer doInBackground(Object... params) {
        // Declared outside the try so the catch can close a database that was already opened.
        Cl_SQLiteFromAccessDB dbi = null;
        try {
            ArrayList<String> adressen = new ArrayList<>();
            String ip = kassenIP+":8733";

            // The order of these URLs fixes each table's index in tabellen, and the setters below
            // read indices 0 to 14 in the same order. Adding or moving a URL requires shifting
            // those indices.
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_KUNDEN/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_TEMP/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_TAX/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_KATEGORIEN/all/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_ARTIKEL/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_ZUTATEN/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_BEILAGE/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_HAPPYHOUR/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_TISCH_EBENE/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_EBENE_DETAILS/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_PERSONAL/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_ZAHLUNG/all/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_TISCH_SETTINGS/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_TISCHE/1/1");
            adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_CONFIG/1/1");
            ArrayList<Cl_SerialeizableClasses> tabellen = new ArrayList<>();

            Gson gson = new Gson();
            Type type = new TypeToken<Cl_SerialeizableClasses>() {
            }.getType();
            for (String url : adressen) {
                // Checked on each pass, but it rewrites the field at most once, on the first pass.
                if (httptimeout==null || ((httptimeout!=null) && (httptimeout.length()==0))) httptimeout ="30000";

                String line1 = Cl_HTTPDaten.getHTTPDaten(url, Integer.valueOf(httptimeout));

                // The first connection error aborts before the database is opened, so no table is
                // written and the local data stays as it was.
                if (line1.startsWith("###CONNECTIONERROR###"))
                {return -1; }

                Cl_SerialeizableClasses arg = gson.fromJson(line1, type);
                tabellen.add(arg);
            }

            // The database is opened only after all fifteen responses were parsed. A setter that
            // throws makes the catch close it and return -1, and this method undoes nothing that
            // earlier setters wrote.
            dbi =new Cl_SQLiteFromAccessDB(activity);
            dbi.openmydb();
            dbi.setTBL_KUNDEN(tabellen.get(0));
            dbi.setTBL_TEMP(tabellen.get(1));
            dbi.setTBL_TAX(tabellen.get(2));
            dbi.setTBL_KATEGORIEN(tabellen.get(3));
            dbi.setTBL_ARTIKEL(tabellen.get(4));
            dbi.setTBL_ZUTATEN(tabellen.get(5));
            dbi.setTBL_BEILAGE(tabellen.get(6));
            dbi.setTBL_HAPPYHOUR(tabellen.get(7));
            dbi.setTBL_TISCH_EBENE(tabellen.get(8));
            dbi.setTBL_EBENE_DETAILS(tabellen.get(9));
            dbi.setTBL_PERSONAL(tabellen.get(10));
            dbi.setTBL_ZAHLUNG(tabellen.get(11));
            dbi.setTBL_TISCH_SETTINGS(tabellen.get(12));
            dbi.setTBL_TISCHE(tabellen.get(13));
            dbi.setTBL_CONFIG(tabellen.get(14));
            dbi.closemydb();

        } catch (Exception e) {
            e.printStackTrace();
            if (dbi != null) dbi.closemydb();
            return -1;
        }

        return 0;
    }

    @Override
    protected void onPostExecute(Integer o)
    {
        super.onPostExecute(o);

        try{
            // The thread is stopped on both outcomes, before any UI change.
            if(myThread != null)
            {
                if(myThread.isAlive())
                {
                    myThread.interrupt();
                }
            }
            activity.setProgressBarVisibility(false);
            // -1 shows the dialog and turns the icon red; no file copy is made.
            if (o==-1) {
                activateAlertDialogKeineVerbindung(activity);
                imageButton.setImageResource(R.drawable.icon_menu_android_red);

            }

            else {
                // Below API 28 saveDB copies the file and shows its own toast; from P on, only the
                // toast appears.
                if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.P){
                    saveDB();
                }
                else{
                    Toast.makeText(activity.getBaseContext(), "Alle Tabellen wurden heruntergeladen", Toast.LENGTH_LONG).show();
                }

                imageButton.setImageResource(R.drawable.icon_menu_android_white);
            }
        }
        catch (Exception e)
        {
            // Any exception in the UI updates only turns the icon red; orientation and layouts are
            // still restored below.
            imageButton.setImageResource(R.drawable.icon_menu_android_red);

        }
        activity.setRequestedOrientation(orientation);
        // On every outcome rl1 ends visible and rl2 gone.
        if(rl1 !=null)rl1.setVisibility(View.VISIBLE);
        if(rl2 !=null)rl2.setVisibility(View.GONE);
    }
}
