/*
 * Lets a waiter edit one order row from the article pager: change its quantity, delete it, apply a
 * happy-hour price, or open dialogs and screens for add-ons, side dishes, seat and course. The
 * constructor only keeps references to the shared row, its list view, the order list and the
 * adapter. onCreate locks the screen orientation and sets up each button from the row's print
 * state, its type and the waiter's settings. onClick changes the row and list in place, rebuilds
 * any customer discount row, stores the change through Cl_FragmentFunctions and refreshes the
 * adapter. onClick, cancel and the back key restore the saved orientation.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements the click listener itself, so every button is routed through onClick and told apart
 * by the tag string set in onCreate.
 */
public class Dialog_ArtikelNumberPicker extends Dialog implements View.OnClickListener {


    public Dialog d;
    public Button btn_yes, btn_no, btn_loeschen, btn_zutaten, btn_beilagen, btn_hh, btn_sitz, btn_gang;
    public Activity_ArtikelPager activity_artikelPager;
    Cl_DB_AllKlassen.ArtikelTable artikelTable;
    Cl_FragmentFunctions cl_fragmentFunctions;
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList;
    Adapter_ArtikalListView mAdapter;
    View artikelView;
    NumberPicker numberPicker;
    ArrayList<String> arrayList = new ArrayList<String>();
    Cl_DB_AllKlassen.Kellner kellner;
    Cl_DB_AllKlassen.Tisch tisch;
    TextView sitzNumber, gangNumber;
    /**
     * The defaults of 1 are replaced in the constructor by the table's settings; 1 means seat or
     * course numbers are shown and stored on the row.
     */
    int position, sitzView = 1, gangView = 1, orientation;

    /**
     * The activity must be an Activity_ArtikelPager or the cast throws ClassCastException. The
     * row, its view, the list and the adapter are the caller's own objects, so every edit made in
     * onClick changes them in place.
     */
    public Dialog_ArtikelNumberPicker(Activity activity, Cl_DB_AllKlassen.ArtikelTable value, View myView, Cl_FragmentFunctions cl_fragmentFunctions, Cl_DB_AllKlassen.Kellner Koellner, ArrayList<Cl_DB_AllKlassen.ArtikelTable> valuelist, int pos, Adapter_ArtikalListView adapter, Cl_DB_AllKlassen.Tisch Tisch) {
        super(activity);
        setOwnerActivity( activity );
        this.activity_artikelPager = (Activity_ArtikelPager) activity;
        this.artikelTable = value;
        this.artikelView = myView;
        this.cl_fragmentFunctions = cl_fragmentFunctions;
        this.kellner = Koellner;
        this.tisch = Tisch;
        this.valueList = valuelist;
        this.position = pos;
        this.mAdapter=adapter;

        this.sitzView = Tisch.getSitzView();
        this.gangView = Tisch.getGangView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_artikel_numberpicker);
        // Must run before any click, because onClick, cancel and onKeyDown restore the orientation
        // value saved here.
        resetOrientation();

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(artikelTable.getArtikel());
        TextView txt_anz = (TextView) findViewById(R.id.txt_anz);

        numberPicker = (NumberPicker) findViewById(R.id.np);
        // Without wrapping, scrolling stops at the limits instead of jumping from the maximum back
        // to the minimum.
        numberPicker.setWrapSelectorWheel(false);

        // bereits gedruckte Artikel: Anzahl fixiert
        if (artikelTable.getBestellPrint() != 0) {
            // Equal min and max leave a single selectable value, e.g. a printed row of 3 can only
            // show 3.
            numberPicker.setMaxValue(Integer.parseInt(artikelTable.getAnz()));
            numberPicker.setMinValue(Integer.parseInt(artikelTable.getAnz()));
        }
        else{
            // Unprinted rows may be set from 1 to 100; the picker then starts at the stored
            // quantity, which getAnz holds as a string and must parse as an integer.
            numberPicker.setMaxValue(100);
            numberPicker.setMinValue(1);
        }
        numberPicker.setValue(Integer.parseInt(artikelTable.getAnz()));

