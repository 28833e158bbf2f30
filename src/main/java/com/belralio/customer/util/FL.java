/*
 * isDebug is a public mutable static, so any code can switch forwarding to YYLogger.i on or off at
 * run time.
 */
package com.belralio.customer.util;

import com.belralio.customer.log.YYLogger;

/**
 * 日志输出，isDebug 为 false 时不输出
 */
public class FL {

    public static boolean isDebug = false;

    public static void i(String tag, String msg) {
        if (isDebug) {
            YYLogger.i(tag, msg);
        }
    }
}
