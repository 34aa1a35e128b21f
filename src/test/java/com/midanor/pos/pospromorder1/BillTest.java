/*
 * Checks the bill screen and the rebooking screen, both started from a table's article screen.
 * orderedTable fills Anna's table 3, leaves it and opens it again, so these screens see the saved
 * order. press builds the wanted screen from the started intent after checking its class, select
 * picks rows and counts, and back returns the result to the article screen by hand. Each test then
 * checks the screens and the stored TBL_TEMP and TBL_TISCHE rows.
 */
package com.midanor.pos.pospromorder1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BillTest {
    /**
     * Set by orderedTable or the test itself; a result from the article screen is handed back to
     * this grid.
     */
    private Activity_TischTableTischCommon grid;

    /** Anna's table 3 with Tomatensuppe and two Cola rows for seat 1, left and opened again. */
    private Activity_ArtikelPager orderedTable() {
        grid = Steps.grid(Steps.anna());
        Activity_ArtikelPager pager = Steps.open(grid, 2);
        // Seat 1 is set before ordering, so all three rows carry it.
        pager.SitzNumber = "1";
        Steps.order(pager, "Suppen", "Tomatensuppe");
        pager.findViewById(R.id.Theke).performClick();
        Steps.order(pager, "Alkoholfrei", "Cola");
        Steps.order(pager, "Alkoholfrei", "Cola");
        Steps.leave(grid, pager);
        return Steps.open(grid, 2);
    }

    private static <T extends Activity> T press(Activity_ArtikelPager pager, int button, Class<T> screen) {
        pager.findViewById(button).performClick();
        Intent intent = shadowOf(pager).getNextStartedActivityForResult().intent;
        // The intent must name the expected class before the screen is built from it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The bill as it shows: one "name count selected" line a row. */
    private static String rows(Activity screen) {
        return Steps.rows(screen.findViewById(R.id.artikelListViewBestellung),
                R.id.artikelbestellung, R.id.artikelanzahlbestellung, R.id.bestellungAnzahl);
    }

    /** Selects one row by its checkbox, then picks how many of it by tapping the row. */
    private static void select(Activity screen, int index, int count) {
        ListView list = screen.findViewById(R.id.artikelListViewBestellung);
        // The row view is built fresh; ticking its box and then tapping the row opens the count
        // picker.
        View row = list.getAdapter().getView(index, null, list);
        row.findViewById(R.id.checkBoxbestellung).performClick();
        row.performClick();
        Dialog picker = Steps.dialog();
        ((NumberPicker) picker.findViewById(R.id.bestellung_np)).setValue(count);
        picker.findViewById(R.id.btn_yes).performClick();
    }

    private static void back(Activity_ArtikelPager pager, Activity screen) {
        // Each screen cancels with its own button; its result is then delivered to the article
        // screen and the looper drained.
        screen.findViewById(screen instanceof Activity_Bestellung ? R.id.abbrechenbestellung : R.id.btn_abbrechen).performClick();
        shadowOf(pager).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aBillMergesEqualArticlesAndThePaidPartLeavesTheTable() {
        Activity_ArtikelPager pager = orderedTable();
        Activity_Bestellung bill = press(pager, R.id.RechnungButton, Activity_Bestellung.class);
        // The two Cola rows merge into one line of 2, for 4.5 + 2 × 2.8 = 10.1.
        assertEquals("Tomatensuppe 1 1\nCola 2 2\n", rows(bill));
        assertEquals(Steps.money(10.1), Steps.total(bill));

        // Unticking the all box clears the selection to 0, and selecting one Cola gives 2.8.
        bill.checkBox.setChecked(false);
        assertEquals(Steps.money(0), Steps.total(bill));
        select(bill, 1, 1);
        assertEquals(Steps.money(2.8), Steps.total(bill));
        // Printing in demo shows the alert yet still takes the paid Cola off the bill.
        bill.findViewById(R.id.btn_bondrucken).performClick();
        Steps.alert("Demoversion!").dismiss();

        assertEquals("Tomatensuppe 1 1\nCola 1 1\n", rows(bill));
        back(pager, bill);
        // Back at the table: 4.5 + 2.8 = 7.3, with two rows still stored.
        assertEquals("Tomatensuppe 1 " + Steps.money(4.5) + "\nCola 1 " + Steps.money(2.8) + "\n", Steps.rows(pager));
        assertEquals(Steps.money(7.3), Steps.total(pager));
        assertEquals(2, new Cl_SQLiteKommandos(pager, "1", "1").getTBL_TEMP(pager.tisch, "0").size());
    }

    @Test
    public void payingEverythingWithTheCustomersDiscountFreesTheTable() {
        Cl_SQLiteKommandos db = Steps.database();
        // Table 2 gets customer 1 with a 10 percent discount before the grid opens: 20.5 × 0.9 =
        // 18.45.
        Cl_DB_AllKlassen.TBL_TISCHE table2 = db.getNrTBL_TISCHE("2", null, "1").get(2L);
        table2.setKundenNr(1L);
        table2.setKundenRabatt(10.0);
        db.updateTBL_TISCHE(table2);
        grid = Steps.grid(Steps.kellner("1", ""));
        Activity_ArtikelPager pager = Steps.open(grid, 1);
        assertEquals(Steps.money(18.45), Steps.total(pager));

        Activity_Bestellung bill = press(pager, R.id.RechnungButton, Activity_Bestellung.class);
        assertEquals(Steps.money(18.45), Steps.total(bill));
        bill.findViewById(R.id.btn_bewirtungsbeleg).performClick();
        Steps.alert("Demoversion!").dismiss();

        // Paying everything finishes the bill and then the article screen, and each result is
        // passed one level up.
        assertEquals(true, bill.isFinishing());
        shadowOf(pager).receiveResult(bill.getIntent(), shadowOf(bill).getResultCode(), shadowOf(bill).getResultIntent());
        assertEquals(true, pager.isFinishing());
        shadowOf(grid).receiveResult(pager.getIntent(), shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The grid then shows table 2 free, and its stored rows are gone.
        assertEquals(R.drawable.btnselectorsfree, Steps.background(Steps.table(grid, 1)));
        assertEquals(0, db.getTBL_TEMP(pager.tisch, "0").size());
    }

    @Test
    public void rebookingMovesTheSelectedArticlesToAnotherTable() {
        Activity_ArtikelPager pager = orderedTable();
        Activity_Artikel_Umbuchen rebook = press(pager, R.id.umbuchenButton, Activity_Artikel_Umbuchen.class);
        Spinner tables = rebook.findViewById(R.id.TischListe);
        // The target list holds ten tables, the last one being Theke.
        assertEquals(10, tables.getAdapter().getCount());
        assertEquals("Theke", tables.getAdapter().getItem(9));

        // Splitting before a target is chosen only raises the table alert.
        rebook.findViewById(R.id.btn_tischsplitten).performClick();
        Steps.press(Steps.alert("Wählen Sie Tisch aus."));

        rebook.checkBox.setChecked(false);
        select(rebook, 1, 1);
        tables.setSelection(9);
        rebook.findViewById(R.id.btn_tischsplitten).performClick();
        Steps.alert("Demoversion!").dismiss();

        assertEquals("Tomatensuppe 1 1\nCola 1 1\n", rows(rebook));
        Cl_SQLiteKommandos db = new Cl_SQLiteKommandos(rebook, "1", "1");
        // Theke is bon 12 of register 1; it now holds one Cola and is marked active.
        Cl_DB_AllKlassen.Tisch theke = new Cl_DB_AllKlassen().new Tisch();
        theke.setBonNr(12L);
        theke.setKassenID(1L);
        assertEquals("Cola", db.getTBL_TEMP(theke, "0").get(0).getTpProdName());
        assertEquals(1L, (long) db.getTBL_TEMP(theke, "0").get(0).getTpProdVol());
        assertEquals(1L, (long) db.getNrTBL_TISCHE("12", null, "1").get(12L).getAktive());
        // Table 3 keeps two rows, the soup and the remaining Cola.
        assertEquals(2, db.getTBL_TEMP(pager.tisch, "0").size());
        back(pager, rebook);
        assertEquals(Steps.money(7.3), Steps.total(pager));
    }
}
