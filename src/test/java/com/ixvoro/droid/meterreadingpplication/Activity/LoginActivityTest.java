/*
 * Robolectric tests of the login screen, which also supply the static helpers the other activity
 * tests import to start activities, type, click, log in and read which activity was started next.
 * Each helper that can set off work calls AppHost.settle() before returning, so callers can assert
 * on what follows. Every test gets a fresh StandIn rule and steers the version check and the
 * service's answers through it, with serviceDown() or by writing service.properties. Started
 * activities are only read from the shadow's queue, so a test that needs the next screen starts it
 * itself with start().
 */
package com.ixvoro.droid.meterreadingpplication.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.ixvoro.droid.meterreadingpplication.R;
import com.ixvoro.droid.meterreadingpplication.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import billingservice.AppHost;

import static com.ixvoro.droid.meterreadingpplication.StandIn.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Builds the activity through setup(), which takes it through create, start and resume. It
     * then settles, so work begun on opening, such as the version check the tests below observe,
     * has finished when the activity is returned.
     */
    public static <T extends Activity> T start(Class<T> type) throws Exception {
        T activity = Robolectric.buildActivity(type).setup().get();
        AppHost.settle();
        return activity;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Settles after the click, so an error, dialog or started activity that the click leads to is
     * in place for the caller's assertions.
     */
    public static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AppHost.settle();
    }

    /** Logs in from the app's start and returns the login screen afterwards. */
    public static LoginActivity login(String user, String password) throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.edt_username, user);
        type(activity, R.id.edt_password, password);
        click(activity, R.id.Btn_Login);
        return activity;
    }

    /** The next activity started, passing over permission requests; null when none. */
    public static Intent nextIntent(Activity activity) {
        // Drains the shadow's queue of started intents and skips those with no component. Each
        // call consumes what it reads, so a later call sees only intents started after it.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Gives the name relative to the app package, for example ".Activity.MainActivity", or null
     * when no activity with a component was started.
     */
    public static String next(Activity activity) {
        Intent intent = nextIntent(activity);
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /**
     * With the rule's default settings, all three login controls are shown, no alert dialog
     * appears and the activity stays open.
     */
    @Test
    public void startShowsLoginFieldsAndNoDialogWhenVersionIsCurrent() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        assertTrue(activity.findViewById(R.id.edt_username).isShown());
        assertTrue(activity.findViewById(R.id.edt_password).isShown());
        assertTrue(activity.findViewById(R.id.Btn_Login).isShown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    /**
     * With the service down, the version check shows no dialog and the login screen stays open.
     */
    @Test
    public void unreachableVersionServiceLeavesLoginOpen() throws Exception {
        standIn.serviceDown();
        LoginActivity activity = start(LoginActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    /**
     * Only Wi-Fi is connected, because the mobile network info is set to null. VERSIONNUMBER=17
     * brings up the update dialog, and its positive button finishes the activity.
     */
    @Test
    public void onWifiOnlyDeviceOtherServiceVersionShowsUpdateDialogAndOkCloses() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        standIn.write("service.properties", "VERSIONNUMBER=17\n");
        LoginActivity activity = start(LoginActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your current version is old.Please update the App with new Version.",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Validation goes field by field: with both fields empty the username error shows, and once a
     * username is typed the password error shows. Neither case leaves dialog text.
     */
    @Test
    public void emptyFieldsShowTheirErrors() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.Btn_Login);
        assertEquals("Please enter Username", ((EditText) activity.findViewById(R.id.edt_username)).getError().toString());
        type(activity, R.id.edt_username, "MR7");
        click(activity, R.id.Btn_Login);
        assertEquals("Please enter Password", ((EditText) activity.findViewById(R.id.edt_password)).getError().toString());
        assertNull(dialogText());
    }

    /**
     * A known user with its password opens MainActivity and stores the user id under CheckNo and
     * the name for it under Name in the "Meter" preferences.
     */
    @Test
    public void knownUserOpensMainAndStoresCheckNoAndName() throws Exception {
        LoginActivity activity = login("MR7", "pw7");
        assertEquals(".Activity.MainActivity", next(activity));
        SharedPreferences pref = activity.getSharedPreferences("Meter", 0);
        assertEquals("MR7", pref.getString("CheckNo", null));
        assertEquals("Test Reader", pref.getString("Name", null));
    }

    /**
     * A known user with a wrong password and an unknown user get different messages, and neither
     * starts an activity; each login() opens a fresh login screen.
     */
    @Test
    public void wrongPasswordAndUnknownUserShowTheirMessages() throws Exception {
        LoginActivity activity = login("MR7", "wrong");
        assertEquals("Invalid Username or Password.", dialogText());
        assertNull(next(activity));
        activity = login("MR99", "pw7");
        assertEquals("Invalid Credentials.", dialogText());
        assertNull(next(activity));
    }
}
