/*
 * Shows a customer form dialog over Activity_Kunde, either empty for a new customer or filled from
 * an existing TBL_KUNDEN record. onCreate turns ten fixed labels into a list of Settings rows
 * shown through Adapter_NeueKundeListView_Dialog, and onClick reads those same rows back into a
 * TBL_KUNDEN when saving. The activity's screen orientation is saved and locked when the dialog is
 * built, and restored on save, cancel, unmatched clicks and the back key. Saving writes the record
 * through Cl_FragmentFunctions and refreshes the caller's customer list adapter. Taking over an
 * existing customer returns it to the activity's caller and finishes the activity.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The neuerKunde flag decides the title, which buttons are shown, whether rows start empty, and
 * whether saving builds a new record or overwrites the passed one.
 */
public class Dialog_KundeListViewAllParameter extends Dialog implements View.OnClickListener {
    Activity_Kunde activity_kunde;
    boolean neuerKunde=true;
    Button speichern,abbrechen,ubernehmen,nrgenerieren;
    Cl_DB_AllKlassen.TBL_KUNDEN tbl_kunden;
    Adapter_KundenListView adapter_kundenListView;
    int orientation;
    /**
     * Rows edited by the list adapter; onClick reads the values back from these same objects, so
     * their order and SettingsName keys must match what the save loop expects.
     */
    ArrayList<Cl_DB_AllKlassen.Settings> kundenList;
    ListView lv;
    Adapter_NeueKundeListView_Dialog mAdapter;


    public Dialog_KundeListViewAllParameter(Activity_Kunde activity_kunde, Cl_DB_AllKlassen.Kellner kellner, Cl_DB_AllKlassen.TBL_KUNDEN tbl_kunden, boolean neuerKunde, Adapter_KundenListView adapter_kundenListView) {
        super(activity_kunde);
        this.activity_kunde=activity_kunde;
        this.neuerKunde=neuerKunde;
        this.tbl_kunden=tbl_kunden;
        this.adapter_kundenListView=adapter_kundenListView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_neuerkunde);
        resetOrientation();

        TextView textView=(TextView)findViewById(R.id.titleKunde);
        // The layout's own title stays for a new customer; an existing one shows name and number,
        // for example "Meier (42)".
        if(!neuerKunde){
            textView.setText(tbl_kunden.getKName()+" ("+tbl_kunden.getKnummer()+")");
        }

        speichern=(Button)findViewById(R.id.kunde_btn_speichern);
        speichern.setOnClickListener(this);
        abbrechen=(Button)findViewById(R.id.kunde_btn_abbrechen);
        abbrechen.setOnClickListener(this);
        ubernehmen=(Button)findViewById(R.id.kunde_btn_ubernehmen);

        nrgenerieren=(Button)findViewById(R.id.kunde_btn_generieren);

        // The new-customer and existing-customer modes each show and wire exactly one of the two
        // extra buttons, so a hidden button never receives a listener.
        if(neuerKunde){
            ubernehmen.setVisibility(View.GONE);
            nrgenerieren.setVisibility(View.VISIBLE);
            nrgenerieren.setOnClickListener(this);

        }else{
            ubernehmen.setVisibility(View.VISIBLE);
            ubernehmen.setOnClickListener(this);
            nrgenerieren.setVisibility(View.GONE);
        }

        // Display labels in row order. The generate button writes into rows 0 and 1, so K-Nummer
        // and Kundenkarte must stay first and second.
        final ArrayList<String> arrayList=new ArrayList<>();
        arrayList.add("K-Nummer");
        arrayList.add("Kundenkarte");
        arrayList.add("Firma");
        arrayList.add("Name");
        arrayList.add("Strasse");
        arrayList.add("PLZ");
        arrayList.add("Ort");
        arrayList.add("Geburtstag");
        arrayList.add("Rabatt(%)");
        arrayList.add("Bemerkung");

