-- The local database that the app copies from its assets on first start (assets/FromAccessDB.db).
-- Made with:  rm -f src/main/assets/FromAccessDB.db && sqlite3 src/main/assets/FromAccessDB.db < src/main/sql/FromAccessDB.sql
-- All 15 tables of the register, with a small set of demo rows.

CREATE TABLE TBL_CONFIG (setting TEXT, value TEXT);
INSERT INTO TBL_CONFIG VALUES
 ('DemoVersion','1'), ('KassenID','1'), ('TerminalID','1'), ('KassenHttpTimeout(msec)','10000'),
 ('TischFunktion','0'), ('SavedUserID','0'), ('GS','0'), ('TischMenge','12'),
 ('TColorActUser','aktiv'), ('TAktivColorAktuellUser','aktiv'), ('TColorOtherUser','besetzt'),
 ('TColorFree','frei'), ('TColorOtherKasse','besetzt'), ('ProgramStart','1'),
 ('SitzView','1'), ('GangView','1'), ('DBReadInterval(msec)','15000'),
 ('WGTasteSpalten','3'), ('WGTasteZeilen','0');

CREATE TABLE TBL_PERSONAL (PersonalID INTEGER, Login TEXT, Password TEXT,
 UserSetting1 INTEGER, UserSetting2 INTEGER, UserSetting3 INTEGER, UserSetting4 INTEGER,
 UserSetting5 INTEGER, UserSetting6 INTEGER, UserSetting7 INTEGER, UserSetting8 INTEGER,
 UserSetting9 INTEGER, UserSetting10 INTEGER, UserSetting11 INTEGER, UserName TEXT,
 Status INTEGER, aktiv INTEGER, tischColor TEXT, tischFree INTEGER);
-- UserSetting10/11 1/1: the waiter may delete order rows, printed or not.
INSERT INTO TBL_PERSONAL (PersonalID, Login, Password, UserSetting10, UserSetting11, UserName, Status, aktiv, tischColor, tischFree) VALUES
 (1, 'Anna', '1111', 1, 1, 'Anna Berger', 1, 1, '', 0),
 (2, 'DEMO', '2222', 0, 0, 'Demo', 1, 1, '', 0),
 (3, 'Ben', '3333', 0, 0, 'Ben Kaiser', 1, 1, '', 0);

-- EbeneID 0: tables as the numbered grid (TischFunktion 0) books them.
CREATE TABLE TBL_TISCHE (ID INTEGER, EbeneID INTEGER, TischNr INTEGER, PersonalID INTEGER,
 BonNr INTEGER, ReservVon TEXT, ReservBis TEXT, ReservName TEXT, Datum TEXT, ReservKID TEXT,
 settMode INTEGER, aktive INTEGER, KundenNr INTEGER, KundenRabatt REAL, TischAlias INTEGER,
 KassenID INTEGER);
INSERT INTO TBL_TISCHE VALUES
 (1, 0, 2, 2, 2, '0001-01-01 00:00:00', '0001-01-01 00:00:00', '', '2026-01-01 12:00:00', '', 1, 1, 0, 0, 2, 1),
 (2, 0, 5, 3, 5, '0001-01-01 00:00:00', '0001-01-01 00:00:00', '', '2026-01-01 12:00:00', '', 1, 1, 0, 0, 5, 1);

CREATE TABLE TBL_TISCH_SETTINGS (tID INTEGER, t_Nr INTEGER, t_name TEXT, t_color TEXT);
INSERT INTO TBL_TISCH_SETTINGS VALUES (1, 1, 'Fenster', ''), (2, 12, 'Theke', '');

CREATE TABLE TBL_TISCH_EBENE (E_ID INTEGER, E_NAME TEXT, E_FARBE TEXT, E_BILD TEXT, E_SORT INTEGER,
 E_MODE INTEGER, E_TAXMODE INTEGER, E_TEXT TEXT, E_PERSONAL TEXT, E_BILDMODE INTEGER,
 E_WIDTH REAL, E_HEIGHT REAL, E_OID INTEGER, E_AKTIV INTEGER);
