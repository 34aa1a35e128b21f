/*
 * Start screen of the ordering terminal. It reads its settings from the local SQLite config table,
 * asks the cash register whether this terminal may connect, and then leads the user through
 * password, error or IP dialogs. When a waiter is known, it hands a filled Kellner object to one
 * of two table activities. The background task GetKasseVerbindung runs the check against the
 * register, and its onPostExecute picks the next dialog from the result code. That code depends on
 * the shared fields tuserid, demoVersion, kassenIP, kellner and flagLastDemoVersion, which the
 * callbacks read and change in turn, so setParameter must fill them before anything reads
 * kassenIP.
 */
package com.midanor.pos.pospromorder1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/*
* Übmittlung der Daten bei Aufruf der Activities:
*
* package-name.Activity            Quelle
*
* Activity_Start                   Start
* Activity_TischTableTischCommon   aus Activity_Start
* Activity_TischEbeneTischCommon   aus Activity_Start
*/

public class Activity_Start extends AppCompatActivity implements Serializable {

    /**
     * Config values are kept as the strings read by setParameter; kassenID and terminalID are
     * later passed to Long.parseLong, so they must hold digits.
     */
    String gS;
    Cl_SQLiteKommandos commandos;
    String demoVersion;
    String inputPasswort;


    String kassenID;
    String terminalID;
    String  kassenIP;
    String kassenHttptimeout;
    String tischFunction;
    String saveduserid;

    ProgressBar prb;
    /**
     * Stays "0" until a password lookup succeeds; onPostExecute treats "0" as the first contact,
     * before any login.
     */
    public String tuserid;
    RelativeLayout relativeLayout;
    ImageButton  imageButton;
    /**
     * Comes from the password lookup, or is built by hand in demo mode, and is passed on as the
     * serializable extra "Koellner".
     */
    Cl_DB_AllKlassen.Kellner kellner;
    /**
     * Set to true whenever the IP dialog has been shown; in mitpasswortweiter it forces the
     * register data to be loaded even while demoVersion is not "0".
     */
    public Boolean flagLastDemoVersion=false;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The flag defaults to true, so the helper is built only on the very first launch; writing
        // false right after means later launches skip this block.
        if (prefs.getBoolean("firstrun", true)) {
            //Inhalt wird nur bei erster Ausführung gemacht*******************************

            Cl_DbOpenHelper dbOpenHelper = new Cl_DbOpenHelper(this,"FromAccessDB.db");


            prefs.edit().putBoolean("firstrun", false).apply();
       }


        setContentView(R.layout.activity_start);

        relativeLayout = (RelativeLayout) findViewById(R.id.relativlayoutStarting1);

        // Lets vector drawables be loaded from resources through AppCompat on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        ActionBar ab = getSupportActionBar();

        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setCustomView(R.layout.action_bar_main);

        Button    buttoninKoellner = (Button)findViewById(R.id.Koellner1);
        buttoninKoellner.setText("");


