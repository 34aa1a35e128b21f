/*
 * Asks for an IP address that is stored as KassenIP and then either connects to it or switches the
 * app to demo mode, writing the choice to the config table through Activity_Start's commandos.
 * Whether the field is empty decides which action button is live: with text only btn_verbinden has
 * a listener, when empty only btn_demoversion does, and setActivated marks which one is usable.
 * Cancelling finishes the start activity.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class Dialog_IPAddress extends Dialog implements
        View.OnClickListener {

    Button btn_yes,btn_no,btn_verbinden,btn_demoversion;
    EditText editText;
    int orientation;
    Activity_Start activity_start;

    public Dialog_IPAddress(Activity a) {
        super(a);
        activity_start = (Activity_Start) a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ipaddress);

        // The previous IP arrives as the "OldIP" extra and is removed right away, so a later
        // opening starts empty unless it is set again.
        String myip=activity_start.getIntent().getStringExtra("OldIP");
        activity_start.getIntent().removeExtra("OldIP");

        resetOrientation();

        btn_verbinden = (Button) findViewById(R.id.btnVerbinden);
        // Starts in the empty-field state: connect has no listener and is shown inactive until an
        // IP is present.
        btn_verbinden.setOnClickListener(null);
        btn_verbinden.setActivated(false);
        btn_no = (Button) findViewById(R.id.btnAbbrechen);
        btn_no.setOnClickListener(this);
        btn_demoversion = (Button) findViewById(R.id.btndemotesten);
        btn_demoversion.setOnClickListener(this);

        editText = (EditText) findViewById(R.id.txtIPAddrwess);
        editText.setText("");
        if(myip != null && myip.length()>0){
            editText.setText(myip);
            btn_verbinden.setOnClickListener(this);
            btn_demoversion.setOnClickListener(null);
            btn_verbinden.setActivated(true);
            btn_demoversion.setActivated(false);
        }
        // Puts the cursor after any pre-filled IP.
        editText.setSelection(editText.getText().length());

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: clearing the field enables demo and disables connect, and
                // any text does the reverse.
                if (s.toString().length() == 0) {
                    btn_verbinden.setOnClickListener(null);
                    btn_demoversion.setOnClickListener(Dialog_IPAddress.this);
                    btn_verbinden.setActivated(false);
                    btn_demoversion.setActivated(true);
                } else {
                    btn_verbinden.setOnClickListener(Dialog_IPAddress.this);
                    btn_demoversion.setOnClickListener(null);
                    btn_verbinden.setActivated(true);
                    btn_demoversion.setActivated(false);
                }
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    public void  resetOrientation(){
        orientation=activity_start.getRequestedOrientation();
        activity_start.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAbbrechen:
                // Cancel closes the whole start activity, not just the dialog.
                activity_start.finish();
                dismiss();
                break;
            case R.id.btnVerbinden:

                String ip=editText.getText().toString();
                // A non-empty IP is saved as KassenIP with DemoVersion "0" in both config and
                // activity fields; tuserid is reset to "0" and GetKasseVerbindung runs either way.
                if(ip.length()>0){
                    activity_start.commandos.updateTBL_CONFIG("KassenIP",ip);
                    activity_start.demoVersion="0";
                    activity_start.commandos.updateTBL_CONFIG("DemoVersion","0");
                    activity_start.kassenIP=ip;
                }

                activity_start.tuserid="0";
                activity_start.new GetKasseVerbindung().execute();
                activity_start.flagLastDemoVersion=false;
                dismiss();
                break;
            case R.id.btndemotesten:

                String ipA=editText.getText().toString();
                // With an empty field demo mode is stored (KassenIP "", DemoVersion "1") and
                // password dialog 3 opens; with text only password dialog 2 opens and nothing is
                // saved.
                if(ipA.length()==0){
                    activity_start.commandos.updateTBL_CONFIG("KassenIP","");
                    activity_start.demoVersion="1";
                    activity_start.commandos.updateTBL_CONFIG("DemoVersion","1");
                    activity_start.kassenIP="";
                    activity_start.activateAlertDialogPasswort(3);
                    dismiss();
                }else{
                    activity_start.activateAlertDialogPasswort(2);
                    dismiss();
                }
                break;

        }
    }

    /**
     * Without a call to super the back key does not close the dialog; it only restores the
     * orientation saved in resetOrientation.
     */
    @Override
    public void onBackPressed() {
        activity_start.setRequestedOrientation(orientation);
    }
}
