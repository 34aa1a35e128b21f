/*
 * Lets a waiter move some or all ordered articles from the current table to another table, and
 * writes the result to the local SQLite store. onCreate reads the source table and its article
 * lines from the intent. It fills a target-table spinner with either numbered tables or the tables
 * of a chosen level, and merges equal article lines into valueListSum, which the list adapter
 * shows with a quantity to move per line. The split button runs Druckvorbereitung, which divides
 * valueListSum into moved and remaining lines and packs them into zahlen. DoneTaskCallback then
 * stores both parts, after sendZahlung outside demo mode or at once in demo mode, and Cancel and
 * Back return the latest remaining lines to the caller.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;

/**
 * Acts as click listener for both buttons and implements TaskCallback; in demo mode onClick calls
 * DoneTaskCallback itself.
 */
public class Activity_Artikel_Umbuchen extends AppCompatActivity implements View.OnClickListener, TaskCallback {
    Cl_SQLiteKommandos commandos;
    /**
     * Source table the articles come from; its BonNr, PersonalID and KassenID filter the target
     * choices, and its customer discount feeds the discount lines.
     */
    Cl_DB_AllKlassen.Tisch tisch;
    Bundle korb;
    ToggleButton toggleButton;
    ImageButton imageButton;
    Adapter_ArtikelBestellungUmbuchenListView mAdapter;
    /**
     * Parallel to valueList by index and rebuilt for each start of the activity.
     */
    int[] flag;
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList;
    /**
     * Merged lines shown in the list; after each completed split it is replaced by the remaining
     * lines.
     */
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueListSum;
    ArrayList<Cl_DB_AllKlassen.TBL_TISCH_EBENE> ebene;
    List<String> tischliste;
    CheckBox checkBox;
    ListView lv;
    Spinner spinnertische;
    ArrayAdapter<String> dataAdaptertische;
    Cl_FragmentFunctions cl_fragmentFunctions;
    /**
     * Lines moved to the target table, rebuilt by each Druckvorbereitung call.
     */
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueListBezahlen;
    /**
     * Lines left on the source table; null until the first split, and Cancel or Back return it
     * only when it holds lines.
     */
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueListRest;
    /**
     * Payload created by Druckvorbereitung and read by DoneTaskCallback, so a split must prepare
     * it before the callback runs.
     */
    Cl_DB_AllKlassen.Zahlen zahlen;
    /**
     * Per-table settings keyed by table number, loaded only in numbered-table mode, where a
     * non-empty name replaces the default label.
     */
    Hashtable<Long, Cl_DB_AllKlassen.TBL_TISCH_SETTINGS> tset;
    public Button abbrechen;
    Spinner spinnerebene;
    List<Long> zahlungenIDs;
    /**
     * Target tables kept in step with the spinnertische rows; rebuilt whenever the level spinner
     * changes.
     */
    ArrayList<Cl_DB_AllKlassen.TBL_TISCHE> tisches;

