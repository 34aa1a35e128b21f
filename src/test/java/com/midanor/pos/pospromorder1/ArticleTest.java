/*
 * Drives a table's article screen through Robolectric and checks two things after each step: the
 * visible list and total, and the rows saved in TBL_TEMP. Each test opens a table from the grid,
 * as DEMO or as Anna, and then orders, edits or removes rows through the screen's buttons and
 * dialogs. Some tests change the database by SQL after the grid opens but before the table does,
 * so the screen loads the changed data. The extras screen is built from the very intent the
 * article screen started, and its result is handed back by hand. One test checks the row
 * comparator on its own.
 */
package com.midanor.pos.pospromorder1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /** DEMO's table 2 with its saved order, opened from the grid. */
    private static Activity_ArtikelPager demoTable() {
        // The index counts grid positions from zero, so 1 opens table 2.
        return Steps.open(Steps.grid(Steps.kellner("1", "")), 1);
    }

    /** Anna's free table 3. */
    private static Activity_ArtikelPager freeTable() {
        return Steps.open(Steps.grid(Steps.anna()), 2);
    }

    private static ArrayList<Cl_DB_AllKlassen.TBL_TEMP> saved(Activity_ArtikelPager pager) {
        // Reads the stored rows of the screen's table with a fresh Cl_SQLiteKommandos, apart from
        // the list adapter, so assertions see what was written and not only what is shown.
        return new Cl_SQLiteKommandos(pager, "1", "1").getTBL_TEMP(pager.tisch, "0");
    }

    /**
     * Confirms by the yes button, then drains the main looper, so work posted by the click has run
     * before the next assertion.
     */
    private static void ok(Dialog dialog) {
        dialog.findViewById(R.id.btn_yes).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openingATableShowsItsOrderAndTotal() {
        Activity_ArtikelPager pager = demoTable();

        // Article rows show name, count and price, while the BL: side-dish row under the Schnitzel
        // has neither count nor price; the total is 14.9 + 5.6 = 20.5.
        assertEquals("Schnitzel 1 " + Steps.money(14.9) + "\nBL:Pommes  \nCola 2 " + Steps.money(5.6) + "\n", Steps.rows(pager));
        assertEquals(Steps.money(20.5), Steps.total(pager));
    }

    @Test
    public void aRowWhoseExtraOrCategoryIsGoneStillLetsTheRestOfTheOrderShow() {
        Activity_TischTableTischCommon tables = Steps.grid(Steps.kellner("1", ""));
        // Before the table opens, the Schnitzel row gets an extras code that matches no extra, and
        // the Cola's category is deleted, so both lookups fail while the order loads.
        Steps.sql("UPDATE TBL_TEMP SET tpZutaten = ? WHERE tpProdName = ?", "b99", "Schnitzel");
        Steps.sql("DELETE FROM TBL_KATEGORIEN WHERE Catname = ?", "Alkoholfrei");

        // The listing equals the untouched one, so neither failed lookup drops or alters a row.
        assertEquals("Schnitzel 1 " + Steps.money(14.9) + "\nBL:Pommes  \nCola 2 " + Steps.money(5.6) + "\n", Steps.rows(Steps.open(tables, 1)));
    }

    @Test
    public void anArticleFromACategoryLandsInTheOrderAtItsHappyHourPrice() {
        Activity_ArtikelPager pager = freeTable();
        Steps.order(pager, "Suppen", "Tomatensuppe");
        // Theke is pressed before the beer is ordered from Bier, as in every drinks order here.
        pager.findViewById(R.id.Theke).performClick();
        Steps.order(pager, "Bier", "Pils 0,5");

        // Happy hour is running for the beer: 3.8 at 20 % off is 3.04, and 4.5 + 3.04 = 7.54.
        assertEquals("Tomatensuppe 1 " + Steps.money(4.5) + "\nPils 0,5 1 " + Steps.money(3.04) + "\n", Steps.rows(pager));
        assertEquals(Steps.money(7.54), Steps.total(pager));
        ArrayList<Cl_DB_AllKlassen.TBL_TEMP> saved = saved(pager);
        assertEquals(2, saved.size());
        // The discounted unit price is what gets stored, with the 20 percent kept beside it in
        // tpHHRabatt.
        assertEquals(3.04, saved.get(1).getTpProdPrice(), 0.001);
        assertEquals(20L, (long) saved.get(1).getTpHHRabatt());
    }

    @Test
    public void theQuantityPickerChangesARowAndDeletesIt() {
        Activity_ArtikelPager pager = freeTable();
        Steps.order(pager, "Suppen", "Tomatensuppe");

        // Row 0's edit dialog; the picker set to 3 and confirmed rewrites the row as 3 × 4.5 =
        // 13.5.
        Dialog picker = Steps.edit(pager, 0);
        ((NumberPicker) picker.findViewById(R.id.np)).setValue(3);
        ok(picker);
        assertEquals("Tomatensuppe 3 " + Steps.money(13.5) + "\n", Steps.rows(pager));
        assertEquals(Steps.money(13.5), Steps.total(pager));
        assertEquals(3L, (long) saved(pager).get(0).getTpProdVol());

        // Deleting needs a second confirmation; only after it is pressed are the row and its
        // stored copy gone.
        Steps.edit(pager, 0).findViewById(R.id.artikelLoeschen).performClick();
        Steps.press(Steps.alert("Wirklich löschen?"));
        assertEquals("", Steps.rows(pager));
        assertEquals(0, saved(pager).size());
    }

    @Test
    public void aChangedRowKeepsItsSecondVatRateAndItsCancellation() {
        Activity_TischTableTischCommon tables = Steps.grid(Steps.anna());
        // Inserted straight into TBL_TEMP with tpBonID 3 and tpKassenID 1, so it belongs to table
        // 3; it carries a second VAT rate of 19 and tpStorno 1.
        Steps.sql("INSERT INTO TBL_TEMP (ID, tpProdID, tpPLU, tpKellnerID, tpProdName, tpProdPrice, tpProdTax, tpProdVol, tpBonID, tpCatID,"
                + " tpHHRabatt, tpMode, tpStorno, tpZutaten, tpBeilage, tpSitzplatz, tpProdAltPrice, tpZutatenText, tpGang, tpProdTax2,"
                + " tpTerminalID, tpKassenID) VALUES (3, 0, 'FREE', 1, 'Brotkorb', 2.0, 7.0, 1, 3, 0, 0, 1, 1, '', '', '', 2.0, '', '', 19.0, 3, 1)");
        Activity_ArtikelPager pager = Steps.open(tables, 2);

        Dialog picker = Steps.edit(pager, 0);
        ((NumberPicker) picker.findViewById(R.id.np)).setValue(2);
        ok(picker);
        // Only the count was changed, so these checks show that rewriting the row keeps tpProdTax2
        // and tpStorno.
        Cl_DB_AllKlassen.TBL_TEMP row = saved(pager).get(0);
        assertEquals(2L, (long) row.getTpProdVol());
        assertEquals(19.0, row.getTpProdTax2(), 0.001);
        assertTrue(row.getTpStorno());
    }

    @Test
    public void theHappyHourButtonLooksUpTheRowsCategory() {
        Activity_TischTableTischCommon tables = Steps.grid(Steps.anna());
        // Moving Zeitbis into the past ends happy hour, so the beer is ordered at its full 3.8.
        Steps.sql("UPDATE TBL_HAPPYHOUR SET Zeitbis = ?", "2025-01-01 00:00:00");
        Activity_ArtikelPager pager = Steps.open(tables, 2);
        pager.findViewById(R.id.Theke).performClick();
        Steps.order(pager, "Bier", "Pils 0,5");
        assertEquals("Pils 0,5 1 " + Steps.money(3.8) + "\n", Steps.rows(pager));

        // The row's hh button applies its category's happy-hour discount afterwards: 3.8 × 0.8 =
        // 3.04.
        Steps.edit(pager, 0).findViewById(R.id.hh).performClick();
        assertEquals("Pils 0,5 1 " + Steps.money(3.04) + "\n", Steps.rows(pager));
    }

    @Test
    public void aPluAndACountAddAnArticle() {
        Activity_ArtikelPager pager = freeTable();
        pager.findViewById(R.id.plu).performClick();
        Dialog plu = Steps.dialog();
        ((SearchView) plu.findViewById(R.id.simpleSearchView)).setQuery("401", false);
        ((EditText) plu.findViewById(R.id.anz_plu)).setText("2");
        ok(plu);

        // PLU 401 with a count of 2 adds two Cola: 2 × 2.8 = 5.6.
        assertEquals("Cola 2 " + Steps.money(5.6) + "\n", Steps.rows(pager));
    }

    @Test
    public void anArticlePricedZeroAsksForItsPrice() {
        Activity_ArtikelPager pager = freeTable();
        // Tagessuppe is priced zero, so ordering it opens a price dialog, and the entered 5.5
        // becomes the row price.
        Steps.order(pager, "Suppen", "Tagessuppe");
        Dialog price = Steps.dialog();
        ((EditText) price.findViewById(R.id.txt_dia)).setText("5.5");
        ok(price);

        assertEquals("Tagessuppe 1 " + Steps.money(5.5) + "\n", Steps.rows(pager));
    }

    @Test
    public void anArticleLeftWithoutAPriceLetsTheNextRowThrough() {
        Activity_ArtikelPager pager = freeTable();
        Steps.order(pager, "Suppen", "Tagessuppe");
        // Confirming the price dialog with nothing entered adds no row.
        ok(Steps.dialog());
        assertEquals("", Steps.rows(pager));

        // A text row added next still appears, so the abandoned article leaves nothing behind that
        // blocks it.
        text(pager, "ohne Salz");
        assertEquals("ohne Salz  \n", Steps.rows(pager));
    }

    /**
     * Builds each row view fresh from the side-dish dialog's adapter and clicks the box only where
     * the item's side-dish name matches, then confirms with the side-dish yes button.
     */
    private static void tickSideDish(String sideDish) {
        Dialog dialog = Steps.dialog();
        ListView list = dialog.findViewById(R.id.listViewArtikal);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CheckBox box = list.getAdapter().getView(i, null, list).findViewById(R.id.list_view_item_checkbox);
            if (sideDish.equals(((Cl_DB_AllKlassen.WahlBeilage) list.getAdapter().getItem(i)).getBeilage())) box.performClick();
        }
        dialog.findViewById(R.id.btn_yesbeilage).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sideDishesForANewArticleAndForAnExistingRow() {
        Activity_ArtikelPager pager = freeTable();
        Steps.order(pager, "Hauptgerichte", "Schnitzel");
        // Ordering Schnitzel opens the side-dish choice, and the ticked dish becomes a BL: row
        // under it.
        tickSideDish("Kroketten");
        assertEquals("Schnitzel 1 " + Steps.money(14.9) + "\nBL:Kroketten  \n", Steps.rows(pager));

        Dialog picker = Steps.edit(pager, 0);
        ((NumberPicker) picker.findViewById(R.id.np)).setValue(2);
        ok(picker);
        // After the count goes to 2 (2 × 14.9 = 29.8), Beilagen reopens the choice for the
        // existing row, and Salat replaces Kroketten both in the list and in tpBeilage.
        Steps.edit(pager, 0).findViewById(R.id.Beilagen).performClick();
        tickSideDish("Salat");
        assertEquals("Schnitzel 2 " + Steps.money(29.8) + "\nBL:Salat  \n", Steps.rows(pager));
        assertEquals("Salat", saved(pager).get(0).getTpBeilage());

        pager.findViewById(R.id.Theke).performClick();
        Steps.order(pager, "Alkoholfrei", "Cola");
        // A Cola ordered after that still gets its own row at 2.8; the full listing is the failure
        // message.
        assertTrue(Steps.rows(pager), Steps.rows(pager).contains("Cola 1 " + Steps.money(2.8)));
    }

    @Test
    public void extrasAreTakenOverOntoTheRow() {
        Activity_ArtikelPager pager = freeTable();
        Steps.order(pager, "Suppen", "Tomatensuppe");
        Steps.edit(pager, 0).findViewById(R.id.Zutaten).performClick();
        // The Zutaten button starts the extras screen for a result, and that screen is built from
        // the same intent.
        Intent toExtras = shadowOf(pager).getNextStartedActivityForResult().intent;
        Activity_ZutatenPager extras = Robolectric.buildActivity(Activity_ZutatenPager.class, toExtras).setup().get();

        // Tapping Käse opens a choice, in which extra and the second price are ticked.
        Steps.tap((GridView) extras.findViewById(R.id.knopfenzutatengridview), "Käse");
        Dialog choice = Steps.dialog();
        ((RadioButton) choice.findViewById(R.id.radio_extra)).setChecked(true);
        ((RadioButton) choice.findViewById(R.id.preis2)).setChecked(true);
        ok(choice);
        // Uebernehmen finishes the extras screen, and its result code and intent are delivered to
        // the article screen by hand.
        extras.findViewById(R.id.UebernehmenButton).performClick();
        shadowOf(pager).receiveResult(toExtras, shadowOf(extras).getResultCode(), shadowOf(extras).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertTrue(Steps.rows(pager).contains("extra Käse"));
        // The total rises from 4.5 to 6.0, so this choice adds 1.5; the code stored is b1, where
        // the rotation test's unchanged choice stores c1.
        assertEquals(Steps.money(6.0), Steps.total(pager));
        assertEquals("b1", saved(pager).get(0).getTpZutaten());
    }

    /**
     * Clicks the seat or course button of the open article dialog, sets the picker it opens and
     * confirms.
     */
    private static void number(int id, int value) {
        Steps.dialog().findViewById(id).performClick();
        Dialog picker = Steps.dialog();
        ((NumberPicker) picker.findViewById(R.id.npr)).setValue(value);
        ok(picker);
    }

    @Test
    public void seatAndCourseGoOntoTheNewRows() {
        Activity_ArtikelPager pager = freeTable();
        // Category first; seat and course are set in its article dialog before the pick, so both
        // land on the row that pick creates.
        Steps.tap(Steps.articleButtons(pager), "Suppen");
        number(R.id.artsitz, 2);
        number(R.id.artgang, 3);
        Steps.pick("Tomatensuppe");

        ListView list = pager.findViewById(R.id.listViewArtikal);
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The row view shows seat and course in sText and gText, and both are stored as strings.
        assertEquals("2", ((android.widget.TextView) row.findViewById(R.id.sText)).getText().toString());
        assertEquals("3", ((android.widget.TextView) row.findViewById(R.id.gText)).getText().toString());
        assertEquals("2", saved(pager).get(0).getTpSitzplatz());
        assertEquals("3", saved(pager).get(0).getTpGang());
    }

    @Test
    public void aFreeTextRowIsAddedChangedAndDeleted() {
        Activity_ArtikelPager pager = freeTable();
        text(pager, "ohne Salz");
        assertEquals("ohne Salz  \n", Steps.rows(pager));

        // A text row's edit dialog is the text dialog, with its own update and delete buttons in
        // place of the quantity picker.
        Dialog text = Steps.edit(pager, 0);
        ((EditText) text.findViewById(R.id.txt_dia1)).setText("wenig Salz");
        text.findViewById(R.id.btn_update).performClick();
        assertEquals("wenig Salz  \n", Steps.rows(pager));
        assertEquals("wenig Salz", saved(pager).get(0).getTpProdName());

        // Unlike an article row, the text row is gone at once, with no confirming alert.
        Steps.edit(pager, 0).findViewById(R.id.btn_loeschen).performClick();
        assertEquals("", Steps.rows(pager));
        assertEquals(0, saved(pager).size());
    }

    /** A free text row, by the "Text" button. */
    private static void text(Activity_ArtikelPager pager, String text) {
        pager.findViewById(R.id.bttext).performClick();
        Dialog dialog = Steps.dialog();
        ((EditText) dialog.findViewById(R.id.txt_dia1)).setText(text);
        ok(dialog);
    }

    /** A "sonstige" article at the first VAT rate. */
    private static void other(Activity_ArtikelPager pager, String name, String count, String price) {
        // Fills name, count and price in the sonstige Speisen dialog and picks the first rate
        // button.
        Steps.tap(Steps.articleButtons(pager), "sonstige Speisen");
        Dialog other = Steps.dialog();
        ((EditText) other.findViewById(R.id.editTextArtikel)).setText(name);
        ((EditText) other.findViewById(R.id.editTextMenge)).setText(count);
        ((EditText) other.findViewById(R.id.editTextPreis)).setText(price);
        ((RadioButton) other.findViewById(R.id.bradio_0)).setChecked(true);
        ok(other);
    }

    @Test
    public void anOtherArticleWithItsVatRateMakesARow() {
        Activity_ArtikelPager pager = freeTable();
        other(pager, "Kuchen", "2", "7.00");

        // The entered price is the row total: it shows as 7.00 but is stored as a unit price of
        // 7.00 / 2 = 3.5, with tax 7.
        assertEquals("Kuchen 2 7.00\n", Steps.rows(pager));
        assertEquals(Steps.money(7), Steps.total(pager));
        Cl_DB_AllKlassen.TBL_TEMP row = saved(pager).get(0);
        assertEquals(3.5, row.getTpProdPrice(), 0.001);
        assertEquals(7.0, row.getTpProdTax(), 0.001);
    }

    @Test
    public void withASingleVatRateAnOtherArticleAsksForTheRate() {
        Activity_TischTableTischCommon tables = Steps.grid(Steps.anna());
        // Leaves a single rate in TBL_TAX before the table opens.
        Steps.sql("DELETE FROM TBL_TAX WHERE tax = ?", 19.0);
        Activity_ArtikelPager pager = Steps.open(tables, 2);
        Steps.tap(Steps.articleButtons(pager), "sonstige Speisen");
        Dialog other = Steps.dialog();
        ((EditText) other.findViewById(R.id.editTextPreis)).setText("3.00");
        // Confirming with only a price raises the MwSt alert and leaves the dialog open.
        ok(other);
        Steps.alert("Bitte, tragen Sie MwSt ein!").dismiss();
        assertTrue(other.isShowing());

        ((RadioButton) other.findViewById(R.id.bradio_0)).setChecked(true);
        ok(other);
        // Once a rate is picked, the row takes the default name Sonstige and count 1.
        assertEquals("Sonstige 1 3.00\n", Steps.rows(pager));
    }

    @Test
    public void textAndOtherRowsStayInTheOrderTheyWereAdded() {
        Activity_ArtikelPager pager = freeTable();
        Steps.order(pager, "Suppen", "Tomatensuppe");
        text(pager, "ohne Croutons");
        other(pager, "Brotkorb", "1", "2.00");

        // Reads only artikalText from each row, so the names come out in list order.
        assertEquals("Tomatensuppe\nohne Croutons\nBrotkorb\n", Steps.rows(pager.findViewById(R.id.listViewArtikal), R.id.artikalText));
    }

    /**
     * A bare ArtikelTable with only name, own temp id, parent temp id and side-dish flag set.
     */
    private static Cl_DB_AllKlassen.ArtikelTable row(String name, long tempID, long parentTempID, boolean sideDish) {
        Cl_DB_AllKlassen.ArtikelTable row = new Cl_DB_AllKlassen().new ArtikelTable();
        row.setArtikel(name);
        row.setTempID(tempID);
        row.setPahrentTempID(parentTempID);
        row.setIsBeilage(sideDish);
        return row;
    }

    @Test
    public void theOrderComparesEachPairOfRowsTheSameBothWays() {
        MyArtikelComparator comparator = new MyArtikelComparator();
        Cl_DB_AllKlassen.ArtikelTable[][] pairs = {
                {row("K-Rabatt", 0, 0, false), row("K-Rabatt Stammgast", 0, 0, false)},
                {row("BL:Pommes", 5, 0, true), row("extra Käse", 6, 5, false)},
                {row("Schnitzel", 5, 0, false), row("BL:Pommes", 6, 5, true)}};
        for (Cl_DB_AllKlassen.ArtikelTable[] pair : pairs) {
            // compare(a, b) and compare(b, a) must have opposite signs or both be zero; the first
            // name is the failure message.
            assertEquals(pair[0].getArtikel(), Integer.signum(comparator.compare(pair[0], pair[1])), -Integer.signum(comparator.compare(pair[1], pair[0])));
        }
        // An article sorts before its own side dish.
        assertTrue(comparator.compare(pairs[2][0], pairs[2][1]) < 0);
    }

    /** After a rotation the article screen and the extras screen are built again by the system. */
    @Test
    public void screensBuiltAgainAfterARotationKeepTheirPagesAndTheWaiter() {
        Activity_TischTableTischCommon tables = Steps.grid(Steps.anna());
        Steps.table(tables, 2).performClick();
        // Built from the intent the grid started, so recreate can rebuild it like a rotation after
        // the soup is ordered.
        ActivityController<Activity_ArtikelPager> screen = Robolectric.buildActivity(Activity_ArtikelPager.class,
                shadowOf(tables).getNextStartedActivity()).setup();
        Steps.order(screen.get(), "Suppen", "Tomatensuppe");
        Activity_ArtikelPager pager = screen.recreate().get();
        assertEquals("Tomatensuppe 1 " + Steps.money(4.5) + "\n", Steps.rows(pager));
        // On the rebuilt screen the right arrow still moves the pager to page 1.
        pager.findViewById(R.id.Rarrowright).performClick();
        assertEquals(1, pager.viewPager.getCurrentItem());

        Steps.edit(pager, 0).findViewById(R.id.Zutaten).performClick();
        Intent toExtras = shadowOf(pager).getNextStartedActivityForResult().intent;
        // The extras screen is rebuilt too before it is used.
        Activity_ZutatenPager extras = Robolectric.buildActivity(Activity_ZutatenPager.class, toExtras).setup().recreate().get();
        Steps.tap((GridView) extras.findViewById(R.id.knopfenzutatengridview), "Käse");
        ok(Steps.dialog());
        extras.findViewById(R.id.UebernehmenButton).performClick();
        shadowOf(pager).receiveResult(toExtras, shadowOf(extras).getResultCode(), shadowOf(extras).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Confirming Käse with the choice untouched stores c1.
        assertEquals("c1", saved(pager).get(0).getTpZutaten());
    }

    @Test
    public void voucherSaldoAndZwsShowTheDemoDialogInDemo() {
        Activity_ArtikelPager pager = demoTable();
        // Each of voucher, Saldo and ZWS only shows the Demoversion alert; afterwards both stored
        // rows and the 20.5 total are unchanged.
        for (int button : new int[]{R.id.btngutschein, R.id.SaldoButton, R.id.ZWSButton}) {
            pager.findViewById(button).performClick();
            Steps.alert("Demoversion!").dismiss();
        }
        assertEquals(2, saved(pager).size());
        assertEquals(Steps.money(20.5), Steps.total(pager));
    }
}