        btn_yes = (Button) findViewById(R.id.btn_yes);
        btn_yes.setTag("btn_yes");
        // GSA rows get no confirm button, and the add-on, side dish, happy hour, seat and course
        // buttons below get no listener for them, so only cancel and delete act.
        if(!artikelTable.getTpPlu().equals("GSA"))
            {btn_yes.setOnClickListener(this);}
        else
            {btn_yes.setVisibility(View.GONE);}
        Cl_MyColors myColors = new Cl_MyColors();

        btn_no = (Button) findViewById(R.id.btn_no);
        btn_no.setTag("btn_no");
        btn_no.setOnClickListener(this);


        btn_loeschen = (Button) findViewById(R.id.artikelLoeschen);
        btn_loeschen = myColors.getColorButton(btn_loeschen, "plu");
        btn_loeschen.setTag("btn_loeschen");
        btn_loeschen.setOnClickListener(this);
        btn_loeschen.setVisibility(View.VISIBLE);

        // Reads the static waiter on Activity_ArtikelPager, not the kellner field. Both settings 0
        // hide delete; 10=0 with 11=1 allows only printed rows; 10=1 with 11=0 allows only
        // unprinted rows; any other pair leaves delete visible.
        if (Activity_ArtikelPager.kellner.getUserSetting10() == 0 && Activity_ArtikelPager.kellner.getUserSetting11() == 0) {
           btn_loeschen.setVisibility(View.GONE);
       } else if(Activity_ArtikelPager.kellner.getUserSetting10() == 0 && Activity_ArtikelPager.kellner.getUserSetting11() == 1) {
            if(artikelTable.getBestellPrint() == 0){
            btn_loeschen.setVisibility(View.GONE);
            }
        }
        else if(Activity_ArtikelPager.kellner.getUserSetting10() == 1 && Activity_ArtikelPager.kellner.getUserSetting11() == 0) {
            if(artikelTable.getBestellPrint() != 0) {
                btn_loeschen.setVisibility(View.GONE);
            }
        }

        btn_zutaten = (Button) findViewById(R.id.Zutaten);
        btn_zutaten = myColors.getColorButton(btn_zutaten, "zutaten");
        btn_zutaten.setTag("btn_zutaten");
        if(!artikelTable.getTpPlu().equals("GSA"))
        {btn_zutaten.setOnClickListener(this);}

        btn_beilagen = (Button) findViewById(R.id.Beilagen);
        btn_beilagen = myColors.getColorButton(btn_beilagen, "zutaten");
        btn_beilagen.setTag("btn_beilagen");
        if(!artikelTable.getTpPlu().equals("GSA"))
        {btn_beilagen.setOnClickListener(this);}


        btn_hh = (Button) findViewById(R.id.hh);
        btn_hh = myColors.getColorButton(btn_hh, "kunde");
        btn_hh.setTag("btn_hh");

        // Happy hours are looked up by category id and the current weekday, both passed as
        // strings.
        String weekday = String.valueOf(cl_fragmentFunctions.Weekday());
        String artid = "0";
        // "FREE" rows look up happy hours under category "0" instead of the row's category.
        if (!artikelTable.getTpPlu().equals("FREE")) {
            artid = String.valueOf(artikelTable.getCatID());
        }
        Cl_SQLiteKommandos command = new Cl_SQLiteKommandos(activity_artikelPager, kellner.getDemoVersion(), kellner.getPersonalID().toString());
        ArrayList<Cl_DB_AllKlassen.TBL_HAPPYHOUR> HHListe = command.getTBL_HAPPYHOUR(artid, weekday);


        // Happy Hour nur, wenn der Einzelpreis noch dem Normalpreis entspricht
        if(artikelTable.tbl_artikel != null && HHListe.size()>0 && artikelTable.getPreisEin().length()>0 && Math.abs(Double.parseDouble(artikelTable.getPreisEin().replace(",",".")) - artikelTable.tbl_artikel.getPrice()) < 0.01){
                    if(!artikelTable.getTpPlu().equals("GSA"))
                        {btn_hh.setOnClickListener(this);}
                    artikelTable.setArtikelHHRabat((long) HHListe.get(0).getRabatt());
            }
        else
            {
            // The dimmed button has no listener, so tapping it does nothing.
            btn_hh.setAlpha(.5f);
            }

