/*
 * Runs a background thread with its own Looper, creates a Handler bound to it, shows a "please
 * wait" progress dialog from that thread, and then blocks in Looper.loop until the looper is quit.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public  class LooperThread extends Thread {
    public Handler mHandler;
    public ProgressDialog dialog;
    Activity activity;

    public LooperThread(Activity activity){
            this.activity = activity;
    }

    public void run() {
        try {
            Looper.prepare();

            // mHandler stays null until run reaches this point; its handleMessage is empty, so
            // posted messages are ignored.
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    // process incoming messages here
                }
            };

            dialog = new ProgressDialog(activity, R.style.MyProgressDialogStyle);
            dialog.setMessage("bitte warten...");
            dialog.show();

            Looper.loop();
        }
        catch (Exception e) {
            // Any exception ends the thread with its interrupt flag set.
            Thread.currentThread().interrupt();
        }

    }
}
