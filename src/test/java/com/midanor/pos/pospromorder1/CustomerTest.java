/*
 * Checks the customer screen opened by the Kunden button of Anna's table 3 after a soup is
 * ordered. customers fills the pager and intent fields, which later let the test return that
 * screen's result to the same article screen. One test searches for a customer, takes it onto the
 * table and removes it again. The other creates a customer and checks which values its fields
 * refuse.
 */
package com.midanor.pos.pospromorder1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest {
    /**
     * Both are set by customers() and used to deliver the customer screen's result back by hand.
     */
    private Activity_ArtikelPager pager;
    private Intent toCustomers;

    /** Anna's table 3 with a Tomatensuppe, and the customer screen its "Kunden" button opens. */
    private Activity_Kunde customers() {
        pager = Steps.open(Steps.grid(Steps.anna()), 2);
        Steps.order(pager, "Suppen", "Tomatensuppe");
        pager.findViewById(R.id.kunden).performClick();
        toCustomers = shadowOf(pager).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(Activity_Kunde.class, toCustomers).setup().get();
    }

    private static int shown(Activity_Kunde customers) {
        return ((ListView) customers.findViewById(R.id.kundelistView1)).getAdapter().getCount();
    }

    /** Taps a field of the customer dialog and enters a value in the dialog that opens. */
    private static Dialog enter(Dialog customer, int field, String value) {
        ListView fields = customer.findViewById(R.id.listViewSetting);
        fields.getAdapter().getView(field, null, fields).performClick();
        Dialog entry = Steps.dialog();
        ((EditText) entry.findViewById(R.id.kundeparameter_value)).setText(value);
        entry.findViewById(R.id.kundebtn_yes).performClick();
        return entry;
    }

    @Test
    public void aCustomerIsFoundTakenOverOntoTheTableAndRemovedAgain() {
        Activity_Kunde customers = customers();
        // Nothing is listed before a search; Muster finds one, Niemand none, and show all lists
        // the one stored customer.
        assertEquals(0, shown(customers));
        ((SearchView) customers.findViewById(R.id.mealsearchView1)).setQuery("Muster", false);
        assertEquals(1, shown(customers));
        ((SearchView) customers.findViewById(R.id.mealsearchView1)).setQuery("Niemand", false);
        assertEquals(0, shown(customers));
        customers.findViewById(R.id.btn_alleanzeigen).performClick();
        assertEquals(1, shown(customers));

        ListView list = customers.findViewById(R.id.kundelistView1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Taking the customer over finishes the screen, and its result is handed to the table.
        Steps.dialog().findViewById(R.id.kunde_btn_ubernehmen).performClick();
        shadowOf(pager).receiveResult(toCustomers, shadowOf(customers).getResultCode(), shadowOf(customers).getResultIntent());
        ShadowLooper.idleMainLooper();

        // The customer's discount becomes a K-Rabatt row: 10 percent of 4.5 is -0.45, for a total
        // of 4.05.
        assertEquals("Tomatensuppe 1 " + Steps.money(4.5) + "\nK-Rabatt 1 " + Steps.money(-0.45) + "\n", Steps.rows(pager));
        assertEquals(Steps.money(4.05), Steps.total(pager));
        Cl_SQLiteKommandos db = new Cl_SQLiteKommandos(pager, "1", "1");
        assertEquals(1L, (long) db.getNrTBL_TISCHE("3", null, "1").get(3L).getKundenNr());

        // With a customer set, Kunden asks to remove it; confirming drops the K-Rabatt row and
        // sets KundenNr back to 0.
        pager.findViewById(R.id.kunden).performClick();
        Steps.press(Steps.alert("Wollen Sie wirklich den Kunden entfernen?"));
        assertEquals("Tomatensuppe 1 " + Steps.money(4.5) + "\n", Steps.rows(pager));
        assertEquals(0L, (long) db.getNrTBL_TISCHE("3", null, "1").get(3L).getKundenNr());
    }

    @Test
    public void aNewCustomerNeedsANumberAndFieldsRefuseWhatTheyCannotHold() {
        Activity_Kunde customers = customers();
        customers.findViewById(R.id.btn_neukunde).performClick();
        Dialog customer = Steps.dialog();
        // Saving without a customer number raises an alert and keeps the dialog open.
        customer.findViewById(R.id.kunde_btn_speichern).performClick();
        Steps.alert("Bitte, tragen Sie K-Nummer ein!").dismiss();
        assertTrue(customer.isShowing());

        // Generating fills the number, which is read back below as 1002.
        customer.findViewById(R.id.kunde_btn_generieren).performClick();
        enter(customer, 3, "Erika Muster");
        // An entry dialog still showing means the value was refused: 5,5 in field 8 and morgen in
        // field 7; 5 and 1990-02-03 are taken.
        assertTrue(enter(customer, 8, "5,5").isShowing());
        enter(customer, 8, "5");
        assertTrue(enter(customer, 7, "morgen").isShowing());
        enter(customer, 7, "1990-02-03");
        customer.findViewById(R.id.kunde_btn_speichern).performClick();

        // The customer is stored once under card 1002, with the entered values, and is listed.
        ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> saved = new Cl_SQLiteKommandos(customers, "1", "1").getTBL_KUNDEN("1002");
        assertEquals(1, saved.size());
        assertEquals("Erika Muster", saved.get(0).getKName());
        assertEquals("1002", saved.get(0).getKKarte());
        assertEquals(5.0, saved.get(0).getKRabatt(), 0.001);
        assertEquals("1990-02-03", saved.get(0).getKGeburtstag());
        assertEquals(1, shown(customers));
    }
}
