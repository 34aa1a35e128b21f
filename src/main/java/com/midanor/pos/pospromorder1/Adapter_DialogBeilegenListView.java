package com.midanor.pos.pospromorder1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

/**
 * Fills a checklist dialog in Activity_ArtikelPager with WahlBeilage entries, one checkbox and
 * label each. A tap on a checkbox writes the choice straight into that entry through setAuswahl,
 * so the caller reads the selections from the list it passed in. A null list shows as empty.
 */
public class Adapter_DialogBeilegenListView extends BaseAdapter {

    private Activity_ArtikelPager activity_artikelPager;
    private List<Cl_DB_AllKlassen.WahlBeilage> beilagen = null;


    public Adapter_DialogBeilegenListView(Activity_ArtikelPager activity_artikelPager, List<Cl_DB_AllKlassen.WahlBeilage> beilagen){
        this.activity_artikelPager = activity_artikelPager;
        this.beilagen = beilagen;
    }
    @Override
    public int getCount() {
        // A null list counts as 0 rows, so the ListView draws nothing instead of failing.
        int ret = 0;
        if(beilagen != null)
            ret = beilagen.size();
        return ret;
    }

    @Override
    public Object getItem(int itemIndex) {
        Object ret = null;
        if(beilagen != null)
            ret = beilagen.get(itemIndex);
        return ret;
    }

    @Override
    public long getItemId(int itemIndex) {

        return itemIndex;
    }

    @Override
    public View getView(int itemIndex, View convertView, ViewGroup viewGroup) {

        // This new holder is used only for a freshly inflated row; a recycled row brings back the
        // holder stored in its tag.
        MyViewHolder viewHolder = new MyViewHolder();

        if(convertView!= null){
            viewHolder = (MyViewHolder)convertView.getTag();
        }else{

            convertView = View.inflate(activity_artikelPager, R.layout.item_checkbox_dialoglistview, null);

            viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.list_view_item_checkbox);
            viewHolder.textView = (TextView)convertView.findViewById(R.id.list_view_item_text);

            convertView.setTag(viewHolder);
        }

        // Checkbox state and label are set on every call because a recycled row may have shown
        // another entry.
        viewHolder.checkBox.setChecked(beilagen.get(itemIndex).getAuswahl());
        viewHolder.textView.setText(beilagen.get(itemIndex).getBeilage());
        // The tag holds the current position, which the click listener reads at tap time, so a
        // recycled row updates the right entry.
        viewHolder.checkBox.setTag(itemIndex);

        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                CheckBox cb = (CheckBox)v;
                int itemIndex =(Integer) v.getTag();
                if(cb.isChecked()) {
                    beilagen.get(itemIndex).setAuswahl(true);
                } else {
                    beilagen.get(itemIndex).setAuswahl(false);
                }
            }
        });
        return convertView;
    }

    class MyViewHolder
    {
        public CheckBox checkBox;

        public TextView textView;

    }
}
