/*
 * Holds small Android helpers: a notice dialog that can close its activity, and two ways of
 * getting a device ID string, one computed from build properties and one read from shared
 * preferences.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

public class Cl_Util {


    public Cl_Util() {

    }

    /**
     * Shows a dialog with a red Demoversion! title. Pressing Ok finishes the given activity only
     * when beendenActivity is true and otherwise just closes the dialog.
     */
    public void setDialog(Activity activity, final boolean beendenActivity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        alertDialog.setTitle(Html.fromHtml("<font color='#aa0000'>Demoversion!</font>"));
        alertDialog.setIcon(android.R.drawable.ic_dialog_info);

        // Setting "Ok" Button
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (beendenActivity) {
                            activity.finish();
                        }
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Every getPseudoID call overwrites both static fields, and all callers share them.
     */
    public static String m_szDevIDShort = null;
    public static String serial = null;

    public static String getPseudoID() {

        // Each Build field adds the last digit of its length, so a 13-character BOARD adds 3. The
        // finished string is always 14 characters: the two-character prefix plus twelve single
        // digits.
        m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10);

        m_szDevIDShort += (Build.SUPPORTED_ABIS.length % 10);
        // Each digit is appended as text, not summed
        m_szDevIDShort += "" + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10);

        try {
            // SERIAL is read by reflection, and any failure lands in the catch so the method
            // returns an empty string.
            serial = Build.class.getField("SERIAL").get(null).toString();

            int HashID = (serial + m_szDevIDShort).hashCode();
            // Math.abs leaves Integer.MIN_VALUE negative, so in that one case the ID starts with a
            // minus sign.
            String uniqueId = String.valueOf(Math.abs(HashID));

            return uniqueId;

        } catch (Exception e) {
            serial = "serial"; // some value
        }
        return "";
    }


    public static String getPseudoIDPreferenced(Activity activity) {
        final String PREFS_NAME = "TerminalHash";
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, 0);
        // Reads the key TerminalHash from the private preferences file of the same name and
        // returns unknown if it was never stored.
        return settings.getString(PREFS_NAME, "unknown");
    }


}
