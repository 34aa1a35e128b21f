/*
 * Shows the ProdName of each given article as a list. A tap stores that TBL_ARTIKEL under
 * AddArtikel in the Activity_ArtikelPager intent extras and picks the next step from its price and
 * Beilage flag: a price entry dialog, the Beilage list dialog, or the activity's SendDaten.
 * Optional Sitz and Gang buttons show the activity's current numbers and open
 * Dialog_SitzGangNumberPicker with the same article list and title. The screen orientation is
 * saved and locked in onCreate and restored on each exit path before this dialog is dismissed.
 */
package com.midanor.pos.pospromorder1;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Dialog_ArtikelListView extends Dialog implements View.OnClickListener {

    public Activity_ArtikelPager activity_artikelPager;
    public Dialog d;
    public Button yes, no;
    public ListView listView;
    String title;
    ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> tbl_artikelArrayList;
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * This field is never reassigned in this class, so every follow-up dialog receives 1.
     */
    int anzahl =1;
    /**
     * These flags come from the caller. A value of 1 wires up the Sitz or Gang button, and any
     * other value hides its layout. Both flags are forwarded unchanged to the follow-up dialogs.
     */
    int SitzView =1, GangView=1;
    TextView sitzNumber, gangNumber;
    public Button btn_gang, btn_sitz;

    int orientation;

    public Dialog_ArtikelListView(Activity_ArtikelPager activity_artikelPager, ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> tbl_artikelArrayList, String title, int sitzView, int gangView){
        super(activity_artikelPager);
        //Setting Activity
        this.activity_artikelPager = activity_artikelPager;
        this.tbl_artikelArrayList = tbl_artikelArrayList;
        this.title = title;
        this.SitzView = sitzView;
        this.GangView = gangView;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lock orientation while the dialog is shown
        resetOrientation();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_artikellistview);
        btn_sitz = (Button) findViewById(R.id.artsitz);
        btn_gang = (Button) findViewById(R.id.artgang);
        // A Sitz number of "0" is shown as empty text with the button text centered. Any other
        // value is shown and the button text moves to the bottom center. The same rule applies to
        // Gang below.
        if(SitzView == 1) {
            btn_sitz.setTag("btn_sitz");
            btn_sitz.setOnClickListener(this);
            sitzNumber = (TextView) findViewById(R.id.arttxt_sitzNumber);
            if(activity_artikelPager.SitzNumber.equals("0")) {
                sitzNumber.setText("");
                btn_sitz.setGravity(Gravity.CENTER);
            } else {
                sitzNumber.setText(activity_artikelPager.SitzNumber);
                btn_sitz.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            }
        }
        else {
            RelativeLayout rlsitz = (RelativeLayout) findViewById(R.id.sitzNumberlayout);
            rlsitz.setVisibility(View.GONE);
        }
        if(GangView == 1) {
            btn_gang.setTag("btn_gang");
            btn_gang.setOnClickListener(this);
            gangNumber = (TextView) findViewById(R.id.arttxt_gangNumber);
            if(activity_artikelPager.GangNumber.equals("0")) {
                gangNumber.setText("");
                btn_gang.setGravity(Gravity.CENTER);
            } else {
                gangNumber.setText(activity_artikelPager.GangNumber);
                btn_gang.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
            }
        }
        else {
            RelativeLayout rlgang = (RelativeLayout) findViewById(R.id.gangNumberlayout);
            rlgang.setVisibility(View.GONE);
        }
        TextView textView = (TextView) findViewById(R.id.txt_titlelistview);
        textView.setText(title);
        listView = (ListView) findViewById(R.id.listViewArtikal);

        //Put the artikels ProdName in Array list
        for(Cl_DB_AllKlassen.TBL_ARTIKEL artikel:tbl_artikelArrayList){
            arrayList.add(artikel.getProdName());
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity_artikelPager, android.R.layout.simple_list_item_1, arrayList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                // the follow-up dialog saves the orientation it finds, so it is restored first
                activity_artikelPager.setRequestedOrientation(orientation);
                //get the data related to list item we clicked before
                Cl_DB_AllKlassen.TBL_ARTIKEL tbl_artikel = tbl_artikelArrayList.get(position);

                //Adding artikel to the bundle
                Bundle korb = activity_artikelPager.getIntent().getExtras();
                // If the intent has no extras, the article is not stored, but the following steps
                // still run.
                if(korb != null){
                    korb.putSerializable("AddArtikel", tbl_artikel);
                    activity_artikelPager.getIntent().putExtras(korb);
                }
                //get the Price from Artikel
                Double preice = tbl_artikel.getPrice();

                //boolean, For determine if this artikel declare with Beilage
                boolean mitBeilagen = tbl_artikel.getBeilage();

                //if Artikel price = 0:  whe should set it Every time
                if(preice < 0.01){
                    // Prices below 0.01 count as unset, e.g. 0.0 or 0.004, and open the price
                    // entry dialog. A price of 2.50 with the Beilage flag set goes to the Beilage
                    // list instead, and 2.50 without the flag goes straight to SendDaten.
                    Dialog_ArtikelSetPreice dialog_Artikel_setPreice = new Dialog_ArtikelSetPreice(activity_artikelPager, tbl_artikel.getProdName(), mitBeilagen, anzahl,
                            SitzView, GangView);
                    // This dialog is dismissed before the next one is shown, so only the follow-up
                    // dialog remains on screen.
                    dismiss();
                    dialog_Artikel_setPreice.show();
                }
                else if(preice >= 0.01 && mitBeilagen){
                    // Loads the Beilage rows through Cl_SQLiteKommandos with an empty argument;
                    // the clicked article's name becomes the title of the Beilage dialog.
                    ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> tbl_beilages = new Cl_SQLiteKommandos(activity_artikelPager, "1", "1").getTBL_BEILAGE("");
                    Dialog_ArtikelBeilagenListView dialog_Artikel_beilagenListView = new Dialog_ArtikelBeilagenListView(activity_artikelPager, tbl_beilages,
                            tbl_artikel.getProdName(), anzahl, SitzView, GangView);
                    dismiss();
                    dialog_Artikel_beilagenListView.show();
                }
                else if(preice >= 0.01 && !mitBeilagen){
                    //Send the all array, All will save and send
                    dismiss();
                    activity_artikelPager.SendDaten();
                }
                //at last set orientation and dismiss dialog
                activity_artikelPager.setRequestedOrientation(orientation);
                dismiss();

            }
        });
        no = (Button) findViewById(R.id.btn_no);
        no.setOnClickListener(this);
        no.setTag("btn_no");
    }


    /**
     * It must run before any restore, because it overwrites orientation with the current request
     * and then locks the screen.
     */
    public  void resetOrientation(){
        orientation = activity_artikelPager.getRequestedOrientation();
        activity_artikelPager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
    @Override
    public void onClick(View v) {
        String str = (String) v.getTag();
        // Every branch falls through to the two lines after the switch. Orientation is therefore
        // restored and this dialog dismissed for every tag, including Sitz and Gang after the
        // picker is shown.
        switch (str) {
            case "btn_no":
                // Clean the bundle
                Bundle korb = activity_artikelPager.getIntent().getExtras();
                if (korb != null) {
                    if (korb.containsKey("AddArtikel")) {
                        korb.remove("AddArtikel");
                    }
                    activity_artikelPager.getIntent().replaceExtras(korb);
                }
                break;
            case "btn_sitz":
                // The picker gets the same article list and title, with the literal Sitz or Gang
                // as its last argument.
                Dialog_SitzGangNumberPicker dialog_sitzGangNumberPickersitz = new Dialog_SitzGangNumberPicker(activity_artikelPager, tbl_artikelArrayList, title,  "Sitz");
                dismiss();
                dialog_sitzGangNumberPickersitz.show();
                break;
            case "btn_gang":
                Dialog_SitzGangNumberPicker dialog_sitzGangNumberPickergang = new Dialog_SitzGangNumberPicker(activity_artikelPager, tbl_artikelArrayList, title,  "Gang");
                dismiss();
                dialog_sitzGangNumberPickergang.show();
                break;
        }
        activity_artikelPager.setRequestedOrientation(orientation);
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Only the back key restores orientation; every key is still passed on to the base
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            activity_artikelPager.setRequestedOrientation(orientation);
        }
        return super.onKeyDown(keyCode, event);
    }
}
