/*
 * Shows tables numbered 1 to countertisch in a grid, without levels. Each table's title comes from
 * the table settings or falls back to "Tisch Nr. n", and its colour and clickability come from its
 * entry in tische compared with the current kellner. All tables get EbeneID 0, and the grid uses
 * one or two columns depending on the table count.
 */
package com.midanor.pos.pospromorder1;

import android.os.Bundle;
import android.widget.GridView;

import java.util.Hashtable;

public class Activity_TischTableTischCommon extends Activity_TischCommon {
@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tischtable);
        activity_tischTable = this;
        initDaten();
        try {
            Hashtable<Long, Cl_DB_AllKlassen.TBL_TISCH_SETTINGS> tset = commandos.getTBL_TISCH_Settings();
            tischIdToNr = new Hashtable<>();

            // countertisch and mTische are not set up here; the loop appends to the existing list.
            for (int i = 0; i < countertisch; i++) {
                Cl_DB_AllKlassen.Tisch tisch = new Cl_DB_AllKlassen().new Tisch();
                // Table ids are 1-based and positions 0-based, so table 1 maps to index 0.
                tischIdToNr.put((long) (i + 1), i);
                tisch.setActiv(true);

                // The settings name is used only when an entry exists and its name is non-empty;
                // otherwise i = 2 gives "Tisch Nr. 3".
                if (tset.containsKey((long) (i + 1)) && tset.get((long) (i + 1)).getT_name().length() > 0) {
                    tisch.setHead(tset.get((long) (i + 1)).getT_name());
                } else {
                    tisch.setHead("Tisch Nr. " + Integer.toString(i + 1));
                }

                long rkassenid = 0L;
                long kellnerid = 0L;
                Long tischactiv = 0L;
                boolean act = true;
                String strBtnColor = tischcolorfree;
                String btnname = tisch.getHead();

                if (tische.containsKey((long) (i + 1))) {
                    rkassenid = tische.get((long) (i + 1)).getKassenID();
                    kellnerid = tische.get((long) (i + 1)).getPersonalID();
                    tischactiv = tische.get((long) (i + 1)).getAktive();

                    // Same order of checks as the level screen, but the kellner's own table shows
                    // tischcolorfree when Aktive is 0 and tischcoloractuser otherwise.
                    if (rkassenid != 0 && kellner.getKassenID().compareTo(rkassenid) != 0) {
                        strBtnColor = tischcolorotheruser; // andere User
                        act = false;
                    }else if (rkassenid != 0 && kellner.getKassenID().compareTo(rkassenid) != 0) {
                        strBtnColor = tcolorotherkasse;
                        act = false;
                    } else if (kellnerid != 0 && kellner.getPersonalID().compareTo(kellnerid) != 0){
                        strBtnColor = tischcolorotheruser; // andere User
                        act = false;
                    } else if (kellnerid != 0 && kellner.getPersonalID().compareTo(kellnerid) == 0) {
                        if (tischactiv == 0L){
                            strBtnColor = tischcolorfree; // angemeldet Tisch ist frei
                        }else{
                            strBtnColor = tischcoloractuser; // angemeldet an Tisch
                        }
                    }

                    // A customer number of 0 means no customer, so the discount is reset to 0.
                    if (tische.get((long) (i + 1)).getKundenNr() != 0L) {
                        tisch.setoKID(tische.get((long) (i + 1)).getKundenNr());
                        tisch.setKundenrabatt(tische.get((long) (i + 1)).getKundenRabatt());
                    } else {
                        // no customer at this table
                        tisch.setoKID(0L);
                        tisch.setKundenrabatt(0d);
                    }
                } else {
                    // not in db
                    tisch.setoKID(0L);
                    tisch.setKundenrabatt(0d);
                }

                tisch.setHead(btnname);
                tisch.setColor(strBtnColor);
                tisch.setActiv(act);
                tisch.setBonNr((long) (i + 1));
                tisch.setTNr((long) (i + 1));
                tisch.setKassenID(rkassenid);
                tisch.setEbeneID(0L); // Ebene ID
                mTische.add(tisch);
            }

            gridView = (GridView) findViewById(R.id.gridview);
            int colnumber = 1;
            if (mTische.size() < 3) {
                gridView.setNumColumns(1);
                colnumber = 1;
            } else {
                gridView.setNumColumns(2);
                colnumber = 2;
            }
            // programStart goes in the slot where the level screen passes the level mode, and the
            // last argument is 0 here instead of 1.
            adapter_tischGrid = new Adapter_TischGrid(this, mTische, colnumber,programStart,0);
            gridView.setAdapter(adapter_tischGrid);
            if (isOnline()) startTimer();
        } catch (Exception e) {
            e.toString();
        }
    }


}
