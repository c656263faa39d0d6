/*
 * Drives the meter reading screen end to end under Robolectric. Each test builds a meter file set,
 * writes it under the standIn rule's ftpRoot, downloads it, and taps the downloaded row twice on
 * the main screen to open the screen. It then works the screen through its views, spinners and
 * dialogs. Every helper that clicks calls AppHost.settle() afterwards, so queued work finishes
 * before any assertion. Saved results are checked by reading the file's SQLite tables back through
 * SqliteController, and navigation by the activity started next.
 */
package com.ixvoro.droid.meterreadingpplication.Activity;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.MeterFiles;
import com.ixvoro.droid.meterreadingpplication.R;
import com.ixvoro.droid.meterreadingpplication.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import billingservice.AppHost;

import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.next;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.nextIntent;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.start;
import static com.ixvoro.droid.meterreadingpplication.Activity.MainActivityTest.download;
import static com.ixvoro.droid.meterreadingpplication.StandIn.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakereadingNewActivityTest {
    /**
     * A new rule instance serves each test; open() writes the file set under its ftpRoot, and the
     * statically imported StandIn.dialogText() supplies the dialog texts the assertions compare.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /** Service 100001: meters 1 and 2 unread, 3 read; service 100002: meter 4 unread. */
    static MeterFiles files(String cycle) {
        // Ward "1" and month "202612" are fixed, so cycle "05" yields MR051BOOK001202612.DND, the
        // FILE that row() reads. Meter 3 goes through readMeter, so it also gets a PFT record with
        // reading 400 and error "00".
        return new MeterFiles(cycle, "1", "202612")
                .meter(1, "100001000001", "M000001", "A Reader", 100, 50, 500)
                .meter(2, "100001000002", "M000002", "B Reader", 200, 150, 900)
                .readMeter(3, "100001000003", "M000003", 300, 250, 800, 400, "00")
                .meter(4, "100002000004", "M000004", "D Reader", 100, 50, 500);
    }

    /** Location granted and a fix, as on a phone; then from the app's start to the file's reading screen. */
    public static TakereadingNewActivity open(StandIn standIn, MeterFiles files) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and the GPS provider is enabled with a last known
        // location before any activity starts; the latitude 18.5204 asserted after a save comes
        // from this location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.5204);
        fix.setLongitude(73.8567);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The CTL's TOTAL_RECORDS is set to the number of DND lines, for example 4 for files().
        files.put(standIn.ftpRoot, files.dnd.size());
        // The download happens before MainActivity starts, and the test then takes the list's
        // first child as this file's row.
        download(files);
        MainActivity main = start(MainActivity.class);
        View bar = main.<RecyclerView>findViewById(R.id.DownloadMainLayout).getChildAt(0).findViewById(R.id.progressBarHorizontal);
        // As DNDChildFileAdapterTest shows, the first tap verifies the file and the second opens
        // the reading screen; settling between them lets the verification finish first.
        bar.performClick();
        AppHost.settle();
        bar.performClick();
        AppHost.settle();
        // The screen is built from the intent MainActivity fired last, so it gets the same extras
        // a device would pass. setup() takes it through create, start and resume.
        TakereadingNewActivity activity = Robolectric.buildActivity(TakereadingNewActivity.class, nextIntent(main)).setup().get();
        // This settle lets work queued during setup finish before the caller asserts the first
        // meter.
        AppHost.settle();
        return activity;
    }

    static String text(TakereadingNewActivity activity, int id) {
        // Throws ClassCastException if the view is not a TextView (EditText qualifies), and
        // NullPointerException if the id is not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(TakereadingNewActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Settling after the click lets any dialog or view change appear before the caller
        // asserts.
        AppHost.settle();
    }

    @Test
    public void openingShowsFirstUnreadMeterAndNextPrevMoveThroughTheFile() throws Exception {
        // Meter 3 is already read in the PFT, so only meters 1, 2 and 4 count as pending, which
        // gives the "/3" suffix.
        TakereadingNewActivity activity = open(standIn, files("05"));
        assertEquals("M000001", text(activity, R.id.meterNoTxt));
        assertEquals("001", text(activity, R.id.walkingOrderTxt));
        assertEquals("RA000001", text(activity, R.id.AreaCodeTxt));
        assertEquals("100001000001", text(activity, R.id.AccountNoTxt));
        assertEquals("A Reader", text(activity, R.id.NameTxt));
        // The address and city fields are trimmed and joined with no separator.
        assertEquals("12 Station RoadPune", text(activity, R.id.AddressTxt));
        assertEquals("1,W1,C1,R1", text(activity, R.id.MtrPostxt));
        assertTrue(text(activity, R.id.txtpending).endsWith("/3"));
        tap(activity, R.id.NxtBtn);
        assertEquals("M000002", text(activity, R.id.meterNoTxt));
        tap(activity, R.id.PrevBtn);
        assertEquals("M000001", text(activity, R.id.meterNoTxt));
        // Starting from the first meter, four more Next taps run past the file's last record and
        // raise the End Of File dialog.
        for (int i = 0; i < 4; i++) {
            tap(activity, R.id.NxtBtn);
        }
        assertEquals("End Of File.", dialogText());
    }

    /**
     * This is the name files("05") produces, minus ".DND". It serves as both database and table
     * name, and the "_CTL" and "_NM" suffixes name the control and new-meter tables.
     */
    static final String FILE = "MR051BOOK001202612";

    /**
     * Compares the item with SpinnerData.getValue() for model entries and toString() otherwise,
     * then selects the first match. Settling lets the selection listener's work finish. A missing
     * option throws AssertionError instead of being passed over silently.
     */
    static void select(TakereadingNewActivity activity, int spinner, String item) throws Exception {
        Spinner view = activity.findViewById(spinner);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object entry = view.getAdapter().getItem(i);
            if (item.equals(entry instanceof com.ixvoro.droid.meterreadingpplication.Model.SpinnerData
                    ? ((com.ixvoro.droid.meterreadingpplication.Model.SpinnerData) entry).getValue() : entry.toString())) {
                view.setSelection(i);
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError(item + " not in the spinner");
    }

    /**
     * Each press settles before the next one. A press that opens a further confirmation makes that
     * dialog the latest, so the next press answers it. Zero presses do nothing.
     */
    static void yes(int presses) throws Exception {
        for (int i = 0; i < presses; i++) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtYes).performClick();
            AppHost.settle();
        }
    }

    /** The stored record of that meter in the file MR051BOOK001202612. */
    static ConsumerDetails row(Context context, String meter) {
        // A new controller is opened on each call, so it reads what the screen has stored. It fits
        // only cycle "05" files and throws AssertionError naming the meter when no row matches.
        for (ConsumerDetails row : new SqliteController(context, FILE).getAllData(FILE)) {
            if (row.getMETERSLNO().equals(meter)) {
                return row;
            }
        }
        throw new AssertionError(meter);
    }

    /** Types a reading for the meter on screen and submits; returns that meter. */
    static String submit(TakereadingNewActivity activity, String reading) throws Exception {
        // The meter number is read before submitting, because a completed save moves the screen on
        // to the next meter.
        String meter = text(activity, R.id.meterNoTxt);
        ((EditText) activity.findViewById(R.id.CurrentReadingTxt)).setText(reading);
        tap(activity, R.id.SubmitBtn);
        return meter;
    }

    @Test
    public void searchAndSpinnersJumpToTheMeter() throws Exception {
        TakereadingNewActivity activity = open(standIn, files("18"));
        tap(activity, R.id.SearchMtr);
        ((EditText) activity.findViewById(R.id.SearchMtr_edt)).setText("m000002");
        tap(activity, R.id.searchMtr_Img);
        assertEquals("M000002", text(activity, R.id.meterNoTxt));
        // After switching the search to AccountNo, the already read meter 3 can be reached by its
        // account number.
        select(activity, R.id.sp_searchbyList, "AccountNo");
        ((EditText) activity.findViewById(R.id.SearchMtr_edt)).setText("100001000003");
        tap(activity, R.id.searchMtr_Img);
        assertEquals("M000003", text(activity, R.id.meterNoTxt));
        select(activity, R.id.sp_pendingMeterList, "M000002");
        assertEquals("M000002", text(activity, R.id.meterNoTxt));
        select(activity, R.id.sp_walkingOrderList, "003");
        assertEquals("M000003", text(activity, R.id.meterNoTxt));
        // None of the three pending meters has been read in this session, so the count stays
        // "0/3".
        assertEquals("0/3", text(activity, R.id.txtpending));
        ((EditText) activity.findViewById(R.id.SearchMtr_edt)).setText("999");
        tap(activity, R.id.searchMtr_Img);
        assertEquals("No Record Found", dialogText());
        assertEquals("M000003", text(activity, R.id.meterNoTxt));
        // Selecting service 100002 leaves M000004 as its only meter, whose account starts with
        // that service.
        select(activity, R.id.sp_serviceList, "100002");
        assertEquals("M000004", text(activity, R.id.meterNoTxt));
    }

    @Test
    public void inRangeReadingIsSavedWithOneConfirmationWithCabinPositionAndLocation() throws Exception {
        // Meter 1 has previous 100, min 50 and max 500, and reading 300 draws only the plain
        // confirmation.
        TakereadingNewActivity activity = open(standIn, files("05"));
        // The cabin status is stored as CODED_SITE_INFO "01". The floor typed after tapping
        // changeAddressTxt is stored as REV_LOC_FLOOR.
        select(activity, R.id.CabinStatusSpinner, "Cabin Locked");
        tap(activity, R.id.changeAddressTxt);
        ((EditText) activity.findViewById(R.id.edtfloor)).setText("3");
        String meter = submit(activity, "300");
        assertEquals("Do you want to confirm?", dialogText());
        yes(1);
        ConsumerDetails saved = row(activity, meter);
        assertEquals("1", saved.getFlag());
        assertEquals("300", saved.getMTRRDNG());
        assertEquals("00", saved.getCURRENT_READING_ERROR());
        assertEquals("01", saved.getCODED_SITE_INFO());
        assertEquals("3", saved.getREV_LOC_FLOOR());
        assertEquals("18.5204", saved.getLatitude());
        assertEquals("M000002", text(activity, R.id.meterNoTxt));
        // The save must also record a last read position in the CTL table.
        assertTrue(!new SqliteController(activity, FILE + "_CTL").getCtlService(FILE + "_CTL").get(0).getLAST_READ_POSITION().isEmpty());
    }

    @Test
    public void highLowAndReverseReadingsNeedThreeConfirmations() throws Exception {
        // All four meters share previous 100, min 150 and max 500, so each case meets the next
        // meter on the same terms.
        TakereadingNewActivity activity = open(standIn, new MeterFiles("05", "1", "202612")
                .meter(1, "100001000001", "M000001", "A Reader", 100, 150, 500)
                .meter(2, "100001000002", "M000002", "B Reader", 100, 150, 500)
                .meter(3, "100001000003", "M000003", "C Reader", 100, 150, 500)
                .meter(4, "100001000004", "M000004", "D Reader", 100, 150, 500));
        // Each row lists the reading, the warning text, the expected CURRENT_READING_ERROR and the
        // expected CURRENT_EXCP_NO.
        String[][] cases = {{"600", "Current reading is HIGH Reading.", "04", "08"},
                {"120", "Current reading is LOW Reading.", "05", "01"},
                {"90", "Current reading is REVERSE Reading.", "03", "10"}};
        int[] beeps = {0};
        // Each MediaPlayer created is counted as one beep.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps[0]++);
        for (String[] c : cases) {
            String meter = submit(activity, c[0]);
            assertEquals(c[1], dialogText());
            // The count is reset after the warning, so exactly two further players must appear
            // over the next two Yes presses, while the flag stays "0" until the third press saves.
            beeps[0] = 0;
            yes(2);
            assertEquals(2, beeps[0]);
            assertEquals("0", row(activity, meter).getFlag());
            yes(1);
            ConsumerDetails saved = row(activity, meter);
            assertEquals(c[2], saved.getCURRENT_READING_ERROR());
            assertEquals(c[3], saved.getCURRENT_EXCP_NO());
            assertEquals("1", saved.getFlag());
        }
        ((EditText) activity.findViewById(R.id.CurrentReadingTxt)).setText("");
        tap(activity, R.id.SubmitBtn);
        assertEquals("Meter Reading Or Exception Code Required", dialogText());
    }

    @Test
    public void noteModeSavesTheNoteCode() throws Exception {
        TakereadingNewActivity activity = open(standIn, files("05"));
        String meter = text(activity, R.id.meterNoTxt);
        // This radio button switches to note mode. "Premises Locked" is then saved as
        // CURRENT_EXCP_NO "01" after three confirmations.
        tap(activity, R.id.RadioMtrReading);
        select(activity, R.id.MtrRdingSpinner, "Premises Locked");
        tap(activity, R.id.SubmitBtn);
        yes(3);
        ConsumerDetails saved = row(activity, meter);
        assertEquals("01", saved.getCURRENT_EXCP_NO());
        assertEquals("1", saved.getFlag());
    }

    @Test
    public void newMeterIsAddedOnceAndNotIfInTheFile() throws Exception {
        TakereadingNewActivity activity = open(standIn, files("05"));
        // Each row gives the meter typed and the expected dialog. null means no dialog: the first
        // N000009 is accepted, and the second is refused because it now exists.
        String[][] cases = {{"M000002", "Meter Exist in DND file."}, {"N000009", null}, {"N000009", "Meter Exist for the selected service.."}};
        for (String[] c : cases) {
            tap(activity, R.id.NewMtrTxt);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edtMeterNo)).setText(c[0]);
            ((EditText) dialog.findViewById(R.id.edt_newMtrCurrentreading)).setText("42");
            dialog.findViewById(R.id.dialogButtonSUBMIT).performClick();
            AppHost.settle();
            assertEquals(c[1], dialogText());
        }
        // The toast from the accepted insert is still the latest, because the later refusal shows
        // a dialog, not a toast.
        assertEquals("Data Inserted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new SqliteController(activity, FILE + "_NM").getAllNewMeterData(FILE + "_NM").size());
    }

    @Test
    public void autostuffSavesEveryUnreadMeterAndHomeAndBackReturn() throws Exception {
        TakereadingNewActivity activity = open(standIn, files("05"));
        // Autostuff is started through the options menu and confirmed once. Afterwards every row,
        // including already read meter 3, has flag "1", and the unread M000004 gets exception
        // "11".
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_autostuffing));
        AppHost.settle();
        assertEquals("Do you want to autostuff all reading?", dialogText());
        yes(1);
        for (ConsumerDetails row : new SqliteController(activity, FILE).getAllData(FILE)) {
            assertEquals("1", row.getFlag());
        }
        assertEquals("11", row(activity, "M000004").getCURRENT_EXCP_NO());
        // After autostuff, and again after the home item and after back, the next started activity
        // must be MainActivity.
        assertEquals(".Activity.MainActivity", next(activity));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(".Activity.MainActivity", next(activity));
        activity.onBackPressed();
        assertEquals(".Activity.MainActivity", next(activity));
    }
}
