/*
 * Holds the details entered for one new meter as mutable String properties, each with a get and
 * set pair that stores or returns the value unchanged. All fields start null, since there is no
 * constructor or initial value, and no setter validates or converts its input. TIME and DATE are
 * separate strings that nothing here combines or checks.
 */
package com.ixvoro.droid.meterreadingpplication;

/**
 * Model class serves as a container for details of a new meter
 */
public class NewMeterDetails {

    // region private fields

    private String NW_MTR_NUM;
    private String NW_MTR_FLOOR;
    private String NW_MTR_WALL;
    private String NW_MTR_BOX;
    private String NW_MTR_COL;
    private String NW_MTR_ROW;
    private String NW_MTR_WALK_ORDER;
    /**
     * The reading, like the other values here, is text, so a numeric comparison needs a parse that
     * throws on null or non-numeric input.
     */
    private String NW_MTR_RDG;
    private String NR_MTR;
    private String READING_AREA_CODE;
    private String READER_ID_CODE;

    /**
     * TIME and DATE are set independently; setting one leaves the other null if its setter is
     * never called.
     */
    private String TIME;
    private String DATE;


    /**
     * Each accessor touches only its own field, and the class defines no equals or hashCode, so
     * two instances holding identical values still compare unequal.
     */
    public String getNW_MTR_NUM() {
        return NW_MTR_NUM;
    }

    public void setNW_MTR_NUM(String NW_MTR_NUM) {
        this.NW_MTR_NUM = NW_MTR_NUM;
    }

    public String getNW_MTR_FLOOR() {
        return NW_MTR_FLOOR;
    }

    public void setNW_MTR_FLOOR(String NW_MTR_FLOOR) {
        this.NW_MTR_FLOOR = NW_MTR_FLOOR;
    }

    public String getNW_MTR_WALL() {
        return NW_MTR_WALL;
    }

    public void setNW_MTR_WALL(String NW_MTR_WALL) {
        this.NW_MTR_WALL = NW_MTR_WALL;
    }

    public String getNW_MTR_BOX() {
        return NW_MTR_BOX;
    }

    public void setNW_MTR_BOX(String NW_MTR_BOX) {
        this.NW_MTR_BOX = NW_MTR_BOX;
    }

    public String getNW_MTR_COL() {
        return NW_MTR_COL;
    }

    public void setNW_MTR_COL(String NW_MTR_COL) {
        this.NW_MTR_COL = NW_MTR_COL;
    }

    public String getNW_MTR_ROW() {
        return NW_MTR_ROW;
    }

    public void setNW_MTR_ROW(String NW_MTR_ROW) {
        this.NW_MTR_ROW = NW_MTR_ROW;
    }

    public String getNW_MTR_WALK_ORDER() {
        return NW_MTR_WALK_ORDER;
    }

    public void setNW_MTR_WALK_ORDER(String NW_MTR_WALK_ORDER) {
        this.NW_MTR_WALK_ORDER = NW_MTR_WALK_ORDER;
    }

    public String getNW_MTR_RDG() {
        return NW_MTR_RDG;
    }

    public void setNW_MTR_RDG(String NW_MTR_RDG) {
        this.NW_MTR_RDG = NW_MTR_RDG;
    }

    public String getNR_MTR() {
        return NR_MTR;
    }

    public void setNR_MTR(String NR_MTR) {
        this.NR_MTR = NR_MTR;
    }

    public String getREADING_AREA_CODE() {
        return READING_AREA_CODE;
    }

    public void setREADING_AREA_CODE(String READING_AREA_CODE) {
        this.READING_AREA_CODE = READING_AREA_CODE;
    }

    public String getREADER_ID_CODE() {
        return READER_ID_CODE;
    }

    public void setREADER_ID_CODE(String READER_ID_CODE) {
        this.READER_ID_CODE = READER_ID_CODE;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }
}
