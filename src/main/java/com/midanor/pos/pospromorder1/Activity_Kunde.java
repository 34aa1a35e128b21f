/*
 * Lets the user search customers, list all of them, open one in a detail dialog, or create a new
 * one. Each change to the search text reruns Cl_SQLiteKommandos.getTBL_KUNDEN and puts a fresh
 * adapter on the list. The database helper and the Wi-Fi icon take their settings from the static
 * Activity_ArtikelPager.kellner, so that activity must have set it first. The cancel button closes
 * with RESULT_CANCELED.
 */
package com.midanor.pos.pospromorder1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class Activity_Kunde extends AppCompatActivity implements SearchView.OnQueryTextListener , View.OnClickListener, AdapterView.OnItemClickListener {

    SearchView searchView;
    ListView listView;
    ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> tbl_kundens ;
    Cl_DB_AllKlassen.TBL_KUNDEN tbl_kunden;


    Cl_SQLiteKommandos kommandos;
    Adapter_KundenListView adapter;
    String query;
    Button btn_abbrechen;


    public ImageButton imageButton;

    /**
     * Once "show all" is pressed it stays true, so an empty search then lists every customer
     * instead of none.
     */
    Boolean flagAll = false;

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
        // Reads from the adapter currently on the list, which is rebuilt on each search, so the
        // position matches what is shown.
        Cl_DB_AllKlassen.TBL_KUNDEN tbl_kunden = adapter.getItem(position);
        // The adapter is handed to the dialog together with the customer; false marks an existing
        // customer.
        Dialog_KundeListViewAllParameter dialog_neuerKunde = new Dialog_KundeListViewAllParameter(this, Activity_ArtikelPager.kellner, tbl_kunden, false, adapter);
        dialog_neuerKunde.show();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity__kunde);


//Action Bar oben
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        ab.setCustomView(R.layout.action_bar_main);

        // The demo flag and the waiter's personal ID select the data source, so this line fails if
        // Activity_ArtikelPager.kellner is unset.
        kommandos = new Cl_SQLiteKommandos(Activity_Kunde.this, Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());

//Wlan icon anzeigen
        imageButton = findViewById(R.id.imageButtonWlan);

        imageButton.setImageResource(R.drawable.icon_menu_android_white);
        // Same rule as in Activity_ArtikelPager: red for demo mode or no connection, otherwise
        // white.
        if(Activity_ArtikelPager.kellner.getDemoVersion().equals("1") || !Activity_ArtikelPager.kellner.getVerbindet()) {
            imageButton.setImageResource(R.drawable.icon_menu_android_red);
        }

        imageButton.setVisibility(View.VISIBLE);


        Button toolBarButton = findViewById(R.id.Koellner1);
        toolBarButton.setText("Kunden");

        //Toolbar ohne Innenabstand
        Toolbar parent =(Toolbar) ab.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0,0);

        Button btn_alle = findViewById(R.id.btn_alleanzeigen);
        btn_alle.setOnClickListener(this);

        btn_abbrechen = findViewById(R.id.btn_no);
        btn_abbrechen.setOnClickListener(this);

        Button btn_neukunde = findViewById(R.id.btn_neukunde);
        btn_neukunde.setOnClickListener(this);

        searchView = findViewById(R.id.mealsearchView1);
        searchView.setOnQueryTextListener(this);
        // The list starts empty until the user types or presses "show all".
        tbl_kundens = new ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN>();

        listView = findViewById(R.id.kundelistView1);

        adapter = new Adapter_KundenListView(getSystemService(LAYOUT_INFLATER_SERVICE), tbl_kundens);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }






    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Example: typing "M" lists the matches for "M"; deleting it calls getTBL_KUNDEN("") after
        // "show all" was pressed, otherwise it shows an empty list.
        if (query.length() > 0) {
            if (kommandos == null) {
                kommandos = new Cl_SQLiteKommandos(Activity_Kunde.this, Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());
            }
            tbl_kundens = kommandos.getTBL_KUNDEN(query);
        } else {
            if (flagAll) {
                tbl_kundens =  kommandos.getTBL_KUNDEN("");
            }else{
                tbl_kundens = new ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN>();
            }
        }
        // A new adapter replaces the old one rather than updating it; onItemClick reads the field,
        // so it always sees the latest one.
        adapter = new Adapter_KundenListView(getSystemService(LAYOUT_INFLATER_SERVICE), tbl_kundens);
        listView.setAdapter(adapter);




        return false;
    }

    @Override
    public void onClick(View v)  {
        switch (v.getId()) {
            case R.id.btn_neukunde:
                if (tbl_kundens == null) {
                    tbl_kundens = new ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN>();
                }
                // A null customer with true opens the dialog to create a new customer.
                Dialog_KundeListViewAllParameter dialog_neuerKunde = new Dialog_KundeListViewAllParameter(this, Activity_ArtikelPager.kellner, null, true, adapter);
                dialog_neuerKunde.show();
                break;
            case R.id.btn_alleanzeigen:
                flagAll = true;
                if (kommandos == null) {
                    kommandos = new Cl_SQLiteKommandos(Activity_Kunde.this, Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());
                }
                    tbl_kundens =  kommandos.getTBL_KUNDEN(query);
                adapter = new Adapter_KundenListView(getSystemService(LAYOUT_INFLATER_SERVICE), tbl_kundens);
                listView.setAdapter(adapter);
                break;
            case R.id.btn_no:
                // The result intent carries no extras; only the canceled code tells the caller
                // nothing was chosen.
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
                break;
            default:
                //do nothing
                break;
        }
    }
}
