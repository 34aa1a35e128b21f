/*
 * Displays one article's name, total price, happy-hour flag, quantity and tax, plus a
 * single-choice list of its ingredients built by Cl_FragmentFunctions, inside
 * Activity_ZutatenPager. The remove button deletes the selected ingredient, accept returns the
 * ingredient list, the article and the article list to the caller as RESULT_OK, and cancel only
 * finishes the activity. The activity calls FragmentZutatenInteraction after putting an
 * "AddZutate" extra into its intent; the fragment appends that ingredient, selects it and removes
 * the extra. When the layout has no "listcontainer" view, the pager is switched to page 1 when the
 * list becomes empty and back to page 0 after an addition.
 */
package com.midanor.pos.pospromorder1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Shows the ingredients of an article and lets the user remove them,
 * accept the changes or cancel.
 */
public class FragmentZutatenListView extends Fragment implements Activity_ZutatenPager.OnFragmentZutatenInteractionListener{

    private Activity_ZutatenPager.OnFragmentZutatenInteractionListener mListener = this;
    Cl_FragmentFunctions cl_fragmentFunctions;
    Activity_ZutatenPager activity_ZutatenPager;
    Cl_DB_AllKlassen.ArtikelTable artikelTable;
    Cl_DB_AllKlassen.Tisch tisch;
    /**
     * Full article list; ingredients for artikelTable are derived from it, and it is returned
     * unchanged in the result intent on accept.
     */
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList;
    /**
     * The list given to the adapter; its size is read after the adapter's remove and add calls to
     * detect emptiness and to find the index of the last item.
     */
    ArrayList<Cl_DB_AllKlassen.ZutatenTable> zutatenList;
    Cl_DB_AllKlassen.ZutatenTable zutatenTable;
    Adapter_ZutatenListView mAdapter;
    private ListView lv;
    ActionBar ab;
    String summe;

    public FragmentZutatenListView() {
        // Required empty public constructor
    }

    /**
     * Values are stored in plain fields, not in an arguments bundle, so a fragment recreated
     * through the empty constructor does not have them; onCreateView replaces them from the intent
     * extras whenever extras exist.
     */
    public static FragmentZutatenListView newInstance(int page, Cl_DB_AllKlassen.Kellner kellner, Cl_DB_AllKlassen.Tisch tisch, Cl_DB_AllKlassen.ArtikelTable artikelTable, ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList) {
        FragmentZutatenListView fragmentS = new FragmentZutatenListView();
        fragmentS.artikelTable = artikelTable;
        fragmentS.tisch = tisch;
        fragmentS.valueList = valueList;

        return fragmentS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be Activity_ZutatenPager; onAttach enforces the same type and throws
        // otherwise.
        activity_ZutatenPager = (Activity_ZutatenPager) getActivity();
        //Get incoming Intent and Artikelmenge

        Intent intentExtras = activity_ZutatenPager.getIntent();
        Bundle korb = intentExtras.getExtras();
        // Intent extras take precedence over values passed to newInstance; "Summe" is read into
        // summe but not used further in this fragment.
        if(korb != null){
            tisch = (Cl_DB_AllKlassen.Tisch) korb.getSerializable("Tisch");
            artikelTable = (Cl_DB_AllKlassen.ArtikelTable) korb.getSerializable("Artikel");
            valueList = (ArrayList<Cl_DB_AllKlassen.ArtikelTable>) korb.getSerializable("ArtikelList");
            summe = korb.getString("Summe");
        }

        View rootView = inflater.inflate(R.layout.fragment_zutatenlistview, container, false);

        Cl_MyColors myColors = new Cl_MyColors();

        Button myloeschen = (Button) rootView.findViewById(R.id.EntfernenButton);
        myloeschen.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A negative index means no row is selected, so nothing is removed.
                        int position = mAdapter.getSelectedIndex();
                        //Store ListView Position
                        if (position >= 0) {
                            mAdapter.remove(position);
                            // Check if list is now empty then move to Tab1
                            if(zutatenList.size() == 0){
                                //Wenn horizontal
                                FrameLayout frameLayout =(FrameLayout)((Activity_ZutatenPager) getActivity()).findViewById(R.id.listcontainer);
                                // A missing listcontainer view is treated as the single-pane
                                // layout, where the empty list page is left by switching the pager
                                // to page 1 and refreshing its adapter.
                                if (frameLayout == null){
                                    //Wenn vertical
                                    activity_ZutatenPager.viewPager.setCurrentItem(1);
                                    activity_ZutatenPager.adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

        );

        Button myubernehmen = (Button) rootView.findViewById(R.id.UebernehmenButton);
        myubernehmen.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("ZutatenResult", zutatenList);
                        returnIntent.putExtra("Artikel", artikelTable);
                        returnIntent.putExtra("ArtikelList", valueList);
                        // The caller receives ZutatenResult, Artikel and ArtikelList only on this
                        // path; cancel finishes without setting a result.
                        activity_ZutatenPager.setResult(activity_ZutatenPager.RESULT_OK, returnIntent);
                        activity_ZutatenPager.finish();
                    }
                }
        );

