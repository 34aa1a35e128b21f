/*
 * Asks the web service whether this terminal and waiter may continue, and then runs one of three
 * actions chosen by getToget. It can refresh the temp and tables data in the local database, read
 * a gs value into Activity_ArtikelPager.gSPrice, or save gs price values. getQuelle selects the
 * calling screen. With 1 the activity is an Activity_TischCommon: a LooperThread runs, and the
 * timer and changeTische are used. With 2 it is an Activity_ArtikelPager: its static threadcounter
 * is raised in onPreExecute and lowered in onPostExecute, and the failure dialog relaunches the
 * pager. doInBackground returns 0 on success, -1 on a failed request or reply, -2 on any other
 * exception, and -3 when the terminal check does not pass.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Cl_GetAccessDBDaten2Tabellen extends AsyncTask<Object, Void, Integer> {

    private String path;
    private ArrayList<String> al = new ArrayList<>();
    /**
     * Written on the background thread and read in onPostExecute. It first holds the
     * terminal-check value, which the toget 1 and 2 branches overwrite with 0 or -1. Example: a
     * check result of 6 makes doInBackground return -3 while retint stays 6. onPostExecute then
     * starts Activity_Start and also shows the failure dialog.
     */
    Integer retint = 0;

    Activity activity;

    ImageButton imageButton;
    int orientation;
    Cl_DB_AllKlassen.Kellner kellner;
    Cl_DB_AllKlassen.GetFunctionService getFunctionService;
    LooperThread myThread;

    /**
     * The orientation argument is overwritten in onPreExecute by resetOrientation, and the
     * LooperThread exists only for source 1.
     */
    public Cl_GetAccessDBDaten2Tabellen(Activity activity, ImageButton imagebutton, Cl_DB_AllKlassen.Kellner kellner,int orientation,Cl_DB_AllKlassen.GetFunctionService getFunctionService) {
        this.activity = activity;
        this.imageButton = imagebutton;

        this.kellner = kellner;
        this.orientation = orientation;
        this.getFunctionService = getFunctionService;

        if (getFunctionService.getQuelle() == 1) {
            this.myThread = new LooperThread(activity);
            this.myThread.start();
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Paired with the decrement at the end of onPostExecute, which sits outside its try so
            // it runs even when the UI updates throw.
            if (getFunctionService.getQuelle() == 2) ++Activity_ArtikelPager.threadcounter;
            resetOrientation();

        }
        catch (Exception e) {
            e.printStackTrace();
            if (imageButton!=null ){
                imageButton.setImageResource(R.drawable.icon_menu_android_red);
            }

        }


    }

    @Override
    protected Integer doInBackground(Object... params) {
        Cl_SQLiteFromAccessDB dbi = null;
        try {
            ArrayList<String> adressen = new ArrayList<>();

           String ip = kellner.getKassenIP()+":8733";
            Cl_Util cl_util = new Cl_Util();
           String mycode = cl_util.getPseudoID();

            // The URL embeds the pseudo ID, the personal ID and the table number. A null table
            // number throws here, and the catch returns -2.
            String url1 = "http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TERMINALE/" + mycode + "/" + kellner.getPersonalID() + "/" + kellner.getTischnr().toString();
            String httpTimeout = kellner.getHttptimeout();
            if ((httpTimeout == null) || ((httpTimeout != null) && (httpTimeout.length() == 0)))
                httpTimeout = "30000";
            String kannweiter = Cl_HTTPDaten.getHTTPDaten(url1, Integer.valueOf(httpTimeout));

            // A connection error sets retint to 0, which fails the check below and ends in -3.
            if (kannweiter.startsWith("###CONNECTIONERROR###")) {
                 retint = 0;
            } else {
                try {
                    JSONObject json = new JSONObject(kannweiter);
                    // A reply without an integer GET_TERMINALEResult also leaves 0.
                    retint = json.getInt("GET_TERMINALEResult");

                } catch (JSONException e) {
                    e.printStackTrace();
                    retint = 0;
                 }
            }

            // Only a check result of exactly 9 continues. The timer cast runs for either source;
            // when the activity is not an Activity_TischCommon, the ClassCastException reaches the
            // outer catch and the result is -2.
            if (retint - 9 != 0) {
                if (kannweiter.startsWith("###CONNECTIONERROR###")) {
                    ((Activity_TischCommon) activity).stopTimer();
                }
                return -3;
            }

            Gson gson = new Gson();
            Type type = new TypeToken<Cl_SerialeizableClasses>() {
            }.getType();

                String httptimeout = kellner.getHttptimeout();
                if ((httptimeout == null) || ((httptimeout != null) && (httptimeout.length() == 0)))
                    httptimeout = "30000";
                // toget 0 runs for both sources. The two URLs are fetched in order, so index 0 is
                // TEMP and index 1 is TISCHE.
                if (getFunctionService.getToget() == 0) {
                    adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_TEMP/1/1");
                    adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_TISCHE/1/1");
                    ArrayList<Cl_SerialeizableClasses> tabellen = new ArrayList<>();

                    for (String url : adressen) {

                        String line1 = Cl_HTTPDaten.getHTTPDaten(url, Integer.valueOf(httptimeout));

                        if (line1.startsWith("###CONNECTIONERROR###")) {
                           // The timer is stopped only for source 1 before returning -1.
                           if (getFunctionService.getQuelle() == 1)
                                ((Activity_TischCommon) activity).stopTimer();
                            return -1;
                        }

                        Cl_SerialeizableClasses arg = gson.fromJson(line1, type);
                        tabellen.add(arg);
                    }

                    // Both replies are parsed before the database opens, so a failed fetch writes
                    // nothing.
                    dbi = new Cl_SQLiteFromAccessDB(activity);
                    dbi.openmydb();

                    dbi.setTBL_TEMP(tabellen.get(0));
                    dbi.setTBL_TISCHE(tabellen.get(1));
                    // This branch falls through to return 0 with retint still 9.
                    dbi.closemydb();

                }
                else
                if ((getFunctionService.getToget() == 1) && (getFunctionService.getQuelle() == 2))
                {
                    String url = "http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TBL_GS/"+ getFunctionService.getGsNumber() ;
                    String line1 = Cl_HTTPDaten.getHTTPDaten(url, Integer.valueOf(httptimeout));

                    if (line1.startsWith("###CONNECTIONERROR###")) {
                        return -1;
                    }

                    try {
                        JSONObject json = new JSONObject(line1);
                        // The cast requires an Activity_ArtikelPager, and a mismatch ends in -2.
                        // The value is stored in the static gSPrice as the reply's string.
                        Activity_ArtikelPager artikelPager = (Activity_ArtikelPager) activity;
                        Activity_ArtikelPager.gSPrice =  json.getString("GET_TBL_GSResult");
                        // Setting 0 also overwrites the check value 9, so onPostExecute's test for
                        // 6 cannot fire after this branch.
                        retint = 0;

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        retint = -1;
                    }

                    return retint;


                }
                else
                if ((getFunctionService.getToget() == 2) && (getFunctionService.getQuelle() == 2))
                {
                    // The gs number, price and rest price go into the path in that order,
                    // unencoded.
                    String url ="http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/RESTGSSave/"+ getFunctionService.getGsNumber() + "/"+getFunctionService.getGsPrice() + "/"+ getFunctionService.getGsRestPrice();
                    //Number,strPrice,strRestPrice
                    String line1 = Cl_HTTPDaten.getHTTPDaten(url, Integer.valueOf(httptimeout));

                    if (line1.startsWith("###CONNECTIONERROR###")) {
                        return -1;
                    }

                    try {
                        JSONObject json = new JSONObject(line1);
                        // Succeeds only when the RESTGSSave string starts with "true"; any other
                        // text, or a missing key, gives -1.
                        if (json.getString("RESTGSSave").startsWith("true"))
                        retint = 0;
                        else retint = -1;

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        retint = -1;
                    }

                    return retint;
                }

            } catch(Exception e){
                e.printStackTrace();
                if (dbi != null) dbi.closemydb();
                // Closes the database if the toget 0 branch had opened it.
                return -2;
            }

        return 0;
    }


    @Override
    protected void onPostExecute(Integer o) {
        super.onPostExecute(o);
        try {
            // This tests retint, not the result, and the code continues into the result handling
            // below.
            if (retint - 6 == 0) {
                Intent intent = new Intent(activity, Activity_Start.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
            // -1, -2 and -3 are handled alike: red icon, waiter marked disconnected, dialog.
            if (o < 0) {

                if(imageButton != null)   imageButton.setImageResource(R.drawable.icon_menu_android_red);
                kellner.setVerbindet(false);
                activateAlertDialogKeineVerbindung(activity);
            }
            else {

                if(imageButton != null) imageButton.setImageResource(R.drawable.icon_menu_android_white);
                kellner.setVerbindet(true);
                // Only source 1 refreshes the tables screen.
                if (getFunctionService.getQuelle() == 1)
                ((Activity_TischCommon) activity).changeTische();
            }
            // Only source 1 created the thread; its dialog is dismissed before the thread is
            // interrupted.
            if (myThread != null) {
                if (myThread.isAlive()) {
                    myThread.dialog.dismiss();
                    myThread.interrupt();

                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            if (imageButton!=null ){
                imageButton.setImageResource(R.drawable.icon_menu_android_red);
            }
        }

        activity.setRequestedOrientation(orientation);
        if (getFunctionService.getQuelle() == 2) --Activity_ArtikelPager.threadcounter;
    }

    public void resetOrientation() {
        orientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    void activateAlertDialogKeineVerbindung(Activity activity)
    {
        AlertDialog.Builder  alertDialog = new AlertDialog.Builder(activity,android.R.style.Theme_DeviceDefault_Dialog_Alert);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Verbindung mit Kasse ist abgebrochen");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // For source 2 the pager is restarted with the same extras, after the waiter
                // stored under "Koellner" is marked disconnected and written back. The current
                // activity then finishes.
                if (getFunctionService.getQuelle() - 2 == 0) {
                    Intent a = new Intent(activity, Activity_ArtikelPager.class);
                    Bundle korb = activity.getIntent().getExtras();
                    Activity_ArtikelPager.kellner = (Cl_DB_AllKlassen.Kellner) korb.getSerializable("Koellner");
                    Activity_ArtikelPager.kellner.setVerbindet(false);
                    korb.putSerializable("Koellner", Activity_ArtikelPager.kellner);
                    a.putExtras(korb);
                    activity.startActivity(a);
                    activity.finish();
                }
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows a short toast and cancels it after 500 ms. The 2000 ms tick interval exceeds that
     * duration, and onTick is empty.
     */
    void ToastAktivate(String s) {
        final Toast toast = Toast.makeText(activity.getApplicationContext(), s, Toast.LENGTH_SHORT);
        long toastDurationInMilliSeconds = 500;
        CountDownTimer toastCountDown;
        toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 2000 /*Tick duration*/) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                toast.cancel();
            }
        };
        toast.show();
        toastCountDown.start();
    }

}
