/*
 * Replaces the rows of local SQLite tables with lists taken from a Cl_SerialeizableClasses result,
 * with one public setTBL_ method per table. Each setter fetches its list and passes it to a
 * private update method. Inside a BEGIN/COMMIT pair, that method deletes the table's rows (for
 * TBL_CONFIG all but two settings), then builds one INSERT string per item in the shared sql field
 * and runs it. openmydb must run first so that database is set, and closemydb releases it through
 * the helper. A failing row is skipped, a failure outside the row loop rolls the table back, and a
 * setter returns false only when that rollback itself throws.
 */
package com.midanor.pos.pospromorder1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Expected call order is openmydb, then any number of setTBL_ calls on the same thread, then
 * closemydb. Every update method reuses the database and sql fields.
 */
public class Cl_SQLiteFromAccessDB {
    /**
     * Shared by every update. Inserts append to sql with += and it is reset to "" after each
     * statement, failed or not, so it must be empty before a row's text is built; calls on one
     * instance must not overlap.
     */
    Cl_DbOpenHelper dbOpenHelper;
    /**
     * Stays null until openmydb runs. If a setter is called while it is null, BEGIN throws, then
     * ROLLBACK throws in the catch, so the setter reports false.
     */
    SQLiteDatabase database;
    /**
     * Passed to Cl_DbOpenHelper the first time openmydb has to create the helper.
     */
    Context activity;
    String sql = "";
    int spur = 0;
    String sprache = "de";


