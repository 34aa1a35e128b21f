/*
 * Lists customers as rows showing name and number, read from an ArrayList the adapter keeps by
 * reference. Because of that, updateItem, add and remove change the caller's list as well, while
 * resetTabelle replaces it with a new empty list that the caller no longer shares. Each change
 * calls notifyDataSetChanged so the ListView redraws. A selection index, -1 for none, is stored
 * for callers but plays no part in drawing rows.
 */
package com.midanor.pos.pospromorder1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

public class Adapter_KundenListView extends BaseAdapter {
    ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> tbl_kundens;

    private int mSelection = -1;
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

    private LayoutInflater mInflater;

    public Adapter_KundenListView(Object layoutInflater, ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> tbl_kundens_entries) {
        // The inflater arrives as Object and is cast here; anything other than a LayoutInflater
        // throws ClassCastException.
        mInflater = (LayoutInflater)layoutInflater;
        tbl_kundens = tbl_kundens_entries;
    }

    public void updateItem(Cl_DB_AllKlassen.TBL_KUNDEN tbl_k, int pos) {
        tbl_kundens.set(pos,tbl_k);
        notifyDataSetChanged();
    }

    public void add(Cl_DB_AllKlassen.TBL_KUNDEN data) {
        tbl_kundens.add(data);
        notifyDataSetChanged();
    }

    public void resetTabelle(){
        tbl_kundens = new ArrayList<>();
        notifyDataSetChanged();
    }

    public ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> getAllTbl_Kunden() {
        return tbl_kundens;
    }

    @Override
    public int getCount() {
        return tbl_kundens.size();
    }

    @Override
    public Cl_DB_AllKlassen.TBL_KUNDEN getItem(int position) {
        return tbl_kundens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedIndex(int ind) {
        mSelection = ind;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return mSelection;
    }

    public void remove(int i){
        tbl_kundens.remove(i);
        notifyDataSetChanged();
        // Clearing the selection after removal stops the old index from pointing at whichever
        // customer moved into that slot; this also triggers a second redraw.
        setSelectedIndex(-1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Rows are inflated without a parent, so the root layout's parameters are not applied
            // from the XML.
            convertView = mInflater.inflate(R.layout.item_kunden_listview, null);
            holder.kundenName = (TextView) convertView.findViewById(R.id.kundenname);
            holder.kundenNummer = (TextView) convertView.findViewById(R.id.KundenNummer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.kundenName.setText(tbl_kundens.get(position).getKName());
        holder.kundenNummer.setText(tbl_kundens.get(position).getKnummer());

        return convertView;
    }


    /**
     * Caches a row's two TextViews in its tag so recycled rows skip the lookups.
     */
    public static class ViewHolder {
        public TextView kundenName;
        public TextView kundenNummer;
    }
}
