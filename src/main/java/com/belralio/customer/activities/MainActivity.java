/*
 * Runs the customer home screen: a left SlidingMenu with a login header, balance row and a
 * RecyclerView of entries, the "First" fragment tab, a city picker in the title bar and location
 * tracking. initUI builds the menu and title bar, starts location and sends up to two requests
 * (version check and open-city list). onStart refreshes the phone and balance labels and, when
 * logged in, requests member data. All three responses come back through NetBackDataSuccess,
 * routed by tag. Every header, row or list click goes through switchActivity, which maps an
 * integer code to a target screen and sends most codes to login when the user is not logged in.
 */
package com.belralio.customer.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.activities.menu.AboutActivity;
import com.belralio.customer.activities.menu.BalanceActivity;
import com.belralio.customer.activities.menu.CommonProblem;
import com.belralio.customer.activities.menu.DicountActivity;
import com.belralio.customer.activities.menu.FeedBackActivity;
import com.belralio.customer.activities.menu.IndivialCenterActivity;
import com.belralio.customer.activities.menu.InvoiceActivity;
import com.belralio.customer.activities.menu.LoginActivity;
import com.belralio.customer.activities.menu.MessageActivity;
import com.belralio.customer.activities.menu.MyOrderActivity;
import com.belralio.customer.activities.menu.PriceListActivity;
import com.belralio.customer.activities.menu.RechargeActivity;
import com.belralio.customer.activities.menu.SeniorActivity;
import com.belralio.customer.activities.menu.TransactionDetailsActivity;
import com.belralio.customer.adapter.MenuAdapter;
import com.belralio.customer.fragment.FirstFragment;
import com.belralio.customer.inter.IMenuCallbacks;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.MemberRequest;
import com.belralio.customer.pojo.request.UpdateAppRequest;
import com.belralio.customer.pojo.response.CItyResponse;
import com.belralio.customer.pojo.response.MemberResponse;
import com.belralio.customer.pojo.response.OrderListResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.pojo.response.UpdateAppRespone;
import com.belralio.customer.util.AndroidUtil;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.FdmUtil;
import com.belralio.customer.util.FragManager;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.ScreenUtils;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.widget.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * activity切换使用
 */
public class MainActivity extends BaseActivity implements IMenuCallbacks, INetBackData {

    private SlidingMenu menu;
    private TextView phoneText;
    private TextView balanceText;
    private LinearLayout login_balance;
    /**
     * Request tag for the version check; NetBackDataSuccess compares incoming tags against it.
     */
    public static final String updateApp = "updateApp";
    /**
     * Minimum age, in whole hours, of the saved download time before another version check is
     * sent.
     */
    private static final int time = 3;//小时
    /**
     * Open cities parsed from the city_list response; null until that response arrives, and passed
     * to the city picker only once set.
     */
    private ArrayList<CItyResponse> cItyList;
    /**
     * Holds the last parsed version-check response after NetBackDataSuccess has handled it.
     */
    public UpdateAppRespone respone;
    /**
     * Used both as the request method and as its tag, so the member response is matched by this
     * same string.
     */
    public static final String indivival = "member.get";

