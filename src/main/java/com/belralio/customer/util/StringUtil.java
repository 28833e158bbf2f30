package com.belralio.customer.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 取出字符串中最长的一串数字（电话号码）
     */
    public static String pickUp(String str) {
        String num = "";
        Matcher m = Pattern.compile("\\d+").matcher(str);
        while (m.find()) {
            if (m.group().length() > num.length()) {
                num = m.group();
            }
        }
        return num;
    }
}
