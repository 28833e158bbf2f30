package com.belralio.customer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belralio.customer.App;

/**
 * 每次安装一个id，单独保存，不随 SharedValueUtil.cleanAllSharedValues 清除
 */
public class UUID {

    private static final String KEY = "app_uuid";

    public static String getApp_uuid() {
        SharedPreferences sp = App.getApp().getSharedPreferences("uuid", Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY, "");
        if (uuid.length() == 0) {
            uuid = java.util.UUID.randomUUID().toString();
            sp.edit().putString(KEY, uuid).commit();
        }
        return uuid;
    }
}
