package com.midanor.pos.pospromorder1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.DecimalFormat;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Test helpers: the app's screens as a user reaches them, its dialogs, and waiting for its background tasks. */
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
        kellner.setTischfunktion("0");
        kellner.setGS("0");
        kellner.setPersonalID(2L);
        kellner.setKellnerName("DEMO");
        kellner.setVerbindet(false);
        return kellner;
    }

    /** Anna as the password login finds her in TBL_PERSONAL (she may delete order rows). */
    static Cl_DB_AllKlassen.Kellner anna() {
        Cl_DB_AllKlassen.Kellner kellner = kellner("1", "");
        kellner.setPersonalID(1L);
        kellner.setKellnerName("Anna");
        kellner.setUserSetting10(1L);
        kellner.setUserSetting11(1L);
        return kellner;
    }

    /** The table screen as Activity_Start opens it for this waiter (TischFunktion "0"). */
    static Activity_TischTableTischCommon grid(Cl_DB_AllKlassen.Kellner kellner) {
        database();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_TischTableTischCommon.class);
        intent.putExtra("Koellner", kellner);
        return Robolectric.buildActivity(Activity_TischTableTischCommon.class, intent).setup().get();
    }

    static Button table(Activity_TischCommon tables, int index) {
        return tables.gridView.getChildAt(index).findViewById(R.id.grid_item);
    }

    /** Taps a table and opens the article screen that it starts. */
    static Activity_ArtikelPager open(Activity_TischCommon tables, int index) {
        table(tables, index).performClick();
        return started(tables, Activity_ArtikelPager.class);
    }

    /** Leaves the article screen by its table button and hands its result to the table screen. */
    static void leave(Activity_TischCommon tables, Activity_ArtikelPager pager) {
        pager.tischbutton.performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(tables).receiveResult(pager.getIntent(), shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The article buttons of the article screen (its second page). */
    static GridView articleButtons(Activity_ArtikelPager pager) {
        return pager.findViewById(R.id.knopfengridview);
    }

    /** Taps a category button, then the article in the list that opens. */
    static void order(Activity_ArtikelPager pager, String category, String article) {
        tap(articleButtons(pager), category);
        pick(article);
    }

    /** Taps the button with this text in a grid of buttons (categories, extras). */
    static void tap(GridView buttons, String text) {
        for (int i = 0; i < buttons.getAdapter().getCount(); i++) {
            Button button = buttons.getAdapter().getView(i, null, buttons).findViewById(R.id.grid_item);
            if (text.equals(button.getText().toString())) {
                button.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no " + text);
    }

    static String money(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** Taps the row with this text in the list of the latest dialog. */
    static void pick(String text) {
        ListView list = dialog().findViewById(R.id.listViewArtikal);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no " + text);
    }

    /** Taps a row of the order twice, which opens its quantity picker. */
    static Dialog edit(Activity_ArtikelPager pager, int row) {
        ListView list = pager.findViewById(R.id.listViewArtikal);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return dialog();
    }

    /** The order as the article list shows it: one "name anz preis" line a row. */
    static String rows(Activity_ArtikelPager pager) {
        return rows(pager.findViewById(R.id.listViewArtikal), R.id.artikalText, R.id.anzText, R.id.preisText);
    }

    /** A list as it shows: a line a row, its columns' texts joined by spaces. */
    static String rows(ListView list, int... columns) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int c = 0; c < columns.length; c++) {
                rows.append(((TextView) row.findViewById(columns[c])).getText()).append(c < columns.length - 1 ? ' ' : '\n');
            }
        }
        return rows.toString();
    }

    static String total(Activity activity) {
        return ((TextView) ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().getCustomView()
                .findViewById(R.id.suldoViewText)).getText().toString();
    }

    /** Installs the asset database as the first start does, and gives access to it. */
    static Cl_SQLiteKommandos database() {
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        dialog().dismiss();
        return start.commandos;
    }

    /** Changes the installed database as the register or an earlier session could have left it. */
    static void sql(String sql, Object... args) {
        Cl_DbOpenHelper helper = new Cl_DbOpenHelper(RuntimeEnvironment.getApplication(), "FromAccessDB.db");
        helper.openDataBase().execSQL(sql, args);
        helper.close();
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

    /** The dialog shown last, leaving out "bitte warten": a task's own thread may show that after the one a step opened. */
    static Dialog dialog() {
        return last(dialog -> !(dialog instanceof ProgressDialog));
    }

    /** Waits for a shown AlertDialog whose title or message reads text. */
    static AlertDialog alert(String text) {
        Predicate<Dialog> reads = dialog -> text.equals(textOf(dialog));
        await(() -> last(reads) != null);
        return (AlertDialog) last(reads);
    }

    private static Dialog last(Predicate<Dialog> wanted) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (wanted.test(dialogs.get(i))) return dialogs.get(i);
        }
        return null;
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