        // The custom bar view sits inside the Toolbar; zeroing its insets removes the default
        // start gap so the custom layout uses the full width.
        Toolbar parent = (Toolbar) ab.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);

        imageButton = findViewById(R.id.imageButtonWlan);
        imageButton.setVisibility(ImageButton.INVISIBLE);

        /* SQLite-Definitionen */
        commandos = new Cl_SQLiteKommandos(this, "1", "1");
        // Must run before the kassenIP check below, which would otherwise read an unset field.
        setParameter();

        // An empty IP means no register is known yet, so the IP dialog opens instead of a
        // connection attempt.
        if (kassenIP.length() > 0) {
            tuserid = "0";

            GetKasseVerbindung getKasseVerbindung = new GetKasseVerbindung();
            getKasseVerbindung.execute();
            flagLastDemoVersion=false;
        } else {
            Dialog_IPAddress dialog_IPAddress = new Dialog_IPAddress(this);
            dialog_IPAddress.show();
            flagLastDemoVersion=true;

        }
    }

    /**
     * Each key falls back to a default when it is missing. For example, with no "KassenIP" row the
     * IP becomes "" and onCreate opens the IP dialog; with no "DemoVersion" row the terminal
     * counts as demo ("1").
     */
    private void setParameter() {
        Hashtable<String, String> config = commandos.getTBL_CONFIG();
        demoVersion = config.containsKey("DemoVersion") ? config.get("DemoVersion") : "1";
        kassenID = config.containsKey("KassenID") ? config.get("KassenID") : "0";
        kassenIP =config.containsKey("KassenIP") ? config.get("KassenIP") : "";
        terminalID =config.containsKey("TerminalID") ? config.get("TerminalID") : "0";
        kassenHttptimeout = config.containsKey("KassenHttpTimeout(msec)") ? config.get("KassenHttpTimeout(msec)") : "10000";
        tischFunction = config.containsKey("TischFunktion") ? config.get("TischFunktion") : "0";
        saveduserid = config.containsKey("SavedUserID") ? config.get("SavedUserID") : "0";
        gS = config.containsKey("GS")? config.get("GS") : "0";
    }

    private void setMyDatabase()  {
        try {
            // get() blocks the calling thread until the loading task has finished; failures are
            // only printed, and the caller goes on with whatever data is present.
            new Cl_GetAccessDBDaten(this, imageButton, null, relativeLayout,kassenIP, "15000").execute(prb).get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
       }
    }

    /**
     * A result code of 3 ("keine Lizenz für Bestellterminal") skips the password dialog and
     * switches the terminal to demo mode. It clears the stored IP and starts a table activity with
     * a fixed DEMO waiter whose personal ID is 2. Any other code opens the password dialog.
     */
    public void activateAlertDialogPasswort(final int retint) {

        if (retint - 3 == 0) {
            //alles in DEMO gehen
            commandos.updateTBL_CONFIG("KassenIP", "");
            demoVersion = "1";
            commandos.updateTBL_CONFIG("DemoVersion", "1");
            kassenIP = "";
            kellner = new Cl_DB_AllKlassen().new Kellner();

            kellner.setDemoVersion(demoVersion);
            // With the defaults, "0" parses to 0; a non-numeric config value would make parseLong
            // throw here.
            kellner.setKassenID(Long.parseLong(kassenID));
            kellner.setTerminalID(Long.parseLong(terminalID));
            kellner.setKassenIP(kassenIP);
            kellner.setHttptimeout(kassenHttptimeout);
            kellner.setTischfunktion(tischFunction);
            kellner.setGS(gS);
            kellner.setPersonalID(2L);
            kellner.setKellnerName("DEMO");
            kellner.setVerbindet(false);

            Bundle korb = new Bundle();
            korb.putSerializable("Koellner", kellner);

            final Intent intent;
            // Table function "0" leads to the plain table view; any other value leads to the
            // tiered view.
            if(kellner.getTischfunktion().equals("0")) intent = new Intent(Activity_Start.this, Activity_TischTableTischCommon.class);
            else intent = new Intent(Activity_Start.this, Activity_TischEbeneTischCommon.class);

            intent.putExtras(korb);
            try {
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setCancelable(false);
            LayoutInflater inflater = getLayoutInflater();

            View dialogview = inflater.inflate(R.layout.allertdialog_password, null);

            alertDialog.setView(dialogview);
            final EditText input = (EditText) dialogview.findViewById(R.id.txtPassword);

            final AlertDialog dialog = alertDialog.create();
            // Makes the keyboard appear as soon as the dialog opens, so the password can be typed
            // at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            Button btnLogin = (Button) dialogview.findViewById(R.id.btnLogin);

            btnLogin.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // btnLogin - Button
                                               inputPasswort = input.getText().toString();

                                               // With a password, the waiter is looked up and the
                                               // register is contacted again, now with that
                                               // waiter's ID. Because tuserid is then no longer
                                               // "0", onPostExecute takes the logged-in branch.
                                               if (inputPasswort != null &&  inputPasswort.length()>0) {

                                                   kellner=commandos.getTBLPersonalKellner(inputPasswort);

                                                   tuserid=kellner.getPersonalID().toString();

                                                   InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                   // Toggles the keyboard state, which closes the
                                                   // keyboard the dialog opened.
                                                   inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                                                   //wenn Erfolg weiter

                                                   GetKasseVerbindung getKasseVerbindung = new GetKasseVerbindung();
                                                   getKasseVerbindung.execute();

                                                   if (dialog != null)
                                                       dialog.dismiss();

                                               } else {
                                                   // An empty password restarts this activity and
                                                   // finishes the current one, so the whole start
                                                   // sequence runs again.
                                                   Intent intent = new Intent(Activity_Start.this, Activity_Start.class);
                                                   startActivity(intent);
                                                   if (dialog != null)
                                                       dialog.dismiss();
                                                   finish();
                                               }


                                           }
                                       }
            );

            Button btnCancel = (Button) dialogview.findViewById(R.id.btnCancel);

            btnCancel.setOnClickListener(new View.OnClickListener() {

                                           @Override
                                           public void onClick(View v) {
                                               // btnCancel - Button
                                               if (dialog != null)
                                                   dialog.dismiss();
                                               finish();
                                           }
                                       }
            );


            dialog.show();

            // Looked up only after show(), because the dialog builds its views when it is shown.
            TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextColor(Color.RED);

        }
    }

    /**
     * Shown after login when the register refused the terminal. "wiederholen" retries with the
     * same tuserid. The demo button stores demo mode and goes on with the waiter already looked
     * up. "Abbrechen" closes the activity.
     */
    public void activateAlertDialogKeineVerbindung() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert);

        alertDialog.setCancelable(false);
        alertDialog.setTitle("Verbindung mit Kasse ist abgebrochen");   // Titel
        alertDialog.setIcon(android.R.drawable.ic_dialog_dialer);
        alertDialog.setMessage(null);                                // Hinweis

        alertDialog.setPositiveButton("wiederholen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                GetKasseVerbindung getKasseVerbindung = new GetKasseVerbindung();
                getKasseVerbindung.execute();

                if (dialog != null)
                    dialog.dismiss();
            }
        });

        alertDialog.setNegativeButton("As DEMO-Version", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                commandos.updateTBL_CONFIG("KassenIP", "");
                demoVersion = "1";
                commandos.updateTBL_CONFIG("DemoVersion", "1");

                // demoVersion is now "1", so mitpasswortweiter loads register data only if
                // flagLastDemoVersion is set.
                mitpasswortweiter();
            }
        });


        alertDialog.setNeutralButton("Abbrechen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //abbrechen
                if (dialog != null)
                    dialog.dismiss();
                finish();

                return;
            }
        });


        alertDialog.show();

    }

    /**
     * Error dialog for the first contact. On retry, code 3 goes to activateAlertDialogPasswort,
     * which then enters demo mode directly. Any other code clears the IP, marks the terminal as
     * demo and restarts the activity, so the new instance finds an empty IP and asks for a new
     * address.
     */
    public void activateAlertDialogFehlerVerbindung(String message, final int retint) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert);

        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);        // Hinweis

        alertDialog.setPositiveButton("wiederholen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                if (retint - 3 == 0) {
                    //Lizenz ist nicht erfolg
                    if (dialog != null)
                        dialog.dismiss();
                    activateAlertDialogPasswort(retint);
                } else {
                    //alles wirt von Anfand wiederholt
                    final Intent intent = new Intent(Activity_Start.this, Activity_Start.class);
                    // The address that failed is passed on to the restarted activity under "OldIP"
                    // before it is cleared from the config.
                    intent.putExtra("OldIP", kassenIP);
                    commandos.updateTBL_CONFIG("KassenIP", "");
                    demoVersion="1";
                    commandos.updateTBL_CONFIG("DemoVersion", "1");


                    startActivity(intent);
                    if (dialog != null) dialog.dismiss();
                    finish();
                }
            }
        });


        alertDialog.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                //abbrechen
                if (dialog != null)
                    dialog.dismiss();
                finish();

                return;
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Compares the constant 6 with the version code saved in "MyPrefsFile", which reads -1 when
     * nothing is saved. If they are equal it returns without writing. If the saved code is missing
     * or lower, the database file is copied. Then 6 is stored. For example, saved 5 copies the
     * file and stores 6; saved 6 does nothing.
     */
    private void checkFirstRun() {

        final int DATABASE_VERSION = 6;

        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        int savedVersionCode =
                prefs.getInt("version_code", -1);

        if (DATABASE_VERSION == savedVersionCode) {
            return;
        } else if (savedVersionCode == -1) {

            Cl_DbOpenHelper dbOpenHelper = new Cl_DbOpenHelper(this,"FromAccessDB.db");
            try {
                dbOpenHelper.copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (DATABASE_VERSION > savedVersionCode) {

            Cl_DbOpenHelper dbOpenHelper = new Cl_DbOpenHelper(this,"FromAccessDB.db");
            try {
                dbOpenHelper.copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        prefs.edit().putInt("version_code", DATABASE_VERSION).apply();
    }


    /**
     * Asks the register on port 8733 whether this terminal, given by its pseudo ID, may connect
     * for the current tuserid. It shows a progress dialog while the request runs and picks the
     * next step once it returns.
     */
    public class GetKasseVerbindung extends AsyncTask<Object, Void, Integer> {

        ProgressDialog dialog;
        /**
         * Raw response text, written in doInBackground and parsed in onPostExecute.
         */
        String kannweiter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Activity_Start.this, R.style.MyProgressDialogStyle);
            dialog.setMessage("bitte warten...");
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Object... params) {

            Integer retint;
            try {
                retint = 0;


                String ip = kassenIP + ":8733";

                Cl_Util cl_util=new Cl_Util();
                String tname =cl_util.getPseudoID();

                kannweiter =
                        Cl_HTTPDaten.getHTTPDaten("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TERMINALE/" + tname + "/" + tuserid + "/" +"0" ,
                                15000);

            } catch (Exception e) {
                // The code returned here is not used later; onPostExecute works out its own code
                // from kannweiter.
                retint = -2;
                return retint;
            }
            return retint;
        }

        @Override
        protected void onPostExecute(Integer o) {
            super.onPostExecute(o);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            JSONObject gson;
            Integer retint=0;
            String message  ="";

            // A response starting with the connection-error marker gives code 1. Otherwise the
            // code is the integer "GET_TERMINALEResult" from the JSON reply, and -1 if that reply
            // cannot be parsed.
            if (kannweiter.startsWith("###CONNECTIONERROR###")) {
                retint=1;
                message = "Verbindung mit Kasse ist abgebrochen";
            } else  {
                try {
                    gson = new JSONObject(kannweiter);
                    retint = gson.getInt("GET_TERMINALEResult");
                } catch (JSONException e) {
                    e.printStackTrace();
                    retint=-1;
                }
            }

            // Message lines below replace the earlier one; for example, a connection error gives
            // code 1 and so ends with "Kassen IP-Adresse ist falsch". A code of -1 or 4 keeps an
            // empty message.
            if (retint - 1 == 0) message = "Kassen IP-Adresse ist falsch";
            else if (retint - 2 == 0) message = "Kassensoftware ist nicht lizenziert";
            else if (retint - 3 == 0) message = "keine Lizenz für Bestellterminal";

            // First contact: code 4 marks the terminal as licensed (DemoVersion "0") and asks for
            // the password; every other code shows the error dialog.
            if (tuserid.equals("0")) {
                if (retint - 4 == 0) {
                    demoVersion = "0";
                    commandos.updateTBL_CONFIG("DemoVersion", "0");
                    activateAlertDialogPasswort(retint);
                } else {
                    activateAlertDialogFehlerVerbindung(message, retint);
                }
            } else if (retint - 9 == 0  || !demoVersion.equals("0")) {
                mitpasswortweiter();
            } else {
                  if (kassenIP.length() > 0) {
                    activateAlertDialogKeineVerbindung();
                }else   {
                    Dialog_IPAddress dialog_IPAddress = new Dialog_IPAddress(Activity_Start.this);
                    dialog_IPAddress.show();
                    flagLastDemoVersion=true;
                  }

            }
        }
      }

    /**
     * Does nothing unless a waiter with a non-empty name and a positive personal ID is present.
     * Otherwise it completes the waiter's settings from the config fields and starts the matching
     * table activity, finishing this one.
     */
    private void mitpasswortweiter() {
        if (kellner != null && kellner.getKellnerName().length() > 0 && kellner.getPersonalID() > 0) {
            try {
                kellner.setDemoVersion(demoVersion);
            } catch (Exception e) {
                kellner.setDemoVersion("1");
                e.printStackTrace();
            }

            // The config's register ID is used only when the waiter has none yet; a value that
            // cannot be parsed falls back to 0.
            if (kellner.getKassenID()==0 && kassenID.length()>0) {
                try {
                    kellner.setKassenID(Long.parseLong(kassenID));
                } catch (Exception e) {
                    kellner.setKassenID((long) 0);
                    e.printStackTrace();
                }
            }
            kellner.setTerminalID(Long.parseLong(terminalID));
            kellner.setKassenIP(kassenIP);
            // In licensed mode, or right after the IP dialog, the register data is loaded
            // (blocking) and the config is read again. The user ID, DemoVersion "0" and the IP are
            // then stored, so the next start goes straight to the register.
            if (demoVersion.equals("0") || flagLastDemoVersion) {
                setMyDatabase();
                setParameter();

                commandos.updateTBL_CONFIG("SavedUserID", String.valueOf(kellner.getPersonalID()));
                demoVersion = "0";
                commandos.updateTBL_CONFIG("DemoVersion", "0");
                flagLastDemoVersion=false;
                commandos.updateTBL_CONFIG("KassenIP", kellner.getKassenIP());
            }


            kellner.setHttptimeout(kassenHttptimeout);
            kellner.setTischfunktion(tischFunction);
            kellner.setGS(gS);

            // A null or "0" table function opens the plain table view. Otherwise compareTo
            // decides: for "1", "1".compareTo("0") gives 1, which opens the tiered view.
            if (tischFunction==null || (tischFunction!= null  && tischFunction.compareTo("0")==0)) {
                Bundle korb = new Bundle();
                korb.putSerializable("Koellner", kellner);

                Intent intent = new Intent(Activity_Start.this, Activity_TischTableTischCommon.class);

                intent.putExtras(korb);
                try {

                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (tischFunction !=null  && tischFunction.compareTo("0")==1) {
                Bundle korb = new Bundle();
                korb.putSerializable("Koellner", kellner);

                Intent intent = new Intent(Activity_Start.this, Activity_TischEbeneTischCommon.class);

                intent.putExtras(korb);
                try {

                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }


}
