/*
 * Stores and queries meter-reading work files in one SQLite database file whose name the
 * constructor receives, creating no tables when the file is first opened, so callers must run the
 * create methods with a table name before inserting or reading. A reading table holds one row per
 * (ACCNO, METERSLNO) pair, with Flag 0 marking a pending row. A twin table with the _PFT suffix
 * holds partial results that updateTablePartialData copies back into the reading table, a control
 * table keeps per-file state such as last read position and flags, and a new-meter table records
 * meters entered on site. Most reading queries group rows by a service key made of the first six
 * characters of ACCNO and report, for that service, the total rows, the pending rows and the
 * highest Position. Write methods open the writable database and often close it afterwards, while
 * read methods leave the connection open. Every table name comes from the caller and is spliced
 * into the SQL text.
 */
package com.ixvoro.droid.meterreadingpplication.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.ixvoro.droid.meterreadingpplication.CTLDetails;
import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.NewMeterDetails;

import java.io.File;
import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper only to open and close the database file; the schema lives in the
 * create methods, and the helper's lifecycle callbacks do nothing, so table creation order is up
 * to the callers.
 */
public class SqliteController extends SQLiteOpenHelper {

    Context context;
    public static SqliteController dbgmart = null;
    /**
     * Public, static and not final, so any code can reassign it and every instance of the class
     * sees the new value at once.
     */
    public  static String TABLENAME = "ReaderTest";
    public String LOGCAT = "TABLENAMEReading";

    /**
     * The database file name is ServerFile, the cursor factory is the default one and the schema
     * version is fixed at 1. With onCreate and onUpgrade empty, opening a fresh file gives an
     * empty database, and the tables only appear once createUserTable, createUserTablePartial,
     * createCtlTable or createNewMeterTable has run.
     */
    public SqliteController(Context context, String ServerFile) {
        super(context, ServerFile, null, 1);
    }

    public void createUserTable(String ServerFile) {
        // Creates the reading table named ServerFile if it is missing. IF NOT EXISTS makes a
        // repeat call harmless, but an existing table keeps the columns it was created with, so
        // adding a column to this statement does not change tables already on a device. The name
        // is spliced in unquoted, so it must be a name SQLite accepts without quotes.
        SQLiteDatabase db = this.getWritableDatabase();
        // The composite key lets one account carry several meters and one meter appear under
        // several accounts, but a repeated (ACCNO, METERSLNO) pair is rejected, which makes
        // db.insert return -1 and insertData return false. ACCNO is declared BIGINT, which gives
        // it integer affinity, so a digits-only account string is stored as a number.
        String CREATE_TABLE_NEW_USER = "CREATE TABLE IF NOT EXISTS " + ServerFile + "(" +
                "Position" + " INTEGER ," +
                "WALKING_ORDER_NUM" + " TEXT , " +
                "READING_AREA_CODE" + " TEXT  ," +
                "CUSTNAME" + " TEXT , " +
                "ROOM" + " TEXT , " +
                "FLOOR" + " TEXT , " +
                "WING" + " TEXT , " +
                "ADDR1" + " TEXT , " +
                "ADDR2" + " TEXT , " +
                "ACCNO" + " BIGINT , " +
                "VACANT_DISCON_FLAG" + " TEXT , " +
                "CUSTSTLTPOLE" + " TEXT , " +
                "MTRSR" + " TEXT , " +
                "METERSLNO" + " TEXT , " +
                "LOC_FLOOR" + " TEXT , " +
                "WALL" + " TEXT , " +
                "CABIN" + " TEXT , " +
                "COL" + " TEXT , " +
                "ROWS" + " TEXT , " +
                "REGISTER" + " TEXT , " +
                "NO_OF_DIGITS" + " TEXT , " +
                "PREVIOUSREADING" + " TEXT , " +
                "PREVIOUS_EXCP_NO" + " TEXT , " +
                "MIN_READING" + " TEXT , " +
                "MAX_READING" + " TEXT , " +
                "INSTRUCTION" + " TEXT , " +
                "METER_KEY" + " TEXT , " +
                "MTRRDNG" + " TEXT ," +
                "UPDATEDAT" + " TEXT ," +
                "UPDATEDBY" + " TEXT ," +
                "METERREADINGNOTE" + " TEXT ," +
                "READINGRESULT" + " TEXT ," +
                "ACTUALMRDATE" + " TEXT ," +
                "READINGATTEMPT" + " TEXT ," +
                "ACTUALMRTIME" + " TEXT ," +
                "CURREADINGERROR" + " TEXT ," +
                "METERREADER" + " TEXT ," +
                "SECURITYCODE" + " TEXT ," +
                "LINENUM" + " TEXT ," +
                "CYCLE" + " TEXT ," +
                "WARD" + " TEXT ," +
                "NAMEOFFILE" + " TEXT ," +
                "BILLMONTH" + " TEXT ," +
                "Flag" + " TEXT ," +
                "ServerFile" + " TEXT ," +
                "Latitude" + " TEXT ," +
                "Longitude" + " TEXT ," +
                "CURRENT_EXCP_NO" + " TEXT ," +
                "CURRENT_READING_ERROR" + " TEXT ," +
                "READING_TRIES" + " TEXT ," +
                "REV_LOC_FLOOR" + " TEXT ," +
                "REV_LOC_WALL" + " TEXT ," +
                "REV_LOC_BOX" + " TEXT ," +
                "REV_LOC_COL" + " TEXT ," +
                "REV_LOC_ROW" + " TEXT ," +
                "READER_ID_CODE" + " TEXT ," +
                "CODED_SITE_INFO" + " TEXT ," +
                "CUR_READING_DATE" + " TEXT,"+
                "PRIMARY KEY (ACCNO, METERSLNO) );";
        // If the statement fails, for example on a table name SQLite rejects, execSQL throws
        // SQLException to the caller and the close below is skipped.
        db.execSQL(CREATE_TABLE_NEW_USER);

        // Closing the helper's database means the next getWritableDatabase or getReadableDatabase
        // call on this instance reopens the file.
        db.close();
    }
    /**
     * Builds ServerFile_PFT with the reading table's columns and the same key.
     * updateTablePartialData relies on that key: each main row can match at most one partial row,
     * so each correlated subquery there yields a single value. A column meant to be copied across
     * must exist in both CREATE statements.
     */
    public void createUserTablePartial(String ServerFile) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The suffix is appended to the caller's name, so for ServerFile "ABC" the partial table
        // is "ABC_PFT", the same name updateTablePartialData builds.
        String CREATE_TABLE_NEW_USER = "CREATE TABLE IF NOT EXISTS " + ServerFile +"_PFT" + "(" +
                "Position" + " INTEGER ," +
                "WALKING_ORDER_NUM" + " TEXT , " +
                "READING_AREA_CODE" + " TEXT  ," +
                "CUSTNAME" + " TEXT , " +
                "ROOM" + " TEXT , " +
                "FLOOR" + " TEXT , " +
                "WING" + " TEXT , " +
                "ADDR1" + " TEXT , " +
                "ADDR2" + " TEXT , " +
                "ACCNO" + " BIGINT , " +
                "VACANT_DISCON_FLAG" + " TEXT , " +
                "CUSTSTLTPOLE" + " TEXT , " +
                "MTRSR" + " TEXT , " +
                "METERSLNO" + " TEXT , " +
                "LOC_FLOOR" + " TEXT , " +
                "WALL" + " TEXT , " +
                "CABIN" + " TEXT , " +
                "COL" + " TEXT , " +
                "ROWS" + " TEXT , " +
                "REGISTER" + " TEXT , " +
                "NO_OF_DIGITS" + " TEXT , " +
                "PREVIOUSREADING" + " TEXT , " +
                "PREVIOUS_EXCP_NO" + " TEXT , " +
                "MIN_READING" + " TEXT , " +
                "MAX_READING" + " TEXT , " +
                "INSTRUCTION" + " TEXT , " +
                "METER_KEY" + " TEXT , " +
                "MTRRDNG" + " TEXT ," +
                "UPDATEDAT" + " TEXT ," +
                "UPDATEDBY" + " TEXT ," +
                "METERREADINGNOTE" + " TEXT ," +
                "READINGRESULT" + " TEXT ," +
                "ACTUALMRDATE" + " TEXT ," +
                "READINGATTEMPT" + " TEXT ," +
                "ACTUALMRTIME" + " TEXT ," +
                "CURREADINGERROR" + " TEXT ," +
                "METERREADER" + " TEXT ," +
                "SECURITYCODE" + " TEXT ," +
                "LINENUM" + " TEXT ," +
                "CYCLE" + " TEXT ," +
                "WARD" + " TEXT ," +
                "NAMEOFFILE" + " TEXT ," +
                "BILLMONTH" + " TEXT ," +
                "Flag" + " TEXT ," +
                "ServerFile" + " TEXT ," +
                "Latitude" + " TEXT ," +
                "Longitude" + " TEXT ," +
                "CURRENT_EXCP_NO" + " TEXT ," +
                "CURRENT_READING_ERROR" + " TEXT ," +
                "READING_TRIES" + " TEXT ," +
                "REV_LOC_FLOOR" + " TEXT ," +
                "REV_LOC_WALL" + " TEXT ," +
                "REV_LOC_BOX" + " TEXT ," +
                "REV_LOC_COL" + " TEXT ," +
                "REV_LOC_ROW" + " TEXT ," +
                "READER_ID_CODE" + " TEXT ," +
                "CODED_SITE_INFO" + " TEXT ," +
                "CUR_READING_DATE" + " TEXT,"+
                "PRIMARY KEY (ACCNO, METERSLNO) );";
        db.execSQL(CREATE_TABLE_NEW_USER);

