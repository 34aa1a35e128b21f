/*
 * Edits the value of one customer setting from a list and hands the result to the list adapter.
 * The setting's name picks both the keyboard and the check: names containing "nummer" or "rabatt"
 * take integers, "geburtstag" takes a yyyy-MM-dd date, and anything else is free text. On OK an
 * invalid value is cleared and the dialog stays open; a valid one is written into the Settings
 * object and passed to mAdapter.updateItem with the row position.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;

public class Dialog_KundeItemListValue extends Dialog implements
        View.OnClickListener {

    public Dialog d;
    public Button yes, no;
    public EditText editText;
    public Activity_Kunde activity_kunde;
    Cl_DB_AllKlassen.Settings settings;
    int position;
    Adapter_NeueKundeListView_Dialog mAdapter;
    int orientation;
    String AktuelValue;

    public Dialog_KundeItemListValue(Activity a, Adapter_NeueKundeListView_Dialog mAdapter, Cl_DB_AllKlassen.Settings settings, int position) {
        super(a);
        activity_kunde = (Activity_Kunde) a;
        this.settings = settings;
        this.position = position;
        this.mAdapter = mAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_neuerkunde_value);

        TextView textView = (TextView) findViewById(R.id.kundeparameter_title);
        textView.setText(settings.getDisplayName());

        editText = (EditText) findViewById(R.id.kundeparameter_value);
        // Matching is by lower-cased substring and the first match wins; onClick repeats the same
        // order so the keyboard and the check agree.
        if(settings.getSettingsName().toLowerCase().contains("nummer")){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setHint("insert Zahl");
        }else if(settings.getSettingsName().toLowerCase().contains("rabatt")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setHint("insert Zahl");
        }else if(settings.getSettingsName().toLowerCase().contains("geburtstag")) {
            editText.setInputType(InputType.TYPE_CLASS_DATETIME);
            editText.setHint("Jahr-Monat-Tag");
        }
        // The current value is shown as stored, even if it does not fit the chosen input type.
        editText.setText(settings.getSettingsValue());

        yes = (Button) findViewById(R.id.kundebtn_yes);
        no = (Button) findViewById(R.id.kundebtn_no);

        no.setOnClickListener(this);
        yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kundebtn_yes:

                String editTextValue = editText.getText().toString();
                try {
                    if (settings.getSettingsName().toLowerCase().contains("nummer")) {
                        // The parse result is discarded; it only proves the text is an integer, so
                        // empty text or "12a" fails.
                        Integer.parseInt(editTextValue);
                    }else if(settings.getSettingsName().toLowerCase().contains("rabatt")) {
                        Integer.parseInt(editTextValue);
                    }else if(settings.getSettingsName().toLowerCase().contains("geburtstag")) {
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                        sdf.parse(editTextValue);
                    }
                }catch (Exception ex){
                    // Clearing the field and returning keeps the dialog open without saving.
                    editText.setText("");
                    return;
                }

                settings.setSettingsValue(editText.getText().toString());
                // The Settings object is changed in place before updateItem receives it with its
                // list position.
                mAdapter.updateItem(settings, position);
                break;

            // Any other click, such as the no button, closes without changes.
            default:
                break;
        }

        dismiss();
    }

}
