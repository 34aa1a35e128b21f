/*
 * List adapter for ingredient rows that show a name and a price, with at most one selected row
 * highlighted in grey. The selection is an index kept in mSelection. setSelectedIndex, addItem and
 * remove change the data or the selection and then call notifyDataSetChanged, so getView repaints
 * the rows and moves the highlight.
 */
package com.midanor.pos.pospromorder1;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

public class Adapter_ZutatenListView extends BaseAdapter {

	/**
	 * Index of the highlighted row; -1 means no row is selected.
	 */
	private int mSelection = -1;
	private ArrayList<Cl_DB_AllKlassen.ZutatenTable> mData = new ArrayList<Cl_DB_AllKlassen.ZutatenTable>();
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
    private LayoutInflater mInflater;
 
    
    /**
     * systemService must be a LayoutInflater, because it is cast without a check; the list is kept
     * by reference, so addItem and remove change the caller's list too.
     */
    public Adapter_ZutatenListView(Object systemService,
			ArrayList<Cl_DB_AllKlassen.ZutatenTable> zutaten) {
        mInflater = (LayoutInflater) systemService;
        mData=zutaten;
	}
    public void addItem(final Cl_DB_AllKlassen.ZutatenTable item) {
        mData.add(item);
        notifyDataSetChanged();
    }
 
    @Override
    public int getCount() {
        return mData.size();
    }
    @Override
    public Cl_DB_AllKlassen.ZutatenTable getItem(int position) {
        return mData.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void setSelectedIndex(int ind)
    {
    	mSelection=ind;
    	notifyDataSetChanged();
    }
    public int getSelectedIndex(){
    	return mSelection;
    }
    /**
     * Removing a row shifts every later row up by one, so the selection is cleared rather than
     * left pointing at a different item.
     */
    public void remove(int ind)
    {
    	mData.remove(ind);
    	notifyDataSetChanged();
    	setSelectedIndex(-1);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);
        
        if (convertView == null) {
            holder = new ViewHolder();
            
            convertView = mInflater.inflate( R.layout.item_zutatentabelle_listview, null);

                    
            holder.zutatentextView = (TextView)convertView.findViewById(R.id.sZutatenName);
            holder.preistextView = (TextView)convertView.findViewById(R.id.Zutatenpreis);
            holder.v3 = convertView.findViewById(R.id.v3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.zutatentextView.setText(mData.get(position).getZutate());
        holder.preistextView.setText(mData.get(position).getPreis());
        
        // The background is reset first because a recycled row may still carry the grey highlight
        // of the row it showed before.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        if(mSelection==position){
        	
        	convertView.setSelected(true);
        	convertView.setBackgroundColor(Color.rgb(100,100,100));
        }
        else{
     	convertView.setSelected(false);
        }
		return convertView;
    }
    

    public static class ViewHolder {
        public TextView zutatentextView;
        public TextView preistextView;
        public View v3;
    }
    
}
