/*
 * Checks the path from an uncaught exception to a mailed report. The constructor starts a
 * GreenMail SMTP server on loopback and points the mail.smtp system properties at it before the
 * test runs. The test calls the default handler directly, then checks the log file and the restart
 * intent. It builds SplashActivity from that intent and confirms its dialog, which starts
 * UploadBugService; creating the service sends the mail. Last it waits for the log's deletion and
 * lets the splash go on.
 */
package com.belralio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.belralio.customer.activities.MainActivity;
import com.belralio.customer.activities.SplashActivity;
import com.belralio.customer.log.PrintToFileLogger;
import com.belralio.customer.service.UploadBugService;
import com.belralio.customer.util.FileUtil;
import com.belralio.customer.util.SharedValueUtil;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/** The crash handler logs the crash and restarts with the report dialog; the report mails the log. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    private final AppDriver app;
    /**
     * Port 0 lets the server take any free port; the real port is read back for mail.smtp.port.
     */
    private final GreenMail smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

    public CrashTest() throws Exception {
        app = new AppDriver();
        smtp.start();
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
    }

    @After
    public void stop() {
        smtp.stop();
        app.stop();
    }

    @Test
    public void crashRestartsWithReportDialogAndMailsTheLog() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The same Haded value launchHome stores, so the restarted splash leads on to MainActivity
        // at the end.
        SharedValueUtil.saveSharedString("Haded", "10000");
        // The main thread dies of an uncaught exception: the JVM hands it to the default handler.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("订单数据异常"));
        File log = new File(FileUtil.getDiskCacheDir(context, PrintToFileLogger.LOG_DIR), PrintToFileLogger.BASE_FILENAME);
        // The handler must already have written more than 1024 bytes to the log file when it
        // returns.
        assertTrue(log.length() > 1024);

        Intent restart = shadowOf(context).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The default 0 makes a missing restart extra fail the check rather than match.
        assertEquals(10, restart.getIntExtra("restart", 0));
        SplashActivity splash = app.settle(Robolectric.buildActivity(SplashActivity.class, restart).setup().get());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        Intent report = shadowOf(context).getNextStartedService();
        assertEquals(UploadBugService.class.getName(), report.getComponent().getClassName());
        // Only create() runs, so the mail leaves from the service's onCreate.
        Robolectric.buildService(UploadBugService.class, report).create();
        assertTrue(smtp.waitForIncomingEmail(10_000, 1));
        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("云上送发件端App bug", mail.getSubject());
        assertEquals("bugreport@mailhost.example", mail.getAllRecipients()[0].toString());
        // The log arrives as the message's second body part, read as UTF-8 text.
        String attached = new String(((MimeMultipart) mail.getContent()).getBodyPart(1).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(attached.contains("IllegalStateException: 订单数据异常"));

        // The sent log is deleted, and the splash goes on to the home screen.
        long deadline = System.currentTimeMillis() + 5_000;
        // Main looper work is run every 10 ms until the log is gone or 5 seconds pass.
        while (log.exists() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(log.exists());
        // 1600 ms, the same wait launchHome uses for the splash to start the next screen.
        app.advance(Duration.ofMillis(1600));
        assertTrue(app.next(splash) instanceof MainActivity);
    }
}
