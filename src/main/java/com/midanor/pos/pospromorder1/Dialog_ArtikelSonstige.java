/*
 * Lets the user enter a free-form article with name, quantity, price and a VAT rate, and hands it
 * to the Activity_ArtikelPager that opened it. onCreate fills the VAT radio buttons from the tax
 * table, pre-fills name and quantity, and shows or hides the Sitz and Gang controls as the
 * constructor flags say. onClick validates the input and stores the built ArtikelTable in the
 * activity's intent extras under "AddArtikelSonstige" before calling SendDaten; the no button
 * removes that key again. The activity's requested orientation is locked while the dialog is open
 * and restored when a click completes.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public class Dialog_ArtikelSonstige extends Dialog implements
        View.OnClickListener {

    public Button yes, no;
    public Button btn_sitz, btn_gang;
    TextView sitzNumber, gangNumber;
    private RadioGroup radioGroupMwst;
    /**
     * A value of 1 shows the Sitz button and its number, and any other value hides the whole Sitz
     * layout; GangView works the same for Gang, and the constructor overwrites both defaults.
     */
    int SitzView = 1;
    int GangView = 1;
    EditText editTextArtikel, editTextMenge, editTextPreis;
    /**
     * Requested orientation of the activity saved by resetOrientation, written back when onClick
     * completes.
     */
    int orientation;
    public Activity_ArtikelPager activity_artikelPager;
    String title;
    long artikelGroup;

    public Dialog_ArtikelSonstige(Activity a, String title,
                                  long artikelGroup, int sitzView, int gangView) {
        super(a);

        // The cast requires the opener to be an Activity_ArtikelPager, whose SitzNumber,
        // GangNumber, intent and SendDaten are used directly.
        activity_artikelPager = (Activity_ArtikelPager) a;
        this.title = title;
        SitzView = sitzView;
        GangView = gangView;
        this.artikelGroup = artikelGroup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_artikelsonstige);

        resetOrientation();

        TextView tv = (TextView) findViewById(R.id.sonstigetitle);
        // An empty title keeps whatever text the layout gives this view.
        if (title.length() > 0) {
            tv.setText(title);
        }

        radioGroupMwst = (RadioGroup) findViewById(R.id.radiogroupMwst);


        editTextArtikel = (EditText) findViewById(R.id.editTextArtikel);
        editTextArtikel.setText("Sonstige");
        editTextMenge = (EditText) findViewById(R.id.editTextMenge);
        editTextMenge.setText("1");
        editTextPreis= (EditText) findViewById(R.id.editTextPreis);
        // Name and quantity already hold "Sonstige" and 1, so focus goes straight to the price
        // field.
        editTextPreis.requestFocus();

        // Prozentzahlen der MwSt
        Cl_SQLiteKommandos commandos = new Cl_SQLiteKommandos(activity_artikelPager, "1", "1");
        ArrayList<Cl_DB_AllKlassen.TBL_TAX> TaxArray = commandos.getTBL_TAX();

        int number = 0;
        for(Cl_DB_AllKlassen.TBL_TAX tax: TaxArray){
            // Buttons are found by a generated id name: the tax row at index 0 maps to bradio_0,
            // index 1 to bradio_1 and so on, so the layout must define a button for each tax row.
            String buttonID = "bradio_"+number;
            int resID = activity_artikelPager.getResources().getIdentifier(buttonID, "id", activity_artikelPager.getPackageName());
            RadioButton rb = findViewById(resID);
            rb.setVisibility(View.VISIBLE);
            rb.setText(String.valueOf(tax.getTax())+"%");
            // Only the second row is preselected; with rows for 7 and 19 the 19% button starts
            // checked.
            if(number==1){
                rb.setChecked(true);
            }
            number++;
        }




        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);

        yes.setOnClickListener(this);
        yes.setTag("btn_yes");
        no.setOnClickListener(this);
        no.setTag("btn_no");

        btn_sitz = (Button) findViewById(R.id.sonstsitz);
        btn_gang = (Button) findViewById(R.id.sonstgang);

        // Only a shown button gets a tag and listener, so onClick never sees "btn_sitz" when the
        // layout is hidden.
        if (SitzView == 1) {
            btn_sitz.setTag("btn_sitz");
            btn_sitz.setOnClickListener(this);

            sitzNumber = (TextView) findViewById(R.id.sonsttxt_sitzNumber);

            // A SitzNumber of "0" means none is chosen, so the label is blanked and the button
            // text centred; otherwise the number is shown and the button text moves to the bottom
            // centre.
            if (activity_artikelPager.SitzNumber.equals("0")) {

                sitzNumber.setText("");
                btn_sitz.setGravity(Gravity.CENTER);

            } else {
                sitzNumber.setText(activity_artikelPager.SitzNumber);
                btn_sitz.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        } else {
            RelativeLayout rlsitz = (RelativeLayout) findViewById(R.id.sonstsitzNumberlayout);
            rlsitz.setVisibility(View.GONE);
        }

        if (GangView == 1) {
            btn_gang.setTag("btn_gang");
            btn_gang.setOnClickListener(this);

            gangNumber = (TextView) findViewById(R.id.sonsttxt_gangNumber);

            // Same "0" rule as for Sitz, applied to GangNumber.
            if (activity_artikelPager.GangNumber.equals("0")) {
                gangNumber.setText("");
                btn_gang.setGravity(Gravity.CENTER);
            } else {
                gangNumber.setText(activity_artikelPager.GangNumber);
                btn_gang.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        } else {
            RelativeLayout rlgang = findViewById(R.id.sonstgangNumberlayout);
            rlgang.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Buttons are told apart by the string tag set in onCreate, not by view id.
        String sw = (String) v.getTag();

        switch (sw) {
            case "btn_yes": {

                // getCheckedRadioButtonId returns -1 when none is checked, and findViewById turns
                // that into null.
                int selectedId = radioGroupMwst.getCheckedRadioButtonId();
                RadioButton radioButtonSelected = (RadioButton) findViewById(selectedId);
                // with a single tax row nothing is preselected
                if (radioButtonSelected == null) {
                    warnung("MwSt");
                    // Returning here and in the checks below skips the orientation restore and
                    // dismiss at the end, so the dialog stays open for correction.
                    return;
                }

                // The label is turned back into a number: "7,5%" becomes "7.5" and parses to 7.5.
                String smwst = radioButtonSelected.getText().toString().replace("%", "").replace(",", ".");

                Cl_DB_AllKlassen db_allKlassen = new Cl_DB_AllKlassen();
                final Cl_DB_AllKlassen.ArtikelTable artikelTableNeu = db_allKlassen.new ArtikelTable();

                artikelTableNeu.setArtikelGroup(artikelGroup);

                try {
                    double smwstDecimal = Double.parseDouble(smwst);

                    artikelTableNeu.setProdTax(smwstDecimal);
                    // ProdTax2 copies the parsed rate; on a parse failure only ProdTax is set, to
                    // 0.0.
                    artikelTableNeu.setProdTax2(artikelTableNeu.getProdTax());
                } catch (Exception ignored) {
                    artikelTableNeu.setProdTax(0.0);
                }

                // Checks run in the order name, price, quantity, and the first empty one is named
                // in the warning; price and quantity are stored as raw text.
                if (editTextArtikel.getText() != null && editTextArtikel.getText().toString().length() > 0)
                    artikelTableNeu.setArtikel(editTextArtikel.getText().toString());
                else{
                    warnung("Artikelname");
                    return;
                }

                if (editTextPreis.getText() != null && editTextPreis.getText().toString().length() > 0)
                    artikelTableNeu.setPreis(editTextPreis.getText().toString());
                else{
                    warnung("Preis");
                    return;
                }

                if (editTextMenge.getText() != null && editTextMenge.getText().toString().length() > 0)
                    artikelTableNeu.setAnz(editTextMenge.getText().toString());
                else{
                    warnung("Menge");
                    return;
                }

                // Intent.getExtras returns a copy, so the article is put into it and written back
                // with putExtras.
                final Bundle korb = activity_artikelPager.getIntent().getExtras();

                // With no extras on the intent nothing is stored and SendDaten is not called, yet
                // the dialog still closes below.
                if (korb != null) {

                    Bundle korb1 = activity_artikelPager.getIntent().getExtras();
                    if (korb1 != null) {
                        korb.putSerializable("AddArtikelSonstige", artikelTableNeu);
                        activity_artikelPager.getIntent().putExtras(korb);
                    }
                    activity_artikelPager.SendDaten();
                }
                break;
            }
            case "btn_no": {
                // Removing the key and replacing the extras with this copy means a later read of
                // the intent finds no article.
                final Bundle korb = activity_artikelPager.getIntent().getExtras();
                if (korb != null) {
                    if (korb.containsKey("AddArtikelSonstige")) {
                        korb.remove("AddArtikelSonstige");
                    }
                    activity_artikelPager.getIntent().replaceExtras(korb);
                }
                break;
            }
            case "btn_sitz":
                Dialog_SitzGangNumberPicker dialog_sitzGangNumberPickersitz = new Dialog_SitzGangNumberPicker(activity_artikelPager, title, "Sitz", artikelGroup);
                dismiss();
                dialog_sitzGangNumberPickersitz.show();
                break;
            case "btn_gang":
                Dialog_SitzGangNumberPicker dialog_sitzGangNumberPickergang = new Dialog_SitzGangNumberPicker(activity_artikelPager, title, "Gang", artikelGroup);
                dismiss();
                dialog_sitzGangNumberPickergang.show();
                break;
        }

        // Every completed click ends here: the orientation saved by resetOrientation is put back
        // and the dialog closes.
        activity_artikelPager.setRequestedOrientation(orientation);
        dismiss();
    }

    /**
     * Shows a notice naming the missing field, e.g. "Bitte, tragen Sie Preis ein!"; its Ok button
     * only closes the notice, leaving this dialog open.
     */
    private void warnung(String feld){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity_artikelPager, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        alertDialog.setTitle("Bitte, tragen Sie "+feld+" ein!");

        alertDialog.setIcon(android.R.drawable.ic_dialog_info);
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        alertDialog.show();
    }


    /**
     * Call once per opening: a second call would save the already locked value as the orientation
     * to restore.
     */
    public void resetOrientation() {
        orientation = activity_artikelPager.getRequestedOrientation();
        activity_artikelPager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
}
