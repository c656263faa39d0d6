/*
 * Robolectric tests of the forgot-password and change-password screens, from field validation to
 * the service's answers. Field errors are read with error(), which gives null when a field has
 * none, and service answers are read from the latest dialog's text. ok() closes that dialog with
 * its OK button and settles. The flow is also followed across screens: the temporary password
 * given in the dialog logs in to ChangePasswordActivity, and once it is changed the new password
 * logs in to MainActivity while the temporary one no longer does.
 */
package com.ixvoro.droid.meterreadingpplication.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ixvoro.droid.meterreadingpplication.R;
import com.ixvoro.droid.meterreadingpplication.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import billingservice.AppHost;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.click;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.login;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.next;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.start;
import static com.ixvoro.droid.meterreadingpplication.Activity.LoginActivityTest.type;
import static com.ixvoro.droid.meterreadingpplication.StandIn.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivitiesTest {
    @Rule
    public StandIn standIn = new StandIn();

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static void ok(Activity activity) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        AppHost.settle();
    }

    /**
     * Errors are checked one field at a time. Both numbers in the loop are refused, 912345678 with
     * nine digits and 6123456780 with ten digits beginning with 6, while 9123456780 passes in the
     * next test. None of them leads to a dialog.
     */
    @Test
    public void forgotPasswordValidatesUsernameAndMobile() throws Exception {
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class);
        click(activity, R.id.btn_save);
        assertEquals("Please enter username", error(activity, R.id.edt_username));
        type(activity, R.id.edt_username, "MR7");
        click(activity, R.id.btn_save);
        assertEquals("Please enter Mobile Number", error(activity, R.id.edt_mobileNo));
        for (String mobile : new String[]{"912345678", "6123456780"}) {
            type(activity, R.id.edt_mobileNo, mobile);
            click(activity, R.id.btn_save);
            assertEquals("Please Enter valid Mobile Number.", error(activity, R.id.edt_mobileNo));
        }
        assertNull(dialogText());
    }

    @Test
    public void forgotPasswordGivesTemporaryPasswordThatLeadsToChangePassword() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.text_forgotMpin);
        assertEquals(".Activity.ForgotPasswordActivity", next(login));
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class);
        type(activity, R.id.edt_username, "MR7");
        type(activity, R.id.edt_mobileNo, "9123456780");
        click(activity, R.id.btn_save);
        // Captures the digits of the temporary password from the dialog text, so the login below
        // can use them.
        Matcher told = Pattern.compile("temporary password is (\\d+)").matcher(dialogText());
        assertTrue(told.find());
        ok(activity);
        assertEquals(".Activity.LoginActivity", next(activity));
        assertTrue(activity.isFinishing());
        assertEquals(".Activity.ChangePasswordActivity", next(login("MR7", told.group(1))));
    }

    /**
     * The mismatch dialog stays open while a second save, made with the service down, shows the
     * failure dialog. Closing the older dialog with its own OK hides only that one: the failure
     * text is still the latest, and no activity is started.
     */
    @Test
    public void forgotPasswordMismatchAndFailureShowTheirMessagesEachClosedByItsOk() throws Exception {
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class);
        type(activity, R.id.edt_username, "MR7");
        type(activity, R.id.edt_mobileNo, "9999999999");
        click(activity, R.id.btn_save);
        assertEquals("User Id and Mobile Number do not match.", dialogText());
        Dialog mismatch = ShadowDialog.getLatestDialog();
        standIn.serviceDown();
        click(activity, R.id.btn_save);
        assertEquals("Request Failed.Try Again.", dialogText());
        mismatch.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(mismatch.isShowing());
        assertEquals("Request Failed.Try Again.", dialogText());
        assertNull(next(activity));
    }

    /**
     * MR8 with tmp8 is sent to the change-password screen. LATENCYMILLIS=1500 is written only
     * around the save click and removed afterwards, and the click still ends in the success
     * dialog. The new password then opens MainActivity, and tmp8 is refused.
     */
    @Test
    public void temporaryPasswordIsChangedAndOnlyTheNewOneLogsIn() throws Exception {
        assertEquals(".Activity.ChangePasswordActivity", next(login("MR8", "tmp8")));
        ChangePasswordActivity activity = start(ChangePasswordActivity.class);
        type(activity, R.id.edt_oldPassword, "tmp8");
        type(activity, R.id.edt_newPassword, "new8");
        type(activity, R.id.edt_confirmPassword, "new8");
        standIn.write("service.properties", "VERSIONNUMBER=16\nLATENCYMILLIS=1500\n");
        click(activity, R.id.btn_save);
        standIn.write("service.properties", "VERSIONNUMBER=16\n");
        assertEquals("Password changed successfully. Please log in with the new password.", dialogText());
        ok(activity);
        assertEquals(".Activity.LoginActivity", next(activity));
        assertEquals(".Activity.MainActivity", next(login("MR8", "new8")));
        login("MR8", "tmp8");
        assertEquals("Invalid Username or Password.", dialogText());
    }

    @Test
    public void changePasswordChecksFieldsAndOldPassword() throws Exception {
        login("MR8", "tmp8");
        ChangePasswordActivity activity = start(ChangePasswordActivity.class);
        // Each row holds the old, new and confirm texts, the expected error, and the field that
        // carries it. The order of checks shows in rows two and three. When the confirmation
        // equals the old password but the new one differs, the error goes on confirm; when the new
        // password equals the old one, it goes on new. The last row shows the match is
        // case-sensitive, since "Abc" and "abc" are refused.
        String[][] cases = {
                {"", "a", "b", "Please enter Old Password", "old"},
                {"tmp8", "x", "tmp8", "New Password is same as old Password.", "confirm"},
                {"tmp8", "tmp8", "x", "New Password must not be same as Old Password.", "new"},
                {"tmp8", "", "x", "Please enter New Password", "new"},
                {"tmp8", "x", "", "Please enter Confirm Password", "confirm"},
                {"tmp8", "x", "y", "Password don't match", "confirm"},
                {"tmp8", "Abc", "abc", "Password don't match", "confirm"}};
        for (String[] c : cases) {
            type(activity, R.id.edt_oldPassword, c[0]);
            type(activity, R.id.edt_newPassword, c[1]);
            type(activity, R.id.edt_confirmPassword, c[2]);
            click(activity, R.id.btn_save);
            // Maps the row's field tag to its EditText id; any tag other than "old" or "new" means
            // confirm.
            int id = c[4].equals("old") ? R.id.edt_oldPassword : c[4].equals("new") ? R.id.edt_newPassword : R.id.edt_confirmPassword;
            assertEquals(c[3], error(activity, id));
        }
        assertNull(dialogText());
        // Valid fields with a wrong old password reach the service, which answers in a dialog;
        // with the service down, the same click gives the failure message.
        type(activity, R.id.edt_oldPassword, "wrong");
        type(activity, R.id.edt_newPassword, "new8");
        type(activity, R.id.edt_confirmPassword, "new8");
        click(activity, R.id.btn_save);
        assertEquals("Old Password is incorrect.", dialogText());
        standIn.serviceDown();
        click(activity, R.id.btn_save);
        assertEquals("Password not changed.Try Again.", dialogText());
    }
}
