package com.ixvoro.droid.meterreadingpplication;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import billingservice.AppHost;
import billingservice.BillingService;

/** Test rule: the stand-in web service on its own data folder, with the app pointed at it. */
public class StandIn extends ExternalResource {
    public File data;
    private BillingService service;

    @Override
    protected void before() throws Exception {
        data = Files.createTempDirectory("standin").toFile();
        write("service.properties", "VERSIONNUMBER=16\n");
        write("users.csv", "MR7,pw7,Test Reader,9123456780,false,1 2\nMR8,tmp8,Temp Reader,9000000008,true,1\n");
        service = new BillingService(data);
        Constant.ServiceURL = service.start(0);
        AppHost.runAsyncTasksInBackground();
    }

    @Override
    protected void after() {
        service.stop();
    }

    public void write(String name, String text) throws IOException {
        Files.writeString(new File(data, name).toPath(), text);
    }

    /** The text of the showing dialog that the app built from its own layouts, or null. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.alertText)).getText().toString() : null;
    }
}
