/*
 * Shows the ingredient buttons for one article in Activity_ZutatenPager as a GridView. newInstance
 * hands over the table and the article, and onCreateView reloads them from the intent extras after
 * recreation. It then opens Cl_SQLiteKommandos with the static waiter of Activity_ArtikelPager,
 * reads the column count from config and calls createKnopfen. createKnopfen loads the ingredients
 * for the article's group and attaches Adapter_ZutatenKnopfen. Any exception in that chain is only
 * printed, leaving the grid without an adapter.
 */
package com.midanor.pos.pospromorder1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Hashtable;

public class FragmentZutatenKnopfen extends Fragment {

    Cl_FragmentFunctions cl_fragmentFunctions ;

    Activity_ZutatenPager activity_zutatenPager ;

    public GridView gridView; 
    public ArrayList<Cl_DB_AllKlassen.TBL_ZUTATEN> tbl_zutatens;
    View rootView;
    ActionBar ab ;
    public Cl_SQLiteKommandos commandos ;
    int var = 0 ;
    Cl_DB_AllKlassen.Tisch tisch ;
    Cl_DB_AllKlassen.ArtikelTable artikelTable ;

    int counterspalten = 3 ;
    int counterzeilen = 0 ;

    public FragmentZutatenKnopfen() {
        // Required empty public constructor
    }

    /**
     * Only the table and the article are kept on the instance; page and kellner are not stored.
     */
    public static FragmentZutatenKnopfen newInstance(int page, Cl_DB_AllKlassen.Kellner kellner, Cl_DB_AllKlassen.Tisch esstisch, Cl_DB_AllKlassen.ArtikelTable artikelTable) {
        FragmentZutatenKnopfen fragment = new FragmentZutatenKnopfen();
        fragment.tisch = esstisch ;
        fragment.artikelTable = artikelTable ;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        activity_zutatenPager = (Activity_ZutatenPager) getActivity();

        rootView = inflater.inflate(R.layout.fragment__zutatenknopfen, container, false);

        // Daten holen 
        try {
            // After recreation, tisch and artikelTable are read from the extras "Tisch" and
            // "Artikel". Kellner is not read from the extras here; a new Kellner stands in only
            // when there is none.
            if (tisch == null || Activity_ArtikelPager.kellner == null) {
                Bundle korb = getActivity().getIntent().getExtras();
                if (Activity_ArtikelPager.kellner == null) Activity_ArtikelPager.kellner = new Cl_DB_AllKlassen().new Kellner();
                // A missing "Tisch" or "Artikel" extra leaves that field null. A null artikelTable
                // then throws at createKnopfen, and the exception is only printed.
                tisch = new Cl_DB_AllKlassen().new Tisch() ;
                if (korb != null) {
                    tisch = (Cl_DB_AllKlassen.Tisch) korb.getSerializable("Tisch");
                    artikelTable = (Cl_DB_AllKlassen.ArtikelTable) korb.getSerializable("Artikel");
                }
            }
            commandos = new Cl_SQLiteKommandos(getActivity(), Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());

            Hashtable<String, String> config = commandos.getTBL_CONFIG();


            try {
                if (config.containsKey("WGTasteSpalten")) {
                    // A non-numeric value throws and is ignored, keeping the default of 3.
                    counterspalten = Integer.parseInt(config.get("WGTasteSpalten"));
                }
            } catch (Exception e) {}

            try {
                if (config.containsKey("WGTasteZeilen")) {
                    counterzeilen = Integer.parseInt(config.get("WGTasteZeilen"));
                }
            } catch (Exception e) {}

            createKnopfen(artikelTable.getArtikelGroup());

		} catch (Exception e) {

			e.printStackTrace();

		}

        return rootView; 
    }

    public void createKnopfen (long artikelGroup) {

        //====================================
        // Hole Daten
        //====================================
        tbl_zutatens= commandos.getTBL_ZUTATEN("",String.valueOf(artikelTable.getArtikelGroup())) ;

        int counterknopfen = tbl_zutatens.size();

        // =====================
        // Gridview einfügen
        // =====================
        int colnumber = counterspalten;
        gridView = (GridView) rootView.findViewById(R.id.knopfenzutatengridview);


        // Same column rule as the category grid, but counted over the ingredients alone. With 3
        // columns configured, 2 ingredients give 1 column, 3 to 10 give 2, and 11 or more give 3.
        if( tbl_zutatens.size() < 3 && colnumber > 1) {
            colnumber =1 ;
            gridView.setNumColumns(colnumber);
        } else if ( tbl_zutatens.size() < 11 && colnumber > 2){
            colnumber =2 ;
            gridView.setNumColumns(colnumber);
        } else {
            colnumber = counterspalten;
            gridView.setNumColumns(colnumber);
        }

        gridView.setAdapter(new Adapter_ZutatenKnopfen(getActivity(), tbl_zutatens , colnumber));
    }

}
