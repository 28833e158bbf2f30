/*
 * Classifies the device's current connection in several encodings: an integer wap-or-other code
 * from checkNetworkType, a generation code and a readable label from the active network's type and
 * subtype, a carrier code from the SIM operator, and a compact string from getNetType(Context).
 * Most queries go through ConnectivityManager.getActiveNetworkInfo() and treat a null result as no
 * network. The parameterless methods reach system services through App.getApp(), while
 * checkNetworkType, isNetworkAvailable and getNetType(Context) use the Context passed in.
 * getOperatorName and getNetTypeName feed the two 2G predicates, which combine carrier and
 * generation.
 */
package com.belralio.customer.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.belralio.customer.App;

import java.util.Locale;

/**
 * 移动网络适配类
 * 
 */
public class NetWorkUtil {
      private static final String TAG = "NetWorkUtil";
    /** 无网络 */
    public static final int TYPE_NET_WORK_DISABLED = 0;
    /** 中国移动和中国联通wap **/
    public static final int TYPE_CM_CU_WAP = 4;
    /** 中国电信wap **/
    public static final int TYPE_CT_WAP = 5;
    /** 中国联通、移动、电信非wap以及wifi等所有网络类型 **/
    public static final int TYPE_OTHER_NET = 6;
    /** 手机没开启网络，同时没网络连接 */
    public static final int TYPE_NET_WORK_NONET = -1;

    public static final String WAP_3G = "3gwap";
    public static final String UNIWAP = "uniwap";
    public static final String CMWAP = "cmwap";
    public static final String CTWAP = "ctwap";
    public static final String NETWIFI = "wifi";
    public static final String NET4G = "4G";
    public static final String NET3G = "3G";
    public static final String NET2G = "2G";

    /**
     * checkNetworkType queries this provider for the preferred access point and reads its user and
     * proxy columns.
     */
    public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Labels returned verbatim by getNetRealName, one per recognised TelephonyManager subtype; the
     * trailing generation notes match the buckets used in getNetTypeName.
     */
    public static String NETWORK_TYPE_GPRS = "GPRS";// 电信2G|移动2G|联通2G
    public static String NETWORK_TYPE_EDGE = "EDGE";// 电信2G|移动2G|联通2G
    public static String NETWORK_TYPE_UMTS = "UMTS";// 电信3G|移动3G|联通3G
    public static String NETWORK_TYPE_CDMA = "CDMA";// 电信2G|移动2G|联通2G
    public static String NETWORK_TYPE_EVDO_0 = "EVDO_0";// 电信3G|移动3G|联通3G
    public static String NETWORK_TYPE_EVDO_A = "EVDO_A";// 电信3G|移动3G|联通3G
    public static String NETWORK_TYPE_EVDO_B = "EVDO_B";// 电信3G|移动3G|联通3G
    public static String NETWORK_TYPE_1xRTT = "1xRTT";// 电信2G|移动2G|联通2G
    public static String NETWORK_TYPE_HSDPA = "HSDPA";// 电信3G|移动3G|联通3G
    public static String NETWORK_TYPE_HSUPA = "HSUPA";// 电信3G|移动3G|联通3G
    public static String NETWORK_TYPE_HSPA = "HSPA";// 电信3G|移动3G|联通3G
    public static String NETWORK_TYPE_IDEN = "IDEN";// 电信2G|移动2G|联通2G
    public static String NETWORK_TYPE_LTE = "LTE";// 电信4G|移动4G|联通4G
    public static String NETWORK_TYPE_EHRPD = "EHRPD";// 电信3G|移动3G|联通3G
    public static String NETWORK_TYPE_HSPAP = "HSPAP";// 电信3G|移动3G|联通3G

    public static final String MOBILE = "中国移动";//中国移动
    public static final String UNICOM = "中国联通";//中国联通
    public static final String TELECOM = "中国电信"; //中国电信

    /**
     * Compared for equality with TelephonyManager.getSimOperator() in getOperatorName; all three
     * of these give result 1.
     */
    public static final String OPERATOR_MOBILE1 = "46000";// 移动
    public static final String OPERATOR_MOBILE2 = "46002";// 移动
    public static final String OPERATOR_MOBILE3 = "46007";// 移动
    /** 联通国际代码 */
    public static final String OPERATOR_UNICOM = "46001";  //联通
    /** 电信国际代码 */
    public static final String OPERATOR_TELECOM = "46003";
    /** 电信代理 */
    public static final String TELECOM_IP = "10.0.0.200";
    /** 移动、联通代理 */
    public static final String UNICOM_MOBILE_IP = "10.0.0.172";

