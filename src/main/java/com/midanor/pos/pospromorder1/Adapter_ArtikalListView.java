/*
 * Displays a list of article rows, each with seat, course, article name, quantity and price, from
 * an ArtikelTable list that the caller owns and this adapter edits in place. addItem,
 * addSeparatorItem and remove change that list and call notifyDataSetChanged so the ListView asks
 * getView again. getView inflates a row only when no recycled view is given, and caches its child
 * views in a ViewHolder stored as the row's tag. Whether the seat and course columns show is fixed
 * in the constructor and applied only when a row is inflated. setSelectedIndex highlights one row
 * by position.
 */
package com.midanor.pos.pospromorder1;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

public class Adapter_ArtikalListView extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<Cl_DB_AllKlassen.ArtikelTable> mData;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    /**
     * Equals 2 and is returned by getViewTypeCount; it must stay larger than every value
     * getItemViewType returns.
     */
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
    /**
     * Set by the constructor for this list. A value of 1 shows the column; any other value hides
     * it.
     */
    private int SitzView=1, GangView=1;
    /**
     * -1 means no row is highlighted; getView compares this index with each position.
     */
    private int mSelection = -1;


    /**
     * Holds the list positions of rows appended through addSeparatorItem; getItemViewType reports
     * those positions as TYPE_SEPARATOR.
     */
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();


    /**
     * layoutInflater is cast to LayoutInflater, so it must be one or a ClassCastException is thrown.
     * data is kept as passed, so addItem and remove change the caller's list.
     */
    public Adapter_ArtikalListView(Object layoutInflater, ArrayList<Cl_DB_AllKlassen.ArtikelTable> data, int sitz, int gang) {
        SitzView = sitz;
        GangView = gang;
        mData = data;
        mInflater = (LayoutInflater) layoutInflater;
    }

    public void addItem(final Cl_DB_AllKlassen.ArtikelTable item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addSeparatorItem(final Cl_DB_AllKlassen.ArtikelTable item) {
        mData.add(item);
        // save separator position
        mSeparatorsSet.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Cl_DB_AllKlassen.ArtikelTable getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedIndex(int ind)
    {
        mSelection = ind;
        notifyDataSetChanged();
    }
    public int getSelectedIndex() {
        return mSelection;
    }

    /**
     * After removal, later items move down one index, so the selection is cleared rather than left
     * pointing at another row.
     */
    public void remove(int pos) {
        mData.remove(pos);
        notifyDataSetChanged();
        setSelectedIndex(-1);
    }

    /**
     * Filled once per inflated row so recycled rows skip findViewById; v1 and v2 are hidden or
     * shown together with the seat and course text.
     */
    public static class ViewHolder {
        public TextView stextView;
        public TextView gtextView;
        public TextView artikeltextView;
        public TextView anztextView;
        public TextView preistextView;
        public View v1,v2,v3,v4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);

        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_listviewartikel, null);
            holder.stextView= (TextView) convertView.findViewById(R.id.sText);
            holder.v1=convertView.findViewById(R.id.v1);
            holder.gtextView= (TextView) convertView.findViewById(R.id.gText);
            holder.v2=convertView.findViewById(R.id.v2);

            // Visibility is set only at inflation; recycled rows keep it, which holds because
            // SitzView and GangView never change after construction.
            if(SitzView==1){
                holder.stextView.setVisibility(View.VISIBLE);
                holder.v1.setVisibility(View.VISIBLE);
            }else{
                holder.stextView.setVisibility(View.GONE);
                holder.v1.setVisibility(View.GONE);
            }
            if(GangView==1){
                holder.gtextView.setVisibility(View.VISIBLE);
                holder.v2.setVisibility(View.VISIBLE);
            }else{
                holder.gtextView.setVisibility(View.GONE);
                holder.v2.setVisibility(View.GONE);
            }
            holder.artikeltextView= (TextView) convertView.findViewById(R.id.artikalText);
            holder.anztextView= (TextView) convertView.findViewById(R.id.anzText);
            holder.preistextView= (TextView) convertView.findViewById(R.id.preisText);
            holder.v3 = convertView.findViewById(R.id.v3);
            holder.v4 = convertView.findViewById(R.id.v4);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();}


        if (SitzView==1) {
            // Seat text is shown only when both getIsBeilage and getIsZutate are false and the
            // article name does not start with "K-Rabatt" in any letter case; for example
            // "k-rabatt 5%" gets an empty seat.
            if((!mData.get(position).getIsBeilage()&&!mData.get(position).getIsZutate())&&mData.get(position).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())==false){
                holder.stextView.setText(mData.get(position).getSitz());
            }else{
                holder.stextView.setText("");
            }
        }
        if (GangView==1) {
            if((!mData.get(position).getIsBeilage()&&!mData.get(position).getIsZutate())&&mData.get(position).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase())==false){
                holder.gtextView.setText(mData.get(position).getGang());
            }else{
                holder.gtextView.setText("");
            }
        }
        holder.artikeltextView.setText(mData.get(position).getArtikel());
        holder.anztextView.setText(mData.get(position).getAnz());
        // A nonzero getBestellPrint shows the quantity in bold red; both branches set style and
        // color so a recycled row does not keep the previous item's look.
        if(mData.get(position).getBestellPrint()!=0){holder.anztextView.setTypeface(null, Typeface.BOLD); holder.anztextView.setTextColor(Color.RED);}
        else{holder.anztextView.setTypeface(null, Typeface.NORMAL); holder.anztextView.setTextColor(Color.WHITE);}

        // getIsBeilage and getIsZutate rows show no price; getIsBeilage rows also turn "##" in the
        // name into commas, so "A##B" appears as "A,B".
        if(mData.get(position).getIsBeilage()||mData.get(position).getIsZutate()){holder.preistextView.setText("");
            if(mData.get(position).getIsBeilage()){holder.artikeltextView.setText(mData.get(position).getArtikel().replace("##",","));}
        }
        else{holder.preistextView.setText(mData.get(position).getPreis());}



        // The background is cleared first because a recycled view may come from the highlighted
        // row.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        if(mSelection==position){ convertView.setSelected(true); convertView.setBackgroundColor(Color.rgb(100, 100, 100));}
        else{convertView.setSelected(false);  }


        return convertView;
    }

}