    public boolean flagbestellungIsOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_artikel_umbuchen);

        Intent intent = getIntent();
        // The caller must pass "Tisch" and "Artikel", because tisch and valueList are used below
        // without a null check.
        korb = intent.getExtras();
        if (korb != null) {
            tisch = (Cl_DB_AllKlassen.Tisch) korb.getSerializable("Tisch");
            valueList = (ArrayList<Cl_DB_AllKlassen.ArtikelTable>) korb.getSerializable("Artikel");
        }
        ActionBar ab = this.getSupportActionBar();
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        ab.setCustomView(R.layout.action_bar_artikel);

        imageButton = (ImageButton) findViewById(R.id.imageViewWlanOkFls);
        imageButton.setImageResource(R.drawable.icon_menu_android_white);
        // The menu icon turns red in demo mode or when the waiter is not connected.
        if (Activity_ArtikelPager.kellner.getDemoVersion().equals("1") || !Activity_ArtikelPager.kellner.getVerbindet()) {
            imageButton.setImageResource(R.drawable.icon_menu_android_red);
        }
        Toolbar parent = (Toolbar) ab.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        Button tischbutton = (Button) findViewById(R.id.tischNrReturnButton);
        tischbutton.setText(tisch.getTitel());

        Button kellnerbutton = (Button) findViewById(R.id.UserButton);
        kellnerbutton.setText(Activity_ArtikelPager.kellner.getKellnerName());
        String tischFunction = Activity_ArtikelPager.kellner.getTischfunktion();
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.EbeneListeLayout);

        commandos = new Cl_SQLiteKommandos(this, Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());
        spinnertische = (Spinner) findViewById(R.id.TischListe);
        tischliste = new ArrayList<String>();
        tischliste.add("auswählen");
        // Number of offered table numbers when the config has no TischMenge entry.
        int countertisch = 80;
        // Tischfunktion "0" selects numbered tables and hides the level picker; any other value,
        // including null or empty, uses levels.
        if (tischFunction != null && tischFunction.length() > 0 && tischFunction.compareTo("0") == 0) {
            tset = commandos.getTBL_TISCH_Settings();
            Hashtable<String, String> config = commandos.getTBL_CONFIG();
            if (config.containsKey("TischMenge")) {
                // A non-numeric TischMenge makes parseInt throw here during onCreate.
                countertisch = Integer.parseInt(config.get("TischMenge"));
            }
            tisches = new ArrayList<>();

            relativeLayout.setVisibility(View.GONE);
            // Existing table rows keyed by table number; numbers without a row get a default table
            // built below.
            Hashtable<Long, Cl_DB_AllKlassen.TBL_TISCHE> tbl_tische = commandos.getNrTBL_TISCHE(null, "0", tisch.getKassenID().toString());
            // Table number is i + 1. tischliste and tisches must grow in lockstep: spinner row p
            // (row 0 is "auswählen") maps to tisches.get(p - 1). With countertisch 80 the loop
            // offers numbers 1 to 80.
            for (int i = 0; i < countertisch; i++) {
                Cl_DB_AllKlassen.TBL_TISCHE tbl_tisch1 = null;
                if (tbl_tische.containsKey((long) (i + 1))) {
                    tbl_tisch1 = tbl_tische.get((long) (i + 1));
                    // Skip the source table itself, tables held by another waiter, and tables
                    // bound to a different till; a KassenID of 0 matches any till.
                    if (tbl_tisch1.getBonNr() - tisch.getBonNr() == 0) {
                        continue;
                    }
                    if (tbl_tisch1.getPersonalID() - tisch.getPersonalID() != 0) {
                        continue;
                    }
                    if (tbl_tisch1.getKassenID() != 0) {
                        if (tbl_tisch1.getKassenID() - tisch.getKassenID() != 0) {
                            continue;
                        }
                    }
                } else {
                    // Default table built from the source table's till, waiter, customer and
                    // discount, with level 0, active and settMode 1; here it exists only in
                    // memory.
                    tbl_tisch1 = new Cl_DB_AllKlassen().new TBL_TISCHE();
                    tbl_tisch1.setBonNr((long) (i + 1));
                    tbl_tisch1.setTischNr(tbl_tisch1.getBonNr());
                    tbl_tisch1.setKassenID(tisch.getKassenID());
                    tbl_tisch1.setPersonalID(tisch.getPersonalID());
                    tbl_tisch1.setEbeneID(0L);
                    tbl_tisch1.setTischAlias(tbl_tisch1.getBonNr());
                    tbl_tisch1.setKundenNr(tisch.getoKID());
                    tbl_tisch1.setKundenRabatt(tisch.getKundenrabatt());
                    tbl_tisch1.setReservVon("0001-01-01 00:00:00");
                    tbl_tisch1.setReservBis("0001-01-01 00:00:00");
                    tbl_tisch1.setReservKID("");
                    tbl_tisch1.setReservName("");
                    tbl_tisch1.setsettMode(1L);
                    tbl_tisch1.setAktive(1L);

                }
                // ReservName is overwritten for existing and new tables alike and serves as the
                // spinner label, so table 5 without a custom name shows "Tisch Nr. 5".
                if (tset.containsKey((long) (i + 1)) && tset.get((long) (i + 1)).getT_name().length() > 0) {
                    tbl_tisch1.setReservName(tset.get((long) (i + 1)).getT_name());
                } else {
                    tbl_tisch1.setReservName("Tisch Nr. " + Integer.toString(i + 1));
                }
                tischliste.add(tbl_tisch1.getReservName());
                tisches.add(tbl_tisch1);
            }
            dataAdaptertische = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tischliste);
            spinnertische.setAdapter(dataAdaptertische);

        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            spinnerebene = (Spinner) findViewById(R.id.EbeneListe);
            // Levels visible to this waiter; the one holding the source table is preselected.
            ebene = commandos.getTBL_TISCH_EBENE("", Long.toString(Activity_ArtikelPager.kellner.getPersonalID()));

            List<String> ebeneliste = new ArrayList<String>();
            // Stays -1 when the source table's level is not in the list.
            int ebeneselected = -1;
            for (int i = 0; i < ebene.size(); i++) {
                ebeneliste.add(ebene.get(i).getE_NAME());
                if (ebene.get(i).getE_OID() - tisch.getEbeneID() == 0) {
                    ebeneselected = i;
                }
            }
            ArrayAdapter<String> dataAdapterebene = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ebeneliste);
            spinnerebene.setAdapter(dataAdapterebene);
            spinnerebene.setSelection(ebeneselected);
            spinnerebene.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Each level choice rebuilds tisches and tischliste and installs a new
                    // adapter, so an earlier table choice is dropped.
                    tisches = new ArrayList<>();

                    Long ebeneoid = ebene.get(position).getE_OID();
                    ArrayList<Cl_DB_AllKlassen.TBL_EBENE_DETAILS> ebenedetails = commandos.getTBL_EBENE_Details(ebeneoid.toString(), "");
                    tischliste = new ArrayList<String>();
                    tischliste.add("auswählen");

                    for (int i = 0; i < ebenedetails.size(); i++) {
                        long tischID = ebenedetails.get(i).getED_OID();
                        // The source table is left out; each continue below skips both adds, which
                        // keeps tisches and tischliste aligned.
                        if (tischID - tisch.getBonNr() != 0) {
                            Hashtable<Long, Cl_DB_AllKlassen.TBL_TISCHE> tische = commandos.getNrTBL_TISCHE(String.valueOf(tischID), String.valueOf(ebenedetails.get(i).getE_ID()), tisch.getKassenID().toString());
                            // An existing row is reused only if it belongs to the same waiter and
                            // to the same till or till 0; without a row, a default table for this
                            // level entry is created.
                            if (tische.size() > 0) {

                                if (tische.get(tischID).getPersonalID() - tisch.getPersonalID() != 0) {
                                    continue;
                                }
                                if (tische.get(tischID).getKassenID() != 0) {
                                    if (tische.get(tischID).getKassenID() - tisch.getKassenID() != 0) {
                                        continue;
                                    }
                                }
                                tisches.add(tische.get(tischID));
                            } else {
                                Cl_DB_AllKlassen.TBL_TISCHE tbl_tisch1 = new Cl_DB_AllKlassen().new TBL_TISCHE();
                                tbl_tisch1.setBonNr(tischID);
                                tbl_tisch1.setTischNr(tischID);
                                tbl_tisch1.setKassenID(tisch.getKassenID());
                                tbl_tisch1.setPersonalID(tisch.getPersonalID());
                                tbl_tisch1.setEbeneID(ebenedetails.get(i).getE_ID());
                                tbl_tisch1.setTischAlias(tischID);
                                tbl_tisch1.setKundenNr(tisch.getoKID());
                                tbl_tisch1.setKundenRabatt(tisch.getKundenrabatt());
                                tbl_tisch1.setReservVon("0001-01-01 00:00:00");
                                tbl_tisch1.setReservBis("0001-01-01 00:00:00");
                                tbl_tisch1.setReservKID("");
                                tbl_tisch1.setReservName(ebenedetails.get(i).getED_NAME());
                                tbl_tisch1.setsettMode(1L);
                                tbl_tisch1.setAktive(1L);
                                tisches.add(tbl_tisch1);
                            }

                            tischliste.add(ebenedetails.get(i).getED_NAME());
                        }
                    }
                    dataAdaptertische = new ArrayAdapter<String>(Activity_Artikel_Umbuchen.this, android.R.layout.simple_spinner_item, tischliste);
                    spinnertische.setAdapter(dataAdaptertische);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        }

        abbrechen = (Button) findViewById(R.id.btn_abbrechen);
        abbrechen.setOnClickListener(this);


        Button tischsplitten = (Button) findViewById(R.id.btn_tischsplitten);
        tischsplitten.setOnClickListener(this);

        // flag: 1 = main article, 0 = add-on (Zutat/Beilage), 2 = merged into an earlier line
        flag = new int[valueList.size()];
        valueListSum = new ArrayList<Cl_DB_AllKlassen.ArtikelTable>();
        // Add-on lines (Zutat or Beilage) get 0 and every other line gets 1.
        for (int i = 0; i < valueList.size(); i++) {
            flag[i] = 1;
            if (valueList.get(i).getIsZutate() || valueList.get(i).getIsBeilage()) {
                flag[i] = 0;
            }
        }

        // Combine equal articles without add-ons into one line
        double prise1 = 0.00;
        // Only lines still marked 1 start a group: add-ons are emitted by their main article, and
        // lines marked 2 are already folded into an earlier line.
        for (int i = 0; i < valueList.size(); i++) {
            try {
                if (flag[i] != 1) {
                    continue;
                }
                // A main article followed by add-ons is copied with all its add-ons and never
                // merged.
                if (i + 1 <= valueList.size() - 1) {
                    if (flag[i + 1] == 0) {
                        valueListSum.add(valueList.get(i));
                        for (int j = i + 1; j < valueList.size(); j++) {
                            if (flag[j] != 0) {
                                break;
                            }
                            valueListSum.add(valueList.get(j));
                        }
                        continue;
                    }
                }
                // Scan later lines for the same article; candidates that have add-ons and lines
                // whose TpPlu is FREE or FRTEXT are passed over.
                for (int j = i + 1; j < valueList.size(); j++) {


                    if (j + 1 <= valueList.size() - 1) {
                        if (flag[j + 1] == 0) {
                            continue;
                        }
                    }
                    if (valueList.get(j).getTpPlu().equals("FREE")) {
                        continue;
                    }
                    if (valueList.get(j).getTpPlu().equals("FRTEXT")) {
                        continue;
                    }
                    if (flag[j] == 1) {
                        if (valueList.get(i).getArtikelID() == null || valueList.get(j).getArtikelID() == null) {
                            continue;
                        }

                        // Merge only when both lines share a positive ArtikelID, neither has HH
                        // enabled, both have the same Sitz (two nulls count as equal) and both
                        // have BestellPrint 0.
                        if (valueList.get(i).getArtikelID() > 0 && valueList.get(i).getArtikelID() - valueList.get(j).getArtikelID() == 0) {
                            if (valueList.get(i).getIsHH_Enabled() != null) {
                                if (valueList.get(i).getIsHH_Enabled()) {
                                    continue;
                                }
                            }
                            if (valueList.get(j).getIsHH_Enabled() != null) {
                                if (valueList.get(j).getIsHH_Enabled()) {
                                    continue;
                                }
                            }

                            if (!Objects.equals(valueList.get(i).getSitz(), valueList.get(j).getSitz())) {
                                continue;
                            }
                            if (valueList.get(i).getBestellPrint() != 0) {
                                continue;
                            }
                            if (valueList.get(j).getBestellPrint() != 0) {
                                continue;
                            }
                            int anz1 = Integer.parseInt(valueList.get(i).getAnz());
                            int anz2 = Integer.parseInt(valueList.get(j).getAnz());
                            // Marking j with 2 keeps it out of later scans, both as a start line
                            // and as a merge candidate.
                            flag[j] = 2;
                            // Example: counts "2" and "3" become "5". With a unit price "2,50" the
                            // line price becomes 12.50, stored as "12.5000"; the absolute value
                            // is taken first.
                            valueList.get(i).setAnz(String.valueOf(anz1 + anz2));
                            prise1 = 0.00;

                            // GSA lines keep prise1 at 0 here, so their price is set after the
                            // scan.
                            if (!valueList.get(i).getTpPlu().equals("GSA")) {

                                // PreisEinPlusZutaten wins over PreisEin when non-empty; commas
                                // become dots so parseDouble accepts values like "2,50".
                                if (valueList.get(i).getPreisEinPlusZutaten().length() > 0) {
                                    prise1 = Double.parseDouble(valueList.get(i).getPreisEinPlusZutaten().replace(",", ".")) * (anz1 + anz2);
                                } else {
                                    prise1 = Double.parseDouble(valueList.get(i).getPreisEin().replace(",", ".")) * (anz1 + anz2);
                                }
                            }
                            if (prise1 < 0.00) {
                                prise1 = -prise1;
                            }

                            valueList.get(i).setPreis(new DecimalFormat("0.0000").format(prise1));
                        }
                    }

                }
                // GSA lines always end with quantity 1 and a negative price: with PreisEin "3,00"
                // a price of "0.0000" becomes "-3,00", while a price already starting with "-" is
                // kept.
                if (valueList.get(i).getTpPlu().equals("GSA")) {

                    if (valueList.get(i).getPreis().substring(0, 1).equals("-") == false) {
                        valueList.get(i).setPreis("-" + valueList.get(i).getPreisEin());
                    }

                    valueList.get(i).setAnz("1");
                }

                valueListSum.add(valueList.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        lv = (ListView) findViewById(R.id.artikelListViewBestellung);
        mAdapter = new Adapter_ArtikelBestellungUmbuchenListView(this,
                this.getSystemService(LAYOUT_INFLATER_SERVICE), Activity_ArtikelPager.kellner, tisch);

        lv.setAdapter(mAdapter);
        // Every line starts unchecked with nothing to move; the header checkbox below then sets
        // the start state.
        for (int i = 0; i < valueListSum.size(); i++) {
            valueListSum.get(i).setIschecked(false);
            valueListSum.get(i).setAnzBestellung("0");
            mAdapter.addItem(valueListSum.get(i));
        }
        checkBox = findViewById(R.id.checkBoxbestellungtitel);
        // The header checkbox selects all lines with their full quantity or clears them all to 0,
        // then recomputes the shown totals from valueListSum.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                CheckBox cb = (CheckBox) buttonView;
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    Cl_DB_AllKlassen.ArtikelTable item = (Cl_DB_AllKlassen.ArtikelTable) mAdapter.getItem(i);
                    if (!cb.isChecked()) {
                        item.setIschecked(false);
                        item.setAnzBestellung("0");
                    } else {
                        item.setIschecked(true);
                        item.setAnzBestellung(item.getAnz());
                    }
                    mAdapter.changeItem(i, item);
                }
                mAdapter.notifyDataSetChanged();
                // cl_fragmentFunctions is first created here, and onClick, Druckvorbereitung and
                // DoneTaskCallback depend on it; setChecked(true) below is what normally triggers
                // this first run.
                if (cl_fragmentFunctions == null) {
                    cl_fragmentFunctions = new Cl_FragmentFunctions(Activity_Artikel_Umbuchen.this, Activity_ArtikelPager.kellner);
                }
                cl_fragmentFunctions.setSummeBestellungUmbuchen(Activity_Artikel_Umbuchen.this, valueListSum, tisch.getKundenrabatt());


            }
        });
        // Starts with every line selected for moving in full; the listener fires only if the box
        // was unchecked before.
        checkBox.setChecked(true);
        // Null means no split has happened yet, so Cancel or Back set no result.
        valueListRest = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_abbrechen:
                // Cancel returns the remaining lines only after a split left some; otherwise the
                // activity finishes without a result.
                if (valueListRest != null) {
                    if (valueListRest.size() > 0) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("ValueListRest", valueListRest);
                        setResult(Activity.RESULT_OK, returnIntent);
                    }
                }
                finish();
                break;
            case R.id.btn_tischsplitten:
                // Position 0 is the placeholder row, so a real table must be chosen first;
                // otherwise a dialog asks for one.
                int indTisch = spinnertische.getSelectedItemPosition();
                if (indTisch > 0) {
                    Cl_DB_AllKlassen.TBL_TISCHE tbl_tische = tisches.get(indTisch - 1);
                    long tischiddest = tbl_tische.getBonNr();
                    // Choosing the source table itself does nothing.
                    if (tischiddest - tisch.getBonNr() == 0) {
                        return;
                    }

                    // Druckvorbereitung creates a new zahlen for this target, so it must run
                    // before zahlen is used on the next line.
                    Druckvorbereitung(tbl_tische);
                    zahlen.setPrintFunktion("TischSplitten");

                    // Outside demo mode the payload is sent and completion is expected later
                    // through DoneTaskCallback; in demo mode the local writes run at once.
                    if (Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                        cl_fragmentFunctions.sendZahlung(this, zahlen, korb);
                    } else {
                        DoneTaskCallback(true);
                        Cl_Util cl_util = new Cl_Util();
                        cl_util.setDialog(this, false);
                    }

                } else {
                    activateAlertDialogWaelenTisch(this);
                }
                break;
        }
    }

    /**
     * Modal alert asking the user to pick a table; it can only be closed with Ok.
     */
    public void activateAlertDialogWaelenTisch(Activity activity) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Wählen Sie Tisch aus.");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Splits valueListSum into lines moved to tbl_tische and lines left on the source table, then
     * wraps both parts as TBL_TEMP rows in a new zahlen. A partly moved line is changed in place
     * to the moved quantity and price, while a copy holds the rest.
     */
    public void Druckvorbereitung(Cl_DB_AllKlassen.TBL_TISCHE tbl_tische) {
        valueListRest = new ArrayList<Cl_DB_AllKlassen.ArtikelTable>();
        valueListBezahlen = new ArrayList<Cl_DB_AllKlassen.ArtikelTable>();
        Cl_DB_AllKlassen.ArtikelTable artikelTablerabattRest = null;
        Cl_DB_AllKlassen.ArtikelTable artikelTablerabattBezahlen = null;
        boolean mitkunde = false;
        int counter = valueListSum.size();
        // With a customer on the table, a last line starting with "K-Rabatt" (any case) counts as
        // the discount line: it is left out of the loop and recomputed for each part.
        if (tisch.getoKID() > 0 && valueListSum.size() > 0) {
            if (valueListSum.get(valueListSum.size() - 1).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())) {
                mitkunde = true;
                counter = counter - 1;
                artikelTablerabattRest = valueListSum.get(valueListSum.size() - 1);
                // The rest part reuses the original discount line and the moved part gets a copy,
                // so the two prices can differ.
                artikelTablerabattBezahlen = new Cl_DB_AllKlassen().new ArtikelTable(artikelTablerabattRest);
            }
        }
        int i = 0, j;
        for (i = 0; i < counter; i++) {
            Cl_DB_AllKlassen.ArtikelTable myartikel = valueListSum.get(i);
            // Add-ons are skipped here because each main article copies its own add-ons into the
            // right list.
            if (myartikel.getIsBeilage() || myartikel.getIsZutate()) {
                continue;
            }
            if (!myartikel.getIsText()) {
                Cl_DB_AllKlassen.ArtikelTable myartikelrest = new Cl_DB_AllKlassen().new ArtikelTable(myartikel);
                // Each main article takes one of three paths: all units chosen moves the line with
                // its add-ons, none chosen keeps a copy with its add-ons, and any other count
                // splits it.
                if (myartikel.getAnz().equals(valueListSum.get(i).getAnzBestellung())) {
                    valueListBezahlen.add(myartikel);
                    for (j = i + 1; j < counter; j++) {
                        Cl_DB_AllKlassen.ArtikelTable myartikelweiter = valueListSum.get(j);
                        if (!myartikelweiter.getIsBeilage() && !myartikelweiter.getIsZutate()) {
                            break;
                        }
                        valueListBezahlen.add(myartikelweiter);
                    }
                    continue;
                } else {
                    if (myartikel.getAnzBestellung().equals("0")) {
                        valueListRest.add(myartikelrest);
                        for (j = i + 1; j < counter; j++) {
                            Cl_DB_AllKlassen.ArtikelTable myartikelweiter = valueListSum.get(j);
                            if (!myartikelweiter.getIsBeilage() && !myartikelweiter.getIsZutate()) {
                                break;
                            }
                            valueListRest.add(myartikelweiter);
                        }
                        continue;
                    } else {
                        // Example: Anz 5, Preis "12,50" and AnzBestellung 2 give 12.5 / 5 * 2 =
                        // 5.00 moved and 7.50 left, with counts 2 and 3. The add-ons then go into
                        // both lists as the same objects.
                        int anzahlzahlen = Integer.parseInt(valueListSum.get(i).getAnzBestellung());
                        int anzahl0 = Integer.parseInt(valueListSum.get(i).getAnz());
                        double preis = Double.parseDouble(valueListSum.get(i).getPreis().replace(",", "."));
                        double preiszahlen = (preis / anzahl0) * anzahlzahlen;
                        double preisrest = (preis - preiszahlen);

                        myartikelrest.setAnz(String.valueOf(anzahl0 - anzahlzahlen));
                        myartikelrest.setPreis(new DecimalFormat("0.00").format(preisrest));

                        myartikel.setAnz(String.valueOf(anzahlzahlen));
                        myartikel.setPreis(new DecimalFormat("0.00").format(preiszahlen));

                        valueListRest.add(myartikelrest);
                        valueListBezahlen.add(myartikel);
                        for (j = i + 1; j < counter; j++) {
                            Cl_DB_AllKlassen.ArtikelTable myartikelweiter = valueListSum.get(j);
                            if (!myartikelweiter.getIsBeilage() && !myartikelweiter.getIsZutate()) {
                                break;
                            }
                            valueListRest.add(myartikelweiter);
                            valueListBezahlen.add(myartikelweiter);
                        }
                        continue;
                    }
                }
            } else {
                // Text lines have no quantity to split and follow their checkbox.
                if (myartikel.getIschecked()) {
                    valueListBezahlen.add(myartikel);
                } else {
                    valueListRest.add(myartikel);
                }
            }
        }
        // Each part gets its own discount line: a rest sum of 40 with a 10 % customer discount
        // gives -4.00, formatted with the default locale's decimal separator. A part without lines
        // gets no discount line.
        if (mitkunde) {
            if (valueListRest.size() > 0) {
                double summerest = cl_fragmentFunctions.setSumme(Activity_Artikel_Umbuchen.this, valueListRest, 0);
                artikelTablerabattRest.setPreis(new DecimalFormat("0.00").format((-summerest) * tisch.getKundenrabatt() / 100));
                valueListRest.add(artikelTablerabattRest);
            }
            if (valueListBezahlen.size() > 0) {
                double summebezahlen = cl_fragmentFunctions.setSumme(Activity_Artikel_Umbuchen.this, valueListBezahlen, 0);
                artikelTablerabattBezahlen.setPreis(new DecimalFormat("0.00").format((-summebezahlen) * tisch.getKundenrabatt() / 100));
                valueListBezahlen.add(artikelTablerabattBezahlen);
            }
        }

        zahlen = new Cl_DB_AllKlassen().new Zahlen();
        // Both parts become TBL_TEMP rows, and the moved rows are then pointed at the target
        // table's BonNr.
        ArrayList<Cl_DB_AllKlassen.TBL_TEMP> tbl_tempsRest = cl_fragmentFunctions.createArrayTemps(valueListRest, Activity_ArtikelPager.kellner, tisch);
        zahlen.setRestTBL_TEMP(tbl_tempsRest);

        ArrayList<Cl_DB_AllKlassen.TBL_TEMP> tbl_tempsBezahlen = cl_fragmentFunctions.createArrayTemps(valueListBezahlen, Activity_ArtikelPager.kellner, tisch);
        for (Cl_DB_AllKlassen.TBL_TEMP tblz : tbl_tempsBezahlen) {
            tblz.setTpBonID(tbl_tische.getBonNr());
        }
        zahlen.setZahlenTBL_TEMP(tbl_tempsBezahlen);
        // The target table goes on the Zahlen side and the source table, rebuilt from tisch, on
        // the Rest side; the table mode comes from the target.
        zahlen.setZahlenTBL_TISCH(tbl_tische);
        zahlen.setRestTBL_TISCH(cl_fragmentFunctions.getTBL_Tisch(tisch));
        zahlen.setTischMode(zahlen.getZahlenTBL_TISCH().getsettMode());

    }

    @Override
    public void DoneTaskCallback(boolean flag) {
        if (flag) {
            Cl_SQLiteKommandos cl_sqLiteKommandos = new
                    Cl_SQLiteKommandos(Activity_Artikel_Umbuchen.this, Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());
            cl_sqLiteKommandos.deleteForTischTBL_TEMP(zahlen.getRestTBL_TISCH());
            valueListSum = valueListRest;
            // Moved rows get keys one past the current ones; getKeysTBL_TEMP is read again before
            // each row, after the previous insert, with index 0 used as terminal id and index 1 as
            // row id.
            if (zahlen.getZahlenTBL_TEMP().size() > 0) {
                for (int i = 0; i < zahlen.getZahlenTBL_TEMP().size(); i++) {
                    zahlen.getZahlenTBL_TEMP().get(i).setFunktion("update");
                    ArrayList<Integer> integers = cl_sqLiteKommandos.getKeysTBL_TEMP();
                    int terminalid = integers.get(0).intValue();
                    int id = integers.get(1).intValue();
                    zahlen.getZahlenTBL_TEMP().get(i).setID(id + 1);
                    zahlen.getZahlenTBL_TEMP().get(i).setTpTerminalID(terminalid + 1);
                    cl_sqLiteKommandos.insertTBL_TEMP(zahlen.getZahlenTBL_TEMP().get(i), 1);
                }
                // The target table is marked active and written with umbuchenTBL_TISCHE.
                zahlen.getZahlenTBL_TISCH().setAktive(1L);
                cl_sqLiteKommandos.umbuchenTBL_TISCHE(zahlen.getZahlenTBL_TISCH());
            }
            // The remaining lines become the new list: a fresh adapter is set, and the checkbox
            // goes off and on again so the listener selects every remaining line in full and
            // refreshes the totals.
            if (valueListSum.size() > 0) {
                mAdapter = new Adapter_ArtikelBestellungUmbuchenListView(Activity_Artikel_Umbuchen.this,
                        Activity_Artikel_Umbuchen.this.getSystemService(LAYOUT_INFLATER_SERVICE), Activity_ArtikelPager.kellner, tisch);
                lv.setAdapter(mAdapter);
                checkBox.setChecked(false);
                for (int i = 0; i < valueListSum.size(); i++) {
                    valueListSum.get(i).setIschecked(false);
                    valueListSum.get(i).setAnzBestellung("0");
                    mAdapter.addItem(valueListSum.get(i));
                }
                checkBox.setChecked(true);
                // Rest rows are inserted only here, so they reach the store only when lines
                // remain.
                for (int i = 0; i < zahlen.getRestTBL_TEMP().size(); i++) {
                    zahlen.getRestTBL_TEMP().get(i).setFunktion("update");
                    cl_sqLiteKommandos.insertTBL_TEMP(zahlen.getRestTBL_TEMP().get(i), 0);
                }

                cl_sqLiteKommandos.updateTBL_TISCHE(zahlen.getRestTBL_TISCH());
                cl_fragmentFunctions.setSummeBestellungUmbuchen(this, valueListSum, tisch.getKundenrabatt());
            }
            // With nothing left, the source table is marked inactive and the activity finishes,
            // returning an empty list.
            if (valueListSum.size() == 0) {
                zahlen.getRestTBL_TISCH().setAktive(0L);
                cl_sqLiteKommandos.updateTBL_TISCHE(zahlen.getRestTBL_TISCH());

                Intent returnIntent = new Intent();
                returnIntent.putExtra("ValueListRest", valueListSum);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back works like Cancel: remaining lines are returned only after a split left some.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (valueListRest != null) {
                if (valueListRest.size() > 0) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("ValueListRest", valueListRest);
                    setResult(Activity.RESULT_OK, returnIntent);
                }
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
