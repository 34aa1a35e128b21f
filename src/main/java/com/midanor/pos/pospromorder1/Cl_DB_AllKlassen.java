/*
 * Defines plain data holders as inner classes of one outer class, all but WahlBeilage marked
 * Serializable, each keeping mostly private fields behind getter and setter pairs. They contain no
 * logic beyond field defaults and the ArtikelTable copy constructor. Every nested class is
 * non-static, so an instance can only be made through an enclosing object, as in new
 * Cl_DB_AllKlassen().new Tisch(), and it keeps a hidden reference to that object, which Java
 * serialization writes along with it. The holders link to each other only through field types:
 * ArtikelTable holds a TBL_ARTIKEL, and Zahlen holds TBL_TEMP lists and TBL_TISCHE objects. The
 * only shared state is the static list K, which belongs to the class, not to any instance.
 */
package com.midanor.pos.pospromorder1;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serves as the enclosing instance for the inner holders below; its only field is static, so
 * serializing it alongside an inner object writes no instance data of its own. No serialVersionUID
 * is declared here or in any nested class, so the JVM computes one from each class's shape. Adding
 * or removing a member therefore changes that number, and streams written before the change fail
 * to read back with InvalidClassException.
 */
public class Cl_DB_AllKlassen implements Serializable  {




   /**
    * Raw, untyped list shared by all instances because it is static; it starts null, so a list
    * must be assigned before add or size is called on it. Its elements come back as Object and
    * need a cast. Java serialization skips static fields, so its contents never travel with a
    * serialized holder.
    */
   static public ArrayList K ;

    /**
     * Creates an empty enclosing object; several inner objects may share one such instance, as the
     * inner classes never read anything from it.
     */
    public  Cl_DB_AllKlassen()
    {

    }

    /**
     * Keeps its amounts as text: gsPrice and gsRestPrice start as "0", which Double.parseDouble
     * reads as 0.0, while gsNumber starts as "" and would throw NumberFormatException if parsed.
     * toget and quelle are plain ints starting at 0, so an object never set looks the same as one
     * explicitly set to 0.
     */
    public class GetFunctionService implements Serializable
    {
        private int toget =0;
        private String gsNumber ="";
        /**
         * Must stay parseable if callers parse it: setting null makes Double.parseDouble throw
         * NullPointerException, and setting "" makes it throw NumberFormatException.
         */
        private String gsPrice ="0";
        private String gsRestPrice ="0";
        private int quelle = 0;

        public  GetFunctionService(){

    }
        public String getGsNumber() {
            return gsNumber;
        }

        public void setGsNumber(String sign) {
            this.gsNumber = sign;
        }

        public int getToget() {
            return toget;
        }

        public void setToget(int toget) {
            this.toget = toget;
        }


        public String getGsPrice() {
            return gsPrice;
        }

        public void setGsPrice(String gsPrice) {
            this.gsPrice = gsPrice;
        }

        /**
         * Returns text like getGsPrice; on a fresh object both return "0", so each parses to 0.0.
         */
        public String getGsRestPrice() {
            return gsRestPrice;
        }

        public void setGsRestPrice(String gsRestPrice) {
            this.gsRestPrice = gsRestPrice;
        }

         public int getQuelle() {
            return quelle;
        }

        public void setQuelle(int q) {
            this.quelle = q;
        }
    }


    /**
     * Pairs a Boolean flag with a text. It is the only nested type that does not implement
     * Serializable, so Java serialization of any object graph that reaches a WahlBeilage throws
     * NotSerializableException.
     */
    public class WahlBeilage
    {
        private Boolean isAuswahl ;
        private String  beilage ;

        /**
         * Sets both fields explicitly, so a fresh object returns false from getAuswahl and an
         * empty string from getBeilage, never null.
         */
        public  WahlBeilage()
        {
            isAuswahl = false;
            beilage = "";

        }
        /**
         * Returns the boxed Boolean. After setAuswahl(null), a test such as if (getAuswahl())
         * unboxes null and throws NullPointerException.
         */
        public Boolean getAuswahl() {
            return isAuswahl;
        }

        public void setAuswahl(Boolean auswahl) {
            isAuswahl = auswahl;
        }

        public String getBeilage() {
            return beilage;
        }

        public void setBeilage(String beilage) {
            this.beilage = beilage;
        }
    }



    /**
     * Holds a name, a value and a display text plus a boolean flag. No field has an initializer,
     * so the three Strings start null and the flag starts false. SettingsValue is always a String,
     * so a setting meant as a number must be parsed by the caller.
     */
    public class  Settings implements Serializable {
        private String SettingsName;
        private String SettingsValue;
        private String DisplayName;
        private boolean einaus;


        public  Settings(){



        }


        public String getSettingsName() {
            return SettingsName;
        }

        public void setSettingsName(String settingsName) {
            this.SettingsName = settingsName;
        }

        /**
         * Returns null until setSettingsValue is called, and Integer.parseInt(null) throws
         * NumberFormatException, so a fresh object cannot be read as a number.
         */
        public String getSettingsValue() {
            return SettingsValue;
        }

        public void setSettingsValue(String settingsValue) {
            this.SettingsValue = settingsValue;
        }


        public String getDisplayName() {
            return DisplayName;
        }

        public void setDisplayName(String displayName) {
            this.DisplayName = displayName;
        }

        /**
         * Returns the primitive flag, false until setEinAus changes it.
         */
        public boolean getEinAus() {
            return einaus;
        }

        public void setEinAus(boolean korrigierbar) {
            this.einaus = korrigierbar;
        }
    }

    /**
     * Row model that mixes text and boxed numbers. Anz, AnzBestellung, Preis, PreisEin and
     * PreisEinPlusZutaten are Strings starting as "", the IDs are Long starting at 0L, the flags
     * are Boolean starting false, and the two taxes are Double starting at 0.0. Every boxed field
     * has a non-null default, so a getter returns null only after its setter was given null.
     */
    public class ArtikelTable implements Serializable {
        private Long CatID = 0L;
        private Long ArtikelID = 0L;
        private String Sitz = "";
        private String Gang = "";
        private String Artikel = "";
        private String Anz = "";
        private String AnzBestellung = "";
        /**
         * Starts as "", which cannot be read as a number: Double.parseDouble(getPreis()) on a
         * fresh row throws NumberFormatException, while after setPreis("4.50") it gives 4.5.
         */
        private String Preis = "";
        private String PreisEin = "";
        private String PreisEinPlusZutaten = "";
        private Long PahrentArtikelID = 0L;
        private Long PahrentTerminalID = 0L;
        private Long PahrentTempID = 0L;
        private Long artikelHHRabat = 0L;
        private Boolean IsHH_Enabled = false;
        private Long ArtikelGroup = 0L;
        private Boolean IsZutate = false;
        private Boolean IsBeilage = false;
        private Boolean IsText = false;
        private Long TempID = 0L;
        private Long TerminalID=0L;

        private String Funktion = "";
        private String TpPlu ="";

        private Double ProdTax =0.0;
        private Double ProdTax2 =0.0;

        private String EAN ="";
         private String Beilage="";

        /**
         * BestellPrint is a primitive long and ischecked a primitive boolean, so neither can be
         * null; ischecked has no initializer and starts false.
         */
        private long BestellPrint =0L;
        private  boolean ischecked;

        /**
         * Public and without a default, so it starts null. The copy constructor does not copy it,
         * so every copy starts with tbl_artikel null, and the copy needs its own assignment if
         * this link is needed there.
         */
        public TBL_ARTIKEL tbl_artikel;

