/*
 * Turns a Tisch's stored TBL_TEMP rows into a flat ArtikelTable list, edits that list, and writes
 * rows, tables, customers and payments back. In the list each main row is followed by an optional
 * BL: side row and then its extra rows. Every method that walks the list relies on that order and
 * on matching TerminalID plus ArtikelID or PahrentArtikelID. A write first fills the static
 * tbl_temp, tbl_tische, tbl_kunden or zahlen field; a blocking SendAccessDBDaten then posts the
 * field named by its action and, on success, stores it in SQLite. With demo version "1" the SQLite
 * write happens directly instead.
 */
package com.midanor.pos.pospromorder1;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.ArtikelTable;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.GetFunctionService;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.Kellner;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_ARTIKEL;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_BEILAGE;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_HAPPYHOUR;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_KATEGORIEN;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_KUNDEN;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_TEMP;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_TISCHE;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.TBL_ZUTATEN;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.Tisch;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.Zahlen;
import com.midanor.pos.pospromorder1.Cl_DB_AllKlassen.ZutatenTable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class Cl_FragmentFunctions {

    /**
     * Static, so the inner task, the alert dialog and every instance share it; each constructor
     * call replaces it, and the class-name checks further down decide from it which screen's icon,
     * callbacks and alerts are used.
     */
    public static Activity activity;
    /**
     * Rebuilt at the top of each method from Activity_ArtikelPager.kellner's demo flag and
     * personal ID; SendAccessDBDaten rebuilds it in doInBackground and uses that instance in
     * onPostExecute for the local store.
     */
    Cl_SQLiteKommandos kommandos;
    /**
     * Static records that SendAccessDBDaten posts by action: tbl_tische for Tische and for any
     * unrecognised action, tbl_temp for Temp, tbl_kunden for Kunden. Each must be set before the
     * task runs and stay unchanged until its onPostExecute has stored it locally.
     */
    public static TBL_TISCHE tbl_tische;
    public static TBL_TEMP tbl_temp;
    public static TBL_KUNDEN tbl_kunden;
    ArrayList<TBL_ARTIKEL> artikels;
    ArrayList<TBL_ZUTATEN> zutaten;
    ArrayList<TBL_BEILAGE> beilagen;
    ArrayList<TBL_HAPPYHOUR> happyhours;
    /**
     * Requested orientation saved by resetOrientation and restored in onPostExecute; it stays 0
     * until resetOrientation first runs, and it is also handed to Cl_GetAccessDBDaten2Tabellen on
     * reconnect.
     */
    int orientation;
    String SaldoZWS="";
    /**
     * Payment record posted by the Zahlen and SaldoZWS actions; sendZahlung and sendSaldoZWS set
     * it just before starting the task.
     */
    public static Zahlen zahlen;


    /**
     * Only the Activity is kept, in the static field; later calls read the Kellner from
     * Activity_ArtikelPager.kellner rather than from the one passed here.
     */
    public Cl_FragmentFunctions(Activity par_activity, Kellner par_kellner)
    {
        activity=par_activity;
    }

    /**
     * Builds the on-screen list for the table from its TBL_TEMP rows: each stored row gives one
     * main entry, then an optional side entry, then one entry per extra code. Text rows (PLU
     * FRTEXT) and FREE rows are taken as stored; other rows look up TBL_ARTIKEL to refresh tax and
     * group. Gang and Sitz are filled only when the Tisch shows them, otherwise they are empty
     * strings. Any exception stops the loop and the rows built so far are returned.
     */
    public ArrayList<ArtikelTable> getTischArtikelList(Tisch tisch, Hashtable<Long, TBL_KATEGORIEN> par_kategorien)
    {
        ArrayList<ArtikelTable>artikelList=new ArrayList<>();

        try {
            kommandos=new Cl_SQLiteKommandos(activity,Activity_ArtikelPager.kellner.getDemoVersion(),Activity_ArtikelPager.kellner.getPersonalID().toString());
            ArrayList<TBL_TEMP> temp=kommandos.getTBL_TEMP(tisch,"0");
            // Prices are formatted with two decimals in the device locale, so they may carry a
            // comma; every later parse in this class replaces ',' with '.' first.
            DecimalFormat df=new DecimalFormat("0.00");
            for (int i=0;i<temp.size();i++) {
                ArtikelTable artikel= new Cl_DB_AllKlassen().new ArtikelTable();
                artikel.setTpPlu(temp.get(i).getTpPLU());
                artikel.setBestellPrint(temp.get(i).getTpBestellPrint());
                // FRTEXT marks a free text row; it gets ArtikelID 0, group 0 and empty quantity
                // and price strings, so the sum and rebuild methods treat it as text only.
                if (artikel.getTpPlu().equals("FRTEXT"))
                    artikel.setIsText(true);
                else
                    artikel.setIsText(false);
                artikel.setTempID(temp.get(i).getID());
                artikel.setPahrentTempID(0L);
                artikel.setTerminalID(temp.get(i).getTpTerminalID());
                artikel.setArtikel(temp.get(i).getTpProdName());
                artikel.setCatID(temp.get(i).getTpCatID());
                artikel.setProdTax(temp.get(i).getTpProdTax());
                artikel.setProdTax2(temp.get(i).getTpProdTax2());
                if(artikel.getIsText())
                {
                    artikel.setArtikelID(0L);
                    if (tisch.getGangView()==1)
                        artikel.setGang(temp.get(i).getTpGang());
                    else
                        artikel.setGang("");
                    if (tisch.getSitzView()==1)
                        artikel.setSitz(temp.get(i).getTpSitzplatz());
                    else
                        artikel.setSitz("");
                    artikel.setAnz("");
                    artikel.setPreisEin("");
                    artikel.setPreis("");
                    artikel.setPreisEinPlusZutaten("");
                    artikel.setArtikelGroup(0L);
                }else if (artikel.getTpPlu().equals("FREE")) {
                    artikel.tbl_artikel=null;
                    artikel.setArtikelID(0l);
                    if (tisch.getGangView()==1)
                        artikel.setGang(temp.get(i).getTpGang());
                    else
                        artikel.setGang("");
                    if (tisch.getSitzView()==1)
                        artikel.setSitz(temp.get(i).getTpSitzplatz());
                    else
                        artikel.setSitz("");
                    artikel.setAnz(Long.toString(temp.get(i).getTpProdVol()));
                    // PreisEin comes from the stored alt price, PreisEinPlusZutaten from the
                    // stored price with extras, and Preis is that price times the volume; e.g.
                    // price 2.5 and volume 3 give PreisEinPlusZutaten 2,50 and Preis 7,50, with
                    // the separator set by the locale.
                    artikel.setPreisEin(df.format(temp.get(i).getTpProdAltPrice()));
                    artikel.setPreisEinPlusZutaten(df.format(temp.get(i).getTpProdPrice()));
                    artikel.setPreis(df.format(temp.get(i).getTpProdPrice() * temp.get(i).getTpProdVol()));
                    artikel.setProdTax(temp.get(i).getTpProdTax());
                    artikel.setProdTax2(temp.get(i).getTpProdTax2());
                }
                else {
                    // Looked up by product ID only; when the article exists its category mode
                    // becomes the group and its current taxes override the row's, otherwise the
                    // stored mode and taxes are kept.
                    ArrayList<TBL_ARTIKEL> tbl_artikels = kommandos.getTBL_ARTIKEL("", String.valueOf(temp.get(i).getTpProdID()), "");
                    if(tbl_artikels.size()>0) {
                        artikel.tbl_artikel = tbl_artikels.get(0);
                        // a category that is gone keeps the row's own group, as an article that is gone does
                        TBL_KATEGORIEN kategorie = par_kategorien.get(artikel.tbl_artikel.getCatID());
                        Integer mode = kategorie != null ? kategorie.getMode() : Integer.valueOf((int) temp.get(i).getTpMode());
                        artikel.setArtikelGroup(mode.longValue());
                        artikel.setProdTax(tbl_artikels.get(0).getProdTax());
                        artikel.setProdTax2(tbl_artikels.get(0).getProdTax2());
                    }
                    else {
                        artikel.tbl_artikel=null;
                        artikel.setArtikelGroup(temp.get(i).getTpMode());
                        artikel.setProdTax(temp.get(i).getTpProdTax());
                        artikel.setProdTax2(temp.get(i).getTpProdTax2());
                    }
                    // The stored product ID is kept even when the article no longer exists, so the
                    // child rows built below can still point to it.
                    artikel.setArtikelID(temp.get(i).getTpProdID());
                    if (tisch.getGangView()==1)
                        artikel.setGang(temp.get(i).getTpGang());
                    else
                        artikel.setGang("");
                    if (tisch.getSitzView()==1)
                        artikel.setSitz(temp.get(i).getTpSitzplatz());
                    else
                        artikel.setSitz("");
                    artikel.setAnz(Long.toString(temp.get(i).getTpProdVol()));
                    artikel.setPreisEin(df.format(temp.get(i).getTpProdAltPrice()));
                    artikel.setPreisEinPlusZutaten(df.format(temp.get(i).getTpProdPrice()));
                    artikel.setPreis(df.format(temp.get(i).getTpProdPrice() * temp.get(i).getTpProdVol()));
                }
                artikel.setIsBeilage(false);
                artikel.setIsZutate(false);
                artikelList.add(artikel);
                // Captured before the main row's own parent ID is set to 0, so side and extra rows
                // link to the main row's ArtikelID and TerminalID, the pair the other list methods
                // match on.
                Long pahrentArtikelID=artikel.getArtikelID();
                artikel.setPahrentArtikelID(0L);
                Long pahrentTerminalID=artikel.getTerminalID();
                artikel.setArtikelHHRabat(temp.get(i).getTpHHRabatt());
                if(temp.get(i).getTpEAN()!=null)
                    artikel.setEAN(temp.get(i).getTpEAN());
                else
                    artikel.setEAN("");

                // The side row carries the BL: prefix, which updateTemp, insertTemp and
                // createArrayTemps strip again; it shares the main row's TempID and has ArtikelID
                // and CatID 0.
                if(temp.get(i).getTpBeilage().length()>0)
                {
                    ArtikelTable artikel1= new Cl_DB_AllKlassen().new ArtikelTable();
                    artikel1.setArtikel("BL:"+temp.get(i).getTpBeilage());
                    artikel1.setCatID(0L);
                    artikel1.setArtikelID(0L);
                    artikel1.setTempID(temp.get(i).getID());
                    artikel1.setTerminalID(pahrentTerminalID);
                    artikel1.setPahrentArtikelID(pahrentArtikelID);
                    artikel1.setPahrentTempID(temp.get(i).getID());
                    if (tisch.getGangView()==1)
                        artikel1.setGang(artikel.getGang());
                    else
                        artikel1.setGang("");
                    if (tisch.getSitzView()==1)
                        artikel1.setSitz(artikel.getSitz());
                    else
                        artikel1.setSitz("");
                    artikel1.setIsBeilage(true);
                    artikel1.setIsZutate(false);
                    artikel1.setIsText(false);
                    artikelList.add(artikel1);
                }
                if(temp.get(i).getTpZutaten().length()>0)
                {
                    // Extra codes are a comma list such as a12,b7,c3 with spaces removed: a gives
                    // the ohne prefix, b the extra prefix, c none, and all three letters are
                    // stripped to get the TBL_ZUTATEN ID, so a12 becomes ohne plus the name stored
                    // under ID 12.
                    String strZutatenID=temp.get(i).getTpZutaten();
                    strZutatenID=strZutatenID.replace(" ","");
                    String[] zutatenList=strZutatenID.split(",");
                    String[] zutatenTextList=null;
                    if(temp.get(i).getTpZutatenText().length()>0) {
                        String strZutatenText = temp.get(i).getTpZutatenText();
                        strZutatenText = strZutatenText.replace(" ", "");
                        // Extra prices are a #-separated list aligned by position with the codes,
                        // e.g. 0,50#1,00 gives 0,50 to the first code and 1,00 to the second; the
                        // index j keeps that alignment even when an extra is skipped below.
                        zutatenTextList = strZutatenText.split("#");
                    }
                    for (int j=0;j<zutatenList.length;j++) {
                        String def="";
                        if(zutatenList[j].contains("a")) {
                            def="ohne ";
                        }
                        else
                        if(zutatenList[j].contains("b"))
                            def="extra ";

                        String strZutatenIDEdit=zutatenList[j].replace("a","");
                        strZutatenIDEdit=strZutatenIDEdit.replace("b","").replace("c","");
                         // Overwrites the shared zutaten field for every code; only the first
                         // match of the lookup is used.
                         zutaten=kommandos.getTBL_ZUTATEN(strZutatenIDEdit,"");
                        // an extra that is gone from TBL_ZUTATEN is left out; the row and the rest stay
                        if (zutaten.size() == 0)
                            continue;
                        ArtikelTable artikel1= new Cl_DB_AllKlassen().new ArtikelTable();
                        artikel1.setArtikelID(zutaten.get(0).getZOrID());
                        artikel1.setTempID(temp.get(i).getID());
                        artikel1.setTerminalID(temp.get(i).getTpTerminalID());
                        artikel1.setArtikel(def+zutaten.get(0).getZutaten());
                        artikel1.setCatID(0L);
                        //доп. цены для зутат из TpZutatenText
                        if (zutatenTextList!=null) {
                            // A missing or empty price at this position leaves the three price
                            // setters uncalled for that extra.
                            if (zutatenTextList.length>j) {
                                if(zutatenTextList[j].length()>0)
                                {
                                    artikel1.setPreisEin(zutatenTextList[j]);
                                    artikel1.setPreisEinPlusZutaten(zutatenTextList[j]);
                                    artikel1.setPreis(zutatenTextList[j]);
                                }
                            }
                        }

                        if (tisch.getGangView()==1)
                            artikel1.setGang(artikel.getGang());
                        else
                            artikel1.setGang("");
                        if (tisch.getSitzView()==1)
                            artikel1.setSitz(artikel.getSitz());
                        else
                            artikel1.setSitz("");
                        // Extras link back through the main row's TempID, ArtikelID and
                        // TerminalID; getArtikelZutatenList and updateTemp depend on these values
                        // to find them again.
                        artikel1.setPahrentTempID(artikel.getTempID());
                        artikel1.setPahrentArtikelID(pahrentArtikelID);
                        artikel1.setPahrentTerminalID(pahrentTerminalID);
                        artikel1.setIsBeilage(false);
                        artikel1.setIsZutate(true);
                        artikel1.setIsText(false);
                        artikelList.add(artikel1);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // No exception leaves this method; a failure part way through returns a shorter list.
            ex.printStackTrace();
        }
        return artikelList;
    }

    /**
     * Collects the extras under each main row whose TerminalID and ArtikelID match the given row,
     * walking forward past side rows and stopping at the first row that is neither side nor extra.
     * Each extra takes its quantity from the main row, and ExtraOhne is set from whether its name
     * contains ohne or extra. When several rows match, their extras are all appended in list
     * order; no match gives an empty list.
     */
    public ArrayList<ZutatenTable> getArtikelZutatenList(ArrayList<ArtikelTable> valueList, ArtikelTable artikelTable)
    {
        ArrayList<ZutatenTable> zutatenlList= new ArrayList<>();
        try {
            for (int i =0;i<valueList.size();i++)
            {
                ArtikelTable artikel=valueList.get(i);
                if(artikel.getTerminalID().compareTo(artikelTable.getTerminalID())==0 && artikel.getArtikelID().compareTo(artikelTable.getArtikelID())==0)
                {
                    for (int j=i+1;j<valueList.size();j++)
                    {
                        if(valueList.get(j).getIsBeilage())
                            continue;

                        if(valueList.get(j).getIsZutate())
                        {
                            ZutatenTable zutatenTable=new Cl_DB_AllKlassen().new ZutatenTable();
                            zutatenTable.setZOrID(valueList.get(j).getArtikelID());
                            zutatenTable.setPreis(valueList.get(j).getPreisEin());
                            zutatenTable.setZutate(valueList.get(j).getArtikel());
                            zutatenTable.setAnz(artikel.getAnz());
                            if(valueList.get(j).getArtikel().contains("ohne"))
                                zutatenTable.setExtraOhne("ohne");
                            else
                            if (valueList.get(j).getArtikel().contains("extra"))
                                zutatenTable.setExtraOhne("extra");
                            else
                                zutatenTable.setExtraOhne("");

                            zutatenlList.add(zutatenTable);
                        }
                        // Any other row starts the next order line, so the scan for this match
                        // ends here.
                        if(!valueList.get(j).getIsZutate() && !valueList.get(j).getIsBeilage())
                            break;
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return zutatenlList;
    }

    /**
     * Replaces the extras of the matching main row with the given list and reprices it. The inner
     * loop first removes the old extra rows and notes where the side row ends, then one new extra
     * row per ZutatenTable is inserted there, so the order main, side, extras holds. The given
     * artikelTable, with new Preis, PreisEinPlusZutaten and Funktion update, then takes the main
     * row's slot. The list passed in is edited in place and returned.
     */
    public ArrayList<ArtikelTable> setArtikelZutatenList(ArrayList<ArtikelTable> valueListInput, ArtikelTable artikelTable, ArrayList<ZutatenTable> zutatenList )
    {
        ArrayList<ArtikelTable> valueList=valueListInput;
        try {
            kommandos=new Cl_SQLiteKommandos(activity,Activity_ArtikelPager.kellner.getDemoVersion(),Activity_ArtikelPager.kellner.getPersonalID().toString());
            for (int i =0;i<valueList.size();i++)
            {
                ArtikelTable artikel=valueList.get(i);
                // Child and text rows never match, so only main rows are candidates; the extras
                // inserted below are passed over as i moves on.
                if (valueList.get(i).getIsZutate())
                    continue;

                if (valueList.get(i).getIsBeilage())
                    continue;

                if (valueList.get(i).getIsText())
                    continue;

                if(artikel.getTerminalID().compareTo(artikelTable.getTerminalID())==0 && artikel.getArtikelID().compareTo(artikelTable.getArtikelID())==0)
                {
                    int j=i;
                    // Defaults to just after the main row; a side row moves it past itself so the
                    // new extras land behind the side row.
                    int posbeilage=i+1;
                    while(j<valueList.size())
                    {
                        j++;
                        if (j==valueList.size())
                            break;

                        if(valueList.get(j).getIsBeilage())
                        {
                            posbeilage=j+1;
                            continue;
                        }

                        if(valueList.get(j).getIsZutate())
                        {
                            // Removing shifts the next row into index j, so j is stepped back to
                            // check that slot again.
                            valueList.remove(j);
                            j--;
                            continue;
                        }

                        if(!valueList.get(j).getIsZutate() && !valueList.get(j).getIsBeilage())
                            break;
                    }
                    //hole artikelprice
                    String artikelpriceeins=valueList.get(i).getPreisEin();
                    String artikelanz=valueList.get(i).getAnz();
                    // Quantity and unit price must parse as numbers after the comma swap; an empty
                    // or non-numeric value throws, the outer catch takes it, and the list comes
                    // back with the old extras already removed.
                    double artikelanzd=Double.parseDouble(artikelanz.replace(",","."));
                    double artikelpriceeinsd=Double.parseDouble(artikelpriceeins.replace(",","."));
                    // Example: Anz 2, PreisEin 4,00, extras priced 0,50 and empty: the total
                    // starts at 8.00, the priced extra adds 2 x 0.50 for 9.00, and
                    // PreisEinPlusZutaten becomes 4.50; the unpriced extra is inserted but adds
                    // nothing.
                    double artikelpricegesamt=artikelanzd*artikelpriceeinsd;
                    double artikelpreiceeinspluszutate=artikelpriceeinsd;
                    j=posbeilage;
                    for (ZutatenTable zutate :
                            zutatenList) {
                        ArtikelTable myzutateArtikel=new Cl_DB_AllKlassen().new ArtikelTable();
                        myzutateArtikel.setArtikel(zutate.getZutate());
                        myzutateArtikel.setCatID(0L);
                        myzutateArtikel.setPreisEin(zutate.getPreis());
                        myzutateArtikel.setPreisEinPlusZutaten(zutate.getPreis());
                        myzutateArtikel.setPreis(zutate.getPreis());
                        myzutateArtikel.setTpPlu("");
                        myzutateArtikel.setIsText(false);
                        myzutateArtikel.setIsZutate(true);
                        myzutateArtikel.setTempID(0L);
                        myzutateArtikel.setArtikelID(zutate.getZOrID());
                        myzutateArtikel.setTerminalID(artikelTable.getTerminalID());
                        myzutateArtikel.setSitz(artikelTable.getSitz());
                        myzutateArtikel.setGang(artikelTable.getGang());
                        // New extras get TempID 0 but carry the main row's TempID, TerminalID and
                        // ArtikelID as parent values, so later walks still attach them to it.
                        myzutateArtikel.setPahrentTempID(artikelTable.getTempID());
                        myzutateArtikel.setIsHH_Enabled(false);
                        // The happy-hour flag defaults to false and copies the main row's flag
                        // only when that is not null.
                        if (artikelTable.getIsHH_Enabled()!=null)
                            myzutateArtikel.setIsHH_Enabled(artikelTable.getIsHH_Enabled());
                        myzutateArtikel.setArtikelGroup(artikelTable.getArtikelGroup());
                        myzutateArtikel.setPahrentArtikelID(artikelTable.getArtikelID());
                        myzutateArtikel.setIsBeilage(false);
                        myzutateArtikel.setAnz("");
                        myzutateArtikel.tbl_artikel=null;
                        valueList.add(j,myzutateArtikel);
                        if(zutate.getPreis().length()>0) {
                            double zutateprice = Double.parseDouble(zutate.getPreis().replace(",", "."));
                            artikelpricegesamt = artikelpricegesamt + artikelanzd * zutateprice;
                            artikelpreiceeinspluszutate=artikelpreiceeinspluszutate + zutateprice;
                        }
                        j++;
                    }
                        DecimalFormat form = new DecimalFormat("0.00");
                        artikelTable.setPreis(form.format(artikelpricegesamt));
                        artikelTable.setPreisEinPlusZutaten(form.format(artikelpreiceeinspluszutate));
                        artikelTable.setFunktion("update");
                        // The row object at i is swapped for artikelTable, so callers find their
                        // own instance in the list afterwards.
                        valueList.set(i, artikelTable);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return valueList;
    }

    /**
     * Sets, replaces or removes the side row of the matching main row. The scan after the main row
     * passes over extras and replaces the first side row found, or removes it when
     * beilageZuArtikel has an empty name; it stops at the next main or text row. With no side row
     * found and a non-empty name, the side row goes in right after the main row. The main row is
     * then replaced by artikelTable marked update, with its Beilage cleared for an empty name.
     */
    public ArrayList<ArtikelTable> setArtikelBeilage(ArrayList<ArtikelTable> valueListInput, ArtikelTable artikelTable, ArtikelTable beilageZuArtikel)
    {
        boolean zuinsert;
        ArrayList<ArtikelTable> valueList=valueListInput;
        try {
            kommandos=new Cl_SQLiteKommandos(activity,Activity_ArtikelPager.kellner.getDemoVersion(),Activity_ArtikelPager.kellner.getPersonalID().toString());
            for (int i =0;i<valueList.size();i++)
            {
                ArtikelTable artikel=valueList.get(i);
                if (valueList.get(i).getIsZutate())
                    continue;

                if (valueList.get(i).getIsBeilage())
                    continue;

                if (valueList.get(i).getIsText())
                    continue;

                if(artikel.getTerminalID().compareTo(artikelTable.getTerminalID())==0 && artikel.getArtikelID().compareTo(artikelTable.getArtikelID())==0)
                {
                    int j=i;
                    zuinsert=true;
                    while(j<valueList.size())
                    {
                        j++;
                        if (j==valueList.size())
                            break;

                        // The first side row after the main row is the one handled; extras before
                        // it are passed over.
                        if(valueList.get(j).getIsBeilage())
                        {
                            if(beilageZuArtikel.getArtikel().length()>0)
                                valueList.set(j,beilageZuArtikel);
                            else
                                valueList.remove(j);
                            // Either way the side row was handled in place, so no insert follows.
                            zuinsert=false;
                            break;
                        }
                        if(valueList.get(j).getIsZutate())
                            continue;

                        if(!valueList.get(j).getIsZutate() && !valueList.get(j).getIsBeilage())
                            break;
                    }
                    if (zuinsert)
                    {
                        // Inserting at i+1 puts the side row before any extras, the order the
                        // other list methods expect.
                        if(beilageZuArtikel.getArtikel().length()>0)
                            valueList.add(i+1,beilageZuArtikel);
                    }
                    artikelTable.setFunktion("update");
                    if(beilageZuArtikel.getArtikel().length()==0)
                        artikelTable.setBeilage("");
                    valueList.set(i,artikelTable);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return valueList;
    }

    /**
     * Prepares the table record and sends it. A stored record is reused; otherwise a new one is
     * built from the Tisch. With rabatt set, a Tisch without a customer (oKID 0) takes the stored
     * customer and discount, and otherwise the Tisch's customer overwrites the stored one; without
     * rabatt both sides are cleared. tofinisch reaches onPostExecute, which then finishes an
     * Activity_ArtikelPager with the Tisch as result whatever the send returned.
     */
    public void updateTBL_Tisch(Tisch par_Tisch,long aktiv, boolean rabatt, boolean tofinisch) throws ExecutionException, InterruptedException {
        kommandos=new Cl_SQLiteKommandos(activity,Activity_ArtikelPager.kellner.getDemoVersion(),Activity_ArtikelPager.kellner.getPersonalID().toString());
        // Lookup by table number and Kassen ID; the record is then taken from the map by the
        // Tisch's TNr.
        Hashtable<Long, TBL_TISCHE> tbl_tischeArray=kommandos.getNrTBL_TISCHE(par_Tisch.getTNr().toString(),null,par_Tisch.getKassenID().toString());
        if(tbl_tischeArray.size()>0) {
            tbl_tische=tbl_tischeArray.get(par_Tisch.getTNr());
            if(rabatt)
            {
                if(par_Tisch.getoKID()==0 && tbl_tische.getKundenNr()>0)
                {
                    par_Tisch.setKundenrabatt(tbl_tische.getKundenRabatt());
                    par_Tisch.setoKID(tbl_tische.getKundenNr());
                }
                else
                {
                    tbl_tische.setKundenNr(par_Tisch.getoKID());
                    tbl_tische.setKundenRabatt(par_Tisch.getKundenrabatt());
                }
            }
            else
            {
                tbl_tische.setKundenNr(0L);
                tbl_tische.setKundenRabatt(0D);
                par_Tisch.setKundenrabatt(0D);
                par_Tisch.setoKID(0L);
            }
        }
        else
        {
            tbl_tische= new Cl_DB_AllKlassen().new TBL_TISCHE();
            tbl_tische.setTischNr(Integer.parseInt(par_Tisch.getTNr().toString()));
            tbl_tische.setBonNr(par_Tisch.getTNr());
            tbl_tische.setKassenID(par_Tisch.getKassenID());
            tbl_tische.setPersonalID(par_Tisch.getPersonalID());
            SimpleDateFormat postFormater = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String aktuelldate=postFormater.format(Calendar.getInstance().getTime());
            tbl_tische.setDatum(aktuelldate);
            tbl_tische.setEbeneID(par_Tisch.getEbeneID());
            tbl_tische.setTischAlias(par_Tisch.getTNr());
            tbl_tische.setKundenNr(par_Tisch.getoKID());
            tbl_tische.setKundenRabatt(par_Tisch.getKundenrabatt());
        }

        // Every save resets the reservation fields and error text, sets settMode 1 and applies the
        // given active state, whether the record was found or new.
        tbl_tische.setReservVon("0001-01-01 00:00:00");
        tbl_tische.setReservBis("0001-01-01 00:00:00");
        tbl_tische.setReservKID("");
        tbl_tische.setReservName("");
        tbl_tische.setsettMode(1L);
        tbl_tische.setAktive(aktiv);
        tbl_tische.setError("");
        tbl_tische.setFunktion("update");
        // Starts at 0 so that when the Kellner is already connected, or the screen is not
        // Activity_ArtikelPager, the send below runs without a reload.
        Integer res=0;

        // Only demo "0" talks to the service; the reload and send below run in that case alone.
        if(Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
            long millis1 = System.currentTimeMillis();
            if (activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                if (!Activity_ArtikelPager.kellner.getVerbindet()) {
                    if (Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                       try {
                            GetFunctionService service = new Cl_DB_AllKlassen().new GetFunctionService();
                            service.setToget(0);
                            service.setQuelle(2);
                            // get() blocks the calling thread until the reload task returns; a
                            // negative result skips the send below.
                            res = new Cl_GetAccessDBDaten2Tabellen((Activity_ArtikelPager) Cl_FragmentFunctions.activity,Activity_ArtikelPager.imageButton, Activity_ArtikelPager.kellner, orientation, service).execute().get();
                        } catch (ExecutionException e) {
                            // On failure the alert is shown but res stays 0, so the send below is
                            // still tried.
                            activateAlertDialogKeineVerbindung((Activity_ArtikelPager) activity);
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            activateAlertDialogKeineVerbindung((Activity_ArtikelPager) activity);
                            e.printStackTrace();
                        }
                    }
                }
            }

            if (res >= 0) {
                Activity_ArtikelPager.kellner.setVerbindet(true);
                // The task reads the static tbl_tische prepared above; get() returns once
                // doInBackground is done, and onPostExecute, which stores the record locally, runs
                // on the main thread afterwards.
                new SendAccessDBDaten(activity,tofinisch,par_Tisch).execute(Enum_actions.Tische.name()).get();
                long millis2 = System.currentTimeMillis();
                long delta = millis2 - millis1;
                Log.d("delta=", String.valueOf(delta));
            }
        }
        else if(Activity_ArtikelPager.kellner.getDemoVersion().equals("1")) {
            // Demo "1" skips the network and updates SQLite directly; any other demo value does
            // neither.
            kommandos.updateTBL_TISCHE(tbl_tische);
        }
    }

    /**
     * Builds the table record for the Tisch without sending or saving it, and leaves it in the
     * static tbl_tische. The else covers only the line that creates a new record; the setters
     * after it run for found records too, so a stored record also gets the Tisch's number, Kassen,
     * Personal, Ebene, alias and the current time. The record comes back active and marked update.
     */
    public TBL_TISCHE getTBL_Tisch(Tisch par_Tisch)
    {
        kommandos=new Cl_SQLiteKommandos(activity,Activity_ArtikelPager.kellner.getDemoVersion(),Activity_ArtikelPager.kellner.getPersonalID().toString());
        Hashtable<Long, TBL_TISCHE> tbl_tischeArray=kommandos.getNrTBL_TISCHE(par_Tisch.getTNr().toString(),null,par_Tisch.getKassenID().toString());
        if(tbl_tischeArray.size()>0) {
            tbl_tische=tbl_tischeArray.get(par_Tisch.getTNr());
            tbl_tische.setKundenNr(par_Tisch.getoKID());
            tbl_tische.setKundenRabatt(par_Tisch.getKundenrabatt());
        }
        else
            tbl_tische= new Cl_DB_AllKlassen().new TBL_TISCHE();

            tbl_tische.setTischNr(Integer.parseInt(par_Tisch.getTNr().toString()));
            tbl_tische.setBonNr(par_Tisch.getTNr());
            tbl_tische.setKassenID(par_Tisch.getKassenID());
            tbl_tische.setPersonalID(par_Tisch.getPersonalID());
            SimpleDateFormat postFormater = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            String aktuelldate=postFormater.format(Calendar.getInstance().getTime());
            tbl_tische.setDatum(aktuelldate);
            tbl_tische.setEbeneID(par_Tisch.getEbeneID());
            tbl_tische.setTischAlias(par_Tisch.getTNr());
            tbl_tische.setKundenNr(par_Tisch.getoKID());
            tbl_tische.setKundenRabatt(par_Tisch.getKundenrabatt());


        tbl_tische.setReservVon("0001-01-01 00:00:00");
        tbl_tische.setReservBis("0001-01-01 00:00:00");
        tbl_tische.setReservKID("");
        tbl_tische.setReservName("");
        tbl_tische.setsettMode(1L);
        tbl_tische.setAktive(1L);
        tbl_tische.setError("");
        tbl_tische.setFunktion("update");
        return tbl_tische;
    }

    /**
     * Writes one edited order line back to its TBL_TEMP row. It finds the first row with the given
     * TerminalID whose ArtikelID matches or which is text, gathers the following child rows into
     * the side text, the extra code list and the extra price list, and copies Sitz and Gang to
     * those children. The stored row is then loaded by TerminalID, updated, marked update or
     * delete and sent (demo "0") or saved (demo "1"). Only the first match is handled; no match
     * does nothing.
     */
    public void updateTemp(ArtikelTable par_ArtikelTAB, ArrayList<ArtikelTable> valueList) {
        String zutaten="";
        String zutatenText="";
        String beilage="";
        ArtikelTable artikel;
        try {
            for (int i =0;i<valueList.size();i++) {
                artikel = valueList.get(i);
                if (artikel.getTerminalID().compareTo(par_ArtikelTAB.getTerminalID()) == 0 && (artikel.getIsText() || artikel.getArtikelID().compareTo(par_ArtikelTAB.getArtikelID()) == 0)) {
                    for (int j = i + 1; j < valueList.size(); j++) {
                        // A text row has no children, so the walk ends at once.
                        if(artikel.getIsText()==true)
                            break;
                        artikel = valueList.get(j);
                        // Children are recognised by parent ArtikelID and TerminalID, not by
                        // position; the first row that fails this ends the walk.
                        if (!(artikel.getPahrentArtikelID().compareTo(par_ArtikelTAB.getArtikelID()) == 0 && artikel.getTerminalID().compareTo(par_ArtikelTAB.getTerminalID()) == 0))
                            break;
                        if (artikel.getIsBeilage())
                        {
                            // Side texts are joined without a separator if more than one side row
                            // follows.
                            beilage=beilage+artikel.getArtikel().replace("BL:","").trim();
                            artikel.setSitz(par_ArtikelTAB.getSitz());
                            artikel.setGang(par_ArtikelTAB.getGang());
                            continue;
                        }

                        if (artikel.getIsZutate())
                        {
                            if(zutaten.length()>0)
                                zutaten=zutaten+",";
                            // Codes are rebuilt in the format getTischArtikelList reads: a name
                            // starting with ohne gives a, with extra gives b, anything else c, so
                            // an ohne extra with ID 12 becomes a12.
                            if(artikel.getArtikel().startsWith("ohne"))
                                zutaten=zutaten+"a"+artikel.getArtikelID().toString();
                            else
                            if(artikel.getArtikel().startsWith("extra"))
                                zutaten=zutaten+"b"+artikel.getArtikelID().toString();
                            else
                                zutaten=zutaten+"c"+artikel.getArtikelID().toString();

                            if(zutatenText.length()>0)
                                zutatenText=zutatenText+"#";
                            // Prices go back with a comma, e.g. 0.50 becomes 0,50, joined by #,
                            // mirroring the split in getTischArtikelList.
                            zutatenText=zutatenText+artikel.getPreis().replace(".",",");

                            artikel.setSitz(par_ArtikelTAB.getSitz());
                            artikel.setGang(par_ArtikelTAB.getGang());

                        }
                    }

                    kommandos=new Cl_SQLiteKommandos(activity,Activity_ArtikelPager.kellner.getDemoVersion(),Activity_ArtikelPager.kellner.getPersonalID().toString());
                    // The stored row is fetched by the main row's TerminalID and the first result
                    // used; an empty result throws into the outer catch and nothing is written.
                    tbl_temp=kommandos.getTBL_TEMP(null,par_ArtikelTAB.getTerminalID().toString()).get(0);
                    if(par_ArtikelTAB.getIsText()!=true) {

                        if(tbl_temp.getTpBeilage()==null)
                            tbl_temp.setTpBeilage("");
                        tbl_temp.setTpProdID(par_ArtikelTAB.getArtikelID());
                        // A null happy-hour flag throws on unboxing here and ends in the outer
                        // catch.
                        if (par_ArtikelTAB.getIsHH_Enabled())
                            tbl_temp.setTpHHRabatt(par_ArtikelTAB.getArtikelHHRabat());
                        else
                            tbl_temp.setTpHHRabatt(0l);
                        tbl_temp.setTpGang(par_ArtikelTAB.getGang());
                        tbl_temp.setTpSitzplatz(par_ArtikelTAB.getSitz());
                        tbl_temp.setTpProdName(par_ArtikelTAB.getArtikel());
                        tbl_temp.setTpCatID(par_ArtikelTAB.getCatID());
                        // Anz must be a whole number and both price strings numeric after the
                        // comma swap, or the outer catch ends the write.
                        tbl_temp.setTpProdVol(Long.parseLong(par_ArtikelTAB.getAnz()));
                        tbl_temp.setTpProdPrice(Double.parseDouble(par_ArtikelTAB.getPreisEinPlusZutaten().replace(",", ".")));
                        tbl_temp.setTpProdAltPrice(Double.parseDouble(par_ArtikelTAB.getPreisEin().replace(",", ".")));
                        tbl_temp.setTpZutaten(zutaten);
                        tbl_temp.setTpProdTax(par_ArtikelTAB.getProdTax());
                        tbl_temp.setTpProdTax2(par_ArtikelTAB.getProdTax2());
                        tbl_temp.setTpZutatenText(zutatenText);
                        tbl_temp.setTpBeilage(beilage);
                        tbl_temp.setTpPLU(par_ArtikelTAB.getTpPlu());
                    }
                    else
                    {
                        // Text rows only change name, Gang, Sitz and PLU; quantities and prices
                        // stay as stored.
                        tbl_temp.setTpProdName(par_ArtikelTAB.getArtikel());
                        tbl_temp.setTpGang((par_ArtikelTAB.getGang()));
                        tbl_temp.setTpSitzplatz((par_ArtikelTAB.getSitz()));
                        tbl_temp.setTpPLU(par_ArtikelTAB.getTpPlu());
                    }

                    tbl_temp.setError("");
                    // delete is passed through from the edited row; any other Funktion value is
                    // sent as update.
                    if(par_ArtikelTAB.getFunktion().equals("delete"))
                        tbl_temp.setFunktion("delete");
                    else
                        tbl_temp.setFunktion("update");

                    if(Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                        Integer res=0;
                        long millis1=System.currentTimeMillis();
                        if (activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                            if (!Activity_ArtikelPager.kellner.getVerbindet()) {
                                if (Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                                    try {
                                        GetFunctionService service = new Cl_DB_AllKlassen().new GetFunctionService();
                                        service.setToget(0);
                                        service.setQuelle(2);
                                        res = new Cl_GetAccessDBDaten2Tabellen((Activity_ArtikelPager) Cl_FragmentFunctions.activity, Activity_ArtikelPager.imageButton, Activity_ArtikelPager.kellner, orientation,service).execute().get();
                                    } catch (ExecutionException e) {
                                        activateAlertDialogKeineVerbindung((Activity_ArtikelPager) activity);
                                        e.printStackTrace();
                                    } catch (InterruptedException e) {
                                        activateAlertDialogKeineVerbindung((Activity_ArtikelPager) activity);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        if (res >= 0) {
                            Activity_ArtikelPager.kellner.setVerbindet(true);
                            // The task posts the static tbl_temp filled above and, on success,
                            // onPostExecute updates the SQLite copy.
                            new SendAccessDBDaten(activity).execute(Enum_actions.Temp.name()).get();
                            long millis2=System.currentTimeMillis();
                            long delta=millis2 - millis1;
                            Log.d("delta=", String.valueOf(delta));
                        }
                    }
                    else if (Activity_ArtikelPager.kellner.getDemoVersion().equals("1"))
                        kommandos.updateTBL_TEMP(tbl_temp);
                    // Returning here limits the write to the first matching row.
                    return;
                }
            }
        }
       catch (Exception ex)
       {
           ex.printStackTrace();
       }
    }

    /**
     * Returns a bare TBL_TEMP with Kellner, Bon number and Kassen set and TerminalID 0; it also
     * becomes the static tbl_temp, so a Temp send started afterwards would post this record. If
     * creating the SQLite helper throws, the previous static value is returned.
     */
    public TBL_TEMP getTempForSaldo(Kellner par_kellner, Tisch par_Tisch)
    {
        try {
            kommandos = new Cl_SQLiteKommandos(activity, par_kellner.getDemoVersion(), par_kellner.getPersonalID().toString());
            tbl_temp = new Cl_DB_AllKlassen().new TBL_TEMP();
            tbl_temp.setTpKellnerID(par_kellner.getPersonalID());
            tbl_temp.setTpBonID(par_Tisch.getTNr());
            tbl_temp.setTpTerminalID(0L);
            tbl_temp.setTpKassenID(par_kellner.getKassenID());
            tbl_temp.setError("");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return tbl_temp;
    }

    /**
     * Creates a TBL_TEMP for a newly ordered item and sends or stores it. Text rows become FRTEXT
     * with zero price, tax and quantity; FREE rows get product ID 0; GSA rows get a negative
     * price; other rows take PLU and category from the given TBL_ARTIKEL. ID and TerminalID are
     * one above the two values getKeysTBL_TEMP returns. The method returns the static tbl_temp,
     * which is the stored record when the local insert after a send ran.
     */
    public TBL_TEMP insertTemp(ArtikelTable artikelTab, TBL_ARTIKEL artikel, ArrayList<ArtikelTable> valueList, Kellner kellner, Tisch tisch, String par_Beilage) {
        try {
            kommandos = new Cl_SQLiteKommandos(activity, kellner.getDemoVersion(), kellner.getPersonalID().toString());
            tbl_temp = new Cl_DB_AllKlassen().new TBL_TEMP();
            tbl_temp.setTpBeilage("");
            if (artikelTab.getIsText()) {
                tbl_temp.setTpProdID(0L);
                tbl_temp.setTpPLU("FRTEXT");
            }
            else
            if (artikelTab.getTpPlu() != null && artikelTab.getTpPlu().equals("FREE")) {
                tbl_temp.setTpProdID(0L);
                tbl_temp.setTpPLU("FREE");
            }
            else {
                tbl_temp.setTpProdID(artikelTab.getArtikelID());
                // From here on TpPlu is compared directly, so a null PLU throws and the catch
                // returns the partly built record.
                if (!artikelTab.getTpPlu().equals("GSA"))
                    tbl_temp.setTpPLU(artikel.getPLU());
                else
                    tbl_temp.setTpPLU("GSA");
            }
            tbl_temp.setTpKellnerID(kellner.getPersonalID());
            tbl_temp.setTpProdName(artikelTab.getArtikel());
            if (artikelTab.getIsText()) {
                tbl_temp.setTpProdPrice(0D);
                tbl_temp.setTpProdTax(0D);
                tbl_temp.setTpProdVol(0L);
                tbl_temp.setTpProdAltPrice(0D);
            }
            else {
                tbl_temp.setTpProdTax(artikelTab.getProdTax());
                tbl_temp.setTpProdTax2(artikelTab.getProdTax2());
                tbl_temp.setTpProdVol(Long.parseLong(artikelTab.getAnz()));
                if(artikelTab.getTpPlu().equals("GSA"))
                {
                    // GSA prices are stored negative whatever sign was typed, with the positive
                    // value as alt price, e.g. 5,00 gives price -5.0 and alt price 5.0.
                    double price=Double.parseDouble(artikelTab.getPreisEin().replace(",", "."));
                    if (price>0)
                        price=-price;
                    tbl_temp.setTpProdPrice(price);
                    tbl_temp.setTpProdAltPrice(-tbl_temp.getTpProdPrice());
                }
                else {
                    tbl_temp.setTpProdPrice(Double.parseDouble(artikelTab.getPreisEin().replace(",", ".")));
                    tbl_temp.setTpProdAltPrice(tbl_temp.getTpProdPrice());
                }
            }
            SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String aktuelldate = postFormater.format(Calendar.getInstance().getTime());
            tbl_temp.setTpDate(aktuelldate);
            tbl_temp.setTpBonID(tisch.getTNr());
            if (artikelTab.getIsText()) {
                tbl_temp.setTpCatID(0L);
                tbl_temp.setTpHHRabatt(0L);
            }
            else
            if (artikelTab.getTpPlu() != null && artikelTab.getTpPlu().equals("FREE")) {
                tbl_temp.setTpCatID(0L);
                tbl_temp.setTpHHRabatt(0L);
            }
            else {
                if (!artikelTab.getTpPlu().equals("GSA"))
                    tbl_temp.setTpCatID(artikel.getCatID());
                else
                    tbl_temp.setTpCatID(artikelTab.getCatID());
                tbl_temp.setTpHHRabatt(artikelTab.getArtikelHHRabat());
            }
            tbl_temp.setTpMode(artikelTab.getArtikelGroup());
            tbl_temp.setTpKeyID(0L);
            tbl_temp.setTpStorno(false);
            // Bestell mode 3 for normal items, 0 for GSA rows.
            if (!artikelTab.getTpPlu().equals("GSA"))
                tbl_temp.setTpBestellMode(3L);
            else
                tbl_temp.setTpBestellMode(0L);

            tbl_temp.setTpBestellPrint(0L);
            tbl_temp.setTpKundenNr(0L);
            tbl_temp.setTpBestellTalonPrint(0L);
            tbl_temp.setTpKundenRabatt(0D);
            tbl_temp.setTpZutaten("");
            tbl_temp.setTpBeilage(par_Beilage.replace("BL:","").trim());
            tbl_temp.setTpSitzplatz(artikelTab.getSitz());
            tbl_temp.setTpZutatenText("");
            tbl_temp.setTpGang(artikelTab.getGang());
            tbl_temp.setTpTerminalID(0L);
            tbl_temp.setTpKassenID(kellner.getKassenID());
            if (!artikelTab.getTpPlu().equals("GSA"))
                tbl_temp.setTpEAN("");
            else
                tbl_temp.setTpEAN(artikelTab.getEAN());
            tbl_temp.setError("");
            // getKeysTBL_TEMP yields two values, first the terminal key and then the ID; the new
            // row takes one above each, e.g. 41 and 17 give TerminalID 42 and ID 18.
            ArrayList<Integer> integers = kommandos.getKeysTBL_TEMP();
            int terminalid = integers.get(0);
            int id = integers.get(1);
            tbl_temp.setID(id + 1);
            tbl_temp.setTpTerminalID(terminalid + 1);
            tbl_temp.setFunktion("update");
            Integer retcode=0;
            // Demo "0" reloads if needed, sends, and inserts locally only after a successful send;
            // demo "1" inserts directly without taking the returned record, so the built record is
            // returned.
            if(kellner.getDemoVersion().equals("0")) {
                long millis1 = System.currentTimeMillis();
                if (activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                    if (!Activity_ArtikelPager.kellner.getVerbindet()) {
                        if (Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                           try {
                                GetFunctionService service = new Cl_DB_AllKlassen().new GetFunctionService();
                                service.setToget(0);
                                service.setQuelle(2);
                                retcode = new Cl_GetAccessDBDaten2Tabellen((Activity_ArtikelPager) Cl_FragmentFunctions.activity,Activity_ArtikelPager.imageButton, Activity_ArtikelPager.kellner, orientation, service).execute().get();
                            } catch (ExecutionException e) {
                                activateAlertDialogKeineVerbindung((Activity_ArtikelPager) activity);
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                activateAlertDialogKeineVerbindung((Activity_ArtikelPager) activity);
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (retcode >= 0) {
                    Activity_ArtikelPager.kellner.setVerbindet(true);
                    // retcode now holds the send result: 0 on success, -1 on a failed post or
                    // error, -3 when the terminal check fails.
                    retcode = new SendAccessDBDaten(activity).execute(Enum_actions.Temp.name()).get();
                    if (retcode > -1) {
                        // Only a result of 0 gets here, and the insert's return replaces the
                        // static record with the stored one.
                        if (Activity_ArtikelPager.kellner.getVerbindet() ||
                                Activity_ArtikelPager.kellner.getDemoVersion().equals("1"))
                            tbl_temp = kommandos.insertTBL_TEMP(tbl_temp, 1);
                    }
                    long millis2 = System.currentTimeMillis();
                    long delta = millis2 - millis1;
                    Log.d("delta=", String.valueOf(delta));
                }
            }
            else if (kellner.getDemoVersion().equals("1"))
                kommandos.insertTBL_TEMP(tbl_temp,1);

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return tbl_temp;
    }

    /**
     * Turns the whole list into unsaved TBL_TEMP records, one per main or text row, in list order.
     * Child rows are folded into their main row: the side row text into TpBeilage and the extras
     * into the code and price lists. GSA and GSR rows get product ID 0, no category, mode or
     * extras, and keep their EAN. TerminalID is copied from each row. A failure stops the loop and
     * returns the records made so far.
     */
    public ArrayList<TBL_TEMP> createArrayTemps(ArrayList<ArtikelTable> valueList, Kellner kellner, Tisch tisch) {
        String zutaten="";
        String zutatenText="";
        ArrayList<TBL_TEMP> tbl_temps=new ArrayList<>();
        try {
            kommandos=new Cl_SQLiteKommandos(activity, kellner.getDemoVersion(),kellner.getPersonalID().toString());
            // The K-Rabatt check at the top fires only on the last index, only when the Tisch has
            // a customer, and compares the name prefix without case, so that row is left out of
            // the result.
            for (int i=0;i<valueList.size();i++) {
                //если это K-Rabatt, то закончить цикл.
                if (i==valueList.size()-1)
                    if (tisch.getoKID()>0)
                        if (valueList.size()>0)
                            if(valueList.get(valueList.size()-1).getArtikel().toLowerCase().startsWith("K-Rabatt".toLowerCase()))
                                break;

                ArtikelTable artikelTab=valueList.get(i);
                if (artikelTab.getIsBeilage())
                    continue;

                if (artikelTab.getIsZutate())
                    continue;

                tbl_temp = new Cl_DB_AllKlassen().new TBL_TEMP();

                if (artikelTab.getIsText()) {
                    tbl_temp.setTpProdID(0L);
                    tbl_temp.setTpPLU("FRTEXT");
                }
                else
                if (artikelTab.getTpPlu() != null && artikelTab.getTpPlu().equals("FREE")) {
                    tbl_temp.setTpProdID(0L);
                    tbl_temp.setTpPLU("FREE");
                }
                else
                {
                    // GSR shares GSA's product ID 0, category and extra handling, but its price is
                    // taken like a normal item's below.
                    if (artikelTab.getTpPlu().equals("GSA") || artikelTab.getTpPlu().equals("GSR"))
                        tbl_temp.setTpProdID(0L);
                    else
                        tbl_temp.setTpProdID(artikelTab.getArtikelID());

                    tbl_temp.setTpPLU(artikelTab.getTpPlu());
                }
                tbl_temp.setTpKellnerID(kellner.getPersonalID());
                tbl_temp.setTpProdName(artikelTab.getArtikel());
                if (artikelTab.getIsText()) {
                    tbl_temp.setTpProdPrice(0D);
                    tbl_temp.setTpProdTax(0D);
                    tbl_temp.setTpProdVol(0L);
                    tbl_temp.setTpProdAltPrice(0D);
                }
                else
                if (!artikelTab.getTpPlu().equals("GSA")) {
                    // The price with extras is preferred and PreisEin used only when that is
                    // empty; the same value is copied to the alt price.
                    if (artikelTab.getPreisEinPlusZutaten().length()>0)
                        tbl_temp.setTpProdPrice(Double.parseDouble(artikelTab.getPreisEinPlusZutaten().replace(",", ".")));
                    else
                        tbl_temp.setTpProdPrice(Double.parseDouble(artikelTab.getPreisEin().replace(",", ".")));
                    tbl_temp.setTpProdTax(artikelTab.getProdTax());
                    tbl_temp.setTpProdTax2(artikelTab.getProdTax2());
                    tbl_temp.setTpProdVol(Long.parseLong(artikelTab.getAnz()));
                    tbl_temp.setTpProdAltPrice(tbl_temp.getTpProdPrice());
                }
                else {
                    // GSA rows use the line total Preis as price, the unit PreisEin as alt price,
                    // quantity 1 and no tax.
                    tbl_temp.setTpProdPrice(Double.parseDouble(artikelTab.getPreis().replace(",", ".")));
                    tbl_temp.setTpProdTax(0D);
                    tbl_temp.setTpProdTax2(0D);
                    tbl_temp.setTpProdVol(1L);
                    tbl_temp.setTpProdAltPrice(Double.parseDouble(artikelTab.getPreisEin().replace(",", ".")));
                }
                SimpleDateFormat postFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String aktuelldate = postFormater.format(Calendar.getInstance().getTime());
                tbl_temp.setTpDate(aktuelldate);
                tbl_temp.setTpBonID(tisch.getTNr());
                if (artikelTab.getIsText()) {
                    tbl_temp.setTpCatID(0L);
                    tbl_temp.setTpHHRabatt(0L);
                }
                else
                if (artikelTab.getTpPlu() != null && artikelTab.getTpPlu().equals("FREE")) {
                    tbl_temp.setTpCatID(0L);
                    tbl_temp.setTpHHRabatt(0L);
                }
                else
                {
                    if (!artikelTab.getTpPlu().equals("GSA") && !artikelTab.getTpPlu().equals("GSR")) {
                        tbl_temp.setTpCatID(artikelTab.getCatID());
                        tbl_temp.setTpHHRabatt(artikelTab.getArtikelHHRabat());
                    }
                    else {
                        tbl_temp.setTpCatID(0L);
                        tbl_temp.setTpHHRabatt(0L);
                    }
                }
                if (!artikelTab.getTpPlu().equals("GSA") && !artikelTab.getTpPlu().equals("GSR")) {
                    zutaten = "";
                    zutatenText = "";
                    tbl_temp.setTpMode(artikelTab.getArtikelGroup());
                    tbl_temp.setTpBestellMode(3L);
                    // Extras are gathered as in updateTemp; a text row or a row with another
                    // parent ends the walk. A later side row overwrites an earlier one here rather
                    // than being joined.
                    for (int j = i + 1; j < valueList.size(); j++) {
                        if(valueList.get(j).getIsText()==true)
                            break;
                        ArtikelTable artikel = valueList.get(j);
                        if (!(artikel.getPahrentArtikelID().compareTo(artikelTab.getArtikelID()) == 0 && artikel.getTerminalID().compareTo(artikelTab.getTerminalID()) == 0))
                            break;
                        if (artikel.getIsBeilage()) {
                            tbl_temp.setTpBeilage(artikel.getArtikel().replace("BL:", "").trim());
                            continue;
                        }
                        if (artikel.getIsZutate()) {
                            if (zutaten.length() > 0)
                                zutaten = zutaten + ",";
                            if (artikel.getArtikel().startsWith("ohne"))
                                zutaten = zutaten + "a" + artikel.getArtikelID().toString();
                            else if (artikel.getArtikel().startsWith("extra"))
                                zutaten = zutaten + "b" + artikel.getArtikelID().toString();
                            else
                                zutaten = zutaten + "c" + artikel.getArtikelID().toString();

                            if (zutatenText.length() > 0)
                                zutatenText = zutatenText + "#";

                            zutatenText = zutatenText + artikel.getPreis().replace(".",",");
                        }
                    }
                    tbl_temp.setTpZutaten(zutaten);
                    tbl_temp.setTpZutatenText(zutatenText);
                    tbl_temp.setTpEAN("");
                } else {
                    tbl_temp.setTpMode(0L);
                    tbl_temp.setTpBestellMode(0L);
                    tbl_temp.setTpZutaten("");
                    tbl_temp.setTpZutatenText("");
                    tbl_temp.setTpEAN(artikelTab.getEAN());
                }
                tbl_temp.setTpKeyID(0L);
                tbl_temp.setTpStorno(false);
                // BestellPrint is carried over from the list row, whereas insertTemp starts it at
                // 0.
                tbl_temp.setTpBestellPrint(artikelTab.getBestellPrint());
                tbl_temp.setTpKundenNr(0L);
                tbl_temp.setTpBestellTalonPrint(0L);
                tbl_temp.setTpKundenRabatt(0D);
                // A row without a side row has no Beilage yet, so an empty string is set.
                if (tbl_temp.getTpBeilage()==null)
                    tbl_temp.setTpBeilage("");
                tbl_temp.setTpSitzplatz(artikelTab.getSitz());
                tbl_temp.setTpGang(artikelTab.getGang());
                tbl_temp.setTpKassenID(kellner.getKassenID());
                tbl_temp.setError("");
                tbl_temp.setTpTerminalID(artikelTab.getTerminalID());
                tbl_temps.add(tbl_temp);
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return tbl_temps;
    }

    /**
     * Stamps the customer with the current time, normalises the birthday to yyyy-MM-dd and sends
     * or stores the record. The caller's object is kept in the static tbl_kunden and changed in
     * place. Here the Kellner is marked connected only after a successful reload, and failures of
     * the send itself are only logged, without the alert.
     */
    public void updateTBL_KUNDEN(TBL_KUNDEN par_tbl_kunden)
    {
        kommandos=new Cl_SQLiteKommandos(activity,Activity_ArtikelPager.kellner.getDemoVersion(),Activity_ArtikelPager.kellner.getPersonalID().toString());
        SimpleDateFormat postFormater = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String aktuelldate=postFormater.format(Calendar.getInstance().getTime());
        tbl_kunden=par_tbl_kunden;
        tbl_kunden.setKDatum(aktuelldate);
        postFormater = new SimpleDateFormat("yyyy-MM-dd");
        aktuelldate=postFormater.format(Calendar.getInstance().getTime());

        Date dt;
        try {
            // Parsing and reformatting pads a short form to a two-digit month and day; an
            // unparseable value throws and a fixed value is stored instead.
            dt=postFormater.parse(tbl_kunden.getKGeburtstag());
            tbl_kunden.setKGeburtstag(postFormater.format(dt));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            tbl_kunden.setKGeburtstag("0001-01-01 00:00:00");
        }
        tbl_kunden.setError("");
        tbl_kunden.setFunktion("update");
        Integer ret=0;
        if(Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {

            try {
                if (activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                    if (!Activity_ArtikelPager.kellner.getVerbindet()) {
                        if (Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                           try {
                                GetFunctionService service = new Cl_DB_AllKlassen().new GetFunctionService();
                                service.setToget(0);
                                service.setQuelle(2);
                                ret = new Cl_GetAccessDBDaten2Tabellen((Activity_ArtikelPager) activity, Activity_ArtikelPager.imageButton,Activity_ArtikelPager.kellner,orientation, service).execute().get();
                                if (ret >= 0) {
                                    Activity_ArtikelPager.kellner.setVerbindet(true);
                                }
                            } catch (ExecutionException e) {
                                activateAlertDialogKeineVerbindung((Activity_ArtikelPager) activity);
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                activateAlertDialogKeineVerbindung((Activity_ArtikelPager) activity);
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (ret >= 0) {
                    // Sent whenever ret is not negative, which includes the case where no reload
                    // was needed.
                    new SendAccessDBDaten(activity).execute(Enum_actions.Kunden.name()).get();
                }
            }catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if(Activity_ArtikelPager.kellner.getDemoVersion().equals("1")){
                    kommandos.updateTBL_KUNDEN(tbl_kunden);
        }
    }

    /**
     * Returns the day of the week as 1 for Monday through 7 for Sunday by matching the German
     * short name of today, with any period removed first. Example: on a Friday the name starts
     * with Fr, index 4, result 5. A name matching none of the list also gives 1.
     */
    public int Weekday()
    {
        String[] arrDAY=new String[]{"Mo","Di","Mi","Do","Fr","Sa","So"};
        // Locale.GERMANY fixes the names, so the result does not depend on the device language.
        String str=Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.GERMANY);
        str=str.replace(".","");
        Integer index=0;
        for (int i=0;i<arrDAY.length;i++)
        {
            if (str.startsWith(arrDAY[i]))
            {
                index=i;
                break;
            }
        }
        return index+1;
    }

    /**
     * True when TBL_HAPPYHOUR has any row for the category and weekday; a 0 for either returns
     * false without a query. The rows found are kept in the happyhours field.
     */
    private Boolean checkHappyhourPrice(Integer catID, Integer wtag){
        if (catID==0 || wtag==0)
            return false;

        kommandos=new Cl_SQLiteKommandos(activity,Activity_ArtikelPager.kellner.getDemoVersion(),Activity_ArtikelPager.kellner.getPersonalID().toString());
        happyhours=kommandos.getTBL_HAPPYHOUR(catID.toString(),wtag.toString());
        if (happyhours.size()>0){
            return true;
        }
        else
            return false;
    }

    /**
     * Adds the Preis of every main row and writes the sum, two decimals, into the suldoViewText
     * view of the action bar's custom view. par_filter 0 leaves GSA rows out; any other value
     * counts them. Rows with a null Preis are passed over. The activity must be an
     * AppCompatActivity with a custom action bar view. Example: main rows 7,50 and 2,00 plus an
     * extra row give 9.50.
     */
    public double setSumme(Activity param_activity, ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList, int par_filter) {
        double summ = 0;
        for (int i = 0; i < valueList.size(); i++) {

            if (valueList.get(i).getPreis() == null)
                continue;

            boolean toadd=true;
            // With filter 0 TpPlu is compared directly, so every main row then needs a non-null
            // PLU.
            if(par_filter==0)
                toadd=!valueList.get(i).getIsBeilage() && !valueList.get(i).getIsZutate() && !valueList.get(i).getIsText()&& !valueList.get(i).getTpPlu().equals("GSA");
            else
                toadd=!valueList.get(i).getIsBeilage() && !valueList.get(i).getIsZutate() && !valueList.get(i).getIsText();

            if (toadd)
            {
                double prise1 = Double.parseDouble(valueList.get(i).getPreis().replace(",", "."));
                summ = summ + prise1;
            }
        }

        ActionBar ab = ((AppCompatActivity) param_activity).getSupportActionBar();
        TextView itogo = ab.getCustomView().findViewById(R.id.suldoViewText);
        DecimalFormat df = new DecimalFormat("0.00");
        itogo.setText(df.format(summ));
        return summ;
    }

    /**
     * Sums the rows for rebooking with the quantity from AnzBestellung, the price with extras when
     * set, and GSA rows counted negative. Rows whose name contains K-Rabatt are skipped, and a
     * customer discount in percent is taken from the total without GSA rows, rounded to two
     * decimals. Example: 2 x 4,50 and a GSA of 1 x 5,00 give 9.00 - 5.00 = 4.00; a 10 percent
     * discount adds -0.90 for 3.10.
     */
    public double setSummeBestellungUmbuchen(Activity param_activity, ArrayList<Cl_DB_AllKlassen.ArtikelTable> valueList, double par_kundenrabatt) {
        double summ = 0;
        double summohnegutschein=0;

        for (int i = 0; i < valueList.size(); i++) {

            if (valueList.get(i).getPreis() == null)
                continue;

            if (valueList.get(i).getIsBeilage())
                continue;

            if (valueList.get(i).getIsZutate())
                continue;

            if (valueList.get(i).getIsText())
                continue;

            if (valueList.get(i).getArtikel().toLowerCase().contains("K-Rabatt".toLowerCase()))
                continue;

            int anz = 0;
            // The quantity comes from AnzBestellung, but only rows with a non-empty Anz read it;
            // the others count 0.
            if (valueList.get(i).getAnz().length()>0)
                anz=Integer.parseInt(valueList.get(i).getAnzBestellung());

            double prise1;

            // Non-GSA rows count toward the discount base; GSA rows only toward the total.
            if(!valueList.get(i).getTpPlu().equals("GSA")) {
                if (valueList.get(i).getPreisEinPlusZutaten().length()>0)
                    prise1 = anz * Double.parseDouble(valueList.get(i).getPreisEinPlusZutaten().replace(",", "."));
                else
                    prise1 = anz * Double.parseDouble(valueList.get(i).getPreisEin().replace(",", "."));
                summohnegutschein = summohnegutschein +  prise1;
            }
            else
            {
                prise1=Double.parseDouble(valueList.get(i).getPreisEin().replace(",",".")) * anz;
                if (prise1>0)
                    prise1=-prise1;
            }
            summ = summ + prise1;
        }

        if (par_kundenrabatt>0)
        {
            // Rounding goes through the formatted string so the discount matches the two-decimal
            // amount shown; the comma swap lets it parse when the locale writes a comma.
            String rabatt=new DecimalFormat("0.00").format((-summohnegutschein*par_kundenrabatt)/100);
            summ=summ+Double.parseDouble(rabatt.replace(",","."));
        }

        ActionBar ab = ((AppCompatActivity) param_activity).getSupportActionBar();
        TextView itogo = ab.getCustomView().findViewById(R.id.suldoViewText);
        DecimalFormat df = new DecimalFormat("0.00");
        itogo.setText(df.format(summ));
        return summ;
    }

    /**
     * Stores the payment in the static zahlen and, for demo "0", posts it through the Zahlen
     * action and waits for the result. No reload is tried first and nothing is saved locally; the
     * literal equals Enum_actions.Zahlen.name(), so doInBackground routes it to the payment post.
     */
    public void sendZahlung(Activity param_activity, Zahlen param_zahlen, Bundle korb) {
        zahlen=param_zahlen;
        if(Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
            try {
                new SendAccessDBDaten(param_activity).execute("Zahlen").get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the payment through the SaldoZWS action, reloading first when the Kellner is not
     * marked connected. It runs only when the static activity is an Activity_ArtikelPager;
     * elsewhere the call does nothing.
     */
    public void sendSaldoZWS(Zahlen param_zahlen) {
        zahlen=param_zahlen;
        if(Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
            try {
                if (activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                    Integer ret=0;
                    if (!Activity_ArtikelPager.kellner.getVerbindet())
                    {
                        if(Activity_ArtikelPager.kellner.getDemoVersion().equals("0")) {
                            try {
                                GetFunctionService service = new Cl_DB_AllKlassen().new GetFunctionService();
                                service.setToget(0);
                                service.setQuelle(2);
                                ret = new Cl_GetAccessDBDaten2Tabellen((Activity_ArtikelPager) activity, Activity_ArtikelPager.imageButton, Activity_ArtikelPager.kellner, orientation, service).execute().get();
                            } catch (ExecutionException e) {
                                activateAlertDialogKeineVerbindung((Activity_ArtikelPager) activity);
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                activateAlertDialogKeineVerbindung((Activity_ArtikelPager) activity);
                                e.printStackTrace();
                            }
                        }
                    }
                    if (ret >= 0) {
                        Activity_ArtikelPager.kellner.setVerbindet(true);
                        new SendAccessDBDaten(activity).execute("SaldoZWS").get();
                    }
                }
            }
            catch (Exception ex)
            {
                    ex.printStackTrace();
            }
        }
    }

    /**
     * Saves the current requested orientation and locks the screen to its present rotation while a
     * send runs; onPostExecute sets the saved value back.
     */
    public void resetOrientation()
    {
        orientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

   /**
    * Background send to the HTTP service at the Kellner's KassenIP. onPreExecute counts the task
    * and locks orientation; doInBackground checks the terminal via GET_TERMINALE and posts the
    * static record for its action; onPostExecute stores that record in SQLite on success, sets the
    * menu icon white or red, calls DoneTaskCallback where the screen has it, restores orientation
    * and may finish or restart the screen. Results: 0 success, -1 post or connection failure, -3
    * when the terminal check does not return 9.
    */
   class SendAccessDBDaten extends AsyncTask<Object,Void,Integer> {

        private volatile boolean running = true;
        boolean tofinisch=false;
        String myAction="";
        /**
         * Raw GET_TERMINALE value, kept in a field so onPostExecute can test it even when
         * doInBackground returned -3.
         */
        Integer retint=0;
        Tisch tisch;
        LooperThread myThread;
        /**
         * Both constructors start the LooperThread at once; onPostExecute dismisses its dialog and
         * interrupts it when it is still alive.
         */
        SendAccessDBDaten(Activity param_activity){
            tofinisch=false;
            myThread=new LooperThread(param_activity);

            myThread.start();
        }

        /**
         * Used by updateTBL_Tisch: tofinisch and tisch let onPostExecute finish an
         * Activity_ArtikelPager with the Tisch as result.
         */
        SendAccessDBDaten(Activity param_activity, boolean param_tofinisch, Tisch param_tisch){
            tofinisch=param_tofinisch;
            tisch=param_tisch;
            myThread=new LooperThread(param_activity);
            myThread.start();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Raised here and lowered in onPostExecute, so it counts sends in flight.
            Activity_ArtikelPager.threadcounter++;
            try {
               resetOrientation();
            }
            catch (Exception ex)
            {
                // If locking the orientation throws, the screen's menu icon turns red; the task
                // still runs.
                if(activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                    Activity_ArtikelPager.imageButton.setImageResource(R.drawable.icon_menu_android_red);
                }
                else if(activity.getClass().getSimpleName().contains("Activity_ZutatenPager")) {
                    ((Activity_ZutatenPager) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                }

                else if(activity.getClass().getSimpleName().contains("Activity_Kunde")) {
                    ((Activity_Kunde) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                }

                else if(activity.getClass().getSimpleName().contains("Activity_Bestellung")) {
                    ((Activity_Bestellung) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                }
                else if(activity.getClass().getSimpleName().contains("Activity_Artikel_Umbuchen")) {
                    ((Activity_Artikel_Umbuchen) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                }
            }
        }

        @Override
        protected Integer doInBackground(Object... params) {
            if (this.running) {
                try {
                    myAction = (String) params[0];
                    ArrayList<String> adressen = new ArrayList<String>();
                    String ip = Activity_ArtikelPager.kellner.getKassenIP() + ":8733";
                    Cl_Util cl_util = new Cl_Util();
                    String mycode = cl_util.getPseudoID();

                    String url1 = "http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TERMINALE/" + mycode + "/"+Activity_ArtikelPager.kellner.getPersonalID().toString()+"/0";
                    // A positive table number on the Kellner replaces the trailing 0 of the
                    // terminal check with that number.
                    if (Activity_ArtikelPager.kellner.getTischnr()>0)
                        url1 = "http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/GET_TERMINALE/" + mycode + "/"+Activity_ArtikelPager.kellner.getPersonalID().toString()+"/"+Activity_ArtikelPager.kellner.getTischnr().toString();

                    kommandos = new Cl_SQLiteKommandos(activity, Activity_ArtikelPager.kellner.getDemoVersion(), Activity_ArtikelPager.kellner.getPersonalID().toString());
                    // A null or empty timeout setting falls back to 30000; the value must parse as
                    // an int, or the catch returns -1.
                    String timeout = Activity_ArtikelPager.kellner.getHttptimeout();
                    if (timeout == null)
                        timeout = "30000";
                    else {
                        if (timeout.length() == 0)
                            timeout = "30000";
                    }

                    // A blocking GET on the background thread; its text answer is either the
                    // connection error marker or JSON.
                    String kannweiter = Cl_HTTPDaten.getHTTPDaten(url1, Integer.parseInt(timeout));
                    retint=0;
                    // The connection error marker and unparseable JSON both set retint to -1,
                    // which then fails the check below.
                    if(kannweiter.startsWith("###CONNECTIONERROR###"))
                        retint=-1;
                    else {
                        try {
                            JSONObject obj = new JSONObject(kannweiter);
                            retint = obj.getInt("GET_TERMINALEResult");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            retint = -1;
                        }
                    }
                    // Only a GET_TERMINALEResult of 9 lets the post go ahead; any other value
                    // returns -3 without posting.
                    if (retint - 9 != 0)
                        return -3;

                    // The order matters: index 0 Temp, 1 table, 2 customer, 3 payment, 4 SaldoZWS;
                    // an action matching none of the four names checked first posts tbl_tische.
                    adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/UpdateTBL_TEMP");
                    adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/UpdateTBL_TISCH");
                    adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/UpdateTBL_KUNDEN");
                    adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/ZahlenDrucken");
                    adressen.add("http://" + ip + "/WcfServiceLibrary_AccessDB/WcfService_AccessDB.svc/SaldoZWS");
                    boolean ret=false;
                    if (myAction.equals(Enum_actions.Temp.name()))
                        ret=Cl_HTTPDaten.postHTTPDaten(adressen.get(0), tbl_temp, null, null, null,Integer.valueOf(timeout));
                    else if (myAction.equals(Enum_actions.Kunden.name()))
                        ret=Cl_HTTPDaten.postHTTPDaten(adressen.get(2), null, null, tbl_kunden, null,Integer.valueOf(timeout));
                    else if (myAction.equals(Enum_actions.Zahlen.name()))
                        ret=Cl_HTTPDaten.postHTTPDaten(adressen.get(3), null, null, null, zahlen,Integer.valueOf(timeout));
                    else if (myAction.equals(Enum_actions.SaldoZWS.name()))
                        ret=Cl_HTTPDaten.postHTTPDaten(adressen.get(4), null, null, null, zahlen,Integer.valueOf(timeout));
                    else
                        ret=Cl_HTTPDaten.postHTTPDaten(adressen.get(1), null, tbl_tische, null, null,Integer.valueOf(timeout));

                    // The post helper's boolean becomes 0 or -1.
                    if(!ret)
                            return -1;
                    else
                        return 0;

                } catch (Exception ex) {
                    ex.printStackTrace();
                    return -1;
                }
            }
                return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (myThread!=null) {
                if(myThread.isAlive()) {
                    myThread.dialog.dismiss();
                    myThread.interrupt();
                }
            }
            Activity_ArtikelPager.threadcounter--;
            //wenn FLAG exit war auf dem kasse
            try {
                // retint 6 restarts the app at Activity_Start, clearing the task, before the
                // result is handled; the rest of this block still runs on the finished screen.
                if(retint-6==0){
                    Intent intent = new Intent(activity, Activity_Start.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                }


                // Any negative result, -1 or -3, marks the screen red and reports false to
                // Bestellung and Umbuchen screens; ArtikelPager, Bestellung and Umbuchen also get
                // the alert further below.
                if (result <= -1) {
                    if (activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                        Activity_ArtikelPager.imageButton.setImageResource(R.drawable.icon_menu_android_red);
                    }
                    else if (activity.getClass().getSimpleName().contains("Activity_ZutatenPager")) {
                        ((Activity_ZutatenPager) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                    }
                    else if (activity.getClass().getSimpleName().contains("Activity_Kunde")) {
                        ((Activity_Kunde) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                    }
                    else if(activity.getClass().getSimpleName().contains("Activity_Bestellung")) {
                        ((Activity_Bestellung) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                        ((Activity_Bestellung) activity).DoneTaskCallback(false);
                    }
                    else if (activity.getClass().getSimpleName().contains("Activity_Artikel_Umbuchen")) {
                        ((Activity_Artikel_Umbuchen) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                        ((Activity_Artikel_Umbuchen) activity).DoneTaskCallback(false);
                    }
                } else {
                    // Success stores the posted record locally; the static field is read now, so
                    // it must not have been replaced since the send started. Zahlen and SaldoZWS
                    // store nothing.
                    Activity_ArtikelPager.kellner.setVerbindet(true);
                    if (myAction.equals(Enum_actions.Temp.name()))
                        kommandos.updateTBL_TEMP(tbl_temp);
                    else
                    if (myAction.equals(Enum_actions.Kunden.name()))
                        kommandos.updateTBL_KUNDEN(tbl_kunden);
                    else
                    if (myAction.equals(Enum_actions.Tische.name()))
                        kommandos.updateTBL_TISCHE(tbl_tische);
                    if (activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                        Activity_ArtikelPager.imageButton.setImageResource(R.drawable.icon_menu_android_white);
                    }
                    else if (activity.getClass().getSimpleName().contains("Activity_ZutatenPager")) {
                        ((Activity_ZutatenPager) activity).imageButton.setImageResource(R.drawable.icon_menu_android_white);
                    }
                    else if (activity.getClass().getSimpleName().contains("Activity_Kunde")) {
                        ((Activity_Kunde) activity).imageButton.setImageResource(R.drawable.icon_menu_android_white);
                    }
                    else if(activity.getClass().getSimpleName().contains("Activity_Bestellung")) {
                        ((Activity_Bestellung) activity).imageButton.setImageResource(R.drawable.icon_menu_android_white);
                        ((Activity_Bestellung) activity).DoneTaskCallback(true);
                    }
                    else if (activity.getClass().getSimpleName().contains("Activity_Artikel_Umbuchen")) {
                        ((Activity_Artikel_Umbuchen) activity).imageButton.setImageResource(R.drawable.icon_menu_android_white);
                        ((Activity_Artikel_Umbuchen) activity).DoneTaskCallback(true);
                    }
                }
                // Puts back the orientation saved in onPreExecute; an exception above skips this
                // line and leaves the screen locked.
                activity.setRequestedOrientation(orientation);
            }
            catch (Exception ex)
            {
                if(activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                    Activity_ArtikelPager.imageButton.setImageResource(R.drawable.icon_menu_android_red);
                }
                else if(activity.getClass().getSimpleName().contains("Activity_ZutatenPager")) {
                    ((Activity_ZutatenPager) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                }
                    else if(activity.getClass().getSimpleName().contains("Activity_Kunde")) {
                        ((Activity_Kunde) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                    }

                else if(activity.getClass().getSimpleName().contains("Activity_Bestellung")) {
                    ((Activity_Bestellung) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                    ((Activity_Bestellung) activity).DoneTaskCallback(false);
                }
                    else if(activity.getClass().getSimpleName().contains("Activity_Artikel_Umbuchen")) {
                        ((Activity_Artikel_Umbuchen) activity).imageButton.setImageResource(R.drawable.icon_menu_android_red);
                        ((Activity_Artikel_Umbuchen) activity).DoneTaskCallback(false);
                    }
            }


            if (activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                // tofinisch finishes the Activity_ArtikelPager with TischResult whatever the
                // result was.
                if (tofinisch)
                {
                    Intent returnIntent = activity.getIntent();
                    returnIntent.putExtra("TischResult", tisch);
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                }
            }

            // Alert only for these three screens; ZutatenPager and Kunde failures only turn the
            // icon red.
            if (result <= -1) {
                if (activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                    activateAlertDialogKeineVerbindung((Activity_ArtikelPager)activity);

                }
                else
                if(activity.getClass().getSimpleName().contains("Activity_Bestellung")) {
                    activateAlertDialogKeineVerbindung((Activity_Bestellung)activity);
                }
                else
                if(activity.getClass().getSimpleName().contains("Activity_Artikel_Umbuchen")) {
                    activateAlertDialogKeineVerbindung((Activity_Artikel_Umbuchen)activity);
                }
            }
        }
    }

    /**
     * Shows a non-cancellable alert whose Ok clears the connected flag and then resets the screen:
     * Activity_ArtikelPager restarts itself with the Kellner reloaded from the Koellner extra,
     * Umbuchen and Kunde press their cancel button, Bestellung opens the table screen chosen by
     * Tischfunktion. The parameter hides the static activity, so the screen passed in is the one
     * acted on.
     */
    public void activateAlertDialogKeineVerbindung(Activity activity)
    {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Verbindung mit Kasse ist abgebrochen");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
                Activity_ArtikelPager.kellner.setVerbindet(false);
                if(activity.getClass().getSimpleName().contains("Activity_ArtikelPager")) {
                    Intent restartIntent = new Intent(activity, Activity_ArtikelPager.class);
                    // The Kellner is reread from the start intent's extras and marked not
                    // connected before being put back, so the next write on the restarted screen
                    // reloads first.
                    Bundle korb = activity.getIntent().getExtras();
                    Activity_ArtikelPager.kellner = (Kellner) korb.getSerializable("Koellner");
                    Activity_ArtikelPager.kellner.setVerbindet(false);
                    korb.putSerializable("Koellner", Activity_ArtikelPager.kellner);
                    restartIntent.putExtras(korb);
                    activity.startActivity(restartIntent);
                    activity.finish();
                }
                else
                if(activity.getClass().getSimpleName().contains("Activity_Artikel_Umbuchen")) {
                    Activity_ArtikelPager.imageButton.setImageResource(R.drawable.icon_menu_android_red);
                    ((Activity_Artikel_Umbuchen)activity).abbrechen.performClick();
                }
                else
                if(activity.getClass().getSimpleName().contains("Activity_Bestellung")) {
                    Intent intent;
                    // Tischfunktion "0" opens Activity_TischTableTischCommon, any other value
                    // Activity_TischEbeneTischCommon; CLEAR_TOP returns to an existing instance
                    // when one is on the stack.
                    if (Activity_ArtikelPager.kellner.getTischfunktion().equals("0"))
                        intent = new Intent(activity, Activity_TischTableTischCommon.class);
                    else
                        intent = new Intent(activity, Activity_TischEbeneTischCommon.class);
                    Bundle korb = new Bundle();
                    korb.putSerializable("Koellner", Activity_ArtikelPager.kellner);
                    intent.putExtras(korb);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                }
                else
                if(activity.getClass().getSimpleName().contains("Activity_Kunde")) {
                    Activity_ArtikelPager.imageButton.setImageResource(R.drawable.icon_menu_android_red);
                    ((Activity_Kunde)activity).btn_abbrechen.performClick();
                }
            }
        });
        alertDialog.show();

    }
}
