package com.ixvoro.droid.meterreadingpplication.Activity;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.ixvoro.droid.meterreadingpplication.Constant;
import com.ixvoro.droid.meterreadingpplication.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import billingservice.AppHost;
import billingservice.BillingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BillingService service;

    private LoginActivity start(String version) throws Exception {
        File data = folder.newFolder();
        Files.writeString(new File(data, "service.properties").toPath(), "VERSIONNUMBER=" + version + "\n");
        service = new BillingService(data);
        Constant.ServiceURL = service.start(0);
        AppHost.runAsyncTasksInBackground();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.settle();
        return activity;
    }

    @After
    public void stop() {
        service.stop();
    }

    @Test
    public void startShowsLoginFieldsAndNoDialogWhenVersionIsCurrent() throws Exception {
        LoginActivity activity = start("16");
        assertNotNull(activity.findViewById(R.id.edt_username));
        assertNotNull(activity.findViewById(R.id.edt_password));
        assertTrue(activity.findViewById(R.id.Btn_Login).isShown());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void olderServiceVersionShowsUpdateDialogAndOkCloses() throws Exception {
        LoginActivity activity = start("17");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your current version is old.Please update the App with new Version.",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyUsernameShowsItsError() throws Exception {
        LoginActivity activity = start("16");
        ((Button) activity.findViewById(R.id.Btn_Login)).performClick();
        assertEquals("Please enter Username", ((EditText) activity.findViewById(R.id.edt_username)).getError().toString());
    }
}
