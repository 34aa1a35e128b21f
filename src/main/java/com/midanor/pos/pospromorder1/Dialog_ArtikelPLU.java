/*
 * Lets the user find an article by typing in a search field, choose a quantity and pass the
 * article on to the ordering activity. Each change to the search text queries the local database
 * and keeps the first match with a quantity of 1. Confirming writes the article and quantity into
 * the activity's intent extras. Then, depending on price and side-dish flag, it opens the price
 * dialog, opens the side-dish list or calls the activity's SendDaten directly. The seat and course
 * buttons open a number picker instead. The activity's orientation is locked while the dialog is
 * up and the saved value is restored on close or Back.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * SitzView and GangView of 1 show the seat and course buttons; any other value hides their
 * layouts.
 */
public class Dialog_ArtikelPLU extends Dialog implements android.view.View.OnClickListener, SearchView.OnQueryTextListener {
    TextView textView;
    EditText editTextAnzahl;
    public Activity_ArtikelPager activity_artikelPager;
    public Dialog d;
    public Button yes, no, btn_sitz, btn_gang;
    /**
     * Quantity to add; 0 means no article is selected, and the confirm button then does nothing.
     */
    int anzahl;
    /**
     * First match of the latest non-empty search; it is not cleared when a later search finds
     * nothing, so the confirm check also needs anzahl.
     */
    Cl_DB_AllKlassen.TBL_ARTIKEL tbl_artikel;
    SearchView simpleSearchView;
    /**
     * Requested orientation saved before locking, restored when the dialog closes.
     */
    int orientation;

    int SitzView = 1;
    int GangView = 1;
    TextView sitzNumber, gangNumber;

    String title;

    public Dialog_ArtikelPLU(Activity a, String title, int sitzView, int gangView) {
        super(a);
        // The cast requires the host to be an Activity_ArtikelPager; any other activity fails here
        // with a ClassCastException.
        this.activity_artikelPager = (Activity_ArtikelPager) a;
        this.title = title;

        this.SitzView = sitzView;
        this.GangView = gangView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_artikelplu);
        resetOrientation();
        simpleSearchView = (SearchView) findViewById(R.id.simpleSearchView); // inititate a search view
        simpleSearchView.setOnQueryTextListener(this);
        textView = (TextView) findViewById(R.id.title_plu);
        editTextAnzahl = (EditText) findViewById(R.id.anz_plu);
        editTextAnzahl.setVisibility(View.VISIBLE);
        this.yes = (Button) findViewById(R.id.btn_yes);
        this.no = (Button) findViewById(R.id.btn_no);
        this.yes.setOnClickListener(this);
        // onClick switches on the tag string, so every button given this listener also gets a tag.
        yes.setTag("btn_yes");
        this.no.setOnClickListener(this);
        no.setTag("btn_no");