        /**
         * Keeps every field default listed above; tbl_artikel remains null.
         */
        public  ArtikelTable(){
    }
        // Copy constructor
        public ArtikelTable(ArtikelTable artikelTable) {

            // Copies 29 of the 30 fields through the source's getters, leaving out only
            // tbl_artikel. Strings, Longs, Booleans and Doubles are immutable, so sharing their
            // references still gives an independent row: a later setter call on the copy leaves
            // the source unchanged. A null source throws NullPointerException on this first getter
            // call. A field added to the class must also be copied here, or copies will hold that
            // field's default.
            this.CatID =artikelTable.getCatID();
            this.ArtikelID = artikelTable.getArtikelID();
            this.ischecked = artikelTable.getIschecked();
            this.Sitz = artikelTable.getSitz();
            this.Gang = artikelTable.getGang();
            this.Artikel = artikelTable.getArtikel();
            this.Anz = artikelTable.getAnz();
            this.AnzBestellung = artikelTable.getAnzBestellung();
            this.Preis = artikelTable.getPreis();
            this.PreisEin = artikelTable.getPreisEin();
            this.PreisEinPlusZutaten = artikelTable.getPreisEinPlusZutaten();
            this.PahrentArtikelID = artikelTable.getPahrentArtikelID();
            this.PahrentTerminalID = artikelTable.getPahrentTerminalID();
            this.PahrentTempID = artikelTable.getPahrentTempID();
            this.artikelHHRabat = artikelTable.getArtikelHHRabat();
            this.IsHH_Enabled = artikelTable.getIsHH_Enabled();
            this.ArtikelGroup = artikelTable.getArtikelGroup();
            this.IsZutate = artikelTable.getIsZutate();
            this.IsBeilage = artikelTable.getIsBeilage();
            this.IsText = artikelTable.getIsText();
            this.TempID = artikelTable.getTempID();
            this.TerminalID = artikelTable.getTerminalID();
            this.Funktion = artikelTable.getFunktion();
            this.TpPlu = artikelTable.getTpPlu();
            this.ProdTax  = artikelTable.getProdTax();
            this.ProdTax2 = artikelTable.getProdTax2();

            this.EAN = artikelTable.getEAN();
            this.Beilage = artikelTable.getBeilage();

            this.BestellPrint = artikelTable.getBestellPrint();
        }
        public Long getArtikelID() {
            return ArtikelID;
        }

        public void setArtikelID(Long artikelID) {
            this.ArtikelID = artikelID;
        }

        public String getArtikel() {
            return Artikel;
        }

        public void setArtikel(String artikel) {
            this.Artikel = artikel;
        }

        public String getSitz() {
            return Sitz;
        }

        public void setSitz(String s) {
            this.Sitz = s;
        }

        public String getGang() {
            return Gang;
        }

        public void setGang(String g) {
            this.Gang = g;
        }

        /**
         * Returns text starting as "". Integer.parseInt("") throws NumberFormatException, so a
         * fresh row needs setAnz before its value is parsed; "2" parses to 2.
         */
        public String getAnz() {
            return Anz;
        }

        public void setAnz(String anz) {
            this.Anz = anz;
        }

        public String getPreis() {
            return Preis;
        }

        public void setPreis(String preis) {
            this.Preis = preis;
        }
        public String getPreisEin() {
            return PreisEin;
        }

        public void setPreisEin(String preisEin) {
            this.PreisEin = preisEin;
        }

        public Boolean getIsHH_Enabled() {
            return IsHH_Enabled;
        }

        /**
         * Takes a primitive boolean, unlike setIsZutate, setIsBeilage and setIsText, which take
         * Boolean. With the false default, and the copy constructor copying only from another
         * ArtikelTable, IsHH_Enabled is never null, so unboxing getIsHH_Enabled() never throws.
         */
        public void setIsHH_Enabled(boolean isHH_Enabled) {
            this.IsHH_Enabled = isHH_Enabled;
        }

        /**
         * Returns the Boolean as stored. setIsZutate(null) makes it null, and a test such as if
         * (getIsZutate()) then throws NullPointerException; getIsBeilage and getIsText behave the
         * same way.
         */
        public Boolean getIsZutate() {
            return IsZutate;
        }

        public void setIsZutate(Boolean zutate) {
            IsZutate = zutate;
        }

        public Boolean getIsBeilage() {
            return IsBeilage;
        }

        public void setIsBeilage(Boolean beilage) {
            IsBeilage = beilage;
        }
        public Long getPahrentArtikelID() {
            return PahrentArtikelID;
        }

        public void setPahrentArtikelID(Long pahrentArtikelID) {
            PahrentArtikelID = pahrentArtikelID;
        }

        /**
         * Starts at 0L, so it is non-null unless setTempID(null) was called. Comparing two rows'
         * TempID with == compares Long references, and only values from -128 to 127 are guaranteed
         * to share one cached instance. For example, two Long values of 1000 can compare unequal
         * with == while equals returns true.
         */
        public Long getTempID() {
            return TempID;
        }

        public void setTempID(Long tempID) {
            TempID = tempID;
        }

        public Long getArtikelHHRabat() {
            return artikelHHRabat;
        }

        public void setArtikelHHRabat(Long artikelHHRabat) {
            this.artikelHHRabat = artikelHHRabat;
        }

        public String getFunktion() {
            return Funktion;
        }

        public void setFunktion(String value) {
            this.Funktion = value;
        }

        public Long getTerminalID() {
            return TerminalID;
        }

        public void setTerminalID(Long terminalID) {
            this.TerminalID = terminalID;
        }
        public Long getPahrentTerminalID() {
            return PahrentTerminalID;
        }

        public void setPahrentTerminalID(Long pahrentTerminalID) {
            this.PahrentTerminalID = pahrentTerminalID;
        }
        public Boolean getIsText() {
            return IsText;
        }

        public void setIsText(Boolean istext) {
            this.IsText = istext;
        }
        public String getTpPlu() {
            return TpPlu;
        }

        public void setTpPlu(String tpPlu) {
            this.TpPlu = tpPlu;
        }
        public Long getArtikelGroup() {
            return ArtikelGroup;
        }

        public void setArtikelGroup(Long artikelGroup) {
            this.ArtikelGroup = artikelGroup;
        }
        public String getPreisEinPlusZutaten() {
            return PreisEinPlusZutaten;
        }

        public void setPreisEinPlusZutaten(String preisEinPlusZutaten) {
            PreisEinPlusZutaten = preisEinPlusZutaten;
        }
        public Long getPahrentTempID() {
            return PahrentTempID;
        }

        public void setPahrentTempID(Long pahrentTempID) {
            PahrentTempID = pahrentTempID;
        }

        /**
         * Boxed Double starting at 0.0. TBL_ARTIKEL.getProdTax() returns a primitive double that
         * boxes into setProdTax automatically. Reading this value back into a double throws
         * NullPointerException only if setProdTax(null) was called; getProdTax2 behaves the same
         * way.
         */
        public Double getProdTax() {
            return ProdTax;
        }

        public void setProdTax(Double prodTax) {
            ProdTax = prodTax;
        }

        public Double getProdTax2() {
            return ProdTax2;
        }

        public void setProdTax2(Double prodTax2) {
            ProdTax2 = prodTax2;
        }

        public boolean getIschecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }

        public String getAnzBestellung() { return AnzBestellung; }

        public void setAnzBestellung(String anzBestellung) { AnzBestellung = anzBestellung; }

        public Long getCatID() {
            return CatID;
        }

        /**
         * Long here but a primitive long in TBL_ARTIKEL. Passing TBL_ARTIKEL.getCatID() in boxes
         * it automatically, while passing this value to TBL_ARTIKEL.setCatID unboxes it and throws
         * NullPointerException if it was set to null.
         */
        public void setCatID(Long catID) {
            CatID = catID;
        }

        public String getEAN() {
            return EAN;
        }

        public void setEAN(String EAN) {
            this.EAN = EAN;
        }

        public String getBeilage() {
            return Beilage;
        }

        public void setBeilage(String beilage) {
            Beilage = beilage;
        }

        /**
         * Primitive long, the same type as TpBestellPrint in TBL_TEMP, so the value moves between
         * the two with no conversion.
         */
        public long getBestellPrint() {
            return BestellPrint;
        }

