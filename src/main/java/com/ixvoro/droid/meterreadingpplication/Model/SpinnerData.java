package com.ixvoro.droid.meterreadingpplication.Model;

/**
 * One spinner row: an icon, the text shown and the value behind it.
 */
public class SpinnerData {
    private int imageid;
    private String title;
    private String value;

    /**
     * Fields are set only here and there are no setters, so a row stays as it was built.
     */
    public SpinnerData(int imageid, String title, String value) {
        this.imageid = imageid;
        this.title = title;
        this.value = value;
    }

    public int getImageid() {
        return imageid;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
