/*
 * Fills a grid with one button per table from mTische, coloured by the table's status and sized to
 * the screen height. The adapter serves two host activities: tischFunktion 0 casts the activity to
 * Activity_TischTableTischCommon and 1 casts it to Activity_TischEbeneTischCommon. The same flag
 * later picks which host supplies the display metrics and receives clicks. Each button carries a
 * copy of its table as its tag, so the host's onClick can read the chosen table from the clicked
 * view.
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

import java.util.List;

public class Adapter_TischGrid extends BaseAdapter {
	public List<Cl_DB_AllKlassen.Tisch> mTische=null;
	private Context mContext;
	/**
	 * Only the values 0 and 1 are handled, each selecting one of the two host activity fields
	 * below.
	 */
	int tischFunktion=0;
	/**
	 * Column count of the grid, used only by the button height rules in getView.
	 */
	int colNumber=0;
	LayoutInflater inflater;
	Activity_TischEbeneTischCommon activity_tischEbeneTischCommon;
	Activity_TischTableTischCommon activity_tischTableTischCommon;
    /**
     * Copied into the article group of every table copy built in getView; the constructor always
     * replaces the default of 1.
     */
    Long ArtikalGroup=1L;
	public Adapter_TischGrid(Activity activity, List<Cl_DB_AllKlassen.Tisch> mTische,
			int colNumber, Long artikalGroup, int tischFunktion) {
		
		if(tischFunktion==0)
		{
	         activity_tischTableTischCommon = (Activity_TischTableTischCommon) activity;
	         mContext= activity_tischTableTischCommon;
		}else if (tischFunktion==1){
			activity_tischEbeneTischCommon = (Activity_TischEbeneTischCommon) activity;
			mContext= activity_tischEbeneTischCommon;
		}
		this.mTische=mTische;
		this.ArtikalGroup=artikalGroup;
		this.tischFunktion=tischFunktion;
		
		this.colNumber=colNumber;
	
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		// return the number of Tische in the List
		return this.mTische.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mTische.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Button button;
		View vi=convertView;
		 // The cell view's tag holds its Button, so a recycled cell skips findViewById; the
		 // button's own tag is set separately to the table copy further down.
		 if(convertView==null){
	          // inflate the GridView item layout
	    	 vi = inflater.inflate(R.layout.item_gridviewcellbutton, null);	            
	          button = (Button) vi.findViewById(R.id.grid_item);
	          

	          vi.setTag(button);
	         }else{
	          // recycle the already inflated view 
	          button = (Button) vi.getTag();
	         }
        // A new Tisch is built on every call, so each button's tag is a separate object from the
        // list entry; TNr is filled from the bon number, not from another field.
        final Cl_DB_AllKlassen.Tisch tischWahl = new Cl_DB_AllKlassen().new Tisch();
        button.setText(mTische.get(position).getHead());
        
		tischWahl.setTitel(mTische.get(position).getHead());
		tischWahl.setArtikelGroup(ArtikalGroup);
		tischWahl.setTNr(mTische.get(position).getBonNr());		
		tischWahl.setActiv(mTische.get(position).getActiv());
		tischWahl.setEbeneID(mTische.get(position).getEbeneID());
		tischWahl.setPersonalID(mTische.get(position).getPersonalID());
		tischWahl.setKassenID(mTische.get(position).getKassenID());
		tischWahl.setBonNr(mTische.get(position).getBonNr());
		tischWahl.setColor(mTische.get(position).getColor());
		tischWahl.setHead(mTische.get(position).getHead());
		tischWahl.setoKID(mTische.get(position).getoKID());
		tischWahl.setKundenrabatt(mTische.get(position).getKundenrabatt());

		// The free selector is set first, so a recycled button that showed an active or busy table
		// falls back to it when the colour is none of the three known words.
		button.setBackgroundResource(R.drawable.btnselectorsfree);
		try {
			// A null colour throws here and lands in the catch, which paints the button red
			// instead of using a selector.
			if(mTische.get(position).getColor().equals("aktiv")){
				button.setBackgroundResource(R.drawable.btnselectorsactiv);
				}
				else if(mTische.get(position).getColor().equals("frei")){
					button.setBackgroundResource(R.drawable.btnselectorsfree);
				}
				else if(mTische.get(position).getColor().equals("besetzt")){
					button.setBackgroundResource(R.drawable.btnselectorsbusy);
				} 

			button.setTextColor(Color.WHITE);
			int  height=0,width=0;
			if(tischFunktion==0){
			DisplayMetrics metrics = activity_tischTableTischCommon.getResources().getDisplayMetrics();
			 height = metrics.heightPixels;
			 width = metrics.widthPixels;
			}
			else if(tischFunktion==1){
			DisplayMetrics metrics = activity_tischEbeneTischCommon.getResources().getDisplayMetrics();
			 height = metrics.heightPixels;
			 width = metrics.widthPixels;}
			
			// Height uses 80% of the screen divided by half the table count (integer division);
			// with a screen height of 1920, 6 tables and 2 columns give 1536 / 3 = 512 px. With 3
			// or fewer tables and fewer than 3 columns, or with exactly one column, the height is
			// half (768 px). Every other case, such as a single table, gets the full 1536 px.
			if(mTische.size()>3 && colNumber>1){
			   button.setMinimumHeight((int) Math.round(height*0.8/(mTische.size()/2)));	
			}else if(mTische.size()>1 && ((mTische.size()<=3 && colNumber<3) || colNumber==1)){
				button.setMinimumHeight((int) Math.round(height*0.8/2));
			}else{
				button.setMinimumHeight((int) Math.round(height*0.8));
			}
			
		} catch (Exception e) {
			button.setBackgroundColor(Color.RED);
		}
		
		 button.setTag(tischWahl);
		
		 // Only active tables get a click handler; inactive ones have it cleared so a recycled
		 // button does not keep the listener of an earlier active table.
		 if(mTische.get(position).getActiv()==true){
			 button.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if(tischFunktion==0){
						 // v is the clicked button, whose tag is the tischWahl copy set above.
						 activity_tischTableTischCommon.onClick(v);
					 }else if(tischFunktion==1){
						 activity_tischEbeneTischCommon.onClick(v);
					 }	 
				 }
			 }); 
		}else{
			button.setOnClickListener(null);
		}
		 
		 return vi;
	}
}
