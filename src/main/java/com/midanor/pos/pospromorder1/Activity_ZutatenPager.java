/*
 * Shows the Zutaten screen for one article, using the Kellner, Tisch, article, article list and
 * Summe taken from the intent extras. The custom action bar shows the sum and the table title.
 * When the layout has no listcontainer, a two-page ViewPager is used, with arrow buttons that
 * switch pages and show or hide by page; otherwise FragmentZutatenListView and
 * FragmentZutatenKnopfen are placed in two containers. SendDaten forwards to listener, which must
 * be assigned before it is called.
 */
package com.midanor.pos.pospromorder1;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class Activity_ZutatenPager extends  AppCompatActivity  {

    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList;


    Cl_DB_AllKlassen.Kellner kellner;
    Cl_DB_AllKlassen.Tisch tisch;
    Cl_DB_AllKlassen.ArtikelTable artikelTable;

    private String[] tabsTitles = { "1", "2" };

    ImageButton imageButton;
    String summe;
    public Adapter_Pager_Zutaten adapter;
    public ViewPager viewPager;

    public  interface OnFragmentZutatenInteractionListener {
        public void FragmentZutatenInteraction();
    }

    /**
     * Must be set before SendDaten is called; otherwise the call throws a NullPointerException.
     */
    public OnFragmentZutatenInteractionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_zutaten_view_pager);

        // State comes only from the intent extras. Without extras the fields stay null, and
        // tisch.getTitel() below then throws.
        Bundle korb = this.getIntent().getExtras();
        if (korb != null) {
            kellner = (Cl_DB_AllKlassen.Kellner) korb.getSerializable("Koellner");
            tisch = (Cl_DB_AllKlassen.Tisch) korb.getSerializable("Tisch");
            artikelTable = (Cl_DB_AllKlassen.ArtikelTable) korb.getSerializable("Artikel");
            valueList = (ArrayList) korb.getSerializable("ArtikelList");
            summe = korb.getString("Summe");
        }

        final ActionBar ab = getSupportActionBar();
        // Shows the custom view together with the home element.
        ab.setDisplayOptions(ab.DISPLAY_SHOW_CUSTOM | ab.DISPLAY_SHOW_HOME);

        ab.setCustomView(R.layout.action_bar_artikel);
        imageButton = (ImageButton) findViewById(R.id.imageViewWlanOkFls);
        // The button imageViewWlanOkFls is hidden on this screen.
        imageButton.setVisibility(View.GONE);

        TextView itogo = (TextView) ab.getCustomView().findViewById(R.id.suldoViewText);
        itogo.setText(summe);

        Toolbar parent = (Toolbar) ab.getCustomView().getParent();
        // Zero insets let the custom view use the full toolbar width.
        parent.setContentInsetsAbsolute(0, 0);

        Button tischbutton = (Button) findViewById(R.id.tischNrReturnButton);
        tischbutton.setText(tisch.getTitel());

        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.listcontainer);

        // The layout decides the mode: without listcontainer the pager is used, with it both
        // fragments are shown at once.
        if (frameLayout == null) {

            // single pane: the arrow buttons switch between the two pages
            final ImageButton limageButton = (ImageButton) findViewById(R.id.Larrowleft);
            limageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // viewPager and adapter are assigned further down, before any click can
                    // happen.
                    viewPager.setCurrentItem(0);
                    adapter.notifyDataSetChanged();
                }
            });

            final ImageButton rimageButton = (ImageButton) findViewById(R.id.Rarrowright);
            rimageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(1);
                    adapter.notifyDataSetChanged();
                }
            });

            viewPager = (ViewPager) findViewById(R.id.pager);

            adapter = new Adapter_Pager_Zutaten(this, getSupportFragmentManager(), kellner, tisch, artikelTable, valueList);
            viewPager.setAdapter(adapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Page 0 shows only the right arrow, any other page only the left. Both scroll
                    // and selection update the arrows, so they follow a drag as it happens.
                    if (position == 0) {
                        limageButton.setVisibility(View.GONE);
                        rimageButton.setVisibility(View.VISIBLE);
                    } else {
                        limageButton.setVisibility(View.VISIBLE);
                        rimageButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        limageButton.setVisibility(View.GONE);
                        rimageButton.setVisibility(View.VISIBLE);
                    } else {
                        limageButton.setVisibility(View.VISIBLE);
                        rimageButton.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // two fragments concat
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The two fragments are committed in separate transactions, each replacing the content
            // of its own container.
            Fragment fragment =  FragmentZutatenListView.newInstance(1,kellner, tisch, artikelTable, valueList);
            ft.replace(R.id.listcontainer, fragment);
            ft.commit();

            FragmentTransaction ft1 = fm.beginTransaction();
            Fragment fragment1 =  FragmentZutatenKnopfen.newInstance(2,kellner, tisch, artikelTable);
            ft1.replace(R.id.detailscontainer, fragment1);
            ft1.commit();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);

        // The same keys as the intent extras are saved, but onCreate reads only the extras and not
        // savedInstanceState.
        savedInstanceState.putSerializable("Koellner", kellner);
        savedInstanceState.putSerializable("Tisch", tisch);
        savedInstanceState.putSerializable("Artikel", artikelTable);
        savedInstanceState.putSerializable("ArtikelList", valueList);

        savedInstanceState.putSerializable("Summe", summe);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards to whichever listener has been assigned.
     */
    public void SendDaten() {
        listener.FragmentZutatenInteraction();
    }

}
