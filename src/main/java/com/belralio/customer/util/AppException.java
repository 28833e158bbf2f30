/*
 * Single uncaught-exception handler: it logs the thread, app version, device model, Android
 * release and stack trace through YYLogger, then calls App.restartApp.
 */
package com.belralio.customer.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.belralio.customer.App;
import com.belralio.customer.log.YYLogger;

/**
 * 崩溃处理：把异常写进日志文件（UploadBugService 发送的那个），然后重启应用
 */
public class AppException implements Thread.UncaughtExceptionHandler {

    private static AppException instance;
    private final Context context;

    private AppException(Context context) {
        // Keeps the application context so the long-lived instance does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static AppException getInstance(Context context) {
        if (instance == null) {
            instance = new AppException(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Goes through YYLogger.e rather than FL, so crashes are logged even when FL.isDebug is
        // false.
        YYLogger.e("AppException", "crash in thread " + thread.getName() + ", version "
                + AndroidUtil.getVersionName(context) + ", " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + "\n" + Log.getStackTraceString(ex));
        App.getApp().restartApp();
    }
}
