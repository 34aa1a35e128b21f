/*
 * Shows a dialog for one ingredient. The user picks standard, extra or without, and one of up to
 * four prices. On confirm it builds a ZutatenTable entry, stores it under "AddZutate" in the host
 * Activity_ZutatenPager's intent extras and calls SendDaten. While the dialog is open the
 * activity's orientation is locked: onCreate saves the requested orientation through
 * resetOrientation, and onClick, cancel and the back key put it back.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Dialog_Zutate extends Dialog implements
        android.view.View.OnClickListener {

	/**
	 * Holds the activity's requested orientation from before the dialog locked it; it is restored
	 * when the dialog closes.
	 */
	int orientation ;

    String title ;
	boolean mitBeilagen ;
	int anzahl =1 ;
	
	public Activity_ZutatenPager activity ;
	public Dialog d;
	public Button yes, no ;
	public EditText editText ;

    private RadioGroup radioGroup1, radioGroup2;
    private RadioButton standard, extra, ohne;
    RadioButton radioButton1, radioButton2, radioButton3, radioButton4;

	Cl_DB_AllKlassen.TBL_ZUTATEN tbl_zutaten ;
	
	public Dialog_Zutate(Activity a, Cl_DB_AllKlassen.TBL_ZUTATEN tbl_zutaten ) {
		super(a);
		// The host must be an Activity_ZutatenPager; any other Activity makes this cast throw
		// ClassCastException.
		this.activity = (Activity_ZutatenPager) a;
		this.tbl_zutaten = tbl_zutaten ;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_zutate);
		resetOrientation();

        TextView mytextView = (TextView) findViewById(R.id.title_zutate);

        title = tbl_zutaten.getZutaten() ;

        DecimalFormat df2 = new DecimalFormat( "0.00" );

        radioGroup1 = (RadioGroup) findViewById(R.id.radiogroup1);
        standard = (RadioButton) findViewById(R.id.radio_standard);
        standard.setText(title);
        extra = (RadioButton) findViewById(R.id.radio_extra);
        ohne = (RadioButton) findViewById(R.id.radio_ohne);

        radioGroup2 = (RadioGroup) findViewById(R.id.radiogroup2);

        // Optional prices are only shown when set
        radioButton1 = (RadioButton) findViewById(R.id.preis1);
        // Preis1 is shown in every case. The "0.00" pattern uses the default locale, so 1.5
        // becomes "1.50" or "1,50", and this displayed text is what is later stored as the price.
        radioButton1.setText(df2.format(tbl_zutaten.getPreis1()));
        radioButton2 = (RadioButton) findViewById(R.id.preis2);
        // Threshold example: a price of 0.00 or 0.01 hides the button, while 0.02 shows it.
        if (tbl_zutaten.getPreis2() > 0.01) {
            radioButton2.setText(df2.format(tbl_zutaten.getPreis2()));
        } else {
            radioButton2.setVisibility(View.GONE);
        }
        radioButton3 = (RadioButton) findViewById(R.id.preis3);
        if (tbl_zutaten.getPreis3() > 0.01) {
            radioButton3.setText(df2.format(tbl_zutaten.getPreis3()));
        } else {
            radioButton3.setVisibility(View.GONE);
        }
        radioButton4 = (RadioButton) findViewById(R.id.preis4);
        if (tbl_zutaten.getPreis4() > 0.01) {
            radioButton4.setText(df2.format(tbl_zutaten.getPreis4()));
        } else {
            radioButton4.setVisibility(View.GONE);
        }

		yes = (Button) findViewById(R.id.btn_yes);
		no = (Button) findViewById(R.id.btn_no);
		
		yes.setOnClickListener(this);
		no.setOnClickListener(this);

	}

	public void resetOrientation(){
		orientation = activity.getRequestedOrientation();
		// The orientation is saved before it is locked, so the saved value is the one from before
		// the dialog.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_yes: {

            // Maps the first group to a prefix: standard gives "", extra gives "extra ", and
            // anything else gives "ohne ", including no checked button (-1). With title "Käse" and
            // extra checked, the entry text becomes "extra Käse".
            int selectedid_1 =  radioGroup1.getCheckedRadioButtonId();
            String selectedRadioItem_1;
            if (selectedid_1 == standard.getId()) {
                selectedRadioItem_1 = "";
            } else if (selectedid_1 == extra.getId()) {
                selectedRadioItem_1 = "extra ";
            } else {
                selectedRadioItem_1 = "ohne ";
            }

            // ZutatenTable is an inner class, so an outer Cl_DB_AllKlassen instance is created
            // just to construct it.
            Cl_DB_AllKlassen.ZutatenTable addArti = new  Cl_DB_AllKlassen().new ZutatenTable() ;
            addArti.setZOrID(tbl_zutaten.getZOrID());
            addArti.setAnz("1");
            addArti.setZutate(selectedRadioItem_1 + title);
            addArti.setExtraOhne(selectedRadioItem_1);

            // If no price button is checked, setPreis is not called on the entry.
            int selectedid_2 = radioGroup2.getCheckedRadioButtonId();
            if (selectedid_2 == radioButton1.getId()) {
                addArti.setPreis(radioButton1.getText().toString());
            } else if (selectedid_2 == radioButton2.getId()) {
                addArti.setPreis(radioButton2.getText().toString());
            } else if (selectedid_2 == radioButton3.getId()) {
                addArti.setPreis(radioButton3.getText().toString());
            } else if (selectedid_2 == radioButton4.getId()) {
                addArti.setPreis(radioButton4.getText().toString());
            }

            // getExtras returns a copy, so the entry is written back with putExtras. When the
            // intent has no extras, nothing is stored and SendDaten is skipped, but the dialog
            // still closes below.
            Bundle korb = activity.getIntent().getExtras();

            if (korb != null) {
                korb.putSerializable("AddZutate", addArti);
                activity.getIntent().putExtras(korb);

                dismiss();

                activity.SendDaten();
            }
            break;
		}

		case R.id.btn_no: {
			Bundle korb = activity.getIntent().getExtras();
			if (korb != null ) {
				if (korb.containsKey("AddZutate")) {
					korb.remove("AddZutate");
				}
				// replaceExtras is used because putExtras only merges, which would leave an
				// earlier "AddZutate" in place.
				activity.getIntent().replaceExtras(korb);
			}
			dismiss();
			break;
		}
			
		default:
			break;
		}
		// Runs after either button, so the orientation is restored on both paths.
		activity.setRequestedOrientation(orientation);
		dismiss();
	}

	@Override
	public void cancel() {
		// a tap outside the dialog cancels it without a button
		activity.setRequestedOrientation(orientation);
		super.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Restores the orientation before the back key is passed on to Dialog's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.setRequestedOrientation(orientation);
		}
		return super.onKeyDown(keyCode, msg);
	}
	
}
