/*
 * Robolectric tests of the feedback, about, price list and FAQ screens, then of the update check
 * that runs when home launches. For the update, the stub server reports a different latest
 * version, and the outcome depends on whether the downloads provider package is installed. With
 * that package, confirming enqueues the apk with DownloadManager and registers an observer on the
 * downloads URI, which is gone once the download fails. Without it, confirming opens the apk
 * address. Environment's static STANDARD_DIRECTORIES is swapped only around the confirm click and
 * is restored in finally.
 */
package com.belralio.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belralio.customer.activities.menu.AboutActivity;
import com.belralio.customer.activities.menu.CommonProblem;
import com.belralio.customer.activities.menu.FeedBackActivity;
import com.belralio.customer.activities.menu.PriceListActivity;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.download.DownloadAlertDialog;
import com.belralio.customer.util.download.DownloadManagerPro;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;


/** Feedback, about, price list and FAQ pages; the update prompt and its download. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private final AppDriver app;

    public PagesTest() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    private static String loadedUrl(Activity a) {
        // The page is checked by the address its WebView last loaded.
        return shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void feedbackIsKeptAndInfoPagesShowTheirContent() {
        app.loggedIn("13800000011");
        FeedBackActivity feedback = app.open(FeedBackActivity.class);
        feedback.findViewById(R.id.btn_feedback).performClick();
        // With an empty box, submit shows a toast and stores no feedback on the server.
        app.settle(null);
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.wallet.feedback.isEmpty());
        ((EditText) feedback.findViewById(R.id.feedback_edit)).setText("取件很快");
        feedback.findViewById(R.id.btn_feedback).performClick();
        app.settle(null);
        // The second submit stores the text as the first feedback entry and closes the screen.
        assertEquals("取件很快", app.server.wallet.feedback.get(0).get("content").getAsString());
        assertTrue(feedback.isFinishing());

        assertEquals("版本号：1.0", ((TextView) app.open(AboutActivity.class).findViewById(R.id.aboutustext)).getText().toString());
        // The price list and FAQ load the addresses held in Constant.
        assertEquals(Constant.PriceList, loadedUrl(app.open(PriceListActivity.class)));
        assertEquals(Constant.FAQ, loadedUrl(app.open(CommonProblem.class)));
    }

    @Test
    public void aDifferentVersionPromptsAndUpdateEnqueuesTheApkDownload() throws Exception {
        app.launchHome();
        // With the server's default version, launch shows no prompt.
        assertNull(ShadowDialog.getLatestDialog());

        app.server.latestVersion = "1.1";
        // A version of 1.1 with isReload "1" makes the next launch prompt for an update.
        app.server.isReload = "1";
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // Installing the downloads provider package makes confirming enqueue a download. The last
        // test leaves the package out and sees the apk address opened instead.
        shadowOf(context.getPackageManager()).installPackage(downloads);
        // Mounted external storage is set so that the download has somewhere to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The app targets SDK 23 and so keeps legacy storage, where its own public folder may be a download's
        // destination; Robolectric's DownloadManager refuses any folder outside STANDARD_DIRECTORIES whatever the target.
        String[] standard = ReflectionHelpers.getStaticField(Environment.class, "STANDARD_DIRECTORIES");
        // The folder is appended to a copy, so the saved original array can be put back.
        String[] withOwn = Arrays.copyOf(standard, standard.length + 1);
        withOwn[standard.length] = DownloadAlertDialog.DOWNLOAD_FOLDER_NAME;
        ReflectionHelpers.setStaticField(Environment.class, "STANDARD_DIRECTORIES", withOwn);
        // A second launch runs the check again with the new server values.
        app.launchHome();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(AppDriver.find(prompt.getWindow().getDecorView(), TextView.class, app.server.updateDescription) != null);
        try {
            prompt.findViewById(R.id.confirm).performClick();
        } finally {
            // Restored in finally so that other tests see Robolectric's own list even if the click
            // throws.
            ReflectionHelpers.setStaticField(Environment.class, "STANDARD_DIRECTORIES", standard);
        }
        app.settle(null);

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id is kept under KEY_NAME_DOWNLOAD_ID, and exactly one request is queued,
        // for apkUrl.
        long id = SharedValueUtil.getLong(DownloadAlertDialog.KEY_NAME_DOWNLOAD_ID);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(app.server.apkUrl, shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());

        // The download fails: the progress dialog closes and no longer watches the downloads.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        // notifyChange on the downloads URI wakes the registered observer, which then finds the
        // failed status.
        context.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);
        app.settle(null);
        assertTrue(shadowOf(context.getContentResolver()).getContentObservers(DownloadManagerPro.CONTENT_URI).isEmpty());
    }

    @Test
    public void withoutTheDownloadManagerUpdateOpensTheApkAddressAndWatchesNoDownloads() throws Exception {
        app.server.latestVersion = "1.1";
        app.server.isReload = "1";
        Activity home = app.launchHome();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Without the downloads package, confirming starts an activity whose data is apkUrl and
        // registers no observer.
        app.tap(prompt.findViewById(R.id.confirm));

        assertEquals(app.server.apkUrl, shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(home.getContentResolver()).getContentObservers(DownloadManagerPro.CONTENT_URI).isEmpty());
    }
}
