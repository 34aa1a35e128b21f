/*
 * Shows the open order rows of one table, lets the user choose how many of each row to pay, and
 * prints either a receipt ("Bondrucken") or a hospitality receipt ("Bewirtungsbeleg") for the
 * chosen part. onCreate merges repeated rows of the same article and seat with BestellPrint 0 into
 * valueListSum, fills the list adapter and selects everything through the header checkbox. A print
 * click runs Druckvorbereitung, which splits valueListSum into a paid list and a rest list and
 * packs both into a Zahlen object that is then sent, or, with a demo version other than "0",
 * handed straight to DoneTaskCallback(true). DoneTaskCallback stores the rest back for the table
 * and shows it again, or closes the screen when nothing is left. When a selected voucher leaves a
 * negative total, the user can first turn it into a rest voucher.
 */
package com.midanor.pos.pospromorder1;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * Implements TaskCallback, whose DoneTaskCallback handles the print result; the three action
 * buttons share onClick.
 */
public class Activity_Bestellung extends AppCompatActivity implements View.OnClickListener, TaskCallback {
    /**
     * Intent extras; must hold "Tisch" and "Artikel", and are passed on unchanged to sendZahlung.
     */
    Bundle korb;
    Adapter_ArtikelBestellungUmbuchenListView mAdapter;
    /**
     * Rows as received; onCreate writes merged quantities and prices into some of these objects in
     * place.
     */
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList;
    /**
     * Rows shown in the list after merging; replaced by the rest list after each successful print.
     */
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueListSum;
    /**
     * Unpaid part built by Druckvorbereitung; stays null until the first print, so Abbrechen and
     * Back test it before returning it.
     */
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueListRest;
    /**
     * Part chosen for payment, built alongside valueListRest.
     */
    ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueListBezahlen;
    Cl_DB_AllKlassen.Tisch tisch;
    Cl_FragmentFunctions cl_fragmentFunctions;
    ToggleButton toggleButton;
    Spinner spinner;
    CheckBox checkBox;
    Button abbrechen;
    ImageButton imageButton;
    /**
     * Payment package from the last Druckvorbereitung; DoneTaskCallback reads its rest table and
     * rest rows.
     */
    Cl_DB_AllKlassen.Zahlen zahlen;
    ListView lv;
    /**
     * IDs in the same order as the spinner labels, so a spinner position maps directly to its
     * payment ID.
     */
    List<Long> zahlungenIDs;
    /**
     * One mark per valueList index: 0 side row, 1 main row, 2 merged into an earlier row.
     */
    int[] flag;
    /**
     * True when a summarized row has tpPlu GSA; only then can a negative total open the rest
     * voucher dialog.
     */
    public boolean flagIsGutschein = false;
    public boolean isBlockClick= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity__bestellung);
        // The code below needs both extras: tisch for the title and the discount, valueList for
        // the merge.
        korb=getIntent().getExtras();
        if (korb != null) {
            tisch=(Cl_DB_AllKlassen.Tisch) korb.getSerializable("Tisch");
            valueList = (ArrayList<Cl_DB_AllKlassen.ArtikelTable>) korb.getSerializable("Artikel");

        }
        ActionBar ab = getSupportActionBar();
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        ab.setCustomView(R.layout.action_bar_artikel);
        imageButton = (ImageButton) findViewById(R.id.imageViewWlanOkFls);
        imageButton.setImageResource(R.drawable.icon_menu_android_white);
        // The menu icon turns red when the demo version is "1" or the waiter object reports no
        // connection.
        if(Activity_ArtikelPager.kellner.getDemoVersion().equals("1")||!Activity_ArtikelPager.kellner.getVerbindet()){
            imageButton.setImageResource(R.drawable.icon_menu_android_red);
        }
        Toolbar parent = (Toolbar) ab.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        Button tischbutton = (Button) findViewById(R.id.tischNrReturnButton);
        tischbutton.setText(tisch.getTitel());
        Button kellnerbutton = (Button) findViewById(R.id.UserButton);
        kellnerbutton.setText(Activity_ArtikelPager.kellner.getKellnerName());

        toggleButton = (ToggleButton) findViewById(R.id.imhaus);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        spinner = (Spinner) findViewById(R.id.bezahlung);
        //Zahlungen einlessen
        Cl_SQLiteKommandos cl_sqLiteKommandos = new Cl_SQLiteKommandos(this, Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());
        // Payment methods are read with argument 1L; each label gets the prefix "Zahlung:", which
        // Druckvorbereitung strips again.
        ArrayList<Cl_DB_AllKlassen.TBL_ZAHLUNG> tbl_zahlungListArray = cl_sqLiteKommandos.getTBL_ZAHLUNG(1L);
        List<String> zahlungen = new ArrayList<String>();
        zahlungenIDs = new ArrayList<Long>();
        for (int i = 0; i < tbl_zahlungListArray.size(); i++) {
            zahlungen.add("Zahlung:" + tbl_zahlungListArray.get(i).getZMNAME());
            zahlungenIDs.add(Long.valueOf(tbl_zahlungListArray.get(i).getZMID()));
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, zahlungen);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        abbrechen = (Button) findViewById(R.id.abbrechenbestellung);
        abbrechen.setOnClickListener(this);
        Button bondrucken = (Button) findViewById(R.id.btn_bondrucken);
        bondrucken.setOnClickListener(this);
        Button bewirtungsbeleg = (Button) findViewById(R.id.btn_bewirtungsbeleg);
        bewirtungsbeleg.setOnClickListener(this);

        //valueList earbeiten
        // flag = 0 Zutat oder Beilage
        // flag = 1 Hauptposition
        // flag = 2 ArtikelID gleich, in vorherige Position zusammengefasst
        flag = new int[valueList.size()];
        valueListSum = new ArrayList<>();
        for (int i = 0; i < valueList.size(); i++) {
            flag[i] = 1;
            if (valueList.get(i).getIsZutate() || valueList.get(i).getIsBeilage()) {
                flag[i] = 0;
            }
        }
        flagIsGutschein = false;

        // Merge pass over the marked rows; each main row ends up in valueListSum either merged or
        // together with its own side rows.
        for (int i = 0; i < valueList.size(); i++) {
            try {
                if (flag[i] == 1) {
                    // Only a main row without its own side rows can absorb later rows; otherwise
                    // the else branch copies it with its side rows unchanged.
                    if (i + 1 > valueList.size() - 1 || flag[i + 1] != 0) {
                        // Scans every later row for the same article; rows that have their own
                        // side rows and free-text rows are passed over without ending the scan.
                        for (int j = i + 1; j < valueList.size(); j++) {
                            // Positionen mit eigenen Zutaten oder Beilagen werden nicht zusammengefasst
                            if (j + 1 <= valueList.size() - 1 && flag[j + 1] == 0) {
                                continue;
                            }
                            // ueberpruefe ob naechste Element kommt von den HALT-Taste
                            if (valueList.get(j).getTpPlu().equals("FREE")) {
                                // freie Position: nichts zusammenfassen
                            } else if (valueList.get(j).getTpPlu().equals("FRTEXT")) {
                                continue;
                            } else if (flag[j] == 1 && valueList.get(i).getArtikelID() != null && valueList.get(j).getArtikelID() != null) {
                                // Wenn artikelID nur gleich ist und nicht mit Half-Half verbunden ist
                                if (valueList.get(i).getArtikelID() > 0 && valueList.get(i).getArtikelID() - valueList.get(j).getArtikelID() == 0) {
                                    if (valueList.get(i).getIsHH_Enabled() != null && valueList.get(i).getIsHH_Enabled()) {
                                        continue;
                                    }
                                    if (valueList.get(j).getIsHH_Enabled() != null && valueList.get(j).getIsHH_Enabled()) {
                                        continue;
                                    }
                                    // Seats are compared with Objects.equals, so two null seats
                                    // match; both rows need BestellPrint 0.
                                    if (Objects.equals(valueList.get(i).getSitz(), valueList.get(j).getSitz()) && valueList.get(i).getBestellPrint() == 0
                                            && valueList.get(j).getBestellPrint() == 0) {

                                        // Example: Cola (ID 5, Anz 1), Bier (ID 7, Anz 2), Cola
                                        // (ID 5, Anz 2), all with the same seat, gives Cola Anz 3
                                        // priced 3 × unit price, Bier unchanged, and the third row
                                        // marked 2.
                                        int anz1 = Integer.parseInt(valueList.get(i).getAnz());
                                        int anz2 = Integer.parseInt(valueList.get(j).getAnz());
                                        // Mark 2 hides row j: the outer loop only handles mark 1,
                                        // so it never reaches valueListSum, and the check flag[j]
                                        // == 1 keeps it from being merged twice.
                                        flag[j] = 2;// zaehlen wie viel mit gleicher ArtikelID
                                        valueList.get(i).setAnz(String.valueOf(anz1 + anz2));
                                        double prise1 = 0;
                                        // Price becomes total quantity times unit price, using
                                        // PreisEinPlusZutaten when it is not empty; for GSA rows
                                        // prise1 stays 0 and the voucher block below sets the
                                        // price. The value is made positive and formatted with
                                        // four decimals in the default locale.
                                        if (!valueList.get(i).getTpPlu().equals("GSA")) {
                                            if (valueList.get(i).getPreisEinPlusZutaten().length() > 0) {
                                                prise1 = ((anz1 + anz2) * Double.parseDouble(valueList.get(i).getPreisEinPlusZutaten().replace(",", ".")));
                                            } else {
                                                prise1 = ((anz1 + anz2) * Double.parseDouble(valueList.get(i).getPreisEin().replace(",", ".")));
                                            }
                                        }
                                        if (prise1 < 0) {
                                            prise1 = -prise1;
                                        }
                                        valueList.get(i).setPreis(new DecimalFormat("0.0000").format(prise1));

                                    }
                                }

                            }

                        }
                        // Gutschein -> setze Preis <0 und Anz=1
                        if (valueList.get(i).getTpPlu().equals("GSA")) {
                            // mache negativen Betrag für Gutschein
                            if (!valueList.get(i).getPreis().substring(0, 1).equals("-")) {
                                // A price without a leading minus becomes "-" plus PreisEin, and
                                // Anz is forced to 1, so even merged vouchers show as a single
                                // row.
                                valueList.get(i).setPreis("-" + valueList.get(i).getPreisEin());
                            }
                            valueList.get(i).setAnz("1");
                        }
                        valueListSum.add(valueList.get(i));
                        if (valueList.get(i).getTpPlu().equals("GSA")) {
                            flagIsGutschein = true;
                        }
                    } else {
                        // A main row with its own side rows is taken with all directly following
                        // mark-0 rows, without merging.
                        valueListSum.add(valueList.get(i));
                        for (int j = i + 1; j < valueList.size() && flag[j] == 0; j++) {
                            valueListSum.add(valueList.get(j));
                        }
                    }
                }
            } catch (Exception e) {
                // An exception in one row is printed and the loop continues with the next row.
                e.printStackTrace();

            }


        }

        lv = (ListView) findViewById(R.id.artikelListViewBestellung);
        mAdapter = new Adapter_ArtikelBestellungUmbuchenListView(this, getSystemService
                (Context.LAYOUT_INFLATER_SERVICE), Activity_ArtikelPager.kellner, tisch);
        lv.setAdapter(mAdapter);
        // Every row starts unselected with AnzBestellung "0"; the header checkbox selects them
        // below.
        for (int i = 0; i < valueListSum.size(); i++) {
            valueListSum.get(i).setIschecked(false);
            valueListSum.get(i).setAnzBestellung("0");
            mAdapter.addItem(valueListSum.get(i));
        }
        checkBox = (CheckBox) findViewById(R.id.checkBoxbestellungtitel);
        // Checking copies each row's Anz into AnzBestellung (pay everything), unchecking sets "0";
        // afterwards the total is recalculated from valueListSum with the table's customer
        // discount.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckBox cb = (CheckBox) buttonView;
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    Cl_DB_AllKlassen.ArtikelTable item = (Cl_DB_AllKlassen.ArtikelTable) mAdapter.getItem(i);
                    if (!cb.isChecked()) {
                        item.setIschecked(false);
                        item.setAnzBestellung("0");
                    } else {
                        item.setIschecked(true);
                        item.setAnzBestellung(item.getAnz());
                    }
                    mAdapter.changeItem(i, item);
                }
                mAdapter.notifyDataSetChanged();
                // cl_fragmentFunctions is created lazily here; Druckvorbereitung and
                // druckFunktionAusfueren use it without creating it.
                if (cl_fragmentFunctions == null) {
                    cl_fragmentFunctions = new Cl_FragmentFunctions(Activity_Bestellung.this, Activity_ArtikelPager.kellner);
                }
                cl_fragmentFunctions.setSummeBestellungUmbuchen(Activity_Bestellung.this, valueListSum, tisch.getKundenrabatt());
            }
        });
        // Fires the listener when the box changes from unchecked, so the screen opens with all
        // rows selected and the total shown.
        checkBox.setChecked(true);
    } //Ende OnCreate

    /**
     * The dialog cannot be cancelled. "ja" converts the voucher first and prints only when the
     * conversion returns 0 or more, otherwise it releases the click lock; "nein" prints at once
     * with the voucher unchanged.
     */
    private void callAlertDialogGutschein(final int id, double summe) {
        //create alert dialog object
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_Bestellung.this,
                android.R.style.Theme_DeviceDefault_Dialog_Alert);
        alertDialog.setCancelable(false);
        //Setting Dialog Title
        alertDialog.setTitle("Wollen Sie einen Restgutschein erstellen?");

        //Setting Dialog Message
        alertDialog.setMessage(null);

        //Setting Positive "Yes" Button
        alertDialog.setPositiveButton("ja",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Integer res = gutscheinGSAtoGSR(summe);
                        if (res >= 0) {
                            druckFunktionAusfueren(id);
                        } else {
                            isBlockClick = false;
                        }
                        dialog.dismiss();
                    }
                });

        //Setting Negative "NO" Button
        alertDialog.setNegativeButton("nein",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        druckFunktionAusfueren(id);
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Turns the first selected GSA row into a GSR row worth only the used amount and reports it to
     * the voucher service; summe is the negative screen total. Example: voucher PreisEin 50, other
     * rows 30, so summe -20; the row price becomes -(50 - 20) = -30.00, the total becomes 0, and
     * the rest price sent is "20,00". Returns -1 when no selected GSA row exists, the price cannot
     * be parsed or the task throws; otherwise the task's result.
     */
    private int gutscheinGSAtoGSR(double summe) {
        Integer res = -1;
        for (int i = 0; i < mAdapter.getAllItems().size(); i++) {
            if (mAdapter.getAllItems().get(i).getTpPlu().equals("GSA")
                    && !mAdapter.getAllItems().get(i).getAnzBestellung().equals("0")) {
                double price;
                try {
                    // The price is read from valueListSum at the adapter's index, which relies on
                    // both lists having the same order.
                    price = Double.parseDouble(valueListSum.get(i).getPreisEin().replace(",", "."));
                } catch (Exception e) {
                    return -1;
                }
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
                // Locale.US gives a dot separator; the values sent to the service swap it for a
                // comma.
                DecimalFormat form = new DecimalFormat("0.00",otherSymbols);
                String pricestr = form.format(-(price+summe));
                mAdapter.getAllItems().get(i).setPreis(pricestr);
                valueListSum.get(i).setPreis(pricestr);
                mAdapter.getAllItems().get(i).setPreisEin(pricestr);
                valueListSum.get(i).setPreisEin(pricestr);
                mAdapter.getAllItems().get(i).setPreisEinPlusZutaten(pricestr);
                valueListSum.get(i).setPreisEinPlusZutaten(pricestr);
                valueListSum.get(i).setTpPlu("GSR");
                mAdapter.getAllItems().get(i).setTpPlu("GSR");
                // The label keeps the full original voucher value, for example "Gutschein 50.00".
                mAdapter.getAllItems().get(i).setArtikel("Gutschein "+form.format(price));
                valueListSum.get(i).setArtikel("Gutschein "+form.format(price));
                mAdapter.notifyDataSetChanged();
                if (cl_fragmentFunctions == null) {
                    cl_fragmentFunctions = new Cl_FragmentFunctions(Activity_Bestellung.this, Activity_ArtikelPager.kellner);
                }
                cl_fragmentFunctions.setSummeBestellungUmbuchen(Activity_Bestellung.this, valueListSum, tisch.getKundenrabatt());
                //send GutscheinService
                Cl_DB_AllKlassen cl_AllKlassen = new Cl_DB_AllKlassen();
                Cl_DB_AllKlassen.GetFunctionService getFunctionService=cl_AllKlassen.new GetFunctionService();
                getFunctionService.setToget(2);
                getFunctionService.setQuelle(2);
                getFunctionService.setGsNumber(valueListSum.get(i).getEAN());
                getFunctionService.setGsPrice(form.format(price).replace(".",","));
                getFunctionService.setGsRestPrice(form.format(-summe).replace(".",","));

                try {
                    // get() waits on the calling thread until the task finishes and yields its
                    // Integer result.
                    res = new Cl_GetAccessDBDaten2Tabellen(Activity_Bestellung.this,imageButton,Activity_ArtikelPager.kellner,
                            getRequestedOrientation(),getFunctionService).execute().get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only the first matching row is converted.
                break;
            }
        }
        return res;
    }

    /**
     * Builds the payment package and starts the chosen print. With a demo version other than "0"
     * nothing is sent and DoneTaskCallback(true) is called directly, as if the send had succeeded;
     * otherwise sendZahlung receives this activity, the package and the original extras.
     */
    private void druckFunktionAusfueren(int id) {
        switch (id) {
            case R.id.btn_bewirtungsbeleg:
                Druckvorbereitung();
                if (!Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                    Cl_Util clUtil = new Cl_Util();
                    clUtil.setDialog(this, false);
                    DoneTaskCallback(true);
                } else {
                    // Here the print kind is set only in the sending branch, while Bondrucken sets
                    // it before branching.
                    zahlen.setPrintFunktion("Bewirtungsbeleg");
                    cl_fragmentFunctions.sendZahlung(this, zahlen, korb);
                }
                break;
            case R.id.btn_bondrucken:

                Druckvorbereitung();
                zahlen.setPrintFunktion("Bondrucken");
                if (!Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                    Cl_Util clUtil = new Cl_Util();
                    clUtil.setDialog(this, false);
                    DoneTaskCallback(true);
                } else {
                    cl_fragmentFunctions.sendZahlung(this, zahlen, korb);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The total is read back from the action bar text; if it is missing or not a number, summ
        // stays 0 and no voucher dialog opens.
        double summ = 0;
        try {
            ActionBar ab = getSupportActionBar();
            TextView itogo = ab.getCustomView().findViewById(R.id.suldoViewText);
            summ = Double.parseDouble(itogo.getText().toString().replace(",", "."));
        } catch (Exception e) {

        }
        switch (v.getId()) {
            case R.id.abbrechenbestellung:
                if (valueListRest != null && valueListRest.size() > 0) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("ValueListRest", valueListRest);
                    // The caller gets unpaid rows only after something has been printed, since
                    // valueListRest is built by Druckvorbereitung.
                    setResult(RESULT_OK, returnIntent);
                }
                isBlockClick=false;
                finish();
                break;
            case R.id.btn_bewirtungsbeleg:
                // isBlockClick stops a second print while one is running. It is released in
                // DoneTaskCallback when rows remain or sending failed, when the voucher conversion
                // fails, and on Abbrechen.
                if (isBlockClick) {
                    return;
                }
                isBlockClick = true;
                // A voucher with a negative total offers the rest voucher first; break leaves the
                // print to the dialog's buttons.
                if(flagIsGutschein && summ<0) {
                    callAlertDialogGutschein(R.id.btn_bewirtungsbeleg, summ);
                    break;
                }
                druckFunktionAusfueren(R.id.btn_bewirtungsbeleg);
                break;
            case R.id.btn_bondrucken:
                if (isBlockClick) {
                    return;
                }
                isBlockClick = true;
                // The threshold here is -0.01, so a total of, say, -0.005 prints without the
                // dialog, unlike the Bewirtungsbeleg button.
                if(flagIsGutschein && summ<-0.01) {
                    callAlertDialogGutschein(R.id.btn_bondrucken, summ);
                    break;
                }
                druckFunktionAusfueren(R.id.btn_bondrucken);
                break;
        }
    }

    /**
     * Splits valueListSum by each row's AnzBestellung into valueListBezahlen and valueListRest,
     * then fills a new zahlen with TBL_TEMP rows and table records for both parts plus the
     * in-house flag and payment method.
     */
    public void Druckvorbereitung() {
        valueListRest = new ArrayList<>();
        valueListBezahlen = new ArrayList<>();
        boolean mitkunde = false;
        Cl_DB_AllKlassen.ArtikelTable artikelTablerabattRest = null;
        Cl_DB_AllKlassen.ArtikelTable artikelTablerabattBezahlen = null;
        int counter = valueListSum.size();
        // wenn kundenrabatt dann trenne ihn von der liste ab weil, der wird sonst ueberschriben
        if (tisch.getoKID() > 0 && valueListSum.size() > 0 && valueListSum.get(valueListSum.size() - 1).getArtikel().toLowerCase()
                .startsWith("K-Rabatt".toLowerCase())) {
            mitkunde = true;
            counter--;
            artikelTablerabattRest = valueListSum.get(valueListSum.size() - 1);
            artikelTablerabattBezahlen = new Cl_DB_AllKlassen().new ArtikelTable(artikelTablerabattRest);
        }

        // Only main rows (not Beilage, Zutat or Text) are handled here; their side rows are pulled
        // in by the inner loops, which stop at the next main row.
        for (int i = 0; i < counter; i++) {
            Cl_DB_AllKlassen.ArtikelTable myartikel = valueListSum.get(i);
            if (!myartikel.getIsBeilage() && !myartikel.getIsZutate() && !myartikel.getIsText()) {
                Cl_DB_AllKlassen.ArtikelTable myartikelrest = new Cl_DB_AllKlassen().new ArtikelTable(myartikel);
                // Whole quantity selected: the row and its side rows go to the paid list as they
                // are.
                if (myartikel.getAnz().equals(valueListSum.get(i).getAnzBestellung())) {
                    valueListBezahlen.add(myartikel);
                    for (int j = i + 1; j < counter; j++) {
                        Cl_DB_AllKlassen.ArtikelTable myartikelweiter = valueListSum.get(j);
                        if (myartikelweiter.getIsBeilage() || myartikelweiter.getIsZutate() || myartikelweiter.getIsText()) {
                            valueListBezahlen.add(myartikelweiter);
                        } else {
                            break;
                        }
                    }
                } else {
                    if (!myartikel.getAnzBestellung().equals("0")) {
                        // Menge (Anzahl)
                        int anzahlzahlen = Integer.parseInt(valueListSum.get(i).getAnzBestellung());
                        // Menge in Rechnung
                        int anzahl0 = Integer.parseInt(valueListSum.get(i).getAnz());
                        double preis = Double.parseDouble(valueListSum.get(i).getPreis().replace(",", "."));
                        // Example: Anz 3, Preis 12,00, AnzBestellung 1 gives 12 / 3 × 1 = 4,00
                        // paid and 8,00 rest; the copy gets Anz 2 and the original row is changed
                        // to Anz 1.
                        double preiszahlen = (preis / anzahl0) * anzahlzahlen;
                        double preisrest = preis - preiszahlen;
                        myartikelrest.setAnz(String.valueOf(anzahl0 - anzahlzahlen));
                        myartikelrest.setPreis(new DecimalFormat("0.00").format(preisrest));
                        myartikel.setAnz(String.valueOf(anzahlzahlen));
                        myartikel.setPreis(new DecimalFormat("0.00").format(preiszahlen));
                        valueListRest.add(myartikelrest);
                        valueListBezahlen.add(myartikel);
                        for (int j = i + 1; j < counter; j++) {
                            Cl_DB_AllKlassen.ArtikelTable myartikelweiter = valueListSum.get(j);
                            if (myartikelweiter.getIsBeilage() || myartikelweiter.getIsZutate() || myartikelweiter.getIsText()) {
                                // Side rows of a split row go into both lists as the same objects.
                                valueListRest.add(myartikelweiter);
                                valueListBezahlen.add(myartikelweiter);
                            } else {
                                break;
                            }
                        }
                    } else {
                        // Nothing selected: the copy with its side rows goes to the rest only.
                        valueListRest.add(myartikelrest);
                        for (int j = i + 1; j < counter; j++) {
                            Cl_DB_AllKlassen.ArtikelTable myartikelweiter = valueListSum.get(j);
                            if (myartikelweiter.getIsBeilage() || myartikelweiter.getIsZutate() || myartikelweiter.getIsText()) {
                                valueListRest.add(myartikelweiter);
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (mitkunde) {
            if (valueListRest.size() > 0) {
                // The discount row is recalculated per list as -(list sum × Kundenrabatt) / 100,
                // for example sum 40 and 10 gives -4.00 with the default locale's separator; the
                // rest keeps the original row object, the paid list gets the copy.
                double summerest = cl_fragmentFunctions.setSumme(this, valueListRest, 0);
                artikelTablerabattRest.setPreis(new DecimalFormat("0.00").format(-(summerest * tisch.getKundenrabatt()) / 100));
                valueListRest.add(artikelTablerabattRest);
            }
            if (valueListBezahlen.size() > 0) {
                double summebezahlen = cl_fragmentFunctions.setSumme(this, valueListBezahlen, 0);
                artikelTablerabattBezahlen.setPreis(new DecimalFormat("0.00").format(-(summebezahlen * tisch.getKundenrabatt()) / 100));
                valueListBezahlen.add(artikelTablerabattBezahlen);
            }
        }

        zahlen = new Cl_DB_AllKlassen().new Zahlen();
        // Both lists become TBL_TEMP rows for the same table.
        ArrayList<Cl_DB_AllKlassen.TBL_TEMP> tbl_tempsRest = cl_fragmentFunctions.createArrayTemps(valueListRest, Activity_ArtikelPager.kellner, tisch);
        zahlen.setRestTBL_TEMP(tbl_tempsRest);
        ArrayList<Cl_DB_AllKlassen.TBL_TEMP> tbl_tempsBezahlen = cl_fragmentFunctions.createArrayTemps(valueListBezahlen, Activity_ArtikelPager.kellner, tisch);
        zahlen.setZahlenTBL_TEMP(tbl_tempsBezahlen);
        Cl_DB_AllKlassen.TBL_TISCHE neutisch = cl_fragmentFunctions.getTBL_Tisch(tisch);
        // The paid part gets its own table record with VALUE_BONNR and table number 99999, while
        // the rest record keeps the table's own data.
        neutisch.setBonNr(AppConstants.VALUE_BONNR);
        neutisch.setTischNr(99999L);
        zahlen.setZahlenTBL_TISCH(neutisch);
        // Tisch mit Restwert
        zahlen.setRestTBL_TISCH(cl_fragmentFunctions.getTBL_Tisch(tisch));
        zahlen.setImHaus(toggleButton.isChecked());
        zahlen.setKundenMenge(1);
        // The text after the first colon is the payment name, so "Zahlung:Bar" gives "Bar"; the
        // spinner needs a selection, so at least one payment method must have been loaded.
        String txt = spinner.getSelectedItem().toString();
        txt = txt.substring(txt.indexOf(":") + 1);
        zahlen.setZahlung(txt);
        int in = spinner.getSelectedItemPosition();
        zahlen.setZahlungID(zahlungenIDs.get(in));
        // The mode is taken from the paid table record.
        zahlen.setTischMode(zahlen.getZahlenTBL_TISCH().getsettMode());

    }

    @Override
    public void DoneTaskCallback(boolean flag) {
        if (flag) {
            Cl_SQLiteKommandos cl_sqLiteKommandos = new Cl_SQLiteKommandos(this, Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());
            //Rest loeschen
            cl_sqLiteKommandos.deleteForTischTBL_TEMP(zahlen
                    .getRestTBL_TISCH());
            // From here on the rest list is the working list.
            valueListSum = valueListRest;
            if (valueListSum.size() > 0) {
                // A new adapter drops the paid rows from the screen.
                mAdapter = new Adapter_ArtikelBestellungUmbuchenListView(this, getSystemService(Context.LAYOUT_INFLATER_SERVICE), Activity_ArtikelPager.kellner, tisch);
                lv.setAdapter(mAdapter);
                // Unchecking first makes the following setChecked(true) a real change, so the
                // listener selects every rest row and recomputes the total.
                checkBox.setChecked(false);
                for (int i = 0; i < valueListSum.size(); i++) {
                    valueListSum.get(i).setIschecked(false);
                    valueListSum.get(i).setAnzBestellung("0");
                    mAdapter.addItem(valueListSum.get(i));
                }
                checkBox.setChecked(true);
                // The rest rows are written back with Funktion "update", and the table record is
                // stored again.
                for (int i = 0; i < zahlen.getRestTBL_TEMP().size(); i++) {
                    zahlen.getRestTBL_TEMP().get(i).setFunktion("update");
                    cl_sqLiteKommandos.insertTBL_TEMP(zahlen.getRestTBL_TEMP().get(i), 0);
                }
                cl_sqLiteKommandos.updateTBL_TISCHE(zahlen.getRestTBL_TISCH());
                cl_fragmentFunctions.setSummeBestellungUmbuchen(this, valueListSum, tisch.getKundenrabatt());

                isBlockClick = false;
            } else {
                // Nothing left: the table is marked inactive and the empty list is returned before
                // the screen closes.
                zahlen.getRestTBL_TISCH().setAktive(0L);
                cl_sqLiteKommandos.updateTBL_TISCHE(zahlen.getRestTBL_TISCH());
                Intent returnIntent = new Intent();
                returnIntent.putExtra("ValueListRest", valueListSum);
                setResult(RESULT_OK, returnIntent);
                finish();
            }

        } else {
            isBlockClick = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the rest list the same way as Abbrechen, then finishes; the key event is
        // still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (valueListRest != null && valueListRest.size() > 0) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("ValueListRest", valueListRest);
                setResult(RESULT_OK, returnIntent);
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
