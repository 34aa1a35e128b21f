/*
 * Edits a free-text line of an order in "add" or "update" mode, chosen by the function string. In
 * add mode, confirming puts the text under AddText in the activity's intent extras and calls
 * SendDaten with the fragment as listener. In update mode, the given ArtikelTable row gets the new
 * text and the current seat and course numbers, is marked "update" and passed to updateTemp with
 * the list; delete marks it "delete" and removes it from the adapter. The seat and course buttons
 * open a number picker that receives all of this dialog's state, and orientation stays locked
 * until close or Back.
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
import android.widget.TextView;

import java.util.ArrayList;

public class Dialog_ArtikelSetText extends Dialog implements View.OnClickListener {
    public Activity_ArtikelPager activity_artikelPager;
    public Dialog d;
    public Button yes, no, erase, update, btn_sitz, btn_gang;
    public EditText editText;
    int orientation;
    /**
     * The list backing mAdapter; passed to updateTemp and setSumme and forwarded to the picker.
     */
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList;
    Adapter_ArtikalListView mAdapter;
    /**
     * May be null from the caller; update and delete build one from the activity and kellner when
     * needed.
     */
    Cl_FragmentFunctions cl_fragmentFunctions;
    Cl_DB_AllKlassen.Kellner kellner;
    FragmentArtikelListView fragment;
    TextView sitzNumber, gangNumber;
    Cl_DB_AllKlassen.ArtikelTable artikelTable;
    String title, aktuelletext, function;
    /**
     * Adapter index of artikelTable, used by delete to remove that row.
     */
    int position;

    public Dialog_ArtikelSetText(Activity a, String title, String funktion, String aktuelletext, Cl_DB_AllKlassen.ArtikelTable artikelTable,
                                 ArrayList<Cl_DB_AllKlassen.ArtikelTable> listboxItems, int position, Adapter_ArtikalListView mAdapter2,
                                 Cl_FragmentFunctions cl_fragmentFunctions, Cl_DB_AllKlassen.Kellner k, FragmentArtikelListView frag) {
        super(a);
        this.artikelTable = artikelTable;
        // The cast requires the host to be an Activity_ArtikelPager.
        this.activity_artikelPager = (Activity_ArtikelPager) a;
        this.title = title;
        this.aktuelletext = aktuelletext;
        this.function = funktion;
        this.valueList = listboxItems;
        this.mAdapter = mAdapter2;
        this.position = position;
        this.cl_fragmentFunctions = cl_fragmentFunctions;
        this.kellner = k;
        this.fragment = frag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_artikel_settext);
        resetOrientation();
        TextView textView = (TextView) findViewById(R.id.txt_title);
        textView.setText(title);

        editText = (EditText) findViewById(R.id.txt_dia1);
        editText.setText(aktuelletext);
        this.yes = (Button) findViewById(R.id.btn_yes);
        this.no = (Button) findViewById(R.id.btn_no);
        this.erase = (Button) findViewById(R.id.btn_loeschen);
        this.update = (Button) findViewById(R.id.btn_update);
        // Only "add" and "update" are handled; with any other function string, yes, delete and
        // update stay visible without listeners.
        if (function.equals("add")) {
            this.erase.setVisibility(View.GONE);
            this.update.setVisibility(View.GONE);
            this.yes.setOnClickListener(this);
        } else if (function.equals("update")) {
            this.yes.setVisibility(View.GONE);
            this.update.setOnClickListener(this);
            this.erase.setOnClickListener(this);
            // Puts the cursor after the existing text so editing continues at the end.
            editText.setSelection(editText.getText().length());
        }
        this.no.setOnClickListener(this);

        btn_sitz = (Button) findViewById(R.id.textsitz);
        btn_gang = (Button) findViewById(R.id.textgang);
        // The fragment's SitzView and GangView flags decide whether the seat and course controls
        // show; a number of "0" counts as unset, so the label stays empty and the button text is
        // centred.
        if (fragment.SitzView == 1) {
            btn_sitz.setTag("btn_sitz");
            btn_sitz.setOnClickListener(this);
            sitzNumber = (TextView) findViewById(R.id.texttxt_sitzNumber);
            if (activity_artikelPager.SitzNumber.equals("0")) {
                sitzNumber.setText("");
                btn_sitz.setGravity(Gravity.CENTER);
            } else {
                sitzNumber.setText(activity_artikelPager.SitzNumber);
                btn_sitz.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        } else {
            // With the seat view off, the whole seat layout is hidden and the button gets no
            // listener.
            RelativeLayout rlsitz = (RelativeLayout) findViewById(R.id.textsitzNumberlayout);
            rlsitz.setVisibility(View.GONE);
        }
        if (fragment.GangView == 1) {
            btn_gang.setTag("btn_gang");
            btn_gang.setOnClickListener(this);
            gangNumber = (TextView) findViewById(R.id.texttxt_gangNumber);
            if (activity_artikelPager.GangNumber.equals("0")) {
                gangNumber.setText("");
                btn_gang.setGravity(Gravity.CENTER);
            } else {
                gangNumber.setText(activity_artikelPager.GangNumber);
                btn_gang.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            }
        } else {
            RelativeLayout rlgang = (RelativeLayout) findViewById(R.id.textgangNumberlayout);
            rlgang.setVisibility(View.GONE);
        }
    }

    public void resetOrientation() {
        // Saves the current request before locking, so onClick and Back can restore it.
        orientation = activity_artikelPager.getRequestedOrientation();
        activity_artikelPager.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    @Override
    public void onClick(View v) {
        String text;
        // Extras are read once for all cases; the cancel case reads them again.
        Bundle korb = activity_artikelPager.getIntent().getExtras();
        switch (v.getId()) {
            case R.id.btn_yes:
                if (korb != null) {
                    text = editText.getText().toString();
                    // Blank text is not stored, but the extras are still written back and
                    // SendDaten still runs.
                    if (text.trim().length() > 0) {
                        korb.putString("AddText", text);
                    }
                    activity_artikelPager.getIntent().putExtras(korb);
                    dismiss();
                    // The fragment becomes the activity's listener only if none is set, so an
                    // existing listener is kept.
                    if (activity_artikelPager.listener == null) {
                        activity_artikelPager.listener = fragment;
                    }
                    activity_artikelPager.SendDaten();// direkt Artikel bearbeiten
                }
                break;
            case R.id.btn_update:
                // Runs only when the intent has extras, although this case does not read them.
                if (korb != null) {
                    text = editText.getText().toString();
                    if (cl_fragmentFunctions == null) {
                        cl_fragmentFunctions = new Cl_FragmentFunctions(activity_artikelPager, kellner);
                    }
                    artikelTable.setArtikel(text);
                    // Course becomes empty when the course view is off or the activity's number is
                    // "0", and otherwise takes that number; seat below follows the same rule.
                    // Example: GangView 1 and GangNumber "2" set gang "2".
                    if (fragment.GangView == 1) {
                        if (activity_artikelPager.GangNumber.equals("0")) {
                            artikelTable.setGang("");
                        } else {
                            artikelTable.setGang(activity_artikelPager.GangNumber);
                        }
                    } else {
                        artikelTable.setGang("");
                    }
                    if (fragment.SitzView == 1) {
                        if (activity_artikelPager.SitzNumber.equals("0")) {
                            artikelTable.setSitz("");
                        } else {
                            artikelTable.setSitz(activity_artikelPager.SitzNumber);
                        }
                    } else {
                        artikelTable.setSitz("");
                    }
                    // Refreshes the list view; the row is then marked "update" and passed with
                    // valueList to updateTemp.
                    mAdapter.notifyDataSetChanged();
                    artikelTable.setFunktion("update");
                    cl_fragmentFunctions.updateTemp(artikelTable, valueList);//nur für RecyclerView
                    dismiss();
                }
                break;
            case R.id.btn_loeschen:
                // The helper is created on demand as for btn_update. Flags the line "delete" and
                // passes it to updateTemp before the adapter removes
                // the entry at position. The selection is then cleared and the total recomputed
                // from valueList. This case does not read the extras.
                if (cl_fragmentFunctions == null) {
                    cl_fragmentFunctions = new Cl_FragmentFunctions(activity_artikelPager, kellner);
                }
                artikelTable.setFunktion("delete");
                cl_fragmentFunctions.updateTemp(artikelTable, valueList);//nur für RecyclerView
                mAdapter.remove(position);
                mAdapter.setSelectedIndex(-1);
                cl_fragmentFunctions.setSumme(activity_artikelPager, valueList, 1);//nur für RecyclerView
                break;
            case R.id.btn_no:
                // Cancel removes the AddText and ApdateText keys and writes the extras back with
                // replaceExtras.
                korb = activity_artikelPager.getIntent().getExtras();
                if (korb != null) {
                    if (korb.containsKey("AddText")) {
                        korb.remove("AddText");
                    }
                    if (korb.containsKey("ApdateText")) {
                        korb.remove("ApdateText");
                    }
                    activity_artikelPager.getIntent().replaceExtras(korb);
                }
                dismiss();
                break;
            case R.id.textsitz:
                // The picker gets every value this dialog was built with plus "Sitz"; this dialog
                // is dismissed before the picker shows.
                Dialog_SitzGangNumberPicker dialog_sitzGangNumberPickersitz =
                        new Dialog_SitzGangNumberPicker(activity_artikelPager, title, function, aktuelletext,
                                artikelTable, valueList, position, mAdapter, cl_fragmentFunctions, kellner, fragment, "Sitz");
                dismiss();
                dialog_sitzGangNumberPickersitz.show();
                break;
            case R.id.textgang:
                // Same as the seat case, with "Gang" as the number to set.
                Dialog_SitzGangNumberPicker dialog_sitzGangNumberPickergang =
                        new Dialog_SitzGangNumberPicker(activity_artikelPager, title, function, aktuelletext,
                                artikelTable, valueList, position, mAdapter, cl_fragmentFunctions, kellner, fragment, "Gang");
                dismiss();
                dialog_sitzGangNumberPickergang.show();
                break;
        }
        // Every case ends here: saved orientation restored and dialog dismissed, which also closes
        // the dialog after delete.
        activity_artikelPager.setRequestedOrientation(orientation);
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes through the default handling, so the saved orientation is restored
            // first; the extras are left unchanged.
            activity_artikelPager.setRequestedOrientation(orientation);
        }
        return super.onKeyDown(keyCode, event);

    }
}