        btn_sitz = (Button) findViewById(R.id.plusitz);
        btn_gang = (Button) findViewById(R.id.plugang);
        if (SitzView == 1) {
            btn_sitz.setTag("btn_sitz");
            btn_sitz.setOnClickListener(this);
            sitzNumber = (TextView) findViewById(R.id.plutxt_sitzNumber);
            // A number of "0" counts as unset: the label stays empty and the button text is
            // centred; any other value is shown and the text moves to the bottom.
            if (activity_artikelPager.SitzNumber.equals("0")) {
                sitzNumber.setText("");
                btn_sitz.setGravity(Gravity.CENTER);
            } else {
                sitzNumber.setText(activity_artikelPager.SitzNumber);
                btn_sitz.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        } else {
            // With the seat view off, the whole seat layout is hidden and the button gets no
            // listener or tag.
            RelativeLayout rlsitz = (RelativeLayout) findViewById(R.id.plusitzNumberlayout);
            rlsitz.setVisibility(View.GONE);
        }
        if (GangView == 1) {
            btn_gang.setTag("btn_gang");
            btn_gang.setOnClickListener(this);
            gangNumber = (TextView) findViewById(R.id.plutxt_gangNumber);
            if (activity_artikelPager.GangNumber.equals("0")) {
                gangNumber.setText("");
                btn_gang.setGravity(Gravity.CENTER);
            } else {
                gangNumber.setText(activity_artikelPager.GangNumber);
                btn_gang.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        } else {
            RelativeLayout rlgang = (RelativeLayout) findViewById(R.id.plugangNumberlayout);
            rlgang.setVisibility(View.GONE);
        }
    }

    public void resetOrientation() {
        // Saves the current request before locking, so the close paths can restore exactly what
        // was set before; a second call would save LOCKED instead.
        orientation = activity_artikelPager.getRequestedOrientation();
        activity_artikelPager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; matching happens
        // only in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() > 0) {
            // A new database helper is built on every text change; the search text goes in as the
            // third argument of getTBL_ARTIKEL.
            Cl_SQLiteKommandos cl_sqLiteKommandos = new Cl_SQLiteKommandos(activity_artikelPager, "1", "1");
            ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> tbl_artikels = cl_sqLiteKommandos.getTBL_ARTIKEL("", "", newText);
            if (tbl_artikels.size() > 0) {
                // Only the first returned row is used: if the text matches two rows, the first is
                // selected, its name shown and quantity preset to 1.
                tbl_artikel = tbl_artikels.get(0);
                textView.setText(tbl_artikel.getProdName());
                editTextAnzahl.setVisibility(View.VISIBLE);
                editTextAnzahl.setText("1");
                anzahl = 1;
            } else {
                textView.setText("");
                editTextAnzahl.setText("");
                anzahl = 0;
                editTextAnzahl.setVisibility(View.GONE);
            }
        } else {
            // Emptying the search clears name and quantity and hides the quantity field, while
            // tbl_artikel keeps its last value.
            textView.setText("");
            editTextAnzahl.setText("");
            anzahl = 0;
            editTextAnzahl.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        String sw = (String) v.getTag();
        Bundle korb;
        switch (sw) {
            case "btn_yes":
                // Needs both a selected article and a nonzero quantity; otherwise control falls to
                // the return below, which skips the orientation restore and dismiss at the end.
                if (tbl_artikel != null && anzahl != 0) {
                    korb = activity_artikelPager.getIntent().getExtras();
                    if (korb != null) {
                        try {
                            String anz = editTextAnzahl.getText().toString();
                            // A typed quantity replaces the preset one, e.g. "3" makes anzahl 3;
                            // an empty field keeps 1, and if parsing throws, the exception is
                            // caught and anzahl stays as it was.
                            if (anz != null && anz.length() > 0) {
                                // a typed quantity of 0 keeps the dialog open as well
                                if (Integer.parseInt(anz) <= 0) return;
                                anzahl = Integer.parseInt(anz);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Prices below 0.01 count as not set and lead to the price dialog.
                        Double preice = tbl_artikel.getPrice();// if 0, evtl Benutzer frage
                        boolean mitBeilagen = tbl_artikel.getBeilage();

                        // Bundle anlegen und korb zurück senden Tabel von korb raussuchen und zu Bundle mit füllen
                        Bundle korb1 = activity_artikelPager.getIntent().getExtras();
                        // korb1 only gates the write; the values go into korb and reach the intent
                        // only through putExtras.
                        if (korb1 != null) {
                            korb.putSerializable("AddArtikel", tbl_artikel);
                            korb.putInt("AddArtikelAnz", anzahl);
                            activity_artikelPager.getIntent().putExtras(korb);
                        }

                        // Example: price 0.00 opens the price dialog, 2.50 with side dishes opens
                        // the side-dish list, 2.50 without calls SendDaten. The follow-up dialogs
                        // get the quantity and view flags because this dialog is dismissed before
                        // they show.
                        if (preice < .01) {
                            Dialog_ArtikelSetPreice dialog_Artikel_setPreice = new Dialog_ArtikelSetPreice(activity_artikelPager, tbl_artikel.getProdName(), mitBeilagen, this.anzahl, SitzView, GangView);
                            dismiss();
                            dialog_Artikel_setPreice.show();

                        } else if (preice >= .01 && mitBeilagen) {
                            Cl_SQLiteKommandos cl_sqLiteKommandos = new Cl_SQLiteKommandos(activity_artikelPager, "1", "1");
                            // Loads all side dishes with an empty filter argument.
                            ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> tbl_beilages = cl_sqLiteKommandos.getTBL_BEILAGE("");
                            Dialog_ArtikelBeilagenListView dialog_Artikel_beilagenListView =
                                    new Dialog_ArtikelBeilagenListView(activity_artikelPager, tbl_beilages, tbl_artikel.getProdName(), this.anzahl, SitzView, GangView); //mit beilage_anzeigen
                            dismiss();
                            dialog_Artikel_beilagenListView.show();

                        } else if (preice >= .01 && !mitBeilagen) {
                            korb.putSerializable("AddArtikel", tbl_artikel);
                            korb.putInt("AddArtikelAnz", anzahl);
                            activity_artikelPager.getIntent().putExtras(korb);
                            dismiss();
                            activity_artikelPager.SendDaten();// direkt Artikel bearbeiten
                        }
                    }
                    // Also reached when the activity has no extras; the dialog then closes without
                    // adding anything.
                    break;
                }
                // nothing selected: keep the dialog open
                return;
            case "btn_no":
                // Cancel removes the pending article keys and writes the extras back with
                // replaceExtras, so a later send does not pick them up.
                korb = activity_artikelPager.getIntent().getExtras();
                if (korb != null) {
                    if (korb.containsKey("AddArtikel")) {
                        korb.remove("AddArtikel");
                    }
                    if (korb.containsKey("AddArtikelAnz")) {
                        korb.remove("AddArtikelAnz");
                    }
                    activity_artikelPager.getIntent().replaceExtras(korb);
                }
                break;
            case "btn_sitz":
                // The picker gets the title and which number to set; after it is shown the shared
                // code below still restores orientation and dismisses.
                Dialog_SitzGangNumberPicker dialog_sitzGangNumberPickersitz =
                        new Dialog_SitzGangNumberPicker(activity_artikelPager, title, "Sitz");
                dismiss();
                dialog_sitzGangNumberPickersitz.show();
                break;
            case "btn_gang":
                Dialog_SitzGangNumberPicker dialog_sitzGangNumberPickergang =
                        new Dialog_SitzGangNumberPicker(activity_artikelPager, title, "Gang");
                dismiss();
                dialog_sitzGangNumberPickergang.show();
                break;
        }
        // Every case that breaks ends here: the saved orientation is restored and the dialog
        // dismissed.
        activity_artikelPager.setRequestedOrientation(orientation);
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog through the default handling, so the saved orientation is
        // restored first; the extras are left unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity_artikelPager.setRequestedOrientation(orientation);
        }
        return super.onKeyDown(keyCode, event);
    }
}