        btn_sitz = (Button) findViewById(R.id.sitz);
        btn_sitz = myColors.getColorButton(btn_sitz, "saldo");
        //###########Sitz Gang#################
        btn_gang = (Button) findViewById(R.id.gang);
        btn_gang = myColors.getColorButton(btn_gang, "saldo");

        // When the table hides seats, the whole seat layout is removed and sitzNumber stays null.
        if(tisch.getSitzView() == 1) {
            btn_sitz.setTag("btn_sitz");
            if (!artikelTable.getTpPlu().equals("GSA")) {
                btn_sitz.setOnClickListener(this);
            }
            sitzNumber = (TextView) findViewById(R.id.txt_sitzNumber);
            // A seat number of "0" in the activity means none and is shown as empty text.
            if (activity_artikelPager.SitzNumber.equals("0")) {
                sitzNumber.setText("");
            } else {
                sitzNumber.setText(activity_artikelPager.SitzNumber);
            }
        }
        else{
            RelativeLayout rl=(RelativeLayout)findViewById(R.id.sitzlayout);
          rl.setVisibility(View.GONE);
        }

        if(tisch.getGangView() == 1) {
            btn_gang.setTag("btn_gang");
            if (!artikelTable.getTpPlu().equals("GSA")) {
                btn_gang.setOnClickListener(this);
            }
            gangNumber = (TextView) findViewById(R.id.txt_gangNumber);
            if (activity_artikelPager.GangNumber.equals("0")) {
                gangNumber.setText("");
            } else {
                gangNumber.setText(activity_artikelPager.GangNumber);
            }
        }
        else{
            RelativeLayout rl=(RelativeLayout)findViewById(R.id.ganglayout);
            rl.setVisibility(View.GONE);
        }
    }
    /**
     * Saves the requested orientation and locks the current one while the dialog is open; the
     * saved value goes back in onClick, cancel and on the back key.
     */
    public void resetOrientation() {
        orientation = activity_artikelPager.getRequestedOrientation();
        activity_artikelPager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    /**
     * Whatever the branch, the code after the switch restores the orientation and dismisses this
     * dialog, so btn_no, and delete on an add-on row, just close it.
     */
    @Override
    public void onClick(View v) {
        String sw = (String)v.getTag();

        switch (sw) {
            case "btn_yes":

                try {
                    String NeueAnzahl = String.valueOf(numberPicker.getValue());


                    double anz = numberPicker.getValue();
                    double anzAlt=1;
                    if(artikelTable.getAnz().length()>0){
                        anzAlt = Integer.valueOf(artikelTable.getAnz());
                        }

                    // The total is rescaled by new over old quantity, e.g. Preis 7,50 for 3 set to
                    // 2 gives 7.50 * 2 / 3 = 5.00; anzAlt stays 1 when no quantity is stored.
                    // Prices are written with DecimalFormat and parsed back after replacing a
                    // comma with a dot.
                    double neuerPreis = Double.parseDouble(artikelTable.getPreis().replace(",", ".")) * anz / anzAlt;
                    artikelTable.setAnz(NeueAnzahl);
                    artikelTable.setPreis(new DecimalFormat("0.00").format(neuerPreis));
                    // The visible row is updated directly; the adapter refresh comes at the end of
                    // the branch.
                    TextView anzText = (TextView) artikelView.findViewById(R.id.anzText);
                    anzText.setText(artikelTable.getAnz());
                    TextView preisText = (TextView) artikelView.findViewById(R.id.preisText);
                    preisText.setText(artikelTable.getPreis());

                    // Seat and course come from the activity's current selection; "0" or a hidden
                    // column clears them on the row.
                    if(gangView == 1) {
                        if (activity_artikelPager.GangNumber.equals("0")) {
                            artikelTable.setGang("");
                        } else {
                            artikelTable.setGang(activity_artikelPager.GangNumber);
                        }
                    }
                    else
                        {artikelTable.setGang("");}

                    if(sitzView == 1) {
                        if (activity_artikelPager.SitzNumber.equals("0")) {
                            artikelTable.setSitz("");
                        } else {
                            artikelTable.setSitz(activity_artikelPager.SitzNumber);
                        }
                    }else
                    {artikelTable.setSitz("");}


                    if (cl_fragmentFunctions == null) {
                        cl_fragmentFunctions = new Cl_FragmentFunctions(activity_artikelPager, kellner);
                    }
                    artikelTable.setFunktion("update");
                    //#####Rabatt löschen
                    Cl_DB_AllKlassen.ArtikelTable ArtRabatt = null;
                    // A discount row is recognised when getoKID() is above 0 and the last row's
                    // name starts with K-Rabatt, ignoring case; it is taken out so the sum below
                    // excludes it.
                    if(tisch.getoKID()>0 && valueList.get(valueList.size()-1).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())) {
                        ArtRabatt=valueList.get(valueList.size() - 1);
                        valueList.remove(valueList.size() - 1);
                    }
                    //#####Rabatt löschen


                    if(ArtRabatt != null) {

                        // Only the returned sum is used here; the discount is minus that sum times
                        // getKundenrabatt percent, e.g. sum 40.00 and 10 give -4.00, and the row
                        // goes back at the end of the list.
                        double summe = cl_fragmentFunctions.setSumme(activity_artikelPager, valueList, 0);
                        ArtRabatt.setPreis(new DecimalFormat("0.00").format( -summe * tisch.getKundenrabatt() / 100));
                        valueList.add(ArtRabatt);
                    }
                    // updateTemp stores the row with the function set above; setSumme with 1 then
                    // runs over the full list, discount row included.
                    cl_fragmentFunctions.updateTemp(artikelTable, valueList);
                    cl_fragmentFunctions.setSumme(activity_artikelPager, valueList, 1);

                    //#########Wenn Platzgangnummer sortieren
                    if (tisch.getSitzView() == 1 || tisch.getGangView() == 1) {
                        // Sorting comes after storing and before the refresh, so the list shows
                        // the new order.
                        Collections.sort(valueList, new MyArtikelComparator());
                    }

                    mAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "btn_no":
                break;

            case "btn_loeschen":
                // Only main rows open the confirmation; for add-on or side dish rows this branch
                // does nothing.
                if(!artikelTable.getIsBeilage() && !artikelTable.getIsZutate()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity_artikelPager, android.R.style.Theme_DeviceDefault_Dialog_Alert
                    );

                    // Setting Dialog Title
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Wirklich löschen?");

                    // Setting Positive "Yes" Btn
                    alertDialog.setPositiveButton("Ja",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    //wir löschen davor die Zutate usw. vom Artikel
                                    for (int i = (position + 1); i < valueList.size(); i++) {
                                        if (valueList.get(i).getIsZutate() || valueList.get(i).getIsBeilage()) {
                                            mAdapter.remove(i);
                                            i--;
                                            } else {
                                            break;

                                        }
                                    }
                                    //#######RABATT ARTIKEL SOLL GELOESCHT WERDEN
                                    Cl_DB_AllKlassen.ArtikelTable ArtRabatt = null;
                                    if(tisch.getoKID()>0 && valueList.get(valueList.size() - 1).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())) {
                                        ArtRabatt=valueList.get(valueList.size() - 1);
                                        valueList.remove(valueList.size() - 1);
                                    }
                                    //#######RABATT ARTIKEL SOLL GELOESCHT WERDEN

                                    artikelTable.setFunktion("delete");
                                    // The row is stored as deleted before the adapter drops it at
                                    // position; the add-on removals above lie after position, so
                                    // position still points at this row.
                                    cl_fragmentFunctions.updateTemp(artikelTable, valueList);

                                    mAdapter.remove(position);

                                    if(ArtRabatt != null) {
                                        // The discount row is recomputed from the remaining rows
                                        // as in the confirm branch.
                                        double summe = cl_fragmentFunctions.setSumme(activity_artikelPager, valueList, 0);
                                        ArtRabatt.setPreis(new DecimalFormat("0.00").format( -summe * tisch.getKundenrabatt() / 100));
                                        valueList.add(ArtRabatt);
                                    }


                                    // -1 clears the selected index, since position no longer holds
                                    // the deleted row.
                                    mAdapter.setSelectedIndex(-1);


                                    cl_fragmentFunctions.setSumme(activity_artikelPager, valueList, 1);

                                    //#########Wenn Platzgangnummer sortieren
                                    if (tisch.getSitzView() == 1 || tisch.getGangView() == 1) {
                                        Collections.sort(valueList, new MyArtikelComparator());
                                    }
                                    ((Activity_ArtikelPager) getOwnerActivity()).tisch.setArtikelnumber(valueList.size());

                            // With the list empty and no list container in the activity's layout,
                            // the pager moves to page 1 and is refreshed.
                            if(valueList.size() == 0) {
                                FrameLayout fl = (FrameLayout) ((Activity_ArtikelPager) getOwnerActivity()).findViewById(R.id.listcontainer);
                                //wenn wirklich alles rausgeloescht
                                if (fl == null) {
                                    activity_artikelPager.viewPager.setCurrentItem(1);
                                    activity_artikelPager.adapter.notifyDataSetChanged();
                                }
                            }
                                }
                            });

                    // Setting Negative "NO" Btn
                    alertDialog.setNegativeButton("Abbrechen",
                            new DialogInterface.OnClickListener() {
                                // Cancel does nothing; the edit dialog was already dismissed when
                                // this confirmation opened.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });


                    // Showing Alert Dialog
                    alertDialog.show();
                }
                break;

            case "btn_hh":
                // A master happy-hour price above 0.01 wins; otherwise the stored group discount
                // applies, e.g. price 4.00 with discount 25 gives 3.00.
                Double preicehh = artikelTable.tbl_artikel.getPriceHH();
                Double preice = artikelTable.tbl_artikel.getPrice();
                if(preicehh>0.01){preice=preicehh;} else {
                    //######Wir nehmen rabatt aus gruppe
                    preice = preice * (100 - artikelTable.getArtikelHHRabat()) / 100;
                }

                //######alter Preis plus Zutaten
                double preiseinspluszutaten =Double.parseDouble(artikelTable.getPreisEinPlusZutaten().replace(",", "."));
                //#######alter Preis ein
                double preiseins =Double.parseDouble(artikelTable.getPreisEin().replace(",", "."));
                //####neuer Preis ein
                artikelTable.setPreisEin(new DecimalFormat("0.00").format(preice));

                // The add-on share is kept: old PreisEinPlusZutaten 4.80 with old unit 4.00 and
                // new unit 3.00 becomes 3.80.
                artikelTable.setPreisEinPlusZutaten(new DecimalFormat("0.00").format(preice + preiseinspluszutaten - preiseins));

                artikelTable.setIsHH_Enabled(true);
                // The same unit price and happy-hour flag are also set on the adapter's item at
                // position.
                mAdapter.getItem(position).setPreisEin(new DecimalFormat("0.00").format(preice));
                mAdapter.getItem(position).setIsHH_Enabled(true);

                //#### wir holen anzahl vom artikel
                int kol= Integer.valueOf(artikelTable.getAnz());
                //####wir berechnen Preis
                Double preice1 = kol * preice;
                artikelTable.setPreis(new DecimalFormat("0.00").format(preice1));
                mAdapter.getItem(position).setPreis(new DecimalFormat("0.00").format(preice1));

                mAdapter.notifyDataSetChanged();

                if (cl_fragmentFunctions == null) {
                    cl_fragmentFunctions = new Cl_FragmentFunctions(activity_artikelPager, kellner);
                }

                //#####Rabatt löschen
                Cl_DB_AllKlassen.ArtikelTable ArtRabatt1 = null;
                // The discount row is rebuilt against the new prices, as in the confirm branch.
                if(tisch.getoKID()>0 && valueList.get(valueList.size()-1).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())) {
                    ArtRabatt1=valueList.get(valueList.size() - 1);
                    valueList.remove(valueList.size() - 1);
                }
                //#####Rabatt löschen
                if(ArtRabatt1 != null) {
                    double summe = cl_fragmentFunctions.setSumme(activity_artikelPager, valueList, 0);
                    ArtRabatt1.setPreis(new DecimalFormat("0.00").format( -summe * tisch.getKundenrabatt() / 100));
                    valueList.add(ArtRabatt1);
                }


                artikelTable.setFunktion("update");
                cl_fragmentFunctions.updateTemp(artikelTable, valueList);
                cl_fragmentFunctions.setSumme(activity_artikelPager, valueList, 1);

                //#########Wenn Platzgangnummer sortieren
                if (tisch.getSitzView()==1 || tisch.getGangView()==1) {
                    Collections.sort(valueList, new MyArtikelComparator());
                }
                mAdapter.notifyDataSetChanged();
                break;


            case "btn_zutaten":
                ActionBar ab = activity_artikelPager.getSupportActionBar();
                // The current total is read from the text in the action bar's custom view and
                // passed on as Summe.
                TextView ViewTotalSumme = ab.getCustomView().findViewById(R.id.suldoViewText);
                String TotalSumme = ViewTotalSumme.getText().toString();

                Bundle korb1 = new Bundle();
                korb1.putSerializable("Koellner", kellner);
                korb1.putSerializable("Tisch", tisch);
                korb1.putSerializable("Artikel", artikelTable);
                korb1.putSerializable("ArtikelList", valueList);
                korb1.putString("Summe", TotalSumme);

                Intent zutaten = new Intent(activity_artikelPager, Activity_ZutatenPager.class);
                zutaten.putExtras(korb1);
                // Started for a result with request code 1 from the pager activity, since this
                // dialog is dismissed right after.
                activity_artikelPager.startActivityForResult(zutaten, 1);
                break;

            case "btn_beilagen":
                // Side dishes are loaded with an empty filter; the quantity passed on is 1 when
                // none is stored.
                Cl_SQLiteKommandos sqLiteKommandos = new Cl_SQLiteKommandos(activity_artikelPager,"1","1");
                ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> BeilageList = sqLiteKommandos.getTBL_BEILAGE("");
                int ArtAnz = Integer.parseInt(artikelTable.getAnz().length()>0 ? artikelTable.getAnz() : "1");
                Dialog_ArtikelBeilagenListView dialog = new Dialog_ArtikelBeilagenListView(activity_artikelPager, BeilageList,artikelTable.getArtikel(),ArtAnz,sitzView,gangView);
                dialog.show();

                break;

            case "btn_sitz":
                // One picker dialog serves both seat and course; its string argument picks the
                // mode.
                Dialog_SitzGangNumberPicker dialog_sitzGangNumberPickersitz = new Dialog_SitzGangNumberPicker(activity_artikelPager, artikelTable, artikelView, cl_fragmentFunctions, kellner, valueList, position, mAdapter, tisch, "Sitz", sitzView, gangView);
                dialog_sitzGangNumberPickersitz.show();

                break;

            case "btn_gang":
             Dialog_SitzGangNumberPicker dialog_sitzGangNumberPickergang = new Dialog_SitzGangNumberPicker(activity_artikelPager, artikelTable, artikelView, cl_fragmentFunctions, kellner, valueList, position, mAdapter, tisch, "Gang", sitzView, gangView);
                dialog_sitzGangNumberPickergang.show();

                break;

        }
        // Puts back the orientation saved in resetOrientation before the dialog closes.
        activity_artikelPager.setRequestedOrientation(orientation);
        dismiss();
    }

    @Override
    public void cancel() {
        // a tap outside the dialog cancels it without a button
        activity_artikelPager.setRequestedOrientation(orientation);
        // Cancelling skips onClick, so the saved orientation is restored here before the default
        // cancel runs.
        super.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back restores the saved orientation; the default key handling then runs as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity_artikelPager.setRequestedOrientation(orientation);
        }
        return super.onKeyDown(keyCode, event);
    }
}
