/*
 * Supplies a two-page pager for an article's ingredients. Page 0, a FragmentZutatenListView,
 * receives the waiter, table, article and value list, and page 1, a FragmentZutatenKnopfen,
 * receives the same without the list. Values missing from the constructor are looked up in the
 * activity's intent extras under "Koellner", "Tisch", "Artikel" and "ArtikelList". Unlike the
 * article pager, nothing here creates defaults.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class Adapter_Pager_Zutaten extends FragmentPagerAdapter {

    Activity activity;
    Cl_DB_AllKlassen.Kellner kellner;
    Cl_DB_AllKlassen.Tisch tisch;
    Cl_DB_AllKlassen.ArtikelTable artikelTable;
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList;

    public Adapter_Pager_Zutaten(Activity act, FragmentManager fm, Cl_DB_AllKlassen.Kellner kellner,
                                 Cl_DB_AllKlassen.Tisch tisch, Cl_DB_AllKlassen.ArtikelTable artikelTable,
                                 ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList) {
        super(fm);
        activity = act;
        this.kellner = kellner;
        this.tisch = tisch;
        this.artikelTable = artikelTable;
        this.valueList = valueList;

        // A null argument is taken from the intent extras; without extras it stays null, so the
        // fragments may receive a null kellner, tisch or artikelTable.
        if (tisch == null || kellner == null || artikelTable == null) {
            Bundle korb = activity.getIntent().getExtras();

            if (korb != null) {
                Cl_DB_AllKlassen.Kellner k = (Cl_DB_AllKlassen.Kellner) korb.getSerializable("Koellner");
                Cl_DB_AllKlassen.Tisch t = (Cl_DB_AllKlassen.Tisch) korb.getSerializable("Tisch");
                Cl_DB_AllKlassen.ArtikelTable a = (Cl_DB_AllKlassen.ArtikelTable) korb.getSerializable("Artikel");
                // The cast to an ArrayList is unchecked, so a list holding other element types
                // passes here and fails later, wherever an element is used as an ArtikelTable.
                ArrayList<Cl_DB_AllKlassen.ArtikelTable> vl = (ArrayList<Cl_DB_AllKlassen.ArtikelTable>) korb.getSerializable("ArtikelList");
                if (kellner == null) this.kellner = k;
                if (tisch == null) this.tisch = t;
                if (artikelTable == null) this.artikelTable = a;
                // valueList is filled only when one of the other three was null; if all three are
                // given, a null valueList stays null because the extras are never read.
                if (valueList == null) this.valueList = vl;
            }
        }
    }

    @Override
    public Fragment getItem(int index) {
        // getItem is called to instantiate the fragment for the given page.
        if (index == 0) return FragmentZutatenListView.newInstance(1, kellner, tisch, artikelTable, valueList);
        else
            return FragmentZutatenKnopfen.newInstance(2, kellner, tisch, artikelTable);
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are numbered from 1, giving "TAB 1" and "TAB 2".
        return "TAB " + (position + 1);
    }


}
