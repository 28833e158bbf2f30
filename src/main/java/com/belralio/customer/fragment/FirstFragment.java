/*
 * Order-entry screen for a delivery request. The sender and receiver addresses come back from
 * AddressLocationActivity as a Bundle handed to callback. The weight is picked on a wheel capped
 * at max_kg, and the pickup time on a PickerPopupWindow. Both are built from the "order.config"
 * response, which is requested on every onResume. Pressing next checks the form and requests
 * "order.computer_distance". A successful reply starts OrderPayActivity with the addresses,
 * coordinates, contacts, price and chosen time. NetBackDataSuccess tells the two replies apart by
 * their tag, and the fields are the state shared between the click handler, the network replies
 * and callback.
 */
package com.belralio.customer.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.mapapi.model.LatLng;
import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.activities.AddressLocationActivity;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.activities.OrderPayActivity;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.ComputerDistanceRequest;
import com.belralio.customer.pojo.response.ComputerDistanceResponse;
import com.belralio.customer.pojo.response.OrderConfigResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.DateUtill;
import com.belralio.customer.util.FL;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.util.ToastUtil;
import com.belralio.customer.volley.VolleySingleton;
import com.belralio.customer.widget.PickerPopupWindow;
import com.belralio.customer.widget.wheel.WheelView;
import com.belralio.customer.widget.wheel.adapters.NumericWheelAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FirstFragment extends BaseFragment implements INetBackData, View.OnClickListener {
    private TextView tv_send;
    private LinearLayout ll_send_address;
    private TextView tv_send_address_auto;
    private TextView tv_send_address_manual;
    private TextView tv_receive;
    private LinearLayout ll_receive_address;
    private TextView tv_receive_address_auto;
    private TextView tv_receive_address_manual;
    private WheelView weight_wheel;
    private ImageView img_minus;
    private ImageView img_plus;
    private TextView tv_time;
    private Button btn_next;
    private PickerPopupWindow pickerPopupWindow;
    private NetworkImageView img_city;
    private Context context;
    /**
     * Set to 1 for the sender picker and 2 for the receiver picker just before
     * startActivityForResult, matching the "from" extra sent with it.
     */
    private int requestCode;
    /**
     * Upper bound of the weight wheel. It stays 0 until a successful config reply sets it;
     * reGetData asks for the config again while it is still not positive.
     */
    private int max_kg;
    //订单类型，1：立即取件。 2：预约
    private int type = 1;
    private String time = "立即取件";//取件时间描述

    /**
     * Sender and receiver coordinates taken from the Bundle in callback. Next refuses to request a
     * price while either is null, and the distance request and the pay Bundle both read them.
     */
    private LatLng start = null;
    private LatLng end = null;
    /**
     * Contact names and phones from the address picker; each goes into the pay Bundle only when
     * non-empty, and a "success" Bundle in callback resets them to "".
     */
    private String sendName;
    private String reciName;
    private String sendPhone;
    private String reciPhone;

    //比较是否在下班时间
    private boolean isToday = false;
    /**
     * Full timestamps built by initArgList: the date part of DateUtill.getNowTime(), then the
     * hour, then ":minute:00". today_time uses today's last slot and start_time its first. Empty
     * means isAtWorkTime places no limit on immediate pickup.
     */
    private String today_time;
    private String start_time;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initUI(View inflatedView) {
        initTop(inflatedView);
        initSendInfo(inflatedView);
        initWeightAndTime(inflatedView);
    }

    /**
     * An empty URL leaves the image view as it is instead of clearing it.
     */
    public void changeImage(String url) {
        ImageLoader mImageLoader = VolleySingleton.getVolleySingleton(App.getApp())
                .getImageLoader();
        if (!StringUtil.isEmpty(url)) {
            img_city.setImageUrl(url, mImageLoader);
        }
    }

    @Override
    public void reGetData() {
        String url = SharedValueUtil.getSharedString(Constant.indexURL);
        ImageLoader mImageLoader = VolleySingleton.getVolleySingleton(App.getApp())
                .getImageLoader();
        if (!StringUtil.isEmpty(url)) {
            img_city.setImageUrl(url, mImageLoader);
        }
        if (max_kg <= 0) {
            getOrderConfig();
        }
    }

    private void initTop(View inflatedView) {
        img_city = (NetworkImageView) inflatedView.findViewById(R.id.img_city);
    }

    private void initSendInfo(View inflatedView) {

        tv_send = (TextView) inflatedView.findViewById(R.id.tv_send);
        // Each address has two forms: a single-line prompt (tv_send or tv_receive) and a hidden
        // two-line container for automatic plus manual text. callback decides which one is
        // visible, and both open the same picker.
        ll_send_address = (LinearLayout) inflatedView.findViewById(R.id.ll_send_address);
        ll_send_address.setVisibility(View.GONE);
        tv_send_address_auto = (TextView) inflatedView.findViewById(R.id.tv_send_address_auto);
        tv_send_address_manual = (TextView) inflatedView.findViewById(R.id.tv_send_address_manual);

        tv_receive = (TextView) inflatedView.findViewById(R.id.tv_receive);
        ll_receive_address = (LinearLayout) inflatedView.findViewById(R.id.ll_receive_address);
        ll_receive_address.setVisibility(View.GONE);
        tv_receive_address_auto = (TextView) inflatedView.findViewById(R.id.tv_receive_address_auto);
        tv_receive_address_manual = (TextView) inflatedView.findViewById(R.id.tv_receive_address_manual);

        tv_send.setOnClickListener(this);
        tv_receive.setOnClickListener(this);
        ll_send_address.setOnClickListener(this);
        ll_receive_address.setOnClickListener(this);

    }

    private void initWeightAndTime(View inflatedView) {
        img_minus = (ImageView) inflatedView.findViewById(R.id.img_minus);
        weight_wheel = (WheelView) inflatedView.findViewById(R.id.weight_wheel);
        weight_wheel.setIsShow(false);
        weight_wheel.setCyclic(true);

        NumericWheelAdapter weightAdapter;
        // The wheel shows weights 1..max_kg, so item index i stands for weight i + 1. This adapter
        // is replaced when the config reply arrives with the real max_kg.
        weightAdapter = new NumericWheelAdapter(context, 1, max_kg);
        weightAdapter.setTextSize(16);
        weightAdapter.setTextColor(0x238fd2);
        weight_wheel.setViewAdapter(weightAdapter);

        img_plus = (ImageView) inflatedView.findViewById(R.id.img_plus);
        img_minus.setOnClickListener(this);
        img_plus.setOnClickListener(this);

        tv_time = (TextView) inflatedView.findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);

        btn_next = (Button) inflatedView.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
            // Opens the address picker in sender mode ("from" = 1); the result reaches this
            // fragment through callback with the same "from" value.
            case R.id.ll_send_address: {
                Intent intent_ji = new Intent();
                Bundle bundle_ji = new Bundle();
                bundle_ji.putInt("from", 1);
                intent_ji.putExtras(bundle_ji);
                requestCode = 1;
                intent_ji.setClass(context, AddressLocationActivity.class);
                startActivityForResult(intent_ji, requestCode);
            }
            break;
            case R.id.tv_receive:
            // Same picker in receiver mode ("from" = 2).
            case R.id.ll_receive_address: {
                Intent intent_shou = new Intent();
                Bundle bundle_shou = new Bundle();
                bundle_shou.putInt("from", 2);
                requestCode = 2;
                intent_shou.putExtras(bundle_shou);
                intent_shou.setClass(context, AddressLocationActivity.class);
                startActivityForResult(intent_shou, requestCode);
            }
            break;
            case R.id.img_minus: {
                // Turns the index into a weight and steps down one. For example, index 4 is weight
                // 5, and setCurrentItem(3) makes it weight 4. At weight 1 nothing moves, even
                // though the wheel itself is cyclic.
                int currentWeight = weight_wheel.getCurrentItem() + 1;
                FL.i("current", "" + currentWeight);
                if (currentWeight > 1) {
                    weight_wheel.setCurrentItem(currentWeight - 2);
                }
                MobclickAgent.onEvent(getActivity(), "select_weigth");
            }
            break;
            case R.id.img_plus: {
                // Stepping up: weight 5 is index 4, and setCurrentItem(5) shows weight 6. It stops
                // at max_kg.
                int currentWeight = weight_wheel.getCurrentItem() + 1;
                FL.i("current", "" + currentWeight);
                if (currentWeight < max_kg) {
                    weight_wheel.setCurrentItem(currentWeight);
                }
                MobclickAgent.onEvent(getActivity(), "select_weigth");
            }
            break;
            case R.id.tv_time:
                // The popup exists only after initArgList has built it from a config reply; before
                // that the tap is only logged.
                if (pickerPopupWindow != null) {
                    pickerPopupWindow.show(((BaseActivity) context).screenX, 400, 80);
                }
                MobclickAgent.onEvent(getActivity(), "select_gettime");
                break;
            case R.id.btn_next:
                //判断是否选择了地址

                if ((tv_send.getVisibility() == View.VISIBLE) && "请输入寄件地址".equals(tv_send.getText())) {
                    ToastUtil.makeToastGravity(context, "寄件地址为空");
                } else if ((tv_receive.getVisibility() == View.VISIBLE) && "请输入收件地址".equals(tv_receive.getText())) {
                    ToastUtil.makeToastGravity(context, "收件地址为空");
                } else if (start == null) {
                    ToastUtil.makeToastGravity(context, "寄件地址经纬度不正确");
                } else if (end == null) {
                    ToastUtil.makeToastGravity(context, "收件地址经纬度不正确");
                } else if (tv_time.getText().equals("立即取件") && !isAtWorkTime()) {//如果下班时间
                    ToastUtil.makeToastGravity(context, "今天取件时间已过,请重新选择");
                    getOrderConfig();
                } else if (weight_wheel != null && weight_wheel.getViewAdapter() != null) {
                    getOrderPriceAndDistance(weight_wheel.getCurrentItem() + 1 + "");
                }

                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_first;
    }

    @Override
    protected boolean IsCacheView() {
        return true;
    }

    @Override
    public void NetBackDataSuccess(ResultData resultData) {
        // Tags match the strings passed to sendRequest in getOrderConfig and
        // getOrderPriceAndDistance.
        if ("order.config".equals(resultData.getTag())) {
            if (resultData.getSuccess()) {
                if (resultData.getData() != null) {
                    OrderConfigResponse orderConfigResponse = JsonUtils.jsonStringToEntity(resultData.getData().toString(), OrderConfigResponse.class);
                    if (orderConfigResponse != null) {
                        if (!StringUtil.isEmpty(orderConfigResponse.getBanner_url())) {
                            //首页城市风景地址进行暂时缓存
                            SharedValueUtil.saveSharedString(Constant.indexURL, orderConfigResponse.getBanner_url());
                        }
                        // Runs even when the banner URL is empty; changeImage then keeps the
                        // current image.
                        changeImage(orderConfigResponse.getBanner_url());
                        max_kg = orderConfigResponse.getMax_kg();
                        // A new adapter resets the wheel to the range 1..max_kg.
                        weight_wheel.setViewAdapter(new NumericWheelAdapter(context, 1, max_kg));

                        // Rebuilds the time picker, default label, type/time and today's time
                        // window from the date list.
                        initArgList(orderConfigResponse);
                        //保存订单分类列表数据
                        App.getApp().setTypeList(orderConfigResponse.getItem_type_list());
                    }
                }
            } else {
                // A failed config leaves the wheel without an adapter, which is the condition Next
                // checks before asking for a price.
                weight_wheel.setViewAdapter(null);
            }
        } else if ("order.computer_distance".equals(resultData.getTag())) {
            if (resultData.getSuccess()) {
                if (resultData.getData() != null) {
                    ComputerDistanceResponse computerDistanceResponse = JsonUtils.jsonStringToEntity(resultData.getData().toString(), ComputerDistanceResponse.class);

                    if (computerDistanceResponse != null) {
                        Intent payIntent = new Intent(context, OrderPayActivity.class);
                        Bundle bundle = new Bundle();

                        String send_address_auto = "";
                        String send_address_manual = "";
                        String receive_address_auto = "";
                        String receive_address_manual = "";

                        // Address text is collected from whichever form is visible. The two-line
                        // container gives both parts; the single label counts as the automatic
                        // part with an empty manual part, unless it still shows the prompt, which
                        // aborts.
                        if (ll_send_address.getVisibility() == View.VISIBLE) {
                            send_address_auto = tv_send_address_auto.getText().toString();
                            send_address_manual = tv_send_address_manual.getText().toString();
                        } else {
                            if ("请输入寄件地址".equals(tv_send.getText())) {
                                ToastUtil.makeToastGravity(context, "寄件地址为空");
                                return;
                            } else {
                                send_address_auto = tv_send.getText().toString();
                            }
                        }

                        if (ll_receive_address.getVisibility() == View.VISIBLE) {
                            receive_address_auto = tv_receive_address_auto.getText().toString();
                            receive_address_manual = tv_receive_address_manual.getText().toString();
                        } else {
                            if ("请输入收件地址".equals(tv_receive.getText())) {
                                ToastUtil.makeToastGravity(context, "收件地址为空");
                                return;
                            } else {
                                receive_address_auto = tv_receive.getText().toString();
                            }
                        }

                        double total;

                        // A total price that fails to parse as a double aborts with a toast
                        // instead of opening the pay screen.
                        try {
                            total = Double.parseDouble(computerDistanceResponse.getTotal_price());
                        } catch (NumberFormatException e) {
                            ToastUtil.makeToastGravity(context, "价格返回错误");
                            return;
                        }
                        // Distance and weight are passed on as the server returned them, not taken
                        // from the wheel.
                        String distance = computerDistanceResponse.getDistance() + "";
                        String weight = computerDistanceResponse.getWeight() + "";

                        bundle.putString("send_address_auto", send_address_auto);
                        bundle.putString("send_address_manual", send_address_manual);
                        bundle.putString("receive_address_auto", receive_address_auto);
                        bundle.putString("receive_address_manual", receive_address_manual);
                        // Coordinates go both as strings and, below, as the Parcelable LatLng
                        // objects under "start" and "end".
                        bundle.putString("send_latitude", start.latitude + "");
                        bundle.putString("send_longitude", start.longitude + "");
                        bundle.putString("receive_latitude", end.latitude + "");
                        bundle.putString("receive_longitude", end.longitude + "");
                        if (!StringUtil.isEmpty(sendName)) {
                            bundle.putString("sendName", sendName);
                        }
                        if (!StringUtil.isEmpty(sendPhone)) {
                            bundle.putString("sendPhone", sendPhone);
                        }
                        if (!StringUtil.isEmpty(reciName)) {
                            bundle.putString("reciName", reciName);
                        }
                        if (!StringUtil.isEmpty(reciPhone)) {
                            bundle.putString("reciPhone", reciPhone);
                        }
                        bundle.putParcelable("start", start);
                        bundle.putParcelable("end", end);
                        bundle.putString("weight", weight);
                        bundle.putDouble("total", total);
                        bundle.putString("distance", distance);

                        // time and type reflect the current picker choice, or the default set in
                        // initArgList.
                        bundle.putString("time", time);
                        bundle.putInt("type", type);

                        payIntent.putExtras(bundle);
                        startActivity(payIntent);
                    }
                }
            }
        }
    }

    /**
     * Missing bounds mean no restriction, so it returns true. Otherwise the answer is whatever
     * DateUtill.diff reports for today_time, today's last slot; start_time is only checked for
     * being empty.
     */
    private boolean isAtWorkTime() {

        if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(today_time)) {
            return true;
        } else {
            if (DateUtill.diff(today_time)) {
                return true;
            }
        }

        return false;
    }

    private void initArgList(OrderConfigResponse orderConfigResponse) {

        // Only the date part of getNowTime (first ten characters) is kept and joined with a fixed
        // 18:00:00. When only one day is offered, this is passed to DateUtill.diff below to choose
        // the default pickup label.
        String cutoffTime = DateUtill.getNowTime().substring(0, 10) + " 18:00:00";

        // Without any day there is no picker; the toast is shown and pickerPopupWindow keeps its
        // previous value.
        List<OrderConfigResponse.DataResponse> date_list = orderConfigResponse.getDate_list();
        if (date_list == null || date_list.size() == 0) {
            ToastUtil.makeToastGravity(context, "参数错误");
        } else {
            int day_size = date_list.size();
            String[] day_arr = new String[day_size];
            // Three picker levels are built. dayList holds one array of day titles. hourList holds
            // one hour array per day. minuteList is a flat list with one minute array per real
            // hour, across all days in order, so its indexes do not follow the days.
            List<String[]> dayList = new ArrayList<String[]>();
            dayList.add(day_arr);

            String[] date_arr = new String[day_size];

            List<String[]> hourList = new ArrayList<String[]>();
            List<String[]> minuteList = new ArrayList<String[]>();

            for (int i = 0; i < day_size; i++) {
                // date_arr runs parallel to day_arr and is handed to the popup with setDate.
                day_arr[i] = date_list.get(i).getTitle();
                date_arr[i] = date_list.get(i).getDate();

                String tag = day_arr[i];

                List<OrderConfigResponse.DataResponse.TimeResponse> time_list = date_list.get(i).getTime_list();
                if (time_list != null && time_list.size() != 0) {

                    int hour_size;
                    //如果是今天则多加一个立即取件
                    if ("今天".equals(tag)) {
                        // For "今天", position 0 of the hour array is the "立即取件" entry, which has no
                        // minute array, so hour j maps to time_list.get(j - 1).
                        hour_size = time_list.size() + 1;//hour_size存的是所有小时的个数
                    } else {
                        hour_size = time_list.size();
                    }
                    int minute_size = time_list.size();//minute_size存的是所有小时的个数
                    // The bounds are only set when "今天" is the first day. hour_size - 2 is the
                    // last slot of time_list: with 3 slots, hour_size is 4 and index 2 is read.
                    if ("今天".equals(tag) && i == 0) {
                        today_time = DateUtill.getNowTime().substring(0, 10) + " " + time_list.get(hour_size - 2).getHour();
                        start_time = DateUtill.getNowTime().substring(0, 10) + " " + time_list.get(0).getHour();
                    }

                    String[] hour_arr = new String[hour_size];

                    for (int j = 0; j < hour_size; j++) {
                        String[] minute_arr = null;

                        if ("今天".equals(tag)) {
                            if (j == 0) {
                                hour_arr[j] = "立即取件";
                                // Skipping here means "立即取件" adds nothing to minuteList, so the
                                // first minute array belongs to today's first real hour.
                                continue;
                            } else {
                                hour_arr[j] = time_list.get(j - 1).getHour();
                                minute_arr = new String[time_list.get(j - 1).getMinute().size()];
                                minute_arr = time_list.get(j - 1).getMinute().toArray(minute_arr);
                            }
                        } else {
                            hour_arr[j] = time_list.get(j).getHour();
                            minute_arr = new String[time_list.get(j).getMinute().size()];
                            minute_arr = time_list.get(j).getMinute().toArray(minute_arr);
                        }

                        minuteList.add(minute_arr);//minuteList存的是所有小时对应的分钟的二位数组
                    }
                    hourList.add(hour_arr);//hourList存的是所有小时的二位数组
                } else {
                    // A day with no slots still gets a one-item hour array of "立即取件", but adds no
                    // minutes, and it marks that the time window must not be used.
                    isToday = true;
                    String[] hour_arr = new String[1];
                    hour_arr[0] = "立即取件";
                    hourList.add(hour_arr);
                }
            }

            // A day with an empty time list, or a first day that is not "今天", leaves today_time and
            // start_time empty. isAtWorkTime then returns true, so "立即取件" is not blocked. The flag
            // is cleared so the next config response starts fresh.
            if (isToday || !"今天".equals(day_arr[0])) {
                today_time = "";
                start_time = "";
                isToday = false;
            } else {
                // For today with n real hours, the hour array has n + 1 entries, so index is n and
                // minuteList.get(n - 1) holds the minutes of today's last hour. For example, hours
                // 16, 17, 18 with minutes {00, 30} give today_time "<date> 18:30" + ":00" and
                // start_time "<date> 16:00" + ":00".
                int index = hourList.get(0).length - 1;
                today_time = today_time + ":" + minuteList.get(index - 1)[minuteList.get(index - 1).length - 1] + ":00";
                start_time = start_time + ":" + minuteList.get(0)[0] + ":00";
            }

            // With more than one day the default is always "立即取件". With exactly one day it is
            // either "立即取件" or that day's first hour and first minute, past a "今天" day's leading
            // "立即取件"; a day with no time slots keeps "立即取件".
            if (hourList.size() > 1) {
                tv_time.setText("立即取件");
            } else if (hourList.size() == 1) {
                // cutoffTime is the date part joined with a fixed 18:00:00. An empty minuteList
                // only happens when the one day has no slots.
                if (DateUtill.diff(cutoffTime) || minuteList.isEmpty()) {
                    tv_time.setText("立即取件");
                } else {
                    // Index 1 skips the leading "立即取件" of a "今天" day; minuteList.get(0) holds the
                    // first real hour's minutes in both cases.
                    tv_time.setText(day_arr[0] + " " + hourList.get(0)["今天".equals(day_arr[0]) ? 1 : 0] + ":" + minuteList.get(0)[0]);
                }
            }

            // The pickup type follows the label: 1 for immediate, 2 for a booked time, which keeps
            // the text exact.
            if (tv_time.getText().equals("立即取件")) {
                type = 1;
                this.time = "立即取件";
            } else {
                type = 2;
                this.time = tv_time.getText().toString();
            }

            // The popup takes the levels in the order days, hours, minutes.
            List<List<String[]>> argList = new ArrayList<List<String[]>>();
            argList.add(dayList);
            argList.add(hourList);
            argList.add(minuteList);

            // Each selection in the popup overwrites time, type and the label, replacing the
            // defaults set above.
            pickerPopupWindow = new PickerPopupWindow(context, argList, new PickerPopupWindow.ClickCallBack() {
                @Override
                public void clickCallBack(int _type, String _time) {
                    //1:当前时间可用(立即取件) ，2:预约(选择时间)
                    FirstFragment.this.time = _time;
                    type = _type;
                    tv_time.setText(_time + "");
                }
            }, true);
            pickerPopupWindow.setDate(date_arr);
        }
    }

    /**
     * A Bundle containing "success" clears both addresses back to their prompts and resets
     * coordinates and contacts. Any other Bundle updates only the side named by "from".
     */
    public void callback(Object obj) {
        Bundle bundle = (Bundle) obj;
        if (bundle != null) {
            if (bundle.containsKey("success")) {
                tv_send.setVisibility(View.VISIBLE);
                ll_send_address.setVisibility(View.GONE);
                tv_send.setText("请输入寄件地址");

                tv_receive.setVisibility(View.VISIBLE);
                ll_receive_address.setVisibility(View.GONE);
                tv_receive.setText("请输入收件地址");

                start = null;
                end = null;

                sendName = "";
                sendPhone = "";
                reciName = "";
                reciPhone = "";


            } else {
                String address_auto = bundle.getString("auto");
                String address_manual = bundle.getString("manual");

                int from = bundle.getInt("from");
                if (from == 1) {

                    // Neither text gives the prompt again; only an automatic text gives the single
                    // label; any manual text shows the two-line container, even with an empty
                    // automatic part.
                    if (TextUtils.isEmpty(address_auto) && TextUtils.isEmpty(address_manual)) {
                        tv_send.setVisibility(View.VISIBLE);
                        tv_send.setText("请输入寄件地址");
                        ll_send_address.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(address_manual)) {
                        tv_send.setVisibility(View.VISIBLE);
                        ll_send_address.setVisibility(View.GONE);
                        tv_send.setText(address_auto);
                        start = bundle.getParcelable("start");
                    } else {

                        tv_send.setVisibility(View.GONE);
                        ll_send_address.setVisibility(View.VISIBLE);
                        tv_send_address_auto.setText(address_auto);
                        tv_send_address_manual.setText(address_manual);
                        start = bundle.getParcelable("start");
                    }

                    // Name and phone are taken whatever branch ran above, so a Bundle without them
                    // sets these to null.
                    sendName = bundle.getString("name");
                    sendPhone = bundle.getString("phone");
                } else if (from == 2) {
                    if (TextUtils.isEmpty(address_auto) && TextUtils.isEmpty(address_manual)) {
                        tv_receive.setVisibility(View.VISIBLE);
                        tv_receive.setText("请输入收件地址");
                        ll_receive_address.setVisibility(View.GONE);
                    } else if (TextUtils.isEmpty(address_manual)) {
                        tv_receive.setVisibility(View.VISIBLE);
                        ll_receive_address.setVisibility(View.GONE);
                        tv_receive.setText(address_auto);
                        //保存坐标的原因是以后每次点下一步可以重新获取距离
                        end = bundle.getParcelable("end");
                    } else {
                        tv_receive.setVisibility(View.GONE);
                        ll_receive_address.setVisibility(View.VISIBLE);
                        tv_receive_address_auto.setText(address_auto);
                        tv_receive_address_manual.setText(address_manual);
                        end = bundle.getParcelable("end");
                    }

                    // The receiver contact is overwritten the same way, even when no address text
                    // came back.
                    reciName = bundle.getString("name");
                    reciPhone = bundle.getString("phone");
                }
            }

        }
    }

    /**
     * 获取订单配置数据
     */
    private void getOrderConfig() {
        String tag = "order.config";
        JSONObject reqJson = new JSONObject();
        // The request body is an empty JSON object; the reply comes back under the tag
        // "order.config".
        sendRequest(this, reqJson, tag, tag, true);
    }

    /**
     * 获取订单总金额和距离
     */
    private void getOrderPriceAndDistance(String weight) {
        String tag = "order.computer_distance";
        //请求参数：收件经纬度、重量、寄件经纬度
        ComputerDistanceRequest computerDistanceRequest = null;
        // The request is built from start and end without null checks; Next only calls this after
        // checking both.
        computerDistanceRequest = new ComputerDistanceRequest(end.latitude + "", end.longitude + "", weight,
                start.latitude + "", start.longitude + "");

        sendRequest(this, computerDistanceRequest, tag, tag, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        isToday = false;
        today_time = "";
        start_time = "";
        getOrderConfig();
    }
}
