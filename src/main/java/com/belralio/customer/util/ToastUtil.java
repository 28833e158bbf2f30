package com.belralio.customer.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil extends Toast {

    /**
     * Construct an empty Toast object.
     *
     * @param context The context to use. Usually your android.app.Application
     *                or android.app.Activity object.
     */
    public ToastUtil(Context context) {
        super(context);
    }

    /**
     * One shared Toast, so a new call replaces the showing text instead of queuing another toast.
     */
    private static Toast mToast;

    public static void makeToastGravity(Context context, String text) {
        if (context == null) {
            return;
        }
        if (mToast == null) {
            // The toast is built from the first non-null context passed, and later contexts are
            // not used.
            mToast = makeText(context, text, LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(text);
            mToast.setDuration(LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }
}
