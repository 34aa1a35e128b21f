/*
 * Shows the category buttons for the article screen of Activity_ArtikelPager. onCreateView
 * recovers the table and the waiter from the intent extras when they are missing, opens
 * Cl_SQLiteKommandos and reads grid settings from the config table. Without a "listcontainer"
 * frame, it then wires the fixed buttons (Speisen, Theke, Text, PLU, Kunde) and fills the category
 * grid through createKnopfen. onAttach registers the fragment as the activity's
 * fragmentKnopfenInteractionListener, and FragmentKnopfenInteraction rebuilds the grid for a
 * chosen group.
 */
package com.midanor.pos.pospromorder1;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Hashtable;

public class FragmentArtikelKnopfen extends Fragment implements Activity_ArtikelPager.OnFragmentKnopfenInteractionListener {

	/**
	 * Refers to this fragment itself and is cleared in onDetach.
	 */
	private Activity_ArtikelPager.OnFragmentKnopfenInteractionListener mListener = this;

	Cl_DB_AllKlassen.Tisch tisch ;
	public Long[] mArtikelGroups ;  
	public String[] mHeads = null ;  
	public String [] mColors = null ;  
	public Boolean [] mActivs = null ;  
	public GridView gridView;  
	public ArrayList<Cl_DB_AllKlassen.TBL_KATEGORIEN> tbl_Kategorien;
	View rootView;
	Button kunde, myspeisen, mytheke ; 
	Cl_MyColors cl_myColors ; 
	Activity_ArtikelPager activity_artikelPager ; 
	public Cl_SQLiteKommandos commandos ;
	
	/**
	 * Seat and course view values, default 1, copied from the table in newInstance and passed to
	 * the PLU dialog and the grid adapter.
	 */
	int SitzView = 1 ;
	int GangView = 1 ;

	/**
	 * Grid column count, default 3, which the config key "WGTasteSpalten" overrides; the row count
	 * comes from "WGTasteZeilen".
	 */
	int counterspalten = 3 ;
	int counterzeilen = 0 ;

	public FragmentArtikelKnopfen() {
		// Required empty public constructor
	}

	/**
	 * Only the table and its SitzView/GangView are kept on the instance; esstisch must not be
	 * null, because its getters are called at once.
	 */
	public static FragmentArtikelKnopfen newInstance(int page, Cl_DB_AllKlassen.Kellner kellner, Cl_DB_AllKlassen.Tisch esstisch) {
		FragmentArtikelKnopfen fragment = new FragmentArtikelKnopfen();
		fragment.tisch = esstisch ;
		fragment.SitzView = esstisch.getSitzView() ;
		fragment.GangView = esstisch.getGangView() ;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		activity_artikelPager = (Activity_ArtikelPager) getActivity() ;

		cl_myColors = new Cl_MyColors();

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_artikelknopfen, container, false);

		// Daten holen 
		try {
			// A fragment recreated through the empty constructor has tisch null, so the waiter and
			// the table are reloaded from the extras "Koellner" and "Tisch". Both are replaced
			// even if only one was missing, and the fresh objects stay when there are no extras.
			if (tisch == null || Activity_ArtikelPager.kellner == null) {
				Bundle korb = getActivity().getIntent().getExtras();
				Activity_ArtikelPager.kellner = new Cl_DB_AllKlassen().new Kellner();
				tisch = new Cl_DB_AllKlassen().new Tisch() ;
				if (korb != null) {
					Activity_ArtikelPager.kellner = (Cl_DB_AllKlassen.Kellner) korb.getSerializable("Koellner");
					tisch = (Cl_DB_AllKlassen.Tisch) korb.getSerializable("Tisch");
				}
			}
			// Any exception in this block is only printed, and commandos then stays null.
			commandos = new Cl_SQLiteKommandos(getActivity(), Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());

			Hashtable<String, String> config = commandos.getTBL_CONFIG();

			try {
				if (config.containsKey("WGTasteSpalten")) {
					// A non-numeric value throws and is ignored, so the default of 3 stays.
					counterspalten = Integer.parseInt(config.get("WGTasteSpalten"));
				}
			} catch (Exception e) {}

			try {
				if (config.containsKey("WGTasteZeilen")) {
					counterzeilen = Integer.parseInt(config.get("WGTasteZeilen"));
				}
			} catch (Exception e) {}



		} catch (Exception e) {

			e.printStackTrace();

		}

