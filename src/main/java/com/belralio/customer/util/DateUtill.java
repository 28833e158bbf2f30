/*
 * Static date helpers that build a new SimpleDateFormat on each call in the default time zone,
 * using yyyy-MM-dd and yyyy-MM-dd HH:mm:ss. Parse failures print a stack trace and return null or
 * false instead of throwing.
 */
package com.belralio.customer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtill {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Sunday is 1 and Saturday 7.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    // yyyy-MM-dd
    public static String GetNowDate() {
        return getDate(new Date());
    }

    // yyyy-MM-dd HH:mm:ss
    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // 今天之后第day天的日期 yyyy-MM-dd
    public static String getDayFromToday(int day) {
        Calendar c = Calendar.getInstance();
        // A negative day goes backwards; Calendar carries over month and year boundaries.
        c.add(Calendar.DAY_OF_MONTH, day);
        return getDate(c.getTime());
    }

    public static String getDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    // 只读取开头的 yyyy-MM-dd
    public static Date stringToDate(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getWeekOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 当前时间是否早于time（yyyy-MM-dd HH:mm:ss）
     */
    public static boolean diff(String time) {
        try {
            // A date-only string does not match the pattern and so returns false, the same as any
            // unparseable input.
            return new Date().before(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
