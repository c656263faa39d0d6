package com.ixvoro.droid.meterreadingpplication;

import android.app.Dialog;
import android.widget.TextView;

import org.apache.ftpserver.FtpServer;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import billingservice.AppHost;
import billingservice.BillingService;

/** Test rule: the stand-in web service and FTP server on their own data folder, with the app pointed at them. */
public class StandIn extends ExternalResource {
    public File data;
    public File ftpRoot;
    private BillingService service;
    private FtpServer ftp;
    /** What was thrown out of a background thread: on a device, the app would crash. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws Exception {
        data = Files.createTempDirectory("standin").toFile();
        write("service.properties", "VERSIONNUMBER=16\n");
        // Columns: id, password, name, mobile, temporary-password flag, and the wards separated by
        // spaces.
        write("users.csv", "MR7,pw7,Test Reader,9123456780,false,1 2\nMR8,tmp8,Temp Reader,9000000008,true,1\n");
        write("wards.properties", "1=Ward One\n2=Ward Two\n");
        ftpRoot = new File(data, "ftp");
        ftpRoot.mkdirs();
        // Port 0 lets the server pick a free port, so Port_No is read back from the running
        // server.
        ftp = AppHost.startFtp(ftpRoot, 0, Constant.Username, Constant.Password);
        Constant.Server = "127.0.0.1";
        Constant.Port_No = AppHost.ftpPort(ftp);
        // The constructor reads users.csv once, so the data files must be written before it; the
        // properties files are read again on every call.
        service = new BillingService(data, ftpRoot);
        Constant.ServiceURL = service.start(0);
        AppHost.prepareDevice();
        // Set last, so a crash during setup is not collected here; after() fails the test with the
        // first crash.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @Override
    protected void after() {
        service.stop();
        ftp.stop();
        // Removed before the check, so a failing test leaves no handler behind.
        Thread.setDefaultUncaughtExceptionHandler(null);
        if (!crashes.isEmpty()) {
            throw new AssertionError("the app crashed in the background", crashes.get(0));
        }
    }

    /** Points the app at a port where nothing answers, as when the service can't be reached. */
    public void serviceDown() throws IOException {
        Constant.ServiceURL = "http://127.0.0.1:" + closedPort() + "/Newwebservice/BillingService.asmx";
    }

    /** A port on 127.0.0.1 where nothing listens. */
    public static int closedPort() throws IOException {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return closed.getLocalPort();
        }
    }

    public void write(String name, String text) throws IOException {
        Files.writeString(new File(data, name).toPath(), text);
    }

    /** The text of the showing dialog that the app built from its own layouts, or null. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Expects the dialog's layout to hold R.id.alertText.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.alertText)).getText().toString() : null;
    }
}
