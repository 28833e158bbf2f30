/*
 * Holds app-wide state for the process: a static handle to itself, the shared LocationService,
 * location and city statics, the order id, item types and balance. onCreate sets the instance
 * first. It then sets up the location service, the Baidu map SDK, file logging, a process-wide
 * crash handler, JPush, three lists of interface names and WeChat registration. Other classes
 * reach this state through getApp(), which returns null until onCreate has run. restartApp
 * relaunches the splash screen in a new task and then ends the current process.
 */
package com.belralio.customer;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.belralio.customer.activities.SplashActivity;
import com.belralio.customer.log.PrintToFileLogger;
import com.belralio.customer.log.YYLogger;
import com.belralio.customer.pojo.response.OrderConfigResponse;
import com.belralio.customer.service.LocationService;
import com.belralio.customer.util.AppException;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.FL;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class App extends Application{

    /**
     * Assigned at the start of onCreate; getApp() returns null before that.
     */
    private static App instance;

    //要购买的商品的type
    private List<OrderConfigResponse.ItemTypeResponse>typeList=new ArrayList<OrderConfigResponse.ItemTypeResponse>();

    //定位的类
    public LocationService locationService;

    /**
     * Public mutable statics with no writer in this class, so they hold whatever other code last
     * assigned; city starts as "" and open_city_id as null.
     */
    public static double lan,lon;
    public static String city = "";  //当前所在城市
    public static String open_city_id; //开通城市的id
    //我的账户余额
    public String myBalance = "0.00";

    /**
     * Returns null until onCreate has created and registered the WeChat API.
     */
    public IWXAPI getApi() {
        return api;
    }

    private IWXAPI api;

    public static App getApp() {
        return instance;
    }

    //支付订单号
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FL.isDebug = true;

        // Set before the rest of onCreate so anything initialised below can already use getApp().
        instance = this;
        //初始化百度地图
        locationService = new LocationService(getApplicationContext());
        // The location service and the map SDK both get the application context, so neither is
        // tied to an activity's lifetime.
        SDKInitializer.initialize(getApplicationContext()); //初始化百度地图
        //初始化日志
        YYLogger.addLogger(new PrintToFileLogger());
        // Installs the cached handler from getUncaughtExceptionHandler as the fallback for every
        // thread that has none of its own.
        Thread.setDefaultUncaughtExceptionHandler(getUncaughtExceptionHandler());

        //极光推送
        JPushInterface.init(this);
        //设置网络白名单
        whiteList.add("updateApp");
        // These lists are filled only here, once per process, with the same names used as request
        // tags, such as "address.get_list".
        whiteList.add("member.get");

        //设置网络请求不显示对话框
        noDialog.add("order.get_account");
        noDialog.add("address.get_list");
        //设置网络请求直接返回失败的url的名字接口
        jurisdiction.add("order.get_account");
        jurisdiction.add("address.get_list");

        //注册到微信
        api = WXAPIFactory.createWXAPI(getApplicationContext(), Constant.APP_ID, false);
        // Registers with the same APP_ID the API object was created for.
        api.registerApp(Constant.APP_ID);

        //统计用
        MobclickAgent.openActivityDurationTrack(false);
    }

    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    /**
     * Builds the AppException handler on the first call and reuses it afterwards.
     */
    private Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        if (null == uncaughtExceptionHandler) {
            uncaughtExceptionHandler = AppException.getInstance(this);
        }
        return uncaughtExceptionHandler;
    }

    // 重启应用
    public void restartApp() {
        // FLAG_ACTIVITY_NEW_TASK is needed because the launch starts from the application context,
        // not from an activity; the "restart" extra carries 10.
        Intent intent = new Intent(instance, SplashActivity.class);
        intent.putExtra("restart", 10);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
        // The launch is requested first, and only then is the current process killed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    public List<OrderConfigResponse.ItemTypeResponse> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<OrderConfigResponse.ItemTypeResponse> typeList) {
        // Replaces the list reference; getTypeList returns the stored list itself, not a copy.
        this.typeList = typeList;
    }

    //设置接口网络白名单
    private List<String> whiteList = new ArrayList<String>();
    /**
     * The getters below return these live lists, so callers share and can change the same
     * contents.
     */
    private List<String> noDialog = new ArrayList<String>();
    private List<String> jurisdiction = new ArrayList<String>();

    public List<String> getWhiteList() {
        return whiteList;
    }

    public List<String> getNoDialogList() {
        return noDialog;
    }

    public List<String> getJurisdiction() {
        return jurisdiction;
    }

}
