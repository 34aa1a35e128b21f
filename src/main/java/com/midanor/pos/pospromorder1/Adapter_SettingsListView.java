/*
 * Displays settings as name and value rows, taken from each entry's DisplayName and SettingsValue.
 * The adapter keeps the caller's list by reference: updateItem replaces an entry and remove
 * deletes one, and both redraw the list. A selection index, -1 for none, is kept for callers and
 * reset after a removal.
 */
package com.midanor.pos.pospromorder1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

public class Adapter_SettingsListView extends BaseAdapter {
    ArrayList<Cl_DB_AllKlassen.Settings> SettingsList;

    private int mSelection = -1;
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

    private LayoutInflater mInflater;


    public Adapter_SettingsListView(Object layoutInflater, ArrayList<Cl_DB_AllKlassen.Settings> SettingsList_entries) {
        mInflater = (LayoutInflater)layoutInflater;
        SettingsList = SettingsList_entries;
    }
    /**
     * ArrayList.set throws IndexOutOfBoundsException for a position outside 0 to size-1, so
     * callers must pass a current row index.
     */
    public void updateItem(Cl_DB_AllKlassen.Settings s, int position) {
        SettingsList.set(position, s);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return SettingsList.size();
    }

    @Override
    public Cl_DB_AllKlassen.Settings getItem(int position) {
        return SettingsList.get(position);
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
        SettingsList.remove(i);
        notifyDataSetChanged();
        // Removal shifts later rows up by one, so the old selection is cleared rather than left
        // pointing at a different setting; this causes a second redraw.
        setSelectedIndex(-1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Rows are inflated without a parent, so the root layout's parameters are not applied
            // from the XML.
            convertView = mInflater.inflate(R.layout.item_settings_listview, null);
            holder.settingsName = (TextView) convertView.findViewById(R.id.parametername);
            holder.settingsValue = (TextView) convertView.findViewById(R.id.parametervalue);
            holder.v3 = convertView.findViewById(R.id.viewz);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.settingsName.setText(SettingsList.get(position).getDisplayName());
        holder.settingsValue.setText(SettingsList.get(position).getSettingsValue());

        return convertView;
    }

    /**
     * Caches a row's views in its tag so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView settingsName;
        public TextView settingsValue;
        public View v3;
    }

}
