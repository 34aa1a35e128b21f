/*
 * Shows one button per ingredient in a grid inside Activity_ZutatenPager and sizes each button
 * from the screen height and the column count. Tapping a button opens a Dialog_Zutate for the
 * ingredient at that position.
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

public class Adapter_ZutatenKnopfen extends BaseAdapter {
	ArrayList<Cl_DB_AllKlassen.TBL_ZUTATEN> mTbl_zutatens =null;
	
	private Context mContext;
	int var=0;
	/**
	 * Number of grid columns; it decides which height rule applies and, in the first rule, how
	 * many rows the height is shared among.
	 */
	int colNumber=0;
	LayoutInflater inflater;
	Activity_ZutatenPager activity_zutatenPager;
    Long ArtikalGroup=1L;
    
	public Adapter_ZutatenKnopfen(Activity activity,
			ArrayList<Cl_DB_AllKlassen.TBL_ZUTATEN> mTbl_zutatens, int colNumber) {
	     activity_zutatenPager = (Activity_ZutatenPager) activity;
         mContext= activity_zutatenPager;
         this.mTbl_zutatens=mTbl_zutatens;
		
		this.colNumber= colNumber;
	
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		// return the number of Zutaten in the List
		return this.mTbl_zutatens.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mTbl_zutatens.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final Button button;
		
		 if(convertView==null){
	          // inflate the GridView item layout
	          convertView = inflater.inflate(R.layout.item_gridviewcellbutton, null);
	            
	          button = (Button) convertView.findViewById(R.id.grid_item);
	          // The smaller text size is applied only when a cell is first inflated; recycled
	          // cells keep it.
	          button.setTextSize(12);
	          convertView.setTag(button);
	         }else{
	          // recycle the already inflated view 
	          button = (Button) convertView.getTag();
	         }
		
        button.setText(mTbl_zutatens.get(position).getZutaten());
		
		try {
			
				// Every ingredient uses the same selector, whatever the ingredient is.
				button.setBackgroundResource(R.drawable.btnselectorsspeisen);

			button.setTextColor(Color.WHITE);
			DisplayMetrics metrics = activity_zutatenPager.getResources().getDisplayMetrics();
			int height = metrics.heightPixels;
			int width = metrics.widthPixels;
			
			if(mTbl_zutatens.size()>3 && colNumber>1){
			   // The row count is the item count divided by the column count, rounded up; 10
			   // ingredients in 3 columns give (10 + 2) / 3 = 4 rows, so a 1920 px screen yields
			   // 1920 × 0.9 / 4 = 432 px per button.
			   button.setMinimumHeight((int) Math.round(height*0.9/((mTbl_zutatens.size() + colNumber - 1)/colNumber)));	
			}else if(mTbl_zutatens.size()>1 && ((mTbl_zutatens.size()<=3 && colNumber<3) || colNumber==1)){
				// With 3 or fewer items and fewer than 3 columns, or with one column, each button
				// gets half the screen height; otherwise it gets the full height.
				button.setMinimumHeight((int) Math.round(height/2d));
			}else{
				button.setMinimumHeight(height);
			}
			
		} catch (Exception e) {
			button.setBackgroundColor(Color.RED);
		}

		button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// position is final so the listener opens the dialog for this cell's
						// ingredient, passing the list entry itself.
						Dialog_Zutate dlgZ =new Dialog_Zutate(activity_zutatenPager,mTbl_zutatens.get(position));
						dlgZ.show();
						
					}
		});
		return convertView;
	}

}