    /**
     * 检查当前网络类型
     * <p/>
     * 4：移动联通wap网络 5：电信wap网络 6：其他网络（含wifi、无网络及出错）
     *
     * @param mContext
     * @return
     */
    public static int checkNetworkType(Context mContext) {
            // Declared outside the try so the finally block closes the APN cursor on every exit,
            // including the early TYPE_CT_WAP return and any exception.
            Cursor c = null;
            try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobNetInfoActivity = connectivityManager.getActiveNetworkInfo();
                    // No active network and an unavailable one both give TYPE_OTHER_NET, so this
                    // result alone does not separate an offline device from wifi or ordinary
                    // mobile data.
                    if (mobNetInfoActivity == null || !mobNetInfoActivity.isAvailable()) {
                            Log.i(TAG, "=====================>无网络");
                            return TYPE_OTHER_NET;
                    } else {
                            // 有网络：按类型进一步判断，移动网络读取APN信息
                            int netType = mobNetInfoActivity.getType();
                            // Only TYPE_MOBILE goes on to the APN checks; wifi returns here and
                            // any other type falls through to TYPE_OTHER_NET.
                            if (netType == ConnectivityManager.TYPE_WIFI) {
                                    Log.i(TAG, "=====================>wifi网络");
                                    return TYPE_OTHER_NET;
                            } else if (netType == ConnectivityManager.TYPE_MOBILE) {

                                    // 电信wap接入点设置了用户名，据此判断是否电信wap
                                    c = mContext.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
                                    if (c != null) {
                                            // Only the first row is read; a non-empty user
                                            // starting with "ctwap" gives TYPE_CT_WAP, while an
                                            // empty user skips to the APN name test below.
                                            c.moveToFirst();
                                            String user = c.getString(c.getColumnIndex("user"));
                                            if (!TextUtils.isEmpty(user)) {
                                                    Log.i(TAG, "=====================>代理：" + c.getString(c.getColumnIndex("proxy")));
                                                    if (user.startsWith(CTWAP)) {
                                                            Log.i(TAG, "=====================>电信wap网络");
                                                            return TYPE_CT_WAP;
                                                    }
                                            }
                                            c.close();
                                    }
                                    // The APN name is lower-cased before matching, so "CMWAP" and
                                    // "cmwap" both give TYPE_CM_CU_WAP; a null name or any other
                                    // name falls through to TYPE_OTHER_NET.
                                    String netMode = mobNetInfoActivity.getExtraInfo();
                                    if (netMode != null) {
                                            // 通过apn名称判断是否是联通和移动wap
                                            netMode = netMode.toLowerCase();
                                            if (netMode.equals(CMWAP) || netMode.equals(WAP_3G) || netMode.equals(UNIWAP)) {
                                                    Log.i(TAG, "=====================>移动联通wap网络");
                                                    return TYPE_CM_CU_WAP;
                                            }
                                    }
                            }
                    }
            } catch (Exception e) {
                    e.printStackTrace();
            } finally {
                    if (c != null) {
                            c.close();
                    }
            }
            return TYPE_OTHER_NET;
    }


    /**
     * Returns the active network's TelephonyManager subtype, or -1 when none is active; callers
     * here use it only after getNetType reports TYPE_MOBILE.
     */
    public static int getNetSubType() {
        ConnectivityManager cm = (ConnectivityManager) App.getApp().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null ? info.getSubtype() : -1;
    }

    /**
     * Unlike isNetworkAvailable, this does not check isAvailable(), so an active but unavailable
     * network still reports its type; -1 means no active network.
     */
    public static int getNetType() {
        ConnectivityManager cm = (ConnectivityManager) App.getApp().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null ? info.getType() : -1;
    }
    /**
     * 判断是移动是联通还是电信
     *
     * return 1:移动 2:联通 3:电信 0:其他
     */
    public static int getOperatorName() {
        // Classification uses the SIM's operator code, so an empty or unmatched code gives 0.
        TelephonyManager manager = (TelephonyManager) App.getApp().getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager.getSimOperator();
        if (OPERATOR_MOBILE1.equals(operator) || OPERATOR_MOBILE2.equals(operator) || OPERATOR_MOBILE3.equals(operator)) {
            return 1;//移动
        } else if (OPERATOR_UNICOM.equals(operator)) {// 联通
            return 2;
        } else if (OPERATOR_TELECOM.equals(operator)) {// 电信
            return 3;
        }
        return 0;
    }
    /**
     * 判断是2G,3G,4G
     *
     * return 1:2G 2:3G 3:4G 4:wifi 0:其他类型 -1:无网络或未知
     */
    public static int getNetTypeName() {
        // Worked example: mobile with subtype NETWORK_TYPE_HSPA gives 2, wifi gives 4, no active
        // network gives -1, and any other connection type gives 0.
        int netType = getNetType();
        switch (netType) {
            case -1:
                return -1;
            case ConnectivityManager.TYPE_MOBILE:
                int netSubType = getNetSubType();
                switch (netSubType) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 3;//4G
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 2;//3G
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return 1;//2G
                    // Unlisted mobile subtypes, including NETWORK_TYPE_UNKNOWN, return -1, the
                    // same code as no network.
                    default:
                        return -1;
                }

            case ConnectivityManager.TYPE_WIFI:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Builds a display label: the constant name for each recognised mobile subtype, "wifi" for
     * wifi, and Chinese text for no network, unknown subtype or another connection type.
     */
    public static String getNetRealName() {
        int netType = getNetType();
        switch (netType) {
            case -1:
                return "无网络";
            case ConnectivityManager.TYPE_MOBILE:
                int netSubType = getNetSubType();
                switch (netSubType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return NETWORK_TYPE_GPRS;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return NETWORK_TYPE_EDGE;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return NETWORK_TYPE_EVDO_0;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return NETWORK_TYPE_EVDO_A;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return NETWORK_TYPE_EVDO_B;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return NETWORK_TYPE_1xRTT;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return NETWORK_TYPE_HSDPA;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return NETWORK_TYPE_HSUPA;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return NETWORK_TYPE_HSPA;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return NETWORK_TYPE_UMTS;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return NETWORK_TYPE_CDMA;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NETWORK_TYPE_IDEN;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NETWORK_TYPE_LTE;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return NETWORK_TYPE_EHRPD;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NETWORK_TYPE_HSPAP;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return "未知网络";
                    // Every inner case returns, so control never falls into the wifi case; an
                    // unlisted subtype reports the same no-network text as the -1 case.
                    default:
                        return "无网络";

                }
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            default:
                return "未知类型";
        }
    }

    /**
     * True only for SIM code 3 combined with a 2G bucket (1) from getNetTypeName.
     */
    public static boolean isTelecom2G() {
        return getOperatorName() == 3 && getNetTypeName() == 1;
    }

    public static boolean isMobileOrUnicom2G() {
        return (getOperatorName() == 1 || getOperatorName() == 2)
                && getNetTypeName() == 1;
    }
    /**
     * 获取系统是否有网络
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * 获取网络的类型
     * @param context
     * @return
     */
    public static String getNetType(Context context){
        // Returned unchanged when no network is available or the type name is neither mobile nor
        // wifi.
        String nettype = "null|null";
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String typeName = info.getTypeName();

            if("MOBILE".equalsIgnoreCase(typeName)){
                //手机网络
                String extraInfo = (info.getExtraInfo()!=null?info.getExtraInfo().toUpperCase(Locale.getDefault()):null);

                // Any other name, or null, becomes "3G" whatever the real subtype; for example an
                // EDGE link on "cmnet" still reports "3G".
                if(!"CTWAP".equalsIgnoreCase(extraInfo) && !"CTNET".equalsIgnoreCase(extraInfo)){
                    extraInfo = "3G";
                }

                //LTE视为4G
                if(info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE){
                    extraInfo = "4G";
                }
                nettype = extraInfo;
            }else if("WIFI".equalsIgnoreCase(typeName)){
                //WIFI
                nettype = "WIFI";
            }
        }

        // Possible results are "null|null", "WIFI", "3G", "4G", "CTWAP" or "CTNET".
        return nettype;
    }
}