INSERT INTO TBL_TISCH_EBENE VALUES
 (1, 'Saal', '10079487', '', 1, 1, 0, '', '', 0, 0, 0, 1, 1),
 (2, 'Terrasse', '16764057', '', 2, 1, 0, '', '', 0, 0, 0, 2, 1);

CREATE TABLE TBL_EBENE_DETAILS (ED_ID INTEGER, E_ID INTEGER, ED_TEXT TEXT, ED_NAME TEXT, ED_FARBE TEXT, ED_OID INTEGER);
INSERT INTO TBL_EBENE_DETAILS VALUES
 (1, 1, '', 'Saal 1', '', 1), (2, 1, '', 'Saal 2', '', 2), (3, 1, '', 'Saal 3', '', 3),
 (4, 1, '', 'Saal 4', '', 4), (5, 1, '', 'Saal 5', '', 5),
 (6, 2, '', 'Terrasse 1', '', 21), (7, 2, '', 'Terrasse 2', '', 22), (8, 2, '', 'Terrasse 3', '', 23);

CREATE TABLE TBL_KATEGORIEN (ID INTEGER, Catname TEXT, Catcolor TEXT, [Index] INTEGER, Mode INTEGER);
INSERT INTO TBL_KATEGORIEN VALUES
 (1, 'Suppen', '', 1, 1), (2, 'Hauptgerichte', '', 2, 1),
 (3, 'Bier', '', 3, 2), (4, 'Alkoholfrei', '', 4, 2);

CREATE TABLE TBL_ARTIKEL (ID INTEGER, PLU TEXT, PriceHH REAL, ProdName TEXT, CatID INTEGER,
 Price REAL, ProdTaxID INTEGER, ProdTax REAL, ProdColor TEXT, SortID INTEGER, Beilage INTEGER,
 bestand REAL, TaxMode INTEGER, ProdTax2 REAL, oID INTEGER, aktiv_update INTEGER);
INSERT INTO TBL_ARTIKEL VALUES
 (1, '101', 0, 'Tomatensuppe', 1, 4.50, 1, 7, '', 1, 0, 0, 0, 19, 1, 0),
 (2, '102', 0, 'Tagessuppe', 1, 0, 1, 7, '', 2, 0, 0, 0, 19, 2, 0),
 (3, '201', 0, 'Schnitzel', 2, 14.90, 1, 7, '', 1, 1, 0, 0, 19, 3, 0),
 (4, '202', 0, 'Rinderbraten', 2, 17.50, 1, 7, '', 2, 0, 0, 0, 19, 4, 0),
 (5, '301', 0, 'Pils 0,5', 3, 3.80, 2, 19, '', 1, 0, 0, 0, 19, 5, 0),
 (6, '302', 3.00, 'Weizen 0,5', 3, 4.20, 2, 19, '', 2, 0, 0, 0, 19, 6, 0),
 (7, '401', 0, 'Cola', 4, 2.80, 2, 19, '', 1, 0, 0, 0, 19, 7, 0);

CREATE TABLE TBL_HAPPYHOUR (ID INTEGER, CatID INTEGER, Wochentag INTEGER, Zeitvon TEXT, Zeitbis TEXT, Rabatt REAL);
INSERT INTO TBL_HAPPYHOUR VALUES
 (1, 3, 1, '2024-01-01 00:00:00', '2099-12-31 23:59:59', 20), (2, 3, 2, '2024-01-01 00:00:00', '2099-12-31 23:59:59', 20),
 (3, 3, 3, '2024-01-01 00:00:00', '2099-12-31 23:59:59', 20), (4, 3, 4, '2024-01-01 00:00:00', '2099-12-31 23:59:59', 20),
 (5, 3, 5, '2024-01-01 00:00:00', '2099-12-31 23:59:59', 20), (6, 3, 6, '2024-01-01 00:00:00', '2099-12-31 23:59:59', 20),
 (7, 3, 7, '2024-01-01 00:00:00', '2099-12-31 23:59:59', 20);

