/*
 * Robolectric tests of the reading pager, driven from the app's start: a downloaded file, the
 * walking-order screen, then TakeReadingActivity, whose ViewPager2 open() keeps in pager. Pages
 * are read through the pager's inner RecyclerView, so every helper acts on the page at the current
 * item and depends on open() having run. Saved values are checked in the database through
 * TakereadingNewActivityTest.row, and its yes() answers the confirmation dialogs. fix() supplies a
 * location before any reading is entered.
 */
package com.ixvoro.droid.meterreadingpplication.Activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.MeterFiles;
import com.ixvoro.droid.meterreadingpplication.R;
import com.ixvoro.droid.meterreadingpplication.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import billingservice.AppHost;

import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.next;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.nextIntent;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.start;
import static com.ixvoro.droid.meterreadingpplication.Activity.MainActivityTest.download;
import static com.ixvoro.droid.meterreadingpplication.Activity.TakereadingNewActivityTest.yes;
import static com.ixvoro.droid.meterreadingpplication.StandIn.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakeReadingActivityTest {
    @Rule
    public StandIn standIn = new StandIn();
    private ViewPager2 pager;

    /**
     * Three unread meters of cycle 05, ward 1, with walking orders 1 to 3.
     */
    private static MeterFiles threeUnread() {
        return new MeterFiles("05", "1", "202612")
                .meter(1, "100001000001", "M000001", "A Reader", 100, 50, 500)
                .meter(2, "100001000002", "M000002", "B Reader", 200, 150, 900)
                .meter(3, "100001000003", "M000003", "C Reader", 300, 250, 800);
    }

    private TakeReadingActivity open() throws Exception {
        return open(threeUnread());
    }

    /** From the app's start: download, the drawer's walking-order item, its button, the pager. */
    private TakeReadingActivity open(MeterFiles files) throws Exception {
        // Location permissions are granted before any screen opens, and put() is given the record
        // count, so the import's count check passes. Each next screen is built from the intent the
        // previous one started, since the shadow only records that intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        files.put(standIn.ftpRoot, files.dnd.size());
        MainActivity main = download(files);
        main.onNavigationItemSelected(main.<NavigationView>findViewById(R.id.nav_view).getMenu().findItem(R.id.nav_workingOrderList));
        NewActivity walkingOrder = Robolectric.buildActivity(NewActivity.class, nextIntent(main)).setup().get();
        walkingOrder.findViewById(R.id.button).performClick();
        TakeReadingActivity activity = Robolectric.buildActivity(TakeReadingActivity.class, nextIntent(walkingOrder)).setup().get();
        AppHost.settle();
        pager = activity.findViewById(R.id.viewpager);
        return activity;
    }

    /**
     * ViewPager2 keeps its pages in a RecyclerView, its child at index 0, and the holder at the
     * current item's adapter position is the visible page.
     */
    private View page() {
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    private String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    private void tap(View view) throws Exception {
        view.performClick();
        AppHost.settle();
    }

    /** A network fix, delivered to the page once it has asked for updates. */
    private void fix() throws Exception {
        tap(page().findViewById(R.id.RadioCurrentReading));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(18.5204);
        fix.setLongitude(73.8567);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
        AppHost.settle();
    }

    private ConsumerDetails row(String meter) {
        return TakereadingNewActivityTest.row(RuntimeEnvironment.getApplication(), meter);
    }

    /**
     * Three pages follow walking order, each showing fields of its record, with the address parts
     * joined with no separator. From page 0 the first two Next taps reach pages 1 and 2, and the
     * third, on the last page, opens MainActivity with a "Finish" toast.
     */
    @Test
    public void pagesShowEachPendingMeterAndNextOnTheLastFinishes() throws Exception {
        TakeReadingActivity activity = open();
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals("M000001", text(R.id.meterNoTxt));
        assertEquals("001", text(R.id.walkingOrderTxt));
        assertEquals("RA000001", text(R.id.AreaCodeTxt));
        assertEquals("100001000001", text(R.id.AccountNoTxt));
        assertEquals("A Reader", text(R.id.NameTxt));
        assertEquals("12 Station RoadPune", text(R.id.AddressTxt));
        assertEquals("1,W1,C1,R1", text(R.id.MtrPostxt));
        tap(activity.findViewById(R.id.NxtBtn));
        assertEquals("M000002", text(R.id.meterNoTxt));
        tap(activity.findViewById(R.id.PrevBtn));
        assertEquals("M000001", text(R.id.meterNoTxt));
        tap(activity.findViewById(R.id.NxtBtn));
        tap(activity.findViewById(R.id.NxtBtn));
        tap(activity.findViewById(R.id.NxtBtn));
        assertEquals(".Activity.MainActivity", next(activity));
        assertEquals("Finish", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The meter that is already read gets no page, so the only page shows M000002, and Next on it
     * finishes.
     */
    @Test
    public void nextOnTheLastPendingPageFinishesWhenSomeWereRead() throws Exception {
        TakeReadingActivity activity = open(new MeterFiles("05", "1", "202612")
                .readMeter(1, "100001000001", "M000001", 100, 50, 500, 321, "00")
                .meter(2, "100001000002", "M000002", "B Reader", 200, 150, 900));
        assertEquals(1, pager.getAdapter().getItemCount());
        assertEquals("M000002", text(R.id.meterNoTxt));
        tap(activity.findViewById(R.id.NxtBtn));
        assertEquals(".Activity.MainActivity", next(activity));
    }

    /**
     * With both meters read the pager has no pages. Prev starts nothing, while Next still opens
     * MainActivity.
     */
    @Test
    public void withNothingPendingPrevStaysAndNextFinishes() throws Exception {
        TakeReadingActivity activity = open(new MeterFiles("05", "1", "202612")
                .readMeter(1, "100001000001", "M000001", 100, 50, 500, 321, "00")
                .readMeter(2, "100001000002", "M000002", 200, 150, 900, 456, "00"));
        tap(activity.findViewById(R.id.PrevBtn));
        assertNull(next(activity));
        tap(activity.findViewById(R.id.NxtBtn));
        assertEquals(".Activity.MainActivity", next(activity));
    }

    /**
     * Replaces the eight characters from index 220 of the first record with spaces. A reading of
     * 300 then brings up no dialog, and the record's flag stays "0".
     */
    @Test
    public void blankLimitInTheRecordIsNotCheckedNorSaved() throws Exception {
        MeterFiles files = threeUnread();
        String first = files.dnd.get(0);
        files.dnd.set(0, first.substring(0, 220) + "        " + first.substring(228));
        open(files);
        fix();
        ((EditText) page().findViewById(R.id.CurrentReadingTxt)).setText("300");
        tap(page().findViewById(R.id.SubmitBtn));
        assertNull(dialogText());
        assertEquals("0", row("M000001").getFlag());
    }

    /**
     * A status is chosen, and the pager moves to page 1 and back before the reading is entered.
     * The save still records "01" as site info, so the choice survives the page leaving view.
     * Later, 600 raises the max-reading dialog: yes(2) gives no toast, and the following yes(1)
     * saves the reading with error code "04".
     */
    @Test
    public void readingOnAPageIsCheckedAndSaved() throws Exception {
        open();
        fix();
        select(page().findViewById(R.id.CabinStatusSpinner), 1);
        pager.setCurrentItem(1, false);
        AppHost.settle();
        pager.setCurrentItem(0, false);
        AppHost.settle();
        ((EditText) page().findViewById(R.id.CurrentReadingTxt)).setText("300");
        tap(page().findViewById(R.id.SubmitBtn));
        assertEquals("Do you want to confirm?", dialogText());
        yes(1);
        assertEquals("Data is Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("1", row("M000001").getFlag());
        assertEquals("300", row("M000001").getMTRRDNG());
        assertEquals("01", row("M000001").getCODED_SITE_INFO());

        ShadowToast.reset();
        ((EditText) page().findViewById(R.id.CurrentReadingTxt)).setText("600");
        tap(page().findViewById(R.id.SubmitBtn));
        assertEquals("Current reading is greater than MAX_READING.", dialogText());
        yes(2);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        yes(1);
        assertEquals("04", row("M000001").getCURRENT_READING_ERROR());
        assertEquals("600", row("M000001").getMTRRDNG());
    }

    /**
     * A note chosen in place of a reading brings the min-reading dialog, and after yes(3) the
     * record's exception number is "01". On the next page, a plain reading of 300 is saved with
     * "00".
     */
    @Test
    public void noteInsteadOfReadingIsSavedWithItsCodeAndTheNextReadingWithout() throws Exception {
        TakeReadingActivity activity = open();
        fix();
        tap(page().findViewById(R.id.RadioMtrReading));
        Spinner notes = page().findViewById(R.id.MtrRdingSpinner);
        notes.setSelection(1);
        AppHost.settle();
        tap(page().findViewById(R.id.SubmitBtn));
        assertEquals("Current reading is less than MIN_READING", dialogText());
        yes(3);
        assertEquals("Data is Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("01", row("M000001").getCURRENT_EXCP_NO());
        tap(activity.findViewById(R.id.NxtBtn));
        ((EditText) page().findViewById(R.id.CurrentReadingTxt)).setText("300");
        tap(page().findViewById(R.id.SubmitBtn));
        yes(1);
        assertEquals("00", row("M000002").getCURRENT_EXCP_NO());
    }

    /**
     * Settles, so whatever the selection sets off is done before the next step.
     */
    private static void select(Spinner spinner, int position) throws Exception {
        spinner.setSelection(position);
        AppHost.settle();
    }
}
