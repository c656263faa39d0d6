/*
 * Robolectric tests of the main screen: its header, the refresh that lists wards, cycles and
 * files, downloading a file into SQLite with its failure paths, and the drawer and options menu.
 * Each test builds its data with MeterFiles, puts it under the StandIn's ftpRoot, and drives the
 * app from login through openMain, listFiles and download, helpers that TakeReadingActivityTest
 * reuses. put's second argument is the count the import checks the records against: one record
 * with a count of 3 fails, while matching counts succeed. Downloads are awaited by tapFile, which
 * waits on toast text.
 */
package com.ixvoro.droid.meterreadingpplication.Activity;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ixvoro.droid.meterreadingpplication.Constant;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.MeterFiles;
import com.ixvoro.droid.meterreadingpplication.Model.SpinnerData;
import com.ixvoro.droid.meterreadingpplication.R;
import com.ixvoro.droid.meterreadingpplication.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import billingservice.AppHost;

import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.click;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.login;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.next;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Logs in as MR7 from the app's start and opens the main screen it leads to. */
    public static MainActivity openMain() throws Exception {
        // next() only reads the started intent, so the screen that login leads to is then started
        // on its own with start().
        assertEquals(".Activity.MainActivity", next(login("MR7", "pw7")));
        return start(MainActivity.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Joins each adapter item's title with a trailing ';', e.g. "Select Cycle;18;33;", so order
     * and count are checked in one string.
     */
    private static String titles(Spinner spinner) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            titles.append(((SpinnerData) spinner.getAdapter().getItem(i)).getTitle()).append(';');
        }
        return titles.toString();
    }

    /** Refresh, the first ward, then the cycle at that position; returns the listed files' layout. */
    public static LinearLayout listFiles(MainActivity activity, int cyclePosition) throws Exception {
        // No ward is chosen, so the ward spinner's first entry stays selected. Cycle position 0
        // holds "Select Cycle", so position 1 is the first listed cycle (18 in these tests) and 2
        // is the next one.
        click(activity, R.id.btnRefresh);
        ((Spinner) activity.findViewById(R.id.sp_cycleList)).setSelection(cyclePosition);
        AppHost.settle();
        return activity.findViewById(R.id.NewFilesLay);
    }

    /** Downloads the meter files from the app's start: login, refresh, ward 1, cycle 18, tap the file. */
    public static MainActivity download(MeterFiles files) throws Exception {
        // Position 1 is cycle 18 whenever cycle 18 is the first cycle listed for the first ward.
        return download(files, 1);
    }

    /** As download(files), with the cycle at cyclePosition. */
    public static MainActivity download(MeterFiles files, int cyclePosition) throws Exception {
        MainActivity activity = openMain();
        tapFile(listFiles(activity, cyclePosition), "DND");
        return activity;
    }

    /** Taps the first listed file and waits for a toast that holds the text. */
    private static void tapFile(LinearLayout list, String toast) throws Exception {
        // Resets toasts so that one left from an earlier tap cannot end the wait. "DND" matches
        // both " DND File Downloaded Successfully." and " DND Download Failed.", and "download"
        // matches "Failed to download file ..."; callers then assert which message it was.
        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.dndFileNameTxt).performClick();
        AppHost.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains(toast));
    }

    /**
     * The first open, with VERSIONNUMBER=16, logs in and makes the BillingData folder, where an
     * empty file named like a downloaded DND is created. After VERSIONNUMBER becomes 15, a fresh
     * MainActivity shows today's date as dd/MM/yyyy, the user MR7, one downloaded file and the
     * old-version dialog. The ternary turns a missing dialog into a null mismatch rather than a
     * NullPointerException.
     */
    @Test
    public void openingShowsDateUserDownloadedFilesAndChecksVersion() throws Exception {
        standIn.write("service.properties", "VERSIONNUMBER=16\n");
        MainActivity first = openMain();
        File billingData = new File(first.getFilesDir(), "BillingData");
        new File(billingData, "MR181BOOK001202612.DND").createNewFile();
        standIn.write("service.properties", "VERSIONNUMBER=15\n");
        MainActivity activity = start(MainActivity.class);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(activity.getWindow().getDecorView(), R.id.dateTxt));
        assertEquals("MR7", text(activity.getWindow().getDecorView(), R.id.userTxt));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.DownloadMainLayout)).getAdapter().getItemCount());
        assertEquals("Your current version is old.Please update the App with new Version.",
                ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void refreshListsWardsCyclesAndFilesOfTheUser() throws Exception {
        // Files go to cycles 18 and 33 of ward 1 and cycle 05 of ward 3. The first ward lists only
        // cycles 18 and 33, and cycle 18 at position 1 lists its single file.
        new MeterFiles("18", "1", "202612").meter(1, "100000000001", "M000001", "A Reader", 100, 50, 500).put(standIn.ftpRoot, 1);
        new MeterFiles("33", "1", "202612").meter(1, "100000000002", "M000002", "B Reader", 100, 50, 500).put(standIn.ftpRoot, 1);
        new MeterFiles("05", "3", "202612").meter(1, "100000000003", "M000003", "C Reader", 100, 50, 500).put(standIn.ftpRoot, 1);
        MainActivity activity = openMain();
        LinearLayout list = listFiles(activity, 1);
        assertEquals("Ward One;Ward Two;", titles(activity.findViewById(R.id.sp_wardList)));
        assertEquals("Select Cycle;18;33;", titles(activity.findViewById(R.id.sp_cycleList)));
        assertEquals(1, list.getChildCount());
        assertEquals("MR181BOOK001202612.DND", text(list.getChildAt(0), R.id.dndFileNameTxt));
        assertEquals("1 Available files for reading process.", text(activity.getWindow().getDecorView(), R.id.NewFilesText));
    }

    /**
     * Meter 2 is already read. After the download the DND table holds 2 records, the second with
     * flag "1", the CTL table also holds 2, and a restarted MainActivity counts the file as
     * downloaded.
     */
    @Test
    public void tappingAFileDownloadsAndImportsIt() throws Exception {
        MeterFiles files = new MeterFiles("18", "1", "202612")
                .meter(1, "100000000001", "M000001", "A Reader", 100, 50, 500)
                .readMeter(2, "100000000002", "M000002", 200, 150, 900, 321, "00");
        files.put(standIn.ftpRoot, 2);
        MainActivity activity = download(files);
        assertEquals(" DND File Downloaded Successfully.", ShadowToast.getTextOfLatestToast());
        String base = "MR181BOOK001202612";
        assertTrue(new File(activity.getFilesDir(), "BillingData/" + files.name).exists());
        SqliteController db = new SqliteController(activity, base);
        assertEquals(2, db.getFileRecordCount(base));
        assertEquals("1", db.getAllData(base).get(1).getFlag());
        assertEquals(2, new SqliteController(activity, base + "_CTL").getCtlFileRecordCount(base + "_CTL"));
        activity = start(MainActivity.class);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.DownloadMainLayout)).getAdapter().getItemCount());
    }

    /**
     * A count of 3 for one record fails the import, and both the DND file and its CTL file are
     * then absent.
     */
    @Test
    public void countDifferentFromCtlFailsAndRemovesTheFiles() throws Exception {
        MeterFiles files = new MeterFiles("18", "1", "202612").meter(1, "100000000001", "M000001", "A Reader", 100, 50, 500);
        files.put(standIn.ftpRoot, 3);
        MainActivity activity = download(files);
        assertEquals(" DND Download Failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getFilesDir(), "BillingData/" + files.name).exists());
        assertFalse(new File(activity.getFilesDir(), "BillingDataCTL/" + files.name.replace(".DND", ".CTL")).exists());
    }

    /**
     * The listed files are reused for three taps. A closed port fails the download with a toast
     * and leaves no dialog showing. The CTL file is then moved away and the download fails again,
     * and once it is moved back a tap succeeds.
     */
    @Test
    public void failedDownloadsShowTheirMessageAndATapRetriesThem() throws Exception {
        MeterFiles files = new MeterFiles("18", "1", "202612").meter(1, "100000000001", "M000001", "A Reader", 100, 50, 500);
        files.put(standIn.ftpRoot, 1);
        Path ctl = new File(standIn.ftpRoot, "EBill/202612/CYC18/WARD1/DND/" + files.name.replace(".DND", ".CTL")).toPath();
        MainActivity activity = openMain();
        LinearLayout list = listFiles(activity, 1);
        // Constant.Port_No is static and outlives this test, so its value is saved here and set
        // back below.
        int port = Constant.Port_No;
        Constant.Port_No = StandIn.closedPort();
        tapFile(list, "download");
        assertEquals("Failed to download file " + files.name, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Constant.Port_No = port;
        Files.move(ctl, ctl.resolveSibling("later"));
        tapFile(list, "download");
        assertEquals("Failed to download file " + files.name, ShadowToast.getTextOfLatestToast());
        Files.move(ctl.resolveSibling("later"), ctl);
        tapFile(list, "DND");
        assertEquals(" DND File Downloaded Successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServiceFailsTheDownloadFlagAndLeavesMainOpen() throws Exception {
        MeterFiles files = new MeterFiles("18", "1", "202612").meter(1, "100000000001", "M000001", "A Reader", 100, 50, 500);
        files.put(standIn.ftpRoot, 1);
        MainActivity activity = openMain();
        LinearLayout list = listFiles(activity, 1);
        // The service goes down only after the files are listed. The download then fails and
        // leaves no DND file, the started activity is MainActivity, and reopening it neither
        // finishes it nor shows a dialog.
        standIn.serviceDown();
        tapFile(list, "DND");
        assertEquals(" DND Download Failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getFilesDir(), "BillingData/" + files.name).exists());
        assertEquals(".Activity.MainActivity", next(activity));
        // Clears earlier dialogs, so the null check below sees only what the reopened screen
        // shows.
        ShadowAlertDialog.reset();
        assertFalse(start(MainActivity.class).isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Cycle 18's file has account 100000000002 already read, and cycle 33's file has the same
     * account unread with its PFT file deleted. After both are downloaded, cycle 33 from position
     * 2, its record still has flag "0".
     */
    @Test
    public void fileWithoutPftTakesNoReadingsOfTheFileBefore() throws Exception {
        MeterFiles read = new MeterFiles("18", "1", "202612").readMeter(1, "100000000002", "M000002", 200, 150, 900, 321, "00");
        read.put(standIn.ftpRoot, 1);
        MeterFiles unread = new MeterFiles("33", "1", "202612").meter(1, "100000000002", "M000002", "B Reader", 200, 150, 900);
        unread.put(standIn.ftpRoot, 1);
        Files.delete(new File(standIn.ftpRoot, "EBill/202612/CYC33/WARD1/DND/" + unread.name.replace(".DND", ".PFT")).toPath());
        download(read);
        MainActivity activity = download(unread, 2);
        assertEquals(" DND File Downloaded Successfully.", ShadowToast.getTextOfLatestToast());
        String base = unread.name.replace(".DND", "");
        assertEquals("0", new SqliteController(activity, base).getAllData(base).get(0).getFlag());
    }

    /**
     * Home, Logout and the walking-order item each start their own activity, in that order, and
     * Logout also stores "0" under ISLoggedIn. Selecting the settings item returns true.
     */
    @Test
    public void drawerItemsAndOptionsMenu() throws Exception {
        MainActivity activity = openMain();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        String[] expected = {".Activity.MainActivity", ".Activity.LoginActivity", ".Activity.NewActivity"};
        int[] items = {R.id.nav_home, R.id.nav_Logout, R.id.nav_workingOrderList};
        for (int i = 0; i < items.length; i++) {
            activity.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            assertEquals(expected[i], next(activity));
        }
        assertEquals("0", activity.getSharedPreferences("Meter", 0).getString("ISLoggedIn", null));
        MenuItem settings = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_settings);
        assertTrue(activity.onOptionsItemSelected(settings));
    }
}
