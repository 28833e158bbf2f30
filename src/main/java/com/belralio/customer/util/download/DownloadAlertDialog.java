/*
 * Shows a non-cancelable progress dialog while the system DownloadManager fetches an APK into a
 * public external folder, then launches the package installer when that download finishes.
 * openDownLoad is the entry point: it stores the URL, starts observing download rows and calls
 * showExitGameAlert. That method either builds the dialog, enqueues the request and registers the
 * completion receiver, or opens the URL in a viewing activity when external storage is not mounted
 * or the downloads provider is disabled. Each observed change calls updateView, which posts bytes
 * and status to MyHandler to refresh the bar and labels.
 */
package com.belralio.customer.util.download;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.util.FileUtil;
import com.belralio.customer.util.SharedValueUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class DownloadAlertDialog {

    // 移除状态MIUI
    private static final int STATUS_REMOVED = 16;

    // 从下载KEY
    public final static String KEY_NAME_DOWNLOAD_ID = "downloadId";

    /**
     * Each constructor overwrites this, so getDownloadAlertDialog returns the most recently built
     * instance, or null before any is built or once it has been collected.
     */
    private static WeakReference<DownloadAlertDialog> dialog;
    private AlertDialog dlg;
    private Context context;
    /** 下载管理器 **/
    private DownloadManager downloadManager;

    private DownloadManagerPro downloadManagerPro;

    /** 下载ID ***/
    private long downloadId = 0;

    /**
     * The three views stay null until initView runs; the handler checks only downloadProgress
     * before touching all three.
     */
    private ProgressBar downloadProgress;

    private TextView downloadSize;

    private TextView downloadPrecent;

    public static final String DOWNLOAD_FOLDER_NAME = "belralio";

    public static final String DOWNLOAD_FILE_NAME = "belralio_client.apk";

    private DownloadChangeObserver downloadObserver;

    private CompleteReceiver completeReceiver;

    private MyHandler handler;

    /**
     * Binary units used by getAppSize, so 1M means 1,048,576 bytes.
     */
    public static final int KB_2_BYTE = 1024;
    public static final int MB_2_BYTE = 1024 * 1024;

    private String apkUrl;

    /**
     * Prints at most two fractional digits and drops trailing zeros, so 1.50 prints as "1.5".
     */
    static final DecimalFormat DOUBLE_DECIMAL_FORMAT = new DecimalFormat("0.##");

    public DownloadAlertDialog(Context ctx) {
        context = ctx;
        dialog = new WeakReference<DownloadAlertDialog>(this);
        // The handler must exist before DownloadChangeObserver is built, because its constructor
        // passes this handler to ContentObserver. The no-argument Handler constructor binds to the
        // calling thread's Looper, so this constructor must run on a thread that has one.
        handler = new MyHandler();
        downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(downloadManager);
        downloadObserver = new DownloadChangeObserver();
        completeReceiver = new CompleteReceiver();
    }

    public static DownloadAlertDialog getDownloadAlertDialog() {
        return dialog != null ? dialog.get() : null;
    }

    /**
     * Asks the package manager for the system downloads provider. A missing package prints a stack
     * trace and returns false, and so does a disabled one.
     */
    public static boolean checkDownloadManagerEnable() {
        try {
            ApplicationInfo appInfo = App.getApp().getPackageManager()
                    .getApplicationInfo("com.android.providers.downloads", 0);
            return appInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 使用download界面控制下载 **/
    public void openDownLoad(String url) {
        // Both branches of showExitGameAlert parse apkUrl, so it must be set before that call.
        apkUrl = url;
        // notifyForDescendants is true, so a change to any single download's row under the URI
        // also triggers onChange.
        context.getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, downloadObserver);
        showExitGameAlert();
    }

    /** 关闭远程下载 **/
    public void closeDownLoad() {
        // All steps share one try block, so an exception from one step, such as unregistering a
        // receiver that was never registered, skips the steps after it.
        try {
            context.getContentResolver().unregisterContentObserver(downloadObserver);
            context.unregisterReceiver(completeReceiver);
            if (dlg != null) {
                dlg.dismiss();
                dlg = null;
            }
            downloadManagerPro = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InlinedApi")
    public void showExitGameAlert() {
        try {
            // 如果下载管理器不支持，直接访问外部url地址;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && checkDownloadManagerEnable()) {
                dlg = new AlertDialog.Builder(context).create();
                // The dialog is shown before its window content is replaced, so the window already
                // exists when the custom progress layout is set. setCancelable(false) keeps the
                // back key from closing it.
                dlg.show();
                dlg.setCancelable(false);
                Window window = dlg.getWindow();
                window.setContentView(R.layout.customprogressdialog);
                initView(window);
                initData();
                // The completion receiver is registered only in this branch, after initData has
                // enqueued the request.
                context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            } else {
                // Fallback branch: the dialog and listeners are torn down, and the APK URL is
                // handed to whatever activity handles ACTION_VIEW for it.
                if (dlg != null) {
                    dlg.dismiss();
                }
                closeDownLoad();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(apkUrl);
                intent.setData(content_url);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are swallowed so that calling this when the receiver is not registered has no
     * effect.
     */
    public void unRegister() {
        if (completeReceiver != null && context != null) {
            try {
                context.unregisterReceiver(completeReceiver);
            } catch (Exception e) {
            }
        }
    }

    private void initView(Window window) {
        downloadProgress = (ProgressBar) window.findViewById(R.id.download_progress);
        downloadSize = (TextView) window.findViewById(R.id.download_size);
        downloadPrecent = (TextView) window.findViewById(R.id.download_precent);
    }

    public void updateView() {
        // Index 0 becomes arg1 and index 1 becomes arg2. Index 2 is boxed into obj, which the
        // handler casts back to Integer. The handler treats these as downloaded bytes, total bytes
        // and status.
        int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
        handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    @SuppressLint("NewApi")
    private void initData() {
        // The first updateView reports on the id saved by an earlier run; the id of the new
        // request replaces it further down.
        downloadId = SharedValueUtil.getLong(KEY_NAME_DOWNLOAD_ID);
        updateView();
        Environment.getDownloadCacheDirectory();
        // 删除所有版本
        File f = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
        if (!f.exists() || !f.isDirectory()) {
            f.mkdirs();
        }
        FileUtil.RecursionDeleteFile(f);
        // 创建请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, DOWNLOAD_FILE_NAME);
        request.setTitle(context.getString(R.string.download_notification_title));
        // 是否可见，适用查看下载队列
        request.setVisibleInDownloadsUi(false);
        // 设置文件MIME
        request.setMimeType("application/com.xianjisong.file");
        // 入队列
        downloadId = downloadManager.enqueue(request);
        // 保存ID
        SharedValueUtil.putLong(KEY_NAME_DOWNLOAD_ID, downloadId);
        updateView();
    }

    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver() {
            // Because the observer is built with this handler, onChange is delivered on the
            // handler's thread.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateView();
        }
    }

    class CompleteReceiver extends BroadcastReceiver {

        @SuppressLint("InlinedApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            /**
             * get the id of download which have download success, if the id is
             * my id and it's status is successful, then install it
             **/
            long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Broadcasts for other downloads are ignored. The installer starts only when this id's
            // status is STATUS_SUCCESSFUL, and the path is rebuilt from the external storage root
            // plus the same folder and file name used for the request.
            if (completeDownLoadId == downloadId) {
                int status = downloadManagerPro.getStatusById(downloadId);
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    String apkFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                            .append(File.separator).append(DOWNLOAD_FOLDER_NAME).append(File.separator)
                            .append(DOWNLOAD_FILE_NAME).toString();
                    install(context, apkFilePath);
                    context.getContentResolver().unregisterContentObserver(downloadObserver);
                    dlg.dismiss();
                }
            }
        }

    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null)
                return;
            // Only what 0 is handled; any other message is ignored.
            switch (msg.what) {
                case 0:
                    // 状态判断
                    int status = (Integer) msg.obj;
                    if (status == STATUS_REMOVED) {
                        context.getContentResolver().unregisterContentObserver(downloadObserver);
                        if (dlg != null) {
                            dlg.dismiss();
                        }
                    } else {
                        // 进度相关处理
                        if (isDownloading(status)) {
                            if (downloadProgress != null) {
                                // 显示进度界面
                                downloadProgress.setVisibility(View.VISIBLE);
                                // Max and progress are reset to 0 on every message before the new
                                // values are applied.
                                downloadProgress.setMax(0);
                                downloadProgress.setProgress(0);
                                downloadSize.setVisibility(View.VISIBLE);
                                downloadPrecent.setVisibility(View.VISIBLE);
                                // 初始化下载状态
                                if (msg.arg2 < 0) {
                                    // 没有总大小，说明还没处理
                                    downloadProgress.setIndeterminate(true);
                                    downloadPrecent.setText("0%");
                                    downloadSize.setText("0M/0M");
                                } else {
                                    downloadProgress.setIndeterminate(false);
                                    downloadProgress.setMax(msg.arg2);
                                    downloadProgress.setProgress(msg.arg1);
                                    downloadPrecent.setText(getNotiPercent(msg.arg1, msg.arg2));
                                    downloadSize.setText(getAppSize(msg.arg1) + "/" + getAppSize(msg.arg2));
                                }
                            }
                        } else {
                            // Any status outside pending, running and paused, such as success or
                            // failure, hides the bar and both labels.
                            if (downloadProgress != null) {
                                downloadProgress.setVisibility(View.GONE);
                                downloadProgress.setMax(0);
                                downloadProgress.setProgress(0);
                                downloadSize.setVisibility(View.GONE);
                                downloadPrecent.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                default:
            }
        }
    }

    /**
     * The intent is launched only for an existing, non-empty regular file; otherwise nothing
     * starts and false is returned. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
     * installer.
     */
    public static boolean install(Context context, String filePath) {
        boolean result = false;
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if ((file != null) && file.length() > 0 && file.exists() && file.isFile()) {
            i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            result = true;
        }
        return result;
    }

    /**
     * Examples: 1,572,864 gives "1.5M", 2,048 gives "2K", 512 gives "512B", and zero or negative
     * gives "0M".
     */
    public static CharSequence getAppSize(long sizebyte) {
        if (sizebyte <= 0)
            return "0M";

        if (sizebyte >= MB_2_BYTE) {
            return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) sizebyte / MB_2_BYTE))
                    .append("M");
        } else if (sizebyte >= KB_2_BYTE)
            return new StringBuilder(16).append(DOUBLE_DECIMAL_FORMAT.format((double) sizebyte / KB_2_BYTE)).append("K");
        else
            return sizebyte + "B";
    }

    /**
     * Truncates rather than rounds: cur 1 and max 3 give "33%". cur greater than max is capped at
     * "100%", and a non-positive value for either gives "0%".
     */
    public static String getNotiPercent(long cur, long max) {
        int percent = 0;
        if (cur > 0 && max > 0) {
            if (cur > max) {
                percent = 100;
            } else {
                percent = (int) (((double) cur / max) * 100);
            }
        }
        return new StringBuilder(16).append(percent).append("%").toString();
    }

    @SuppressLint("InlinedApi")
    public static boolean isDownloading(int status) {
        // Pending, running and paused all count as in progress, so the progress views stay visible
        // while a download waits or is paused.
        return (status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING);
    }

}
