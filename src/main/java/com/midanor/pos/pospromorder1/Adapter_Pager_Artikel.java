/*
 * Supplies a two-page pager for choosing articles. Page 0 is a FragmentArtikelListView and page 1
 * is a FragmentArtikelKnopfen, and both get the same waiter and table objects. These come from the
 * constructor or, when missing there, from the launching activity's intent extras, and an empty
 * object is used as a last resort, so getItem never passes null.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.io.Serializable;

public class Adapter_Pager_Artikel extends FragmentPagerAdapter implements Serializable {

    Activity activity;
    Cl_DB_AllKlassen.Kellner kellner;
    Cl_DB_AllKlassen.Tisch tisch;

    public Adapter_Pager_Artikel(Activity act, FragmentManager fm, Cl_DB_AllKlassen.Kellner kellner,
                                 Cl_DB_AllKlassen.Tisch tisch) {
        super(fm);
        activity = act;
        this.kellner = kellner;
        this.tisch = tisch;

        // A null argument is taken from the intent extras, or else replaced by a fresh empty
        // object; an argument passed non-null is kept.
        if (tisch == null || kellner == null) {
            Bundle korb = activity.getIntent().getExtras();

            if (korb != null) {
                // Values under "Koellner" and "Tisch" must have these types, or the casts throw
                // ClassCastException.
                Cl_DB_AllKlassen.Kellner ko = (Cl_DB_AllKlassen.Kellner) korb.getSerializable("Koellner");
                Cl_DB_AllKlassen.Tisch ti = (Cl_DB_AllKlassen.Tisch) korb.getSerializable("Tisch");
                if (kellner == null) this.kellner = ko;
                if (tisch == null) this.tisch = ti;
            }
            // Kellner and Tisch are inner classes, so a new Cl_DB_AllKlassen instance is created
            // only to construct them.
            if (this.kellner == null) this.kellner = new Cl_DB_AllKlassen().new Kellner();
            if (this.tisch == null) this.tisch = new Cl_DB_AllKlassen().new Tisch();
        }
    }

    @Override
    public Fragment getItem(int index) {
        // getItem is called to instantiate the fragment for the given page.
        if (index == 0) return FragmentArtikelListView.newInstance(1, kellner, tisch, false);
        else
            return FragmentArtikelKnopfen.newInstance(2, kellner, tisch);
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
