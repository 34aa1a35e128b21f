/*
 * Robolectric tests of the table screens, each reaching a screen through Steps in the order a user
 * would. Each test first prepares the installed database (config changes or inserted rows), then
 * builds the grid, then compares each table's name and background against free, active and busy.
 * Ordering and deleting on the article screen, then leaving it, should redraw the grid. The last
 * test also runs a local register service on Steps.IP and checks what the status menu downloads or
 * resets.
 */
package com.midanor.pos.pospromorder1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import kasse.RegisterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.nio.file.Paths;
import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    @Test
    public void theGridNamesItsTablesAndShowsWhoseTheyAre() {
        // A demo waiter with an empty register address, so the grid works only from the installed
        // database.
        Activity_TischTableTischCommon grid = Steps.grid(Steps.kellner("1", ""));

        assertEquals("Fenster", Steps.table(grid, 0).getText().toString());
        assertEquals("Tisch Nr. 3", Steps.table(grid, 2).getText().toString());
        assertEquals("Theke", Steps.table(grid, 11).getText().toString());
        // Positions 2, 1 and 4 carry the free, active and busy backgrounds as the installed data
        // leaves them.
        assertEquals(R.drawable.btnselectorsfree, Steps.background(Steps.table(grid, 2)));
        assertEquals(R.drawable.btnselectorsactiv, Steps.background(Steps.table(grid, 1)));
        assertEquals(R.drawable.btnselectorsbusy, Steps.background(Steps.table(grid, 4)));

        Steps.table(grid, 4).performClick();
        // A tap on a busy table starts no activity.
        assertEquals(null, shadowOf(grid).getNextStartedActivity());
        Activity_ArtikelPager pager = Steps.open(grid, 2);
        assertEquals("Tisch Nr. 3", pager.tischbutton.getText().toString());
    }

    @Test
    public void backFromTheArticleScreenATableShowsTakenOrFreeAgain() {
        // Anna is used because deleting the order row below needs her user settings.
        Activity_TischTableTischCommon grid = Steps.grid(Steps.anna());
        Activity_ArtikelPager pager = Steps.open(grid, 2);
        Steps.order(pager, "Suppen", "Tomatensuppe");
        // leave passes the article screen's result back to the grid, and the grid redraws table 3
        // as active.
        Steps.leave(grid, pager);
        assertEquals(R.drawable.btnselectorsactiv, Steps.background(Steps.table(grid, 2)));

        pager = Steps.open(grid, 2);
        // Two taps on row 0 open the quantity picker, and its delete button asks for confirmation.
        // Once the only row is gone, the table shows free again.
        Steps.edit(pager, 0).findViewById(R.id.artikelLoeschen).performClick();
        Steps.press(Steps.alert("Wirklich löschen?"));
        Steps.leave(grid, pager);
        assertEquals(R.drawable.btnselectorsfree, Steps.background(Steps.table(grid, 2)));
    }

    @Test
    public void aScrolledGridShowsATableAnotherWaiterTookOnceATableIsLeft() {
        // The table count is raised before the grid is built, so the grid is long enough to
        // scroll.
        Steps.database().updateTBL_CONFIG("TischMenge", "40");
        Activity_TischTableTischCommon grid = Steps.grid(Steps.anna());
        grid.gridView.setSelection(30);
        ShadowLooper.idleMainLooper();
        int first = grid.gridView.getFirstVisiblePosition();
        // getChildAt counts only visible children, so the positions below subtract first. For
        // example, with first = 25, position 29 is child 4.
        assertTrue(first > 0);
        // Adds a table held by PersonalID 3 after the grid was drawn, so it can only appear
        // through the refresh that follows leaving a table.
        Steps.sql("INSERT INTO TBL_TISCHE (ID, EbeneID, TischNr, PersonalID, BonNr, aktive, KundenNr, KundenRabatt, TischAlias, KassenID)"
                + " VALUES (9, 0, 34, 3, 34, 1, 0, 0, 34, 1)");

        Activity_ArtikelPager pager = Steps.open(grid, 29 - first);
        Steps.order(pager, "Suppen", "Tomatensuppe");
        Steps.leave(grid, pager);

        // Coming back from the article screen keeps the scroll position.
        assertEquals(first, grid.gridView.getFirstVisiblePosition());
        // After the refresh, position 33 shows busy, and tapping it starts nothing.
        assertEquals(R.drawable.btnselectorsbusy, Steps.background(Steps.table(grid, 33 - first)));
        Steps.table(grid, 33 - first).performClick();
        assertEquals(null, shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void theLevelScreenShowsEachLevelsTables() {
        // Level mode is set both in the config and in the waiter. The intent is built by hand
        // because Steps.grid always starts the plain grid.
        Steps.database().updateTBL_CONFIG("TischFunktion", "1");
        Cl_DB_AllKlassen.Kellner kellner = Steps.kellner("1", "");
        kellner.setTischfunktion("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_TischEbeneTischCommon.class);
        intent.putExtra("Koellner", kellner);
        Activity_TischEbeneTischCommon levels = Robolectric.buildActivity(Activity_TischEbeneTischCommon.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        LinearLayout row = levels.findViewById(R.id.horisontalscrolling);
        assertEquals(2, row.getChildCount());
        assertEquals("Saal 2", Steps.table(levels, 1).getText().toString());
        // Before any level is chosen, the grid's second button reads "Saal 2" with the active
        // background.
        assertEquals(R.drawable.btnselectorsactiv, Steps.background(Steps.table(levels, 1)));
        // Tapping the second level button refills the grid with that level's three tables.
        row.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, levels.gridView.getAdapter().getCount());
        assertEquals("Terrasse 1", Steps.table(levels, 0).getText().toString());
        Activity_ArtikelPager pager = Steps.open(levels, 0);
        // The article screen's table holds number 21, which differs from the grid position 0 that
        // was tapped.
        assertEquals(Long.valueOf(21), pager.tisch.getTNr());
    }

    @Test
    public void theWaiterButtonLogsOutAndBackAsksFirst() {
        Activity_TischTableTischCommon grid = Steps.grid(Steps.kellner("1", ""));

        grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The negative answer keeps the grid open, and the positive answer on the next try
        // finishes it.
        Steps.press(Steps.alert("Wirklich abbrechen?"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(grid.isFinishing());
        grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Steps.press(Steps.alert("Wirklich abbrechen?"));
        assertTrue(grid.isFinishing());

        // A fresh grid is built because the previous one is finishing. The waiter button logs out
        // by starting Activity_Start and finishing the grid.
        grid = Steps.grid(Steps.kellner("1", ""));
        grid.findViewById(R.id.Koellner1).performClick();
        Steps.started(grid, Activity_Start.class);
        assertTrue(grid.isFinishing());
    }

    /** Live only: begins behind the licence check with a live waiter and config. */
    private static ActivityController<Activity_TischTableTischCommon> liveGrid() {
        Cl_SQLiteKommandos db = Steps.database();
        // DemoVersion "0" and KassenIP are set both in the config and in the waiter, so the grid
        // is not in demo mode and has the register's address.
        db.updateTBL_CONFIG("DemoVersion", "0");
        db.updateTBL_CONFIG("KassenIP", Steps.IP);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_TischTableTischCommon.class);
        intent.putExtra("Koellner", Steps.kellner("0", Steps.IP));
        // The controller is returned rather than the activity, so choose can pause, stop and
        // destroy the grid.
        return Robolectric.buildActivity(Activity_TischTableTischCommon.class, intent).setup();
    }

    /** Opens the status menu by its icon, chooses an item and follows to the start screen. */
    private static void choose(ActivityController<Activity_TischTableTischCommon> grid, int item) {
        grid.get().findViewById(R.id.imageButtonWlan).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item is chosen through the listener kept by the popup's shadow, without tapping the
        // shown menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        Intent next = shadowOf(grid.get()).getNextStartedActivity();
        // The start intent is read before the grid is taken down. The start screen is built from
        // it only afterwards.
        grid.pause().stop().destroy();
        assertEquals(Activity_Start.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(Activity_Start.class, next).setup();
    }

    @Test
    public void theStatusMenuDownloadsAllTablesOrSwitchesToDemo() throws Exception {
        // finally stops the service even when an assertion fails, so the port is released.
        RegisterStandIn register = RegisterStandIn.start(RegisterStandIn.PORT, Paths.get("stubs/register-data.json"));
        try {
            choose(liveGrid(), R.id.action_alldaten);
            // After "all data", the local article table holds what the register's data file gives,
            // read back with the query argument "8".
            assertEquals("Flammkuchen", Steps.database().getTBL_ARTIKEL("", "8", "").get(0).getProdName());

            choose(liveGrid(), R.id.action_demo);
            assertTrue(Steps.dialog() instanceof Dialog_IPAddress);
            Hashtable<String, String> config = Steps.database().getTBL_CONFIG();
            assertEquals("1", config.get("DemoVersion"));
            // The demo item turns demo mode back on and clears the register address, so the start
            // screen asks for the address again.
            assertEquals("", config.get("KassenIP"));
        } finally {
            register.stop();
        }
    }
}