        public void setBestellPrint(long bestellPrint) {
            BestellPrint = bestellPrint;
        }
    }

    /**
     * Holder with no initializers: its long and int fields start at 0, and its Strings, Error
     * included, start null. That differs from TBL_KATEGORIEN, TBL_ARTIKEL, TBL_TISCHE and
     * TBL_TEMP, whose Error starts as "", so getError().isEmpty() on a fresh object here throws
     * NullPointerException. Several fields share a source line and TischFree is declared among the
     * methods; neither placement changes behaviour.
     */
    public class TBL_PERSONAL implements Serializable
    {
        private long PersonalID;                     private int Status ;
                                                         private String Login;                        private int Aktiv;
                                                         private String Password;                     private String Error;
        private long UserSetting1;           private String TischColor;
        private long UserSetting2;
        private long UserSetting3;
        private long UserSetting4;
        private long UserSetting5;
        private long UserSetting6;
        private long UserSetting7;
        private long UserSetting8;
                    private String UserName;
        private long UserSetting9;
        private long UserSetting10;
        private long UserSetting11;

    /**
     * PersonalID is a primitive long here, a Long in Kellner and Tisch, and an int in
     * ConfigParameter. The value boxes into the Long setters automatically but needs an (int) cast
     * for ConfigParameter, which keeps only the low 32 bits.
     */
    public long getPersonalID() {
        return PersonalID;
    }

    public void setPersonalID(long value) {
        this.PersonalID = value;
    }

    public String getLogin() {
        return Login;
    }

    public void setLogin(String value) {
        this.Login = value;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String value) {
        this.Password = value;
    }

    /**
     * UserSetting1 through UserSetting11 are eleven independent long slots with identical accessor
     * pairs; each returns exactly the value last set, or 0.
     */
    public long getUserSetting1() {
        return UserSetting1;
    }

    public void setUserSetting1(long value) { this.UserSetting1 = value; }

    public long getUserSetting2() {
        return UserSetting2;
    }

    public void setUserSetting2(long value) {
        this.UserSetting2 = value;
    }

    public long getUserSetting3() {
        return UserSetting3;
    }

    public void setUserSetting3(long value) {
        this.UserSetting3 = value;
    }

    public long getUserSetting4() {
        return UserSetting4;
    }

    public void setUserSetting4(long value) {
        this.UserSetting4 = value;
    }

    public long getUserSetting5() {
        return UserSetting5;
    }

    public void setUserSetting5(long value) {
        this.UserSetting5 = value;
    }

    public long getUserSetting6() {
        return UserSetting6;
    }

    public void setUserSetting6(long value) {
        this.UserSetting6 = value;
    }

    public long getUserSetting7() {
        return UserSetting7;
    }

    public void setUserSetting7(long value) {
        this.UserSetting7 = value;
    }

    public long getUserSetting8() {
        return UserSetting8;
    }

    public void setUserSetting8(long value) {
        this.UserSetting8 = value;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String value) {
        this.UserName = value;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int value) {
        this.Status = value;
    }

    public int getAktiv() {
        return Aktiv;
    }

    public void setAktiv(int value) {
        this.Aktiv = value;
    }

    public long getUserSetting9() {
        return UserSetting9;
    }

    public void setUserSetting9(long value) {
        this.UserSetting9 = value;
    }

    public String getTischColor() {
        return TischColor;
    }

    public void setTischColor(String value) {
        this.TischColor = value;
    }
        private long TischFree;

    public long getTischFree() {
        return TischFree;
    }

    public void setTischFree(long value) {
        this.TischFree = value;
    }


    /**
     * UserSetting10 and UserSetting11 match the same-named long fields in Kellner in name and
     * type, so values copy between the two classes with no conversion.
     */
    public long getUserSetting10() {
        return UserSetting10;
    }

    public void setUserSetting10(long userSetting10) {
        UserSetting10 = userSetting10;
    }

    public long getUserSetting11() {
        return UserSetting11;
    }

    public void setUserSetting11(long userSetting11) {
        UserSetting11 = userSetting11;
    }

    public String getError() {
        return Error;
    }

    public void setError(String value) {
        this.Error = value;
    }

    }


    /**
     * Error starts as "", so getError() is non-null on a fresh object. Catname and Catcolor start
     * null, and ID, Index and Mode start at 0. Mode is declared between the accessors, which
     * changes nothing about how it is used.
     */
    public class TBL_KATEGORIEN implements Serializable
    {

        private long ID;
         private String Catname;
        private String Catcolor;
        private int Index;
        private String Error = "";

        public long getID() {
                return ID;
            }

            public void setID(long value) {
                this.ID = value;
            }



        private int Mode;


        public String getCatname() {
            return Catname;
        }

        public void setCatname(String value) {
            this.Catname = value;
        }

        public String getCatcolor() {
            return Catcolor;
        }

        public void setCatcolor(String value) {
            this.Catcolor = value;
        }

        public int getIndex() {
            return Index;
        }

        public void setIndex(int value) {
            this.Index = value;
        }

        public int getMode() {
            return Mode;
        }

        public void setMode(int value) {
            this.Mode = value;
        }

        public String getError() {
            return Error;
        }

        public void setError(String value) {
            this.Error = value;
        }
    }

    /**
     * Uses primitive numbers, so no getter returns null except ProdColor, PLU and ProdName, which
     * start null; Error starts as "". Price, PriceHH and the taxes are doubles here, whereas
     * ArtikelTable keeps Preis as text and its taxes as Double. Moving data between them therefore
     * needs conversion: a Price of 4.5 becomes "4.5" through String.valueOf, and
     * Double.parseDouble turns it back into 4.5.
     */
    public class TBL_ARTIKEL implements Serializable
    {

    private long ID;
        private double Bestand;
        private boolean Beilage;
        private long CatID;
        private long Aktiv_Update;
        private String ProdColor;
        private long OID;
        private long SortID;
        private double Price;
        private double PriceHH;
        private String PLU;
        private String ProdName;
        private double ProdTax;
        private double ProdTax2;
        private long ProdTaxID;
        private long TaxMode;
        private String Error = "";





        public long getID() {
            return ID;
        }

        public void setID(long value) {
            this.ID = value;
        }



        /**
         * Text, like TpPlu in ArtikelTable and TpPLU in TBL_TEMP, so the value passes between them
         * unchanged and keeps any leading zeros that a numeric type would drop.
         */
        public String getPLU() {
            return PLU;
        }

        public void setPLU(String value) {
            this.PLU = value;
        }

        public double getPriceHH() { return PriceHH; }

        public void setPriceHH(double value) {
            this.PriceHH = value;
        }


        public String getProdName() {
                return ProdName;
            }

        public void setProdName(String value) {
                this.ProdName = value;
            }

        public long getCatID() {
            return CatID;
        }

        public void setCatID(long value) {
            this.CatID = value;
        }


        public double getPrice() {
            return Price;
        }

        public void setPrice(double value) {
            this.Price = value;
        }


        public long getProdTaxID() {
            return ProdTaxID;
        }

        public void setProdTaxID(long value) {
            this.ProdTaxID = value;
        }


        public double getProdTax() {
            return ProdTax;
        }

        public void setProdTax(double value) {
            this.ProdTax = value;
        }

    public String getProdColor() {
        return ProdColor;
    }

    public void setProdColor(String value) {
        this.ProdColor = value;
    }
    public long getSortID() {
        return SortID;
    }

    public void setSortID(long value) {
        this.SortID = value;
    }


    /**
     * Returns a primitive boolean, whereas ArtikelTable's getBeilage returns a String and its
     * getIsBeilage returns a Boolean, so same-named getters in the two classes return different
     * types.
     */
    public boolean getBeilage() {
        return Beilage;
    }

    public void setBeilage(boolean value) {
        this.Beilage = value;
    }



        public double getBestand() {
            return Bestand;
        }

        public void setBestand(double value) {
            this.Bestand = value;
        }

    /**
     * A long like E_TAXMODE in TBL_TISCH_EBENE, so the two values compare directly with ==.
     */
    public long getTaxMode() {
        return TaxMode;
    }

    public void setTaxMode(long taxMode) {
        TaxMode = taxMode;
    }

    public double getProdTax2() {
        return ProdTax2;
    }

    public void setProdTax2(double prodTax2) {
        ProdTax2 = prodTax2;
    }

    public long getOID() {
        return OID;
    }

    public void setOID(long value) {
        this.OID = value;
    }

    public long getAktiv_Update() {
        return Aktiv_Update;
    }

    public void setAktiv_Update(long Aktiv_Update) {
        this.Aktiv_Update = Aktiv_Update;
    }

    public String getError() {
        return Error;
    }

    public void setError( String value) {
        this.Error = value;
    }


    }
    /**
     * Holder with no initializers: every field, including the Long ZOrID, starts null, so unboxing
     * getZOrID() into a long throws NullPointerException until setZOrID is called. Anz and Preis
     * are text here, while TBL_ZUTATEN keeps its prices as doubles and its ZOrID as a primitive
     * long. Passing TBL_ZUTATEN.getZOrID() to setZOrID boxes the value automatically.
     */
    public class ZutatenTable implements Serializable {
        private Long ZOrID ;

        private String Anz;

        private String Preis;
        private String ExtraOhne;
        private String Zutate;

        public String getZutate() {
            return Zutate;
        }

        public void setZutate(String zutate) {
            this.Zutate = zutate;
        }

        public String getAnz() {
            return Anz;
        }

        public void setAnz(String anz) {
            this.Anz = anz;
        }

        public String getPreis() {
            return Preis;
        }

        public void setPreis(String preis) {
            this.Preis = preis;
        }
        public String getExtraOhne() {
            return ExtraOhne;
        }

        public void setExtraOhne(String extraOhne) {
            this.ExtraOhne = extraOhne;
        }
        public Long getZOrID() {
            return ZOrID;
        }

        public void setZOrID(Long ZOrID) {
            this.ZOrID = ZOrID;
        }
    }


    /**
     * Holder of ints and Strings with no initializers: every int starts at 0 and every String,
     * kassenIP and the tColor fields included, starts null. The IDs and the HTTP timeout are int
     * here, while Kellner keeps PersonalID, KassenID and terminalID as Long and httptimeout as
     * text. Values taken from Kellner therefore need intValue() or Integer.parseInt, and
     * intValue() keeps only the low 32 bits: a Long of 3000000000 becomes -1294967296.
     */
    public class ConfigParameter implements Serializable {


        private int personalID;
        private int kassenID;
        private int terminalID;
        private int kassenHttpTimeout;
        private String kassenIP;

        private int tischMenge;
        private String tColorActUser;
        private String tAktivColorAktuellUser;
        private String tColorOtherUser;
        private String tColorFree;
        private String tColorOtherKasse;
        private int dBReadInterval;
        private int tischFunktion;
        private int demoVersion;
        private int programStart;

        /**
         * gangView and sitzView start at 0 here, while Tisch gives its own fields of the same
         * names a default of 1.
         */
        private  int gangView;
    private  int sitzView;


        public int getProgramStart() {
            return programStart;
        }

        public void setProgramStart(int programStart) {
            this.programStart = programStart;
        }

        /**
         * The accessor names keep the field's lower-case first letter after get and set, as in
         * getdBReadInterval and gettColorActUser, so callers must use these exact spellings.
         */
        public int getdBReadInterval() {
            return dBReadInterval;
        }

        public void setdBReadInterval(int dBReadInterval) {
            this.dBReadInterval = dBReadInterval;
        }


        public int getTischFunktion() {
            return tischFunktion;
        }

        public void setTischFunktion(int tischFunktion) {
            this.tischFunktion = tischFunktion;
        }





        public int getPersonalID() {
            return personalID;
        }

        public void setPersonalID(int personalID) {
            this.personalID = personalID;
        }

        public int getKassenID() {
            return kassenID;
        }

        public void setKassenID(int kassenID) {
            this.kassenID = kassenID;
        }

        public int getTerminalID() {
            return terminalID;
        }

        public void setTerminalID(int terminalID) {
            this.terminalID = terminalID;
        }



        public int getKassenHttpTimeout() {
            return kassenHttpTimeout;
        }

        public void setKassenHttpTimeout(int kassenHttpTimeout) {
            this.kassenHttpTimeout = kassenHttpTimeout;
        }

        public String getKassenIP() {
            return kassenIP;
        }

        public void setKassenIP(String kassenIP) {
            this.kassenIP = kassenIP;
        }
        public int getTischMenge() {
            return tischMenge;
        }

        public void setTischMenge(int tischMenge) {
            this.tischMenge = tischMenge;
        }

        public String gettColorActUser() {
            return tColorActUser;
        }

        public void settColorActUser(String tColorActUser) {
            this.tColorActUser = tColorActUser;
        }

        public String gettAktivColorAktuellUser() {
            return tAktivColorAktuellUser;
        }

        public void settAktivColorAktuellUser(String tAktivColorAktuellUser) {
            this.tAktivColorAktuellUser = tAktivColorAktuellUser;
        }

        public String gettColorOtherUser() {
            return tColorOtherUser;
        }

        public void settColorOtherUser(String tColorOtherUser) {
            this.tColorOtherUser = tColorOtherUser;
        }

        public String gettColorFree() {
            return tColorFree;
        }

        public void settColorFree(String tColorFree) {
            this.tColorFree = tColorFree;
        }

        public String gettColorOtherKasse() {
            return tColorOtherKasse;
        }

        public void settColorOtherKasse(String tColorOtherKasse) {
            this.tColorOtherKasse = tColorOtherKasse;
        }

        public int getDemoVersion() {
            return demoVersion;
        }

        public void setDemoVersion(int demoVersion) {
            this.demoVersion = demoVersion;
        }

        public int getGangView() {
            return gangView;
        }

        public void setGangView(int gangView) {
            this.gangView = gangView;
        }

        public int getSitzView() {
            return sitzView;
        }

        public void setSitzView(int sitzView) {
            this.sitzView = sitzView;
        }
    }

    /**
     * Two public fields with no accessors, read and written directly. frage starts as "all" and ID
     * as 0, so a fresh object already carries those values.
     */
    public class Frage implements Serializable {

        public String frage = "all";
        public long ID = 0;

    }

    /**
     * Bundles a ZahlungID and Zahlung text, two Boolean/number flags, a PrintFunktion text, and
     * two pairs of TBL_TEMP list and TBL_TISCHE. Every field is boxed or a reference and none has
     * an initializer, so every getter returns null until its setter runs. The setters store the
     * caller's list or object itself, not a copy, so later changes made through either reference
     * are seen through both.
     */
    public class Zahlen implements Serializable
    {
        private Long ZahlungID;
        private String Zahlung;
        private ArrayList<TBL_TEMP> ZahlenTBL_TEMP;
        private TBL_TISCHE ZahlenTBL_TISCH;
        private Boolean ImHaus;
        /**
         * Boxed like ImHaus and TischMode; unboxing any of the three before its setter has run
         * throws NullPointerException.
         */
        private Integer KundenMenge ;
        private Long TischMode ;
        /**
         * RestTBL_TEMP and RestTBL_TISCH have the same types as the ZahlenTBL_TEMP and
         * ZahlenTBL_TISCH pair, giving the holder two independent list-and-table sets. The class
         * keeps no link between their contents.
         */
        private ArrayList<TBL_TEMP> RestTBL_TEMP;
        private TBL_TISCHE RestTBL_TISCH;
        private String PrintFunktion;

        public  Zahlen(){


        }

        public String getZahlung() {
            return Zahlung;
        }

        public void setZahlung(String zahlung) {
            Zahlung = zahlung;
        }

        public Long getZahlungID() {
            return ZahlungID;
        }

        public void setZahlungID(Long zahlungID) {
            ZahlungID = zahlungID;
        }
        public Boolean getImHaus() {
            return ImHaus;
        }

        public void setImHaus(Boolean imHaus) {
            ImHaus = imHaus;
        }

        public Integer getKundenMenge() {
            return KundenMenge;
        }

        public void setKundenMenge(Integer kundenMenge) {
            KundenMenge = kundenMenge;
        }

        public Long getTischMode() {
            return TischMode;
        }

        public void setTischMode(Long tischMode) {
            TischMode = tischMode;
        }

        /**
         * Returns the stored TBL_TISCHE itself, so setters called on the returned object change
         * the one held here.
         */
        public TBL_TISCHE getZahlenTBL_TISCH() {
            return ZahlenTBL_TISCH;
        }

        public void setZahlenTBL_TISCH(TBL_TISCHE zahlenTBL_TISCH) {
            ZahlenTBL_TISCH = zahlenTBL_TISCH;
        }

        public ArrayList<TBL_TEMP> getZahlenTBL_TEMP() {
            return ZahlenTBL_TEMP;
        }

        public void setZahlenTBL_TEMP(ArrayList<TBL_TEMP> zahlenTBL_TEMP) {
            ZahlenTBL_TEMP = zahlenTBL_TEMP;
        }

        public ArrayList<TBL_TEMP> getRestTBL_TEMP() {
            return RestTBL_TEMP;
        }

        public void setRestTBL_TEMP(ArrayList<TBL_TEMP> restTBL_TEMP) {
            RestTBL_TEMP = restTBL_TEMP;
        }

        public TBL_TISCHE getRestTBL_TISCH() {
            return RestTBL_TISCH;
        }

        public void setRestTBL_TISCH(TBL_TISCHE restTBL_TISCH) {
            RestTBL_TISCH = restTBL_TISCH;
        }

        public String getPrintFunktion() {
            return PrintFunktion;
        }

        public void setPrintFunktion(String printFunktion) {
            PrintFunktion = printFunktion;
        }
    }

    /**
     * Defaults are non-null except for kassenIP and Tischfunktion. httptimeout, DemoVersion and GS
     * hold numbers as text, starting at "10000", "0" and "0", and Verbindet starts true.
     */
    public class Kellner  implements Serializable {
        private String KellnerName = "" ;
        private Long PersonalID = 0L;
        private Long KassenID = 0L;
        private String kassenIP;
        private String Tischfunktion;
        private String httptimeout = "10000" ;
        private Long terminalID = 0L;
        private String DemoVersion = "0" ;
        /**
         * Boxed; setVerbindet(null) makes a test such as if (getVerbindet()) throw
         * NullPointerException.
         */
        private Boolean Verbindet = true;
        /**
         * A Long with default 0L, while Tisch keeps TNr as a Long with no default and TBL_TISCHE
         * keeps TischNr as a primitive long. Copying from TBL_TISCHE boxes automatically; copying
         * from Tisch carries null across if TNr was never set.
         */
        private Long tischnr = 0L;
        private String GS = "0";

        private long UserSetting10 = 0L;
        private long UserSetting11 = 0L;

        public  Kellner()
        {


        }

        public String getKellnerName() {
            return KellnerName;
        }

        public void setKellnerName(String kellnerName) {
            this.KellnerName = kellnerName;
        }

        public Long getPersonalID() {
            return PersonalID;
        }

        public void setPersonalID(Long personalID) {
            this.PersonalID = personalID;
        }

        public Long getKassenID() {
            return KassenID;
        }

        public void setKassenID(Long kassenID) {
            this.KassenID = kassenID;
        }

        /**
         * Returns null until setKassenIP is called, since kassenIP has no default;
         * ConfigParameter's kassenIP also starts null.
         */
        public String getKassenIP() {
            return kassenIP;
        }

        public void setKassenIP(String kassenIP) {
            this.kassenIP = kassenIP;
        }
        public Long getTerminalID() { return terminalID; }

        public void setTerminalID(Long terminalID) { this.terminalID = terminalID;
        }

        public String getTischfunktion() {
            return Tischfunktion;
        }

        public void setTischfunktion(String tischfunktion) {
            this.Tischfunktion = tischfunktion;
        }

        /**
         * Returns the timeout as text. Integer.parseInt(getHttptimeout()) throws
         * NumberFormatException if it was set to "" or to non-digits, and also if it was set to
         * null.
         */
        public String getHttptimeout() {
            return httptimeout;
        }

        public void setHttptimeout(String httptimeout) {
            this.httptimeout = httptimeout;
        }

    public String getDemoVersion() {
        return DemoVersion;
    }

    public void setDemoVersion(String demoVersion) {
        DemoVersion = demoVersion;
    }

        public Boolean getVerbindet() {
            return Verbindet;
        }

        public void setVerbindet(Boolean verbindet) {
            this.Verbindet = verbindet;
        }

        public Long getTischnr() {
            return tischnr;
        }

        public void setTischnr(Long tischnr) {
            this.tischnr = tischnr;
        }

        public String getGS() {
            return GS;
        }

        public void setGS(String GS) {
            this.GS = GS;
        }

        public long getUserSetting10() {
            return UserSetting10;
        }

        public void setUserSetting10(long userSetting10) {
            UserSetting10 = userSetting10;
        }

        public long getUserSetting11() {
            return UserSetting11;
        }

        public void setUserSetting11(long userSetting11) {
            UserSetting11 = userSetting11;
        }
    }

    /**
     * Its object fields have no initializer and start null: Titel, Color, Activ, Head, the Long
     * IDs, Kundenrabatt and ArtikelGroup. The int artikelnumber starts at 0, and gangView and
     * sitzView start at 1. Unboxing getActiv(), getTNr() or getKundenrabatt() before the matching
     * setter has run throws NullPointerException.
     */
    public class Tisch implements Serializable
    {
        private  String Titel ;
        private String Color;
        private Boolean Activ;
        private String Head;
        private Long KassenID ;
        private Long PersonalID;
        private Long EbeneID;
        /**
         * TNr and BonNr are Long; comparing either with another Long using == compares references
         * rather than values once the number is outside -128 to 127.
         */
        private Long TNr;
        private Long BonNr;
        private Long oKID;
        private Double Kundenrabatt;
        private int artikelnumber = 0;
        private Long ArtikelGroup;

        private int gangView = 1;
        private int sitzView = 1;


        public  Tisch(){}
        public Long getTNr() {
            return TNr;
        }

        public void setTNr(Long TNr) {
            this.TNr = TNr;
        }
        public Long getArtikelGroup() {
            return ArtikelGroup;
        }

        public void setArtikelGroup(Long artikalGroup) {
            this.ArtikelGroup = artikalGroup;
        }

        public String getTitel() {
            return Titel;
        }

        public void setTitel(String titel) {
            this.Titel = titel;
        }

        public Long getKassenID() {
            return KassenID;
        }

        public void setKassenID(Long kassenID) {
            this.KassenID = kassenID;
        }

        public Long getPersonalID() {
            return PersonalID;
        }

        public void setPersonalID(Long personalID) {
            this.PersonalID = personalID;
        }

        public Long getEbeneID() {
            return EbeneID;
        }

        public void setEbeneID(Long ebeneID) {
            this.EbeneID = ebeneID;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String color) {
            this.Color = color;
        }
        public String getHead() {
            return Head;
        }

        public void setHead(String head) {
            this.Head = head;
        }

        public Boolean getActiv() { return Activ; }

        public void setActiv(Boolean activ) { this.Activ = activ; }

        public Long getBonNr() { return BonNr; }

        public void setBonNr(Long bonNr) { this.BonNr = bonNr; }

        /**
         * Spelled getoKID/setoKID as in TBL_KUNDEN, where oKID is a primitive long; passing that
         * value here boxes it automatically.
         */
        public Long getoKID() { return oKID; }

        public void setoKID(Long oKID) { this.oKID = oKID; }
        /**
         * Spelled getKundenrabatt with a lower-case r, whereas TBL_TISCHE spells it
         * getKundenRabatt and returns a primitive double. This Double can be null, so passing it
         * to TBL_TISCHE.setKundenRabatt throws NullPointerException if it was never set.
         */
        public Double getKundenrabatt() { return Kundenrabatt; }

        public void setKundenrabatt(Double kundenrabatt) {
            this.Kundenrabatt = kundenrabatt;
        }

        public int getArtikelnumber() {
            return artikelnumber;
        }

        public void setArtikelnumber(int artikelnumber) {
            this.artikelnumber = artikelnumber;
        }


        public int getGangView() {
            return gangView;
        }

        public void setGangView(int gangView) {
            this.gangView = gangView;
        }

        public int getSitzView() {
            return sitzView;
        }

        public void setSitzView(int sitzView) {
            this.sitzView = sitzView;
        }
    }

    /**
     * Holds mostly primitive longs, which start at 0, plus Strings: Error and Funktion start as
     * "", while the Reserv* fields, ReservKID and Datum start null. ID and its accessors are
     * declared before the remaining fields, which Java allows. KundenRabatt is a primitive double
     * here, so when unset it reads 0.0 instead of null as in Tisch.
     */
    public class TBL_TISCHE implements Serializable
    {
        private long ID;

        public long getID() {
                return ID;
            }

            public void setID(long value) {
                this.ID = value;
            }

        private long EbeneID;
        private long TischNr;
        private long PersonalID;
        private long KassenID;
        private long BonNr;
        private String ReservVon;
        private String ReservBis;
        private String ReservName;
        private String Error = "";
        private String Datum;
        private long Aktive;
        private String ReservKID;
        private  String Funktion = "";
        private  long SettMode;
        private  long KundenNr;
        private double KundenRabatt;
        private long TischAlias;


        public long getEbeneID() {
            return EbeneID;
        }

        public void setEbeneID(long value) {
            this.EbeneID = value;
        }

        public long getTischNr() {
            return TischNr;
        }

        public void setTischNr(long value) {
            this.TischNr = value;
        }

        public long getPersonalID() {  return PersonalID; }

        public void setPersonalID(long value) {  this.PersonalID = value; }

        public long getBonNr() {
            return BonNr;
        }

        public void setBonNr(long value) {
            this.BonNr = value;
        }

        /**
         * Returns the text as stored, null until set. ReservVon and ReservBis are Strings, so any
         * ordering or range check on them compares text unless the caller parses them first.
         */
        public String getReservVon() {
         return ReservVon;
    }

    public void setReservVon(String value) {
         this.ReservVon = value;
     }

        public String getReservBis() {
            return ReservBis;
        }

        public void setReservBis(String value) {
            this.ReservBis = value;
        }

        public String getReservName() {
            return ReservName;
        }

        public void setReservName(String value) {
             this.ReservName = value;
             }


        public String getError() {
            return Error;
        }

        public void setError(String value) {
            this.Error = value;
        }

        public String getDatum() {
            return Datum;
        }

        public void setDatum(String value) {
            this.Datum = value;
        }

        public String getReservKID() {
            return ReservKID;
        }

        public void setReservKID(String value) {
            this.ReservKID = value;
        }


        public String getFunktion() {
            return Funktion;
        }

        public void setFunktion(String value) {
            this.Funktion = value;
        }

        /**
         * Accessors spelled getsettMode and setsettMode, with a lower-case s after get and set,
         * over the field SettMode.
         */
        public long getsettMode() {
            return SettMode;
        }

        public void setsettMode(long settMode) { SettMode = settMode; }

    public long getAktive() {
        return Aktive;
    }

    public void setAktive(long aktive) {
        Aktive = aktive;
    }

    /**
     * A long, while TBL_KUNDEN keeps Knummer as text. Converting needs Long.parseLong, which gives
     * 42 for "0042", losing the leading zeros, and throws NumberFormatException for "" or null.
     */
    public long getKundenNr() {
        return KundenNr;
    }

    public void setKundenNr(long kundenNr) {
        KundenNr = kundenNr;
    }

    public double getKundenRabatt() {
        return KundenRabatt;
    }

    public void setKundenRabatt(double kundenRabatt) {
        KundenRabatt = kundenRabatt;
    }

    public long getTischAlias() {
        return TischAlias;
    }

    public void setTischAlias(long tischAlias) {
        TischAlias = tischAlias;
    }

    public long getKassenID() {
        return KassenID;
    }

    public void setKassenID(long kassenID) {
        KassenID = kassenID;
    }
    }



    /**
     * Key/value pair of two Strings, both null until set; any typed value must be parsed from
     * Value by the caller.
     */
    public class TBL_CONFIG implements Serializable
    {

        private String Setting;
        private String Value;

        public String getSetting() {
            return Setting;
        }

        public void setSetting(String setting) {
            this.Setting = setting;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            this.Value = value;
        }

    }
    /**
     * Three longs and four Strings, none initialized, so the longs start at 0 and the Strings,
     * Error included, start null. E_ID has the same name and long type as the field in
     * TBL_TISCH_EBENE, so a value read from one can be written into the other directly.
     */
    public class TBL_EBENE_DETAILS  implements Serializable
    {
        private long ED_ID;
        private String  ED_NAME;
        private String  ED_FARBE;
        private long  E_ID;
        private String  ED_TEXT;
         private long ED_OID;
        private String Error;

        public long getED_ID() {
            return ED_ID;
        }

        public void setED_ID(long ED_ID) {
            this.ED_ID = ED_ID;
        }

        public long getE_ID() {
            return E_ID;
        }

        public void setE_ID(long value) {
            this.E_ID = value;
        }

        public String getED_TEXT() {
            return ED_TEXT;
        }

        public void setED_TEXT(String value) {
            this.ED_TEXT = value;
        }


        public String getED_NAME() {
            return ED_NAME;
        }

        public void setED_NAME(String value) {
            this.ED_NAME = value;
        }


        public String getED_FARBE() {
            return ED_FARBE;
        }

        public void setED_FARBE(String value) {
            this.ED_FARBE = value;
        }

        public long getED_OID() {
            return ED_OID;
        }

        public void setED_OID(long value) {
            this.ED_OID = value;
        }


        public String getError() {
            return Error;
        }

        public void setError(String value) {
            this.Error = value;
        }


    }

    /**
     * No initializers: the long fields start at 0, the double sizes E_WIDTH and E_HEIGHT at 0.0,
     * and all Strings, Error included, at null. E_BILD and E_PERSONAL are plain text, stored and
     * returned exactly as set.
     */
    public class TBL_TISCH_EBENE  implements Serializable
    {
        private long E_ID;
        private String  E_NAME;
        private String  E_FARBE;
        private String E_BILD ;
        private long  E_SORT;
        private long  E_MODE;
        private long  E_TAXMODE;
        private  String E_TEXT ;
        private  String E_PERSONAL;
        private long  E_BILDMODE;
        private double  E_WIDTH;
        private double  E_HEIGHT;
        private long  E_OID;
        private long  E_AKTIV;

        private String Error;

        public long getE_ID() {
            return E_ID;
        }

        public void setE_ID(long value) {
            this.E_ID = value;
        }

        public String getE_NAME() {
            return E_NAME;
        }

        public void setE_NAME(String value) {
            this.E_NAME = value;
        }


        public String getE_FARBE() {
            return E_FARBE;
        }

        public void setE_FARBE(String value) {
            this.E_FARBE = value;
        }


        public String getE_BILD() {
            return E_BILD;
        }

        public void setE_BILD(String value) {
            this.E_BILD = value;
        }


        public long getE_SORT() {
            return E_SORT;
        }

        public void setE_SORT(long value) {
            this.E_SORT = value;
        }

        public long getE_MODE() {
            return E_MODE;
        }

        public void setE_MODE(long value) {
            this.E_MODE = value;
        }


        public long getE_TAXMODE() {
            return E_TAXMODE;
        }

        public void setE_TAXMODE(long value) {
            E_TAXMODE = value;
        }


        public String getE_TEXT() {
            return E_TEXT;
        }

        public void setE_TEXT(String value) {
            this.E_TEXT = value;
        }


        public String getE_PERSONAL() {
            return E_PERSONAL;
        }

        public void setE_PERSONAL(String value) {
            this.E_PERSONAL = value;
        }


        public long getE_BILDMODE() {
            return E_BILDMODE;
        }

        public void setE_BILDMODE(long value) {
            this.E_BILDMODE = value;
        }


        public double getE_WIDTH() {
            return E_WIDTH;
        }

        public void setE_WIDTH(double value) {
            this.E_WIDTH = value;
        }

        public double getE_HEIGHT() {
            return E_HEIGHT;
        }

        public void setE_HEIGHT(double value) {
            this.E_HEIGHT = value;
        }


        public long getE_OID() {
            return E_OID;
        }

        public void setE_OID(long value) {
            this.E_OID = value;
        }

        public long getE_AKTIV() {
            return E_AKTIV;
        }

        public void setE_AKTIV(long value) {
            this.E_AKTIV = value;
        }

        public String getError() {
            return Error;
        }

        public void setError(String value) {
            this.Error = value;
        }


    }

    /**
     * Long ID, CatID and Wochentag, String ZeitVon and ZeitBis, double Rabatt and String Error,
     * none initialized. ZeitVon and ZeitBis start null and are text, so comparing them against a
     * time requires parsing first. Rabatt is a double starting at 0.0, while artikelHHRabat in
     * ArtikelTable and TpHHRabatt in TBL_TEMP are whole-number longs; storing Rabatt in one of
     * them takes a (long) cast that drops the fraction, so 12.5 becomes 12.
     */
    public class TBL_HAPPYHOUR  implements Serializable
    {
        private long ID;

        private long CatID;


        private long Wochentag;

        private String  ZeitVon;
        private String  ZeitBis;


        private double  Rabatt;


        private String Error;

        public long getID() {
            return ID;
        }

        public void setID(long value) {
            this.ID = value;
        }
        public long getCatID() {
            return CatID;
        }

        public void setCatID(long value) {
            this.CatID = value;
        }

        public long getWochentag() {
            return Wochentag;
        }

        public void setWochentag(long value) {
            this.Wochentag = value;
        }


        public String getZeitVon() {
            return ZeitVon;
        }

        public void setZeitVon(String value) {
            this.ZeitVon = value;
        }


        public String getZeitBis() {
            return ZeitBis;
        }

        public void setZeitBis(String value) {
            this.ZeitBis = value;
        }




        public double getRabatt() {
            return Rabatt;
        }

        public void setRabatt(double value) {
            this.Rabatt = value;
        }

        public String getError() {
            return Error;
        }

        public void setError(String value) {
            this.Error = value;
        }


    }

    /**
     * ID and oKID are primitive longs starting at 0; every other field, including the Double
     * KRabatt, Error and Funktion, starts null. Knummer is text, so leading zeros survive as
     * entered, unlike in numeric customer fields elsewhere.
     */
    public class TBL_KUNDEN  implements Serializable
    {
        private long ID;
        private String  Knummer;
        private String  KFirma;
        private String  KName;
        private String  KStrasse;
        private String  KPLZ;
        private String  KOrt;
        private String  KKarte;
        private Double  KRabatt;
        private String KComment;
        private String KDatum;
        private String KGeburtstag;
        private long oKID;

        private String Error;
        private String Funktion;

        public long getID() {
            return ID;
        }

        public void setID(long value) { this.ID = value; }


        public String getKnummer() {
            return Knummer;
        }

        public void setKnummer(String value) {
            this.Knummer = value;
        }


        public String getKFirma() {
            return KFirma;
        }

        public void setKFirma( String value) {
            this.KFirma = value;
        }


        public String getKName() {
            return KName;
        }

        public void setKName( String value) {
            this.KName = value;
        }


        public String getKStrasse() {
            return KStrasse;
        }

        public void setKStrasse( String value) {
            this.KStrasse = value;
        }


        public String getKPLZ() {
            return KPLZ;
        }

        public void setKPLZ( String value) {
            this.KPLZ = value;
        }


        public String getKOrt() {
            return KOrt;
        }

        public void setKOrt( String value) {
            this.KOrt = value;
        }


        public String getKKarte() {
            return KKarte;
        }

        public void setKKarte( String value) {
            this.KKarte= value;
        }

        /**
         * Unboxing getKRabatt() into a double before setKRabatt has run throws
         * NullPointerException. Tisch.setKundenrabatt accepts the Double as it is, while
         * TBL_TISCHE.setKundenRabatt takes a double and unboxes it.
         */
        public Double getKRabatt() {
            return KRabatt;
        }

        public void setKRabatt( Double value) {
            this.KRabatt = value;
        }


        public String getKComment() {
            return KComment;
        }

        public void setKComment(String value) {
            this.KComment = value;
        }


        public String getKDatum() {
            return KDatum;
        }

        public void setKDatum(String value) {
            this.KDatum = value;
        }


        public String getKGeburtstag() {
            return KGeburtstag;
        }

        public void setKGeburtstag(String value) {
            this.KGeburtstag = value;
        }

        public long getoKID() {
            return oKID;
        }

        public void setoKID(long value) { this.oKID= value; }



        public String getError() {
            return Error;
        }

        public void setError( String value) {
            this.Error = value;
        }

        public String getFunktion() {
            return Funktion;
        }

        public void setFunktion( String value) {
            this.Funktion = value;
        }


    }
    /**
     * Mixes longs (ZMID, ZMAKTIV, ZMBAR) and ints (ZMMESSAGE, ZMDRAWER), all starting at 0, with
     * ZMNAME, ZMTEXT and Error starting null. ZMID is a long here and ZahlungID in Zahlen is a
     * Long, so copying ZMID across boxes automatically, while copying ZahlungID back throws
     * NullPointerException if it was never set.
     */
    public class TBL_ZAHLUNG  implements Serializable
    {
        private long ZMID;
        private String  ZMNAME;
        private long  ZMAKTIV;
        private String  ZMTEXT;
        private int  ZMMESSAGE;
        private int  ZMDRAWER;
        private long  ZMBAR;
        private String Error;

        public long getZMID() {
            return ZMID;
        }

        public void setZMID(long value) {
            this.ZMID = value;
        }

        public String getZMNAME() {
            return ZMNAME;
        }

        public void setZMNAME(String value) {
            this.ZMNAME = value;
        }

        public long getZMAKTIV() {
            return ZMAKTIV;
        }

        public void setZMAKTIV(long value) {
            this.ZMAKTIV = value;
        }

        public String getZMTEXT() {
            return ZMTEXT;
        }

        public void setZMTEXT(String value) {
            this.ZMTEXT = value;
        }
        public int getZMMESSAGE() {
            return ZMMESSAGE;
        }

        public void setZMMESSAGE(int value) {
            this.ZMMESSAGE = value;
        }

        public int getZMDRAWER() {
            return ZMDRAWER;
        }

        public void setZMDRAWER(int value) {
            this.ZMDRAWER = value;
        }

        public long getZMBAR() {
            return ZMBAR;
        }

        public void setZMBAR(long value) {
            this.ZMBAR = value;
        }

        public String getError() {
            return Error;
        }

        public void setError(String value) {
            this.Error = value;
        }

    }

    /**
     * Two longs starting at 0 and three Strings starting null, Error included. T_Nr is a primitive
     * long like TBL_TISCHE's TischNr, so the two compare by value with ==.
     */
    public class TBL_TISCH_SETTINGS implements Serializable
    {
        private long TID;
        private long T_Nr;
        private String T_name;
        private String T_color;

        private String Error;

        public long getTID() {
            return TID;
        }

        public void setTID(long value) {
            this.TID = value;
        }

        public long getT_Nr() {
            return T_Nr;
        }

        public void setT_Nr(long value) {
            this.T_Nr = value;
        }

        public String getT_name() {
            return T_name;
        }

        public void setT_name(String value) {
            this.T_name = value;
        }


        public String getT_color() {
            return T_color;
        }

        public void setT_color(String value) {
            this.T_color = value;
        }


        public String getError() {
            return Error;
        }

        public void setError(String value) {
            this.Error = value;
        }
    }



    /**
     * Each field is declared just above its accessor pair. ID and Lang are longs starting at 0,
     * Tax is a double starting at 0.0, and Bez, Descr and Error are Strings starting null. Tax has
     * the same double type as ProdTax and ProdTax2 in TBL_ARTIKEL and TpProdTax and TpProdTax2 in
     * TBL_TEMP, so it copies into them with no conversion.
     */
    public class TBL_TAX  implements Serializable
    {
        private long ID;
        public long getID() {
            return ID;
        }
        public void setID(long value) {
            this.ID = value;
        }



        private double Tax;

        public double getTax() {
            return Tax;
        }
        public void setTax(double value) {
            this.Tax = value;
        }


        private String Bez;

        public String getBez() {
            return Bez;
        }
        public void setBez(String value) {
            this.Bez = value;
        }

        private String Descr;

        public String getDescr() {
            return Descr;
        }
        public void setDescr(String value) {
            this.Descr = value;
        }

        private long Lang;

        public long getLang() {
            return Lang;
        }
        public void setLang(long value) {
            this.Lang = value;
        }

         private String Error;

        public String getError() {
            return Error;
        }

        public void setError(String value) {
            this.Error = value;
        }

    }

    /**
     * Largest holder here, with each field declared just above its accessors. Primitive numbers
     * start at 0, TpStorno starts false, and Error, Funktion and TpEAN start as "". Every other
     * String starts null: TpPLU, TpProdName, TpDate, TpZutaten, TpBeilage, TpSitzplatz,
     * TpZutatenText and TpGang. TpDate, TpSitzplatz and TpGang are stored and returned exactly as
     * set, with no parsing or checking.
     */
    public class TBL_TEMP  implements Serializable
    {
        private long ID;
        public long getID() {
            return ID;
        }
        public void setID(long value) {
            this.ID = value;
        }

        private long TpProdID;

        public long getTpProdID() {
            return TpProdID;
        }
        public void setTpProdID(long value) {
            this.TpProdID= value;
        }

        private String TpPLU;

        public String getTpPLU() {
            return TpPLU;
        }
        public void setTpPLU(String value) {
            this.TpPLU = value;
        }

        private long TpKellnerID;

        public long getTpKellnerID() {
            return TpKellnerID;
        }
        public void setTpKellnerID(long value) {
            this.TpKellnerID = value;
        }

        private String TpProdName;

        public String getTpProdName() {
            return TpProdName;
        }
        public void setTpProdName(String value) {
            this.TpProdName = value;
        }

        /**
         * TpProdPrice and TpProdAltPrice are binary doubles, so summing them can show rounding:
         * 0.1 + 0.2 gives 0.30000000000000004. Converting from ArtikelTable's text prices needs
         * Double.parseDouble.
         */
        private double TpProdPrice;
        public double getTpProdPrice() {
            return TpProdPrice;
        }
        public void setTpProdPrice(double value) {
            this.TpProdPrice = value;
        }

        private double TpProdTax;
        public double getTpProdTax() {
            return TpProdTax;
        }
        public void setTpProdTax(double value) {
            this.TpProdTax = value;
        }

        /**
         * A whole-number long; if it is filled from text such as ArtikelTable's Anz,
         * Long.parseLong gives 2 for "2" but throws NumberFormatException for "" or "1.5".
         */
        private long TpProdVol;
        public long getTpProdVol() {
            return TpProdVol;
        }
        public void setTpProdVol(long value) {
            this.TpProdVol = value;
        }

        private String TpDate;

        public String getTpDate() {
            return TpDate;
        }
        public void setTpDate(String value) {
            this.TpDate = value;
        }

        private long TpBonID;
        /**
         * A long like BonNr in TBL_TISCHE, while Tisch keeps BonNr as a Long that starts null, so
         * copying from Tisch throws NullPointerException if its BonNr was never set.
         */
        public long getTpBonID() {
            return TpBonID;
        }
        public void setTpBonID(long value) {
            this.TpBonID = value;
        }

        private long TpCatID;
        public long getTpCatID() {
            return TpCatID;
        }
        public void setTpCatID(long value) {
            this.TpCatID = value;
        }

        private long TpHHRabatt;
        public long getTpHHRabatt() {
            return TpHHRabatt;
        }
        public void setTpHHRabatt(long value) {
            this.TpHHRabatt = value;
        }

        private long TpMode;
        public long getTpMode() {
            return TpMode;
        }
        public void setTpMode(long value) {
            this.TpMode = value;
        }

        private long TpKeyID;
        public long getTpKeyID() {
            return TpKeyID;
        }
        public void setTpKeyID(long value) {
            this.TpKeyID = value;
        }

        /**
         * A primitive flag read through getTpStorno rather than isTpStorno; it cannot be null and
         * starts false.
         */
        private boolean TpStorno;
        public boolean getTpStorno() {
            return TpStorno;
        }
        public void setTpStorno(boolean value) {
            this.TpStorno = value;
        }

        private long TpBestellMode;
        public long getTpBestellMode() {
            return TpBestellMode;
        }
        public void setTpBestellMode(long value) {
            this.TpBestellMode = value;
        }

        private long TpBestellPrint;
        public long getTpBestellPrint() {
            return TpBestellPrint;
        }
        public void setTpBestellPrint(long value) {
            this.TpBestellPrint = value;
        }

        private long TpKundenNr;
        public long getTpKundenNr() {
            return TpKundenNr;
        }
        public void setTpKundenNr(long value) {
            this.TpKundenNr = value;
        }

        private long TpBestellTalonPrint;
        public long getTpBestellTalonPrint() {
            return TpBestellTalonPrint;
        }
        public void setTpBestellTalonPrint(long value) {
            this.TpBestellTalonPrint = value;
        }

        /**
         * A primitive double, so it accepts Tisch's Double Kundenrabatt only by unboxing, which
         * throws NullPointerException when that value is null.
         */
        private double TpKundenRabatt;
        public double getTpKundenRabatt() {
            return TpKundenRabatt;
        }
        public void setTpKundenRabatt(double value) {
            this.TpKundenRabatt = value;
        }

        private String TpZutaten;
        public String getTpZutaten() { return TpZutaten; }
        public void setTpZutaten(String value) {
            this.TpZutaten = value;
        }

        private String TpBeilage;
        public String getTpBeilage() {
            return TpBeilage;
        }
        public void setTpBeilage(String value) {
            this.TpBeilage = value;
        }

        private String TpSitzplatz;
        public String getTpSitzplatz() {
            return TpSitzplatz;
        }
        public void setTpSitzplatz(String value) {
            this.TpSitzplatz = value;
        }

        private double TpProdAltPrice;
        public double getTpProdAltPrice() {
            return TpProdAltPrice;
        }
        public void setTpProdAltPrice(double value) {
            this.TpProdAltPrice = value;
        }

        private String TpZutatenText;
        public String getTpZutatenText() {
            return TpZutatenText;
        }
        public void setTpZutatenText(String value) {
            this.TpZutatenText = value;
        }


        private String TpGang;
        public String getTpGang() {
            return TpGang;
        }
        public void setTpGang(String value) {
            this.TpGang = value;
        }

        private double TpProdTax2;
        public double getTpProdTax2() {
            return TpProdTax2;
        }
        public void setTpProdTax2(double value) {
            this.TpProdTax2 = value;
        }


        private String Error = "";
        public String getError() {
            return Error;
        }
        public void setError(String value) {
            this.Error = value;
        }

        private  String Funktion = "";
        public String getFunktion() {
            return Funktion;
        }
        public void setFunktion(String value) {
            this.Funktion = value;
        }


        /**
         * A primitive long, while ArtikelTable's TerminalID is a Long starting at 0L; copying that
         * value here unboxes it and throws only if it was set to null.
         */
        private long TpTerminalID;
        public long getTpTerminalID() {
            return TpTerminalID;
        }
        public void setTpTerminalID(long value) {
            this.TpTerminalID = value;
        }


        /**
         * Given an explicit 0, which is the same value an uninitialized long field gets.
         */
        private long TpKassenID = 0;
        public long getTpKassenID() {
            return TpKassenID;
        }
        public void setTpKassenID(long value) {
            this.TpKassenID = value;
        }

        /**
         * Starts as "", as does EAN in ArtikelTable, so values copied between the two stay
         * non-null unless a setter was given null.
         */
        private  String TpEAN = "";
        public String getTpEAN() {
            return TpEAN;
        }
        public void setTpEAN(String value) {
            this.TpEAN = value;
        }



    }


    /**
     * Three longs starting at 0 and two Strings, Beilage and Error, starting null. ID, SortID and
     * BOrID are separate values; the class neither relates them nor orders anything by SortID.
     */
    public class TBL_BEILAGE implements Serializable{
        private long ID;
        private String  Beilage;
        private long  SortID;
        private long  BOrID;

        private String Error;

        public long getID() {
            return ID;
        }

        public void setID(long value) {
            this.ID = value;
        }

        public String getBeilage() {
            return Beilage;
        }

        public void setBeilage(String value) {
            this.Beilage = value;
        }

        public long getSortID() {
            return SortID;
        }

        public void setSortID(long value) {
            this.SortID = value;
        }

        public long getBOrID() {
            return BOrID;
        }

        public void setBOrID(long value) {
            this.BOrID = value;
        }

        public String getError() {
            return Error;
        }

        public void setError( String value) {
            this.Error = value;
        }
    }

    /**
     * Four independent double prices, Preis1 to Preis4, starting at 0.0, long ID, ArtikelMode and
     * ZOrID starting at 0, and Zutaten and Error Strings starting null. Nothing here selects among
     * the four prices; each is read through its own getter, and writing one into ZutatenTable's
     * text Preis needs String.valueOf, which turns 1.5 into "1.5".
     */
    public class TBL_ZUTATEN implements Serializable {
        private long ID;
        private String  Zutaten;
        private double Preis1;
         private double Preis2;
        private double Preis3;
         private double Preis4;
        private long ArtikelMode;
        private long ZOrID;

        private String Error;

        public long getID() {
            return ID;
        }

        public void setID( long value) {
            this.ID = value;
        }

        public String getZutaten() {
            return Zutaten;
        }

        public void setZutaten(String value) {
            this.Zutaten = value;
        }

        public double getPreis1() {
            return Preis1;
        }

        public void setPreis1(double value) {
            this.Preis1 = value;
        }

        public double getPreis2() {
            return Preis2;
        }

        public void setPreis2(double value) {
            this.Preis2 = value;
        }
        public double getPreis3() {
            return Preis3;
        }

        public void setPreis3(double value) {
            this.Preis3 = value;
        }

        public double getPreis4() {
            return Preis4;
        }

        public void setPreis4(double value) {
            this.Preis4 = value;
        }
        public long getArtikelMode() {
            return ArtikelMode;
        }

        public void setArtikelMode(long value) {
            this.ArtikelMode = value;
        }
        public long getZOrID() {
            return ZOrID;
        }

        public void setZOrID(long value) {
            this.ZOrID = value;
        }

        /**
         * Returns null on a fresh object, because Error has no initializer in this class.
         */
        public String getError() {
            return Error;
        }

        public void setError(String value) {
            this.Error = value;
        }


    }
}
