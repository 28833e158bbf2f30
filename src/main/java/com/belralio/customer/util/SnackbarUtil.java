/*
 * Shows a message either as a long Snackbar with an action on a given view or, when no view is
 * given, as a centred toast through ToastUtil.
 */
package com.belralio.customer.util;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.belralio.customer.App;

public class SnackbarUtil {

    /**
     * Snackbar提示消息
     *
     * @param attachView 添加到Snackbar中的View
     * @param message    显示消息
     * @param actionMsg  按钮消息
     */
    public static void ToastBar(View attachView, String message, String actionMsg, final View.OnClickListener listener) {
        // A null view falls back to the toast, and a null message shows nothing.
        if (attachView == null || message == null) {
            if (!StringUtil.isEmpty(message)) {
                ToastUtil.makeToastGravity(App.getApp().getApplicationContext(), message);
            }
            return;
        }

        Snackbar.make(attachView, message, Snackbar.LENGTH_LONG)
                .setAction(actionMsg, listener).show();
    }

    /**
     * attachView is never used: this overload always takes the toast path.
     */
    public static void ToastBar(View attachView, String message) {
        if (!StringUtil.isEmpty(message)) {
            ToastUtil.makeToastGravity(App.getApp().getApplicationContext(), message);
        }
    }
}
