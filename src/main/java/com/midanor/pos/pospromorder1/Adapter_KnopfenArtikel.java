/*
 * Shows a grid of article-group buttons built from parallel arrays: mHeads gives each label and
 * the item count, mActivs decides whether a button reacts, and mArtikelGroups gives the group id
 * queried on a click. getView inflates or reuses a cell, sizes its button from the column count
 * and the screen height, and wires a click handler. Position 0 opens Dialog_ArtikelSonstige, and
 * any other position loads that group's articles through Cl_SQLiteKommandos and lists them in
 * Dialog_ArtikelListView. SitzView, GangView and ArtikalGroup are handed unchanged to those
 * dialogs, and mActivs and mArtikelGroups must be at least as long as mHeads.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

public class Adapter_KnopfenArtikel extends BaseAdapter{

    Activity_ArtikelPager activity_artikelPager;
    private Context mContext;
    private String[] mHeads = null;
    private String[] mColors = null;
    private Boolean[] mActivs = null;
    private Long[] mArtikelGroups = null;
    int SitzView = 1;
    int GangView = 1;

    int colNumber = 0;
    Long ArtikalGroup = 1L;
    LayoutInflater inflater;

    public Adapter_KnopfenArtikel(Activity activity, String[] i_heads, String[] i_colors, Boolean[] i_activs,
                                  Long[] ArtikelGruppen, int ColNumber, long ArtikalGroup, int SitzView, int GangView) {

        // The cast requires the passed activity to be an Activity_ArtikelPager; any other Activity
        // throws ClassCastException here.
        activity_artikelPager = (Activity_ArtikelPager) activity;
        mContext = activity_artikelPager;
        mHeads = i_heads;
        mColors = i_colors;
        mActivs = i_activs;
        mArtikelGroups = ArtikelGruppen;
        this.SitzView = SitzView;
        this.GangView = GangView;

        colNumber = ColNumber;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ArtikalGroup = ArtikalGroup;
    }

    @Override
    public int getCount() {
        return mHeads.length;
    }

    @Override
    public Object getItem(int position) {
        return mHeads[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // create a new Button for each item referenced by the Adapter
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Button btn;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridviewcellbutton, null);
            btn = convertView.findViewById(R.id.grid_item);
            // Height and text size are set only when a cell is first inflated, which works because
            // colNumber is fixed for the adapter's life; for example, 3 columns give 150 and text
            // size 12, and 4 columns give 200 and size 10.
            btn.setHeight(colNumber*50);

            if (colNumber <= 3) btn.setTextSize(12);
            else btn.setTextSize(10);
            // The button itself is the tag, so a recycled cell hands back its button without
            // another findViewById.
            convertView.setTag(btn);
        }
        else {
            btn = (Button) convertView.getTag();
        }

        btn.setText(mHeads[position]);
        try {
            // If anything in styling or sizing throws, the catch below marks the button red
            // instead of failing the whole grid.
            btn.setBackgroundResource(R.drawable.btnselectorsspeisen);
            btn.setTextColor(Color.WHITE);

            DisplayMetrics dm = activity_artikelPager.getResources().getDisplayMetrics();
            int h = dm.heightPixels;
            int w = dm.widthPixels;
            // Worked numbers for a screen 1000 px high: 12 heads in 3 columns give 800 / (12 / 3)
            // = 200 px; 3 heads in 2 columns give 800 / 2 = 400 px; 1 head gives the full 800 px.
            // The rows count is rounded up, so 7 heads in 3 columns make 3 rows.
            if(mHeads.length > 3 && colNumber > 1)
                btn.setMinimumHeight((int) Math.round(h * 0.8 / ((mHeads.length + colNumber - 1) / colNumber)));
            else
            if(mHeads.length > 1 && ((mHeads.length <= 3 && colNumber < 3) || colNumber == 1))
                btn.setMinimumHeight((int) Math.round(h * 0.8 / 2d));
            else
                btn.setMinimumHeight((int) Math.round(h * 0.8 / 1d));
        } catch (Exception e) {
            btn.setBackgroundColor(Color.RED);
        }


        // The Boolean is unboxed, so a null entry throws NullPointerException. Inactive buttons
        // get a null listener so a recycled cell does not keep the click of the position it showed
        // before.
        if (mActivs[position]) {
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Position 0 is reserved for the free-entry dialog; its mArtikelGroups entry
                    // is not read.
                    if (position == 0) {
                        Dialog_ArtikelSonstige dialog_artikelSonstige = new Dialog_ArtikelSonstige(activity_artikelPager, mHeads[position], ArtikalGroup, SitzView, GangView);
                        dialog_artikelSonstige.show();
                    } else {
                        Cl_SQLiteKommandos sqLiteKommandos = new Cl_SQLiteKommandos(activity_artikelPager, "1", "1");
                        // The group id is passed as text, so group 7 becomes "7"; the query runs
                        // on each click, so the list reflects the database at that moment.
                        ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> tbl_artikels = sqLiteKommandos.getTBL_ARTIKEL(String.valueOf(mArtikelGroups[position]), "", "");

                        Dialog_ArtikelListView artikelList = new Dialog_ArtikelListView(activity_artikelPager, tbl_artikels, mHeads[position], SitzView, GangView);
                        artikelList.show();
                    }

                }
            });
        }
        else btn.setOnClickListener(null);

        return convertView;
    }


}
