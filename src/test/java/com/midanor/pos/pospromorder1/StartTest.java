/*
 * Robolectric tests of the first launch. The first test checks that building Activity_Start
 * installs a database whose config sets TischMenge to "12" and shows Dialog_IPAddress. The second
 * test taps that dialog's demo button and follows the recorded intent to a table grid run by the
 * "DEMO" waiter with 12 tables.
 */
package com.midanor.pos.pospromorder1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartInstallsTheDatabaseAndAsksForTheRegister() {
        // setup() takes the activity through create, start and resume, so whatever the first start
        // does has happened before the config is read.
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();

        // A second Cl_SQLiteKommandos reads the same installed database; the "12" it holds is the
        // table count the grid shows at the end of the next test.
        Hashtable<String, String> config = new Cl_SQLiteKommandos(start, "1", "1").getTBL_CONFIG();
        assertEquals("12", config.get("TischMenge"));
        Dialog dialog = Steps.dialog();
        assertTrue(dialog instanceof Dialog_IPAddress);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void demoWithAnEmptyFieldOpensTheTableGridAsDemo() {
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        Dialog dialog = Steps.dialog();
        dialog.findViewById(R.id.btndemotesten).performClick();
        // Runs what the click posted to the main thread, so the start of the next activity is
        // recorded before it is read.
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(Activity_TischTableTischCommon.class.getName(), next.getComponent().getClassName());
        // The recorded intent is replayed into a new controller, so the grid receives the extras
        // that Activity_Start put into it.
        Activity_TischTableTischCommon grid = Robolectric.buildActivity(Activity_TischTableTischCommon.class, next).setup().get();
        assertEquals("DEMO", ((Button) grid.findViewById(R.id.Koellner1)).getText().toString());
        GridView gridView = grid.findViewById(R.id.gridview);
        assertEquals(12, gridView.getAdapter().getCount());
        // A non-null first child shows the grid laid out its buttons, not only that the adapter
        // counts 12.
        assertNotNull(gridView.getChildAt(0));
    }
}
