/*
 * Holds one record of consumer and meter-reading data as plain mutable properties, each reached
 * through a get and set pair that stores or returns the value unchanged. Every field except Total
 * is a String, and all fields start out null because the class declares no constructor and no
 * initial values. Nothing validates, trims, converts or copies values on the way in or out, so
 * callers choose the format and must handle null or malformed text themselves. The class defines
 * no equals, hashCode or toString of its own, so two instances holding identical values are still
 * unequal and behave as separate keys in a set or map.
 */
package com.ixvoro.droid.meterreadingpplication;

/**
 * Model class serves as a container for details of consumer reading details
 */
public class ConsumerDetails {

    // region private fields

    private String MTRSR;
    /**
     * This reading and the related values MAX_READING, MIN_READING, NO_OF_DIGITS and
     * PREVIOUSREADING are held as text, so any arithmetic or range check must parse them first;
     * Integer.parseInt throws NumberFormatException on null or on text such as "12.5", so guarding
     * the parse is the caller's job.
     */
    private String MTRRDNG;
    private String ACCNO;
    private String ADDR1;
    private String ADDR2;
    private String CUSTSTLTPOLE;
    private String CUSTNAME;
    private String NO_OF_DIGITS;
    private String BILLMONTH;
    private String COL;
    private String CYCLE;
    private String INSTRUCTION;
    /**
     * MAX_READING and MIN_READING are stored independently with no ordering kept between them, so
     * MIN "900" with MAX "100" is accepted as given; comparing them as strings also misleads,
     * since "900".compareTo("1000") is positive although 900 is less than 1000, so compare parsed
     * numbers instead.
     */
    private String MAX_READING;
    private String MIN_READING;
    private String METER_KEY;
    private String REGISTER;
    private String ROOM;
    private String ROWS;
    private String WALKING_ORDER_NUM;
    private String READING_AREA_CODE;
    private String WARD;
    private String WARDCODE;
    private String WARDNAME;
    private String WING;
    private String PREVIOUSREADING;
    private String FLOOR;
    private String LOC_FLOOR;
    private String WALL;
    private String CABIN;
    private String NAMEOFFILE;
    private String LINENUM;
    /**
     * This is the only field with a lowercase name, so its accessors follow bean capitalisation
     * (getDndfilename), while the others keep the field's capitals (getACCNO); renaming a field or
     * accessor changes the name seen by anything that maps this class by field or property name.
     */
    private String dndfilename;
    /**
     * Nothing here keeps ID unique across instances or ties it to ACCNO; two records may carry the
     * same ID.
     */
    private String ID;
    private String CURRENT_EXCP_NO;
    private String CURRENT_READING_ERROR;
    private String METERREADINGNOTE;
    private String METERREADER;
    private String METERSLNO;
    private String READINGRESULT;
    private String ACTUALMRDATE;
    private String READINGATTEMPT;
    private String ACTUALMRTIME;
    private String PREVIOUS_EXCP_NO;
    private String READING_TRIES;
    private String REV_LOC_COL;
    private String REV_LOC_FLOOR;
    private String REV_LOC_WALL;
    private String REV_LOC_BOX;
    private String REV_LOC_ROW;
    private String CODED_SITE_INFO;
    private String VACANT_DISCON_FLAG;
    private String READER_ID_CODE;
    private  String CUR_READING_DATE;
    private String SECURITY_CODE;

    private String Position;
    private String Topposition;
    private String Totalcnt;
    private String Service;
    private String PendingCnt;
    private String ServiceName;
    /**
     * Total is the only Integer field, so getTotal returns null until it is set, and an unboxing
     * assignment such as int t = getTotal() then throws NullPointerException.
     */
    private Integer Total;
    /**
     * These counts, like Totalcnt and PendingCnt above, are text while Total is numeric, and the
     * class keeps no relation among them: READINGCNT "5" and EXCEPTIONCNT "3" are never checked
     * against RECORDCNT, so any totals must be parsed and reconciled by the caller.
     */
    private String RECORDCNT;
    private String READINGCNT;
    private String EXCEPTIONCNT;
    private String CODE34CNT;


    private String UPDATEDAT;
    private String UPDATEDBY;
    /**
     * Latitude and Longitude are strings, so no range such as -90 to 90 is enforced and the
     * decimal format is whatever the writer supplied.
     */
    private String Latitude;
    private String Longitude;
    private String Flag;

    /**
     * Each accessor reads or writes exactly one field, so a getter returns the last value its
     * setter stored, or null if that setter was never called, and setting one field never changes
     * another.
     */
    public String getRECORDCNT() {
        return RECORDCNT;
    }