    /**
     * Only stores the context. No helper or database exists until openmydb is called.
     */
    public Cl_SQLiteFromAccessDB(Context act) {
        activity = act;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Every setTBL_ method follows this shape: the list is fetched outside the try, so a null
     * table argument throws out of the setter. Everything the update method does is caught inside
     * it, so this catch is reached only when its ROLLBACK fails, for example with no database or
     * no open transaction.
     */
    public boolean setTBL_CONFIG(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_CONFIG> config = table.getGET_TBL_CONFIGResult();
        try {

            updateSQLCONFIG(config);
            return true;
        } catch (Exception ex) {

            // Releases the helper after a failed rollback. When database is null this does
            // nothing, because closemydb checks it first.
            closemydb();
            return false;
        }

    }


    /**
     * The DELETE and all inserts share one transaction, so a failure outside the per-row try
     * undoes the DELETE and the old settings stay in place. The method returns normally even then.
     */
    private boolean updateSQLCONFIG(ArrayList<Cl_DB_AllKlassen.TBL_CONFIG> config) {

        try {
            // Issued as plain SQL text, so the transaction is bound to this connection only until
            // the matching COMMIT or ROLLBACK string runs below.
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_CONFIG ";
            // Rows named KassenIP and SavedUserID survive the refresh. An incoming item with one
            // of those names is inserted next to the kept row unless the table rejects it, in
            // which case it is skipped like any failed row.
            sql += " WHERE  [Setting]<>'KassenIP' AND [Setting]<>'SavedUserID'";

            database.execSQL(sql);
            // The field still holds the DELETE text, and the loop appends with +=, so without this
            // reset the first INSERT would be glued onto it.
            sql = "";
            for (Cl_DB_AllKlassen.TBL_CONFIG item : config) {
                try {
                    sql += " insert into TBL_CONFIG([Setting],[Value])";
                    // Both values are written as quoted literals after doubling their single
                    // quotes. A setting whose value is null is stored as the text null.
                    sql += " values ('" + escapeSql(item.getSetting()) + "','" + escapeSql(item.getValue()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    // Skips just this row and keeps the transaction going. The reset stops the
                    // failed row's text from being prefixed to the next INSERT.
                    sql = "";
                }
            }
            // Reached even when some or all rows failed, so the table can end up with fewer rows
            // than the list had, or none.
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            // Runs when BEGIN, DELETE, iterating the list (for example a null list) or COMMIT
            // throws. If no transaction is open, SQLite rejects the ROLLBACK and the exception
            // leaves this method.
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        // Always true when the method returns. Success or rollback shows only through the setter's
        // outcome and the table contents.
        return true;
    }

    public boolean setTBL_KUNDEN(Cl_SerialeizableClasses table) {
        // A null list makes the for loop below throw inside the outer try, so the DELETE is rolled
        // back and the setter still returns true.
        ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> kunden = table.getGET_TBL_KUNDENResult();
        try {

            updateSQLKunden(kunden);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }

    /**
     * Same delete-then-insert flow as updateSQLCONFIG, but TBL_KUNDEN is emptied completely before
     * the customer rows are added.
     */
    private boolean updateSQLKunden(ArrayList<Cl_DB_AllKlassen.TBL_KUNDEN> kunden) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_KUNDEN ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_KUNDEN item : kunden) {
                try {

                    sql += " insert into TBL_KUNDEN (ID,Knummer,KFirma,KName,KStrasse,KPLZ,KOrt,KKarte,KRabatt,KComment,KDatum,KGeburtstag,oKID)";
                    // ID and oKID go in through Long.toString but are still quoted. All other
                    // columns are escaped text, so an item with ID 12 and KName Mueller yields
                    // values ('12',...,'Mueller',...).
                    sql += " values ('" + Long.toString(item.getID()) + "','" + escapeSql(item.getKnummer()) + "','" + escapeSql(item.getKFirma()) + "','";
                    sql += escapeSql(item.getKName()) + "','" + escapeSql(item.getKStrasse()) + "','" + escapeSql(item.getKPLZ()) + "','" + escapeSql(item.getKOrt()) + "','";
                    sql += escapeSql(item.getKKarte()) + "','" + escapeSql(item.getKRabatt()) + "','" + escapeSql(item.getKComment()) + "','";
                    sql += escapeSql(item.getKDatum()) + "','" + escapeSql(item.getKGeburtstag()) + "','" + Long.toString(item.getoKID()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }


    public boolean setTBL_TEMP(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_TEMP> temp = table.getGET_TBL_TEMPResult();
        try {

            updateSQLTemp(temp);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }

    /**
     * Refills TBL_TEMP from the list, one INSERT per item with thirty columns in the order listed.
     * A failed row is skipped and the rest are committed.
     */
    private boolean updateSQLTemp(ArrayList<Cl_DB_AllKlassen.TBL_TEMP> temp) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_TEMP ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_TEMP item : temp) {
                try {

                    sql += " insert into TBL_TEMP (ID,tpProdID,tpPLU,tpKellnerID,tpProdName,tpProdPrice,tpProdTax,";
                    sql += "tpProdVol,tpDate,tpBonID,tpCatID,tpHHRabatt,tpMode,tpKeyID,tpStorno,tpBestellMode,";
                    sql += "tpBestellPrint,tpKundenNr,tpBestellTalonPrint,tpKundenRabatt,tpZutaten,tpBeilage,";
                    sql += "tpSitzplatz,tpProdAltPrice,tpZutatenText,tpGang,tpProdTax2,tpTerminalID,tpKassenID,tpEAN)";
                    sql += " values ('" + Long.toString(item.getID()) + "','" + Long.toString(item.getTpProdID()) + "','" + escapeSql(item.getTpPLU()) + "','";
                    // String.format with %f uses the default locale and six decimals, so 3.5
                    // becomes 3,500000 under a German locale. The replace turns that into
                    // 3.500000, which SQL reads as a number.
                    sql += Long.toString(item.getTpKellnerID()) + "','" + escapeSql(item.getTpProdName()) + "','" + String.format("%f",item.getTpProdPrice()).replace(",",".") + "','";
                    sql += String.format("%f",item.getTpProdTax()).replace(",",".") + "','" + Long.toString(item.getTpProdVol()) + "','" + escapeSql(item.getTpDate()) + "','";
                    sql += Long.toString(item.getTpBonID()) + "','" + Long.toString(item.getTpCatID()) + "','" + Long.toString(item.getTpHHRabatt()) + "','";
                    // The boolean is stored as the text 1 or 0.
                    sql += Long.toString(item.getTpMode()) + "','" + Long.toString(item.getTpKeyID()) + "','" + (item.getTpStorno()?"1":"0") + "','";
                    sql += Long.toString(item.getTpBestellMode()) + "','" + Long.toString(item.getTpBestellPrint()) + "','" + Long.toString(item.getTpKundenNr()) + "','";
                    sql += Long.toString(item.getTpBestellTalonPrint()) + "','" + String.format("%f",item.getTpKundenRabatt()).replace(",",".") + "','" + escapeSql(item.getTpZutaten()) + "','";
                    sql += escapeSql(item.getTpBeilage()) + "','" + escapeSql(item.getTpSitzplatz()) + "','" + String.format("%f",item.getTpProdAltPrice()).replace(",",".") + "','";
                    sql += escapeSql(item.getTpZutatenText()) + "','" + escapeSql(item.getTpGang()) + "','" + String.format("%f",item.getTpProdTax2()).replace(",",".") + "','";
                    sql += Long.toString(item.getTpTerminalID()) + "','" + Long.toString(item.getTpKassenID()) + "','" + escapeSql(item.getTpEAN()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    // The only update method here that logs a failed row's stack trace before
                    // skipping it.
                    ex.printStackTrace();
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_TAX(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_TAX> tax = table.getGET_TBL_TAXResult();
        try {

            updateSQLTax(tax);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }

    /**
     * Rebuilds TBL_TAX. The rate goes through the same %f and comma-to-dot formatting, and lang is
     * written as a whole number.
     */
    private boolean updateSQLTax(ArrayList<Cl_DB_AllKlassen.TBL_TAX> tax) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_TAX ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_TAX item : tax) {
                try {

                    sql += " insert into TBL_TAX (ID,tax,bez,descr,lang)";
                    // A rate of 19 becomes '19.000000'. Bez is escaped, so a quote in the label
                    // cannot end the literal early.
                    sql += " values ('" + Long.toString(item.getID()) + "','" + String.format("%f", item.getTax()).replace(",", ".") + "','" + escapeSql(item.getBez()) + "','";
                    sql += escapeSql(item.getDescr()) + "','" + Long.toString(item.getLang()) + "'";


                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_KATEGORIEN(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_KATEGORIEN> kat = table.getGET_TBL_KATEGORIENResult();
        try {

            // Like every setter here, this returns true even when rows were skipped or the update
            // was rolled back.
            updateSQLKATEGORIEN(kat);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }


    /**
     * Rebuilds TBL_KATEGORIEN. Index and Mode are written with Integer.toString rather than
     * Long.toString.
     */
    private boolean updateSQLKATEGORIEN(ArrayList<Cl_DB_AllKlassen.TBL_KATEGORIEN> kat) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_KATEGORIEN ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_KATEGORIEN item : kat) {
                try {

                    // The square brackets make SQLite read Index, an SQL keyword, as a column
                    // name. Mode is bracketed the same way.
                    sql += " insert into TBL_KATEGORIEN (ID,Catname,Catcolor,[Index],[Mode])";
                    sql += " values ('" + Long.toString(item.getID()) + "','" + escapeSql(item.getCatname()) + "','" + escapeSql(item.getCatcolor())
                            + "','";
                    sql += Integer.toString(item.getIndex()) + "','" + Integer.toString(item.getMode()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_ARTIKEL(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> art = table.getGET_TBL_ARTIKELResult();
        try {

            updateSQLARTIKEL(art);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }


    /**
     * Rebuilds TBL_ARTIKEL. Prices, tax rates and bestand go through %f, Beilage becomes 1 or 0,
     * and IDs go in as whole numbers.
     */
    private boolean updateSQLARTIKEL(ArrayList<Cl_DB_AllKlassen.TBL_ARTIKEL> art) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_ARTIKEL ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_ARTIKEL item : art) {
                try {

                    sql += " insert into TBL_ARTIKEL (ID,PLU,PriceHH,ProdName,CatID,Price,ProdTaxID,ProdTax,ProdColor,";
                    sql += " SortID,Beilage,bestand,TaxMode,ProdTax2,oID,aktiv_update)";
                    sql += " values ('" + Long.toString(item.getID()) + "','" + escapeSql(item.getPLU()) + "','" + String.format("%f", item.getPriceHH()).replace(",", ".") + "','";
                    sql += escapeSql(item.getProdName()) + "','" + Long.toString(item.getCatID()) + "','" + String.format("%f", item.getPrice()).replace(",", ".") + "','";
                    sql += Long.toString(item.getProdTaxID()) + "','" + String.format("%f", item.getProdTax()).replace(",", ".") + "','" + escapeSql(item.getProdColor()) + "','";
                    // Bestand is formatted as a decimal, so a stock of 4 is stored as '4.000000'
                    // rather than '4'.
                    sql += Long.toString(item.getSortID()) + "','" + (item.getBeilage() ? "1" : "0") + "','" + String.format("%f", item.getBestand()).replace(",", ".") + "','";
                    sql += Long.toString(item.getTaxMode()) + "','" + String.format("%f", item.getProdTax2()).replace(",", ".") + "','";
                    sql += Long.toString(item.getOID()) + "','" + Long.toString(item.getAktiv_Update()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_ZUTATEN(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_ZUTATEN> zut = table.getGET_TBL_ZUTATENResult();
        try {

            updateSQLZUTATEN(zut);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }


    /**
     * Rebuilds TBL_ZUTATEN. Each of the four prices is formatted separately with %f and a
     * comma-to-dot swap.
     */
    private boolean updateSQLZUTATEN(ArrayList<Cl_DB_AllKlassen.TBL_ZUTATEN> zut) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_ZUTATEN ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_ZUTATEN item : zut) {
                try {

                    sql += " insert into TBL_ZUTATEN (ID,Zutaten,Preis1,Preis2,Preis3,Preis4,ArtikelMode,zOrID)";
                    sql += " values ('" + Long.toString(item.getID()) + "','" + escapeSql(item.getZutaten()) + "','" + String.format("%f", item.getPreis1()).replace(",", ".") + "','";
                    // Preis2 to Preis4 follow the same rule as Preis1, so a price of 0.5 becomes
                    // '0.500000' under any default locale.
                    sql += String.format("%f", item.getPreis2()).replace(",", ".") + "','" + String.format("%f", item.getPreis3()).replace(",", ".") + "','" + String.format("%f", item.getPreis4()).replace(",", ".") + "','";
                    sql += Long.toString(item.getArtikelMode()) + "','" + Long.toString(item.getZOrID()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_BEILAGE(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> bei = table.getGET_TBL_BEILAGEResult();
        try {

            // Returns false only if the rollback inside updateSQLBEILAGE throws.
            updateSQLBEILAGE(bei);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }

    /**
     * Rebuilds TBL_BEILAGE with four columns per row.
     */
    private boolean updateSQLBEILAGE(ArrayList<Cl_DB_AllKlassen.TBL_BEILAGE> bei) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_BEILAGE ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_BEILAGE item : bei) {
                try {

                    sql += " insert into TBL_BEILAGE (ID,Beilage,SortID,bOrID)";
                    // For an item with ID 5, Beilage Reis, SortID 2 and bOrID 0, the finished text
                    // is insert into TBL_BEILAGE (ID,Beilage,SortID,bOrID) values
                    // ('5','Reis','2','0').
                    sql += " values ('" + Long.toString(item.getID()) + "','" + escapeSql(item.getBeilage()) + "','" + Long.toString(item.getSortID()) + "','";
                    sql += Long.toString(item.getBOrID()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_HAPPYHOUR(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_HAPPYHOUR> hap = table.getGET_TBL_HAPPYHOURResult();
        try {

            updateSQLHAPPYHOUR(hap);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }

    /**
     * Rebuilds TBL_HAPPYHOUR. Wochentag is a whole number, and the two times are stored as
     * whatever text the items hold.
     */
    private boolean updateSQLHAPPYHOUR(ArrayList<Cl_DB_AllKlassen.TBL_HAPPYHOUR> hap) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_HAPPYHOUR ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_HAPPYHOUR item : hap) {
                try {

                    sql += " insert into TBL_HAPPYHOUR (ID,CatID,Wochentag,Zeitvon,Zeitbis,Rabatt)";
                    sql += " values ('" + Long.toString(item.getID()) + "','" + Long.toString(item.getCatID()) + "','" + Long.toString(item.getWochentag()) + "','";
                    // Rabatt uses the %f formatting, so 10 becomes '10.000000'. ZeitVon and
                    // ZeitBis are only escaped, not parsed or reformatted.
                    sql += escapeSql(item.getZeitVon()) + "','" + escapeSql(item.getZeitBis()) + "','" + String.format("%f", item.getRabatt()).replace(",", ".") + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_TISCH_EBENE(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_TISCH_EBENE> tis = table.getGET_TBL_TISCH_EBENEResult();
        try {

            updateSQLTISCH_EBENE(tis);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }

    /**
     * Rebuilds TBL_TISCH_EBENE with fourteen columns. E_WIDTH and E_HEIGHT are the only decimal
     * values.
     */
    private boolean updateSQLTISCH_EBENE(ArrayList<Cl_DB_AllKlassen.TBL_TISCH_EBENE> tis) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_TISCH_EBENE ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_TISCH_EBENE item : tis) {
                try {

                    sql += " insert into TBL_TISCH_EBENE (E_ID,E_NAME,E_FARBE,E_BILD,E_SORT,E_MODE,E_TAXMODE,";
                    sql += " E_TEXT,E_PERSONAL,E_BILDMODE,E_WIDTH,E_HEIGHT,E_OID,E_AKTIV)";
                    sql += " values ('" + Long.toString(item.getE_ID()) + "','" + escapeSql(item.getE_NAME()) + "','" + escapeSql(item.getE_FARBE()) + "','";
                    sql += escapeSql(item.getE_BILD()) + "','" + Long.toString(item.getE_SORT()) + "','" + Long.toString(item.getE_MODE()) + "','";
                    sql += Long.toString(item.getE_TAXMODE()) + "','" + escapeSql(item.getE_TEXT()) + "','" + escapeSql(item.getE_PERSONAL()) + "','";
                    // Width and height go through %f and the comma-to-dot swap. E_BILDMODE is
                    // written as a whole number.
                    sql += Long.toString(item.getE_BILDMODE()) + "','" + String.format("%f", item.getE_WIDTH()).replace(",", ".") + "','" + String.format("%f", item.getE_HEIGHT()).replace(",", ".") + "','";
                    sql += Long.toString(item.getE_OID()) + "','" + Long.toString(item.getE_AKTIV()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_EBENE_DETAILS(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_EBENE_DETAILS> ebe = table.getGET_TBL_EBENE_DETAILSResult();
        try {

            updateSQLEBENE_DETAILS(ebe);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }

    /**
     * Rebuilds TBL_EBENE_DETAILS. ED_ID, E_ID and ED_OID are whole numbers, and the other three
     * columns are escaped text.
     */
    private boolean updateSQLEBENE_DETAILS(ArrayList<Cl_DB_AllKlassen.TBL_EBENE_DETAILS> ebe) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_EBENE_DETAILS ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_EBENE_DETAILS item : ebe) {
                try {

                    sql += " insert into TBL_EBENE_DETAILS (ED_ID,E_ID,ED_TEXT,ED_NAME,ED_FARBE,ED_OID";
                    sql += ")";
                    sql += " values ('" + Long.toString(item.getED_ID()) + "','" + Long.toString(item.getE_ID()) + "','" + escapeSql(item.getED_TEXT()) + "','";
                    sql += escapeSql(item.getED_NAME()) + "','" + escapeSql(item.getED_FARBE()) + "','" + Long.toString(item.getED_OID()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_PERSONAL(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_PERSONAL> per = table.getGET_TBL_PERSONALResult();
        try {

            updateSQLPERSONAL(per);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }

    /**
     * Rebuilds TBL_PERSONAL. Login, Password, UserName and tischColor are escaped text. Status and
     * aktiv use Integer.toString, and the other settings use Long.toString.
     */
    private boolean updateSQLPERSONAL(ArrayList<Cl_DB_AllKlassen.TBL_PERSONAL> per) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_PERSONAL ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_PERSONAL item : per) {
                try {

                    sql += " insert into TBL_PERSONAL (PersonalID,Login,Password,UserSetting1,UserSetting2,UserSetting3,";
                    sql += " UserSetting4,UserSetting5,UserSetting6,UserSetting7,UserSetting8,UserName,";
                    sql += " Status,aktiv,UserSetting9,tischColor,tischFree,UserSetting10,UserSetting11";
                    sql += ")";
                    // Each row is executed as soon as its nineteen values are appended, so one bad
                    // item costs only its own row.
                    sql += " values ('" + Long.toString(item.getPersonalID()) + "','" + escapeSql(item.getLogin()) + "','" + escapeSql(item.getPassword()) + "','";
                    sql += Long.toString(item.getUserSetting1()) + "','" + Long.toString(item.getUserSetting2()) + "','" + Long.toString(item.getUserSetting3()) + "','";
                    sql += Long.toString(item.getUserSetting4()) + "','" + Long.toString(item.getUserSetting5()) + "','" + Long.toString(item.getUserSetting6()) + "','";
                    sql += Long.toString(item.getUserSetting7()) + "','" + Long.toString(item.getUserSetting8()) + "','" + escapeSql(item.getUserName()) + "','";
                    sql += Integer.toString(item.getStatus()) + "','" + Integer.toString(item.getAktiv()) + "','" + Long.toString(item.getUserSetting9()) + "','";
                    sql += escapeSql(item.getTischColor()) + "','" + Long.toString(item.getTischFree()) + "','" + Long.toString(item.getUserSetting10()) + "','";
                    sql += Long.toString(item.getUserSetting11()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_ZAHLUNG(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_ZAHLUNG> zah = table.getGET_TBL_ZAHLUNGResult();
        try {

            updateSQLZAHLUNG(zah);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }

    /**
     * Rebuilds TBL_ZAHLUNG. ZMMESSAGE and ZMDRAWER are written with Integer.toString, the other
     * numbers with Long.toString.
     */
    private boolean updateSQLZAHLUNG(ArrayList<Cl_DB_AllKlassen.TBL_ZAHLUNG> zah) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_ZAHLUNG ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_ZAHLUNG item : zah) {
                try {

                    sql += " insert into TBL_ZAHLUNG (ZMID,ZMNAME,ZMAKTIV,ZMTEXT,ZMMESSAGE,ZMDRAWER,";
                    sql += " ZMBAR";
                    sql += ")";
                    sql += " values ('" + Long.toString(item.getZMID()) + "','" + escapeSql(item.getZMNAME()) + "','" + Long.toString(item.getZMAKTIV()) + "','";
                    sql += escapeSql(item.getZMTEXT()) + "','" + Integer.toString(item.getZMMESSAGE()) + "','" + Integer.toString(item.getZMDRAWER()) + "','";
                    sql += Long.toString(item.getZMBAR()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_TISCH_SETTINGS(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_TISCH_SETTINGS> settings = table.getGET_TBL_TISCH_SETTINGSResult();
        try {

            updateSQLTISCH_SETTINGS(settings);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }

    /**
     * Rebuilds TBL_TISCH_SETTINGS from four values per item: two numbers and two escaped strings.
     */
    private boolean updateSQLTISCH_SETTINGS(ArrayList<Cl_DB_AllKlassen.TBL_TISCH_SETTINGS> settings) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_TISCH_SETTINGS ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_TISCH_SETTINGS item : settings) {
                try {

                    sql += " insert into TBL_TISCH_SETTINGS (tID,t_Nr,t_name,t_color";
                    sql += ")";
                    sql += " values ('" + Long.toString(item.getTID()) + "','" + Long.toString(item.getT_Nr()) + "','" + escapeSql(item.getT_name()) + "','";
                    sql += escapeSql(item.getT_color()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }

    public boolean setTBL_TISCHE(Cl_SerialeizableClasses table) {
        ArrayList<Cl_DB_AllKlassen.TBL_TISCHE> tische = table.getGET_TBL_TISCHEResult();
        try {

            updateSQLTISCHE(tische);
            return true;
        } catch (Exception ex) {

            closemydb();
            return false;
        }

    }

    /**
     * Rebuilds TBL_TISCHE. The reservation times, name, date and ReservKID are escaped text, and
     * KundenRabatt is the only decimal.
     */
    private boolean updateSQLTISCHE(ArrayList<Cl_DB_AllKlassen.TBL_TISCHE> tische) {

        try {
            sql = "BEGIN TRANSACTION ";
            database.execSQL(sql);
            sql = "DELETE  FROM TBL_TISCHE ";

            database.execSQL(sql);
            sql = "";
            for (Cl_DB_AllKlassen.TBL_TISCHE item : tische) {
                try {

                    sql += " insert into TBL_TISCHE (ID,EbeneID,TischNr,PersonalID,BonNr,ReservVon,ReservBis,ReservName,Datum,";
                    sql += " ReservKID,settMode,aktive,KundenNr,KundenRabatt,TischAlias,KassenID";
                    sql += ")";
                    sql += " values ('" + Long.toString(item.getID()) + "','" + Long.toString(item.getEbeneID()) + "','" + escapeSql(item.getTischNr()) + "','";
                    sql += Long.toString(item.getPersonalID()) + "','" + Long.toString(item.getBonNr()) + "','" + escapeSql(item.getReservVon()) + "','";
                    sql += escapeSql(item.getReservBis()) + "','" + escapeSql(item.getReservName()) + "','" + escapeSql(item.getDatum()) + "','" + escapeSql(item.getReservKID()) + "','";
                    sql += Long.toString(item.getsettMode()) + "','" + Long.toString(item.getAktive()) + "','" + Long.toString(item.getKundenNr()) + "','";
                    // KundenRabatt follows the %f and comma-to-dot rule. TischAlias and KassenID
                    // are whole numbers.
                    sql += String.format("%f", item.getKundenRabatt()).replace(",", ".") + "','" + Long.toString(item.getTischAlias()) + "','" + Long.toString(item.getKassenID()) + "'";
                    sql += ")";
                    database.execSQL(sql);
                    sql = "";
                } catch (Exception ex) {
                    sql = "";
                }
            }
            sql = "COMMIT";
            database.execSQL(sql);

        } catch (Exception ex) {
            sql = "ROLLBACK";
            database.execSQL(sql);
        }
        return true;
    }


    /**
     * Must run before any setter. It is a no-op while the connection is already open, so repeated
     * calls reuse the same database.
     */
    public void openmydb() {
        // Reopens both when database was never set and when it still points to a connection that
        // reports closed, such as after closemydb.
        if ((database != null && !database.isOpen()) || database == null) {
            // The helper is created once and kept, so each later reopen goes through the same
            // helper and the same file name.
            if (dbOpenHelper == null)
                dbOpenHelper = new Cl_DbOpenHelper(activity, "FromAccessDB.db");

            database = dbOpenHelper.openDataBase();
        }
    }

    /**
     * Closes through the helper and leaves the database reference in place, so a later openmydb
     * sees a closed connection and reopens it.
     */
    public void closemydb() {
        // Guards against a database that is null or already closed, so calling this twice or
        // before openmydb does nothing.
        if (database != null && database.isOpen()) {
            dbOpenHelper.close();

        }
    }


}
