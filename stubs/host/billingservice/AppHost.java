/*
 * The start: runs the stand-in web service, an FTP server (Apache FtpServer) on 127.0.0.1 with its
 * root in stubs/data/ftp, and the app's launcher activity under Robolectric (the host, standing in
 * for a device), then shows its screen as a PNG of the window, and of a dialog
 * when one is up, with the texts shown. Not part of the test suite.
 * Usage: bash stubs/start.sh [data folder, default stubs/data]
 */
package billingservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.droid.meterreadingpplication.Constant;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/data");
        File ftpRoot = new File(data, "ftp");
        ftpRoot.mkdirs();
        FtpServer ftp = startFtp(ftpRoot, Integer.getInteger("meter.ftp.port", 0), Constant.Username, Constant.Password);
        System.setProperty("meter.ftp.server", "127.0.0.1");
        System.setProperty("meter.ftp.port", String.valueOf(ftpPort(ftp)));
        BillingService service = new BillingService(data, ftpRoot);
        System.setProperty("meter.service.url", service.start(0));
        System.out.println("FTP root " + ftpRoot.getAbsolutePath() + " on 127.0.0.1:" + ftpPort(ftp));
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        service.stop();
        ftp.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        prepareDevice();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        show(Robolectric.buildActivity(activity, launcher).setup().get(), new File("target/screens"));
    }

    /** Apache FtpServer on 127.0.0.1 at port (0 picks a free one) with one user who may write under root. */
    public static FtpServer startFtp(File root, int port, String user, String password) throws FtpException {
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        serverFactory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(root.getAbsolutePath());
        account.setAuthorities(List.of(new WritePermission()));
        users.save(account);
        serverFactory.setUserManager(users);
        FtpServer server = serverFactory.createServer();
        server.start();
        return server;
    }

    public static int ftpPort(FtpServer server) {
        return ((DefaultFtpServer) server).getListener("default").getPort();
    }

    /**
     * As on a device: AsyncTasks run on a background thread (one, so that settle() can wait for
     * them) and every sound the app plays is there, a fifth of a second long.
     */
    public static void prepareDevice() {
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** Settles until the condition holds (work on plain threads, such as the FTP download), at most 30 s. */
    public static void settleUntil(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            settle();
        }
    }

    /** Waits for the background work and the main looper until both are idle. */
    public static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            BACKGROUND.submit(() -> { }).get(120, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Prints the activity's texts and the latest dialog's, and writes both as PNG into dir. */
    public static void show(Activity activity, File dir) throws Exception {
        settle();
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name + " (" + activity.getTitle() + ")");
        printTexts(activity.getWindow().getDecorView());
        shoot(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
            shoot(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
        }
        System.out.println("screens in " + dir.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void shoot(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