    public void setRECORDCNT(String RECORDCNT) {
        this.RECORDCNT = RECORDCNT;
    }

    public String getREADINGCNT() {
        return READINGCNT;
    }

    public void setREADINGCNT(String READINGCNT) {
        this.READINGCNT = READINGCNT;
    }

    public String getEXCEPTIONCNT() {
        return EXCEPTIONCNT;
    }

    public void setEXCEPTIONCNT(String EXCEPTIONCNT) {
        this.EXCEPTIONCNT = EXCEPTIONCNT;
    }

    public String getCODE34CNT() {
        return CODE34CNT;
    }

    public void setCODE34CNT(String CODE34CNT) {
        this.CODE34CNT = CODE34CNT;
    }

    public String getTopposition() {
        return Topposition;
    }

    /**
     * The assignment has no this. prefix because the parameter differs from the field only in
     * case, and Java names are case-sensitive; if the parameter were renamed to exactly
     * Topposition, the bare assignment would set the parameter to itself and leave the field
     * unchanged, and the same holds for the other mixed-case setters such as setPosition and
     * setLatitude.
     */
    public void setTopposition(String topposition) {
        Topposition = topposition;
    }

    public String getTotalcnt() {
        return Totalcnt;
    }

    public void setTotalcnt(String totalcnt) {
        Totalcnt = totalcnt;
    }

    public String getService() {
        return Service;
    }

    public void setService(String service) {
        Service = service;
    }

    public String getPendingCnt() {
        return PendingCnt;
    }