        // Each label is matched against lowercase substrings in the if-chain below, the first
        // match wins, and the row gets a fixed internal SettingsName that the save loop later
        // compares case-insensitively.
        kundenList=new ArrayList<>();
        for(String str: arrayList){
            Cl_DB_AllKlassen.Settings settings= new Cl_DB_AllKlassen().new Settings();

            // "K-Nummer" is matched by its "nummer" part. For an existing customer this is the
            // only row whose EinAus flag is set to false; every other row, and every row of a new
            // customer, gets true.
            if(str.toLowerCase().contains("nummer".toLowerCase()) ){
                settings.setSettingsName("K-Nummer");
                if(neuerKunde){
                    settings.setSettingsValue("");
                    settings.setEinAus(true);

                }else{
                    settings.setSettingsValue(tbl_kunden.getKnummer());
                    settings.setEinAus(false);
                }

            }else if (str.toLowerCase().contains("kundenkarte".toLowerCase())){//kundenkarte
                settings.setSettingsName("Kundenkarte");
                if(neuerKunde){
                    settings.setSettingsValue("");
                    settings.setEinAus(true);

                }else{
                    settings.setSettingsValue(tbl_kunden.getKKarte());
                    settings.setEinAus(true);
                }

            }else if (str.toLowerCase().contains("firma".toLowerCase())){
                settings.setSettingsName("Firma");
                if(neuerKunde){
                    settings.setSettingsValue("");
                    settings.setEinAus(true);

                }else{
                    settings.setSettingsValue(tbl_kunden.getKFirma());
                    settings.setEinAus(true);
                }

            }else if (str.toLowerCase().contains("name".toLowerCase())){
                settings.setSettingsName("Name");
                if(neuerKunde){
                    settings.setSettingsValue("");
                    settings.setEinAus(true);
                }else{
                    settings.setSettingsValue(tbl_kunden.getKName());
                    settings.setEinAus(true);
                }

            }else if (str.toLowerCase().contains("strasse".toLowerCase())){
                settings.setSettingsName("Strasse");
                if(neuerKunde){
                    settings.setSettingsValue("");
                    settings.setEinAus(true);
                }else{
                    settings.setSettingsValue(tbl_kunden.getKStrasse());
                    settings.setEinAus(true);
                }

            }else if (str.toLowerCase().contains("plz".toLowerCase())){
                settings.setSettingsName("PLZ");
                if(neuerKunde){
                    settings.setSettingsValue("");
                    settings.setEinAus(true);
                }else{
                    settings.setSettingsValue(tbl_kunden.getKPLZ());
                    settings.setEinAus(true);
                }

            }else if (str.toLowerCase().contains("geburtstag".toLowerCase())){
                settings.setSettingsName("Geburtstag");
                if(neuerKunde){
                    settings.setSettingsValue("");
                    settings.setEinAus(true);
                }else{
                    settings.setEinAus(true);
                    // Stored birthdays carry a time part; parsing with the full timestamp pattern
                    // and reformatting with the date-only pattern drops it. If parsing fails, the
                    // stored text is shown unchanged.
                    SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date dt=postFormater.parse(tbl_kunden.getKGeburtstag());
                        SimpleDateFormat ndateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        settings.setSettingsValue(ndateFormat.format(dt));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        settings.setSettingsValue(tbl_kunden.getKGeburtstag());
                    }
                }

            }else if (str.toLowerCase().contains("ort".toLowerCase())){
                settings.setSettingsName("Ort");
                if(neuerKunde){
                    settings.setEinAus(true);
                    settings.setSettingsValue("");
                }else{
                    settings.setSettingsValue(tbl_kunden.getKOrt());
                    settings.setEinAus(true);
                }

            }else if (str.toLowerCase().contains("rabatt".toLowerCase())){
                settings.setSettingsName("Rabatt");
                if(neuerKunde){
                    settings.setSettingsValue("");
                    settings.setEinAus(true);
                }else{
                    // The discount is shown as the Double's toString, so a stored 10 appears as
                    // "10.0".
                    settings.setSettingsValue(tbl_kunden.getKRabatt().toString());
                    settings.setEinAus(true);
                }

            }else if (str.toLowerCase().contains("bemerkung".toLowerCase())){
                // The Bemerkung row is stored under the key "KComment", which is the name the save
                // loop checks for the remark.
                settings.setSettingsName("KComment");
                if(neuerKunde){
                    settings.setSettingsValue("");
                    settings.setEinAus(true);
                }else{
                    settings.setSettingsValue(tbl_kunden.getKComment());
                    settings.setEinAus(true);
                }

            }

