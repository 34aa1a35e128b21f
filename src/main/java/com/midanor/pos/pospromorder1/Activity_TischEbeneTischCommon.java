/*
 * Shows the tables of one of the current kellner's levels in a grid, with a horizontal row of
 * level buttons for switching between levels. onCreate loads the levels into parallel arrays,
 * builds mTische for the first level through setEbeneTische and sets up the grid.
 * onCreateOptionsMenu then adds one button per level; a click repaints the buttons, rebuilds
 * mTische for that level and replaces the grid adapter. setEbeneTische replaces mTische and
 * tischIdToNr on every call, so a new adapter must be set afterwards. Each table's colour and
 * clickability come from its entry in tische, compared with the kellner's register and personal
 * id.
 */
package com.midanor.pos.pospromorder1;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Hashtable;

public class Activity_TischEbeneTischCommon extends Activity_TischCommon {

    /**
     * Overwritten in onCreate with the real level count. The five e-arrays are parallel: index j
     * is the j-th level and also the j-th button added to row.
     */
    private int counterebene = 10;
    private String[] eHeads = null;
    private String[] eColors = null;
    private Boolean[] eActivs = null;
    private Long[] eModes = null;
    private Long[] eEOIDs = null;
    LinearLayout row;
    String ebForeColor = "#FFFFFF";     // color of the selected level button
    /**
     * Mode of the first level, passed to the first grid adapter. Each button's click handler uses
     * its own captured mode instead.
     */
    Long eMode = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tischebene);
        activity_tischEbene = this;
        initDaten();
        long startEbeneID = 0L;

        // Ebenen des Kellners laden
        ArrayList<Cl_DB_AllKlassen.TBL_TISCH_EBENE> ebene = commandos.getTBL_TISCH_EBENE("", Long.toString(kellner.getPersonalID()));
        // Arrays are sized to the level count so their indices line up with the buttons created in
        // onCreateOptionsMenu.
        counterebene = ebene.size();
        eHeads = new String[counterebene];
        eActivs = new Boolean[counterebene];
        eColors = new String[counterebene];
        eEOIDs = new Long[counterebene];
        eModes = new Long[counterebene];

        for (int i = 0; i < ebene.size(); i++) {
            // The first level is the one shown at start, so its OID and mode drive the first grid.
            // With no levels, startEbeneID stays 0 and tables are loaded for level "0".
            if (i == 0) {
                startEbeneID = ebene.get(i).getE_OID();
                eMode = ebene.get(i).getE_MODE();
            }
            eHeads[i] = ebene.get(i).getE_NAME();
            // Every level is marked active, so every button gets a click listener.
            eActivs[i] = true;
            eColors[i] = ebene.get(i).getE_FARBE();
            eEOIDs[i] = ebene.get(i).getE_OID();
            eModes[i] = ebene.get(i).getE_MODE();
        }

        // Tische bestimmen
        setEbeneTische(Long.toString(startEbeneID));
        gridView = (GridView) findViewById(R.id.gridview1);
        int colnumber = 1;
        // Fewer than 3 tables use one column, otherwise two; for example 2 tables give 1 column
        // and 5 give 2. The same count is passed to the adapter.
        if (mTische.size() < 3) {
            gridView.setNumColumns(1);
            colnumber = 1;
        } else {
            gridView.setNumColumns(2);
            colnumber = 2;
        }
        adapter_tischGrid = new Adapter_TischGrid(this, mTische, colnumber,eMode,1);
        gridView.setAdapter(adapter_tischGrid);
        // The timer is started only when isOnline returns true.
        if (isOnline()) startTimer();
    }

    // die Tische zur Ebene bestimmen
    public void setEbeneTische(String eoid) {
        ArrayList<Cl_DB_AllKlassen.TBL_EBENE_DETAILS> ebenedetails = commandos.getTBL_EBENE_Details(eoid, "");
        // A new map on each call, from ED_OID to the table's position in mTische; for example, a
        // second detail row with OID 42 gives 42 → 1.
        tischIdToNr = new Hashtable<>();

            countertisch = ebenedetails.size();
            mTische = new ArrayList<Cl_DB_AllKlassen.Tisch>();

            for (int i = 0; i < countertisch ; i++) {
                Cl_DB_AllKlassen.Tisch tisch = new Cl_DB_AllKlassen().new Tisch();
                long rkassenid = 0L;
                long kellnerid = 0L;
                Long tischactiv = 0L;
                boolean act = true;
                // The colour starts at tischcolorfree, is replaced by the detail row's own colour
                // when that is non-empty, and can then be replaced again by the status checks
                // below.
                String strBtnColor = tischcolorfree;
                String btnname = "";

                tisch.setActiv(true);
                long tischID = ebenedetails.get(i).getED_OID();

                tischIdToNr.put(tischID, i);

                if (ebenedetails.get(i).getED_NAME().length() > 0) {
                    btnname = ebenedetails.get(i).getED_NAME();
                }

                if (ebenedetails.get(i).getED_FARBE().length() > 0) {
                    strBtnColor = ebenedetails.get(i).getED_FARBE();
                }

                // A table with no entry in tische keeps register and waiter ids of 0. None of the
                // status branches then match, so it stays active with its configured colour.
                if (tische.containsKey(tischID)) {
                    Cl_DB_AllKlassen.TBL_TISCHE tbl_tische = tische.get(tischID);
                    rkassenid = tbl_tische.getKassenID();
                    kellnerid = tbl_tische.getPersonalID();
                    tischactiv = tbl_tische.getAktive();
                    tisch.setoKID(tische.get(tischID).getKundenNr());
                    tisch.setKundenrabatt(tische.get(tischID).getKundenRabatt());
                } else {
                    // not in db
                    tisch.setoKID(0L);
                    tisch.setKundenrabatt(0d);
                }

                // Checks run in this order: a non-zero register id other than the kellner's makes
                // the table inactive in tischcolorotheruser; otherwise a different waiter id does
                // the same; otherwise the kellner's own table shows tischcoloractuser when Aktive
                // is 0 and activtischcoloraktuelluser when it is not.
                if (rkassenid != 0  && kellner.getKassenID().compareTo(rkassenid) != 0) {
                    strBtnColor = tischcolorotheruser; // andere User
                    act = false;
                }else if (rkassenid != 0  && kellner.getKassenID().compareTo(rkassenid) != 0) {
                    strBtnColor = tcolorotherkasse;
                    act = false;
                } else if (kellnerid != 0 && kellner.getPersonalID().compareTo(kellnerid) != 0){
                strBtnColor = tischcolorotheruser; // andere User
                act = false;
                } else if (kellnerid != 0 && kellner.getPersonalID().compareTo(kellnerid) == 0) {
                    if (tischactiv == 0L){
                        strBtnColor = tischcoloractuser; // angemeldet
                    }else{
                        strBtnColor = activtischcoloraktuelluser;// an Tisch
                    }
                }

                tisch.setHead(btnname); // set name
                tisch.setColor(strBtnColor); // set color
                tisch.setActiv(act);
                // The detail OID serves as both BonNr and TNr. EbeneID is parsed back from eoid,
                // so eoid must be a numeric string or parseLong throws.
                tisch.setBonNr(tischID); // set Tischnr
                tisch.setTNr(tischID);
                tisch.setEbeneID(Long.parseLong(eoid));
                tisch.setKassenID(rkassenid);
                mTische.add(tisch);  // add Table to Tableview
            }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The level buttons go into the horizontal layout, not into the passed Menu. Their ids are
        // j+1 and their tags hold the level OID.
        row = (LinearLayout) findViewById(R.id.horisontalscrolling);
        for (int j = 0; j < counterebene; j++) {
            final Button button = new Button(this);
            button.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
            button.setText(eHeads[j]);
            button.setTextSize(12);
            button.setId(j + 1);

            // A per-button final copy, so the click handler hands this level's mode to the new
            // adapter.
            final Long eMode = eModes[j];

            // The colour is stored as a decimal int string. It is masked to its low 24 bits and
            // formatted as six hex digits; for example "-65536" gives 0xFF0000, i.e. "#FF0000". A
            // non-numeric string makes parseInt throw.
            int color = Integer.parseInt(eColors[j]);
            String  hexColor = String.format("#%06X", (0xFFFFFF & color));

            // The first button starts in the highlight colour because its level is the one shown
            // at start.
            if (j == 0) {
                hexColor = ebForeColor;
            }

            GradientDrawable border = new GradientDrawable(); // shape
            border.setColor(Color.parseColor(hexColor));
            border.setCornerRadius(1);
            border.setStroke(1, Color.BLACK); //black border with full opacity
            button.setBackgroundDrawable(border);

            button.setTag(eEOIDs[j]);

            if (eActivs[j]){
                button.setClickable(true);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // reset all level buttons to their own color
                        for (int j = 0; j < counterebene; j++) {
                            // Restores every button from eColors by position. This relies on row's
                            // child j being the j-th level button.
                            int color = Integer.parseInt(eColors[j]);
                            String  hexColor = String.format("#%06X", (0xFFFFFF & color));

                            GradientDrawable border = new GradientDrawable(); // shape
                            border.setColor(Color.parseColor(hexColor));
                            border.setCornerRadius(1);
                            border.setStroke(1, Color.BLACK); //black border with full opacity
                            ((Button) row.getChildAt(j)).setBackgroundDrawable(border);
                        }

                        // view is the Button that was clicked by user
                        GradientDrawable border = new GradientDrawable(); // shape
                        border.setColor(Color.parseColor(ebForeColor));
                        border.setCornerRadius(1);
                        border.setStroke(1, Color.BLACK); //black border with full opacity
                        ((Button) v).setBackgroundDrawable(border);

                        // Tische setzen
                        setEbeneTische(Long.toString((Long)button.getTag()));
                        tischEbeneID = (Long)button.getTag();

                        gridView = (GridView) findViewById(R.id.gridview1);
                        int colnumber = 1;
                        if (mTische.size() < 3) {
                            gridView.setNumColumns(1);
                            colnumber = 1;
                        } else {
                            gridView.setNumColumns(2);
                            colnumber = 2;
                        }
                        // A new adapter built from the rebuilt list and this button's captured
                        // level mode.
                        adapter_tischGrid = new Adapter_TischGrid(Activity_TischEbeneTischCommon.this, mTische,  colnumber, eMode,1);
                        gridView.setAdapter(adapter_tischGrid);
                    }

                });
            }
            row.addView(button);
        }
        return true;
    }

}
