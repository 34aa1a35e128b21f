/*
 * Lists the parameters of a customer form in one of two modes chosen by neuerKunde. For a new
 * customer, each row shows its stored value and a tap opens Dialog_KundeItemListValue, which
 * receives this adapter and the row position. For an existing customer, rows whose name contains
 * "nummer" are tinted and ignore taps, rows containing "rabatt" flip their EinAus flag on tap, and
 * all other rows open the same dialog. The Settings list is kept by reference, so updateItem and
 * remove change the caller's list and redraw.
 */
package com.midanor.pos.pospromorder1;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.TreeSet;

public class Adapter_NeueKundeListView_Dialog extends BaseAdapter {
    ArrayList<Cl_DB_AllKlassen.Settings> SettingsList;

    private int mSelection = -1;
    boolean neuerKunde = true;

    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
    Activity_Kunde activity_kunde;

    private LayoutInflater mInflater;

    public Adapter_NeueKundeListView_Dialog(Object layoutInflater, ArrayList<Cl_DB_AllKlassen.Settings> SettingsList_entries, Activity_Kunde activity, boolean neuerKunde) {
        mInflater = (LayoutInflater)layoutInflater;
        SettingsList = SettingsList_entries;
        this.neuerKunde = neuerKunde;
        activity_kunde = activity;
    }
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
        setSelectedIndex(-1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_neuerkunde_listview, null);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.layoutkundenparameter);
            holder.settingsName = (TextView) convertView.findViewById(R.id.kundenparametername);
            holder.settingsValue = (TextView) convertView.findViewById(R.id.kundenparametervalue);
            holder.settingsValuePlatz = (TextView) convertView.findViewById(R.id.kundenparametervalueplatz);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.kundenparameterkorrigieren);
            holder.v3 = convertView.findViewById(R.id.viewz);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.settingsName.setText(SettingsList.get(position).getDisplayName());
        // The toggle mirrors getEinAus for every row, including rows where the toggle is hidden.
        holder.toggleButton.setChecked(SettingsList.get(position).getEinAus());

        if(neuerKunde)
            holder.settingsValue.setText(SettingsList.get(position).getSettingsValue());

        // For an existing customer the value is shown when EinAus is on or the name contains
        // "nummer"; a "rabatt" row with EinAus off shows "0". Since EinAus is tested first, a
        // "rabatt" row with EinAus on shows its stored value.
        if(!neuerKunde &&
                (SettingsList.get(position).getEinAus() || SettingsList.get(position).getSettingsName().toLowerCase().contains("nummer")))
            holder.settingsValue.setText(SettingsList.get(position).getSettingsValue());
        else
        if (!neuerKunde && SettingsList.get(position).getSettingsName().toLowerCase().contains("rabatt"))
            holder.settingsValue.setText("0");

        // New-customer rows hide both the toggle and the placeholder column.
        if (neuerKunde) {
            holder.toggleButton.setVisibility(View.GONE);
            holder.settingsValuePlatz.setVisibility(View.GONE);
        }
        else {
            // These checks match on the displayed name, while the value branch above matches on
            // getSettingsName. Both names must contain the keyword for a row to behave
            // consistently. A recycled row drops the number row's tint first.
            holder.linearLayout.setBackgroundColor(Color.TRANSPARENT);
            // Number rows keep the placeholder's space (INVISIBLE) but remove the toggle entirely
            // (GONE) and uncheck it, so it never shows as set.
            if (holder.settingsName.getText().toString().toLowerCase().contains("nummer")) {
                holder.settingsValuePlatz.setVisibility(View.INVISIBLE);
                holder.toggleButton.setVisibility(View.GONE);
                holder.toggleButton.setChecked(false);
                holder.linearLayout.setBackgroundColor(Color.parseColor("#33ffaaaa"));
            }
            else
            if (holder.settingsName.getText().toString().toLowerCase().contains("rabatt")) {
                // Discount rows swap the placeholder for a visible toggle that reflects the flag.
                holder.settingsValuePlatz.setVisibility(View.GONE);
                holder.toggleButton.setVisibility(View.VISIBLE);
                holder.toggleButton.setChecked(SettingsList.get(position).getEinAus());
            }
            else {
                holder.settingsValuePlatz.setVisibility(View.INVISIBLE);
            }
        }

        // The listener needs a final copy of the position to read the list entry when tapped.
        final int myposition = position;


        convertView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The holder is read from the tapped view's tag, which is the holder of
                        // the same row the listener was attached to.
                        ViewHolder holder = (ViewHolder) v.getTag();
                        Dialog_KundeItemListValue dialog_neuerKundeValue;
                        if (!neuerKunde) {
                            // In existing-customer mode, number rows ignore taps.
                            if (holder.settingsName.getText().toString().toLowerCase().contains("nummer")) return;
                            if (holder.settingsName.getText().toString().toLowerCase().contains("rabatt")) {
                               final Cl_DB_AllKlassen.Settings s = SettingsList.get(myposition);

                               // The flag is flipped on the shared list entry itself, and the
                               // redraw then reruns the value branch; for example, EinAus true
                               // becomes false and the row then shows "0".
                               if (s.getEinAus())
                                   s.setEinAus(false);
                               else
                                   s.setEinAus(true);

                               notifyDataSetChanged();
                                return;
                            }
                            else {
                                dialog_neuerKundeValue = new Dialog_KundeItemListValue(activity_kunde, Adapter_NeueKundeListView_Dialog.this
                                        , SettingsList.get(myposition), myposition);
                                dialog_neuerKundeValue.show();
                            }
                        }
                        else {
                            dialog_neuerKundeValue = new Dialog_KundeItemListValue(activity_kunde, Adapter_NeueKundeListView_Dialog.this
                                    , SettingsList.get(myposition), myposition);
                            dialog_neuerKundeValue.show();
                        }
                    }
                }
        );
        return convertView;
    }

    public static class ViewHolder {
        public TextView settingsName;
        public TextView settingsValue;
        public TextView settingsValuePlatz;
        public ToggleButton toggleButton;
        LinearLayout linearLayout;
        public View v3;
    }

}
