package com.midanor.pos.pospromorder1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Test helpers: waiting for the app's background tasks, and reading and answering its dialogs. */
final class Steps {
    static final String IP = "127.0.0.1";

    private Steps() {
    }

    /** A waiter as Activity_Start hands it on, for screens that begin behind the start. */
    static Cl_DB_AllKlassen.Kellner kellner(String demoVersion, String kassenIP) {
        Cl_DB_AllKlassen.Kellner kellner = new Cl_DB_AllKlassen().new Kellner();
        kellner.setDemoVersion(demoVersion);
        kellner.setKassenID(1L);
        kellner.setTerminalID(1L);
        kellner.setKassenIP(kassenIP);
        kellner.setHttptimeout("10000");
        kellner.setTischfunKtion("0");
        kellner.setGS("0");
        kellner.setPersonalID(2L);
        kellner.setKellnerName("DEMO");
        kellner.setVerbindet(false);
        return kellner;
    }

    /** Installs the asset database as the first start does, and gives access to it. */
    static Cl_SQLiteKommandos database() {
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        return start.commandos;
    }

    /** The activity that from started last, created and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Runs the main looper until the condition holds (the app's tasks run on other threads). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for a shown AlertDialog whose title or message reads text. */
    static AlertDialog alert(String text) {
        await(() -> text.equals(textOf(ShadowDialog.getLatestDialog())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void press(AlertDialog dialog) {
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static String textOf(Dialog dialog) {
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null && message.getText().length() > 0) return message.getText().toString();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }
}
