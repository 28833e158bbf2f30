/*
 * Stores and reads string, boolean and long values under caller-chosen keys in one private
 * SharedPreferences file named after the application package, reached through App.getApp(). Every
 * method reopens that file, and every write uses commit(), which persists synchronously before
 * returning. Keys share one namespace across types, so reading a key with a getter of a different
 * type than the one that wrote it throws ClassCastException.
 */
package com.belralio.customer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belralio.customer.App;

public class SharedValueUtil {

    public static void saveSharedString(String param, String value) {
        SharedPreferences sharedPreferences = App.getApp()
                .getSharedPreferences(App.getApp().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(param, value);
        editor.commit();
    }

    /**
     * A missing key reads as "", so a stored empty string looks the same as an absent key.
     */
    public static String getSharedString(String param) {
        SharedPreferences sharedPreferences = App.getApp()
                .getSharedPreferences(App.getApp().getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getString(param, "");
    }

    public static void saveSharedBoolean(String param, boolean value) {
        SharedPreferences sharedPreferences = App.getApp()
                .getSharedPreferences(App.getApp().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(param, value);
        editor.commit();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getSharedBoolean(String param) {
        SharedPreferences sharedPreferences = App.getApp()
                .getSharedPreferences(App.getApp().getPackageName(), Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(param, false);
    }
    /**
     * @Description 保存长整型值到偏好设置中
     * @param key
     * @param value
     * @return 保存成功返回true,否则false
     */
    public static boolean putLong(String key, long value) {
        // Only this setter returns commit()'s result; the string and boolean setters discard it.
        SharedPreferences settings = App.getApp().getSharedPreferences(App.getApp().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }
    /**
     *
     * @Description 获取偏好中的值，如果该字段不存在，返回-1
     * @param key
     *
     * @return
     */
    public static long getLong(String key) {
        // -1 doubles as the absent marker, so a stored -1 looks like a missing key; use the
        // two-argument form when -1 is a real value.
        return getLong(key, -1);
    }
    /**
     *
     * @Description 获取偏好中的值，如果该字段不存在，返回默认值
     * @param key
     * @param defaultValue 默认值
     * @return
     */
    public static long getLong(String key, long defaultValue) {
        SharedPreferences settings = App.getApp().getSharedPreferences(App.getApp().getPackageName(), Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }


    /**
     * clean shared value
     * @param param
     */
    public static void cleanSharedValue(String param) {
        // Removes one key of any type; later getters then return their defaults: "", false or -1.
        SharedPreferences sharedPreferences = App.getApp()
                .getSharedPreferences(App.getApp().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(param);
        editor.commit();
    }


    /**
     * clean all shared values
     */
    public static void cleanAllSharedValues() {
        // Wipes every key in the file, including values written by any method here.
        SharedPreferences sharedPreferences = App.getApp()
                .getSharedPreferences(App.getApp().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
