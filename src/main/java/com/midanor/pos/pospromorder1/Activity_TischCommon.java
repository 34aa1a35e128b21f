/*
 * Shared base for the table-selection screens. It takes the waiter from the intent extras and its
 * settings from the local SQLite config table, builds the action bar, and keeps a grid of table
 * buttons in step with the stored table rows. While demoVersion is "0", a Timer posts a background
 * fetch (Cl_GetAccessDBDaten2Tabellen) to the main-thread Handler every mInterval ms, and
 * changeTische recolors the visible tiles from the rows. Tapping a table opens the article pager
 * with request code 1. Its result updates the matching tile, rereads the grid and restarts the
 * timer, which onPause, onStop and onDestroy stop again. gridView, adapter_tischGrid, mTische and
 * tischIdToNr must be assigned by other code before changeTische or onActivityResult run.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

public class Activity_TischCommon extends AppCompatActivity implements Serializable {

    /**
     * Requested orientation saved by resetOrientation; it is passed to every background fetch.
     */
    int orientation;
    public GridView gridView;
    public Runnable r;
    public Timer mTimer;
    public TimerTask mTimerTask;
    public Cl_SQLiteKommandos commandos;
    public ImageButton imageButton;
    public Adapter_TischGrid adapter_tischGrid;
    public Activity_TischEbeneTischCommon activity_tischEbene;
    public Activity_TischTableTischCommon activity_tischTable;
    /**
     * Number of tables; defaults to 80 and is replaced by the config key TischMenge when that
     * value parses.
     */
    public int countertisch = 80;
    /**
     * Maps a table id to its position in mTische and in the grid; changeTische walks its keys, so
     * only ids in this map are ever recolored.
     */
    public Hashtable<Long, Integer> tischIdToNr;
    /**
     * Table rows keyed by id, reread from SQLite at the start of every changeTische.
     */
    public Hashtable<Long, Cl_DB_AllKlassen.TBL_TISCHE> tische;
    /**
     * Model of the grid tiles. The adapter keeps its own list, so every change here is mirrored
     * into adapter_tischGrid.mTische at the same index.
     */
    public List<Cl_DB_AllKlassen.Tisch> mTische = new ArrayList<>();
    /**
     * Replaced by config DBReadInterval(msec); used as the repeat period in startTimer.
     */
    public int mInterval = 15000;    // 15 Sekunden
    /**
     * Created with the activity, so Runnables posted from the Timer thread run on the activity's
     * main thread.
     */
    public Handler mTimerHandler = new Handler();
    public Cl_DB_AllKlassen.Kellner kellner;
    /**
     * The five color strings come from config and are parsed in changeTische as decimal integers
     * into #RRGGBB values.
     */
    public String tischcoloractuser = "";
    public String tischcolorfree = "";
    public String tcolorotherkasse = "";
    public String tischcolorotheruser = "";
    public String activtischcoloraktuelluser = "";
    public long programStart = 1;
    /**
     * SitzView and GangView are copied onto every table the user opens.
     */
    public int SitzView = 1;
    public int GangView = 1;
    Cl_DB_AllKlassen.Tisch tisch;
    public Cl_DB_AllKlassen.Tisch wahlTisch = new Cl_DB_AllKlassen().new Tisch();
    public Long tischEbeneID = 0L;
    /**
     * Empty KassenIP makes the "all data" menu item do nothing.
     */
    String kassenIP = "";
    /**
     * "0" means live mode: the timer runs, the menu button gets a listener and a tap triggers a
     * fetch. Any other value disables all three.
     */
    String demoVersion = "0";
    /**
     * Timeout in milliseconds, kept as a string and handed unchanged to Cl_GetAccessDBDaten.
     */
    String httptimeout = "10000";


    /**
     * Only reads the waiter from the intent. Views and settings are set up by initDaten, which
     * callers run after their own layout is in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The waiter travels under the key "Koellner", the same key onClick uses when passing it
        // on to the article pager.
        Bundle korb = getIntent().getExtras();
        if (korb != null) {
            Cl_DB_AllKlassen.Kellner kell = (Cl_DB_AllKlassen.Kellner) korb.getSerializable("Koellner");
            if (kell != null) {
                try {
                    kellner = kell;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * Builds the action bar and reads the config. It expects the activity's content view and
     * support action bar to exist. Calling it again replaces the waiter with the one from the
     * intent.
     */
    public void initDaten() {

        Bundle korb;

        setFinishOnTouchOutside(false);

        // A blank waiter with PersonalID 0 is created first, so the code below has an object even
        // when the intent carries no waiter.
        kellner = new Cl_DB_AllKlassen().new Kellner();
        kellner.setKellnerName("");
        kellner.setPersonalID(0L);

        korb = getIntent().getExtras();
        if (korb != null) {
            Cl_DB_AllKlassen.Kellner kell = (Cl_DB_AllKlassen.Kellner) korb.getSerializable("Koellner");
            if (kell != null) {
                try {
                    kellner = kell;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }


        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // DISPLAY_SHOW_CUSTOM is needed for the custom view set next to be shown.
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        ab.setCustomView(R.layout.action_bar_main);
        Toolbar parent = (Toolbar) ab.getCustomView().getParent();
        // Zero insets let the custom bar span the full toolbar width.
        parent.setContentInsetsAbsolute(0, 0);

        // imageButtonWlan lives in action_bar_main, so this lookup only works after setCustomView.
        imageButton = findViewById(R.id.imageButtonWlan);
        imageButton.setImageResource(R.drawable.icon_menu_android_white);
        if (kellner.getDemoVersion().equals("1")) imageButton.setImageResource(R.drawable.icon_menu_android_red);


        Button kellnerbutton = findViewById(R.id.Koellner1);
        Cl_MyColors cl_myColors = new Cl_MyColors();
        kellnerbutton = cl_myColors.getColorButton(kellnerbutton, "kellner");
        kellnerbutton.setText(kellner.getKellnerName());

        // Returns to the start screen with NEW_TASK and CLEAR_TASK, so this screen and everything
        // under it leave the back stack.
        kellnerbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent1 = new Intent(Activity_TischCommon.this, Activity_Start.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
            }
        });


        try {

            // commandos is kept in a field and reused by changeTische; onActivityResult recreates
            // it if it is still null.
            commandos = new Cl_SQLiteKommandos(this, "1", "1");  //erzeuge SQLite
            Hashtable<String, String> config = commandos.getTBL_CONFIG();

            //---------------- Tische lesen
            tische = commandos.getNrTBL_TISCHE(null, null, null);

            // Wrapped on its own so a non-numeric TischMenge keeps 80 and the keys below are still
            // read.
            try {
                if (config.containsKey("TischMenge"))
                    countertisch = Integer.parseInt(config.get("TischMenge"));
            } catch (Exception ex) {
            }


            if (config.containsKey("KassenIP"))
                kassenIP = config.get("KassenIP");


            if (config.containsKey("KassenHttpTimeout(msec)"))
                httptimeout = config.get("KassenHttpTimeout(msec)");


            if (config.containsKey("DemoVersion"))
                demoVersion = config.get("DemoVersion");



            if (config.containsKey("TColorActUser"))
                tischcoloractuser = (config.get("TColorActUser"));

            if (config.containsKey("TAktivColorAktuellUser"))
                activtischcoloraktuelluser = (config.get("TAktivColorAktuellUser"));

            if (config.containsKey("TColorOtherUser"))
                tischcolorotheruser = (config.get("TColorOtherUser"));


            if (config.containsKey("TColorFree"))
                tischcolorfree = (config.get("TColorFree"));

            if (config.containsKey("TColorOtherKasse"))
                tcolorotherkasse = (config.get("TColorOtherKasse"));


            // These numeric parses share the outer try. A non-numeric value jumps to the catch, so
            // every key after it keeps its default.
            if (config.containsKey("ProgramStart"))
                programStart = Long.parseLong(config.get("ProgramStart"));


            if (config.containsKey("SitzView")) {
                SitzView = Integer.parseInt(config.get("SitzView"));

            }
            if (config.containsKey("GangView")) {
                GangView = Integer.parseInt(config.get("GangView"));
            }

            if (config.containsKey("DBReadInterval(msec)")) {
                mInterval = Integer.parseInt(config.get("DBReadInterval(msec)"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // In demo mode the menu button gets no listener, so tapping it does nothing.
        if (demoVersion.equals("0"))
            imageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    //Creating the instance of PopupMenu
                    PopupMenu popup = new PopupMenu(Activity_TischCommon.this, imageButton);
                    //Inflating the Popup using xml file
                    popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());

                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            int id = item.getItemId();
                            Intent intent1 = new Intent(Activity_TischCommon.this, Activity_Start.class);
                            switch (id) {

                                // Full download: skipped in demo mode or without a KassenIP.
                                // Otherwise it fetches all tables, stops the timer and restarts
                                // the start screen in a fresh task.
                                case R.id.action_alldaten:
                                    if (demoVersion.equals("1"))
                                        return true;

                                    if (kassenIP.length() == 0)
                                        return true;

                                    Toast.makeText(getApplicationContext(),
                                            "Alle Tabellen ", Toast.LENGTH_LONG).show();
                                    try {
                                        Cl_GetAccessDBDaten cl_getAccessDBDaten = new Cl_GetAccessDBDaten(Activity_TischCommon.this, imageButton, null, null, kassenIP, httptimeout);
                                        // get() waits on the calling (main) thread until the
                                        // download ends. Failures are only printed, and the
                                        // restart below happens either way.
                                        cl_getAccessDBDaten.execute().get();

                                    } catch (ExecutionException e) {
                                        e.printStackTrace();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    stopTimer();
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent1);
                                    finish();
                                    return true;

                                // Switches to demo mode by storing DemoVersion "1" and clearing
                                // KassenIP. The start screen is then opened without clear flags.
                                case R.id.action_demo:
                                    Cl_SQLiteKommandos cl_sqLiteKommandos = new Cl_SQLiteKommandos(Activity_TischCommon.this, "1", "1");
                                    cl_sqLiteKommandos.updateTBL_CONFIG("DemoVersion", "1");
                                    cl_sqLiteKommandos.updateTBL_CONFIG("KassenIP", "");

                                    startActivity(intent1);
                                    finish();
                                    return true;
                            }
                            // Every other menu item is reported as handled without any action.
                            return true;
                        }
                    });

                    popup.show();//showing popup menu
                }

            });
    }


    /**
     * Checks Wi-Fi only. A network id of -1 means the adapter is on but not associated with an
     * access point.
     */
    public boolean isOnline() {

        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON

            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            if (wifiInfo.getNetworkId() == -1) {
                return false; // Not connected to an access point
            }
            return true; // Connected to an access point
        } else {
            return false; // Wi-Fi adapter is OFF
        }
    }





    /**
     * Each member is null-checked, so it can run before any timer was started. Calling it again
     * only cancels already-cancelled objects.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // cancel stops future runs; purge removes cancelled tasks from the timer's queue.
            mTimer.purge();
        }
        if (mTimerHandler != null)
            mTimerHandler.removeCallbacks(mTimerTask);

        if (mTimerTask != null) mTimerTask.cancel();
    }


    public void startTimer() {


        // Outside live mode no polling is allowed, so any running timer is stopped instead.
        if (!demoVersion.equals("0")) {
            stopTimer();
            return;
        }

        //set a new Timer - if one is already running, cancel it to avoid two running timers
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The TimerTask runs on the Timer's own thread. It only posts to mTimerHandler, so the
        // fetch is started on the main thread.
        mTimerTask = new TimerTask() {
            public void run() {

                mTimerHandler.post(new Runnable() {
                    public void run() {
                        Cl_DB_AllKlassen.GetFunctionService getFunctionService = new Cl_DB_AllKlassen().new GetFunctionService();
                        // Same service settings as the fetch in onClick.
                        getFunctionService.setToget(0);
                        getFunctionService.setQuelle(1);
                        new Cl_GetAccessDBDaten2Tabellen(Activity_TischCommon.this, imageButton, kellner, orientation, getFunctionService).execute();


                    }

                });
            }

        };

        // The first run comes after 1000 ms, then every mInterval ms. With the default 15000 that
        // is at 1 s, 16 s, 31 s and so on.
        mTimer.schedule(mTimerTask, 1000, mInterval);
    }


    /**
     * Click handler for a table tile; the button's tag must hold a Tisch. The table number is
     * stored on the waiter, a fetch starts in live mode, and the pager is opened with request code
     * 1, answered in onActivityResult.
     */
    public void onClick(View v) {

        Button selection = (Button) v;
        tisch = (Cl_DB_AllKlassen.Tisch) selection.getTag();
        kellner.setTischnr(tisch.getTNr());

        if (demoVersion.equals("0")) {
            Cl_DB_AllKlassen.GetFunctionService service = new Cl_DB_AllKlassen().new GetFunctionService();
            service.setToget(0);
            service.setQuelle(1);
            new Cl_GetAccessDBDaten2Tabellen(Activity_TischCommon.this, imageButton, kellner, orientation, service).execute();

        }


        // Article group 1 is preselected for the pager.
        tisch.setArtikelGroup(1L);   //Vorbelegung Gruppenwahl
        tisch.setKassenID(kellner.getKassenID());
        tisch.setPersonalID(kellner.getPersonalID());
        tisch.setSitzView(SitzView);
        tisch.setGangView(GangView);


        //'--- Gehe zu Artikelseite ?

        Bundle korb = new Bundle();
        // Both objects travel as Serializable extras, so the pager works on copies and returns its
        // changes as TischResult.
        korb.putSerializable("Koellner", kellner);
        korb.putSerializable("Tisch", tisch);
        Intent intnext;


        intnext = new Intent(Activity_TischCommon.this, Activity_ArtikelPager.class);
        intnext.putExtras(korb);  //Korb bringen
        startActivityForResult(intnext, 1);
    }


    /**
     * Shows a short toast and cancels it after 500 ms, so it disappears sooner than LENGTH_SHORT
     * would. The 2000 ms tick interval is longer than the countdown, so only onFinish runs.
     */
    public void ToastAktivate(String str) {
        final Toast toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
        long toastDurationInMilliSeconds = 500l;
        CountDownTimer toastCountDown;

        toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                toast.cancel();
            }
        };
        toast.show();
        toastCountDown.start();
    }



    /**
     * Expects a Button. Its text becomes the menu header, and both entries use the button's view
     * id as item id.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        Button b = (Button) v;
        menu.setHeaderTitle((b.getText()));
        menu.add(0, v.getId(), 0, "Action 1");
        menu.add(0, v.getId(), 0, "Action 2");
    }


    /**
     * Back asks for confirmation. Returning true consumes the key, so the screen closes only
     * through "Ja". A non-cancelable dialog cannot be dismissed by tapping outside it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    this);

            // Setting Dialog Message
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Wirklich abbrechen?");

            alertDialog.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Activity_TischCommon.this.finish();
                }
            });
            // on pressing cancel button
            alertDialog.setNegativeButton("NEIN",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });


            // Showing Alert Message
            alertDialog.show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Rereads the table rows and updates each grid tile listed in tischIdToNr: color, discount,
     * customer number, tag and click listener. Ids missing from the rows keep zeros and are shown
     * as free.
     */
    public void changeTische() {

        tische = commandos.getNrTBL_TISCHE(null, null, null);
        Enumeration<Long> e = tischIdToNr.keys();
        while (e.hasMoreElements()) {
            long i = e.nextElement();
            long rkassenid = 0;
            long kellnerid = 0;
            long aktiv = 0;
            double rabatt=0.0;
            Long oKID = 0L;

            // Each field stays 0 when the id has no row, so such a table falls through all
            // branches with the free color and act true.
            if (tische.containsKey(i)) {
                rkassenid = tische.get(i).getKassenID();
                kellnerid = tische.get(i).getPersonalID();
                aktiv = tische.get(i).getAktive();
                rabatt=tische.get(i).getKundenRabatt();
                oKID=tische.get(i).getKundenNr();

            }

            String strBtnColor = tischcolorfree;
            boolean act=true;

            // j is the table's position in mTische, which the grid shares.
            int j = tischIdToNr.get(i);
            String btnname= mTische.get(j).getHead();

            //Tisch nicht aktiviert: Im Tableauffbau sind tische schon programmiert
            if (rkassenid != 0 && (kellner.getKassenID() - rkassenid) != 0) { //Auswahl 1 Kasse namen davor
                strBtnColor = tischcolorotheruser;
                act=false;
            } else if (rkassenid != 0 && (kellner.getKassenID() - rkassenid) != 0) { //andere Kasse namen davor
                strBtnColor = tcolorotherkasse;
                act=false;
            } else if (kellnerid != 0 && (kellner.getPersonalID() - kellnerid) != 0) { //anderer User namen davor
                strBtnColor = tischcolorotheruser;
                act=false;
            } else if (kellnerid != 0 && (kellner.getPersonalID() - kellnerid) == 0) { //User namen davor
                if (aktiv == 0) strBtnColor = tischcolorfree;
                else strBtnColor = tischcoloractuser;

            }
            // The grid's children are the tiles on screen, so position j is child j minus the first
            // visible position. getChildAt returns null for a table off screen; in that case
            // nothing for this table is updated, neither in mTische nor in the adapter.
            View v = gridView.getChildAt(j - gridView.getFirstVisiblePosition());
            if (v != null) {
                Button btn;
                try {
                    // If the tile has no grid_item button, this table is skipped and the loop
                    // continues.
                    btn = v.findViewById(R.id.grid_item);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    continue;
                }

                    //---------- Tische Name
                    if (!mTische.get(j).getHead().equals(btnname)) {
                        mTische.get(j).setHead(btnname);
                        btn.setText(mTische.get(j).getHead());
                        adapter_tischGrid.mTische.get(j).setHead(btnname);
                    }

                    //----------- Tische Farbaktualisieren
                    if (mTische.get(j).getColor() != strBtnColor) {
                        mTische.get(j).setColor(strBtnColor);
                        adapter_tischGrid.mTische.get(j).setColor(strBtnColor);
                        String hexColor;
                        try {
                            // The color string is parsed as a decimal integer and its low 24 bits
                            // are formatted as #RRGGBB. Example: "65280" gives 0x00FF00, so
                            // "#00FF00". A non-numeric value paints the button red.
                            int ihexColor = Integer.parseInt(mTische.get(j).getColor());
                            hexColor = String.format("#%06X", (0xFFFFFF & ihexColor));
                            btn.setBackgroundColor(Color.parseColor(hexColor));
                        } catch (Exception ex) {
                            btn.setBackgroundColor(Color.parseColor("#FF0000"));
                        }
                    }


                    // Discount and customer number are refreshed on every pass, whether or not the
                    // color changed.
                    mTische.get(j).setKundenrabatt(rabatt);
                    mTische.get(j).setTitel(btnname);
                    mTische.get(j).setoKID(oKID);
                    adapter_tischGrid.mTische.get(j).setKundenrabatt(rabatt);
                    adapter_tischGrid.mTische.get(j).setoKID(oKID);


                // The listener is only replaced when the active state flips. An active tile
                // forwards taps to the table screen when Tischfunktion is "1" and to the level
                // screen otherwise; an inactive tile ignores taps.
                if(act!=mTische.get(j).getActiv()){
                    mTische.get(j).setActiv(act);
                    adapter_tischGrid.mTische.get(j).setActiv(act);
                    if(mTische.get(j).getActiv()) {
                        btn.setOnClickListener(null);
                        btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (kellner.getTischfunktion().equals("1"))
                                    activity_tischTable.onClick(v);
                                else
                                    activity_tischEbene.onClick(v);

                            }

                        });
                    }
                    else{
                        btn.setOnClickListener(null);
                    }
                }

                // The tag is reset so the next onClick reads the updated Tisch.
                btn.setTag(mTische.get(j));
                adapter_tischGrid.notifyDataSetChanged();

            }

        }

    }

    /**
     * Handles the pager result (request 1) and other requests (request 2). In both paths the timer
     * is started again, since onPause stopped it when the other screen came up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) { //-- Parameter: Quelle
            if (resultCode == RESULT_OK) {

                // The waiter's table number is cleared before the returned table is processed, so
                // it no longer points at the table just closed.
                kellner.setTischnr(0L);
                if (data.getExtras().containsKey("TischResult")) {
                    tisch = (Cl_DB_AllKlassen.Tisch) data.getSerializableExtra("TischResult");
                    data.removeExtra("TischResult");

                    try {

                        if (commandos == null)
                            commandos = new Cl_SQLiteKommandos(this, "1", "1");

                        // Called with the returned bon number and the waiter's register id as
                        // filters.
                        commandos.getNrTBL_TISCHE(tisch.getBonNr().toString(), null, kellner.getKassenID().toString());  //let bon

                        // Finds the first tile with the same bon number; the break below ends the
                        // search after it.
                        for (int j = 0; j < adapter_tischGrid.mTische.size(); j++) {
                            Cl_DB_AllKlassen.Tisch mtisch = adapter_tischGrid.mTische.get(j);

                            if (mtisch.getBonNr().compareTo(tisch.getBonNr())==0) {
                                mtisch.setActiv(tisch.getActiv());
                                // A null convertView asks the adapter to build a new view for
                                // position j.
                                View v = gridView.getAdapter().getView(j, null, gridView);
                                if (v != null) {

                                    Button btn;
                                    try {
                                        btn = v.findViewById(R.id.grid_item);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        continue;
                                    }

                                    //------wg Info: Tisch duch andere Kasse gesperrt----------
                                    if (mTische.get(j).getActiv() == true) {
                                        btn.setOnClickListener(null);
                                        if (tisch.getArtikelnumber() != 0) { //gebuch bon gefunden?
                                            mtisch.setColor(tischcoloractuser);
                                            tisch.setColor(tischcoloractuser);
                                        } else {
                                            mtisch.setColor(tischcolorfree);
                                            tisch.setColor(tischcolorfree);
                                        }
                                        btn.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                if (kellner.getTischfunktion().equals("1"))
                                                    activity_tischTable.onClick(v);
                                                else
                                                    activity_tischEbene.onClick(v);

                                            }

                                        });
                                    } else {
                                        mtisch.setColor(tischcolorfree);
                                        tisch.setColor(tischcolorfree);
                                        tisch.setActiv(true);
                                        mTische.get(j).setActiv(true);
                                    }


                                    btn.setTag(tisch);

                                    v.setTag(btn);

                                    adapter_tischGrid.notifyDataSetChanged();
                                }
                                break;
                            }
                        }




                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Rereads all rows and recolors the visible tiles, then polling resumes.
                    changeTische();   // einlesen noch ein mal
                    startTimer();


                }
            }
        } else if (requestCode == 2) {


            startTimer();

        }
    }

    /**
     * The timer stops whenever another screen such as the pager comes to the front, so no fetch
     * runs behind it.
     */
    @Override
    protected void onPause() {
        stopTimer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A table number left over from the last visit is cleared before polling restarts.
        kellner.setTischnr(0L);
        startTimer();
    }

    @Override
    protected void onStop() {
        stopTimer();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }


    /**
     * Uses activity_tischEbene if set, else activity_tischTable, else does nothing. It saves that
     * activity's requested orientation in the field, then locks the screen to its current
     * orientation.
     */
    public void resetOrientation() {

        Activity activity;
        if (activity_tischEbene != null) activity = activity_tischEbene;
        else if (activity_tischTable != null) activity = activity_tischTable;
        else return;
        orientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

    }


    /**
     * The dialog is built on the given activity, not on this one, so it appears over whichever
     * screen the caller passes. It can only be closed with "Ok".
     */
    public void activateAlertDialogKeineVerbindung(Activity activity) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        alertDialog.setCancelable(false);
        alertDialog.setTitle("Verbindung mit Kasse ist abgebrochen");

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }

        });
        alertDialog.show();

    }


}
