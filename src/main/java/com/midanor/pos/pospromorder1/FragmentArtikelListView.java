/*
 * Shows the order lines of one table as a selectable list inside Activity_ArtikelPager and keeps
 * that list, its total and the table's article count in step as lines change. The activity calls
 * back into this fragment through the four listener interfaces that onAttach registers. New
 * articles, free texts, side dishes and other items arrive as extras on the activity's intent and
 * are taken up by FragmentInteraction. Ingredient, customer and billing results come in through
 * onActivityResult and the matching Interaction methods. The state all paths share is valueList,
 * shown by mAdapter, together with the table object tisch and the SitzView/GangView flags. A
 * customer discount line named K-Rabatt is looked for at the end of valueList: most add paths take
 * it off, append the new line, recompute the discount from the new sum and put it back before the
 * total is refreshed.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.ArtikelTable;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.Kellner;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_HAPPYHOUR;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_KATEGORIEN;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_TEMP;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_ZAHLUNG;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.Tisch;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.ZutatenTable;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.ExecutionException;

/**
 * Implements all four listener interfaces of Activity_ArtikelPager itself. onAttach stores this
 * instance in the activity's matching listener fields, so the activity reaches the list through
 * those fields rather than through this class directly.
 */
public class FragmentArtikelListView extends Fragment implements Activity_ArtikelPager.OnFragmentInteractionListener,
        Activity_ArtikelPager.OnFragmentZutatenInteractionListener,
        Activity_ArtikelPager.OnFragmentKundenInteractionListener, Activity_ArtikelPager.OnFragmentZahlungInteractionListener {
    /**
     * Set by newInstance from specialKnopfClick. When true, the Speisen and Theke buttons act as a
     * two-way toggle with pressed colours, and onCreateView clicks Speisen once at start.
     */
    private boolean isSpeisenClick = false;
    /**
     * These four fields point at this fragment itself; onDetach clears only mListener among them.
     */
    private Activity_ArtikelPager.OnFragmentInteractionListener mListener = this;
    private Activity_ArtikelPager.OnFragmentZutatenInteractionListener mZutatenListener = this;
    private Activity_ArtikelPager.OnFragmentKundenInteractionListener mKundenListener = this;
    private Activity_ArtikelPager.OnFragmentZahlungInteractionListener mZahlungListener = this;
    /**
     * The picker and text dialog are kept so that a further tap on the same row does not open a
     * second copy while one is still showing.
     */
    private Dialog_ArtikelNumberPicker dialog_artikelNumberPicker = null;
    private Dialog_ArtikelSetText dialog_ArtikelSetText = null;
    /**
     * A value of 1 shows the seat (Sitz) or course (Gang) column, and new lines then take the
     * activity's current SitzNumber or GangNumber. Any other value hides the column and disables
     * sorting on the add paths. Both are copied from the table in newInstance or in onCreateView.
     */
    int SitzView = 1;
    int GangView = 1;
    /**
     * Index of the row last opened for editing by a second tap, or -1 before any. Ingredient and
     * side-dish results use it to reselect that row after the adapter is rebuilt.
     */
    int pos = -1;
    ActionBar ab;
    /**
     * The table's order lines as displayed. Several callbacks replace or reorder this list, so
     * each one builds a fresh Adapter_ArtikalListView on it.
     */
    ArrayList<ArtikelTable> valueList;
    Adapter_ArtikalListView mAdapter;
    Tisch tisch;
    Button myspeisen, mytheke;
    Cl_FragmentFunctions cl_fragmentFunctions;
    ListView lv;
    /**
     * Categories keyed by category ID, loaded once in onCreateView. FragmentInteraction reads a
     * new article's category mode from here.
     */
    Hashtable<Long, TBL_KATEGORIEN> longTBL_kategorienHashtable;
    /**
     * Article last taken from the AddArtikel extra. The text, other-item and voucher paths pass
     * this same field to insertTemp.
     */
    Cl_DB_AllKlassen.TBL_ARTIKEL tbl_artikel;
    /**
     * Row currently being edited, set by a second tap or by an ingredient result. Ingredient and
     * side-dish changes are applied to this row.
     */
    ArtikelTable artikelTable;
    /**
     * Set to this in onCreateView. It is handed to the text dialogs and used when reading the view
     * flags.
     */
    FragmentArtikelListView fragment;
    Button kunde;
    Button umbuchen;
    Cl_MyColors cl_myColors = new Cl_MyColors();

    /**
     * Builds the fragment for a table and copies that table's seat and course view flags into the
     * instance before any view exists.
     */
    public static FragmentArtikelListView newInstance(int page, Kellner kellner, Tisch tisch, boolean specialKnopfClick) {
        FragmentArtikelListView fragment = new FragmentArtikelListView();
        fragment.tisch = tisch;
        fragment.isSpeisenClick = specialKnopfClick;
        fragment.SitzView = tisch.getSitzView();
        fragment.GangView = tisch.getGangView();
        return fragment;
    }

    /**
     * Inflates the list, loads the table's lines and wires every button. Order matters: categories
     * and lines must be loaded before the adapter is made, and the K-Rabatt line and the total are
     * handled at the end, once valueList is known.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment = this;
        View rootView = inflater.inflate(R.layout.fragment_artikellistview, container, false);
        lv = rootView.findViewById(R.id.listViewArtikal);
        // Handles a fragment created without newInstance, for example after the system recreates
        // it. The table is read from the activity's "Tisch" extra, and an empty Kellner stands in
        // only when the static kellner is gone. With no extras, tisch stays an empty Tisch and
        // SitzView and GangView keep their default of 1.
        if (tisch == null || Activity_ArtikelPager.kellner == null) {
            Bundle korb = getActivity().getIntent().getExtras();
            if (Activity_ArtikelPager.kellner == null) Activity_ArtikelPager.kellner = new Cl_DB_AllKlassen().new Kellner();
            tisch = new Cl_DB_AllKlassen().new Tisch();
            if (korb != null) {
                tisch = (Tisch) korb.getSerializable("Tisch");
                fragment.SitzView = tisch.getSitzView();
                fragment.GangView = tisch.getGangView();
            }
        }
        // Created with the static waiter, which the block above guarantees is not null.
        cl_fragmentFunctions = new Cl_FragmentFunctions(getActivity(), Activity_ArtikelPager.kellner);
        // The table record is updated with 1L only when the waiter is connected or the demo flag
        // is "1". The checked exceptions from the update are only logged, so the view is still
        // built if the update fails.
        try {
            if (Activity_ArtikelPager.kellner.getVerbindet() || Activity_ArtikelPager.kellner.getDemoVersion().equals("1")) {
                cl_fragmentFunctions.updateTBL_Tisch(tisch, 1L, true, false);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Cl_SQLiteKommandos cl_sqLiteKommandos = new Cl_SQLiteKommandos(getActivity(), Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());
        // The category table is read with an empty filter argument and passed to
        // getTischArtikelList, which returns the table's lines.
        longTBL_kategorienHashtable = cl_sqLiteKommandos.getHash_TBL_Kategorien("");
        valueList = cl_fragmentFunctions.getTischArtikelList(tisch, longTBL_kategorienHashtable);
        // The adapter gets the inflater service, the list and both view flags; it shows the same
        // list object that later code appends to.
        mAdapter = new Adapter_ArtikalListView(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), valueList, SitzView, GangView);
        lv.setAdapter(mAdapter);

        myspeisen = rootView.findViewById(R.id.speisen);
        // getColorButton returns the styled button, and that return value replaces the reference
        // found in the layout.
        myspeisen = cl_myColors.getColorButton(myspeisen, "speisen");
        myspeisen.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // In toggle mode the clicked button gets the pressed colour and the other one is
                // reset. In either mode the activity receives 1 for Speisen.
                if (isSpeisenClick){
                    myspeisen = cl_myColors.getColorPressedButton((Button) arg0, "speisen");
                    mytheke = cl_myColors.getColorButton(mytheke, "theke");
                }
                ((Activity_ArtikelPager)getActivity()).SendKnopfen(1l);
            }
        });
        mytheke = rootView.findViewById(R.id.Theke);
        mytheke = cl_myColors.getColorButton(mytheke, "theke");
        mytheke.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // Mirror of the Speisen handler: Theke takes the pressed colour, Speisen is reset,
                // and the activity receives 2.
                if (isSpeisenClick){
                    mytheke = cl_myColors.getColorPressedButton((Button) arg0, "theke");
                    myspeisen = cl_myColors.getColorButton(myspeisen, "speisen");
                }
                    ((Activity_ArtikelPager)getActivity()).SendKnopfen(2l);
            }
        });
        // Selects Speisen once at start, so the pressed colour and the SendKnopfen(1) state agree
        // from the first frame.
        if (isSpeisenClick)
            myspeisen.callOnClick();

        Button mytext = rootView.findViewById(R.id.bttext);
        mytext = cl_myColors.getColorButton(mytext, "text");
        mytext.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // Opens the text dialog in "add" mode with no row, list or adapter; only the
                // fragment reference is passed as the last argument.
                Dialog_ArtikelSetText dialog_setText = new Dialog_ArtikelSetText(getActivity()
                        , "Text eintragen", "add", "", null, null, 0, null, null, null, fragment);
                dialog_setText.show();
            }
        });

        Button myPLU = rootView.findViewById(R.id.plu);
        myPLU = cl_myColors.getColorButton(myPLU, "plu");
        myPLU.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // The PLU dialog gets the current seat and course view flags.
                Dialog_ArtikelPLU dialog_Artikel_plu = new Dialog_ArtikelPLU(getActivity()
                        , "PLU", SitzView, GangView);
                dialog_Artikel_plu.show();
            }
        });

        kunde = rootView.findViewById(R.id.kunden);
        kunde = cl_myColors.getColorButton(kunde, "kunde");
        kunde.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // If the last line is a K-Rabatt line, the button asks whether to remove the
                // customer. Otherwise it opens the customer screen. Both sides of the prefix test
                // are lower-cased, so "k-rabatt" matches as well.
                if (valueList.size() > 0 && valueList.get(valueList.size() - 1).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())) {
                    activateAlertDialogKundeEntfernen();
                } else {
                Intent intent = new Intent(getActivity(), Activity_Kunde.class);
                Bundle korb = new Bundle();
                // The waiter is passed under the key "Koellner", the spelling every screen started
                // from this file receives.
                korb.putSerializable("Koellner", Activity_ArtikelPager.kellner);
                intent.putExtras(korb);
                // Request code 2 is the one onActivityResult below treats as a customer result
                // carrying "Kundenrabatt".
                getActivity().startActivityForResult(intent, 2);
                }
            }
        });

        Button bestellung = rootView.findViewById(R.id.RechnungButton);
        bestellung.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Billing starts only when there is at least one line. It passes the waiter, the
                // table and the whole list.
                if (valueList.size() > 0) {
                Intent intent = new Intent(getActivity(), Activity_Bestellung.class);
                Bundle korb = new Bundle();
                korb.putSerializable("Koellner", Activity_ArtikelPager.kellner);
                korb.putSerializable("Tisch", tisch);
                korb.putSerializable("Artikel", valueList);
                intent.putExtras(korb);
                // Request code 3 is read back in onActivityResult as "ValueListRest", the lines
                // left after billing.
                getActivity().startActivityForResult(intent, 3);
                }
            }
        });

        umbuchen = rootView.findViewById(R.id.umbuchenButton);
        umbuchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebooking passes the same three extras and uses the same request code 3 as
                // billing, so both return through the same remaining-lines handling.
                if (valueList.size() > 0) {
                    Intent intent = new Intent(getActivity(), Activity_Artikel_Umbuchen.class);
                    Bundle korb = new Bundle();
                    korb.putSerializable("Koellner", Activity_ArtikelPager.kellner);
                    korb.putSerializable("Tisch", tisch);
                    korb.putSerializable("Artikel", valueList);
                    intent.putExtras(korb);
                    getActivity().startActivityForResult(intent, 3);
                }
            }
        });

        Button saldo = rootView.findViewById(R.id.SaldoButton);
        saldo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saldo builds payment data through ResetZahlen and tags it with the localized
                // saldo string. It is sent only when the demo flag is "0", and the activity's
                // table button is then clicked. Otherwise a Cl_Util dialog is shown.
                if (valueList.size() > 0) {
                    final Cl_DB_AllKlassen.Zahlen zahlen = ResetZahlen();
                    zahlen.setPrintFunktion(getResources().getString(R.string.saldo));
                    if (Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                        cl_fragmentFunctions.sendSaldoZWS(zahlen);
                        ((Activity_ArtikelPager) getActivity()).tischbutton.performClick();
                    } else {
                        Cl_Util clUtil = new Cl_Util();
                        clUtil.setDialog(getActivity(), false);
                    }
                }
            }
        });

        Button zws = rootView.findViewById(R.id.ZWSButton);
        zws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ZWS works like Saldo but with the fixed tag "ZWS", and it does not leave the
                // screen afterwards.
                if (valueList.size() > 0) {
                    final Cl_DB_AllKlassen.Zahlen zahlen = ResetZahlen();
                    zahlen.setPrintFunktion("ZWS");
                    if (Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                        cl_fragmentFunctions.sendSaldoZWS(zahlen);
                    } else {
                        Cl_Util clUtil = new Cl_Util();
                        clUtil.setDialog(getActivity(), false);
                    }
                }
            }
        });

        Button gutschein = rootView.findViewById(R.id.btngutschein);
        gutschein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside demo "0" the voucher search is not opened and the Cl_Util dialog appears
                // instead. Stage 0 of the voucher dialog starts with no price and no number.
                if (Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                    callAlertDialogGutschein(0, "0", "");
                } else {
                    Cl_Util clUtil = new Cl_Util();
                    clUtil.setDialog(getActivity(), false);
                }
            }
        });

        TextView hartikel = rootView.findViewById(R.id.artikalText);
        TextView hanz = rootView.findViewById(R.id.anzText);
        TextView hpreis = rootView.findViewById(R.id.preisText);
        TextView hsitz = rootView.findViewById(R.id.sText);
        TextView hgang = rootView.findViewById(R.id.gText);
        View v;

        // The seat header and its divider v1 are visible only when SitzView is 1. The variable v
        // is reused for both dividers.
        if (SitzView == 1) {
            hsitz.setText(getResources().getString(R.string.sitz));
            v = rootView.findViewById(R.id.v1);
            hsitz.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        } else {
            v = rootView.findViewById(R.id.v1);
            hsitz.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }

        // Same rule for the course header and divider v2, driven by GangView.
        if (GangView == 1) {
            hgang.setText(getResources().getString(R.string.gang));
            v = rootView.findViewById(R.id.v2);
            hgang.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        } else {
            v = rootView.findViewById(R.id.v2);
            hgang.setVisibility(View.GONE);
            v.setVisibility(View.GONE);
        }

        hartikel.setText(getResources().getString(R.string.artikel));
        hanz.setText(getResources().getString(R.string.anz_));
        hpreis.setText(getResources().getString(R.string.preis));

        // Single choice mode, together with the adapter's selected index, marks the row that a
        // second tap will edit.
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A second tap on the selected row opens the editor for that row
                if (position == mAdapter.getSelectedIndex()) {
                    try {
                        pos = position;
                        artikelTable = valueList.get(position);
                        // The quantity picker opens only for an ordinary priced article. That
                        // excludes side dishes, ingredients, texts and K-Rabatt lines, and it also
                        // excludes any line whose price string is exactly "0,00".
                        if (!artikelTable.getIsBeilage() && !artikelTable.getIsZutate() && !artikelTable.getIsText() && !artikelTable.getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase()) &&
                                (!artikelTable.getPreis().equals("0,00") || artikelTable.getIsText())) {
                            // The isShowing check keeps only one picker open at a time. The picker
                            // receives the list, the row index, the adapter and the table, so it
                            // can change the row in place.
                            if (dialog_artikelNumberPicker == null || !dialog_artikelNumberPicker.isShowing()) {
                                dialog_artikelNumberPicker = new Dialog_ArtikelNumberPicker(getActivity(), artikelTable
                                        , view, cl_fragmentFunctions, Activity_ArtikelPager.kellner, valueList, position, mAdapter, tisch);
                                dialog_artikelNumberPicker.show();
                            }
                        }if (artikelTable.getIsText() && (dialog_ArtikelSetText == null || !dialog_ArtikelSetText.isShowing())) {
                            dialog_ArtikelSetText = new Dialog_ArtikelSetText(getActivity()
                                    , "Text ändern", "update", artikelTable.getArtikel(), artikelTable, valueList, position
                                    , mAdapter, cl_fragmentFunctions, Activity_ArtikelPager.kellner, fragment);
                            dialog_ArtikelSetText.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every tap, so a first tap on a row only selects it and a second tap on
                // the same row opens its editor.
                mAdapter.setSelectedIndex(position);
            }
        });

        if (cl_fragmentFunctions == null) {
            cl_fragmentFunctions = new Cl_FragmentFunctions(getActivity(), Activity_ArtikelPager.kellner);
        }

        // With lines present there are two cases. A table without a customer (oKID 0) only shows
        // the total and the add-customer icon. A table with a customer gets its K-Rabatt line
        // rebuilt from the stored discount percentage.
        if (valueList.size() > 0) {
            if (tisch.getoKID() == 0) {
                cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 1);
                Drawable icon = getResources().getDrawable(R.drawable.p82455add_user);
                kunde.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            } else {
                // K-Rabatt line: quantity 1, no article, zero tax, group and IDs, and all three
                // type flags false. These values let the row tests elsewhere in this file treat it
                // as neither text nor side dish.
                ArtikelTable artikelTableRabatt = new Cl_DB_AllKlassen().new ArtikelTable();
                artikelTableRabatt.setIsHH_Enabled(false);
                artikelTableRabatt.setTempID(0L);
                artikelTableRabatt.setArtikelHHRabat(0L);
                artikelTableRabatt.setAnz("1");
                artikelTableRabatt.tbl_artikel = null;
                artikelTableRabatt.setArtikel("K-Rabatt");
                artikelTableRabatt.setCatID(0L);
                artikelTableRabatt.setProdTax(0.0);
                artikelTableRabatt.setProdTax2(0.0);
                artikelTableRabatt.setArtikelGroup(0L);
                artikelTableRabatt.setArtikelID(0L);
                artikelTableRabatt.setIsBeilage(false);
                artikelTableRabatt.setIsZutate(false);
                artikelTableRabatt.setIsText(false);
                // Seat "0" from the activity means no seat and is stored as an empty string; the
                // course block below follows the same rule.
                if (SitzView == 1) {
                    if (((Activity_ArtikelPager)getActivity()).SitzNumber.equals("0")) {
                        artikelTableRabatt.setSitz("");
                    } else {
                        artikelTableRabatt.setSitz(((Activity_ArtikelPager)getActivity()).SitzNumber);
                    }
                }
                if (GangView == 1) {
                    if (((Activity_ArtikelPager)getActivity()).GangNumber.equals("0")) {
                        artikelTableRabatt.setGang("");
                    } else {
                        artikelTableRabatt.setGang(((Activity_ArtikelPager)getActivity()).GangNumber);
                    }
                }
                if (cl_fragmentFunctions == null) {
                    cl_fragmentFunctions = new Cl_FragmentFunctions((Activity_ArtikelPager)getActivity(), Activity_ArtikelPager.kellner);
                }
                // The discount uses the sum from setSumme with mode 0, taken before the discount
                // line exists. Example: Kundenrabatt 10 and a sum of 25.00 give -(10 * 25.00) /
                // 100 = -2.5, formatted as -2.50 with the default locale's decimal separator.
                double summerabatt = cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 0);
                artikelTableRabatt.setPreis(new DecimalFormat("0.00").format(- (tisch.getKundenrabatt() * summerabatt) / 100));
                artikelTableRabatt.setPreisEin(artikelTableRabatt.getPreis());
                artikelTableRabatt.setPreisEinPlusZutaten(artikelTableRabatt.getPreis());
                // Appended after the adapter was set, onto the same list object. setSumme with
                // mode 1 then runs over the list that now includes the discount.
                valueList.add(artikelTableRabatt);
                cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 1);
                Drawable icon = getResources().getDrawable(R.drawable.p82920remove_user);
                kunde.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            }
            ((Activity_ArtikelPager) getActivity()).tisch.setArtikelnumber(valueList.size());
            tisch.setArtikelnumber(valueList.size());
        } else {
            // With an empty table the total is still set, so the display shows the empty state.
            cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 1);
            ((Activity_ArtikelPager) getActivity()).tisch.setArtikelnumber(valueList.size());
            tisch.setArtikelnumber(valueList.size());
            // When the activity has no listcontainer view, its pager moves to page 1 and its
            // adapter is notified. When that view is present, nothing moves.
            FrameLayout frameLayout = (FrameLayout)((Activity_ArtikelPager) getActivity()).findViewById(R.id.listcontainer);
            if (frameLayout == null){
                ((Activity_ArtikelPager) getActivity()).viewPager.setCurrentItem(1);
                ((Activity_ArtikelPager) getActivity()).adapter.notifyDataSetChanged();
            }
        }
        return rootView;
    }

    /**
     * Voucher dialog in two stages on one layout. With var 0 it asks for a voucher number and
     * looks it up. With var 1 it shows the amount found and offers redemption. Stage two is a new
     * dialog, opened by calling this method again with the price and number found.
     */
    private void callAlertDialogGutschein(final int var, final String gspricefromtabelle , final String gsnummer){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the dialog closes only through its two buttons.
        alertDialog.setCancelable(false);
        View dialogview = getActivity().getLayoutInflater().inflate(R.layout.allertdialog_gutschein, null);
        alertDialog.setView(dialogview);
        final EditText input = dialogview.findViewById(R.id.txtGutschein);
        final TextView gsprice = dialogview.findViewById(R.id.textPrice);
        final AlertDialog dialog = alertDialog.create();
        // Asks for the soft keyboard to show when the dialog opens, so the number can be typed at
        // once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Button btnSuchen = dialogview.findViewById(R.id.btnGutscheinSuchen);
        Button btnCancel = dialogview.findViewById(R.id.btnGutscheinCancel);

        btnSuchen.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (var == 0) {
                    // An empty entry just closes the dialog without a lookup.
                    String gutscheinNumber = input.getText().toString();
                    if (gutscheinNumber != null && gutscheinNumber.length() > 0) {
                        try {
                            ((Activity_ArtikelPager) getActivity()).gSPrice = "";
                            final Cl_DB_AllKlassen cl_allKlassen = new Cl_DB_AllKlassen();
                            // Lookup request settings as built here, with the typed voucher number
                            // added below.
                            final Cl_DB_AllKlassen.GetFunctionService getFunctionService = cl_allKlassen.new GetFunctionService();
                            getFunctionService.setToget(1);
                            getFunctionService.setQuelle(2);

                            getFunctionService.setGsNumber(gutscheinNumber);

                            // get() waits for the task's int result before anything is checked. A
                            // result of 0 or more, together with a non-empty gSPrice, counts as an
                            // answer.
                            final int res = new Cl_GetAccessDBDaten2Tabellen(getActivity(), ((Activity_ArtikelPager) getActivity()).imageButton, ((Activity_ArtikelPager) getActivity()).kellner, ((Activity_ArtikelPager) getActivity()).orientation
                                    , getFunctionService).execute().get();
                            if (res >= 0) {
                                if (((Activity_ArtikelPager) getActivity()).gSPrice.length() > 0) {
                                    try {
                                        Double.parseDouble(((Activity_ArtikelPager) getActivity()).gSPrice.replace(",", "."));
                                    } catch (Exception e) {
                                    }
                                    // Opens stage two with the returned price text and the typed
                                    // number, then closes this search dialog.
                                    callAlertDialogGutschein(1, ((Activity_ArtikelPager) getActivity()).gSPrice, gutscheinNumber);
                                    dialog.cancel();
                                }
                            }
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                } else if (var == 1) {
                    // Stage two: the redeem button adds the voucher line with the amount and
                    // number found in stage one.
                    FragmentGutscheinEinloesen(gspricefromtabelle, gsnummer);
                    dialog.dismiss();
                }
            }
        });

        btnCancel.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog in either stage without changing the list.
                dialog.cancel();
            }
        });

        // In stage two the input field is hidden and the amount line shown. Amounts below 0.01
        // hide the redeem button and show the not-found text; that includes unparseable text,
        // which leaves priced at 0.00. Otherwise the amount is shown between the voucher and euro
        // strings.
        if (var == 1) {
            double priced = 0.00;
            try {
                priced = Double.parseDouble(gspricefromtabelle.replace(",", "."));
            }catch (Exception e) {}
            btnSuchen.setText(getResources().getString(R.string.gutschein_einloesen));
            if (priced < 0.01) {
                btnSuchen.setVisibility(View.GONE);
                gsprice.setText(getResources().getString(R.string.gutschein_nicht_gefunden));
            }else {
                gsprice.setText(getResources().getString(R.string.gutschein) + " " + gspricefromtabelle + " " + getResources().getString(R.string.euro));
            }
            input.setVisibility(View.GONE);
            gsprice.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    /**
     * Builds payment data for Saldo and ZWS: the table record from getTBL_Tisch, in-house, one
     * customer, and the first payment method that getTBL_ZAHLUNG(1L) returns. An empty payment
     * list makes get(0) throw IndexOutOfBoundsException.
     */
    public Cl_DB_AllKlassen.Zahlen ResetZahlen(){
        Cl_DB_AllKlassen.Zahlen zahlen = new Cl_DB_AllKlassen().new Zahlen();
        zahlen.setRestTBL_TISCH(cl_fragmentFunctions.getTBL_Tisch(tisch));
        zahlen.setImHaus(true);
        zahlen.setKundenMenge(1);
        Cl_SQLiteKommandos cl_sqLiteKommandos = new Cl_SQLiteKommandos(getActivity(), Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());
        ArrayList<TBL_ZAHLUNG> tbl_zahlungListArray = cl_sqLiteKommandos.getTBL_ZAHLUNG ( 1L);
        zahlen.setZahlung(tbl_zahlungListArray.get(0).getZMNAME());
        zahlen.setZahlungID(tbl_zahlungListArray.get(0).getZMID());
        return zahlen;
    }

    /**
     * Registers this fragment in the activity's four listener fields. Any host other than
     * Activity_ArtikelPager throws a RuntimeException, so this fragment cannot run elsewhere.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity_ArtikelPager) {
            ((Activity_ArtikelPager)context).listener = this;
            ((Activity_ArtikelPager)context).onFragmentZutatenInteractionListener = this;
            ((Activity_ArtikelPager)context).onFragmentKundenInteractionListener = this;
            ((Activity_ArtikelPager)context).onFragmentZahlungInteractionListener = this;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clears the activity's listener fields so the activity stops calling a detached fragment. Any
     * exception from the casts or from a missing activity is swallowed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        try {
            ((Activity_ArtikelPager)getActivity()).listener = null;
            ((Activity_ArtikelPager)getActivity()).onFragmentZutatenInteractionListener = null;
            ((Activity_ArtikelPager)getActivity()).onFragmentKundenInteractionListener = null;
            ((Activity_ArtikelPager)getActivity()).onFragmentZahlungInteractionListener = null;
        }catch (Exception e){}
    }

    /**
     * Asks for confirmation before removing the customer. The caller has already checked that the
     * last line is K-Rabatt.
     */
    public void activateAlertDialogKundeEntfernen(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Dialog_Alert);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Wollen Sie wirklich den Kunden entfernen?");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                // On Ok the last entry, the discount line, is dropped and the total recomputed.
                // The adapter is rebuilt with no selection.
                Drawable icon = getActivity().getResources().getDrawable(R.drawable.p82455add_user);
                kunde.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                valueList.remove(valueList.size() -1);
                cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 1);
                mAdapter = new Adapter_ArtikalListView(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), valueList, SitzView, GangView);
                lv.setAdapter(mAdapter);
                mAdapter.setSelectedIndex(-1);
                // Clearing oKID and Kundenrabatt before the update means the table record no
                // longer carries the customer. A later onCreateView then takes the oKID 0 branch
                // and does not rebuild the discount.
                tisch.setoKID(0L);
                tisch.setKundenrabatt(0.0);
                try {
                    cl_fragmentFunctions.updateTBL_Tisch(tisch, 1L, false, false);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        // Abbrechen does nothing, and the list stays as it is.
        alertDialog.setNeutralButton("Abbrechen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Builds a side-dish line from the "AddBeilage" extra. It is labelled "BL:" plus the text,
     * with blank quantity and prices, and takes the parent's seat and course only when those views
     * are on. It links to the parent by article ID and temp ID. With a missing or empty extra it
     * returns a blank ArtikelTable, and FragmentInteraction checks getIsBeilage before adding one.
     */
    private ArtikelTable AddBeilage(Bundle korb, ArtikelTable artikelTableNeu) {
        String Ergebniss;
        Ergebniss = korb.getString("AddBeilage");
        ArtikelTable beilageZuArtikel = new Cl_DB_AllKlassen().new ArtikelTable();
        if (Ergebniss != null && Ergebniss.length() > 0) {
            beilageZuArtikel = new Cl_DB_AllKlassen().new ArtikelTable();
            beilageZuArtikel.setAnz("");
            beilageZuArtikel.setPreisEin("");
            beilageZuArtikel.setPreis("");
            beilageZuArtikel.setArtikel("BL:" + Ergebniss);
            beilageZuArtikel.setCatID(0l);
            beilageZuArtikel.setArtikelID(0L);
            beilageZuArtikel.setIsBeilage(true);
            beilageZuArtikel.setIsZutate(false);
            beilageZuArtikel.setIsText(false);
            if (SitzView == 1) {
                beilageZuArtikel.setSitz(artikelTableNeu.getSitz());
            } else {
                beilageZuArtikel.setSitz("");
            }
            if (GangView == 1) {
                beilageZuArtikel.setGang(artikelTableNeu.getGang());
            } else {
                beilageZuArtikel.setGang("");
            }
            beilageZuArtikel.setTempID(0l);
            beilageZuArtikel.setTerminalID(artikelTableNeu.getTerminalID());
            // The parent temp ID copied here is whatever the parent holds at call time. For a new
            // article that is still 0, so FragmentInteraction sets it again after insertTemp.
            beilageZuArtikel.setPahrentArtikelID(artikelTableNeu.getArtikelID());
            beilageZuArtikel.setPahrentTempID(artikelTableNeu.getTempID());
        }
        return beilageZuArtikel;
    }

    /**
     * Called by the activity. With frei 1 it only reports the line count. Otherwise it takes one
     * pending item from the activity's intent extras, checked in the order AddArtikel, AddText,
     * AddArtikelSonstige, AddBeilage. It inserts that item and removes the keys it used, so a
     * later call does not add the same item twice. In that case it returns -1.
     */
    @Override
    public int FragmentInteraction(int frei) {
        if (frei == 1){
            return valueList.size();
        }
        int retn = -1;
        String Ergebniss;
        ArtikelTable artikelTableNeu, artikelTablerabatt;
        //Artikel kommt vom Pager zurueck
        Bundle korb = getActivity().getIntent().getExtras();
        if (korb != null && korb.containsKey("AddArtikel")) {
            // The quantity defaults to 1 unless the extra "AddArtikelAnz" supplies one.
            int anzahl = 1;
            tbl_artikel = (Cl_DB_AllKlassen.TBL_ARTIKEL) korb.getSerializable("AddArtikel");
            if (korb.containsKey("AddArtikelAnz"))
                anzahl = korb.getInt("AddArtikelAnz");
            artikelTableNeu = new Cl_DB_AllKlassen().new ArtikelTable();
            artikelTableNeu.setIsHH_Enabled(false);
            artikelTableNeu.setTempID(0l);
            artikelTableNeu.setArtikelHHRabat(0l);
            artikelTableNeu.setTpPlu(tbl_artikel.getPLU());
            artikelTableNeu.setAnz(String.valueOf(anzahl));
            artikelTableNeu.tbl_artikel = tbl_artikel;
            artikelTableNeu.setArtikel(tbl_artikel.getProdName());
            artikelTableNeu.setCatID(tbl_artikel.getCatID());
            artikelTableNeu.setProdTax(tbl_artikel.getProdTax());
            artikelTableNeu.setProdTax2(tbl_artikel.getProdTax2());
            // The category mode becomes the line's article group. If the article's category is
            // missing from the hashtable, get returns null and the unboxing throws.
            Integer mode = longTBL_kategorienHashtable.get(tbl_artikel.getCatID()).getMode();
            artikelTableNeu.setArtikelGroup(mode.longValue());
            artikelTableNeu.setArtikelID(tbl_artikel.getOID());
            // List price before any happy-hour change; the check below decides whether the article
            // is added at all.
            Double preice = tbl_artikel.getPrice();
            // Articles whose price rounds to zero (|price| < 0.01) are not added; their keys are
            // dropped from the intent all the same, so the next text or article gets through.
            if (Math.abs(preice) >= 0.01) {
                artikelTableNeu.setIsBeilage(false);
                artikelTableNeu.setIsZutate(false);
                artikelTableNeu.setIsText(false);
                // Seat and course come from the activity's current selection, and "0" is stored as
                // an empty string.
                if (SitzView == 1) {
                    if (((Activity_ArtikelPager) getActivity()).SitzNumber.equals("0")) {
                        artikelTableNeu.setSitz("");
                    } else {
                        artikelTableNeu.setSitz(((Activity_ArtikelPager)getActivity()).SitzNumber);
                    }
                }
                if (GangView == 1) {
                    if (((Activity_ArtikelPager)getActivity()).GangNumber.equals("0")) {
                        artikelTableNeu.setGang("");
                    } else {
                        artikelTableNeu.setGang(((Activity_ArtikelPager)getActivity()).GangNumber);
                    }
                }
                // A fresh helper is made for the activity and waiter, and it is kept in the field
                // for the calls that follow.
                cl_fragmentFunctions = new Cl_FragmentFunctions((Activity_ArtikelPager) getActivity(), Activity_ArtikelPager.kellner);
                // Happy-hour rows are looked up by the article's category and the current weekday.
                // Only the first row returned is used.
                String wochentag = String.valueOf(cl_fragmentFunctions.Weekday());
                String group = String.valueOf(tbl_artikel.getCatID());
                Cl_SQLiteKommandos cl_sqLiteKommandos = new Cl_SQLiteKommandos(getActivity(), Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());
                ArrayList<TBL_HAPPYHOUR> tbl_happyhours = cl_sqLiteKommandos.getTBL_HAPPYHOUR(group, wochentag);
                if (tbl_happyhours.size() > 0) {
                    Double preicehh = tbl_artikel.getPriceHH();
                    String zeitvon = tbl_happyhours.get(0).getZeitVon();
                    String zeitbis = tbl_happyhours.get(0).getZeitBis();
                    // From and to are parsed as full date-times in the pattern yyyy-MM-dd
                    // HH:mm:ss, so the stored values must include a date.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dtVon = null;
                    try {
                        dtVon = timeFormat.parse(zeitvon);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date dtBis = null;
                    try {
                        dtBis = timeFormat.parse(zeitbis);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date currentDate = Calendar.getInstance().getTime();
                    // Applies only strictly inside the window. A happy-hour price above 0.01
                    // replaces the price; otherwise the percentage discount is used. Example:
                    // price 4.00 with discount 25 gives 4.00 * (100 - 25) / 100 = 3.00. Outside
                    // the window the discount is set to 0 and the flag cleared.
                    if (currentDate.after(dtVon) && currentDate.before(dtBis)) {
                        artikelTableNeu.setArtikelHHRabat((long) tbl_happyhours.get(0).getRabatt());
                        artikelTableNeu.setIsHH_Enabled(true);
                        if (preicehh > 0.01) {
                            preice = preicehh;
                        } else {
                            preice = (preice * (100 - artikelTableNeu.getArtikelHHRabat())) / 100;
                        }
                    } else {
                        artikelTableNeu.setArtikelHHRabat(0l);
                        artikelTableNeu.setIsHH_Enabled(false);
                    }
                }
                // Preis is the total for the quantity, while PreisEin and PreisEinPlusZutaten hold
                // the unit price. Example: 3 at 3.00 gives a Preis of 9.00 and a PreisEin of 3.00,
                // in the locale's format.
                artikelTableNeu.setPreis(new DecimalFormat("0.00").format(anzahl * preice));
                artikelTableNeu.setPreisEin(new DecimalFormat("0.00").format(preice));
                artikelTableNeu.setPreisEinPlusZutaten(new DecimalFormat("0.00").format(preice));
                // A side dish is built only when the article allows one and the extra is present;
                // otherwise it stays a blank line that is not added.
                boolean mitbeilage = tbl_artikel.getBeilage();
                ArtikelTable beilageZuArtikel = new Cl_DB_AllKlassen().new ArtikelTable();
                if (mitbeilage && korb.containsKey("AddBeilage"))
                    beilageZuArtikel = AddBeilage(korb, artikelTableNeu);
                artikelTableNeu.setFunktion("insert");
                // insertTemp receives the new line, the article, the list, the waiter, the table
                // and the side-dish text. It returns the stored temp row, whose ID and terminal
                // the line then takes.
                TBL_TEMP tbl_temp = cl_fragmentFunctions.insertTemp(
                        artikelTableNeu, tbl_artikel, valueList, Activity_ArtikelPager.kellner
                        , tisch, beilageZuArtikel.getArtikel());
                artikelTableNeu.setTerminalID(tbl_temp.getTpTerminalID());
                artikelTableNeu.setTempID(tbl_temp.getID());
                artikelTableNeu.setPahrentArtikelID(0L);
                // Setting the parent temp ID only now matters because AddBeilage ran before
                // insertTemp, when the parent's temp ID was still 0.
                if (mitbeilage && korb.containsKey("AddBeilage")) {
                    beilageZuArtikel.setPahrentTempID(artikelTableNeu.getTempID());
                }
                // An existing K-Rabatt line is taken off the end first, so that the new article
                // and its side dish land before it.
                artikelTablerabatt = null;
                if ((tisch.getoKID() > 0 && valueList.size() > 0) && valueList.get(valueList.size() - 1).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())) {
                    artikelTablerabatt = valueList.get(valueList.size() - 1);
                    valueList.remove(valueList.size() - 1);
                }
                valueList.add(artikelTableNeu);
                // The side dish follows its article directly and carries the same terminal ID.
                if (beilageZuArtikel.getIsBeilage()) {
                    beilageZuArtikel.setTerminalID(artikelTableNeu.getTerminalID());
                    valueList.add(beilageZuArtikel);
                }
                // The discount is recomputed on the new sum. Example: a sum of 34.00 at
                // Kundenrabatt 10 gives -(34.00 * 10) / 100 = -3.40.
                if (artikelTablerabatt != null) {
                    double summe = cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 0);
                    artikelTablerabatt.setPreis(new DecimalFormat("0.00").format(- (summe * tisch.getKundenrabatt()) / 100));
                    valueList.add(artikelTablerabatt);
                }
                cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 1);
                // Sorting happens only when a seat or course column is shown, so without them
                // lines keep their insertion order.
                if (fragment.SitzView == 1 || fragment.GangView == 1) {
                    Collections.sort(valueList, new MyArtikelComparator());
                }
                // A new adapter is set each time rather than notifying the old one, because the
                // list may have been reordered.
                mAdapter = new Adapter_ArtikalListView(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), valueList, SitzView, GangView);
                lv.setAdapter(mAdapter);
                // getExtras returns a copy, so the used keys are removed from that copy and
                // written back with replaceExtras. Without the write-back, the next call would
                // find the same article again.
                korb.remove("AddArtikel");
                korb.remove("AddArtikelAnz");
                if (korb.containsKey("AddBeilage"))
                    korb.remove("AddBeilage");
                getActivity().getIntent().replaceExtras(korb);
                ((Activity_ArtikelPager) getActivity()).tisch.setArtikelnumber(valueList.size());
                tisch.setArtikelnumber(valueList.size());
                ((Activity_ArtikelPager) getActivity()).tisch.setArtikelnumber(valueList.size());
                tisch.setArtikelnumber(valueList.size());
            } else {
                korb.remove("AddArtikel");
                korb.remove("AddArtikelAnz");
                korb.remove("AddBeilage");
                getActivity().getIntent().replaceExtras(korb);
            }
        } else if (korb != null && korb.containsKey("AddText")) {
            // Free-text line: PLU "FRTEXT", blank quantity and prices, zero tax, and all IDs 0. It
            // starts with the waiter's terminal until insertTemp returns the stored one.
            Ergebniss = korb.getString("AddText");
            ArtikelTable txt = new Cl_DB_AllKlassen().new ArtikelTable();
            txt.setArtikel(Ergebniss);
            txt.setTpPlu("FRTEXT");
            txt.setCatID(0l);
            txt.setIsHH_Enabled(false);
            txt.setTempID(0L);
            txt.setAnz("");
            txt.setPreisEin("");
            txt.setPreisEinPlusZutaten("");
            txt.setPreis("");
            txt.setProdTax(0.0);
            txt.setProdTax2(0.0);
            txt.setArtikelID(0l);
            txt.setIsBeilage(false);
            txt.setIsZutate(false);
            txt.setIsText(true);
            if (SitzView == 1) {
                if (((Activity_ArtikelPager) getActivity()).SitzNumber.equals("0")) {
                    txt.setSitz("");
                } else {
                    txt.setSitz(((Activity_ArtikelPager)getActivity()).SitzNumber);
                }
            }
            if (GangView == 1) {
                if (((Activity_ArtikelPager)getActivity()).GangNumber.equals("0")) {
                    txt.setGang("");
                } else {
                    txt.setGang(((Activity_ArtikelPager)getActivity()).GangNumber);
                }
            }
            txt.setTempID(0l);
            txt.setPahrentArtikelID(0l);
            txt.setTerminalID(Activity_ArtikelPager.kellner.getTerminalID());
            txt.setFunktion("insert");
            TBL_TEMP tbl_temp = cl_fragmentFunctions.insertTemp(
                    txt, tbl_artikel, valueList, Activity_ArtikelPager.kellner
                    , tisch, "");
            txt.setTerminalID(tbl_temp.getTpTerminalID());
            txt.setTempID(tbl_temp.getID());
            // The K-Rabatt line is taken off and put back after the text so it stays at the end.
            // Its amount is not recomputed and no setSumme call follows on this path.
            artikelTablerabatt = null;
            if ((tisch.getoKID() > 0 && valueList.size() > 0) && valueList.get(valueList.size() - 1).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())) {
                artikelTablerabatt = valueList.get(valueList.size() - 1);
                valueList.remove(valueList.size() - 1);
            }
            valueList.add(txt);
            if (artikelTablerabatt != null)
                valueList.add(artikelTablerabatt);
            // Sorted only when a seat or course column is shown, as on the article path.
            if (fragment.SitzView == 1 || fragment.GangView == 1) {
                Collections.sort(valueList, new MyArtikelComparator());
            }
            mAdapter = new Adapter_ArtikalListView(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), valueList, SitzView, GangView);
            lv.setAdapter(mAdapter);
            korb.remove("AddText");
            getActivity().getIntent().replaceExtras(korb);
            ((Activity_ArtikelPager) getActivity()).tisch.setArtikelnumber(valueList.size());
            tisch.setArtikelnumber(valueList.size());
            // Writes the new count again and moves the pager back to page 0 when there is no
            // listcontainer view.
            resettisch_frame();
        } else if (korb != null && korb.containsKey("AddArtikelSonstige")) {
            ((Activity_ArtikelPager) getActivity()).tisch.setArtikelnumber(valueList.size());
            tisch.setArtikelnumber(valueList.size());
            FrameLayout frameLayout = (FrameLayout)((Activity_ArtikelPager) getActivity()).findViewById(R.id.listcontainer);
            if (frameLayout == null){
                ((Activity_ArtikelPager) getActivity()).viewPager.setCurrentItem(0);
                ((Activity_ArtikelPager) getActivity()).adapter.notifyDataSetChanged();
            }
            artikelTableNeu = (ArtikelTable) korb.getSerializable("AddArtikelSonstige");
            artikelTableNeu.setIsHH_Enabled(false);
            // PLU "FREE" and article ID 0 mark this line as not taken from the article table.
            artikelTableNeu.setTpPlu("FREE");
            artikelTableNeu.setTempID(0L);
            try {
                // The unit price is derived as total divided by quantity. Example: Preis "7,50"
                // and Anz "3" give 7.50 / 3 = 2.5, shown as 2.50. If either value fails to parse,
                // the total becomes the unit price and the quantity is set to 1.
                DecimalFormat form = new DecimalFormat("0.00");
                artikelTableNeu.setPreisEin(form.format(Double.parseDouble(artikelTableNeu.getPreis().replace(",",".")) / Double.parseDouble(artikelTableNeu.getAnz())));
            }catch (Exception e) {
                artikelTableNeu.setPreisEin(artikelTableNeu.getPreis());
                artikelTableNeu.setAnz("1");
            }
            artikelTableNeu.setPreisEinPlusZutaten(artikelTableNeu.getPreisEin());
            artikelTableNeu.setArtikelID(0L);
            artikelTableNeu.setIsBeilage(false);
            artikelTableNeu.setIsZutate(false);
            artikelTableNeu.setIsText(false);
            artikelTableNeu.setArtikelHHRabat(0l);
            artikelTableNeu.setIsHH_Enabled(false);
            if (SitzView == 1) {
                if (((Activity_ArtikelPager) getActivity()).SitzNumber.equals("0")) {
                    artikelTableNeu.setSitz("");
                } else {
                    artikelTableNeu.setSitz(((Activity_ArtikelPager)getActivity()).SitzNumber);
                }
            }
            if (GangView == 1) {
                if (((Activity_ArtikelPager)getActivity()).GangNumber.equals("0")) {
                    artikelTableNeu.setGang("");
                } else {
                    artikelTableNeu.setGang(((Activity_ArtikelPager)getActivity()).GangNumber);
                }
            }
            artikelTableNeu.setTempID(0L);
            artikelTableNeu.setPahrentArtikelID(0l);
            artikelTableNeu.setTerminalID(Activity_ArtikelPager.kellner.getTerminalID());
            artikelTableNeu.setFunktion("insert");
            TBL_TEMP tbl_temp = cl_fragmentFunctions.insertTemp(
                    artikelTableNeu, tbl_artikel, valueList, Activity_ArtikelPager.kellner
                    , tisch, "");
            artikelTableNeu.setTerminalID(tbl_temp.getTpTerminalID());
            artikelTableNeu.setTempID(tbl_temp.getID());
            // The discount line is moved to the end and recomputed on the new sum, as on the
            // article path.
            artikelTablerabatt = null;
            if ((tisch.getoKID() > 0 && valueList.size() > 0) && valueList.get(valueList.size() - 1).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())) {
                artikelTablerabatt = valueList.get(valueList.size() - 1);
                valueList.remove(valueList.size() - 1);
            }
            valueList.add(artikelTableNeu);
            if (artikelTablerabatt != null) {
                double summe = cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 0);
                artikelTablerabatt.setPreis(new DecimalFormat("0.00").format(- (summe * tisch.getKundenrabatt()) / 100));
                valueList.add(artikelTablerabatt);
            }
            cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 1);
            if (fragment.SitzView == 1 || fragment.GangView == 1) {
                Collections.sort(valueList, new MyArtikelComparator());
            }
            mAdapter = new Adapter_ArtikalListView(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), valueList, SitzView, GangView);
            lv.setAdapter(mAdapter);

            // Only this path's own key is removed before the extras are written back.
            korb.remove("AddArtikelSonstige");
            getActivity().getIntent().replaceExtras(korb);
            resettisch_frame();
        } else if (korb != null && korb.containsKey("AddBeilage")) {
            // A side dish for the row being edited, which a second tap stored in artikelTable.
            // setArtikelBeilage returns the new list, which is sorted here whatever the view
            // flags. The edited row is reselected through pos before its temp row is updated.
            ArtikelTable beilageZuArtikel = AddBeilage(korb, artikelTable);
            cl_fragmentFunctions = new Cl_FragmentFunctions(getActivity(), Activity_ArtikelPager.kellner);
            valueList = cl_fragmentFunctions.setArtikelBeilage(valueList, artikelTable, beilageZuArtikel);
            Collections.sort(valueList, new MyArtikelComparator());
            mAdapter = new Adapter_ArtikalListView(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), valueList, SitzView, GangView);
            lv.setAdapter(mAdapter);
            mAdapter.setSelectedIndex(pos);
            cl_fragmentFunctions.updateTemp(artikelTable, valueList);
            // Both the quantity and the side-dish keys are cleared, so a later call does not apply
            // them again.
            korb.remove("AddArtikelAnz");
            korb.remove("AddBeilage");
            getActivity().getIntent().replaceExtras(korb);
            resettisch_frame();
        }
        return retn;
    }

    /**
     * Writes the line count into both table objects. When the activity has no listcontainer view,
     * it moves the pager back to page 0 and refreshes its adapter.
     */
    private void resettisch_frame() {
        ((Activity_ArtikelPager) getActivity()).tisch.setArtikelnumber(valueList.size());
        tisch.setArtikelnumber(valueList.size());
        FrameLayout frameLayout = (FrameLayout)((Activity_ArtikelPager) getActivity()).findViewById(R.id.listcontainer);
        if (frameLayout == null){
            ((Activity_ArtikelPager) getActivity()).viewPager.setCurrentItem(0);
            ((Activity_ArtikelPager) getActivity()).adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies an ingredient list to artikelTable. The K-Rabatt line comes off first, so
     * setArtikelZutatenList and the sort see only order lines. Unlike the add paths, the discount
     * is put back after sorting, so it ends up last whatever the comparator does.
     */
    @Override
    public void FragmentZutatenInteraction(ArrayList<ZutatenTable> zutatenList) {
        cl_fragmentFunctions = new Cl_FragmentFunctions(getActivity(), Activity_ArtikelPager.kellner);
        ArtikelTable artikelTablerabatt = null;
        if ((tisch.getoKID() > 0 && valueList.size() > 0) && valueList.get(valueList.size() -1).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())) {
            artikelTablerabatt = valueList.get(valueList.size() -1);
            valueList.remove(valueList.size() -1);
        }
        // setArtikelZutatenList returns the list that replaces valueList, so the adapter below is
        // built on the returned list.
        valueList = cl_fragmentFunctions.setArtikelZutatenList(valueList, artikelTable, zutatenList);
        if (fragment.SitzView == 1 || fragment.GangView == 1) {
            Collections.sort(valueList, new MyArtikelComparator());
        }
        if (artikelTablerabatt != null) {
            // Discount recomputed on the sum including the changed ingredients. Example: a sum of
            // 20.00 at Kundenrabatt 5 gives -(20.00 * 5) / 100 = -1.00.
            double summerabatt = cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 0);
            artikelTablerabatt.setPreis(new DecimalFormat("0.00").format(- (summerabatt * tisch.getKundenrabatt()) / 100));
            valueList.add(artikelTablerabatt);
        }
        cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 1);
        mAdapter = new Adapter_ArtikalListView(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), valueList, SitzView, GangView);
        lv.setAdapter(mAdapter);
        // Reselects the edited row by its old index pos, and updateTemp then stores the changed
        // row against the new list.
        mAdapter.setSelectedIndex(pos);
        cl_fragmentFunctions.updateTemp(artikelTable, valueList);
        FrameLayout frameLayout = (FrameLayout)((Activity_ArtikelPager) getActivity()).findViewById(R.id.listcontainer);
        if (frameLayout == null){
            ((Activity_ArtikelPager) getActivity()).viewPager.setCurrentItem(0);
            ((Activity_ArtikelPager) getActivity()).adapter.notifyDataSetChanged();
        }
        tisch.setArtikelnumber(valueList.size());
        ((Activity_ArtikelPager) getActivity()).tisch.setArtikelnumber(valueList.size());
    }

    /**
     * Adds a customer discount line using tbl_kunden's KRabatt percentage of the current sum, then
     * stores the customer ID and percentage on tisch. The Kunde button opens the customer screen
     * only when the last line is not already a K-Rabatt line.
     */
    @Override
    public void FragmentKundenInteraction(Cl_DB_AllKlassen.TBL_KUNDEN tbl_kunden) {
        cl_fragmentFunctions = new Cl_FragmentFunctions(getActivity(), Activity_ArtikelPager.kellner);
        ArtikelTable artikelTableRabatt = new Cl_DB_AllKlassen().new ArtikelTable();
        artikelTableRabatt.setIsHH_Enabled(false);
        artikelTableRabatt.setTempID(0L);
        artikelTableRabatt.setArtikelHHRabat(0L);
        artikelTableRabatt.setAnz("1");
        artikelTableRabatt.tbl_artikel = null;
        artikelTableRabatt.setArtikel("K-Rabatt");
        artikelTableRabatt.setCatID(0L);
        artikelTableRabatt.setProdTax(0.0);
        artikelTableRabatt.setProdTax2(0.0);
        artikelTableRabatt.setArtikelGroup(0L);
        artikelTableRabatt.setArtikelID(0L);
        artikelTableRabatt.setIsBeilage(false);
        artikelTableRabatt.setIsZutate(false);
        artikelTableRabatt.setIsText(false);
        artikelTableRabatt.setIsHH_Enabled(false);
        // Unlike onCreateView, this path sets seat and course to empty strings when their views
        // are off.
        if (SitzView == 1) {
            if (((Activity_ArtikelPager)getActivity()).SitzNumber.equals("0")) {
                artikelTableRabatt.setSitz("");
            } else {
                artikelTableRabatt.setSitz(((Activity_ArtikelPager)getActivity()).SitzNumber);
            }
        } else {
            artikelTableRabatt.setSitz("");
        }
        if (GangView == 1) {
            if (((Activity_ArtikelPager)getActivity()).GangNumber.equals("0")) {
                artikelTableRabatt.setGang("");
            } else {
                artikelTableRabatt.setGang(((Activity_ArtikelPager)getActivity()).GangNumber);
            }
        } else {
            artikelTableRabatt.setGang("");
        }
        // The discount is computed before the line is added. Example: KRabatt 5 and a sum of 40.00
        // give -(5 * 40.00) / 100 = -2.00.
        double summerabatt = cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 0);
        artikelTableRabatt.setPreis(new DecimalFormat("0.00").format(- (tbl_kunden.getKRabatt() * summerabatt) / 100));
        artikelTableRabatt.setPreisEin(artikelTableRabatt.getPreis());
        artikelTableRabatt.setPreisEinPlusZutaten(artikelTableRabatt.getPreis());
        valueList.add(artikelTableRabatt);
        cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 1);

        mAdapter = new Adapter_ArtikalListView(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), valueList, SitzView, GangView);
        lv.setAdapter(mAdapter);
        // The new adapter starts with no row selected, since the list grew at the end.
        mAdapter.setSelectedIndex(-1);
        tisch.setoKID(tbl_kunden.getoKID());
        tisch.setKundenrabatt(tbl_kunden.getKRabatt());
        // Reads as (connected and demo "0") or demo "1", because && binds tighter than ||. When
        // disconnected in demo "0", the table record is not updated.
        if (Activity_ArtikelPager.kellner.getVerbindet() && Activity_ArtikelPager.kellner.getDemoVersion().equals("0")
                || Activity_ArtikelPager.kellner.getDemoVersion().equals("1")) {
            try {
                cl_fragmentFunctions.updateTBL_Tisch(tisch, 1L, true, false);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The icon switches to remove-user, matching the button's K-Rabatt test on the next click.
        Drawable icon = getActivity().getResources().getDrawable(R.drawable.p82920remove_user);
        kunde.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        tisch.setArtikelnumber(valueList.size());
        ((Activity_ArtikelPager) getActivity()).tisch.setArtikelnumber(valueList.size());
        FrameLayout frameLayout = (FrameLayout)((Activity_ArtikelPager) getActivity()).findViewById(R.id.listcontainer);
        if (frameLayout == null){
            ((Activity_ArtikelPager) getActivity()).viewPager.setCurrentItem(0);
            ((Activity_ArtikelPager) getActivity()).adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list with the lines left after billing or rebooking. There is no sort and no
     * discount recompute; the total is refreshed and the selection cleared.
     */
    @Override
    public void FragmentZahlungInteraction(ArrayList<ArtikelTable> artikelTables) {
        cl_fragmentFunctions = new Cl_FragmentFunctions(getActivity(), Activity_ArtikelPager.kellner);
        valueList = artikelTables;
        cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 1);
        mAdapter = new Adapter_ArtikalListView(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), valueList, SitzView, GangView);
        lv.setAdapter(mAdapter);
        mAdapter.setSelectedIndex(-1);
        FrameLayout frameLayout = (FrameLayout)((Activity_ArtikelPager) getActivity()).findViewById(R.id.listcontainer);
        if (frameLayout == null){
            ((Activity_ArtikelPager) getActivity()).viewPager.setCurrentItem(0);
            ((Activity_ArtikelPager) getActivity()).adapter.notifyDataSetChanged();
        }
        // The count comes from the list passed in, which is now also valueList.
        tisch.setArtikelnumber(artikelTables.size());
        ((Activity_ArtikelPager) getActivity()).tisch.setArtikelnumber(artikelTables.size());
    }

    /**
     * Adds a redeemed voucher as a "GSA" line carrying the voucher number as its EAN, with no seat
     * or course. The price text must parse once commas become dots, or parseDouble throws
     * NumberFormatException.
     */
    public void FragmentGutscheinEinloesen(String  price, String gsnummer) {
        ArtikelTable artikelTableNeu = new Cl_DB_AllKlassen().new ArtikelTable();
        artikelTableNeu.setIsHH_Enabled(false);
        artikelTableNeu.setTempID(0L);
        artikelTableNeu.setArtikelHHRabat(0L);
        artikelTableNeu.setTpPlu("GSA");
        artikelTableNeu.setAnz("1");
        artikelTableNeu.tbl_artikel = null;
        artikelTableNeu.setArtikel("Gutschein " + price);
        artikelTableNeu.setCatID(0L);
        artikelTableNeu.setProdTax(0.0);
        artikelTableNeu.setProdTax2(0.0);
        artikelTableNeu.setArtikelGroup(0L);
        artikelTableNeu.setArtikelID(0L);
        artikelTableNeu.setIsBeilage(false);
        artikelTableNeu.setIsZutate(false);
        artikelTableNeu.setIsText(false);
        artikelTableNeu.setArtikelHHRabat(0L);
        artikelTableNeu.setIsHH_Enabled(false);
        artikelTableNeu.setEAN(gsnummer);
        artikelTableNeu.setSitz("");
        artikelTableNeu.setGang("");
        cl_fragmentFunctions = new Cl_FragmentFunctions((Activity_ArtikelPager) getActivity(), Activity_ArtikelPager.kellner);
        Double priced = Double.parseDouble(price.replace(",", "."));
        // A positive amount gets a leading minus in Preis so it lowers the total, while PreisEin
        // and PreisEinPlusZutaten keep the positive value. Example: "10,00" gives Preis "-10,00"
        // and PreisEin 10.00 in locale format.
        if(priced >0){
            artikelTableNeu.setPreis("-"+price);
        }else {
            artikelTableNeu.setPreis(price);
        }
        artikelTableNeu.setPreisEin(new DecimalFormat("0.00").format(priced));
        artikelTableNeu.setPreisEinPlusZutaten(new DecimalFormat("0.00").format(priced));
        artikelTableNeu.setFunktion("insert");
        TBL_TEMP tbl_temp = cl_fragmentFunctions.insertTemp(
                artikelTableNeu, tbl_artikel, valueList, Activity_ArtikelPager.kellner
                , tisch, "");
        artikelTableNeu.setTerminalID(tbl_temp.getTpTerminalID());
        artikelTableNeu.setTempID(tbl_temp.getID());
        artikelTableNeu.setPahrentArtikelID(0L);
        ArtikelTable artikelTablerabatt = null;
        // The discount line is moved to the end and recomputed on the sum after the voucher, as on
        // the other add paths.
        if ((tisch.getoKID() > 0 && valueList.size() > 0) && valueList.get(valueList.size() - 1).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())) {
            artikelTablerabatt = valueList.get(valueList.size() - 1);
            valueList.remove(valueList.size() - 1);
        }
        valueList.add(artikelTableNeu);
        if (artikelTablerabatt != null) {
            double summe = cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 0);
            artikelTablerabatt.setPreis(new DecimalFormat("0.00").format(- (summe * tisch.getKundenrabatt()) / 100));
            valueList.add(artikelTablerabatt);
        }
        cl_fragmentFunctions.setSumme((Activity_ArtikelPager) getActivity(), valueList, 1);
        // Sorted only when a seat or course column is shown.
        if (fragment.SitzView == 1 || fragment.GangView == 1) {
            Collections.sort(valueList, new MyArtikelComparator());
        }
        mAdapter = new Adapter_ArtikalListView(getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), valueList, SitzView, GangView);
        lv.setAdapter(mAdapter);

        ((Activity_ArtikelPager) getActivity()).tisch.setArtikelnumber(valueList.size());
        tisch.setArtikelnumber(valueList.size());
    }

    /**
     * Results by request code: 1 is ingredients, 2 is a customer, and 3 is billing or rebooking.
     * The RESULT_OK test comes first in each case, so a cancelled result with null data is never
     * read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data.getExtras().containsKey("ZutatenResult")) {
                ArrayList<ZutatenTable> zutatenList = (ArrayList<ZutatenTable>) data.getSerializableExtra("ZutatenResult");
                data.removeExtra("ZutatenResult");
                // The edited row and the whole list are both taken from the result, replacing the
                // fragment's own values before the ingredients are applied.
                artikelTable = (ArtikelTable) data.getSerializableExtra("Artikel");
                data.removeExtra("Artikel");
                valueList = (ArrayList<ArtikelTable>) data.getSerializableExtra("ArtikelList");
                data.removeExtra("ArtikelList");
                FragmentZutatenInteraction(zutatenList);
            }
        }else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data.getExtras().containsKey("Kundenrabatt")) {
                Cl_DB_AllKlassen.TBL_KUNDEN tbl_kunden = (Cl_DB_AllKlassen.TBL_KUNDEN) data.getSerializableExtra("Kundenrabatt");
                data.removeExtra("Kundenrabatt");
                // Customer result: the selected customer's record is handed on to add the
                // discount.
                FragmentKundenInteraction(tbl_kunden);
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK && data.getExtras().containsKey("ValueListRest")) {
                ArrayList<ArtikelTable> artikelTables = (ArrayList<ArtikelTable>) data.getSerializableExtra("ValueListRest");
                data.removeExtra("ValueListRest");
                // A non-empty remainder becomes the new list. An empty one marks the table with
                // 0L, sets the count to 0, returns the table as "TischResult" and finishes the
                // activity. A null remainder changes nothing.
                if (artikelTables != null && artikelTables.size() > 0) {
                    FragmentZahlungInteraction(artikelTables);
                } else if (artikelTables != null && artikelTables.size() == 0) {
                    Cl_FragmentFunctions cl_fragmentFunctions = new Cl_FragmentFunctions(getActivity(), Activity_ArtikelPager.kellner);
                    try {
                        cl_fragmentFunctions.updateTBL_Tisch(tisch, 0l, false, false);
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    tisch.setArtikelnumber(0);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("TischResult", tisch);
                    ((Activity_ArtikelPager) getActivity()).setResult(Activity.RESULT_OK, returnIntent);
                    ((Activity_ArtikelPager) getActivity()).finish();
                }
            }
        }
    }

    /**
     * This lifecycle override and the two after it only call through to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
