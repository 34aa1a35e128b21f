/*
 * Shows the Beilage entries of one article as a selectable list and writes the choice into the
 * extras of the Activity_ArtikelPager intent before handing control to its SendDaten. onCreate
 * wraps each TBL_BEILAGE in an unselected WahlBeilage for Adapter_DialogBeilegenListView, and
 * onClick reads those same objects back to build the result. resetOrientation, called from
 * onCreate, saves the activity's requested orientation and locks the screen. The OK and Ohne
 * Beilage paths, cancel and the back key each put the saved value back. anzahl is the article
 * count stored alongside the chosen Beilagen.
 */
package com.midanor.pos.pospromorder1;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Dialog_ArtikelBeilagenListView extends Dialog implements View.OnClickListener {

    public Activity_ArtikelPager activity_artikelPager;
    public Dialog d;
    public Button yes, no;
    public ListView listView;
    String title;
    ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> tbl_beilagen;
    Adapter_DialogBeilegenListView adapter;
    ArrayList<Cl_DB_AllKlassen.WahlBeilage> arrayList = new ArrayList<>();
    /**
     * The constructor overwrites this value. It is written to the extras as AddArtikelAnz only
     * when at least one Beilage is chosen.
     */
    int anzahl =1;
    int SitzView =1, GangView=1;


    /**
     * Holds the activity's requested orientation from before this dialog locked it; it is only
     * meaningful after resetOrientation has run in onCreate.
     */
    int orientation;

    public Dialog_ArtikelBeilagenListView(Activity_ArtikelPager activity_artikelPager, ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> tbl_beilagenArrayList, String title, final int anzahl, int sitzView, int gangView){
        super(activity_artikelPager);
        //Setting Activity
        this.activity_artikelPager = activity_artikelPager;
        this.tbl_beilagen = tbl_beilagenArrayList;
        this.title = title;
        this.anzahl = anzahl;

        this.SitzView = sitzView;
        this.GangView = gangView;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_beilagelistview);
        // lock orientation while the dialog is shown
        resetOrientation();
        // set Title
        TextView textView = (TextView) findViewById(R.id.txt_titlelistview);
        textView.setText(title);
        listView = (ListView) findViewById(R.id.listViewArtikal);

        //Turning the tbl_beilagen into arraylist
        for(Cl_DB_AllKlassen.TBL_BEILAGE beilage:tbl_beilagen) {
            // Every entry starts unselected, so pressing OK without touching the list yields an
            // empty result. onClick reads the flags back through adapter.getItem, so a selection
            // only counts if it is stored on these objects.
            Cl_DB_AllKlassen.WahlBeilage wahlBeilage = new Cl_DB_AllKlassen().new WahlBeilage();

            wahlBeilage.setAuswahl(false);
            wahlBeilage.setBeilage(beilage.getBeilage());

            arrayList.add(wahlBeilage);
        }
        adapter = new Adapter_DialogBeilegenListView(activity_artikelPager, arrayList);
        listView.setAdapter(adapter);
        no = (Button) findViewById(R.id.btn_nobeilage);
        no.setTag("btn_no");
        no.setText("Ohne Beilage");
        no.setOnClickListener(this);

        yes = (Button) findViewById(R.id.btn_yesbeilage);
        yes.setTag("btn_yes");
        yes.setText("OK");
        yes.setOnClickListener(this);

    }

    public void resetOrientation(){
        orientation = activity_artikelPager.getRequestedOrientation();
        activity_artikelPager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    public void onClick(View v) {
        // Add selected artikel to Bundle for save and/or send
        Bundle korb = activity_artikelPager.getIntent().getExtras();
        if(korb != null){
            if(korb.containsKey("AddBeilage")){
                korb.remove("AddBeilage");
            }
            if(korb.containsKey("AddArtikelAnz")){
                korb.remove("AddArtikelAnz");
            }
            activity_artikelPager.getIntent().replaceExtras(korb);
        }else{
            korb = new Bundle();
        }
        //Ende Add selected artikel to Bundle
        String str = (String) v.getTag();

        switch(str) {
            case "btn_yes":
                boolean iserste = true;
                Cl_DB_AllKlassen.WahlBeilage wahlBeilage;
                String mybeilagen = "";

                // Joins the names of the selected items in adapter order with ## between them. For
                // example, selecting A and C out of A, B, C gives A##C, and the iserste flag keeps
                // a separator off the front.
                for(int j=0; j<adapter.getCount(); j++) {
                    wahlBeilage = (Cl_DB_AllKlassen.WahlBeilage)adapter.getItem(j);

                    if(wahlBeilage.getAuswahl()){
                        if(iserste){
                            mybeilagen += wahlBeilage.getBeilage();
                            iserste = false;
                        } else {
                            mybeilagen += "##" + wahlBeilage.getBeilage();
                        }
                    }
                }
                 // With nothing selected neither key is set, whereas the Ohne Beilage button sets
                 // AddBeilage to an empty string, so the two outcomes stay distinguishable in the
                 // extras.
                 if(mybeilagen.length() == 0) {
                     activity_artikelPager.setRequestedOrientation(orientation);
                     dismiss();
                     activity_artikelPager.SendDaten();
                }else{
                    korb.putString("AddBeilage",mybeilagen);
                    korb.putInt("AddArtikelAnz", anzahl);
                    activity_artikelPager.getIntent().putExtras(korb);
                    activity_artikelPager.setRequestedOrientation(orientation);
                    dismiss();
                    activity_artikelPager.SendDaten();
                }
                break;

            case "btn_no":
                // AddArtikelAnz is not written here, so after the earlier removal the extras carry
                // no count on this path.
                korb.putString("AddBeilage","");
                activity_artikelPager.getIntent().putExtras(korb);
                activity_artikelPager.setRequestedOrientation(orientation);
                dismiss();
                activity_artikelPager.SendDaten();
                break;

            default:
                break;
        }
    }

    /**
     * Restores the saved orientation before the base cancel, so a dismissal without a button does
     * not leave the activity locked.
     */
    @Override
    public void cancel() {
        // a tap outside the dialog cancels it without a button
        activity_artikelPager.setRequestedOrientation(orientation);
        super.cancel();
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