        Button myabbrechen = (Button) rootView.findViewById(R.id.AbbrechenButton);
        myabbrechen.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity_ZutatenPager.finish();
                    }
                }
        );



        lv = (ListView) rootView.findViewById(R.id.listViewZutaten);

        TextView textViewArtikelName = (TextView) rootView.findViewById(R.id.artikelName);
        // artikelTable must be non-null here, coming either from newInstance or from the "Artikel"
        // extra.
        textViewArtikelName.setText(artikelTable.getArtikel());

        double anz = 1;
        double priced = 0;

        TextView textViewArtikelPreis = (TextView) rootView.findViewById(R.id.artikel_preisValues);
        // The price is computed only when both strings are non-empty; commas are turned into dots
        // so that, for example, Anz "2" and PreisEin "3,50" give 2 × 3.5 = 7.0, shown as "7.00".
        // Otherwise the defaults 1 and 0 display "0.00".
        if(artikelTable.getAnz().length() > 0 && artikelTable.getPreisEin().length() > 0){
            anz = Double.parseDouble(artikelTable.getAnz().replace(",", "."));
            priced = Double.parseDouble(artikelTable.getPreisEin().replace(",", "."));
        }
        // Always two decimals; the decimal separator follows the device's default locale.
        DecimalFormat form = new DecimalFormat("0.00");
        textViewArtikelPreis.setText(form.format(priced * anz));



        TextView textViewArtikelHH = (TextView) rootView.findViewById(R.id.artikel_HHValues);
        // A null Boolean is treated like false, which also avoids an unboxing exception.
        if(artikelTable.getIsHH_Enabled() != null && artikelTable.getIsHH_Enabled()) {
            textViewArtikelHH.setText("Ja");
        }else{
            textViewArtikelHH.setText("Kein");
        }

        TextView textViewArtikelMenge = (TextView) rootView.findViewById(R.id.artikel_MengeValues);
        textViewArtikelMenge.setText(artikelTable.getAnz());

        TextView textViewArtikelMvst = (TextView) rootView.findViewById(R.id.artikel_MwstValues);
        textViewArtikelMvst.setText(String.valueOf(artikelTable.getProdTax2()));


        // Uses the static kellner field of Activity_ArtikelPager, so that value must be set before
        // this view is created.
        cl_fragmentFunctions = new Cl_FragmentFunctions(activity_ZutatenPager, Activity_ArtikelPager.kellner);
        zutatenList = cl_fragmentFunctions.getArtikelZutatenList(valueList, artikelTable);

        mAdapter = new Adapter_ZutatenListView(
                (LayoutInflater) activity_ZutatenPager.getSystemService(activity_ZutatenPager.LAYOUT_INFLATER_SERVICE),
                zutatenList);

        lv.setAdapter(mAdapter);
        // Single-choice mode marks the row visually, while the adapter keeps its own selected
        // index that the remove button reads.
        lv.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Store ListView Position
                mAdapter.setSelectedIndex(position);
            }
        });

        //Check if list is now empty then move to Tab1
        if(zutatenList.size() == 0) {
            //prüfen ob horizontal
            FrameLayout frameLayout = (FrameLayout) ((Activity_ZutatenPager) getActivity()).findViewById(R.id.listcontainer);
            // Same single-pane check as after a removal: an article without ingredients opens
            // directly on page 1.
            if (frameLayout == null) {
                activity_ZutatenPager.viewPager.setCurrentItem(1);
                activity_ZutatenPager.adapter.notifyDataSetChanged();
            }
        }


        return  rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering as the activity's listener lets the activity call FragmentZutatenInteraction
        // on this fragment.
        if (context instanceof Activity_ZutatenPager) {
            ((Activity_ZutatenPager) context).listener = this;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        try {
            // activity_ZutatenPager is assigned only in onCreateView, so it can still be null
            // here; any exception from this step is ignored.
            activity_ZutatenPager.listener = null;
        }catch (Exception ex){}
    }

    @Override
    public void FragmentZutatenInteraction() {
        // The added ingredient is passed through the activity's intent extras, not through
        // arguments.
        Intent intentExtras = activity_ZutatenPager.getIntent();
        Bundle korb = intentExtras.getExtras();

        if (korb != null) {
            if(korb.containsKey("AddZutate")){
                Cl_DB_AllKlassen.ZutatenTable zutatenTable = (Cl_DB_AllKlassen.ZutatenTable) korb.getSerializable("AddZutate");
                mAdapter.addItem(zutatenTable);
                // After adding, the last index is selected; with three ingredients in the list
                // that is index 2.
                mAdapter.setSelectedIndex(zutatenList.size() - 1);
                lv.setSelection(zutatenList.size() - 1);
                // getExtras returns a copy, so the key is removed from the copy and the copy is
                // written back with replaceExtras; otherwise the same ingredient would be added
                // again on the next call.
                korb.remove("AddZutate");
                intentExtras.replaceExtras(korb);
                //Wenn horizontal
                FrameLayout frameLayout =(FrameLayout)((Activity_ZutatenPager) getActivity()).findViewById(R.id.listcontainer);
                // In the single-pane layout the pager returns to page 0 so the updated list is
                // visible.
                if (frameLayout == null){
                    //Wenn vertical
                    activity_ZutatenPager.viewPager.setCurrentItem(0);
                    activity_ZutatenPager.adapter.notifyDataSetChanged();
                }

            }
        }
    }
}
