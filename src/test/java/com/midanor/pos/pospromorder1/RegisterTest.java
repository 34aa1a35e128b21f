/*
 * Runs the start screen, login, full download and table opening against a register started on a
 * local port from a JSON data file, or with nothing listening. Each test that needs the register
 * starts it itself, and the @After method stops it. Helpers enter an address in the IP dialog,
 * jump into the password dialog, run the download task to its end on the test thread, and read
 * values from the downloaded database. Assertions check alerts, the next started screen, config
 * values and table contents.
 */
package com.midanor.pos.pospromorder1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kasse.RegisterStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Stays null in tests that start no register, which is how the no-answer cases arise.
     */
    private RegisterStandIn register;

    private void startRegister() throws Exception {
        register = RegisterStandIn.start(RegisterStandIn.PORT, Paths.get("stubs/register-data.json"));
    }

    @After
    public void stopRegister() {
        // Stops only a register that was started, freeing its port for the next test.
        if (register != null) register.stop();
    }

    private static Activity_Start connect(String ip) {
        // The start screen opens the IP dialog first; the address is typed and connect pressed.
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        Dialog ipDialog = Steps.dialog();
        ((EditText) ipDialog.findViewById(R.id.txtIPAddrwess)).setText(ip);
        ipDialog.findViewById(R.id.btnVerbinden).performClick();
        return start;
    }

    @Test
    public void theRegisterRefusesTheTerminalAndTheAppGoesOnInDemo() throws Exception {
        startRegister();
        Activity_Start start = connect(Steps.IP);

        // After the licence refusal the app goes on to the grid as DEMO, and KassenIP stays empty.
        Steps.press(Steps.alert("keine Lizenz für Bestellterminal"));

        Activity_TischTableTischCommon grid = Steps.started(start, Activity_TischTableTischCommon.class);
        assertEquals("DEMO", ((Button) grid.findViewById(R.id.Koellner1)).getText().toString());
        assertEquals("", new Cl_SQLiteKommandos(grid, "1", "1").getTBL_CONFIG().get("KassenIP"));
    }

    @Test
    public void anAddressWhereNothingAnswersBringsTheIpDialogBack() {
        // No register runs, so after the wrong-address alert the start screen starts again with
        // the address already in the IP dialog.
        Activity_Start start = connect(Steps.IP);

        Steps.press(Steps.alert("Kassen IP-Adresse ist falsch"));

        Steps.started(start, Activity_Start.class);
        Dialog ipDialog = Steps.dialog();
        assertTrue(ipDialog instanceof Dialog_IPAddress);
        assertEquals(Steps.IP, ((EditText) ipDialog.findViewById(R.id.txtIPAddrwess)).getText().toString());
    }

    /** Begins behind the licence check: the password dialog as the register's answer 4 opens it. */
    private Activity_Start passwordDialog() throws Exception {
        startRegister();
        // KassenIP is stored before the screen is built, so the start screen contacts the register
        // itself and gets the licence refusal dismissed below.
        Steps.database().updateTBL_CONFIG("KassenIP", Steps.IP);
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        Steps.alert("keine Lizenz für Bestellterminal").dismiss();
        // Demo is switched off and the password dialog opened directly with answer 4.
        start.demoVersion = "0";
        start.activateAlertDialogPasswort(4);
        return start;
    }

    @Test
    public void aWaiterLogsInByPasswordAndGoesOnAsDemoWhenTheRegisterRefuses() throws Exception {
        Activity_Start start = passwordDialog();
        Dialog password = Steps.dialog();
        ((EditText) password.findViewById(R.id.txtPassword)).setText("1111");
        password.findViewById(R.id.btnLogin).performClick();

        // After login the connection alert appears; its negative button carries on, and the grid
        // shows Anna.
        Steps.press(Steps.alert("Verbindung mit Kasse ist abgebrochen"), DialogInterface.BUTTON_NEGATIVE);

        Activity_TischTableTischCommon grid = Steps.started(start, Activity_TischTableTischCommon.class);
        assertEquals("Anna", ((Button) grid.findViewById(R.id.Koellner1)).getText().toString());
    }

    @Test
    public void anEmptyPasswordStartsTheStartScreenAgain() throws Exception {
        Activity_Start start = passwordDialog();
        // Logging in with an empty field restarts the start screen and finishes this one.
        Steps.dialog().findViewById(R.id.btnLogin).performClick();

        Steps.started(start, Activity_Start.class);
        assertTrue(start.isFinishing());
    }

    /**
     * The full download, behind the check as the live login runs it (Activity_Start.setMyDatabase). The
     * "bitte warten" dialog that the task's own thread shows is let show first, so that it can't come after, or
     * in, the main thread's.
     */
    private static void download() throws Exception {
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        Cl_GetAccessDBDaten task = new Cl_GetAccessDBDaten(start, start.imageButton, null, start.relativeLayout, Steps.IP, "15000");
        LooperThread progress = (LooperThread) task.myThread;
        // Waits at most 1000 × 20 ms, about 20 seconds, stopping early once the dialog shows;
        // after that the task runs regardless.
        for (int i = 0; i < 1000 && (progress.dialog == null || !progress.dialog.isShowing()); i++) Thread.sleep(20);
        // get blocks until the task is done, so callers assert on the finished download.
        task.execute(start.prb).get();
    }

    private static boolean holdsArticle(String name) {
        for (Cl_DB_AllKlassen.TBL_ARTIKEL artikel : Steps.database().getTBL_ARTIKEL("", "", "")) {
            if (artikel.getProdName().equals(name)) return true;
        }
        return false;
    }

    @Test
    public void aFullDownloadReplacesTheLocalTablesWithTheRegisters() throws Exception {
        startRegister();
        download();

        // Local data holds no Flammkuchen before a download, so finding it shows the tables came
        // from the register; the customer, table count and active level come from the same file.
        assertTrue(holdsArticle("Flammkuchen"));
        Cl_SQLiteKommandos db = Steps.database();
        assertEquals(1, db.getTBL_KUNDEN("").size());
        assertEquals("12", db.getTBL_CONFIG().get("TischMenge"));
        assertEquals(1, read("SELECT E_AKTIV FROM TBL_TISCH_EBENE WHERE E_OID = 2"));
    }

    private static long read(String sql) {
        // Opens FromAccessDB.db with its own helper and closes it in every case, even when the
        // query throws.
        Cl_DbOpenHelper helper = new Cl_DbOpenHelper(RuntimeEnvironment.getApplication(), "FromAccessDB.db");
        try {
            return DatabaseUtils.longForQuery(helper.openDataBase(), sql, null);
        } finally {
            helper.close();
        }
    }

    @Test
    public void aRowThatFailsToInsertCostsOnlyItselfInEveryTable() throws Exception {
        // Every array table in the data file gets a JSON null in front of its rows, a row that
        // cannot be inserted; non-array entries are left alone.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/register-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String table : data.keySet()) {
            if (!data.get(table).isJsonArray()) continue;
            JsonArray rows = new JsonArray();
            rows.add(JsonNull.INSTANCE);
            rows.addAll(data.getAsJsonArray(table));
            data.add(table, rows);
        }
        // Written to a temp file, which the register serves in place of the normal data.
        Path withEmptyRows = Files.createTempFile("register", ".json");
        Files.write(withEmptyRows, data.toString().getBytes(StandardCharsets.UTF_8));
        register = RegisterStandIn.start(RegisterStandIn.PORT, withEmptyRows);
        download();

        for (String table : data.keySet()) {
            if (data.get(table).isJsonArray() && !table.equals("CONFIG")) {
                // Each table except CONFIG must hold exactly its original rows, size minus the
                // added null, so the bad row cost only itself.
                assertEquals(table, data.getAsJsonArray(table).size() - 1, read("SELECT COUNT(*) FROM TBL_" + table));
            }
        }
        // CONFIG is checked by one value instead of by count.
        assertEquals("0", Steps.database().getTBL_CONFIG().get("WGTasteZeilen"));
    }

    @Test
    public void aDownloadWithNothingListeningChangesNothing() throws Exception {
        // Nothing listens, so the download ends in the connection alert and local data stays:
        // Schnitzel remains and no Flammkuchen arrives.
        download();

        Steps.alert("Verbindung mit Kasse ist abgebrochen");
        assertFalse(holdsArticle("Flammkuchen"));
        assertTrue(holdsArticle("Schnitzel"));
    }

    /** Behind the check: a table screen of a live waiter. */
    @Test
    public void openingATableAsksTheRegisterWhichRefusesAndNothingIsSent() throws Exception {
        startRegister();
        // Demo is off in config, and the waiter passed as Koellner is live and carries the
        // register address.
        Steps.database().updateTBL_CONFIG("DemoVersion", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_TischTableTischCommon.class);
        intent.putExtra("Koellner", Steps.kellner("0", Steps.IP));
        ActivityController<Activity_TischTableTischCommon> controller = Robolectric.buildActivity(Activity_TischTableTischCommon.class, intent).setup();
        Activity_TischTableTischCommon grid = controller.get();
        ImageButton status = grid.findViewById(R.id.imageButtonWlan);
        // The status icon starts white.
        assertEquals(R.drawable.icon_menu_android_white, shadowOf(status.getDrawable()).getCreatedFromResId());

        // Tapping the first table tile makes the screen ask the register before opening.
        grid.gridView.getChildAt(0).findViewById(R.id.grid_item).performClick();

        Steps.alert("Verbindung mit Kasse ist abgebrochen");
        // The refusal turns the icon red.
        assertEquals(R.drawable.icon_menu_android_red, shadowOf(status.getDrawable()).getCreatedFromResId());
        // The register is then asked directly, and its GET_TBL_TEMP/1/1 answer still lists two
        // rows, so nothing was sent.
        String temp = Cl_HTTPDaten.getHTTPDaten("http://" + Steps.IP + ":8733" + AppConstants.SERVICENAME + "/GET_TBL_TEMP/1/1", 5000);
        assertEquals(2, new JSONObject(temp).getJSONArray("GET_TBL_TEMPResult").length());
        // The screen is taken down before the @After method stops the register.
        controller.pause().stop().destroy();
    }

    @Test
    public void anOrderRowSentToTheRegisterComesBackWithTheNextDownload() throws Exception {
        startRegister();
        Cl_DB_AllKlassen.TBL_TEMP row = new Cl_DB_AllKlassen().new TBL_TEMP();
        // A TBL_TEMP row for bon 3 of register 1, marked with Funktion update.
        row.setID(9L);
        row.setTpProdID(4L);
        row.setTpProdName("Rinderbraten");
        row.setTpProdPrice(17.5);
        row.setTpProdVol(1L);
        row.setTpBonID(3L);
        row.setTpTerminalID(9L);
        row.setTpKassenID(1L);
        row.setFunktion("update");

        // The post must report success before the download runs.
        assertTrue(Cl_HTTPDaten.postHTTPDaten("http://" + Steps.IP + ":8733" + AppConstants.SERVICENAME + "/UpdateTBL_TEMP", row, null, null, null, 5000));
        download();

        Cl_DB_AllKlassen.Tisch tisch = new Cl_DB_AllKlassen().new Tisch();
        tisch.setBonNr(3L);
        tisch.setKassenID(1L);
        // After the download the row comes back under bon 3 of register 1.
        assertEquals("Rinderbraten", Steps.database().getTBL_TEMP(tisch, "0").get(0).getTpProdName());
    }
}
