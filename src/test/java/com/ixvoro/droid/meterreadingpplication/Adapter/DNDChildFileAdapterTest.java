/*
 * Exercises the downloaded-file rows of MainActivity's list. Each test puts a meter file set on
 * the FTP root and downloads it, then acts on a row: a tap verifies or opens the file, a
 * long-press uploads it, and the delete button removes it. Results are read from toasts, dialogs,
 * the files written under the root's UPD folder, and the _CTL table. main holds the activity
 * started last, which next(), nextIntent() and the SqliteController calls use.
 */
package com.ixvoro.droid.meterreadingpplication.Adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.droid.meterreadingpplication.Activity.MainActivity;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.MeterFiles;
import com.ixvoro.droid.meterreadingpplication.R;
import com.ixvoro.droid.meterreadingpplication.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import billingservice.AppHost;

import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.next;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.nextIntent;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.start;
import static com.ixvoro.droid.meterreadingpplication.Activity.MainActivityTest.download;
import static com.ixvoro.droid.meterreadingpplication.StandIn.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DNDChildFileAdapterTest {
    @Rule
    public StandIn standIn = new StandIn();
    /**
     * This is the name that cycle "18", ward "1" and month "202612" produce, minus ".DND", as used
     * for the database, its tables and the uploaded file names.
     */
    private static final String BASE = "MR181BOOK001202612";
    private MainActivity main;

    /** Downloads the files from the app's start and returns the downloaded file's row on a fresh main screen. */
    private View row(MeterFiles files, int records) throws Exception {
        // records becomes the CTL's TOTAL_RECORDS.
        files.put(standIn.ftpRoot, records);
        download(files);
        return firstRow();
    }

    private View firstRow() throws Exception {
        // Each call starts a new MainActivity and replaces main, so a row taken after an upload
        // shows the stored state, and later calls act on the new activity.
        main = start(MainActivity.class);
        AppHost.settle();
        return main.<RecyclerView>findViewById(R.id.DownloadMainLayout).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(View view) throws Exception {
        view.performClick();
        AppHost.settle();
    }

    /**
     * Today shifted by the given days, formatted yyyyMMdd; for example -6 is six days ago. The
     * tests write it into SCHMRDATE to move the reading date.
     */
    private static String schmrdate(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
    }

    /**
     * Both meters have PFT readings (321 with error "04" and 456 with "00"), so no meter is left
     * unread.
     */
    private static MeterFiles allRead() {
        return new MeterFiles("18", "1", "202612")
                .readMeter(1, "100000000001", "M000001", 100, 50, 500, 321, "04")
                .readMeter(2, "100000000002", "M000002", 200, 150, 900, 456, "00");
    }

    /** Long-press, Yes; waits for the upload's toast. */
    private void upload(View row) throws Exception {
        // Resetting toasts first makes settleUntil wait for this upload's toast, not an earlier
        // one.
        ShadowToast.reset();
        row.findViewById(R.id.progressBarHorizontal).performLongClick();
        AppHost.settle();
        assertEquals("Do you want to send the file to server?", dialogText());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtYes));
        AppHost.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void rowShowsNameAndReadProgress() throws Exception {
        // Two of the three meters are unread. The bar counts the one read meter out of 3, while
        // textViewProgress shows 2. Delete stays disabled before any upload.
        View row = row(new MeterFiles("18", "1", "202612")
                .meter(1, "100000000001", "M000001", "A Reader", 100, 50, 500)
                .meter(2, "100000000003", "M000003", "C Reader", 100, 50, 500)
                .readMeter(3, "100000000002", "M000002", 200, 150, 900, 321, "00"), 3);
        assertEquals(BASE + ".DND", text(row, R.id.DownloadedFileTxt));
        ProgressBar progress = row.findViewById(R.id.progressBarHorizontal);
        assertEquals(3, progress.getMax());
        assertEquals(1, progress.getProgress());
        assertEquals("2", text(row, R.id.textViewProgress));
        assertEquals("3", text(row, R.id.textViewMaxProgress));
        assertFalse(row.findViewById(R.id.btnDelete).isEnabled());
    }

    @Test
    public void firstTapVerifiesSecondOpensReadingScreen() throws Exception {
        View row = row(allRead(), 2);
        tap(row.findViewById(R.id.progressBarHorizontal));
        assertEquals("DND File Verified Successfully ", ShadowToast.getTextOfLatestToast());
        tap(row.findViewById(R.id.progressBarHorizontal));
        assertEquals(".Activity.TakereadingNewActivity", next(main));
    }

    @Test
    public void readingWindowAndAlreadyUploadedAreRefused() throws Exception {
        View row = row(allRead(), 2);
        tap(row.findViewById(R.id.progressBarHorizontal));
        SqliteController ctl = new SqliteController(main, BASE + "_CTL");
        // Tomorrow's date and a date six days back are each refused, each with its own message.
        String[][] cases = {{schmrdate(1), "Meter reading not allowed as Reading date is invalid"},
                {schmrdate(-6), "Error Meter reading not allowed as Reading date is invalid"}};
        for (String[] c : cases) {
            ctl.getWritableDatabase().execSQL("UPDATE " + BASE + "_CTL SET SCHMRDATE = ?", new Object[]{c[0]});
            tap(row.findViewById(R.id.progressBarHorizontal));
            assertEquals(c[1], dialogText());
        }
        // Once RECEIVED_FLAG is "Y", the file may no longer be opened, and no activity is started.
        ctl.updateCtlReceiveFlagData("Y", BASE + "_CTL");
        tap(row.findViewById(R.id.progressBarHorizontal));
        assertEquals("File with Reading is Already Uploaded.It cannot open again for Reading.", dialogText());
        assertNull(next(main));
    }

    @Test
    public void incompleteFileIsNotSent() throws Exception {
        // A file with its only meter unread is refused at upload with "File Incomplete".
        View row = row(new MeterFiles("18", "1", "202612").meter(1, "100000000001", "M000001", "A Reader", 100, 50, 500), 1);
        row.findViewById(R.id.progressBarHorizontal).performLongClick();
        AppHost.settle();
        assertEquals("File Incomplete", dialogText());
    }

    @Test
    public void finishedFileIsUploadedOnceWithItsNewMetersThenDeletable() throws Exception {
        View row = row(allRead(), 2);
        // One new meter row is stored first, so the upload also writes the _NM.ext file.
        new SqliteController(main, BASE + "_NM").insertNewMeterData(BASE + "_NM", "N000009", "G", "W1", "1", "1", "R1",
                "2", "55", "M000001", "RA000001", "MR7", "101010", "20261212");
        upload(row);
        assertEquals("UPD File Uploaded Successfully.", ShadowToast.getTextOfLatestToast());
        // Exactly one toast may appear, so the upload reports once.
        assertEquals(1, ShadowToast.shownToastCount());
        File upd = new File(standIn.ftpRoot, "EBill/202612/CYC18/WARD1/UPD/" + BASE + "_FM.upd");
        List<String> records = Files.readAllLines(upd.toPath());
        assertEquals(2, records.size());
        // Each meter yields one 362-character record. Characters 296 to 298 of the first record
        // carry M000001's error code "04".
        assertEquals(362, records.get(0).length());
        assertEquals("04", records.get(0).substring(296, 298));
        assertEquals(" 1", records.get(0).substring(313, 315));
        assertTrue(new File(standIn.ftpRoot, "EBill/202612/CYC18/WARD1/UPD/" + BASE + "_NM.ext").exists());
        assertEquals("Y", new SqliteController(main, BASE + "_CTL").getUploadFlagCTL(BASE + "_CTL").get(0).getRECEIVED_FLAG());

        // A new main screen shows the uploaded state. Deleting removes the DND and CTL copies
        // under the app's files directory.
        row = firstRow();
        assertTrue(row.findViewById(R.id.btnDelete).isEnabled());
        tap(row.findViewById(R.id.btnDelete));
        assertEquals("Do you want to delete the file?", dialogText());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtYes));
        assertEquals("File Deleted Successfully. ", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(main.getFilesDir(), "BillingData/" + BASE + ".DND").exists());
        assertFalse(new File(main.getFilesDir(), "BillingDataCTL/" + BASE + ".CTL").exists());
    }

    @Test
    public void eachRowOpensAndUploadsItsOwnFileAndFailedCallsAreNotSuccesses() throws Exception {
        MeterFiles other = new MeterFiles("33", "1", "202612").readMeter(1, "100000000009", "M000009", 100, 50, 500, 77, "00");
        // Files for cycles 18 and 33 are downloaded. The row order is not assumed, so the first
        // row's file name decides the expected read count: 2 for BASE and 1 otherwise.
        allRead().put(standIn.ftpRoot, 2);
        other.put(standIn.ftpRoot, 1);
        download(allRead());
        download(other, 2);
        View row = firstRow();
        RecyclerView list = main.findViewById(R.id.DownloadMainLayout);
        String base = text(row, R.id.DownloadedFileTxt).replace(".DND", "");
        int reads = base.equals(BASE) ? 2 : 1;
        tap(row.findViewById(R.id.progressBarHorizontal));
        tap(row.findViewById(R.id.progressBarHorizontal));
        // The opening intent's PositionVal must equal that file's read count.
        assertEquals(String.valueOf(reads), nextIntent(main).getStringExtra("PositionVal"));

        row.findViewById(R.id.progressBarHorizontal).performLongClick();
        AppHost.settle();
        // Row 1 is rebound between the long-press and Yes, and the upload must still go out for
        // the long-pressed file.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(1), 1);
        ShadowToast.reset();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtYes));
        AppHost.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("UPD File Uploaded Successfully.", ShadowToast.getTextOfLatestToast());
        // The cycle comes from characters 2 to 4 of the file name, for example "18" from BASE.
        String month = "EBill/202612/CYC" + base.substring(2, 4) + "/WARD1/UPD/";
        assertEquals(reads, Files.readAllLines(new File(standIn.ftpRoot, month + base + "_FM.upd").toPath()).size());

        // With the service down, verification is refused, the upload reports failure, and
        // RECEIVED_FLAG must not become "Y".
        standIn.serviceDown();
        View second = list.getChildAt(1);
        tap(second.findViewById(R.id.progressBarHorizontal));
        assertEquals("Not Verified..please Contact System Officer..", dialogText());
        upload(second);
        assertEquals("UPD File Uploaded Failed.Try Again.", ShadowToast.getTextOfLatestToast());
        String secondBase = text(second, R.id.DownloadedFileTxt).replace(".DND", "");
        assertFalse("Y".equals(new SqliteController(main, secondBase + "_CTL").getUploadFlagCTL(secondBase + "_CTL").get(0).getRECEIVED_FLAG()));
    }

    @Test
    public void uploadAnsweredNIsMarkedAndReported() throws Exception {
        View row = row(allRead(), 2);
        // A file already sits in the 202611 UPD folder under the same name with an upper-case
        // extension. With it in place, the upload must report failure and RECEIVED_FLAG must
        // become "N".
        File stale = new File(standIn.ftpRoot, "EBill/202611/CYC18/WARD1/UPD/" + BASE + "_FM.UPD");
        stale.getParentFile().mkdirs();
        Files.writeString(stale.toPath(), "one old record");
        upload(row);
        assertEquals("UPD File Uploaded Failed.Try Again.", ShadowToast.getTextOfLatestToast());
        assertEquals("N", new SqliteController(main, BASE + "_CTL").getUploadFlagCTL(BASE + "_CTL").get(0).getRECEIVED_FLAG());
    }
}