    public void setPendingCnt(String pendingCnt) {
        PendingCnt = pendingCnt;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public Integer getTotal() {
        return Total;
    }

    /**
     * Passing null is accepted and returns Total to its unset state, so later getTotal callers
     * must again allow for null.
     */
    public void setTotal(Integer total) {
        Total = total;
    }


    public String getCURRENT_EXCP_NO() {
        return CURRENT_EXCP_NO;
    }

    public void setCURRENT_EXCP_NO(String CURRENT_EXCP_NO) {
        this.CURRENT_EXCP_NO = CURRENT_EXCP_NO;
    }

    public String getCURRENT_READING_ERROR() {
        return CURRENT_READING_ERROR;
    }

    public void setCURRENT_READING_ERROR(String CURRENT_READING_ERROR) {
        this.CURRENT_READING_ERROR = CURRENT_READING_ERROR;
    }

    public String getREADING_TRIES() {
        return READING_TRIES;
    }

    public void setREADING_TRIES(String READING_TRIES) {
        this.READING_TRIES = READING_TRIES;
    }

    public String getREV_LOC_FLOOR() {
        return REV_LOC_FLOOR;
    }

    public void setREV_LOC_FLOOR(String REV_LOC_FLOOR) {
        this.REV_LOC_FLOOR = REV_LOC_FLOOR;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getREV_LOC_WALL() {
        return REV_LOC_WALL;
    }

    public void setREV_LOC_WALL(String REV_LOC_WALL) {
        this.REV_LOC_WALL = REV_LOC_WALL;
    }

    public String getREV_LOC_BOX() {
        return REV_LOC_BOX;
    }

    public void setREV_LOC_BOX(String REV_LOC_BOX) {
        this.REV_LOC_BOX = REV_LOC_BOX;
    }

    public String getREV_LOC_COL() {
        return REV_LOC_COL;
    }

    public void setREV_LOC_COL(String REV_LOC_COL) {
        this.REV_LOC_COL = REV_LOC_COL;
    }

    public String getREV_LOC_ROW() {
        return REV_LOC_ROW;
    }

    public void setREV_LOC_ROW(String REV_LOC_ROW) {
        this.REV_LOC_ROW = REV_LOC_ROW;
    }

    public String getCODED_SITE_INFO() {
        return CODED_SITE_INFO;
    }

    public void setCODED_SITE_INFO(String CODED_SITE_INFO) {
        this.CODED_SITE_INFO = CODED_SITE_INFO;
    }

    public String getREADER_ID_CODE() {
        return READER_ID_CODE;
    }

    public void setREADER_ID_CODE(String READER_ID_CODE) {
        this.READER_ID_CODE = READER_ID_CODE;
    }

    public String getCUR_READING_DATE() {
        return CUR_READING_DATE;
    }

    /**
     * Dates and times here, like ACTUALMRDATE, ACTUALMRTIME and UPDATEDAT, are kept as text with
     * no parsing, so sorting them as strings gives time order only if every writer uses one
     * fixed-width, most-significant-first format; day-first text, for example, sorts by day before
     * month.
     */
    public void setCUR_READING_DATE(String CUR_READING_DATE) {
        this.CUR_READING_DATE = CUR_READING_DATE;
    }

    public String getSECURITY_CODE() {
        return SECURITY_CODE;
    }

    public void setSECURITY_CODE(String SECURITY_CODE) {
        this.SECURITY_CODE = SECURITY_CODE;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getUPDATEDAT() {
        return UPDATEDAT;
    }

    public void setUPDATEDAT(String UPDATEDAT) {
        this.UPDATEDAT = UPDATEDAT;
    }

    public String getUPDATEDBY() {
        return UPDATEDBY;
    }

    public void setUPDATEDBY(String UPDATEDBY) {
        this.UPDATEDBY = UPDATEDBY;
    }

    public String getMETERREADINGNOTE() {
        return METERREADINGNOTE;
    }

    public void setMETERREADINGNOTE(String METERREADINGNOTE) {
        this.METERREADINGNOTE = METERREADINGNOTE;
    }

    public String getREADINGRESULT() {
        return READINGRESULT;
    }

    public void setREADINGRESULT(String READINGRESULT) {
        this.READINGRESULT = READINGRESULT;
    }

    public String getACTUALMRDATE() {
        return ACTUALMRDATE;
    }

    /**
     * Storing a value does not update any related field: setting ACTUALMRDATE leaves ACTUALMRTIME,
     * CUR_READING_DATE and UPDATEDAT as they were, so a caller recording a reading must set each
     * one it needs.
     */
    public void setACTUALMRDATE(String ACTUALMRDATE) {
        this.ACTUALMRDATE = ACTUALMRDATE;
    }

    public String getREADINGATTEMPT() {
        return READINGATTEMPT;
    }

    public void setREADINGATTEMPT(String READINGATTEMPT) {
        this.READINGATTEMPT = READINGATTEMPT;
    }

    public String getACTUALMRTIME() {
        return ACTUALMRTIME;
    }

    public void setACTUALMRTIME(String ACTUALMRTIME) {
        this.ACTUALMRTIME = ACTUALMRTIME;
    }

    public String getMETERREADER() {
        return METERREADER;
    }

    public void setMETERREADER(String METERREADER) {
        this.METERREADER = METERREADER;
    }

    public String getLINENUM() {
        return LINENUM;
    }

    public void setLINENUM(String LINENUM) {
        this.LINENUM = LINENUM;
    }

    public String getWARD() {
        return WARD;
    }

    public void setWARD(String WARD) {
        this.WARD = WARD;
    }

    public String getNAMEOFFILE() {
        return NAMEOFFILE;
    }

    public void setNAMEOFFILE(String NAMEOFFILE) {
        this.NAMEOFFILE = NAMEOFFILE;
    }

    public String getBILLMONTH() {
        return BILLMONTH;
    }

    public void setBILLMONTH(String BILLMONTH) {
        this.BILLMONTH = BILLMONTH;
    }

    public String getDndfilename() {
        return dndfilename;
    }

    public void setDndfilename(String dndfilename) {
        this.dndfilename = dndfilename;
    }

    public String getCYCLE() {
        return CYCLE;
    }

    public void setCYCLE(String CYCLE) {
        this.CYCLE = CYCLE;
    }

    public String getWARDCODE() {
        return WARDCODE;
    }

    public void setWARDCODE(String WARDCODE) {
        this.WARDCODE = WARDCODE;
    }

    public String getWARDNAME() {
        return WARDNAME;
    }

    public void setWARDNAME(String WARDNAME) {
        this.WARDNAME = WARDNAME;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCUSTSTLTPOLE() {
        return CUSTSTLTPOLE;
    }

    public void setCUSTSTLTPOLE(String CUSTSTLTPOLE) {
        this.CUSTSTLTPOLE = CUSTSTLTPOLE;
    }

    public String getMTRSR() {
        return MTRSR;
    }

    public void setMTRSR(String MTRSR) {
        this.MTRSR = MTRSR;
    }

    public String getMETERSLNO() {
        return METERSLNO;
    }

    public void setMETERSLNO(String METERSLNO) {
        this.METERSLNO = METERSLNO;
    }

    public String getLOC_FLOOR() {
        return LOC_FLOOR;
    }

    public void setLOC_FLOOR(String LOC_FLOOR) {
        this.LOC_FLOOR = LOC_FLOOR;
    }

    public String getWALL() {
        return WALL;
    }

    public void setWALL(String WALL) {
        this.WALL = WALL;
    }

    public String getCABIN() {
        return CABIN;
    }

    public void setCABIN(String CABIN) {
        this.CABIN = CABIN;
    }

    public String getCOL() {
        return COL;
    }

    public void setCOL(String COL) {
        this.COL = COL;
    }

    public String getROWS() {
        return ROWS;
    }

    public void setROWS(String ROWS) {
        this.ROWS = ROWS;
    }

    public String getREGISTER() {
        return REGISTER;
    }

    public void setREGISTER(String REGISTER) {
        this.REGISTER = REGISTER;
    }

    public String getNO_OF_DIGITS() {
        return NO_OF_DIGITS;
    }

    public void setNO_OF_DIGITS(String NO_OF_DIGITS) {
        this.NO_OF_DIGITS = NO_OF_DIGITS;
    }

    public String getPREVIOUSREADING() {
        return PREVIOUSREADING;
    }

    /**
     * Replacing PREVIOUSREADING does not touch MTRRDNG, and nothing compares the two, so a current
     * value below the previous one is stored without complaint.
     */
    public void setPREVIOUSREADING(String PREVIOUSREADING) {
        this.PREVIOUSREADING = PREVIOUSREADING;
    }

    public String getPREVIOUS_EXCP_NO() {
        return PREVIOUS_EXCP_NO;
    }

    public void setPREVIOUS_EXCP_NO(String PREVIOUS_EXCP_NO) {
        this.PREVIOUS_EXCP_NO = PREVIOUS_EXCP_NO;
    }

    public String getMIN_READING() {
        return MIN_READING;
    }

    public void setMIN_READING(String MIN_READING) {
        this.MIN_READING = MIN_READING;
    }

    public String getMAX_READING() {
        return MAX_READING;
    }

    public void setMAX_READING(String MAX_READING) {
        this.MAX_READING = MAX_READING;
    }

    public String getINSTRUCTION() {
        return INSTRUCTION;
    }

    public void setINSTRUCTION(String INSTRUCTION) {
        this.INSTRUCTION = INSTRUCTION;
    }

    public String getMETER_KEY() {
        return METER_KEY;
    }

    public void setMETER_KEY(String METER_KEY) {
        this.METER_KEY = METER_KEY;
    }

    public String getMTRRDNG() {
        return MTRRDNG;
    }

    public void setMTRRDNG(String MTRRDNG) {
        this.MTRRDNG = MTRRDNG;
    }

    public String getWALKING_ORDER_NUM() {
        return WALKING_ORDER_NUM;
    }

    public void setWALKING_ORDER_NUM(String WALKING_ORDER_NUM) {
        this.WALKING_ORDER_NUM = WALKING_ORDER_NUM;
    }

    public String getREADING_AREA_CODE() {
        return READING_AREA_CODE;
    }

    public void setREADING_AREA_CODE(String READING_AREA_CODE) {
        this.READING_AREA_CODE = READING_AREA_CODE;
    }

    public String getCUSTNAME() {
        return CUSTNAME;
    }

    public void setCUSTNAME(String CUSTNAME) {
        this.CUSTNAME = CUSTNAME;
    }

    public String getROOM() {
        return ROOM;
    }

    public void setROOM(String ROOM) {
        this.ROOM = ROOM;
    }

    public String getFLOOR() {
        return FLOOR;
    }

    public void setFLOOR(String FLOOR) {
        this.FLOOR = FLOOR;
    }

    public String getWING() {
        return WING;
    }

    public void setWING(String WING) {
        this.WING = WING;
    }

    public String getADDR1() {
        return ADDR1;
    }

    public void setADDR1(String ADDR1) {
        this.ADDR1 = ADDR1;
    }

    public String getADDR2() {
        return ADDR2;
    }

    public void setADDR2(String ADDR2) {
        this.ADDR2 = ADDR2;
    }

    public String getACCNO() {
        return ACCNO;
    }

    public void setACCNO(String ACCNO) {
        this.ACCNO = ACCNO;
    }

    public String getVACANT_DISCON_FLAG()
    {
        return VACANT_DISCON_FLAG;
    }

    /**
     * Like every setter in this class, this one accepts any string, including null or empty, and
     * the class keeps no separate record of which fields were set, so a null from the getter is
     * the only sign that a value was never provided.
     */
    public void setVACANT_DISCON_FLAG(String VACANT_DISCON_FLAG) {
        this.VACANT_DISCON_FLAG = VACANT_DISCON_FLAG;
    }
}