            // The shown label is kept apart from the key, so changing a label's text does not
            // change how the value is saved, as long as it still matches its branch above.
            settings.setDisplayName(str);
            kundenList.add(settings);
        }

        lv =(ListView) findViewById(R.id.listViewSetting);
        // The adapter receives the row list itself, so edits made in the list end up in kundenList
        // without any copying step.
        mAdapter = new Adapter_NeueKundeListView_Dialog(this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) , kundenList,activity_kunde,neuerKunde);
        lv.setAdapter(mAdapter);


    }

    /**
     * Remembers the orientation the activity had requested before locking it. Every path that
     * restores it relies on this value, so this runs in onCreate before any button can be pressed.
     */
    public void resetOrientation(){
        orientation=activity_kunde.getRequestedOrientation();
        activity_kunde.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.kunde_btn_speichern:
                //save dialog values
                if(neuerKunde){
                    // A new customer gets a fresh record; when editing, the record passed to the
                    // constructor is changed in place.
                    tbl_kunden =new Cl_DB_AllKlassen().new TBL_KUNDEN();
                }

                for(Cl_DB_AllKlassen.Settings set: kundenList){

                    // K-Nummer is the first row, so an empty number stops the save before any
                    // field of the record has been written. The dialog stays open and the alert
                    // only informs.
                    if(set.getSettingsName().toLowerCase().equals("k-nummer")){
                        if(set.getSettingsValue().length()==0){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder( activity_kunde, android.R.style.Theme_DeviceDefault_Dialog_Alert);
                            alertDialog.setTitle("Bitte, tragen Sie K-Nummer ein!");
                            alertDialog.setIcon(android.R.drawable.ic_dialog_info);
                            alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            alertDialog.show();
                            return;
                        }else{
                            tbl_kunden.setKnummer(set.getSettingsValue());
                        }

                    }else if(set.getSettingsName().toLowerCase().equals("kundenkarte")){
                        tbl_kunden.setKKarte(set.getSettingsValue());

                    }else if(set.getSettingsName().toLowerCase().equals("firma")){
                        tbl_kunden.setKFirma(set.getSettingsValue());

                    }else if(set.getSettingsName().toLowerCase().equals("name")){
                        tbl_kunden.setKName(set.getSettingsValue());

                    }else if(set.getSettingsName().toLowerCase().equals("strasse")){
                        tbl_kunden.setKStrasse(set.getSettingsValue());

                    }else if(set.getSettingsName().toLowerCase().equals("plz")){
                        tbl_kunden.setKPLZ(set.getSettingsValue());

                    }else if(set.getSettingsName().toLowerCase().equals("ort")){
                        tbl_kunden.setKOrt(set.getSettingsValue());

                    }else if(set.getSettingsName().toLowerCase().equals("kcomment")){
                        tbl_kunden.setKComment(set.getSettingsValue());

                    }else if(set.getSettingsName().toLowerCase().equals("geburtstag")){
                        tbl_kunden.setKGeburtstag(set.getSettingsValue());

                    }else if(set.getSettingsName().toLowerCase().equals("rabatt")){
                        // A comma is accepted as decimal separator, so "12,5" becomes 12.5; an
                        // empty or non-numeric entry makes parseDouble throw and stores 0.0.
                        try{
                            tbl_kunden.setKRabatt(Double.parseDouble(set.getSettingsValue().replace(",",".")));
                        }catch (Exception e){
                            tbl_kunden.setKRabatt(0.0);
                        }
                    }else if(set.getSettingsName().toLowerCase().equals("Bemerkung")){
                        tbl_kunden.setKComment(set.getSettingsValue());
                    }
                }





                // After the loop every row has been copied into the record. It is written through
                // Cl_FragmentFunctions using the waiter held statically by Activity_ArtikelPager,
                // then the list adapter is reset and given the record.
                Cl_FragmentFunctions cl_fragmentFunctions=new Cl_FragmentFunctions(activity_kunde,Activity_ArtikelPager.kellner);
                cl_fragmentFunctions.updateTBL_KUNDEN(tbl_kunden);
                adapter_kundenListView.resetTabelle();
                adapter_kundenListView.add(tbl_kunden);
                activity_kunde.setRequestedOrientation(orientation);
                this.dismiss();

                break;
            case R.id.kunde_btn_generieren:

                // The next number is the highest stored customer number plus one, for example 41
                // becomes 42. It is written into both the K-Nummer row and the Kundenkarte row.
                Cl_SQLiteKommandos cl_sqLiteKommandos=new Cl_SQLiteKommandos(activity_kunde,Activity_ArtikelPager.kellner.getDemoVersion(),Activity_ArtikelPager.kellner.getPersonalID().toString());
                int nr=cl_sqLiteKommandos.getMaxKNummer_TBL_KUNDEN();
                nr++;
                //setValues
                mAdapter.getItem(0).setSettingsValue(String.valueOf(nr));
                mAdapter.getItem(1).setSettingsValue(String.valueOf(nr));
                // The rows were changed directly, so the adapter must be told to redraw them.
                mAdapter.notifyDataSetChanged();

                break;


            case R.id.kunde_btn_abbrechen:
                activity_kunde.setRequestedOrientation(orientation);
                this.dismiss();
                break;

            case R.id.kunde_btn_ubernehmen:
                // The current record goes back to the activity's caller under the extra
                // "Kundenrabatt" with RESULT_OK, and the activity is finished. This path does not
                // restore the orientation.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Kundenrabatt",tbl_kunden);
                activity_kunde.setResult(Activity.RESULT_OK, returnIntent);
                this.dismiss();
                activity_kunde.finish();
                break;
            default:
                activity_kunde.setRequestedOrientation(orientation);
                this.dismiss();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the orientation is restored here; the dialog's own handling of the key is left to
        // the superclass.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            activity_kunde.setRequestedOrientation(orientation);

        }
        return super.onKeyDown(keyCode, event);
    }
}
