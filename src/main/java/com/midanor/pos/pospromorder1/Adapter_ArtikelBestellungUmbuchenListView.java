/*
 * Shows order lines, each with a checkbox and a count, that are moved or billed in part, for
 * either an Activity_Bestellung or an Activity_Artikel_Umbuchen screen. The constructor chooses
 * the owning activity, which is then used for every inflation, dialog and total calculation. The
 * list starts empty and is filled by addItem or changeItem. Ticking a checkbox writes a count of
 * 0, 1 or the full quantity into the item's AnzBestellung and recalculates the totals through
 * Cl_FragmentFunctions. Rows with a quantity other than "1" become clickable and open
 * Dialog_BestellungAnz_NumberPicker to pick a partial count.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

public class Adapter_ArtikelBestellungUmbuchenListView extends BaseAdapter {
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> mData;
    /**
     * Static, so it is shared by every instance; each constructor overwrites it from its own
     * tisch, and the most recently built adapter decides the columns for all of them.
     */
    static private int SitzView = 1, GangView = 1;
    private int mSelection = -1;
    /**
     * Exactly one of these two fields is non-null after construction; getView and the listeners
     * branch on activity_bestellung != null.
     */
    Activity_Bestellung activity_bestellung = null;
    Activity_Artikel_Umbuchen activity_artikel_umbuchen = null;
    Cl_DB_AllKlassen.Kellner kellner;
    Cl_DB_AllKlassen.Tisch tisch;
    private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
    private LayoutInflater mInflater;

    /**
     * The simple class name decides the cast: a name containing "Bestellung" is cast to
     * Activity_Bestellung, and any other activity must be an Activity_Artikel_Umbuchen, or a
     * ClassCastException is thrown. tisch must be non-null because its view flags are read here.
     */
    public Adapter_ArtikelBestellungUmbuchenListView(Activity activity, Object layoutInflater, Cl_DB_AllKlassen.Kellner kellner, Cl_DB_AllKlassen.Tisch tisch) {
        if (activity.getClass().getSimpleName().contains("Bestellung"))
            activity_bestellung = (Activity_Bestellung) activity;
        else
            activity_artikel_umbuchen = (Activity_Artikel_Umbuchen) activity;

        // layoutInflater must be a LayoutInflater, or the cast throws.
        mInflater = (LayoutInflater) layoutInflater;
        mData = new ArrayList<Cl_DB_AllKlassen.ArtikelTable>();
        this.kellner = kellner;
        this.tisch = tisch;
        SitzView = tisch.getSitzView();
        GangView = tisch.getGangView();

    }

    public class ViewHolder {
        public TextView stextView;
        public TextView gtextView;
        public CheckBox checkBox;
        public TextView artikeltextView;
        public TextView anztextView;
        public TextView anzbezahlungtextView;
        public View view1, view2;
        /**
         * The position the row was built for; the row click listener reads it from the tag instead
         * of from a captured variable.
         */
        int position;
    }

    public void addItem(final Cl_DB_AllKlassen.ArtikelTable item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so the caller's changes are seen at the next
     * redraw.
     */
    public ArrayList<Cl_DB_AllKlassen.ArtikelTable> getAllItems() {
        return mData;
    }


    public void changeItem(int position, final Cl_DB_AllKlassen.ArtikelTable item) {
        mData.set(position, item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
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

    public void remove(int pos) {
        mData.remove(pos);
        notifyDataSetChanged();
        setSelectedIndex(-1);
    }

    /**
     * Minimum count passed to the number picker; it is reset to "1" before each dialog is built.
     */
    private String minzahl = "1";
    /**
     * Kept so the first row listener can see whether a picker is already showing before it opens
     * another.
     */
    Dialog_BestellungAnz_NumberPicker dialog = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            if (activity_bestellung != null)
                convertView = View.inflate(activity_bestellung, R.layout.item_bestellung_listview, null);
            else
                convertView = View.inflate(activity_artikel_umbuchen, R.layout.item_bestellung_listview, null);

            holder.stextView = (TextView) convertView.findViewById(R.id.sitzbestellun);
            holder.gtextView = (TextView) convertView.findViewById(R.id.gangbestellung);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxbestellung);
            holder.artikeltextView = (TextView) convertView.findViewById(R.id.artikelbestellung);
            holder.anztextView = (TextView) convertView.findViewById(R.id.artikelanzahlbestellung);
            holder.anzbezahlungtextView = (TextView) convertView.findViewById(R.id.bestellungAnzahl);
            holder.view1 = convertView.findViewById(R.id.vv1);
            holder.view2 = convertView.findViewById(R.id.vv2);
            holder.position = position;


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view built for a different position is thrown away and a new row is
            // inflated, so a view is reused only for the position it was made for.
            if (holder.position != position) {
                holder = new ViewHolder();
                if (activity_bestellung != null)
                    convertView = View.inflate(activity_bestellung, R.layout.item_bestellung_listview, null);
                else
                    convertView = View.inflate(activity_artikel_umbuchen, R.layout.item_bestellung_listview, null);
                holder.stextView = (TextView) convertView.findViewById(R.id.sitzbestellun);
                holder.gtextView = (TextView) convertView.findViewById(R.id.gangbestellung);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxbestellung);
                holder.artikeltextView = (TextView) convertView.findViewById(R.id.artikelbestellung);
                holder.anztextView = (TextView) convertView.findViewById(R.id.artikelanzahlbestellung);
                holder.anzbezahlungtextView = (TextView) convertView.findViewById(R.id.bestellungAnzahl);
                holder.view1 = convertView.findViewById(R.id.vv1);
                holder.view2 = convertView.findViewById(R.id.vv2);
                holder.position = position;

                convertView.setTag(holder);
            }
        }


        final ViewHolder hldr = holder;
        final View rowView = convertView;

        // The checkbox carries its row position so its click listener knows which item to update.
        holder.checkBox.setTag(position);

        // Only rows where getIsBeilage and getIsZutate are false and whose name does not start
        // with "K-Rabatt" in any letter case can be ticked; INVISIBLE keeps the checkbox's space
        // so the columns still line up.
        if ((!mData.get(position).getIsBeilage() && !mData.get(position).getIsZutate()) && mData.get(position).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase()) == false) {
            hldr.checkBox.setVisibility(View.VISIBLE);
        } else {
            hldr.checkBox.setVisibility(View.INVISIBLE);
        }

        if (SitzView == 1) {
            if ((!mData.get(position).getIsBeilage() && !mData.get(position).getIsZutate()) && mData.get(position).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase()) == false) {
                hldr.stextView.setText(mData.get(position).getSitz());
            } else {
                hldr.stextView.setText("");
            }
        } else {
            hldr.stextView.setVisibility(View.GONE);
            hldr.view1.setVisibility(View.GONE);
        }
        if (GangView == 1) {
            if ((!mData.get(position).getIsBeilage() && !mData.get(position).getIsZutate()) && mData.get(position).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase()) == false) {
                hldr.gtextView.setText(mData.get(position).getGang());
            } else {
                hldr.gtextView.setText("");
            }
        } else {
            hldr.gtextView.setVisibility(View.GONE);
            hldr.view2.setVisibility(View.GONE);
        }
        // The checkbox state comes from the item each time, so redraws show what the item has
        // stored.
        hldr.checkBox.setChecked(mData.get(position).getIschecked());
        hldr.artikeltextView.setText(mData.get(position).getArtikel());
        hldr.anztextView.setText(mData.get(position).getAnz());
        if (mData.get(position).getIsBeilage() || mData.get(position).getIsZutate()) {
            hldr.anzbezahlungtextView.setText("");
            hldr.anzbezahlungtextView.setVisibility(View.INVISIBLE);

        } else {
            // A ticked row whose count text still reads "0" is first given the full quantity; the
            // branches below may then overwrite it.
            if (mData.get(position).getIschecked()) {
                if (hldr.anzbezahlungtextView.getText().equals("0"))
                    hldr.anzbezahlungtextView.setText(mData.get(position).getAnz());
            }

        }

        // The shown count follows the checkbox: unticked gives "0" and no row click; quantity "1"
        // gives "1"; otherwise a row where getIsBeilage and getIsZutate are false shows its stored
        // AnzBestellung, such as 2 of 3, and a tap on the row opens the picker.
        if (!holder.checkBox.isChecked()) {
            holder.anzbezahlungtextView.setText("0");
            convertView.setOnClickListener(null);

        } else if (holder.checkBox.isChecked() && holder.anztextView.getText().equals("1")) {
            holder.anzbezahlungtextView.setText("1");
            convertView.setOnClickListener(null);

        } else if (holder.checkBox.isChecked() && !holder.anztextView.getText().equals("1") && !mData.get(position).getIsBeilage() && !mData.get(position).getIsZutate()) {
            holder.anzbezahlungtextView.setText(((Cl_DB_AllKlassen.ArtikelTable) getItem(position)).getAnzBestellung());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken from the tapped row's holder, which matches this row
                    // because of the rebuild above.
                    ViewHolder vh = ((ViewHolder) v.getTag());
                    int pos = vh.position;
                    minzahl = "1";
                    // A new picker opens only when none is showing, so repeated taps do not stack
                    // dialogs. It gets the position, the current AnzBestellung, the minimum "1",
                    // the total quantity, the article name, kellner and tisch.
                    if (dialog == null || (dialog != null && !dialog.isShowing())) {
                        if (activity_bestellung != null)
                            dialog = new Dialog_BestellungAnz_NumberPicker(activity_bestellung, pos, mData.get(pos).getAnzBestellung(), minzahl, mData.get(pos).getAnz(), mData.get(pos).getArtikel(), kellner, tisch);
                        else
                            dialog = new Dialog_BestellungAnz_NumberPicker(activity_artikel_umbuchen, pos, mData.get(pos).getAnzBestellung(), minzahl, mData.get(pos).getAnz(), mData.get(pos).getArtikel(), kellner, tisch);
                        dialog.show();
                    }
                }
            });
        }

        // Printed items, where getBestellPrint is nonzero, show both counts in bold red.
        if (mData.get(position).getBestellPrint() != 0) {
            holder.anztextView.setTextColor(Color.RED);
            holder.anztextView.setTypeface(null, Typeface.BOLD);
            holder.anzbezahlungtextView.setTextColor(Color.RED);
            holder.anzbezahlungtextView.setTypeface(null, Typeface.BOLD);
        } else {
            // a kept row may have shown a printed item before
            holder.anztextView.setTextColor(holder.artikeltextView.getTextColors());
            holder.anztextView.setTypeface(null, Typeface.NORMAL);
            holder.anzbezahlungtextView.setTextColor(holder.artikeltextView.getTextColors());
            holder.anzbezahlungtextView.setTypeface(null, Typeface.NORMAL);
        }


        // The background is cleared first, and then only the selected position is painted grey.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        if (mSelection == position) {
            convertView.setSelected(true);
            convertView.setBackgroundColor(Color.rgb(100, 100, 100));
        } else {
            convertView.setSelected(false);
        }

        // Each tick change stores the new count in the item, recalculates the totals from the
        // whole list with tisch's customer discount, and then stores the checked flag on the item.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // The row position comes from the tag set above, not from the getView parameter.
                int pos = (Integer) v.getTag();

                if (!cb.isChecked()) {
                    hldr.anzbezahlungtextView.setText("0");
                    rowView.setOnClickListener(null);

                    mData.get(pos).setAnzBestellung("0");
                } else if (cb.isChecked() && hldr.anztextView.getText().equals("1")) {
                    hldr.anzbezahlungtextView.setText("1");
                    mData.get(pos).setAnzBestellung("1");
                    rowView.setOnClickListener(null);

                } else if (cb.isChecked() && hldr.anzbezahlungtextView.getText().equals("0") && !hldr.anztextView.getText().equals("1")) {
                    hldr.anzbezahlungtextView.setText(((Cl_DB_AllKlassen.ArtikelTable) getItem(pos)).getAnz());
                    mData.get(pos).setAnzBestellung(((Cl_DB_AllKlassen.ArtikelTable) getItem(pos)).getAnz());
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            minzahl = "1";
                            if (activity_bestellung != null)
                                dialog = new Dialog_BestellungAnz_NumberPicker(activity_bestellung, pos, mData.get(pos).getAnz(), minzahl, mData.get(pos).getAnz(), mData.get(pos).getArtikel(), kellner, tisch);
                            else
                                dialog = new Dialog_BestellungAnz_NumberPicker(activity_artikel_umbuchen, pos, mData.get(pos).getAnz(), minzahl, mData.get(pos).getAnz(), mData.get(pos).getArtikel(), kellner, tisch);
                            dialog.show();
                        }
                    });
                }

                Cl_FragmentFunctions cl_fragmentFunctions;
                if (activity_bestellung != null) {
                    cl_fragmentFunctions = new Cl_FragmentFunctions(activity_bestellung, kellner);
                    cl_fragmentFunctions.setSummeBestellungUmbuchen(activity_bestellung, mData, tisch.getKundenrabatt());
                } else {
                    cl_fragmentFunctions = new Cl_FragmentFunctions(activity_artikel_umbuchen, kellner);
                    cl_fragmentFunctions.setSummeBestellungUmbuchen(activity_artikel_umbuchen, mData, tisch.getKundenrabatt());
                }

                if (cb.isChecked())
                    mData.get(pos).setIschecked(true);
                else
                    mData.get(pos).setIschecked(false);
            }
        });

        return convertView;
    }

}