    @Override
    protected void initUI(View view) {

        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);// 设置是左滑还是右滑，还是左右都可以滑
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // The menu is the screen width minus 100 px, so a strip of content stays visible beside
        // the open menu; on a 1080-px-wide screen the menu is 980 px wide.
        menu.setBehindWidth(ScreenUtils.getScreenWidth(getBaseContext()) - 100);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.activity_menu_left);
        // This assigns phoneText, balanceText and login_balance; onStart writes to the first two
        // without a null check, and they are assigned nowhere else.
        setMenuEvent(menu);
        // The fragment manager needs the activity registered before setTabSection can show the
        // "First" tab.
        FragManager.getFMInstance().setActivity(this);
        firstTop();
        FragManager.getFMInstance().setTabSection("First", currentFlag);
        //检查是否更新
        long downLoadTime = SharedValueUtil.getLong(Constant.DownLoadTime);
        long nowTime = System.currentTimeMillis();
        // Integer division truncates: an age of 3 h 59 min gives 3, which is not greater than 3,
        // so a check is only sent once at least 4 full hours have passed since the saved time.
        if ((nowTime - downLoadTime) / 1000 / 3600 > time) {
            String version = AndroidUtil.getVersionName(this);
            UpdateAppRequest updateAppRequest = new UpdateAppRequest("21", version);
            sendRequest(this, updateAppRequest, updateApp, "version.get", true);
        }
        // The open-city list serves both the city picker and the mapping from the located city
        // name to an open_city_id.
        if (cItyList == null) {
            JsonObject jsonObject = new JsonObject();
            // The method name doubles as the tag that NetBackDataSuccess matches.
            sendRequest(this, jsonObject, "open_city.city_list", "open_city.city_list", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // login_balance stays null if setMenuEvent found no menu view. The balance row opens the
        // account screen (code 16) when logged in, otherwise login (code 9).
        if (login_balance != null) {
            login_balance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FdmUtil.isLogin()) {
                        switchActivity(16);
                    } else {
                        switchActivity(9);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning from login or recharge refreshes the phone label and
        // re-requests member data for the balance.
        if (FdmUtil.isLogin()) {
            String phone = SharedValueUtil.getSharedString(Constant.User_Phone);
            phoneText.setText(phone);
            MemberRequest memberRequest = new MemberRequest();
            sendRequest(this, memberRequest, indivival, indivival, true);
        } else {
            phoneText.setText("未登录");
        }
        // The cached balance is shown first, with an empty value shown as "0.00 元"; the member
        // response later overwrites it.
        String balance = SharedValueUtil.getSharedString(Constant.Balance);
        if (StringUtil.isEmpty(balance)) {//余额
            balance = "0.00";
        }
        balanceText.setText(balance + " 元");
    }

    @Override
    public void onBackPressed() {
        // Back closes an open menu instead of leaving the activity.
        if (menu != null && menu.isMenuShowing()) {
            menu.toggle();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示左侧菜单时的监听事件
     *
     * @param slidingMenu
     */
    public void setMenuEvent(SlidingMenu slidingMenu) {

        // If the menu yields no view, none of the header or list listeners are installed.
        View view = slidingMenu.getMenu();

        if (view != null) {
            RecyclerView menuList = (RecyclerView) view.findViewById(R.id.menuList);

            LinearLayout login_layout = (LinearLayout) view.findViewById(R.id.login_layout);
            login_balance = (LinearLayout) view.findViewById(R.id.login_balance);
            phoneText = (TextView) view.findViewById(R.id.phone_text);
            balanceText = (TextView) view.findViewById(R.id.balance);

            // The header opens the personal center (code 7) when logged in, otherwise login (code
            // 9).
            login_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FdmUtil.isLogin()) {
                        switchActivity(7);
                    } else {
                        switchActivity(9);
                    }
                }
            });
            menuList.addItemDecoration(new DividerItemDecoration(this, 1));

            // This activity implements IMenuCallbacks, whose onMenuItemSelected turns a row
            // position into a switchActivity code.
            MenuAdapter adapter = new MenuAdapter(this);
            menuList.setLayoutManager(new LinearLayoutManager(this));
            menuList.setAdapter(adapter);
        }
    }

    @Override
    public void onMenuItemSelected(int position) {
        // Maps list positions to switchActivity codes: 0 orders (11), 1 coupons (5), 2 recharge
        // (13), 3 invoice (8), 4 price list (12), 5 common problems (4), 6 feedback (6), 7 about
        // (2). Other positions do nothing.
        switch (position) {
            case 0:
                switchActivity(11);
                break;
            case 1:
                switchActivity(5);
                break;
            case 2:
                switchActivity(13);
                break;
            case 3:
                switchActivity(8);
                break;
            case 4:
                switchActivity(12);
                break;
            case 5:
                switchActivity(4);
                break;
            case 6:
                switchActivity(6);
                break;
            case 7:
                switchActivity(2);
                break;
        }

    }

    /**
     * 切换activity
     *
     * @param position
     */
    public void switchActivity(int position) {

        // Only codes 2 (about), 4 (common problems) and 12 (price list) open without login; any
        // other code becomes 9, so a logged-out tap on orders (11) opens LoginActivity instead.
        if (!FdmUtil.isLogin() && position != 2 && position != 4 && position != 12) {//不需要登陆的界面
            position = 9;
        }

        // Cases that call MobclickAgent.onEvent log an analytics event under their key before the
        // screen is started.
        Intent intent = new Intent();
        switch (position) {

            case 5://跳转到优惠券界面
                MobclickAgent.onEvent(this, "youhuiquan");
                intent.setClass(this, DicountActivity.class);
                // The coupon screen receives use=1 as an extra.
                intent.putExtra("use", 1);
                break;
            case 16:
                MobclickAgent.onEvent(this, "my_account");
                intent.setClass(this, MyAccoutActivity.class);
                break;
            case 13://跳转到充值界面
                MobclickAgent.onEvent(this, "chongzhi");
                intent.setClass(this, RechargeActivity.class);
                break;
            case 11://跳转到我的订单界面
                MobclickAgent.onEvent(this, "myorder");
                intent.setClass(this, MyOrderActivity.class);
                break;

            case 10://跳转到消息界面

                intent.setClass(this, MessageActivity.class);
                break;
            case 15://交易明细

                intent.setClass(this, TransactionDetailsActivity.class);
                break;
            case 3:

                intent.setClass(this, BalanceActivity.class);
                break;
            case 8:
                MobclickAgent.onEvent(this, "fapiao");
                intent.setClass(this, InvoiceActivity.class);
                break;

            case 1:

                intent.setClass(this, MainActivity.class);
                break;

            case 7:

                intent.setClass(this, IndivialCenterActivity.class);
                break;
            case 6:
                MobclickAgent.onEvent(this, "yijianfankui");
                intent.setClass(this, FeedBackActivity.class);
                break;
            case 9:

                intent.setClass(this, LoginActivity.class);
                break;
            case 14://高级设置

                intent.setClass(this, SeniorActivity.class);
                break;
            case 2://关于我们
                MobclickAgent.onEvent(this, "guanyuwomen");
                intent.setClass(this, AboutActivity.class);
                break;

            case 12://价格表
                MobclickAgent.onEvent(this, "jiagebiao");
                intent.setClass(this, PriceListActivity.class);
                break;

            case 4://常见问题
                MobclickAgent.onEvent(this, "changjianwenti");
                intent.setClass(this, CommonProblem.class);
                break;

            default:
                break;
        }
        startActivity(intent);
    }

    private void firstTop() {
        // The left title button becomes the menu toggle.
        left_arrow.setImageResource(R.mipmap.ic_gengduo);
        getLeft_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menu != null) {
                    menu.toggle();
                }
            }
        });

        // The right title slot holds a TextView with a drop-down icon on its right; it stays
        // hidden until baiduListener fills in the located city.
        TextView rightView = new TextView(this);
        rightView.setTextSize(14);
        rightView.setTextColor(getResources().getColor(R.color.white));
        Drawable dr = getResources().getDrawable(R.mipmap.ic_xiasanjiao);
        /// 这一步必须要做,否则不会显示.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        rightView.setCompoundDrawables(null, null, dr, null);
        rightView.setCompoundDrawablePadding(5);
        addRightView(rightView);
        rightView.setVisibility(View.GONE);
        // Opens the city picker with request code 10, which onActivityResult matches; the city
        // list is attached only once it has loaded.
        getRight_Layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MainActivity.this, "select_id");
                Intent intent = new Intent(MainActivity.this, CityListActivity.class);
                if (cItyList != null) {
                    intent.putExtra("citys", cItyList);
                }
                startActivityForResult(intent, 10);
            }
        });
        // -----------location config ------------
        locationService = App.getApp().locationService;
        //注册监听
        locationService.registerListener(mListener);
        // Location updates go to mListener; the service is configured and started here, so fixes
        // begin as soon as the UI is built.
        locationService.setLocationOption(locationService.getCustomLocationClientOption());
        locationService.start();// 定位SDK

    }

    @Override
    public void baiduListener() {
        super.baiduListener();
        if (getRight_Layout() != null) {
            // Child 0 of the right layout is the TextView added in firstTop; it receives the
            // located city and becomes visible.
            TextView textView = (TextView) getRight_Layout().getChildAt(0);
            textView.setText(city);
            textView.setVisibility(View.VISIBLE);
        }
        // Resolves the city id now in case the city list has already loaded.
        selectCtiy_Id();
    }

    public void selectCtiy_Id() {
        // Matches the located city name against the open-city list and stores the matching
        // open_city_id in App.open_city_id. It is called from both baiduListener and the city-list
        // response, so the id is set whichever arrives last. With no match the id is left
        // unchanged; with several matches the last one wins.
        if (city != null && cItyList != null) {
            for (int i = 0; i < cItyList.size(); i++) {
                CItyResponse temp = cItyList.get(i);
                if (city.equals(temp.getCity_name())) {
                    App.open_city_id = temp.getOpen_city_id();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // On the "First" tab the new intent's extras go to FirstFragment.callback; an intent with
        // no extras ends the method here, before the QLogin check.
        if ("First".equals(currentFlag)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            FirstFragment frag = (FirstFragment) FragManager.getFMInstance().getFragment(currentFlag);
            frag.callback(bundle);
        }

        // An intent marked from=QLogin closes the menu if it is open.
        if (getIntent() != null && ("QLogin".equals(intent.getStringExtra("from")))) {
            if (menu.isMenuShowing()) {
                menu.toggle();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 is the city picker; a returned "city" extra replaces the city text in
        // the right title slot.
        if (requestCode == 10) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String city = data.getExtras().getString("city");
                    if (city != null) {
                        if (getRight_Layout() != null) {
                            TextView textView = (TextView) getRight_Layout().getChildAt(0);
                            textView.setText(city);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void NetBackDataSuccess(ResultData resultData) {
        // Null, untagged or unsuccessful results are ignored; the rest are routed by tag to one of
        // three branches.
        if (resultData == null || resultData.getTag() == null || !resultData.getSuccess()) {
            return;
        }
        if (updateApp.equals(resultData.getTag())) {//检查版本更新
            if (resultData.getData() != null) {
                respone = JsonUtils.jsonStringToEntity(resultData.getData().toString(), UpdateAppRespone.class);
                String version = AndroidUtil.getVersionName(this);
                // Any difference from the installed version name counts, not only a newer one. An
                // is_reload of "1" shows dialog 6, "2" shows dialog 7, and any other value shows
                // nothing.
                if (respone.getApp_version() != null && !version.equals(respone.getApp_version()))//有不同版本
                {
                    if("1".equals(respone.getIs_reload()))
                    {
                        showFDMDialog(6);
                    }
                    else if("2".equals(respone.getIs_reload()))
                    {
                        showFDMDialog(7);
                    }

                }
            }
        } else if (indivival.equals(resultData.getTag())) {//检查钱包余额
            if (resultData.getData() != null) {
                MemberResponse memberResponse = null;
                // The cached App balance is shown first; if the parsed balance is empty, the
                // method returns with that text left in place.
                balanceText.setText(App.getApp().myBalance + " 元");
                memberResponse = JsonUtils.jsonStringToEntity(resultData.getData().toString(), MemberResponse.class);
                if (memberResponse != null) {
                    if (StringUtil.isEmpty(memberResponse.getBalance()))//余额
                        return;
                    // The balance field is saved for onStart's next display, while valid_balance
                    // is shown now and kept in App.myBalance.
                    SharedValueUtil.saveSharedString(Constant.Balance, memberResponse.getBalance());
                    App.getApp().myBalance=memberResponse.getValid_balance();
                    balanceText.setText(memberResponse.getValid_balance() + " 元");
                }
            }
        } else if ("open_city.city_list".equals(resultData.getTag())) {
            if (resultData.getData() != null) {
                OrderListResponse orderListResponse = null;
                // The list arrives wrapped; its list field is turned back into text with toString
                // and parsed again as a List of CItyResponse.
                orderListResponse = JsonUtils.jsonStringToEntity(resultData.getData().toString(), OrderListResponse.class);
                Type orderType = new TypeToken<List<CItyResponse>>() {
                }.getType();
                if (orderListResponse.getList() != null) {
                    cItyList = (ArrayList<CItyResponse>) JsonUtils.jsonStringToEntity(orderListResponse.getList().toString(), orderType);
                    // Resolves the city id now in case the location fix came first.
                    selectCtiy_Id();
                }
            }
        }
    }
    /**
     * 定位失败，是否重新定位
     */
    @Override
    public void reGetData() {
        // Gets the location service from App again and asks for a new fix; nothing happens when it
        // is null.
        locationService = App.getApp().locationService;
        if (locationService != null) {
            locationService.requestLocation();
        }
    }
}
