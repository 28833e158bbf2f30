/*
 * Shows a date picker in an alert dialog, opening on initDate or on today when it does not parse.
 * Confirming formats the picked day with DateUtill.getDate, writes it into the given TextView and
 * then passes the same string to the listener if one is set; cancelling changes nothing. The
 * listener is read only at click time, so it can be set at any point before the user confirms.
 */
package com.belralio.customer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择对话框，初始日期和回调日期都是 yyyy-MM-dd
 */
public class DateTimePickDialogUtil {

    public interface InterfacePickDialog {
        void onCallBack(String date);
    }

    private final Activity activity;
    private final String initDate;
    private InterfacePickDialog listener;

    public DateTimePickDialogUtil(Activity activity, String initDate) {
        this.activity = activity;
        this.initDate = initDate;
    }

    public void setInterfacePickDialogListener(InterfacePickDialog listener) {
        this.listener = listener;
    }

    public void dateTimePicKDialog(final TextView textView) {
        final DatePicker datePicker = new DatePicker(activity);
        Calendar c = Calendar.getInstance();
        Date date = DateUtill.stringToDate(initDate);
        // stringToDate gives null for a string it cannot parse, which leaves c on the current
        // date.
        if (date != null) {
            c.setTime(date);
        }
        // Calendar.MONTH is zero-based, as DatePicker expects, so no offset is needed; the null
        // change listener means nothing is reported before OK.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        // The title stays at the initial date even after the user moves the picker.
        new AlertDialog.Builder(activity)
                .setTitle(initDate)
                .setView(datePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        // picked starts at the current time and only its year, month and day are
                        // replaced; the yyyy-MM-dd format then drops the time of day.
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        String dateString = DateUtill.getDate(picked.getTime());
                        textView.setText(dateString);
                        if (listener != null) {
                            listener.onCallBack(dateString);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