CREATE TABLE TBL_TEMP (ID INTEGER, tpProdID INTEGER, tpPLU TEXT, tpKellnerID INTEGER, tpProdName TEXT,
 tpProdPrice REAL, tpProdTax REAL, tpProdVol INTEGER, tpDate TEXT, tpBonID INTEGER, tpCatID INTEGER,
 tpHHRabatt INTEGER, tpMode INTEGER, tpKeyID INTEGER, tpStorno INTEGER, tpBestellMode INTEGER,
 tpBestellPrint INTEGER, tpKundenNr INTEGER, tpBestellTalonPrint INTEGER, tpKundenRabatt REAL,
 tpZutaten TEXT, tpBeilage TEXT, tpSitzplatz TEXT, tpProdAltPrice REAL, tpZutatenText TEXT,
 tpGang TEXT, tpProdTax2 REAL, tpTerminalID INTEGER, tpKassenID INTEGER, tpEAN TEXT);
INSERT INTO TBL_TEMP VALUES
 (1, 3, '201', 2, 'Schnitzel', 14.90, 7, 1, '2026-01-01 12:00:00', 2, 2, 0, 1, 0, 0, 3, 0, 0, 0, 0, '', 'Pommes', '1', 14.90, '', '1', 19, 1, 1, ''),
 (2, 7, '401', 2, 'Cola', 2.80, 19, 2, '2026-01-01 12:01:00', 2, 4, 0, 2, 0, 0, 3, 0, 0, 0, 0, '', '', '1', 2.80, '', '1', 19, 2, 1, '');

CREATE TABLE TBL_ZUTATEN (ID INTEGER, Zutaten TEXT, Preis1 REAL, Preis2 REAL, Preis3 REAL, Preis4 REAL, ArtikelMode INTEGER, zOrID INTEGER);
INSERT INTO TBL_ZUTATEN VALUES
 (1, 'Käse', 1.00, 1.50, 2.00, 2.50, 1, 1),
 (2, 'Zwiebeln', 0.50, 0.80, 1.00, 1.20, 1, 2),
 (3, 'Speck', 1.20, 1.80, 2.40, 3.00, 1, 3),
 (4, 'Zitrone', 0.30, 0.50, 0.70, 0.90, 2, 4);

CREATE TABLE TBL_BEILAGE (ID INTEGER, Beilage TEXT, SortID INTEGER, bOrID INTEGER);
INSERT INTO TBL_BEILAGE VALUES (1, 'Pommes', 1, 1), (2, 'Kroketten', 2, 2), (3, 'Salat', 3, 3);

CREATE TABLE TBL_TAX (ID INTEGER, tax REAL, bez TEXT, descr TEXT, lang INTEGER);
INSERT INTO TBL_TAX VALUES (1, 7, 'ermäßigt', 'MwSt 7%', 0), (2, 19, 'voll', 'MwSt 19%', 0);

CREATE TABLE TBL_ZAHLUNG (ZMID INTEGER, ZMNAME TEXT, ZMAKTIV INTEGER, ZMTEXT TEXT, ZMMESSAGE INTEGER, ZMDRAWER INTEGER, ZMBAR INTEGER);
INSERT INTO TBL_ZAHLUNG VALUES (1, 'Bar', 1, 'Bar', 0, 1, 1), (2, 'EC-Karte', 1, 'EC-Karte', 0, 0, 0), (3, 'Scheck', 0, 'Scheck', 0, 0, 0);

CREATE TABLE TBL_KUNDEN (ID INTEGER, Knummer TEXT, KFirma TEXT, KName TEXT, KStrasse TEXT, KPLZ TEXT,
 KOrt TEXT, KKarte TEXT, KRabatt REAL, KComment TEXT, KDatum TEXT, KGeburtstag TEXT, oKID INTEGER);
INSERT INTO TBL_KUNDEN VALUES
 (1, '1001', 'Muster GmbH', 'Max Mustermann', 'Hauptstr. 1', '10115', 'Berlin', 'K1001', 10, '', '2026-01-01 00:00:00', '1980-05-01 00:00:00', 1);