        db.close();
    }

    // Copy the reading fields of the partial (_PFT) table into the main table for matching records
    public void updateTablePartialData(String ServerFile) {
        // Example: a main row (ACCNO 111, METERSLNO M1) with Flag '0' and a _PFT row for the same
        // pair with Flag '1' and MTRRDNG '0456' ends up with Flag '1' and MTRRDNG '0456'. A main
        // row (222, M2) with no partner in _PFT is left as it was. The main table's
        // CURRENT_READING_ERROR is filled from the partial table's CURREADINGERROR column, the
        // column insertDataPFT writes.
        SQLiteDatabase db = this.getWritableDatabase();
        // Each SET clause is a correlated subquery that looks up the _PFT row with the same ACCNO
        // and METERSLNO and takes one column from it. The outer WHERE EXISTS limits the update to
        // main rows that have such a partner; without it, a main row with no partial row would get
        // NULL in every listed column. Columns not listed, such as CUSTNAME, PREVIOUSREADING or
        // Position, keep their main-table values.
        String UPDATE_PARTIAL_TABLE = "UPDATE "+ ServerFile +"  SET "+
                "Flag" + " = (SELECT " + "Flag FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   " +
                "LATITUDE" + " = (SELECT " + "LATITUDE FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   " +
                "LONGITUDE" + " = (SELECT " + "LONGITUDE FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "MTRRDNG" + " = (SELECT " + "MTRRDNG FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "CURRENT_EXCP_NO" + " = (SELECT " + "CURRENT_EXCP_NO FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "CURRENT_READING_ERROR" + " = (SELECT " + "CURREADINGERROR FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "READING_TRIES" + " = (SELECT " + "READING_TRIES FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "REV_LOC_FLOOR" + " = (SELECT " + "REV_LOC_FLOOR FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "REV_LOC_WALL" + " = (SELECT " + "REV_LOC_WALL FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "REV_LOC_BOX" + " = (SELECT " + "REV_LOC_BOX FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "REV_LOC_COL" + " = (SELECT " + "REV_LOC_COL FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "REV_LOC_ROW" + " = (SELECT " + "REV_LOC_ROW FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "CODED_SITE_INFO" + " = (SELECT " + "CODED_SITE_INFO FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "READER_ID_CODE" + " = (SELECT " + "READER_ID_CODE FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "CUR_READING_DATE" + " = (SELECT " + "CUR_READING_DATE FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) ,   "+
                "SECURITYCODE" + " = (SELECT " + "SECURITYCODE FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO) AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO)) " + " " +
                " WHERE EXISTS " + "(SELECT *  FROM " + ServerFile +"_PFT " + " WHERE ("+ServerFile+".ACCNO = "+ServerFile+
                "_PFT.ACCNO)  AND ("+ServerFile+".METERSLNO = "+ServerFile+"_PFT.METERSLNO))";
        // The whole statement is logged at error level; it is long because the same join condition
        // is repeated for every copied column.
        Log.e("partialupdate", " " + UPDATE_PARTIAL_TABLE);
        // The copy is a single UPDATE statement, so SQLite applies it to all matching rows or, if
        // it fails, to none. A missing _PFT table makes execSQL throw before any row changes, and
        // the close below is then skipped.
        db.execSQL(UPDATE_PARTIAL_TABLE);
        db.close();
    }


    /**
     * Creates the control table named ServerFile. Every column is TEXT except PENDING_RECORD, and
     * there is no key, so inserting twice gives two rows; the update methods below change every
     * row together. Any exception, including a rejected name, is caught and ignored, so the caller
     * gets no signal; tableExists can confirm the result afterwards.
     */
    public void createCtlTable(String ServerFile) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String CREATE_TABLE_NEW_USER = "CREATE TABLE IF NOT EXISTS " + ServerFile + "(" +
                    "DIV" + "  TEXT ," +
                    "CYCLE" + " TEXT , " +
                    "WARD" + " TEXT  ," +
                    "BOOK" + " TEXT , " +
                    "PART" + " TEXT , " +
                    "BILLMONTH" + " TEXT , " +
                    "NAMEOFFILE" + " TEXT , " +
                    "TOTAL_RECORDS" + " TEXT , " +
                    "RECORDFILLED" + " TEXT , " +
                    "PENDING_RECORD" + " BIGINT , " +
                    "RAMCRAMDATE" + " TEXT , " +
                    "SCHMRDATE" + " TEXT , " +
                    "EXCEPTION_CLEARDATE" + " TEXT , " +
                    "SCHBILLDATE" + " TEXT , " +
                    "LAST_READ_POSITION" + " TEXT , " +
                    "LAST_READ_SERVICE" + " TEXT , " +
                    "RECEIVED_FLAG" + " TEXT , " +
                    "DND_FLAG" + " TEXT );";
            db.execSQL(CREATE_TABLE_NEW_USER);
            db.close();
        } catch (Exception e) {
        }

    }

    /**
     * Creates the new-meter table, again without a key and with failures caught and ignored.
     * NW_MTR_BOX, NW_MTR_COL, NW_MTR_WALK_ORDER and NW_MTR_RDG are INTEGER, so a numeric string
     * from insertNewMeterData is converted: "0042" is stored as the integer 42 and
     * getAllNewMeterData reads it back as "42", while a non-numeric string is kept as text.
     */
    public void createNewMeterTable(String ServerFile) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // BOOK is declared in upper case here, but SQLite column names are case-insensitive,
            // so insertCtlData's "Book" key fills it.
            String CREATE_TABLE_NEW_USER = "CREATE TABLE IF NOT EXISTS " + ServerFile + "(" +
                    "NW_MTR_NUM" + " TEXT ," +
                    "NW_MTR_FLOOR" + " TEXT , " +
                    "NW_MTR_WALL" + " TEXT  ," +
                    "NW_MTR_BOX" + " INTEGER , " +
                    "NW_MTR_COL" + " INTEGER , " +
                    "NW_MTR_ROW" + " TEXT , " +
                    "NW_MTR_WALK_ORDER" + " INTEGER , " +
                    "NW_MTR_RDG" + " INTEGER , " +
                    "NR_MTR" + " TEXT , " +
                    "READING_AREA_CODE" + " TEXT , " +
                    "READER_ID_CODE" + " TEXT , " +
                    "TIME" + " TEXT ," +
                    "DATE" + " TEXT );";

            db.execSQL(CREATE_TABLE_NEW_USER);
            db.close();
        } catch (Exception e) {

        }
    }



    /**
     * Left empty: the file is created with no tables, and each table is made later by a create
     * method under a name chosen by the caller.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    /**
     * With the version fixed at 1 in the constructor, this is not reached for files this class
     * creates, so existing tables are never altered here when the statements above change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {
    }

    /**
     * Runs a fixed DROP TABLE statement. Any SQLException, such as for a table that does not
     * exist, is caught and dropped, so the caller cannot tell whether anything was removed, and
     * the connection is left open.
     */
    public void dropTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "drop table TABLENAME";
        try
        {
            db.execSQL(sql);
        }
        catch(SQLException sqle)
        {

        }
    }

    // Adding data to table
    public boolean insertData(String Pos, String WALKING_ORDER_NUM, String READING_AREA_CODE, String CUSTNAME, String ROOM, String FLOOR, String WING, String ADDR1, String ADDR2, String ACCNO, String VACANT_DISCON_FLAG, String CUSTSTLTPOLE, String MTRSR, String METERSLNO, String LOC_FLOOR, String WALL, String CABIN, String COL, String ROWS, String REGISTER, String NO_OF_DIGITS, String PREVIOUSREADING, String PREVIOUS_EXCP_NO, String MIN_READING, String MAX_READING, String INSTRUCTION, String METER_KEY, String MTRRDNG, String UPDATEDAT, String UPDATEDBY, String METERREADINGNOTE, String READINGRESULT, String ACTUALMRDATE, String READINGATTEMPT, String ACTUALMRTIME, String METERREADER, String LINENUM, String CYCLE, String WARD, String NAMEOFFILE, String BILLMONTH, String Flag, String ServerFile, String Latitude, String Longitude, String CURRENT_EXCP_NO, String CURREADINGERROR, String READING_TRIES, String REV_LOC_FLOOR,																			 String REV_LOC_WALL, String REV_LOC_BOX, String REV_LOC_COL, String REV_LOC_ROW, String CODED_SITE_INFO, String READER_ID_CODE, String CUR_READING_DATE,
                               String SECURITYCODE) {
        // Writes one reading row into the table named ServerFile, and stores that same name in the
        // row's ServerFile column. Every value is a String; column affinity turns Position and
        // ACCNO into integers when they look numeric. db.insert reports a failed insert, such as a
        // duplicate (ACCNO, METERSLNO) pair or a missing table, by returning -1 rather than
        // throwing, which becomes false here.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Position drives navigation in getSingleDataNext and getCurrentPositionofService. With
        // INTEGER affinity the string "10" is stored as 10, so MIN(Position) and ORDER BY Position
        // put 9 before 10 rather than using text order, where "10" sorts first.
        contentValues.put("Position", Pos);
        contentValues.put("WALKING_ORDER_NUM", WALKING_ORDER_NUM);
        contentValues.put("READING_AREA_CODE", READING_AREA_CODE);
        contentValues.put("CUSTNAME", CUSTNAME);
        contentValues.put("ROOM", ROOM);
        contentValues.put("FLOOR", FLOOR);
        contentValues.put("WING", WING);
        contentValues.put("ADDR1", ADDR1);
        contentValues.put("ADDR2", ADDR2);
        // Example of the service key the queries build from this column: "123456789012" is stored
        // as an integer, and substr(accno,1,3)||substr(accno,4,3) later reads its text back as
        // "123" plus "456", giving service "123456".
        contentValues.put("ACCNO", ACCNO);
        contentValues.put("VACANT_DISCON_FLAG", VACANT_DISCON_FLAG);
        contentValues.put("CUSTSTLTPOLE", CUSTSTLTPOLE);
        contentValues.put("MTRSR", MTRSR);
        // METERSLNO is TEXT and part of the key, so "M01" and "m01" are different meters, and
        // lookups by meter in searchRecByMtr, checkmeterInDND and DeleteSpecificRec must match the
        // exact stored text.
        contentValues.put("METERSLNO", METERSLNO);
        contentValues.put("LOC_FLOOR", LOC_FLOOR);
        contentValues.put("WALL", WALL);
        contentValues.put("CABIN", CABIN);
        contentValues.put("COL", COL);
        contentValues.put("ROWS", ROWS);
        contentValues.put("REGISTER", REGISTER);
        contentValues.put("NO_OF_DIGITS", NO_OF_DIGITS);
        contentValues.put("PREVIOUSREADING", PREVIOUSREADING);
        contentValues.put("PREVIOUS_EXCP_NO", PREVIOUS_EXCP_NO);
        contentValues.put("MIN_READING", MIN_READING);
        contentValues.put("MAX_READING", MAX_READING);
        contentValues.put("INSTRUCTION", INSTRUCTION);
        contentValues.put("METER_KEY", METER_KEY);
        // MTRRDNG is the current reading. updateData, updateIncompleteFileData and
        // updateTablePartialData overwrite it later.
        contentValues.put("MTRRDNG", MTRRDNG);
        contentValues.put("UPDATEDAT", UPDATEDAT);
        contentValues.put("UPDATEDBY", UPDATEDBY);
        contentValues.put("METERREADINGNOTE", METERREADINGNOTE);
        contentValues.put("READINGRESULT", READINGRESULT);
        contentValues.put("ACTUALMRDATE", ACTUALMRDATE);
        contentValues.put("READINGATTEMPT", READINGATTEMPT);
        contentValues.put("ACTUALMRTIME", ACTUALMRTIME);
        // Only CURREADINGERROR is written on insert; CURRENT_READING_ERROR stays NULL until
        // updateData, updateIncompleteFileData or updateTablePartialData sets it.
        contentValues.put("CURREADINGERROR", CURREADINGERROR);
        contentValues.put("CODED_SITE_INFO", CODED_SITE_INFO);
        contentValues.put("METERREADER", METERREADER);
        contentValues.put("LINENUM", LINENUM);
        contentValues.put("CYCLE", CYCLE);
        contentValues.put("WARD", WARD);
        contentValues.put("NAMEOFFILE", NAMEOFFILE);
        contentValues.put("BILLMONTH", BILLMONTH);
        // Flag marks the pending state. The queries treat Flag equal to 0 as pending and count
        // Flag equal to 1 as read, so a row must start as "0" to be counted as pending and to be
        // found by getSingleDataNext.
        contentValues.put("Flag", Flag);
        contentValues.put("ServerFile", ServerFile);
        contentValues.put("Latitude", Latitude);
        contentValues.put("Longitude", Longitude);
        contentValues.put("SECURITYCODE", SECURITYCODE);
        contentValues.put("CURRENT_EXCP_NO", CURRENT_EXCP_NO);
        contentValues.put("READING_TRIES", READING_TRIES);
        contentValues.put("REV_LOC_FLOOR", REV_LOC_FLOOR);
        contentValues.put("REV_LOC_WALL", REV_LOC_WALL);
        contentValues.put("REV_LOC_BOX", REV_LOC_BOX);
        contentValues.put("REV_LOC_COL", REV_LOC_COL);
        contentValues.put("REV_LOC_ROW", REV_LOC_ROW);
        contentValues.put("CODED_SITE_INFO", CODED_SITE_INFO);
        contentValues.put("READER_ID_CODE", READER_ID_CODE);
        contentValues.put("CUR_READING_DATE", CUR_READING_DATE);



        // The null second argument only matters for an empty ContentValues, which cannot happen
        // here because every column is put above.
        long result = db.insert(ServerFile, null, contentValues);
        db.close();
        return result != -1;
    }
    // Adding data to partial table
    public boolean insertDataPFT(String Pos, String WALKING_ORDER_NUM, String READING_AREA_CODE, String CUSTNAME, String ROOM, String FLOOR, String WING, String ADDR1, String ADDR2, String ACCNO, String VACANT_DISCON_FLAG, String CUSTSTLTPOLE, String MTRSR, String METERSLNO, String LOC_FLOOR, String WALL, String CABIN, String COL, String ROWS, String REGISTER, String NO_OF_DIGITS, String PREVIOUSREADING, String PREVIOUS_EXCP_NO, String MIN_READING, String MAX_READING, String INSTRUCTION, String METER_KEY, String MTRRDNG, String UPDATEDAT, String UPDATEDBY, String METERREADINGNOTE, String READINGRESULT, String ACTUALMRDATE, String READINGATTEMPT, String ACTUALMRTIME, String METERREADER, String LINENUM, String CYCLE, String WARD, String NAMEOFFILE, String BILLMONTH, String Flag, String ServerFile, String Latitude, String Longitude, String CURRENT_EXCP_NO, String CURREADINGERROR, String READING_TRIES, String REV_LOC_FLOOR,																			 String REV_LOC_WALL, String REV_LOC_BOX, String REV_LOC_COL, String REV_LOC_ROW, String CODED_SITE_INFO, String READER_ID_CODE, String CUR_READING_DATE,
                                  String SECURITYCODE) {
        // Uses the same column mapping as insertData, but the caller picks the target table: the
        // row goes into the table named ServerFile, so passing the ServerFile_PFT name puts it in
        // the partial table that updateTablePartialData reads. The row's ServerFile column
        // receives that same name.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Position", Pos);
        contentValues.put("WALKING_ORDER_NUM", WALKING_ORDER_NUM);
        contentValues.put("READING_AREA_CODE", READING_AREA_CODE);
        contentValues.put("CUSTNAME", CUSTNAME);
        contentValues.put("ROOM", ROOM);
        contentValues.put("FLOOR", FLOOR);
        contentValues.put("WING", WING);
        contentValues.put("ADDR1", ADDR1);
        contentValues.put("ADDR2", ADDR2);
        contentValues.put("ACCNO", ACCNO);
        contentValues.put("VACANT_DISCON_FLAG", VACANT_DISCON_FLAG);
        contentValues.put("CUSTSTLTPOLE", CUSTSTLTPOLE);
        contentValues.put("MTRSR", MTRSR);
        contentValues.put("METERSLNO", METERSLNO);
        contentValues.put("LOC_FLOOR", LOC_FLOOR);
        contentValues.put("WALL", WALL);
        contentValues.put("CABIN", CABIN);
        contentValues.put("COL", COL);
        contentValues.put("ROWS", ROWS);
        contentValues.put("REGISTER", REGISTER);
        contentValues.put("NO_OF_DIGITS", NO_OF_DIGITS);
        contentValues.put("PREVIOUSREADING", PREVIOUSREADING);
        contentValues.put("PREVIOUS_EXCP_NO", PREVIOUS_EXCP_NO);
        contentValues.put("MIN_READING", MIN_READING);
        contentValues.put("MAX_READING", MAX_READING);
        contentValues.put("INSTRUCTION", INSTRUCTION);
        contentValues.put("METER_KEY", METER_KEY);
        contentValues.put("MTRRDNG", MTRRDNG);
        contentValues.put("UPDATEDAT", UPDATEDAT);
        contentValues.put("UPDATEDBY", UPDATEDBY);
        contentValues.put("METERREADINGNOTE", METERREADINGNOTE);
        contentValues.put("READINGRESULT", READINGRESULT);
        contentValues.put("ACTUALMRDATE", ACTUALMRDATE);
        contentValues.put("READINGATTEMPT", READINGATTEMPT);
        contentValues.put("ACTUALMRTIME", ACTUALMRTIME);
        // The reading error goes into CURREADINGERROR, the column updateTablePartialData reads
        // when it fills the main table's CURRENT_READING_ERROR.
        contentValues.put("CURREADINGERROR", CURREADINGERROR);
        contentValues.put("CODED_SITE_INFO", CODED_SITE_INFO);
        contentValues.put("METERREADER", METERREADER);
        contentValues.put("LINENUM", LINENUM);
        contentValues.put("CYCLE", CYCLE);
        contentValues.put("WARD", WARD);
        contentValues.put("NAMEOFFILE", NAMEOFFILE);
        contentValues.put("BILLMONTH", BILLMONTH);
        contentValues.put("Flag", Flag);
        contentValues.put("ServerFile", ServerFile);
        contentValues.put("Latitude", Latitude);
        contentValues.put("Longitude", Longitude);
        contentValues.put("SECURITYCODE", SECURITYCODE);
        contentValues.put("CURRENT_EXCP_NO", CURRENT_EXCP_NO);
        contentValues.put("READING_TRIES", READING_TRIES);
        contentValues.put("REV_LOC_FLOOR", REV_LOC_FLOOR);
        contentValues.put("REV_LOC_WALL", REV_LOC_WALL);
        contentValues.put("REV_LOC_BOX", REV_LOC_BOX);
        contentValues.put("REV_LOC_COL", REV_LOC_COL);
        contentValues.put("REV_LOC_ROW", REV_LOC_ROW);
        contentValues.put("CODED_SITE_INFO", CODED_SITE_INFO);
        contentValues.put("READER_ID_CODE", READER_ID_CODE);
        contentValues.put("CUR_READING_DATE", CUR_READING_DATE);

        // Returns false on a duplicate (ACCNO, METERSLNO) pair or a missing table, as insertData
        // does, since db.insert reports those failures with -1.
        long result = db.insert(ServerFile, null, contentValues);
        db.close();
        return result != -1;
    }

    //Adding CTL controller data
    public boolean insertCtlData(String filename, String Div, String CYCLE, String WARD, String Book, String PART, String BILLMONTH, String NAMEOFFILE, String TOTAL_RECORDS, String RECORDFILLED, String PENDING_RECORD, String RAMCRAMDATE, String SCHMRDATE, String EXCEPTION_CLEARDATE, String SCHBILLDATE, String RECEIVED_FLAG, String DND_FLAG, String LAST_READ_POSITION, String LAST_READ_SERVICE) {

        // Adds one control row to the table named filename. The control table has no key, so
        // calling this twice for the same file gives two rows, and each getter below then returns
        // one list entry per row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("DIV", Div);
        contentValues.put("CYCLE", CYCLE);
        contentValues.put("WARD", WARD);
        // SQLite column names are case-insensitive, so the key "Book" fills the BOOK column
        // created by createCtlTable.
        contentValues.put("Book", Book);
        contentValues.put("PART", PART);
        contentValues.put("BILLMONTH", BILLMONTH);
        contentValues.put("NAMEOFFILE", NAMEOFFILE);
        contentValues.put("TOTAL_RECORDS", TOTAL_RECORDS);
        contentValues.put("RECORDFILLED", RECORDFILLED);
        contentValues.put("PENDING_RECORD", PENDING_RECORD);
        contentValues.put("RAMCRAMDATE", RAMCRAMDATE);
        contentValues.put("SCHMRDATE", SCHMRDATE);
        contentValues.put("EXCEPTION_CLEARDATE", EXCEPTION_CLEARDATE);
        contentValues.put("SCHBILLDATE", SCHBILLDATE);
        contentValues.put("RECEIVED_FLAG", RECEIVED_FLAG);
        // Every new control row starts with DND_FLAG "N"; updateDNDFlagData is the method that
        // changes it later.
        contentValues.put("DND_FLAG", "N");
        contentValues.put("LAST_READ_POSITION", LAST_READ_POSITION);
        contentValues.put("LAST_READ_SERVICE", LAST_READ_SERVICE);
        // Returns false when the insert fails, for example when the table was never created
        // because createCtlTable ignored its error.
        long result = db.insert(filename, null, contentValues);
        db.close();

        return result != -1;
    }

    //Add new meter details in table
    public boolean insertNewMeterData(String filename, String NW_MTR_NUM, String NW_MTR_FLOOR, String NW_MTR_WALL, String NW_MTR_BOX, String NW_MTR_COL, String NW_MTR_ROW, String NW_MTR_WALK_ORDER,
                                      String NW_MTR_RDG, String NR_MTR, String READING_AREA_CODE, String READER_ID_CODE, String TIME, String DATE) {
        // Adds one new-meter row to the table named filename. With no key on that table the same
        // meter number can be stored twice, so callers that want one row per meter can test with
        // checkmeter first. The insert result is logged, where -1 means the insert failed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NW_MTR_NUM", NW_MTR_NUM);
        contentValues.put("NW_MTR_FLOOR", NW_MTR_FLOOR);
        contentValues.put("NW_MTR_WALL", NW_MTR_WALL);
        contentValues.put("NW_MTR_BOX", NW_MTR_BOX);
        contentValues.put("NW_MTR_COL", NW_MTR_COL);
        contentValues.put("NW_MTR_ROW", NW_MTR_ROW);
        contentValues.put("NW_MTR_WALK_ORDER", NW_MTR_WALK_ORDER);
        contentValues.put("NW_MTR_RDG", NW_MTR_RDG);
        contentValues.put("NR_MTR", NR_MTR);
        contentValues.put("READING_AREA_CODE", READING_AREA_CODE);
        contentValues.put("READER_ID_CODE", READER_ID_CODE);
        contentValues.put("TIME", TIME);
        contentValues.put("DATE", DATE);


        long result = db.insert(filename, null, contentValues);
        Log.e("meter result", " " + result + "  " + filename);
        db.close();
        return result != -1;
    }


    // Update Data
    public boolean updateData(String WALKING_ORDER_NUM, String READING_AREA_CODE, String CUSTNAME, String ROOM, String FLOOR, String WING, String ADDR1, String ADDR2, String ACCNO, String VACANT_DISCON_FLAG, String CUSTSTLTPOLE, String MTRSR, String METERSLNO, String LOC_FLOOR, String WALL, String CABIN, String COL, String ROWS, String REGISTER, String NO_OF_DIGITS, String PREVIOUSREADING, String PREVIOUS_EXCP_NO, String MIN_READING, String MAX_READING, String INSTRUCTION, String METER_KEY, String MTRRDNG, String CURRENT_EXCP_NO, String CURRENT_READING_ERROR, String READING_TRIES, String REV_LOC_FLOOR,																			 String REV_LOC_WALL, String REV_LOC_BOX, String REV_LOC_COL, String REV_LOC_ROW, String CODED_SITE_INFO, String READER_ID_CODE, String CUR_READING_DATE,
                              String SECURITYCODE, String NAMEOFFILE, String Flag, String ServerFile, String Latitude, String Longitude) {

        // Rewrites every listed column of the row matched by METERSLNO and ACCNO in the table
        // ServerFile. Position, UPDATEDAT, UPDATEDBY, METERREADINGNOTE, READINGRESULT,
        // ACTUALMRDATE, READINGATTEMPT, ACTUALMRTIME, CURREADINGERROR, METERREADER, LINENUM,
        // CYCLE, WARD and BILLMONTH are not in the set and keep their stored values.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("WALKING_ORDER_NUM", WALKING_ORDER_NUM);
        contentValues.put("READING_AREA_CODE", READING_AREA_CODE);
        contentValues.put("CUSTNAME", CUSTNAME);
        contentValues.put("ROOM", ROOM);
        contentValues.put("FLOOR", FLOOR);
        contentValues.put("WING", WING);
        contentValues.put("ADDR1", ADDR1);
        contentValues.put("ADDR2", ADDR2);
        // ACCNO and METERSLNO are also written back; because they are the match keys as well,
        // passing the row's current values keeps its identity unchanged.
        contentValues.put("ACCNO", ACCNO);
        contentValues.put("VACANT_DISCON_FLAG", VACANT_DISCON_FLAG);
        contentValues.put("CUSTSTLTPOLE", CUSTSTLTPOLE);
        contentValues.put("MTRSR", MTRSR);
        contentValues.put("METERSLNO", METERSLNO);
        contentValues.put("LOC_FLOOR", LOC_FLOOR);
        contentValues.put("WALL", WALL);
        contentValues.put("CABIN", CABIN);
        contentValues.put("COL", COL);
        contentValues.put("ROWS", ROWS);
        contentValues.put("REGISTER", REGISTER);
        contentValues.put("NO_OF_DIGITS", NO_OF_DIGITS);
        contentValues.put("PREVIOUSREADING", PREVIOUSREADING);
        contentValues.put("PREVIOUS_EXCP_NO", PREVIOUS_EXCP_NO);
        contentValues.put("MIN_READING", MIN_READING);
        contentValues.put("MAX_READING", MAX_READING);
        contentValues.put("INSTRUCTION", INSTRUCTION);
        contentValues.put("METER_KEY", METER_KEY);
        contentValues.put("MTRRDNG", MTRRDNG);
        contentValues.put("NAMEOFFILE", NAMEOFFILE);
        contentValues.put("Flag", Flag);
        contentValues.put("ServerFile", ServerFile);
        contentValues.put("Latitude", Latitude);
        contentValues.put("Longitude", Longitude);
        contentValues.put("CURRENT_EXCP_NO", CURRENT_EXCP_NO);
        contentValues.put("CURRENT_READING_ERROR", CURRENT_READING_ERROR);
        contentValues.put("READING_TRIES", READING_TRIES);
        contentValues.put("REV_LOC_FLOOR", REV_LOC_FLOOR);
        contentValues.put("REV_LOC_WALL", REV_LOC_WALL);
        contentValues.put("REV_LOC_BOX", REV_LOC_BOX);
        contentValues.put("REV_LOC_COL", REV_LOC_COL);
        contentValues.put("REV_LOC_ROW", REV_LOC_ROW);
        contentValues.put("CODED_SITE_INFO", CODED_SITE_INFO);
        contentValues.put("READER_ID_CODE", READER_ID_CODE);
        contentValues.put("CUR_READING_DATE", CUR_READING_DATE);
        contentValues.put("SECURITYCODE", SECURITYCODE);


        // ACCNO is bound as text, but the column has integer affinity, so SQLite converts the
        // bound string before comparing and "123456789012" matches the stored integer. The number
        // of rows changed is not checked, so the method reports true whether zero or one row was
        // updated; an SQL error throws instead.
        db.update(ServerFile, contentValues, "METERSLNO = ? and ACCNO = ?", new String[]{METERSLNO, ACCNO});

        db.close();

        return true;
    }

    //Update CTL file data
    public boolean updateCtlData(Integer LAST_READ_POSITION, String LAST_READ_SERVICE, String ServerFile) {
        // Writes the last read position and service into the control table. The Integer goes into
        // a TEXT column, which stores it as text, so getCtlService reads back "12" for 12; a null
        // Integer stores NULL.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("LAST_READ_POSITION", LAST_READ_POSITION);
        contentValues.put("LAST_READ_SERVICE", LAST_READ_SERVICE);

        // With an empty where clause, SQLiteDatabase.update adds no WHERE, so every control row
        // receives these values.
        db.update(ServerFile, contentValues, "", null);
        db.close();
        return true;
    }

    //Update CTL DND Flag
    public boolean updateDNDFlagData(String LAST_READ_SERVICE, String ServerFile) {
        // The value passed as LAST_READ_SERVICE is what DND_FLAG receives, on every control row,
        // because the where clause is empty.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("DND_FLAG", LAST_READ_SERVICE);

        db.update(ServerFile, contentValues, "", null);
        db.close();
        return true;
    }

    //Update CTL received flag
    public boolean updateCtlReceiveFlagData(String RECEIVED_FLAG, String ServerFile) {
        // Sets RECEIVED_FLAG on every control row; getCtlfileRecFlag, getListOfCTL and
        // getUploadFlagCTL read it back.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("RECEIVED_FLAG", RECEIVED_FLAG);

        db.update(ServerFile, contentValues, "", null);
        db.close();
        return true;
    }

    //UPDATE CURRENT EXCEPTION FOR INCOMPLETE DATA

    public boolean updateIncompleteFileData(String CURRENT_EXCP_NO, String FLAG, String ServerFile, String LATITUDE, String LONGITUDE, String MTRRDNG,String CURRENT_READING_ERROR , String READING_TRIES, String CUR_READING_DATE) {
        // Applies one set of values to every pending row, the rows whose Flag is '0', and leaves
        // read rows alone. Because FLAG is one of the written columns, passing "1" moves all of
        // those rows out of the pending set in the same statement. Example: with three pending
        // rows and FLAG "1", all three end with Flag '1' and the same MTRRDNG, coordinates and
        // error values.
        String strFlag = "0";
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("CURRENT_EXCP_NO", CURRENT_EXCP_NO);
        // Keys FLAG, LATITUDE and LONGITUDE fill the Flag, Latitude and Longitude columns because
        // SQLite column names are case-insensitive.
        contentValues.put("FLAG", FLAG);
        contentValues.put("LATITUDE", LATITUDE);
        contentValues.put("LONGITUDE", LONGITUDE);
        contentValues.put("MTRRDNG", MTRRDNG);
        contentValues.put("CURRENT_READING_ERROR", CURRENT_READING_ERROR);
        contentValues.put("READING_TRIES", READING_TRIES);
        contentValues.put("CUR_READING_DATE", CUR_READING_DATE);

        // strFlag is bound as the text "0", which equals the TEXT value insertData stores for
        // pending rows.
        db.update(ServerFile, contentValues, "FLAG=?", new String[]{strFlag});
        db.close();

        return true;
    }


    //UPDATE CURRENT EXCEPTION FOR INCOMPLETE DATA
    public boolean updateIncompleteFileData(String CURRENT_EXCP_NO, String ServerFile) {
        // Fills CURRENT_EXCP_NO only on rows whose current value is exactly the empty string; rows
        // that already hold a code are left alone.
        String str = "";
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("CURRENT_EXCP_NO", CURRENT_EXCP_NO);
        // Rows where CURRENT_EXCP_NO is NULL do not match, because NULL = '' is not true in SQL,
        // so rows inserted without a value stay NULL.
        db.update(ServerFile, contentValues, "CURRENT_EXCP_NO=?", new String[]{str});
        db.close();

        return true;
    }

   //Get CTL data
    public ArrayList<CTLDetails> getCtlfildata(String ServerFile) {
        // Returns one CTLDetails per control row with only SCHMRDATE set. Any error, such as a
        // missing table, is printed, and the list collected so far, usually empty, is returned.
        ArrayList<CTLDetails> ctlDetailsList = new ArrayList<CTLDetails>();

        try {
            String selectQuery = "select SCHMRDATE FROM "+ServerFile ;

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor res = db.rawQuery( selectQuery, null );

            // rawQuery only prepares the cursor; moveToFirst runs the query and is false for an
            // empty table, which leaves the list empty.
            if (res.moveToFirst()) {
                do {
                    CTLDetails ctdetails = new CTLDetails() ;

                    ctdetails.setSCHMRDATE((res.getString(res.getColumnIndex("SCHMRDATE"))));

                    ctlDetailsList.add(ctdetails);
                } while (res.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return ctlDetailsList;
    }

    //Get CTL schedule date before deleting
    public ArrayList<CTLDetails> getCtlfildatafordelete(String ServerFile) {
        // Runs the same query and mapping as getCtlfildata, so both return the same list for the
        // same table.
        ArrayList<CTLDetails> ctlDetailsList = new ArrayList<CTLDetails>();

        try {
            String selectQuery = "select SCHMRDATE FROM "+ServerFile ;

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor res = db.rawQuery( selectQuery, null );

            if (res.moveToFirst()) {
                do {
                    CTLDetails ctdetails = new CTLDetails() ;

                    ctdetails.setSCHMRDATE(res.getString(res.getColumnIndex("SCHMRDATE")));

                    ctlDetailsList.add(ctdetails);
                } while (res.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return ctlDetailsList;
    }

    //Get CTL received flag

    public ArrayList<CTLDetails> getCtlfileRecFlag(String ServerFile) {
        // Collects RECEIVED_FLAG from every control row, one entry per row, and returns an empty
        // list on failure.
        ArrayList<CTLDetails> ctlDetailsList = new ArrayList<CTLDetails>();

        try {
            String selectQuery = "select RECEIVED_FLAG FROM "+ServerFile ;

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor res = db.rawQuery( selectQuery, null );

            if (res.moveToFirst()) {
                do {
                    CTLDetails ctdetails = new CTLDetails() ;

                    ctdetails.setRECEIVED_FLAG((res.getString(res.getColumnIndex("RECEIVED_FLAG"))));

                    ctlDetailsList.add(ctdetails);
                } while (res.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return ctlDetailsList;
    }

    //get data with & without service value
    public ArrayList<ConsumerDetails> getSingleDataNext(String ServerFile,  int  pos ,String Service,boolean issubmit) {


        // Returns the rows at one chosen Position, normally a single row, with four computed
        // columns: Service, the six-character key from ACCNO; Totalcnt, the rows sharing a
        // service; PendingCnt, the rows of that service whose Flag is 0; and Topposition, the
        // highest Position in that service. issubmit picks between moving to the next pending row
        // and rereading the row at pos.
        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();
        try {
            // selectQuery and res are set by whichever branch runs, so res is always assigned
            // before the shared mapping loop below.
            String selectQuery="";
            boolean isResult = false;
            Cursor res;
            if(issubmit) {
                // Submit path: picks the pending row with the smallest Position above pos. Example
                // with pos 5, row 6 with Flag '1' and row 7 with Flag '0': the inner MIN gives 7
                // and row 7 is returned. The three counts take their service from the row at the
                // smallest Position above pos whatever its Flag, row 6 here, so they describe row
                // 7's service only when both rows share it.
                selectQuery = "SELECT  * , (substr(accno,1,3)||substr(accno,4,3)) as Service,(select count(*) from   "+ServerFile+"  WHERE (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3)) from  "+ServerFile+"  where  Position =(SELECT MIN(Position) FROM " + ServerFile +" WHERE Position >"+pos+"))) as Totalcnt," +
                        "(select count(*) from  " + ServerFile + "  WHERE (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3)) from "+ServerFile+" where  Position =(SELECT MIN(Position) FROM " + ServerFile + " WHERE Position >"+pos+")) and Flag=0) as PendingCnt ," +
                        "(select position from "+ServerFile+" where (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3) ) from  "+ServerFile+"  where  Position =(SELECT ifnull(MIN(Position),0) FROM " + ServerFile + " WHERE Position >"+pos+")) order by position desc LIMIT 1) as Topposition " +
                        "FROM " + ServerFile + " WHERE Position =(SELECT MIN(Position) FROM " + ServerFile +" WHERE Position >"+pos+" and flag=0 limit 1)";
                SQLiteDatabase db = this.getReadableDatabase();
                 // moveToFirst both tests for a row and moves the cursor onto it; when it
                 // succeeds, this cursor feeds the loop below unchanged.
                 res = db.rawQuery(selectQuery, null);

                if (res.moveToFirst()) {
                    isResult=true;
                }
                // No pending record after this position, look for one before it
                if (!isResult ) {
                    // The fallback keeps the counts tied to the row after pos but selects
                    // MIN(Position) among pending rows below pos, which is the earliest pending
                    // row in the table rather than the nearest one before pos. Example: pos 5 with
                    // pending rows at 2 and 4 returns row 2. If no pending row exists anywhere,
                    // both queries come back empty and so does the list.
                    selectQuery = "SELECT  * , (substr(accno,1,3)||substr(accno,4,3)) as Service,(select count(*) from   "+ServerFile+"  WHERE (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3)) from  "+ServerFile+"  where  Position =(SELECT MIN(Position) FROM " + ServerFile +" WHERE Position >"+pos+"))) as Totalcnt," +
                            "(select count(*) from  " + ServerFile + "  WHERE (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3)) from "+ServerFile+" where  Position =(SELECT MIN(Position) FROM " + ServerFile + " WHERE Position >"+pos+")) and Flag=0) as PendingCnt ," +
                            "(select position from "+ServerFile+" where (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3) ) from  "+ServerFile+"  where  Position =(SELECT ifnull(MIN(Position),0) FROM " + ServerFile + " WHERE Position >"+pos+")) order by position desc LIMIT 1) as Topposition " +
                            "FROM " + ServerFile + " WHERE Position =(SELECT MIN(Position) FROM " + ServerFile +" WHERE Position < "+pos+" and flag=0 limit 1)";
                    // When pos is at or past the last Position, the subqueries that pick the
                    // service find no row and yield NULL, so Totalcnt and PendingCnt come back 0
                    // even when the fallback finds a row.
                    res = getReadableDatabase().rawQuery(selectQuery, null);
                }
            }else{
                // Non-submit path: returns the row at exactly pos with the counts of its own
                // service. Example: rows at Positions 3, 4 and 8 share service 123456 and only row
                // 4 has Flag '0'; pos 3 gives Totalcnt 3, PendingCnt 1 and Topposition 8. A pos
                // with no row gives an empty list.
                selectQuery = "SELECT  * , (substr(accno,1,3)||substr(accno,4,3)) as Service,(select count(*) from   "+ServerFile+"  WHERE (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3)) from  "+ServerFile+"  where  Position =" + pos +")) as Totalcnt," +
                        "(select count(*) from  " + ServerFile + "  WHERE (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3)) from "+ServerFile+" where  Position =" + pos +") and Flag=0) as PendingCnt ," +
                        "(select position from "+ServerFile+" where (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3) ) from  "+ServerFile+"  where  Position =" + pos +") order by position desc LIMIT 1) as Topposition " +
                        "FROM " + ServerFile + " WHERE  Position =" + pos ;
                res = getReadableDatabase().rawQuery(selectQuery, null);
            }

            // Each column is read by name; getColumnIndex returns -1 for a name the cursor lacks,
            // getString then throws, and the catch returns the list built so far.
            if (res.moveToFirst()) {
                do {
                    ConsumerDetails consumerDetails = new ConsumerDetails();
                    // Totalcnt, PendingCnt and Topposition are SQL integers read as strings, such
                    // as "3"; Topposition is null when its subquery finds no row.
                    consumerDetails.setTotalcnt(res.getString(res.getColumnIndex("Totalcnt")));
                    consumerDetails.setPosition(res.getString(res.getColumnIndex("Position")));
                    consumerDetails.setTopposition(res.getString(res.getColumnIndex("Topposition")));
                    // Service is the computed six-character key from the SELECT list, not a stored
                    // column.
                    consumerDetails.setService(res.getString(res.getColumnIndex("Service")));
                    consumerDetails.setWALKING_ORDER_NUM(res.getString(res.getColumnIndex("WALKING_ORDER_NUM")));
                    consumerDetails.setREADING_AREA_CODE(res.getString(res.getColumnIndex("READING_AREA_CODE")));
                    consumerDetails.setCUSTNAME(res.getString(res.getColumnIndex("CUSTNAME")));
                    consumerDetails.setROOM(res.getString(res.getColumnIndex("ROOM")));
                    consumerDetails.setFLOOR(res.getString(res.getColumnIndex("FLOOR")));
                    consumerDetails.setWING(res.getString(res.getColumnIndex("WING")));
                    consumerDetails.setADDR1(res.getString(res.getColumnIndex("ADDR1")));
                    consumerDetails.setADDR2(res.getString(res.getColumnIndex("ADDR2")));
                    consumerDetails.setACCNO(res.getString(res.getColumnIndex("ACCNO")));
                    consumerDetails.setVACANT_DISCON_FLAG(res.getString(res.getColumnIndex("VACANT_DISCON_FLAG")));
                    consumerDetails.setCUSTSTLTPOLE(res.getString(res.getColumnIndex("CUSTSTLTPOLE")));
                    consumerDetails.setMTRSR(res.getString(res.getColumnIndex("MTRSR")));
                    consumerDetails.setMETERSLNO(res.getString(res.getColumnIndex("METERSLNO")));
                    consumerDetails.setLOC_FLOOR(res.getString(res.getColumnIndex("LOC_FLOOR")));
                    consumerDetails.setWALL(res.getString(res.getColumnIndex("WALL")));
                    consumerDetails.setCABIN(res.getString(res.getColumnIndex("CABIN")));
                    consumerDetails.setCOL(res.getString(res.getColumnIndex("COL")));
                    consumerDetails.setROWS(res.getString(res.getColumnIndex("ROWS")));
                    consumerDetails.setREGISTER(res.getString(res.getColumnIndex("REGISTER")));
                    consumerDetails.setNO_OF_DIGITS(res.getString(res.getColumnIndex("NO_OF_DIGITS")));
                    consumerDetails.setPREVIOUSREADING(res.getString(res.getColumnIndex("PREVIOUSREADING")));
                    consumerDetails.setPREVIOUS_EXCP_NO(res.getString(res.getColumnIndex("PREVIOUS_EXCP_NO")));
                    consumerDetails.setMIN_READING(res.getString(res.getColumnIndex("MIN_READING")));
                    consumerDetails.setMAX_READING(res.getString(res.getColumnIndex("MAX_READING")));
                    consumerDetails.setINSTRUCTION(res.getString(res.getColumnIndex("INSTRUCTION")));
                    consumerDetails.setMETER_KEY(res.getString(res.getColumnIndex("METER_KEY")));
                    consumerDetails.setMTRRDNG(res.getString(res.getColumnIndex("MTRRDNG")));
                    consumerDetails.setUPDATEDAT(res.getString(res.getColumnIndex("UPDATEDAT")));
                    consumerDetails.setUPDATEDBY(res.getString(res.getColumnIndex("UPDATEDBY")));
                    consumerDetails.setMETERREADINGNOTE(res.getString(res.getColumnIndex("METERREADINGNOTE")));
                    consumerDetails.setREADINGRESULT(res.getString(res.getColumnIndex("READINGRESULT")));
                    consumerDetails.setACTUALMRDATE(res.getString(res.getColumnIndex("ACTUALMRDATE")));
                    consumerDetails.setREADINGATTEMPT(res.getString(res.getColumnIndex("READINGATTEMPT")));
                    consumerDetails.setACTUALMRTIME(res.getString(res.getColumnIndex("ACTUALMRTIME")));
                    // CURREADINGERROR is set into CURRENT_READING_ERROR first and the later call
                    // with the CURRENT_READING_ERROR column replaces it, so the object ends with
                    // the value of the CURRENT_READING_ERROR column.
                    consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURREADINGERROR")));
                    consumerDetails.setMETERREADER(res.getString(res.getColumnIndex("METERREADER")));
                    consumerDetails.setSECURITY_CODE(res.getString(res.getColumnIndex("SECURITYCODE")));
                    consumerDetails.setLINENUM(res.getString(res.getColumnIndex("LINENUM")));
                    consumerDetails.setCYCLE(res.getString(res.getColumnIndex("CYCLE")));
                    consumerDetails.setWARD(res.getString(res.getColumnIndex("WARD")));
                    consumerDetails.setNAMEOFFILE(res.getString(res.getColumnIndex("NAMEOFFILE")));
                    consumerDetails.setBILLMONTH(res.getString(res.getColumnIndex("BILLMONTH")));
                    consumerDetails.setFlag(res.getString(res.getColumnIndex("Flag")));
                    consumerDetails.setLatitude(res.getString(res.getColumnIndex("Latitude")));
                    consumerDetails.setLongitude(res.getString(res.getColumnIndex("Longitude")));

                    consumerDetails.setCURRENT_EXCP_NO(res.getString(res.getColumnIndex("CURRENT_EXCP_NO")));
                    consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURRENT_READING_ERROR")));
                    consumerDetails.setREADING_TRIES(res.getString(res.getColumnIndex("READING_TRIES")));
                    consumerDetails.setREV_LOC_FLOOR(res.getString(res.getColumnIndex("REV_LOC_FLOOR")));
                    consumerDetails.setREV_LOC_WALL(res.getString(res.getColumnIndex("REV_LOC_WALL")));
                    consumerDetails.setREV_LOC_BOX(res.getString(res.getColumnIndex("REV_LOC_BOX")));
                    consumerDetails.setREV_LOC_COL(res.getString(res.getColumnIndex("REV_LOC_COL")));
                    consumerDetails.setREV_LOC_ROW(res.getString(res.getColumnIndex("REV_LOC_ROW")));
                    consumerDetails.setCODED_SITE_INFO(res.getString(res.getColumnIndex("CODED_SITE_INFO")));
                    consumerDetails.setREADER_ID_CODE(res.getString(res.getColumnIndex("READER_ID_CODE")));
                    consumerDetails.setCUR_READING_DATE(res.getString(res.getColumnIndex("CUR_READING_DATE")));
                    consumerDetails.setMTRRDNG(res.getString(res.getColumnIndex("MTRRDNG")));

                    consumerDetails.setPendingCnt(res.getString(res.getColumnIndex("PendingCnt")));

                    consumerDetailsList.add(consumerDetails);
                } while (res.moveToNext());
            }

        } catch (Exception e) {
            // Any failure, including an SQL error from a bad table name, is printed and the
            // collected list is returned, so callers see an empty list rather than an exception.
            e.printStackTrace();
        }

        return consumerDetailsList;
    }

//for previous

    public ArrayList<ConsumerDetails> getSingleDataPrev(String ServerFile,  int  pos,String Service) {
        // Performs no search: it returns the row at exactly pos together with the service totals,
        // the same query as the non-submit path of getSingleDataNext.
        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();

        try {


            String selectQuery = "SELECT  * , (substr(accno,1,3)||substr(accno,4,3)) as Service,(select count(*) from   "+ServerFile+"  WHERE (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3)) from  "+ServerFile+"  where  Position =" + pos +")) as Totalcnt," +
                    "(select count(*) from  " + ServerFile + "  WHERE (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3)) from "+ServerFile+" where  Position =" + pos +") and Flag=0) as PendingCnt ," +
                    "(select position from "+ServerFile+" where (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3) ) from  "+ServerFile+"  where  Position =" + pos +") order by position desc LIMIT 1) as Topposition " +
                    "FROM " + ServerFile + " WHERE  Position =" + pos ;
            // Example: if pos 4 belongs to service 123456 with rows at 3, 4 and 8 and pending rows
            // at 4 and 8, the row comes back with Totalcnt 3, PendingCnt 2 and Topposition 8.
            Cursor res = getReadableDatabase().rawQuery(selectQuery, null);


            if (res.moveToFirst()) {
                do {
                    ConsumerDetails consumerDetails = new ConsumerDetails();
                    consumerDetails.setTotalcnt(res.getString(res.getColumnIndex("Totalcnt")));
                    consumerDetails.setTopposition(res.getString(res.getColumnIndex("Topposition")));
                    consumerDetails.setPosition(res.getString(res.getColumnIndex("Position")));
                    consumerDetails.setService(res.getString(res.getColumnIndex("Service")));
                    consumerDetails.setWALKING_ORDER_NUM(res.getString(res.getColumnIndex("WALKING_ORDER_NUM")));
                    consumerDetails.setREADING_AREA_CODE(res.getString(res.getColumnIndex("READING_AREA_CODE")));
                    consumerDetails.setCUSTNAME(res.getString(res.getColumnIndex("CUSTNAME")));
                    consumerDetails.setROOM(res.getString(res.getColumnIndex("ROOM")));
                    consumerDetails.setFLOOR(res.getString(res.getColumnIndex("FLOOR")));
                    consumerDetails.setWING(res.getString(res.getColumnIndex("WING")));
                    consumerDetails.setADDR1(res.getString(res.getColumnIndex("ADDR1")));
                    consumerDetails.setADDR2(res.getString(res.getColumnIndex("ADDR2")));
                    consumerDetails.setACCNO(res.getString(res.getColumnIndex("ACCNO")));
                    consumerDetails.setVACANT_DISCON_FLAG(res.getString(res.getColumnIndex("VACANT_DISCON_FLAG")));
                    consumerDetails.setCUSTSTLTPOLE(res.getString(res.getColumnIndex("CUSTSTLTPOLE")));
                    consumerDetails.setMTRSR(res.getString(res.getColumnIndex("MTRSR")));
                    consumerDetails.setMETERSLNO(res.getString(res.getColumnIndex("METERSLNO")));
                    consumerDetails.setLOC_FLOOR(res.getString(res.getColumnIndex("LOC_FLOOR")));
                    consumerDetails.setWALL(res.getString(res.getColumnIndex("WALL")));
                    consumerDetails.setCABIN(res.getString(res.getColumnIndex("CABIN")));
                    consumerDetails.setCOL(res.getString(res.getColumnIndex("COL")));
                    consumerDetails.setROWS(res.getString(res.getColumnIndex("ROWS")));
                    consumerDetails.setREGISTER(res.getString(res.getColumnIndex("REGISTER")));
                    consumerDetails.setNO_OF_DIGITS(res.getString(res.getColumnIndex("NO_OF_DIGITS")));
                    consumerDetails.setPREVIOUSREADING(res.getString(res.getColumnIndex("PREVIOUSREADING")));
                    consumerDetails.setPREVIOUS_EXCP_NO(res.getString(res.getColumnIndex("PREVIOUS_EXCP_NO")));
                    consumerDetails.setMIN_READING(res.getString(res.getColumnIndex("MIN_READING")));
                    consumerDetails.setMAX_READING(res.getString(res.getColumnIndex("MAX_READING")));
                    consumerDetails.setINSTRUCTION(res.getString(res.getColumnIndex("INSTRUCTION")));
                    consumerDetails.setMETER_KEY(res.getString(res.getColumnIndex("METER_KEY")));
                    consumerDetails.setMTRRDNG(res.getString(res.getColumnIndex("MTRRDNG")));
                    consumerDetails.setUPDATEDAT(res.getString(res.getColumnIndex("UPDATEDAT")));
                    consumerDetails.setUPDATEDBY(res.getString(res.getColumnIndex("UPDATEDBY")));
                    consumerDetails.setMETERREADINGNOTE(res.getString(res.getColumnIndex("METERREADINGNOTE")));
                    consumerDetails.setREADINGRESULT(res.getString(res.getColumnIndex("READINGRESULT")));
                    consumerDetails.setACTUALMRDATE(res.getString(res.getColumnIndex("ACTUALMRDATE")));
                    consumerDetails.setREADINGATTEMPT(res.getString(res.getColumnIndex("READINGATTEMPT")));
                    consumerDetails.setACTUALMRTIME(res.getString(res.getColumnIndex("ACTUALMRTIME")));
                    consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURREADINGERROR")));
                    consumerDetails.setMETERREADER(res.getString(res.getColumnIndex("METERREADER")));
                    consumerDetails.setSECURITY_CODE(res.getString(res.getColumnIndex("SECURITYCODE")));
                    consumerDetails.setLINENUM(res.getString(res.getColumnIndex("LINENUM")));
                    consumerDetails.setCYCLE(res.getString(res.getColumnIndex("CYCLE")));
                    consumerDetails.setWARD(res.getString(res.getColumnIndex("WARD")));
                    consumerDetails.setNAMEOFFILE(res.getString(res.getColumnIndex("NAMEOFFILE")));
                    consumerDetails.setBILLMONTH(res.getString(res.getColumnIndex("BILLMONTH")));
                    consumerDetails.setFlag(res.getString(res.getColumnIndex("Flag")));
                    consumerDetails.setLatitude(res.getString(res.getColumnIndex("Latitude")));
                    consumerDetails.setLongitude(res.getString(res.getColumnIndex("Longitude")));

                    consumerDetails.setCURRENT_EXCP_NO(res.getString(res.getColumnIndex("CURRENT_EXCP_NO")));
                    consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURRENT_READING_ERROR")));
                    consumerDetails.setREADING_TRIES(res.getString(res.getColumnIndex("READING_TRIES")));
                    consumerDetails.setREV_LOC_FLOOR(res.getString(res.getColumnIndex("REV_LOC_FLOOR")));
                    consumerDetails.setREV_LOC_WALL(res.getString(res.getColumnIndex("REV_LOC_WALL")));
                    consumerDetails.setREV_LOC_BOX(res.getString(res.getColumnIndex("REV_LOC_BOX")));
                    consumerDetails.setREV_LOC_COL(res.getString(res.getColumnIndex("REV_LOC_COL")));
                    consumerDetails.setREV_LOC_ROW(res.getString(res.getColumnIndex("REV_LOC_ROW")));
                    consumerDetails.setCODED_SITE_INFO(res.getString(res.getColumnIndex("CODED_SITE_INFO")));
                    consumerDetails.setREADER_ID_CODE(res.getString(res.getColumnIndex("READER_ID_CODE")));
                    consumerDetails.setCUR_READING_DATE(res.getString(res.getColumnIndex("CUR_READING_DATE")));
                    consumerDetails.setMTRRDNG(res.getString(res.getColumnIndex("MTRRDNG")));

                    consumerDetails.setPendingCnt(res.getString(res.getColumnIndex("PendingCnt")));

                    consumerDetailsList.add(consumerDetails);
                } while (res.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return consumerDetailsList;
    }

    //Get all data from database
    public ArrayList<ConsumerDetails> getAllData(String ServerFile) {
        // Reads every row of the reading table into ConsumerDetails without the computed count
        // columns, and Position is not copied. tableExists is checked first, so a missing table
        // gives an empty list without an exception; other failures are printed and give the
        // partial list.
        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();

        if(tableExists(ServerFile)){
            try {

                String selectQuery = "SELECT  * FROM " + ServerFile;
                Cursor res = getReadableDatabase().rawQuery(selectQuery, null);

                if (res.moveToFirst()) {
                    do {
                        ConsumerDetails consumerDetails = new ConsumerDetails();
                        consumerDetails.setWALKING_ORDER_NUM(res.getString(res.getColumnIndex("WALKING_ORDER_NUM")));
                        consumerDetails.setREADING_AREA_CODE(res.getString(res.getColumnIndex("READING_AREA_CODE")));
                        consumerDetails.setCUSTNAME(res.getString(res.getColumnIndex("CUSTNAME")));
                        consumerDetails.setROOM(res.getString(res.getColumnIndex("ROOM")));
                        consumerDetails.setFLOOR(res.getString(res.getColumnIndex("FLOOR")));
                        consumerDetails.setWING(res.getString(res.getColumnIndex("WING")));
                        consumerDetails.setADDR1(res.getString(res.getColumnIndex("ADDR1")));
                        consumerDetails.setADDR2(res.getString(res.getColumnIndex("ADDR2")));
                        consumerDetails.setACCNO(res.getString(res.getColumnIndex("ACCNO")));
                        consumerDetails.setVACANT_DISCON_FLAG(res.getString(res.getColumnIndex("VACANT_DISCON_FLAG")));
                        consumerDetails.setCUSTSTLTPOLE(res.getString(res.getColumnIndex("CUSTSTLTPOLE")));
                        consumerDetails.setMTRSR(res.getString(res.getColumnIndex("MTRSR")));
                        consumerDetails.setMETERSLNO(res.getString(res.getColumnIndex("METERSLNO")));
                        consumerDetails.setLOC_FLOOR(res.getString(res.getColumnIndex("LOC_FLOOR")));
                        consumerDetails.setWALL(res.getString(res.getColumnIndex("WALL")));
                        consumerDetails.setCABIN(res.getString(res.getColumnIndex("CABIN")));
                        consumerDetails.setCOL(res.getString(res.getColumnIndex("COL")));
                        consumerDetails.setROWS(res.getString(res.getColumnIndex("ROWS")));
                        consumerDetails.setREGISTER(res.getString(res.getColumnIndex("REGISTER")));
                        consumerDetails.setNO_OF_DIGITS(res.getString(res.getColumnIndex("NO_OF_DIGITS")));
                        consumerDetails.setPREVIOUSREADING(res.getString(res.getColumnIndex("PREVIOUSREADING")));
                        consumerDetails.setPREVIOUS_EXCP_NO(res.getString(res.getColumnIndex("PREVIOUS_EXCP_NO")));
                        consumerDetails.setMIN_READING(res.getString(res.getColumnIndex("MIN_READING")));
                        consumerDetails.setMAX_READING(res.getString(res.getColumnIndex("MAX_READING")));
                        consumerDetails.setINSTRUCTION(res.getString(res.getColumnIndex("INSTRUCTION")));
                        consumerDetails.setMETER_KEY(res.getString(res.getColumnIndex("METER_KEY")));
                        consumerDetails.setMTRRDNG(res.getString(res.getColumnIndex("MTRRDNG")));
                        consumerDetails.setUPDATEDAT(res.getString(res.getColumnIndex("UPDATEDAT")));
                        consumerDetails.setUPDATEDBY(res.getString(res.getColumnIndex("UPDATEDBY")));
                        consumerDetails.setMETERREADINGNOTE(res.getString(res.getColumnIndex("METERREADINGNOTE")));
                        consumerDetails.setREADINGRESULT(res.getString(res.getColumnIndex("READINGRESULT")));
                        consumerDetails.setACTUALMRDATE(res.getString(res.getColumnIndex("ACTUALMRDATE")));
                        consumerDetails.setREADINGATTEMPT(res.getString(res.getColumnIndex("READINGATTEMPT")));
                        consumerDetails.setACTUALMRTIME(res.getString(res.getColumnIndex("ACTUALMRTIME")));
                        consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURREADINGERROR")));
                        consumerDetails.setMETERREADER(res.getString(res.getColumnIndex("METERREADER")));
                        consumerDetails.setSECURITY_CODE(res.getString(res.getColumnIndex("SECURITYCODE")));
                        consumerDetails.setLINENUM(res.getString(res.getColumnIndex("LINENUM")));
                        consumerDetails.setCYCLE(res.getString(res.getColumnIndex("CYCLE")));
                        consumerDetails.setWARD(res.getString(res.getColumnIndex("WARD")));
                        consumerDetails.setNAMEOFFILE(res.getString(res.getColumnIndex("NAMEOFFILE")));
                        consumerDetails.setBILLMONTH(res.getString(res.getColumnIndex("BILLMONTH")));
                        consumerDetails.setFlag(res.getString(res.getColumnIndex("Flag")));
                        consumerDetails.setLatitude(res.getString(res.getColumnIndex("Latitude")));
                        consumerDetails.setLongitude(res.getString(res.getColumnIndex("Longitude")));

                        consumerDetails.setCURRENT_EXCP_NO(res.getString(res.getColumnIndex("CURRENT_EXCP_NO")));
                        consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURRENT_READING_ERROR")));
                        consumerDetails.setREADING_TRIES(res.getString(res.getColumnIndex("READING_TRIES")));
                        consumerDetails.setREV_LOC_FLOOR(res.getString(res.getColumnIndex("REV_LOC_FLOOR")));
                        consumerDetails.setREV_LOC_WALL(res.getString(res.getColumnIndex("REV_LOC_WALL")));
                        consumerDetails.setREV_LOC_BOX(res.getString(res.getColumnIndex("REV_LOC_BOX")));
                        consumerDetails.setREV_LOC_COL(res.getString(res.getColumnIndex("REV_LOC_COL")));
                        consumerDetails.setREV_LOC_ROW(res.getString(res.getColumnIndex("REV_LOC_ROW")));
                        consumerDetails.setCODED_SITE_INFO(res.getString(res.getColumnIndex("CODED_SITE_INFO")));
                        consumerDetails.setREADER_ID_CODE(res.getString(res.getColumnIndex("READER_ID_CODE")));
                        consumerDetails.setCUR_READING_DATE(res.getString(res.getColumnIndex("CUR_READING_DATE")));

                        consumerDetailsList.add(consumerDetails);
                    } while (res.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return consumerDetailsList;
    }


    //Refresh table of selected item
    public ArrayList<ConsumerDetails> getAllDatabyService(String ServerFile, String Serviceno, String position) {
        // Picks one row of a service for display, with Totalcnt, PendingCnt and Topposition for
        // Serviceno: the service's first pending row if it has one, otherwise a fallback row
        // chosen by position or by service.
        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();
        ArrayList<ConsumerDetails> serviceList = new ArrayList<ConsumerDetails>();

        try {

            // An empty position selects by service alone. A null position throws inside the try,
            // and the method then returns an empty list.
            if(position.equalsIgnoreCase("")) {
                // checkpendingservice returns at most one row, the lowest-Position pending one,
                // and when it finds one that row is returned as it is.
                serviceList = checkpendingservice(ServerFile, Serviceno);
                if(serviceList.size() == 0) {
                    // No pending row is left, so the method returns one row of the service with
                    // the same count columns. Without ORDER BY, LIMIT 1 takes whichever matching
                    // row SQLite yields first.
                    String selectQuery = "SELECT  *,(substr(accno,1,3)||substr(accno,4,3)) as Service,(select count(*) from   " + ServerFile + "  WHERE (substr(accno,1,3)||substr(accno,4,3))=? ) as Totalcnt," +
                            "(select count(*) from " + ServerFile + " WHERE  (substr(accno,1,3)||substr(accno,4,3))=? and Flag=0) as PendingCnt," +
                            "(select position from " + ServerFile + " where (substr(accno,1,3)||substr(accno,4,3))=? order by position desc LIMIT 1) as Topposition " +
                            "FROM " + ServerFile + "  where (substr(accno,1,3)||substr(accno,4,3))=?  limit 1";
                    // The same Serviceno fills all four placeholders: the three count subqueries
                    // and the outer WHERE.
                    Cursor res = getReadableDatabase().rawQuery(selectQuery, new String[]{Serviceno, Serviceno, Serviceno, Serviceno});

                    if (res.moveToFirst()) {
                        do {
                            ConsumerDetails consumerDetails = new ConsumerDetails();

                            consumerDetails.setTopposition(res.getString(res.getColumnIndex("Topposition")));

                            consumerDetails.setTotalcnt(res.getString(res.getColumnIndex("Totalcnt")));

                            consumerDetails.setService(res.getString(res.getColumnIndex("Service")));

                            consumerDetails.setPosition(res.getString(res.getColumnIndex("Position")));
                            consumerDetails.setPendingCnt(res.getString(res.getColumnIndex("PendingCnt")));

                            consumerDetails.setWALKING_ORDER_NUM(res.getString(res.getColumnIndex("WALKING_ORDER_NUM")));
                            consumerDetails.setREADING_AREA_CODE(res.getString(res.getColumnIndex("READING_AREA_CODE")));
                            consumerDetails.setCUSTNAME(res.getString(res.getColumnIndex("CUSTNAME")));
                            consumerDetails.setROOM(res.getString(res.getColumnIndex("ROOM")));
                            consumerDetails.setFLOOR(res.getString(res.getColumnIndex("FLOOR")));
                            consumerDetails.setWING(res.getString(res.getColumnIndex("WING")));
                            consumerDetails.setADDR1(res.getString(res.getColumnIndex("ADDR1")));
                            consumerDetails.setADDR2(res.getString(res.getColumnIndex("ADDR2")));
                            consumerDetails.setACCNO(res.getString(res.getColumnIndex("ACCNO")));
                            consumerDetails.setVACANT_DISCON_FLAG(res.getString(res.getColumnIndex("VACANT_DISCON_FLAG")));
                            consumerDetails.setCUSTSTLTPOLE(res.getString(res.getColumnIndex("CUSTSTLTPOLE")));
                            consumerDetails.setMTRSR(res.getString(res.getColumnIndex("MTRSR")));
                            consumerDetails.setMETERSLNO(res.getString(res.getColumnIndex("METERSLNO")));
                            consumerDetails.setLOC_FLOOR(res.getString(res.getColumnIndex("LOC_FLOOR")));
                            consumerDetails.setWALL(res.getString(res.getColumnIndex("WALL")));
                            consumerDetails.setCABIN(res.getString(res.getColumnIndex("CABIN")));
                            consumerDetails.setCOL(res.getString(res.getColumnIndex("COL")));
                            consumerDetails.setROWS(res.getString(res.getColumnIndex("ROWS")));
                            consumerDetails.setREGISTER(res.getString(res.getColumnIndex("REGISTER")));
                            consumerDetails.setNO_OF_DIGITS(res.getString(res.getColumnIndex("NO_OF_DIGITS")));
                            consumerDetails.setPREVIOUSREADING(res.getString(res.getColumnIndex("PREVIOUSREADING")));
                            consumerDetails.setPREVIOUS_EXCP_NO(res.getString(res.getColumnIndex("PREVIOUS_EXCP_NO")));
                            consumerDetails.setMIN_READING(res.getString(res.getColumnIndex("MIN_READING")));
                            consumerDetails.setMAX_READING(res.getString(res.getColumnIndex("MAX_READING")));
                            consumerDetails.setINSTRUCTION(res.getString(res.getColumnIndex("INSTRUCTION")));
                            consumerDetails.setMETER_KEY(res.getString(res.getColumnIndex("METER_KEY")));
                            consumerDetails.setMTRRDNG(res.getString(res.getColumnIndex("MTRRDNG")));
                            consumerDetails.setUPDATEDAT(res.getString(res.getColumnIndex("UPDATEDAT")));
                            consumerDetails.setUPDATEDBY(res.getString(res.getColumnIndex("UPDATEDBY")));
                            consumerDetails.setMETERREADINGNOTE(res.getString(res.getColumnIndex("METERREADINGNOTE")));
                            consumerDetails.setREADINGRESULT(res.getString(res.getColumnIndex("READINGRESULT")));
                            consumerDetails.setACTUALMRDATE(res.getString(res.getColumnIndex("ACTUALMRDATE")));
                            consumerDetails.setREADINGATTEMPT(res.getString(res.getColumnIndex("READINGATTEMPT")));
                            consumerDetails.setACTUALMRTIME(res.getString(res.getColumnIndex("ACTUALMRTIME")));
                            consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURREADINGERROR")));
                            consumerDetails.setMETERREADER(res.getString(res.getColumnIndex("METERREADER")));
                            consumerDetails.setSECURITY_CODE(res.getString(res.getColumnIndex("SECURITYCODE")));
                            consumerDetails.setLINENUM(res.getString(res.getColumnIndex("LINENUM")));
                            consumerDetails.setCYCLE(res.getString(res.getColumnIndex("CYCLE")));
                            consumerDetails.setWARD(res.getString(res.getColumnIndex("WARD")));
                            consumerDetails.setNAMEOFFILE(res.getString(res.getColumnIndex("NAMEOFFILE")));
                            consumerDetails.setBILLMONTH(res.getString(res.getColumnIndex("BILLMONTH")));
                            consumerDetails.setFlag(res.getString(res.getColumnIndex("Flag")));
                            consumerDetails.setLatitude(res.getString(res.getColumnIndex("Latitude")));
                            consumerDetails.setLongitude(res.getString(res.getColumnIndex("Longitude")));

                            consumerDetails.setCURRENT_EXCP_NO(res.getString(res.getColumnIndex("CURRENT_EXCP_NO")));
                            consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURRENT_READING_ERROR")));
                            consumerDetails.setREADING_TRIES(res.getString(res.getColumnIndex("READING_TRIES")));
                            consumerDetails.setREV_LOC_FLOOR(res.getString(res.getColumnIndex("REV_LOC_FLOOR")));
                            consumerDetails.setREV_LOC_WALL(res.getString(res.getColumnIndex("REV_LOC_WALL")));
                            consumerDetails.setREV_LOC_BOX(res.getString(res.getColumnIndex("REV_LOC_BOX")));
                            consumerDetails.setREV_LOC_COL(res.getString(res.getColumnIndex("REV_LOC_COL")));
                            consumerDetails.setREV_LOC_ROW(res.getString(res.getColumnIndex("REV_LOC_ROW")));
                            consumerDetails.setCODED_SITE_INFO(res.getString(res.getColumnIndex("CODED_SITE_INFO")));
                            consumerDetails.setREADER_ID_CODE(res.getString(res.getColumnIndex("READER_ID_CODE")));
                            consumerDetails.setCUR_READING_DATE(res.getString(res.getColumnIndex("CUR_READING_DATE")));

                            consumerDetailsList.add(consumerDetails);
                        } while (res.moveToNext());
                    }
                }else{
                    // The list from checkpendingservice replaces the empty one, so the caller gets
                    // that single pending row.
                    consumerDetailsList = serviceList;
                }
            }else {
                // Even with a position given, a pending row of the service takes priority, so the
                // requested position is used only when the service has nothing pending.
                serviceList = checkpendingservice(ServerFile, Serviceno);
                if(serviceList.size() == 0) {

                    // Here the row is chosen by Position=? while the three counts use Serviceno;
                    // the placeholders bind Serviceno three times and position last.
                    String selectQuery = "SELECT  *,(substr(accno,1,3)||substr(accno,4,3)) as Service,(select count(*) from   " + ServerFile + "  WHERE (substr(accno,1,3)||substr(accno,4,3))=? ) as Totalcnt," +
                            "(select count(*) from " + ServerFile + " WHERE  (substr(accno,1,3)||substr(accno,4,3))=? and Flag=0) as PendingCnt," +
                            "(select position from " + ServerFile + " where (substr(accno,1,3)||substr(accno,4,3))=? order by position desc LIMIT 1) as Topposition " +
                            "FROM " + ServerFile + "  where Position=? limit 1";
                    // position is bound as text, and the INTEGER affinity of Position converts it
                    // before comparing, so "12" finds the row stored with Position 12.
                    Cursor res = getReadableDatabase().rawQuery(selectQuery, new String[]{Serviceno, Serviceno, Serviceno, position});

                    if (res.moveToFirst()) {
                        do {
                            ConsumerDetails consumerDetails = new ConsumerDetails();
                            consumerDetails.setTopposition(res.getString(res.getColumnIndex("Topposition")));
                            consumerDetails.setTotalcnt(res.getString(res.getColumnIndex("Totalcnt")));
                            consumerDetails.setService(res.getString(res.getColumnIndex("Service")));

                            consumerDetails.setPosition(res.getString(res.getColumnIndex("Position")));
                            consumerDetails.setPendingCnt(res.getString(res.getColumnIndex("PendingCnt")));
                            consumerDetails.setWALKING_ORDER_NUM(res.getString(res.getColumnIndex("WALKING_ORDER_NUM")));
                            consumerDetails.setREADING_AREA_CODE(res.getString(res.getColumnIndex("READING_AREA_CODE")));
                            consumerDetails.setCUSTNAME(res.getString(res.getColumnIndex("CUSTNAME")));
                            consumerDetails.setROOM(res.getString(res.getColumnIndex("ROOM")));
                            consumerDetails.setFLOOR(res.getString(res.getColumnIndex("FLOOR")));
                            consumerDetails.setWING(res.getString(res.getColumnIndex("WING")));
                            consumerDetails.setADDR1(res.getString(res.getColumnIndex("ADDR1")));
                            consumerDetails.setADDR2(res.getString(res.getColumnIndex("ADDR2")));
                            consumerDetails.setACCNO(res.getString(res.getColumnIndex("ACCNO")));
                            consumerDetails.setVACANT_DISCON_FLAG(res.getString(res.getColumnIndex("VACANT_DISCON_FLAG")));
                            consumerDetails.setCUSTSTLTPOLE(res.getString(res.getColumnIndex("CUSTSTLTPOLE")));
                            consumerDetails.setMTRSR(res.getString(res.getColumnIndex("MTRSR")));
                            consumerDetails.setMETERSLNO(res.getString(res.getColumnIndex("METERSLNO")));
                            consumerDetails.setLOC_FLOOR(res.getString(res.getColumnIndex("LOC_FLOOR")));
                            consumerDetails.setWALL(res.getString(res.getColumnIndex("WALL")));
                            consumerDetails.setCABIN(res.getString(res.getColumnIndex("CABIN")));
                            consumerDetails.setCOL(res.getString(res.getColumnIndex("COL")));
                            consumerDetails.setROWS(res.getString(res.getColumnIndex("ROWS")));
                            consumerDetails.setREGISTER(res.getString(res.getColumnIndex("REGISTER")));
                            consumerDetails.setNO_OF_DIGITS(res.getString(res.getColumnIndex("NO_OF_DIGITS")));
                            consumerDetails.setPREVIOUSREADING(res.getString(res.getColumnIndex("PREVIOUSREADING")));
                            consumerDetails.setPREVIOUS_EXCP_NO(res.getString(res.getColumnIndex("PREVIOUS_EXCP_NO")));
                            consumerDetails.setMIN_READING(res.getString(res.getColumnIndex("MIN_READING")));
                            consumerDetails.setMAX_READING(res.getString(res.getColumnIndex("MAX_READING")));
                            consumerDetails.setINSTRUCTION(res.getString(res.getColumnIndex("INSTRUCTION")));
                            consumerDetails.setMETER_KEY(res.getString(res.getColumnIndex("METER_KEY")));
                            consumerDetails.setMTRRDNG(res.getString(res.getColumnIndex("MTRRDNG")));
                            consumerDetails.setUPDATEDAT(res.getString(res.getColumnIndex("UPDATEDAT")));
                            consumerDetails.setUPDATEDBY(res.getString(res.getColumnIndex("UPDATEDBY")));
                            consumerDetails.setMETERREADINGNOTE(res.getString(res.getColumnIndex("METERREADINGNOTE")));
                            consumerDetails.setREADINGRESULT(res.getString(res.getColumnIndex("READINGRESULT")));
                            consumerDetails.setACTUALMRDATE(res.getString(res.getColumnIndex("ACTUALMRDATE")));
                            consumerDetails.setREADINGATTEMPT(res.getString(res.getColumnIndex("READINGATTEMPT")));
                            consumerDetails.setACTUALMRTIME(res.getString(res.getColumnIndex("ACTUALMRTIME")));
                            consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURREADINGERROR")));
                            consumerDetails.setMETERREADER(res.getString(res.getColumnIndex("METERREADER")));
                            consumerDetails.setSECURITY_CODE(res.getString(res.getColumnIndex("SECURITYCODE")));
                            consumerDetails.setLINENUM(res.getString(res.getColumnIndex("LINENUM")));
                            consumerDetails.setCYCLE(res.getString(res.getColumnIndex("CYCLE")));
                            consumerDetails.setWARD(res.getString(res.getColumnIndex("WARD")));
                            consumerDetails.setNAMEOFFILE(res.getString(res.getColumnIndex("NAMEOFFILE")));
                            consumerDetails.setBILLMONTH(res.getString(res.getColumnIndex("BILLMONTH")));
                            consumerDetails.setFlag(res.getString(res.getColumnIndex("Flag")));
                            consumerDetails.setLatitude(res.getString(res.getColumnIndex("Latitude")));
                            consumerDetails.setLongitude(res.getString(res.getColumnIndex("Longitude")));

                            consumerDetails.setCURRENT_EXCP_NO(res.getString(res.getColumnIndex("CURRENT_EXCP_NO")));
                            consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURRENT_READING_ERROR")));
                            consumerDetails.setREADING_TRIES(res.getString(res.getColumnIndex("READING_TRIES")));
                            consumerDetails.setREV_LOC_FLOOR(res.getString(res.getColumnIndex("REV_LOC_FLOOR")));
                            consumerDetails.setREV_LOC_WALL(res.getString(res.getColumnIndex("REV_LOC_WALL")));
                            consumerDetails.setREV_LOC_BOX(res.getString(res.getColumnIndex("REV_LOC_BOX")));
                            consumerDetails.setREV_LOC_COL(res.getString(res.getColumnIndex("REV_LOC_COL")));
                            consumerDetails.setREV_LOC_ROW(res.getString(res.getColumnIndex("REV_LOC_ROW")));
                            consumerDetails.setCODED_SITE_INFO(res.getString(res.getColumnIndex("CODED_SITE_INFO")));
                            consumerDetails.setREADER_ID_CODE(res.getString(res.getColumnIndex("READER_ID_CODE")));
                            consumerDetails.setCUR_READING_DATE(res.getString(res.getColumnIndex("CUR_READING_DATE")));
                            consumerDetailsList.add(consumerDetails);
                        } while (res.moveToNext());
                    }
                }else{
                    consumerDetailsList = serviceList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return consumerDetailsList;
    }

    /**
     * Returns true when at least one row's first six ACCNO characters equal serviceno. A count
     * query always yields one row, so the loop runs once. There is no try block, so a missing
     * table throws to the caller.
     */
    public boolean checkservice(String ServerFile,String serviceno) {
        SQLiteDatabase db = this.getReadableDatabase();
        boolean bresult = false ;

            // The service expression yields text, so serviceno must be the six-character key, such
            // as "123456", not a full account number.
            String selectQuery = "select count (*) from " + ServerFile + " WHERE (substr(accno,1,3)||substr(accno,4,3))=?" ;
            Cursor res = db.rawQuery(selectQuery, new String[]{serviceno});

            if (res.moveToFirst()) {
                do
                {
                    int cnt = res.getInt(0) ;
                    if(cnt != 0) {
                        bresult = true ;
                    }
                } while (res.moveToNext());
            }
        return bresult;
    }

    /**
     * Returns the lowest-Position row of the service whose Flag is '0', or an empty list when
     * nothing is pending; the count columns cover the whole service. Example: service rows at 3
     * (Flag '1'), 4 (Flag '0') and 8 (Flag '0') give row 4 with Totalcnt 3, PendingCnt 2 and
     * Topposition 8.
     */
    public ArrayList<ConsumerDetails> checkpendingservice(String ServerFile, String serviceno) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();

        try {

            // Flag is TEXT, so the bare 0 in flag=0 takes the column's text affinity and the test
            // matches the stored '0'.
            String selectQuery = "SELECT  *,(substr(accno,1,3)||substr(accno,4,3)) as Service,(select count(*) from   " + ServerFile + "  WHERE (substr(accno,1,3)||substr(accno,4,3))=? ) as Totalcnt," +
                    "(select count(*) from " + ServerFile + " WHERE  (substr(accno,1,3)||substr(accno,4,3))=? and Flag=0) as PendingCnt," +
                    "(select position from " + ServerFile + " where (substr(accno,1,3)||substr(accno,4,3))=? order by position desc LIMIT 1) as Topposition " +
                    "FROM " + ServerFile + "  where (substr(accno,1,3)||substr(accno,4,3))=? and flag=0 order by position asc limit 1";
            Cursor res = db.rawQuery(selectQuery, new String[]{serviceno, serviceno, serviceno, serviceno});

            if (res.moveToFirst()) {
                do {
                    ConsumerDetails consumerDetails = new ConsumerDetails();
                    consumerDetails.setTopposition(res.getString(res.getColumnIndex("Topposition")));
                    consumerDetails.setTotalcnt(res.getString(res.getColumnIndex("Totalcnt")));
                    consumerDetails.setService(res.getString(res.getColumnIndex("Service")));

                    consumerDetails.setPosition(res.getString(res.getColumnIndex("Position")));
                    consumerDetails.setPendingCnt(res.getString(res.getColumnIndex("PendingCnt")));
                    consumerDetails.setWALKING_ORDER_NUM(res.getString(res.getColumnIndex("WALKING_ORDER_NUM")));
                    consumerDetails.setREADING_AREA_CODE(res.getString(res.getColumnIndex("READING_AREA_CODE")));
                    consumerDetails.setCUSTNAME(res.getString(res.getColumnIndex("CUSTNAME")));
                    consumerDetails.setROOM(res.getString(res.getColumnIndex("ROOM")));
                    consumerDetails.setFLOOR(res.getString(res.getColumnIndex("FLOOR")));
                    consumerDetails.setWING(res.getString(res.getColumnIndex("WING")));
                    consumerDetails.setADDR1(res.getString(res.getColumnIndex("ADDR1")));
                    consumerDetails.setADDR2(res.getString(res.getColumnIndex("ADDR2")));
                    consumerDetails.setACCNO(res.getString(res.getColumnIndex("ACCNO")));
                    consumerDetails.setVACANT_DISCON_FLAG(res.getString(res.getColumnIndex("VACANT_DISCON_FLAG")));
                    consumerDetails.setCUSTSTLTPOLE(res.getString(res.getColumnIndex("CUSTSTLTPOLE")));
                    consumerDetails.setMTRSR(res.getString(res.getColumnIndex("MTRSR")));
                    consumerDetails.setMETERSLNO(res.getString(res.getColumnIndex("METERSLNO")));
                    consumerDetails.setLOC_FLOOR(res.getString(res.getColumnIndex("LOC_FLOOR")));
                    consumerDetails.setWALL(res.getString(res.getColumnIndex("WALL")));
                    consumerDetails.setCABIN(res.getString(res.getColumnIndex("CABIN")));
                    consumerDetails.setCOL(res.getString(res.getColumnIndex("COL")));
                    consumerDetails.setROWS(res.getString(res.getColumnIndex("ROWS")));
                    consumerDetails.setREGISTER(res.getString(res.getColumnIndex("REGISTER")));
                    consumerDetails.setNO_OF_DIGITS(res.getString(res.getColumnIndex("NO_OF_DIGITS")));
                    consumerDetails.setPREVIOUSREADING(res.getString(res.getColumnIndex("PREVIOUSREADING")));
                    consumerDetails.setPREVIOUS_EXCP_NO(res.getString(res.getColumnIndex("PREVIOUS_EXCP_NO")));
                    consumerDetails.setMIN_READING(res.getString(res.getColumnIndex("MIN_READING")));
                    consumerDetails.setMAX_READING(res.getString(res.getColumnIndex("MAX_READING")));
                    consumerDetails.setINSTRUCTION(res.getString(res.getColumnIndex("INSTRUCTION")));
                    consumerDetails.setMETER_KEY(res.getString(res.getColumnIndex("METER_KEY")));
                    consumerDetails.setMTRRDNG(res.getString(res.getColumnIndex("MTRRDNG")));
                    consumerDetails.setUPDATEDAT(res.getString(res.getColumnIndex("UPDATEDAT")));
                    consumerDetails.setUPDATEDBY(res.getString(res.getColumnIndex("UPDATEDBY")));
                    consumerDetails.setMETERREADINGNOTE(res.getString(res.getColumnIndex("METERREADINGNOTE")));
                    consumerDetails.setREADINGRESULT(res.getString(res.getColumnIndex("READINGRESULT")));
                    consumerDetails.setACTUALMRDATE(res.getString(res.getColumnIndex("ACTUALMRDATE")));
                    consumerDetails.setREADINGATTEMPT(res.getString(res.getColumnIndex("READINGATTEMPT")));
                    consumerDetails.setACTUALMRTIME(res.getString(res.getColumnIndex("ACTUALMRTIME")));
                    consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURREADINGERROR")));
                    consumerDetails.setMETERREADER(res.getString(res.getColumnIndex("METERREADER")));
                    consumerDetails.setSECURITY_CODE(res.getString(res.getColumnIndex("SECURITYCODE")));
                    consumerDetails.setLINENUM(res.getString(res.getColumnIndex("LINENUM")));
                    consumerDetails.setCYCLE(res.getString(res.getColumnIndex("CYCLE")));
                    consumerDetails.setWARD(res.getString(res.getColumnIndex("WARD")));
                    consumerDetails.setNAMEOFFILE(res.getString(res.getColumnIndex("NAMEOFFILE")));
                    consumerDetails.setBILLMONTH(res.getString(res.getColumnIndex("BILLMONTH")));
                    consumerDetails.setFlag(res.getString(res.getColumnIndex("Flag")));
                    consumerDetails.setLatitude(res.getString(res.getColumnIndex("Latitude")));
                    consumerDetails.setLongitude(res.getString(res.getColumnIndex("Longitude")));

                    consumerDetails.setCURRENT_EXCP_NO(res.getString(res.getColumnIndex("CURRENT_EXCP_NO")));
                    consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURRENT_READING_ERROR")));
                    consumerDetails.setREADING_TRIES(res.getString(res.getColumnIndex("READING_TRIES")));
                    consumerDetails.setREV_LOC_FLOOR(res.getString(res.getColumnIndex("REV_LOC_FLOOR")));
                    consumerDetails.setREV_LOC_WALL(res.getString(res.getColumnIndex("REV_LOC_WALL")));
                    consumerDetails.setREV_LOC_BOX(res.getString(res.getColumnIndex("REV_LOC_BOX")));
                    consumerDetails.setREV_LOC_COL(res.getString(res.getColumnIndex("REV_LOC_COL")));
                    consumerDetails.setREV_LOC_ROW(res.getString(res.getColumnIndex("REV_LOC_ROW")));
                    consumerDetails.setCODED_SITE_INFO(res.getString(res.getColumnIndex("CODED_SITE_INFO")));
                    consumerDetails.setREADER_ID_CODE(res.getString(res.getColumnIndex("READER_ID_CODE")));
                    consumerDetails.setCUR_READING_DATE(res.getString(res.getColumnIndex("CUR_READING_DATE")));

                    consumerDetailsList.add(consumerDetails);
                } while (res.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return consumerDetailsList;
    }

    //Search records by meter number, walking order or account number
    public ArrayList<ConsumerDetails> searchRecByMtr(String ServerFile, String mreNo, String searchbychoice, String selectedService) {
        // Any searchbychoice other than "Meter" or "WalkingOrder" falls through to the
        // account-number branch. Several rows can match, for example one meter listed under two
        // accounts or a walking order shared by several meters, and each becomes its own entry.
        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();
        try {
            String selectQuery = "";
            if(searchbychoice.equals("Meter") ) {
                // Totalcnt and Topposition use the service of a row holding this meter, while
                // PendingCnt counts only the pending rows with this meter serial, not the whole
                // service. If the meter appears under several services, the scalar subquery takes
                // the service of the first row SQLite finds.
                selectQuery = "SELECT  *,(substr(accno,1,3)||substr(accno,4,3)) as Service ," +
                        "(select count(*) from   " + ServerFile + "  WHERE (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3)) from  " + ServerFile + "  where  Meterslno =? )) as Totalcnt," +
                        "(select count(*) from " + ServerFile + " WHERE  Meterslno =? and Flag=0) as PendingCnt," +
                        "(select position from " + ServerFile + " where (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3) ) from  " + ServerFile + "  where Meterslno =?) order by position desc LIMIT 1) as Topposition " +
                        "FROM " + ServerFile + " WHERE Meterslno =?";
            }else if(searchbychoice.equals("WalkingOrder") ) {
                // WALKING_ORDER_NUM is TEXT, so the match is exact text: "5" does not find a row
                // stored as "05".
                selectQuery = "SELECT  *,(substr(accno,1,3)||substr(accno,4,3)) as Service ," +
                        "(select count(*) from   " + ServerFile + "  WHERE (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3)) from  " + ServerFile + "  where  WALKING_ORDER_NUM =? )) as Totalcnt," +
                        "(select count(*) from " + ServerFile + " WHERE  WALKING_ORDER_NUM =? and Flag=0) as PendingCnt," +
                        "(select position from " + ServerFile + " where (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3) ) from  " + ServerFile + "  where WALKING_ORDER_NUM =?) order by position desc LIMIT 1) as Topposition " +
                        "FROM " + ServerFile + " WHERE WALKING_ORDER_NUM =?";
            }else{
                // ACCNO has integer affinity, so the bound text account number is converted before
                // comparing, and "123456789012" finds the stored integer.
                selectQuery = "SELECT  *,(substr(accno,1,3)||substr(accno,4,3)) as Service ," +
                        "(select count(*) from   " + ServerFile + "  WHERE (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3)) from  " + ServerFile + "  WHERE ACCNO =? )) as Totalcnt," +
                        "(select count(*) from " + ServerFile + "  WHERE ACCNO =?  and Flag=0) as PendingCnt," +
                        "(select position from " + ServerFile + " where (substr(accno,1,3)||substr(accno,4,3))=(select (substr(accno,1,3)||substr(accno,4,3) ) from  " + ServerFile + "  where   ACCNO =? ) order by position desc LIMIT 1) as Topposition " +
                        " FROM " + ServerFile + " WHERE ACCNO =?";
            }
            // Every branch binds the search value four times
            Cursor res = getReadableDatabase().rawQuery(selectQuery, new String[]{mreNo, mreNo, mreNo, mreNo});

            if (res.moveToFirst()) {
                do {
                    ConsumerDetails consumerDetails = new ConsumerDetails();

                    consumerDetails.setTopposition(res.getString(res.getColumnIndex("Topposition")));
                    consumerDetails.setTotalcnt(res.getString(res.getColumnIndex("Totalcnt")));
                    consumerDetails.setService(res.getString(res.getColumnIndex("Service")));

                    consumerDetails.setPosition(res.getString(res.getColumnIndex("Position")));
                    consumerDetails.setPendingCnt(res.getString(res.getColumnIndex("PendingCnt")));

                    consumerDetails.setWALKING_ORDER_NUM(res.getString(res.getColumnIndex("WALKING_ORDER_NUM")));
                    consumerDetails.setPendingCnt(res.getString(res.getColumnIndex("PendingCnt")));
                    consumerDetails.setWALKING_ORDER_NUM(res.getString(res.getColumnIndex("WALKING_ORDER_NUM")));
                    consumerDetails.setREADING_AREA_CODE(res.getString(res.getColumnIndex("READING_AREA_CODE")));
                    consumerDetails.setCUSTNAME(res.getString(res.getColumnIndex("CUSTNAME")));
                    consumerDetails.setROOM(res.getString(res.getColumnIndex("ROOM")));
                    consumerDetails.setFLOOR(res.getString(res.getColumnIndex("FLOOR")));
                    consumerDetails.setWING(res.getString(res.getColumnIndex("WING")));
                    consumerDetails.setADDR1(res.getString(res.getColumnIndex("ADDR1")));
                    consumerDetails.setADDR2(res.getString(res.getColumnIndex("ADDR2")));
                    consumerDetails.setACCNO(res.getString(res.getColumnIndex("ACCNO")));
                    consumerDetails.setVACANT_DISCON_FLAG(res.getString(res.getColumnIndex("VACANT_DISCON_FLAG")));
                    consumerDetails.setCUSTSTLTPOLE(res.getString(res.getColumnIndex("CUSTSTLTPOLE")));
                    consumerDetails.setMTRSR(res.getString(res.getColumnIndex("MTRSR")));
                    consumerDetails.setMETERSLNO(res.getString(res.getColumnIndex("METERSLNO")));
                    consumerDetails.setLOC_FLOOR(res.getString(res.getColumnIndex("LOC_FLOOR")));
                    consumerDetails.setWALL(res.getString(res.getColumnIndex("WALL")));
                    consumerDetails.setCABIN(res.getString(res.getColumnIndex("CABIN")));
                    consumerDetails.setCOL(res.getString(res.getColumnIndex("COL")));
                    consumerDetails.setROWS(res.getString(res.getColumnIndex("ROWS")));
                    consumerDetails.setREGISTER(res.getString(res.getColumnIndex("REGISTER")));
                    consumerDetails.setNO_OF_DIGITS(res.getString(res.getColumnIndex("NO_OF_DIGITS")));
                    consumerDetails.setPREVIOUSREADING(res.getString(res.getColumnIndex("PREVIOUSREADING")));
                    consumerDetails.setPREVIOUS_EXCP_NO(res.getString(res.getColumnIndex("PREVIOUS_EXCP_NO")));
                    consumerDetails.setMIN_READING(res.getString(res.getColumnIndex("MIN_READING")));
                    consumerDetails.setMAX_READING(res.getString(res.getColumnIndex("MAX_READING")));
                    consumerDetails.setINSTRUCTION(res.getString(res.getColumnIndex("INSTRUCTION")));
                    consumerDetails.setMETER_KEY(res.getString(res.getColumnIndex("METER_KEY")));
                    consumerDetails.setMTRRDNG(res.getString(res.getColumnIndex("MTRRDNG")));
                    consumerDetails.setUPDATEDAT(res.getString(res.getColumnIndex("UPDATEDAT")));
                    consumerDetails.setUPDATEDBY(res.getString(res.getColumnIndex("UPDATEDBY")));
                    consumerDetails.setMETERREADINGNOTE(res.getString(res.getColumnIndex("METERREADINGNOTE")));
                    consumerDetails.setREADINGRESULT(res.getString(res.getColumnIndex("READINGRESULT")));
                    consumerDetails.setACTUALMRDATE(res.getString(res.getColumnIndex("ACTUALMRDATE")));
                    consumerDetails.setREADINGATTEMPT(res.getString(res.getColumnIndex("READINGATTEMPT")));
                    consumerDetails.setACTUALMRTIME(res.getString(res.getColumnIndex("ACTUALMRTIME")));
                    consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURREADINGERROR")));
                    consumerDetails.setMETERREADER(res.getString(res.getColumnIndex("METERREADER")));
                    consumerDetails.setSECURITY_CODE(res.getString(res.getColumnIndex("SECURITYCODE")));
                    consumerDetails.setLINENUM(res.getString(res.getColumnIndex("LINENUM")));
                    consumerDetails.setCYCLE(res.getString(res.getColumnIndex("CYCLE")));
                    consumerDetails.setWARD(res.getString(res.getColumnIndex("WARD")));
                    consumerDetails.setNAMEOFFILE(res.getString(res.getColumnIndex("NAMEOFFILE")));
                    consumerDetails.setBILLMONTH(res.getString(res.getColumnIndex("BILLMONTH")));
                    consumerDetails.setFlag(res.getString(res.getColumnIndex("Flag")));
                    consumerDetails.setLatitude(res.getString(res.getColumnIndex("Latitude")));
                    consumerDetails.setLongitude(res.getString(res.getColumnIndex("Longitude")));

                    consumerDetails.setCURRENT_EXCP_NO(res.getString(res.getColumnIndex("CURRENT_EXCP_NO")));
                    consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURRENT_READING_ERROR")));
                    consumerDetails.setREADING_TRIES(res.getString(res.getColumnIndex("READING_TRIES")));
                    consumerDetails.setREV_LOC_FLOOR(res.getString(res.getColumnIndex("REV_LOC_FLOOR")));
                    consumerDetails.setREV_LOC_WALL(res.getString(res.getColumnIndex("REV_LOC_WALL")));
                    consumerDetails.setREV_LOC_BOX(res.getString(res.getColumnIndex("REV_LOC_BOX")));
                    consumerDetails.setREV_LOC_COL(res.getString(res.getColumnIndex("REV_LOC_COL")));
                    consumerDetails.setREV_LOC_ROW(res.getString(res.getColumnIndex("REV_LOC_ROW")));
                    consumerDetails.setCODED_SITE_INFO(res.getString(res.getColumnIndex("CODED_SITE_INFO")));
                    consumerDetails.setREADER_ID_CODE(res.getString(res.getColumnIndex("READER_ID_CODE")));
                    consumerDetails.setCUR_READING_DATE(res.getString(res.getColumnIndex("CUR_READING_DATE")));

                    consumerDetailsList.add(consumerDetails);
                } while (res.moveToNext());
            }
        } catch (Exception e) {
            // Errors are printed and the entries collected so far are returned.
            e.printStackTrace();
        }

        return consumerDetailsList;
    }

    public ArrayList<ConsumerDetails> getListOfWO(String ServerFile) {
        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();

        try {
            // Builds one summary row per service by grouping on the two three-character pieces of
            // ACCNO. sum(flag=0) adds 1 for each row whose Flag equals the text '0'. TotalCnt is a
            // display string of the service, three spaces, then pending and total: service 123456
            // with 4 pending rows out of 10 gives "123456   4/10".
            String selectQuery = "select (substr(accno,1,3)||substr(accno,4,3)) as ServiceName,count(*) as Total ,sum(flag=0) PendingCnt,(substr(accno,1,3)||substr(accno,4,3)) || '   ' || sum(flag=0)  || '/' || count(*) as TotalCnt \n" +
                    " from "+ ServerFile + "\n group by substr(accno,1,3), substr(accno,4,3)\n" +

                    " order by WALKING_ORDER_NUM,substr(accno,1,3),substr(accno,4,3)";


            // Groups are ordered by WALKING_ORDER_NUM, a bare column whose value SQLite takes from
            // one row of each group, and then by the two account pieces.
            Cursor res = getReadableDatabase().rawQuery(selectQuery, null);

            if (res.moveToFirst()) {
                do {
                    ConsumerDetails consumerDetails = new ConsumerDetails();
                    consumerDetails.setServiceName(res.getString(res.getColumnIndex("ServiceName")));
                    // Total is read as text and parsed; count(*) always produces digits, so
                    // parseInt gets a valid number.
                    consumerDetails.setTotal(Integer.parseInt(res.getString(res.getColumnIndex("Total"))));
                    consumerDetails.setPendingCnt(res.getString(res.getColumnIndex("PendingCnt")));
                    consumerDetails.setTotalcnt(res.getString(res.getColumnIndex("TotalCnt")));
                    consumerDetailsList.add(consumerDetails);

                } while (res.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return consumerDetailsList;
    }

    //Get distinct walking order numbers of a service
    public ArrayList<ConsumerDetails> getListOfWOfilter(String ServerFile, String selectedService) {
        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();

        try {
            // DISTINCT compares the TEXT walking order values exactly, so each number appears once
            // for the service; no ORDER BY is given.
            String selectQuery = "select distinct WALKING_ORDER_NUM as walkingordernumber \n" +
                    " from "+ ServerFile + " where  (substr(accno,1,3)||substr(accno,4,3))=?";


            Cursor res = getReadableDatabase().rawQuery(selectQuery, new String[]{selectedService});

            if (res.moveToFirst()) {
                do {
                    // Each value is logged before it is stored in the list.
                    Log.e("wondb"," "+res.getString(res.getColumnIndex("walkingordernumber")));
                    ConsumerDetails consumerDetails = new ConsumerDetails();
                    consumerDetails.setWALKING_ORDER_NUM(res.getString(res.getColumnIndex("walkingordernumber")));
                    consumerDetailsList.add(consumerDetails);

                } while (res.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return consumerDetailsList;
    }

    //Get file names and received flags from the CTL table
    public ArrayList<CTLDetails> getListOfCTL(String ServerFile) {
        ArrayList<CTLDetails> ctlDetailsList = new ArrayList<CTLDetails>();

        // Returns an empty list when the control table does not exist, instead of letting the
        // query fail.
        if(tableExists(ServerFile)) {

            try {
                Log.e("notable", "notable");
                // Only the exact ".DND" suffix is cut, so "FILE.DND" becomes "FILE" and a name that
                // itself ends in D or N keeps those letters.
                String selectQuery = "SELECT CASE WHEN NAMEOFFILE LIKE '%.DND' THEN substr(NAMEOFFILE, 1, length(NAMEOFFILE) - 4) ELSE NAMEOFFILE END as NAMEOFFILE" + " ," + "RECEIVED_FLAG FROM " + ServerFile;
                // The shortened value is aliased back to NAMEOFFILE, so
                // getColumnIndex("NAMEOFFILE") below reads the name without the suffix.
                Cursor res = getReadableDatabase().rawQuery(selectQuery, null);
                Log.e("ctl query ", " " + selectQuery);
                if (res.moveToFirst()) {
                    do {
                        Log.e("CTL list db", " ");
                        CTLDetails ctlDetails = new CTLDetails();

                        ctlDetails.setNAMEOFFILE(res.getString(res.getColumnIndex("NAMEOFFILE")));
                        ctlDetails.setRECEIVED_FLAG(res.getString(res.getColumnIndex("RECEIVED_FLAG")));

                        ctlDetailsList.add(ctlDetails);

                    } while (res.moveToNext());
                }
            } catch (Exception e) {

                // A query failure is logged with its message and the entries collected so far are
                // returned.
                Log.e("master", " " + e.getMessage());

            }
        }

        return ctlDetailsList;
    }

    /**
     * Only the second argument is looked up; table is not used. The method returns true when the
     * name is found, and false when no row matches or on an SQLException.
     */
    public boolean exists(String table, String ServerFile) {
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            Log.e("notable","notable1");
            String selectQuery1 = "SELECT name FROM sqlite_master WHERE type='table' AND name=? " ;
            db.rawQuery( selectQuery1, new String[]{ServerFile});
            Cursor res = db.rawQuery(selectQuery1,new String[]{ServerFile});
            Log.e("ctltablestatus"," "+selectQuery1);
            if (res.moveToFirst()) {
                Log.e("tabstatus"," "+res.toString());
                return true;
            }


        }
        catch( SQLException ex )
        {
            return false;
        }
        return false;
    }

    /**
     * Counts sqlite_master entries of type table with exactly this name. The = comparison is
     * case-sensitive, so "readertest" is not found for a table created as "ReaderTest", even
     * though SQL statements accept either spelling. count(*) always yields one row, so moveToFirst
     * succeeds and getInt(0) has a value to read.
     */
    public boolean tableExists(String table) {
        boolean result = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select count(*) xcount from sqlite_master where type='table' and name=?";
        Cursor cursor = db.rawQuery(sql, new String[]{table});
        cursor.moveToFirst();
        if((cursor.getInt(0) >0)) {
            Log.e("notable2", "notable12"+cursor.getInt(0));
            result = true;
        }
        cursor.close();
        Log.e("notableresult", ""+result);
        return result;
    }

    /**
     * Checks whether a file with this name exists at the path Context.getDatabasePath gives for
     * it; no connection is opened. The path is logged before the check.
     */
    private static boolean haveDB(Context context, String dbName) {
        Log.e("dbexist", "dbexist1 ");
        File dbFile = context.getDatabasePath(dbName);
        Log.e("dbexist", "dbexist2 "+dbFile.toString());
        return dbFile.exists();
    }

    //Get last read service from CTL table
    public ArrayList<CTLDetails> getLastreadServiceCTL(String ServerFile) {
        // Returns one entry per control row holding LAST_READ_SERVICE, the value updateCtlData
        // writes; errors are logged by message and give the partial list.
        ArrayList<CTLDetails> ctlDetailsList = new ArrayList<CTLDetails>();
        try {
            String selectQuery = "SELECT LAST_READ_SERVICE FROM " + ServerFile;
            Cursor res = getReadableDatabase().rawQuery(selectQuery, null);
            Log.e("ctl query ", " " + selectQuery);
            if (res.moveToFirst()) {
                do {
                    Log.e("CTL last service", " ");
                    CTLDetails ctlDetails = new CTLDetails();

                    ctlDetails.setLAST_READ_SERVICE(res.getString(res.getColumnIndex("LAST_READ_SERVICE")));

                    ctlDetailsList.add(ctlDetails);

                } while (res.moveToNext());
            }

        } catch (Exception e) {
            Log.e("master", " " + e.getMessage());
        }

        return ctlDetailsList;
    }

    //Get received flag from CTL table
    public ArrayList<CTLDetails> getUploadFlagCTL(String ServerFile) {
        // Reads RECEIVED_FLAG the same way getCtlfileRecFlag does, but logs errors by message
        // instead of printing the stack trace.
        ArrayList<CTLDetails> ctlDetailsList = new ArrayList<CTLDetails>();
        try {
            String selectQuery = "SELECT RECEIVED_FLAG FROM " + ServerFile;
            Cursor res = getReadableDatabase().rawQuery(selectQuery, null);
            Log.e("ctl query ", " " + selectQuery);
            if (res.moveToFirst()) {
                do {
                    Log.e("CTL list db", " ");
                    CTLDetails ctlDetails = new CTLDetails();

                    ctlDetails.setRECEIVED_FLAG(res.getString(res.getColumnIndex("RECEIVED_FLAG")));

                    ctlDetailsList.add(ctlDetails);

                } while (res.moveToNext());
            }

        } catch (Exception e) {
            Log.e("master", " " + e.getMessage());
        }

        return ctlDetailsList;
    }

    //get DNDFlag CTL
    public ArrayList<CTLDetails> getDNDFlagCTL(String ServerFile) {
        // One entry per control row with DND_FLAG, which is "N" for rows added by insertCtlData
        // until updateDNDFlagData changes it.
        ArrayList<CTLDetails> ctlDetailsList = new ArrayList<CTLDetails>();
        try {
            String selectQuery = "SELECT DND_FLAG FROM " + ServerFile;
            Cursor res = getReadableDatabase().rawQuery(selectQuery, null);
            Log.e("ctl query ", " " + selectQuery);
            if (res.moveToFirst()) {
                do {
                    Log.e("dnddbflg", " ");
                    CTLDetails ctlDetails = new CTLDetails();

                    ctlDetails.setDND_FLAG(res.getString(res.getColumnIndex("DND_FLAG")));

                    ctlDetailsList.add(ctlDetails);

                } while (res.moveToNext());
            }

        } catch (Exception e) {
            Log.e("master", " " + e.getMessage());
        }

        return ctlDetailsList;
    }

    //Get Total records from file
    public int getFileRecordCount(String ServerFile) {
        // count(*) yields exactly one row, so the loop assigns once. The result stays 0 when the
        // query fails, for example on a missing table, which a caller cannot tell apart from an
        // empty table.
        int totalCnt = 0;
        try {
            String selectQuery = "select count(*) as Total from "+ServerFile;
            Log.e("file query",selectQuery);

            Cursor res = getReadableDatabase().rawQuery(selectQuery, null);
            if (res.moveToFirst()) {
                do {
                    totalCnt = res.getInt(res.getColumnIndex("Total"));
                } while (res.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalCnt;
    }

    /**
     * Reads TOTAL_RECORDS from each control row and keeps the last one; since the table has no
     * key, with two rows the second row's value is returned. getInt converts the TEXT value, so
     * "250" gives 250. The result stays 0 when there is no row or the query fails.
     */
    public int getCtlFileRecordCount(String ServerFile) {
        int totalCnt = 0;
        try {
            String selectQuery = "select TOTAL_RECORDS from "+ServerFile;
            Log.e("ctlfile query",selectQuery);

            Cursor res = getReadableDatabase().rawQuery(selectQuery, null);
            if (res.moveToFirst()) {
                do {
                    totalCnt = res.getInt(res.getColumnIndex("TOTAL_RECORDS"));
                } while (res.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalCnt;
    }

    //Get list of pending meters
    public ArrayList<ConsumerDetails> getListOfPendingMeter(String ServerFile, String selectedService ) {
        // Returns the meter serial of each pending row in the service, in whatever order SQLite
        // scans them, since no ORDER BY is given.
        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();

        try {
            String selectQuery = "select METERSLNO  from "+ ServerFile + " where flag=0 and (substr(accno,1,3)||substr(accno,4,3))=?";


            Cursor res = getReadableDatabase().rawQuery(selectQuery, new String[]{selectedService});

            if (res.moveToFirst()) {
                do {
                    ConsumerDetails consumerDetails = new ConsumerDetails();
                    consumerDetails.setMETERSLNO(res.getString(res.getColumnIndex("METERSLNO")));

                    consumerDetailsList.add(consumerDetails);

                } while (res.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return consumerDetailsList;
    }

    //Get service from control file
    public ArrayList<CTLDetails> getCtlService(String ServerFile) {
        // Returns LAST_READ_POSITION and LAST_READ_SERVICE for each control row, as written by
        // updateCtlData. There is no try, so a missing table throws to the caller.
        ArrayList<CTLDetails> ctlArrayList = new ArrayList<CTLDetails>();
        String selectQuery= "SELECT  LAST_READ_POSITION,LAST_READ_SERVICE from "+ ServerFile;
        Cursor res = getReadableDatabase().rawQuery(selectQuery,null);

        if (res.moveToFirst()) {
            do {
                CTLDetails ctlDetails = new CTLDetails() ;
                ctlDetails.setLAST_READ_POSITION(res.getString(res.getColumnIndex("LAST_READ_POSITION")));
                ctlDetails.setLAST_READ_SERVICE(res.getString(res.getColumnIndex("LAST_READ_SERVICE")));

                ctlArrayList.add(ctlDetails);
            } while (res.moveToNext());
        }

        return  ctlArrayList;
    }

    //check meter details is entry done
    public boolean checkmeter(String ServerFile, String MeterNo) {
        // Looks up NW_MTR_NUM, so ServerFile must name a new-meter table; the result is true when
        // at least one row matches. Errors propagate to the caller.
        SQLiteDatabase db = this.getReadableDatabase();
        boolean bresult = false ;

        String selectQuery = "select count (*) from " + ServerFile + " WHERE NW_MTR_NUM=?" ;
        Cursor res = db.rawQuery(selectQuery, new String[]{MeterNo});

        if (res.moveToFirst()) {
            do
            {
                int cnt = res.getInt(0) ;
                if(cnt != 0) {
                    bresult = true ;
                }
            } while (res.moveToNext());
        }

        return bresult;
    }

    /**
     * Runs the same test against METERSLNO of a reading table across all accounts, so a meter
     * listed under any account counts as present.
     */
    public boolean checkmeterInDND(String ServerFile, String MeterNo) {
        SQLiteDatabase db = this.getReadableDatabase();
        boolean bresult = false ;
        String selectQuery = "select count (*) from " + ServerFile + " WHERE METERSLNO=?" ;
        Cursor res = db.rawQuery(selectQuery, new String[]{MeterNo});

        if (res.moveToFirst()) {
            do
            {
                int cnt = res.getInt(0) ;
                if(cnt != 0) {
                    bresult = true ;
                }
            } while (res.moveToNext());
        }

        return bresult;
    }

    // Get specific Data
    public void getSpecificData(String ServerFile, int pos) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The statement runs through execSQL, which returns no rows.
        String query = "select * from " + ServerFile+ " WHERE Position ="+pos;
        db.execSQL(query);

    }

    //Delete from particular table
    public void deleteAllData(String ServerFile) {
        // Removes every row but keeps the table and its columns, so insertData works again without
        // calling createUserTable; the database stays open.
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "delete from " + ServerFile;
        db.execSQL(query);

    }

    //Delete the DND, CTL and NM database files
    public void dropTable(String ServerFile) {
        try {
            Log.e("drop",ServerFile);
            this.getWritableDatabase();
            File data  = Environment.getDataDirectory();
            // Environment.getDataDirectory() is /data, so each File resolves to
            // /data/data/<package>/databases/<name>. The three names are the base name and the
            // base name with _CTL and _NM appended.
            String currentDBPath = "/data/" + "com.ixvoro.droid.meterreadingpplication" + "/databases/" + ServerFile;
            String currentDBPathCTL = "/data/" + "com.ixvoro.droid.meterreadingpplication" + "/databases/" + ServerFile + "_CTL";
            String currentDBPathNM = "/data/" + "com.ixvoro.droid.meterreadingpplication" + "/databases/" + ServerFile + "_NM";
            File currentDB = new File(data,currentDBPath);
            File currentCTL = new File(data,currentDBPathCTL);
            File currentNM = new File(data,currentDBPathNM);

            boolean deletedDND  = false;
            boolean deletedCTL  = false;
            boolean deleteNM    = false;

            if (currentDB.exists()) {

                // SQLiteDatabase.deleteDatabase removes the database together with its journal and
                // other auxiliary files, and returns true when the deletion succeeded.
                deletedDND = SQLiteDatabase.deleteDatabase(currentDB);
            }
            if (currentCTL.exists()) {

                deletedCTL = SQLiteDatabase.deleteDatabase(currentCTL);
            }
            if (currentNM.exists()) {

                deleteNM = SQLiteDatabase.deleteDatabase(currentNM);
            }
            // The three results are logged; a file that was absent stays false, the same as one
            // that failed to delete.
            Log.e("drop1 query","droped db "+deletedDND+" "+deletedCTL+" "+deleteNM);
        } catch (Exception ex) {
            Log.e("drop error",ex.getMessage());
        }

    }

    public int getCurrentPositionofService(String ServerFile, String selectedService) {

        int position = 0;

        try {
            // The first Position of the service is returned. The result is 0 when nothing
            // matches or the query fails.
            String selectQuery = "select Position from " + ServerFile + "  where (substr(accno,1,3)||substr(accno,4,3))=? order by Position Limit 1";
            Cursor res = getReadableDatabase().rawQuery( selectQuery, new String[]{selectedService} );
            if (res.moveToFirst()) {
                do {
                    // LIMIT 1 leaves at most one row, so the loop assigns at most once; the
                    // INTEGER column makes the ordering numeric.
                    position = res.getInt(res.getColumnIndex("Position"));
                } while (res.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Reads every row of a table laid out like the reading table and maps a subset of its columns:
     * Position, CURRENT_EXCP_NO, READING_TRIES, the REV_LOC columns, READER_ID_CODE and
     * CUR_READING_DATE are not copied. Unlike getAllData there is no table check and no try, so a
     * missing table or column throws to the caller.
     */
    public ArrayList<ConsumerDetails> getAllDataCopy(String ServerFileCopy) {

        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();

        String selectQuery = "SELECT  * FROM " + ServerFileCopy;
        Cursor res = getReadableDatabase().rawQuery(selectQuery, null);

        if (res.moveToFirst()) {
            do {
                ConsumerDetails consumerDetails = new ConsumerDetails();
                consumerDetails.setWALKING_ORDER_NUM(res.getString(res.getColumnIndex("WALKING_ORDER_NUM")));
                consumerDetails.setREADING_AREA_CODE(res.getString(res.getColumnIndex("READING_AREA_CODE")));
                consumerDetails.setCUSTNAME(res.getString(res.getColumnIndex("CUSTNAME")));
                consumerDetails.setROOM(res.getString(res.getColumnIndex("ROOM")));
                consumerDetails.setFLOOR(res.getString(res.getColumnIndex("FLOOR")));
                consumerDetails.setWING(res.getString(res.getColumnIndex("WING")));
                consumerDetails.setADDR1(res.getString(res.getColumnIndex("ADDR1")));
                consumerDetails.setADDR2(res.getString(res.getColumnIndex("ADDR2")));
                consumerDetails.setACCNO(res.getString(res.getColumnIndex("ACCNO")));
                consumerDetails.setVACANT_DISCON_FLAG(res.getString(res.getColumnIndex("VACANT_DISCON_FLAG")));
                consumerDetails.setCUSTSTLTPOLE(res.getString(res.getColumnIndex("CUSTSTLTPOLE")));
                consumerDetails.setMTRSR(res.getString(res.getColumnIndex("MTRSR")));
                consumerDetails.setMETERSLNO(res.getString(res.getColumnIndex("METERSLNO")));
                consumerDetails.setLOC_FLOOR(res.getString(res.getColumnIndex("LOC_FLOOR")));
                consumerDetails.setWALL(res.getString(res.getColumnIndex("WALL")));
                consumerDetails.setCABIN(res.getString(res.getColumnIndex("CABIN")));
                consumerDetails.setCOL(res.getString(res.getColumnIndex("COL")));
                consumerDetails.setROWS(res.getString(res.getColumnIndex("ROWS")));
                consumerDetails.setREGISTER(res.getString(res.getColumnIndex("REGISTER")));
                consumerDetails.setNO_OF_DIGITS(res.getString(res.getColumnIndex("NO_OF_DIGITS")));
                consumerDetails.setPREVIOUSREADING(res.getString(res.getColumnIndex("PREVIOUSREADING")));
                consumerDetails.setPREVIOUS_EXCP_NO(res.getString(res.getColumnIndex("PREVIOUS_EXCP_NO")));
                consumerDetails.setMIN_READING(res.getString(res.getColumnIndex("MIN_READING")));
                consumerDetails.setMAX_READING(res.getString(res.getColumnIndex("MAX_READING")));
                consumerDetails.setINSTRUCTION(res.getString(res.getColumnIndex("INSTRUCTION")));
                consumerDetails.setMETER_KEY(res.getString(res.getColumnIndex("METER_KEY")));
                consumerDetails.setMTRRDNG(res.getString(res.getColumnIndex("MTRRDNG")));
                consumerDetails.setUPDATEDAT(res.getString(res.getColumnIndex("UPDATEDAT")));
                consumerDetails.setUPDATEDBY(res.getString(res.getColumnIndex("UPDATEDBY")));
                consumerDetails.setMETERREADINGNOTE(res.getString(res.getColumnIndex("METERREADINGNOTE")));
                consumerDetails.setREADINGRESULT(res.getString(res.getColumnIndex("READINGRESULT")));
                consumerDetails.setACTUALMRDATE(res.getString(res.getColumnIndex("ACTUALMRDATE")));
                consumerDetails.setREADINGATTEMPT(res.getString(res.getColumnIndex("READINGATTEMPT")));
                consumerDetails.setACTUALMRTIME(res.getString(res.getColumnIndex("ACTUALMRTIME")));
                // Only CURREADINGERROR is read here, so the object's reading error comes from that
                // column, unlike getAllData, where the CURRENT_READING_ERROR column replaces it.
                consumerDetails.setCURRENT_READING_ERROR(res.getString(res.getColumnIndex("CURREADINGERROR")));
                consumerDetails.setCODED_SITE_INFO(res.getString(res.getColumnIndex("CODED_SITE_INFO")));

                consumerDetails.setMETERREADER(res.getString(res.getColumnIndex("METERREADER")));
                consumerDetails.setSECURITY_CODE(res.getString(res.getColumnIndex("SECURITYCODE")));
                consumerDetails.setLINENUM(res.getString(res.getColumnIndex("LINENUM")));
                consumerDetails.setCYCLE(res.getString(res.getColumnIndex("CYCLE")));
                consumerDetails.setWARD(res.getString(res.getColumnIndex("WARD")));
                consumerDetails.setNAMEOFFILE(res.getString(res.getColumnIndex("NAMEOFFILE")));
                consumerDetails.setBILLMONTH(res.getString(res.getColumnIndex("BILLMONTH")));
                consumerDetails.setFlag(res.getString(res.getColumnIndex("Flag")));
                consumerDetails.setLatitude(res.getString(res.getColumnIndex("Latitude")));
                consumerDetails.setLongitude(res.getString(res.getColumnIndex("Longitude")));

                consumerDetailsList.add(consumerDetails);

            } while (res.moveToNext());
        }

        return consumerDetailsList;
    }

    //Get all data of new meter file
    public ArrayList<NewMeterDetails> getAllNewMeterData(String NewMeterFile) {
        // Maps every new-meter row into NewMeterDetails. There is no try, so a missing table
        // throws to the caller.
        ArrayList<NewMeterDetails> consumerDetailsList = new ArrayList<NewMeterDetails>();

        String selectQuery = "SELECT  * FROM " + NewMeterFile;
        Log.e("new meter file query ",selectQuery);
        Cursor res = getReadableDatabase().rawQuery(selectQuery, null);

        if (res.moveToFirst()) {
            do {
                NewMeterDetails newMeterDetails = new NewMeterDetails();
                newMeterDetails.setNW_MTR_NUM(res.getString(res.getColumnIndex("NW_MTR_NUM")));
                newMeterDetails.setNW_MTR_FLOOR(res.getString(res.getColumnIndex("NW_MTR_FLOOR")));
                newMeterDetails.setNW_MTR_WALL(res.getString(res.getColumnIndex("NW_MTR_WALL")));
                // NW_MTR_BOX is an INTEGER column, so a stored 42 arrives here as "42", and a
                // value that was not numeric when inserted keeps its original text.
                newMeterDetails.setNW_MTR_BOX(res.getString(res.getColumnIndex("NW_MTR_BOX")));

                newMeterDetails.setNW_MTR_COL(res.getString(res.getColumnIndex("NW_MTR_COL")));
                newMeterDetails.setNW_MTR_ROW(res.getString(res.getColumnIndex("NW_MTR_ROW")));
                newMeterDetails.setNW_MTR_WALK_ORDER(res.getString(res.getColumnIndex("NW_MTR_WALK_ORDER")));

                newMeterDetails.setNW_MTR_RDG(res.getString(res.getColumnIndex("NW_MTR_RDG")));
                newMeterDetails.setNR_MTR(res.getString(res.getColumnIndex("NR_MTR")));
                newMeterDetails.setREADING_AREA_CODE(res.getString(res.getColumnIndex("READING_AREA_CODE")));
                newMeterDetails.setREADER_ID_CODE(res.getString(res.getColumnIndex("READER_ID_CODE")));
                newMeterDetails.setTIME(res.getString(res.getColumnIndex("TIME")));
                newMeterDetails.setDATE(res.getString(res.getColumnIndex("DATE")));

                consumerDetailsList.add(newMeterDetails);

            } while (res.moveToNext());
        }


        return consumerDetailsList;
    }

    //Get record, reading, exception and code 34 counts for upload
    public ArrayList<ConsumerDetails> getUpdUploadParam(String ServerFile) {

        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();
        Log.e("getUpdUploadParam filename "," "+ServerFile);
        try {
            // Returns one row with four counts over the reading table: RECORDCNT for all rows,
            // READINGCNT for rows whose Flag equals '1', EXCEPTIONCNT for rows whose
            // CURRENT_EXCP_NO is set and is neither '00' nor '34', and CODE34CNT for rows with
            // '34'. Example: codes '00', '34', '12', NULL and '' across five rows give
            // EXCEPTIONCNT 1 and CODE34CNT 1. The outer count(*) has no GROUP BY, so an empty
            // table still returns one row of zeros.
            String selectQuery = "select count(*) as RECORDCNT,(select count(*) from "+ServerFile+" where flag=1) as READINGCNT, (select count(*) from "+ServerFile+" where CURRENT_EXCP_NO<>'00' AND CURRENT_EXCP_NO is not NULL and CURRENT_EXCP_NO<>'' and  CURRENT_EXCP_NO<>'34') as EXCEPTIONCNT, (select count(*) from "
                    + ServerFile + " where   CURRENT_EXCP_NO='34') as CODE34CNT from "+ServerFile;
            Cursor res = getReadableDatabase().rawQuery(selectQuery, null);
            Log.e("getUpdUploadParam  ", " " + selectQuery);
            if (res.moveToFirst()) {
                do {

                    ConsumerDetails consumerDetails = new ConsumerDetails();
                    consumerDetails.setRECORDCNT(res.getString(res.getColumnIndex("RECORDCNT")));
                    consumerDetails.setREADINGCNT(res.getString(res.getColumnIndex("READINGCNT")));
                    consumerDetails.setEXCEPTIONCNT(res.getString(res.getColumnIndex("EXCEPTIONCNT")));
                    consumerDetails.setCODE34CNT(res.getString(res.getColumnIndex("CODE34CNT")));

                    consumerDetailsList.add(consumerDetails);

                } while (res.moveToNext());
            }
            Log.e("getUpdUploadParam  ", " Success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return consumerDetailsList;
    }

    //get new meter upload data
    public ArrayList<ConsumerDetails> getUpdUploadNewMeterCntParam(String ServerFile) {
        // Returns one entry with the table's row count, one row even for an empty table; a failure
        // gives an empty list.
        ArrayList<ConsumerDetails> consumerDetailsList = new ArrayList<ConsumerDetails>();
        Log.e("getUpNMParam filename "," "+ServerFile);
        try {
            String selectQuery = "select count(*) as RECORDCNT from "+ServerFile;
            Cursor res = getReadableDatabase().rawQuery(selectQuery, null);
            Log.e("getUpdUploadNMParam  ", " " + selectQuery);
            if (res.moveToFirst()) {
                do {

                    ConsumerDetails consumerDetails = new ConsumerDetails();
                    // RECORDCNT is the count as text, for example "7".
                    consumerDetails.setRECORDCNT(res.getString(res.getColumnIndex("RECORDCNT")));

                    consumerDetailsList.add(consumerDetails);

                } while (res.moveToNext());
            }
            Log.e("getUpdNMdParam  ", " Success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return consumerDetailsList;
    }


    //Delete all data from  copy tables
    public void deleteAllDataCOPY(String ServerFileCopy) {
        // Empties the copy table but keeps its structure; errors throw to the caller.
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("delete from " + ServerFileCopy);
    }

    //Delete specific record from file
    public boolean DeleteSpecificRec(String MeterNo, String ServerFile){
        // Deletes every row with this meter serial, whatever its ACCNO, and reports true however
        // many rows were removed; an SQL error throws instead.
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(ServerFile,"METERSLNO = ?", new String[]{MeterNo});

        return true ;
    }

    //get number of records(entries) in file
    public int getProfilesCount(String ServerFile) {
        // Counts rows by loading the whole result and calling getCount, which gives the same
        // number as getFileRecordCount but throws on a missing table instead of returning 0.
        String countQuery = "SELECT  * FROM " + ServerFile;
        Cursor cursor = getReadableDatabase().rawQuery(countQuery, null);
        // getCount walks the whole result to learn its size, so the cost grows with the number of
        // rows.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


}
