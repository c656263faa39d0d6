package com.ixvoro.droid.meterreadingpplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Test data: a meter file set (.DND, .PFT, .CTL) in the fixed-width layouts the app reads, put on the FTP root. */
public class MeterFiles {
    public final String name;
    public final List<String> dnd = new ArrayList<>();
    public final List<String> pft = new ArrayList<>();
    /**
     * Today, which falls inside the reading window; tomorrow and six days back are refused.
     */
    public String schmrdate = new SimpleDateFormat("yyyyMMdd").format(new Date());

    /** name: two letters, the cycle (2), the ward (1), seven characters, the bill month (6), ".DND". */
    public MeterFiles(String cycle, String ward, String billMonth) {
        // For ("05", "1", "202612") the name is "MR051BOOK001202612.DND", and put() takes fixed
        // offsets from it.
        name = "MR" + cycle + ward + "BOOK001" + billMonth + ".DND";
    }

    /**
     * Value and width pairs; each value is left-justified, padded with spaces and cut to its
     * width, e.g. ("AB", 3, "LONG", 2) gives "AB LO". Numbers are not zero-padded: 100 at width 8
     * gives "100" and five spaces. An odd-length array throws an ArrayIndexOutOfBoundsException,
     * and a width that is not an Integer throws a ClassCastException.
     */
    public static String fixed(Object... valuesAndWidths) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < valuesAndWidths.length; i += 2) {
            int width = (Integer) valuesAndWidths[i + 1];
            line.append(String.format("%-" + width + "s", valuesAndWidths[i]), 0, width);
        }
        return line.toString();
    }

    /** The 286 characters that DND and PFT records share, up to METER_KEY. */
    private static String head(int walkingOrder, String account, String meter, String name, long previous, long min, long max) {
        // The walking order is zero-padded to three digits first, e.g. 1 gives "001".
        return fixed(String.format("%03d", walkingOrder), 3, "RA000001", 8, name, 30, "R1", 10, "1", 3, "A", 2, "12 Station Road", 60,
                "Pune", 40, account, 12, "N", 1, "P-17", 15, "01", 2, meter, 7, "G", 3, "W1", 3, "B1", 2, "C1", 2,
                "R1", 3, "01", 2, "06", 2, previous, 8, "", 2, min, 8, max, 8, "Read carefully", 30, "K1", 20);
    }

    public MeterFiles meter(int walkingOrder, String account, String meter, String name, long previous, long min, long max) {
        // A DND record is the 286-character head plus 7 blanks, 293 characters.
        dnd.add(head(walkingOrder, account, meter, name, previous, min, max) + fixed("", 7));
        return this;
    }

    /** A meter already read in the partial file: reading, exception code, error code, tries. */
    public MeterFiles readMeter(int walkingOrder, String account, String meter, long previous, long min, long max, long reading, String error) {
        meter(walkingOrder, account, meter, "Partly Read", previous, min, max);
        // The PFT tail is 76 characters, so a PFT record is 362 characters long.
        pft.add(head(walkingOrder, account, meter, "Partly Read", previous, min, max) + fixed(reading, 8, "00", 2, error, 2,
                "01", 2, "G", 3, "W1", 3, "B1", 2, "C1", 2, "R1", 3, "01", 2, "MR7", 8, "20261201101010", 14,
                "000000", 6, "|", 1, "18.5204", 9, "73.8567", 9));
        return this;
    }

    /** Writes the three files into EBill/month/CYCcycle/WARDward/DND/ under root, beside an empty UPD/; records: the CTL's TOTAL_RECORDS. */
    public void put(File root, int records) throws IOException {
        // The offsets assume a two-character cycle and a one-character ward.
        String cycle = name.substring(2, 4), ward = name.substring(4, 5), month = name.substring(12, 18);
        File dir = new File(root, "EBill/" + month + "/CYC" + cycle + "/WARD" + ward + "/DND");
        dir.mkdirs();
        // Uploads are written to the UPD folder, beside DND.
        new File(dir.getParentFile(), "UPD").mkdirs();
        Files.writeString(new File(dir, name).toPath(), String.join("\n", dnd) + "\n");
        // With no meter read, the PFT file is empty.
        Files.writeString(new File(dir, name.replace(".DND", ".PFT")).toPath(), pft.isEmpty() ? "" : String.join("\n", pft) + "\n");
        Files.writeString(new File(dir, name.replace(".DND", ".CTL")).toPath(), String.join("|", "DIV1", cycle, ward, "BOOK001",
                "1", month, name, String.valueOf(records), "0", String.valueOf(records), schmrdate, schmrdate, schmrdate, schmrdate, "N") + "\n");
    }
}
