/*
 * Lets the user pick a new order quantity for one adapter row between a minimum and a maximum and
 * writes it back into the opening activity. The constructor decides by the activity's class name
 * whether it serves an Activity_Bestellung or an Activity_Artikel_Umbuchen, and only one of the
 * two fields is set. onCreate locks rotation and sets up the picker; confirming stores the value
 * in the row at position, refreshes the list and recomputes the total with the table's customer
 * discount. Closing by button, by cancel or by the back key restores the saved orientation.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

public class Dialog_BestellungAnz_NumberPicker extends Dialog implements
        View.OnClickListener {
    public Dialog d;
    public Button btn_yes, btn_no;
    String anzahl, maxanzahl, minanzahl, title;
    NumberPicker numberPicker;
    int position;
    int orientation;
    Activity_Artikel_Umbuchen activity_artikel_umbuchen = null;
    Activity_Bestellung activity_bestellung = null;
    Cl_DB_AllKlassen.Kellner kellner;
    Cl_DB_AllKlassen.Tisch tisch;

    public Dialog_BestellungAnz_NumberPicker(Activity a, int position,
                                             String anzahl, String minanzahl, String maxanzahl, String title,
                                             Cl_DB_AllKlassen.Kellner kellner, Cl_DB_AllKlassen.Tisch tisch) {
        super(a);
        setOwnerActivity(a);

        // Any class whose simple name contains "Bestellung" is cast to Activity_Bestellung; every
        // other activity must be an Activity_Artikel_Umbuchen for the cast to succeed.
        if (a.getClass().getSimpleName().contains("Bestellung")) {
            activity_bestellung = (Activity_Bestellung) a;
        } else {
            activity_artikel_umbuchen = (Activity_Artikel_Umbuchen) a;
        }

        this.anzahl = anzahl;
        this.maxanzahl = maxanzahl;
        this.minanzahl = minanzahl;
        this.position = position;
        this.title = title;

        this.kellner = kellner;
        this.tisch = tisch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bestellung_numberpicker);

        if (activity_bestellung != null) {
            resetOrientation(activity_bestellung);
        } else {
            resetOrientation(activity_artikel_umbuchen);
        }

        TextView tv = (TextView) findViewById(R.id.bestellung_title);
        tv.setText(title);

        TextView tv1 = (TextView) findViewById(R.id.bestellung_anz);

        numberPicker = (NumberPicker) findViewById(R.id.bestellung_np);

        // Empty maxanzahl or anzahl fall back to 0, while minanzahl is parsed without that check
        // and must hold an integer.
        int max = 0;
        if (!maxanzahl.isEmpty())
            max = Integer.parseInt(maxanzahl);

        int akt = 0;
        if (!anzahl.isEmpty())
            akt = Integer.parseInt(anzahl);

        numberPicker.setMaxValue(max);
        numberPicker.setMinValue(Integer.parseInt(minanzahl));
        // With wrapping off the wheel stops at its ends; e.g. anzahl "3", minanzahl "1", maxanzahl
        // "5" starts at 3 and cannot roll from 5 to 1.
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setValue(akt);

        btn_yes = (Button) findViewById(R.id.btn_yes);
        btn_yes.setTag("btn_yes");
        btn_yes.setOnClickListener(this);
        btn_no = (Button) findViewById(R.id.btn_no);
        btn_no.setTag("btn_no");
        btn_no.setOnClickListener(this);
    }

    public void resetOrientation(Activity activity) {
        orientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    public void onClick(View v) {


        String sw = (String) v.getTag();

        switch (sw) {
            case "btn_yes":
                try {
                    // The quantity is stored as text; any exception is only printed and the dialog
                    // still closes.
                    String numb = String.valueOf(numberPicker.getValue());

                    if (activity_bestellung != null) {
                        ((Cl_DB_AllKlassen.ArtikelTable) activity_bestellung.mAdapter.getItem(position)).setAnzBestellung(numb);
                        activity_bestellung.mAdapter.notifyDataSetChanged();

                        // Summe Neu berechnen
                        Cl_FragmentFunctions cl_fragmentFunctions = new Cl_FragmentFunctions(activity_bestellung, kellner);
                        // The whole item list and the table's customer discount go to
                        // setSummeBestellungUmbuchen so the shown total follows the new quantity.
                        cl_fragmentFunctions.setSummeBestellungUmbuchen(activity_bestellung,
                                activity_bestellung.mAdapter.getAllItems(), tisch.getKundenrabatt());
                    } else {
                        ((Cl_DB_AllKlassen.ArtikelTable) activity_artikel_umbuchen.mAdapter.getItem(position)).setAnzBestellung(numb);
                        activity_artikel_umbuchen.mAdapter.notifyDataSetChanged();

                        // Summe Neu berechnen
                        Cl_FragmentFunctions cl_fragmentFunctions = new Cl_FragmentFunctions(activity_artikel_umbuchen, kellner);
                        cl_fragmentFunctions.setSummeBestellungUmbuchen(activity_artikel_umbuchen,
                                activity_artikel_umbuchen.mAdapter.getAllItems(), tisch.getKundenrabatt());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Reached for either button: the no button changes nothing but still restores orientation
        // and closes.
        if (activity_bestellung != null) {
            activity_bestellung.setRequestedOrientation(orientation);
        } else {
            activity_artikel_umbuchen.setRequestedOrientation(orientation);
        }

        dismiss();
    }

    @Override
    public void cancel() {
        // a tap outside the dialog cancels it without a button
        if (activity_bestellung != null) {
            activity_bestellung.setRequestedOrientation(orientation);
        } else {
            activity_artikel_umbuchen.setRequestedOrientation(orientation);
        }
        super.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key restores orientation here, then the default key handling goes on unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (activity_bestellung != null) {
                activity_bestellung.setRequestedOrientation(orientation);
            } else {
                activity_artikel_umbuchen.setRequestedOrientation(orientation);
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
