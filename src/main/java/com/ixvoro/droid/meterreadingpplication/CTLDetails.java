/*
 * Holds eighteen text fields behind plain getter and setter pairs, with no logic, validation or
 * other behaviour. Each setter stores its argument as given and each getter returns the stored
 * reference, so a value reads back exactly as last written.
 */
package com.ixvoro.droid.meterreadingpplication;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field unset
 * and must be filled through the setters.
 */
public class CTLDetails {
    /**
     * Every field is a String with no initializer, so any field never set reads back as null;
     * callers that compare or parse a value must handle null first.
     */
    private String BILLMONTH ;
    private String EXCEPTION_CLEARDATE ;
    private String NAMEOFFILE ;
    private String DIV ;
    private String SCHBILLDATE ;
    private String TOTAL_RECORDS ;
    private String BOOK ;
    private String CYCLE ;
    private String WARD ;
    private String PART ;
    private String RAMCRAMDATE ;
    private String PENDING_RECORD ;
    private String SCHMRDATE ;
    private String RECORDFILLED ;
    private String LAST_READ_POSITION ;
    private String LAST_READ_SERVICE ;
    private String DND_FLAG ;
    private String RECEIVED_FLAG ;

    /**
     * Setters accept null, empty or any other text without checking, and a later call replaces the
     * earlier value.
     */
    public String getDND_FLAG() {
        return DND_FLAG;
    }

    public void setDND_FLAG(String DND_FLAG) {
        this.DND_FLAG = DND_FLAG;
    }

    public String getRECEIVED_FLAG() {
        return RECEIVED_FLAG;
    }

    public void setRECEIVED_FLAG(String RECEIVED_FLAG) {
        this.RECEIVED_FLAG = RECEIVED_FLAG;
    }

    public String getLAST_READ_POSITION() {
        return LAST_READ_POSITION;
    }

    public void setLAST_READ_POSITION(String LAST_READ_POSITION) {
        this.LAST_READ_POSITION = LAST_READ_POSITION;
    }

    public String getLAST_READ_SERVICE() {
        return LAST_READ_SERVICE;
    }

    public void setLAST_READ_SERVICE(String LAST_READ_SERVICE) {
        this.LAST_READ_SERVICE = LAST_READ_SERVICE;
    }

    public String getDIV() {
        return DIV;
    }

    public void setDIV(String DIV) {
        this.DIV = DIV;
    }

    public String getCYCLE() {
        return CYCLE;
    }

    public void setCYCLE(String CYCLE) {
        this.CYCLE = CYCLE;
    }

    public String getWARD() {
        return WARD;
    }

    public void setWARD(String WARD) {
        this.WARD = WARD;
    }

    public String getBOOK() {
        return BOOK;
    }

    public void setBOOK(String BOOK) {
        this.BOOK = BOOK;
    }

    public String getPART() {
        return PART;
    }

    public void setPART(String PART) {
        this.PART = PART;
    }

    public String getBILLMONTH() {
        return BILLMONTH;
    }

    public void setBILLMONTH(String BILLMONTH) {
        this.BILLMONTH = BILLMONTH;
    }

    public String getNAMEOFFILE() {
        return NAMEOFFILE;
    }

    public void setNAMEOFFILE(String NAMEOFFILE) {
        this.NAMEOFFILE = NAMEOFFILE;
    }

    public String getTOTAL_RECORDS() {
        return TOTAL_RECORDS;
    }

    public void setTOTAL_RECORDS(String TOTAL_RECORDS) {
        this.TOTAL_RECORDS = TOTAL_RECORDS;
    }

    public String getRECORDFILLED() {
        return RECORDFILLED;
    }

    public void setRECORDFILLED(String RECORDFILLED) {
        this.RECORDFILLED = RECORDFILLED;
    }

    public String getPENDING_RECORD() {
        return PENDING_RECORD;
    }

    public void setPENDING_RECORD(String PENDING_RECORD) {
        this.PENDING_RECORD = PENDING_RECORD;
    }

    public String getRAMCRAMDATE() {
        return RAMCRAMDATE;
    }

    public void setRAMCRAMDATE(String RAMCRAMDATE) {
        this.RAMCRAMDATE = RAMCRAMDATE;
    }

    public String getSCHMRDATE() {
        return SCHMRDATE;
    }

    public void setSCHMRDATE(String SCHMRDATE) {
        this.SCHMRDATE = SCHMRDATE;
    }

    public String getEXCEPTION_CLEARDATE() {
        return EXCEPTION_CLEARDATE;
    }

    public void setEXCEPTION_CLEARDATE(String EXCEPTION_CLEARDATE) {
        this.EXCEPTION_CLEARDATE = EXCEPTION_CLEARDATE;
    }

    public String getSCHBILLDATE() {
        return SCHBILLDATE;
    }

    public void setSCHBILLDATE(String SCHBILLDATE) {
        this.SCHBILLDATE = SCHBILLDATE;
    }
}