		// normal Oberflächlich
		// oder viewpager
		FrameLayout myfragment = (FrameLayout) ((Activity_ArtikelPager) getActivity()).findViewById(R.id.listcontainer);

		// A "listcontainer" frame in the activity hides this fragment's button row and skips
		// building the grid here; without it, the buttons are wired and the grid is built.
		if (myfragment != null) {
			//keine Knöpfe anzeigen

			LinearLayout ln = (LinearLayout) rootView.findViewById(R.id.linearlayoutknopfen);
			ln.setVisibility(View.GONE);

		} else {

			myspeisen = (Button) rootView.findViewById(R.id.knspeisen);
			mytheke = (Button) rootView.findViewById(R.id.knTheke);
			myspeisen = cl_myColors.getColorButton(myspeisen, "speisen");
			myspeisen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					//Button klicked

					myspeisen = cl_myColors.getColorPressedButton((Button) arg0, "speisen");
					mytheke = cl_myColors.getColorButton(mytheke, "theke");

					// Speisen sends group 1 and Theke sends group 2, matching the header cases in
					// createKnopfen.
					activity_artikelPager.SendKnopfen(1L);

				}
			});

			mytheke = cl_myColors.getColorButton(mytheke, "theke");
			mytheke.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					//Button klicked

					mytheke = cl_myColors.getColorPressedButton((Button) arg0, "theke");
					myspeisen = cl_myColors.getColorButton(myspeisen, "speisen");

					activity_artikelPager.SendKnopfen(2L);

				}
			});


			Button mytext = (Button) rootView.findViewById(R.id.kntext);
			mytext = cl_myColors.getColorButton(mytext, "text");
			mytext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					//NEU ARTIKEL TEXT Eintragen 
					((Activity_ArtikelPager) getActivity()).viewPager.setCurrentItem(0);
					((Activity_ArtikelPager) getActivity()).adapter.notifyDataSetChanged();

					// Item 0 of the pager adapter must be a FragmentArtikelListView; the text
					// dialog receives it as its last argument.
					FragmentArtikelListView fragment = (FragmentArtikelListView) ((Activity_ArtikelPager) getActivity()).adapter.getItem(0);

					Dialog_ArtikelSetText dialog_setText = new Dialog_ArtikelSetText(getActivity()
							, "Text eintragen", "add", "", null, null, 0, null, null, null, fragment);
					dialog_setText.show();

				}
			});


			Button myPLU = (Button) rootView.findViewById(R.id.knplu);
			myPLU = cl_myColors.getColorButton(myPLU, "plu");
			myPLU.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					//DAIS PLU Dialog 

					FrameLayout myfragment = (FrameLayout) ((Activity_ArtikelPager) getActivity()).findViewById(R.id.listcontainer);

					// The pager is switched to page 0 only when the activity has no listcontainer
					// frame.
					if (myfragment == null) {
						((Activity_ArtikelPager) getActivity()).viewPager.setCurrentItem(0);
						((Activity_ArtikelPager) getActivity()).adapter.notifyDataSetChanged();
					}

					Dialog_ArtikelPLU dialog_Artikel_plu = new Dialog_ArtikelPLU(getActivity(), "PLU", SitzView, GangView);

					dialog_Artikel_plu.show();

				}
			});

			kunde = (Button) rootView.findViewById(R.id.kkunden);
			kunde = cl_myColors.getColorButton(kunde, "kunde");
			kunde.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					FrameLayout myfragment = (FrameLayout) ((Activity_ArtikelPager) getActivity()).findViewById(R.id.listcontainer);

					if (myfragment == null) {
						((Activity_ArtikelPager) getActivity()).viewPager.setCurrentItem(0);
						((Activity_ArtikelPager) getActivity()).adapter.notifyDataSetChanged();
					}

				}
			});

			createKnopfen(tisch.getArtikelGroup());
		}

		return rootView;
	}

	/**
	 * Builds parallel arrays one longer than the category list. Index 0 is a header entry for the
	 * group itself ("sonstige Speisen" for 1, "sonstige Getränke" for 2, blank otherwise), and
	 * indexes 1..n hold the categories, so 4 categories give arrays of length 5. It also restyles
	 * Speisen and Theke to mark the group.
	 */
	public void createKnopfen (long artikelGroup) {

		//====================================
		// Hole Daten 
		//====================================
		tbl_Kategorien= commandos.getTBL_Kategorien(String.valueOf(artikelGroup)) ;

		//====================================
		// Arrays
		//====================================

		int counterknopfen = tbl_Kategorien.size();
		mHeads = new String[counterknopfen + 1] ;
		mColors = new String[counterknopfen + 1] ;
		mActivs = new Boolean[counterknopfen + 1] ;
		mArtikelGroups = new Long[counterknopfen +1] ;

		myspeisen = (Button) rootView.findViewById(R.id.knspeisen);
		mytheke = (Button) rootView.findViewById(R.id.knTheke);
		int i = 0 ;
		if (artikelGroup == 1) {
			mHeads[i] = "sonstige Speisen" ;
			myspeisen = cl_myColors.getColorPressedButton(myspeisen, "speisen");
			mytheke = cl_myColors.getColorButton(mytheke, "theke");
		} else if (artikelGroup == 2 ) {
			mHeads[i] = "sonstige Getr\u00e4nke"  ;
			mytheke = cl_myColors.getColorPressedButton(mytheke, "theke");
			myspeisen = cl_myColors.getColorButton(myspeisen, "speisen");
		} else {
			myspeisen = cl_myColors.getColorButton(myspeisen, "speisen");
			mytheke = cl_myColors.getColorButton(mytheke, "theke");
			mHeads[i] = "" ;
		}
		mActivs[i] = true;
		mColors[i] = "4473924";
		mArtikelGroups[i] = artikelGroup;


		for (Cl_DB_AllKlassen.TBL_KATEGORIEN kategorien: tbl_Kategorien){
			i += 1 ;
			mHeads[i] = kategorien.getCatname() ;
			// A category with an empty name stays in the grid but is marked inactive.
			if (mHeads[i].length() > 0) { 
				mActivs[i] = true;
			} else {
				mActivs[i] = false;
			}
			mColors[i] = "4473924";
			mArtikelGroups[i] = kategorien.getID();
		}


		//====================================
		int colnumber = counterspalten;

		// =====================
		// Gridview einfügen
		// =====================
		gridView = (GridView) rootView.findViewById(R.id.knopfengridview);

		// Columns shrink for short lists, and the length includes the header entry. With 3 columns
		// configured, 2 entries give 1 column, 3 to 10 entries give 2, and 11 or more keep 3; the
		// configured value is never raised.
		if( mHeads.length < 3 && colnumber > 1) {
			colnumber =1 ;
			gridView.setNumColumns(colnumber);
		} else if ( mHeads.length < 11 && colnumber > 2){
			colnumber =2 ;
			gridView.setNumColumns(colnumber); 
		} else {
			gridView.setNumColumns(colnumber);
		}

		gridView.setAdapter(new Adapter_KnopfenArtikel(getActivity(),mHeads,mColors,mActivs,mArtikelGroups,colnumber, artikelGroup, SitzView, GangView));

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Registers this fragment with the activity; any host that is not an Activity_ArtikelPager
		// throws here.
		if (context instanceof Activity_ArtikelPager) {	
			((Activity_ArtikelPager) context).fragmentKnopfenInteractionListener = this ;
		} else {
			throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;	
		// activity_artikelPager is set only in onCreateView, so the exception is swallowed when
		// onCreateView never ran.
		try {
			activity_artikelPager.fragmentKnopfenInteractionListener = null ; 
		} catch (Exception e) {}

	}

	@Override
	public void FragmentKnopfenInteraction(long artikelGroup) {
		// Rebuilds the grid for the chosen group; without a listcontainer frame it then moves the
		// pager to page 1.
		createKnopfen(artikelGroup);

		//NEU Anzeigen Listview mit passenden Artikel 
		FrameLayout myfragment = (FrameLayout) ((Activity_ArtikelPager) getActivity()).findViewById(R.id.listcontainer);
		if (myfragment == null) {
			activity_artikelPager.viewPager.setCurrentItem(1);
			activity_artikelPager.adapter.notifyDataSetChanged();
		}
	}

}
