/*
 * Asks for a price for the article already stored under AddArtikel in the activity's intent
 * extras. The text field accepts at most three integer digits and two decimals. Confirming writes
 * the parsed price into the article and stores it back. It then either calls the activity's
 * SendDaten or, when side dishes apply, opens the side-dish list with the quantity and seat/course
 * flags passed in. Cancel removes the pending article from the extras, and orientation is locked
 * while shown and restored on close or Back.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class Dialog_ArtikelSetPreice extends Dialog implements View.OnClickListener {
    public Activity_ArtikelPager activity;
    public Dialog d;
    public Button yes, no;
    /**
     * Decides where confirm leads: side-dish list when true, SendDaten when false.
     */
    boolean mitBeilagen;
    public EditText editText;
    int orientation;
    String title;
    /**
     * Quantity forwarded from the caller; a value of 1 is not written to the extras.
     */
    int anzahl = 1;
    int sitzView;
    int gangView;

    public Dialog_ArtikelSetPreice(Activity a, String title, boolean mitBeilagen, int anzahl, int sitzView, int gangView) {
        super(a);
        // The cast requires the host to be an Activity_ArtikelPager.
        this.activity = (Activity_ArtikelPager) a;
        this.title = title;
        this.mitBeilagen = mitBeilagen;
        this.anzahl = anzahl;
        this.sitzView = sitzView;
        this.gangView = gangView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_artikelpreice);
        resetOrientation();

        TextView textView = (TextView) findViewById(R.id.txt_title);
        textView.setText(title);
        editText = (EditText) findViewById(R.id.txt_dia);

        // only allow prices like -999.99
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only insertions are checked; deletions (end equal to start) always pass.
                if (end > start) {
                    String destTxt = dest.toString();
                    // Builds the full text as it would look after the edit, so the whole value is
                    // tested rather than just the typed characters.
                    String resultingTxt = destTxt.substring(0, dstart) + source.subSequence(start, end) + destTxt.substring(dend);
                    // Allowed: an optional minus, up to three digits, then optionally a dot and up
                    // to two digits. "12" plus "3" gives "123" and passes, while a further "4"
                    // gives "1234" and is dropped by returning "". "1.23" passes and "1.234" does
                    // not; "-" and "." alone also pass.
                    if (!resultingTxt.matches("^\\-?(\\d{0,3}|\\d{0,3}\\.\\d{0,2})$")) {
                        return "";
                    }
                    return null;
                }
                return null;
            }
        }});
        this.yes = (Button) findViewById(R.id.btn_yes);
        this.no = (Button) findViewById(R.id.btn_no);
        this.yes.setOnClickListener(this);
        this.no.setOnClickListener(this);
    }

    public void resetOrientation() {
        // Saves the current request before locking, so onClick and Back can restore it.
        orientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    public void onClick(View v) {
        Bundle korb;
        switch (v.getId()) {
            case R.id.btn_yes:
                korb = activity.getIntent().getExtras();
                if (korb != null) {
                    // The article comes from the extras filled before this dialog opened.
                    Cl_DB_AllKlassen.TBL_ARTIKEL addArtikel = (Cl_DB_AllKlassen.TBL_ARTIKEL) korb.getSerializable("AddArtikel");
                    String text = editText.getText().toString();
                    Double newpreice = 0d;
                    // An empty field leaves the stored price unchanged; text such as "-" or "."
                    // makes parseDouble throw, the exception is caught and the price also stays.
                    if (text.trim().length() > 0) {
                        try {
                            newpreice = Double.parseDouble(text.replace(",", "."));
                            addArtikel.setPrice(newpreice);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    korb.putSerializable("AddArtikel", addArtikel);
                    // With quantity 1, any AddArtikelAnz already in the extras stays as written
                    // earlier.
                    if (this.anzahl != 1) {
                        korb.putInt("AddArtikelAnz", anzahl);
                    }
                    activity.getIntent().putExtras(korb);

                    if (!mitBeilagen) {
                        dismiss();
                        activity.SendDaten();// direkt Artikel bearbeiten
                    } else {
                        // Loads all side dishes with an empty filter argument and hands them, with
                        // the article name and quantity, to the list dialog.
                        Cl_SQLiteKommandos cl_sqLiteKommandos = new Cl_SQLiteKommandos(activity, "1", "1");
                        ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> tbl_beilages = cl_sqLiteKommandos.getTBL_BEILAGE("");
                        Dialog_ArtikelBeilagenListView dialog_Artikel_beilagenListView = new Dialog_ArtikelBeilagenListView(activity, tbl_beilages, addArtikel.getProdName(), this.anzahl, sitzView, gangView);
                        dismiss();
                        dialog_Artikel_beilagenListView.show();
                    }
                }
                break;

            case R.id.btn_no:
                // Cancel removes the pending article and quantity and writes the extras back with
                // replaceExtras.
                korb = activity.getIntent().getExtras();
                if (korb != null) {
                    if (korb.containsKey("AddArtikel")) {
                        korb.remove("AddArtikel");
                    }
                    if (korb.containsKey("AddArtikelAnz")) {
                        korb.remove("AddArtikelAnz");
                    }
                    activity.getIntent().replaceExtras(korb);
                }
                dismiss();
                break;
            default:
        }
        // Both buttons end here: saved orientation restored and dialog dismissed.
        activity.setRequestedOrientation(orientation);
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes through the default handling, so the saved orientation is restored first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.setRequestedOrientation(orientation);
        }
        return super.onKeyDown(keyCode, event);
    }
}
