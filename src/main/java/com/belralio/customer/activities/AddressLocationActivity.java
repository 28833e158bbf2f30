/*
 * Lets the user pick a sender (from 1) or receiver (from 2) address from the saved list fetched
 * with "address.get_list", from POI suggestions while typing, or from the current location. Text
 * with a digit or 号 is geocoded and its coordinates feed a nearby POI search; other text runs a
 * city POI search, and both report to onGetPoiResult, which fills autoList. The handler given to
 * the saved-list adapter turns message 2 into an "address.remove" request, and NetBackDataSuccess
 * drops the row on a success reply. onStart posts message 0 to start the shared LocationService
 * after one second, and baiduListener shows the located address.
 */
package com.belralio.customer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.adapter.AddressAdapter;
import com.belralio.customer.info.AddressInfo;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.AddressListRequest;
import com.belralio.customer.pojo.request.AddressMoveRequest;
import com.belralio.customer.pojo.response.AddressListResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.GeoCoderUtil;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.widget.XListView.XListView;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//地址定位界面
public class AddressLocationActivity extends BaseActivity implements INetBackData, XListView.IXListViewListener, OnGetPoiSearchResultListener, View.OnClickListener {

    /**
     * Shows the current located address; the click handlers test its text for "定位中" and forward it
     * to the next screen as "manual" or "address".
     */
    private TextView tv_location_address;
    private LinearLayout ll_address;
    private LinearLayout ll_right;

    private TextView tv_nocontent, tv_nocontent_auto;

    private XListView listView;
    private AddressAdapter adapter;
    private AddressAdapter adapter_auto;

    /**
     * 1 for the sender address, 2 for the receiver, read from the "from" extra; it also selects
     * the titles, the hints, the adapter setup and which coordinate key is forwarded.
     */
    private int from;

    /**
     * Saved addresses behind adapter; a refresh clears and refills this list in place, so the
     * adapter keeps the same list object.
     */
    private List<AddressInfo> infoList = new ArrayList<AddressInfo>();
    /**
     * POI suggestions behind adapter_auto, rebuilt in place on every search result.
     */
    private List<AddressInfo> autoList = new ArrayList<AddressInfo>();

    private XListView listAuto;
    private PoiSearch mPoiSearch = null;
    private EditText et_address;
    private ImageView img_cancel;
    private LinearLayout ll_content;
    /**
     * Geocoder whose callback starts the nearby POI search; created in initSeasrch and released in
     * onDestroy.
     */
    private GeoCoderUtil mSearch;
    /**
     * Position at the last baiduListener call, forwarded as "start" or "end" when the
     * current-address row is tapped; null before the first call.
     */
    private LatLng currentLatlng;
    /**
     * Latest search text; the geocode callback reads it when the coordinates arrive, so the nearby
     * search uses whatever has been typed by then.
     */
    private String keyword;
    /**
     * Address id of the latest delete request, kept because the "address.remove" reply handler
     * only receives the ResultData.
     */
    private String remove_id;

    /**
     * initTop runs first because the view setup and the saved-list request both read from.
     */
    @Override
    protected void initUI(View view) {
        initTop();
        initAddressView(view);
        //获取之前保存的地址列表
        getAddressList();
        initSeasrch();
    }

    private void initSeasrch() {
        mSearch = new GeoCoderUtil();
        mSearch.setCallbackGeo(new GeoCoderUtil.GeoCoderInterface() {
            @Override
            public void callbackGeo(double lat, double lon) {
                // Asks for up to 300 results within a radius of 3000 around the geocoded point;
                // they arrive in onGetPoiResult, and mPoiSearch itself is created in onStart.
                mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(
                        keyword).location(new LatLng(lat, lon))
                        .pageCapacity(300).radius(3000));
            }

            @Override
            public void callReverseBackGeo(String city_code) {
            }
        });
    }

    private void initTop() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            from = bundle.getInt("from");
        }
        if (from == 1) {
            setTitleText("寄件地址");
        } else if (from == 2) {
            setTitleText("收件地址");
        }
        getRight_Layout().setVisibility(View.GONE);
    }


    private void initAddressView(View view) {
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

        et_address = (EditText) view.findViewById(R.id.et_address);
        // Every edit of the search field decides what the content area shows and which search, if
        // any, runs.
        et_address.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.e("------------", "======");
                // Empty text brings the saved list back and hides the suggestions, their empty
                // notice and the clear button.
                if (s.length() <= 0) {
                    ll_content.setVisibility(View.VISIBLE);
                    listAuto.setVisibility(View.GONE);
                    tv_nocontent_auto.setVisibility(View.GONE);
                    img_cancel.setVisibility(View.GONE);
                } else {
                    img_cancel.setVisibility(View.VISIBLE);
                    // Nothing is searched while city is empty, so earlier suggestions stay on
                    // screen.
                    if (!TextUtils.isEmpty(city)) {
                        keyword = s.toString();
                        if (StringUtil.isEmpty(keyword))
                            return;
                        // 含数字或“号”的按地理编码搜索周边，否则在城市内检索
                        Pattern pattern = Pattern.compile(".*\\d+.*");
                        // For example "建国路88" matches the digit pattern and is geocoded inside
                        // city, while "人民公园" goes to the city POI search.
                        Matcher isNum = pattern.matcher(keyword);
                        if (isNum.matches() || keyword.contains("号")) {
                            mSearch.geocode(keyword, city);
                        } else {
                            requestPoiSearchInCity(keyword);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (from == 1) {
            et_address.setHint("请输入寄件地址");
        } else if (from == 2) {
            et_address.setHint("请输入收件地址");
        }
        img_cancel = (ImageView) view.findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(this);
        ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);
        tv_location_address = (TextView) view
                .findViewById(R.id.tv_location_address);

        ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
        ll_right.setOnClickListener(this);

        listView = (XListView) view.findViewById(R.id.listView);
        // Load-more stays off; pull-to-refresh remains on and calls onRefresh.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setDivider(getResources().getDrawable(
                R.drawable.list_item_selector));
        listView.setDividerHeight(1);
        // This adapter wraps the saved addresses in infoList; adapter_auto wraps the search results
        // in autoList.
        adapter = new AddressAdapter(this, infoList, from, 1, handler);
        // Mode 1 is built with the handler, which is where delete messages (what 2) are handled.
        adapter.setCanScroll(true);
        listView.setAdapter(adapter);
        tv_nocontent = (TextView) view.findViewById(R.id.tv_nocontent);

        listAuto = (XListView) view.findViewById(R.id.list_auto);
        // The suggestion list has neither pull action; its adapter is attached later, in
        // onGetPoiResult.
        listAuto.setPullLoadEnable(false);
        listAuto.setPullRefreshEnable(false);

        tv_nocontent_auto = (TextView) view.findViewById(R.id.tv_nocontent_auto);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cancel: //清空
                // Clearing the text also fires onTextChanged with empty text, which applies the
                // same view resets as the lines below.
                et_address.setText("");
                ll_content.setVisibility(View.VISIBLE);
                listAuto.setVisibility(View.GONE);
                tv_nocontent_auto.setVisibility(View.GONE);
                img_cancel.setVisibility(View.GONE);
                break;
            case R.id.ll_right:
                MobclickAgent.onEvent(this, "current_location");
                // Opens the map picker with from and the address currently shown, even if that is
                // still the locating text.
                Intent intent_ = new Intent(this, SelectFromMapActivity.class);
                Bundle bundle_ = new Bundle();
                bundle_.putInt("from", from);
                bundle_.putString("address", tv_location_address.getText()
                        .toString());
                intent_.putExtras(bundle_);
                startActivity(intent_);
                break;

            case R.id.ll_address:
                // While the label still reads "定位中" (locating), a snackbar appears instead of
                // opening the next screen.
                if (tv_location_address.getText().toString()
                        .contains("定位中")) {
                    SnackbarUtil.ToastBar(v, "定位中,请稍后");
                } else {
                    MobclickAgent.onEvent(this, "current_location_history");
                    Intent intent = new Intent(this, AddAddressActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", from);
                    bundle.putString("manual", tv_location_address.getText()
                            .toString());
                    if (from == 1) {
                        // AddAddressActivity reuses this bundle when it starts MainActivity, so
                        // "start" or "end" arrives there along with the address keys.
                        bundle.putParcelable("start", currentLatlng);
                    } else if (from == 2) {
                        bundle.putParcelable("end", currentLatlng);
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Hides the empty notice before reloading; the list reply calls stopRefresh to end the
        // pull.
        tv_nocontent.setVisibility(View.GONE);
        getAddressList();
    }

    /**
     * Left empty because load-more is disabled on listView.
     */
    @Override
    public void onLoadMore() {
    }

    //获取保存的地址列表
    private void getAddressList() {
        // from is sent as text, for example "1" for sender addresses.
        AddressListRequest addressListRequest = new AddressListRequest(from + "");
        sendRequest(this, addressListRequest, "address.get_list",
                "address.get_list", false);
    }

    //删除某条地址
    private void removeAddress(String address_id) {
        AddressMoveRequest addressMoveRequest = new AddressMoveRequest(
                address_id);
        // The reply carries the tag "address.remove" and is handled in NetBackDataSuccess.
        sendRequest(this, addressMoveRequest, "address.remove",
                "address.remove", true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address_location;
    }

    @Override
    protected void onDestroy() {
        // Both search objects are released before super.onDestroy; each null check covers a setup
        // that never ran.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }

        if (mSearch != null)
            mSearch.destory();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void baiduListener() {
        super.baiduListener();
        // Records the position before the address text is checked, so currentLatlng is set even
        // when the address is missing.
        currentLatlng = new LatLng(lan, lon);

        // A null address or one containing the text "null" shows the failure message and disables
        // the row; a non-null empty address leaves the label and the row as they were.
        if (address != null && !address.contains("null")) {
            if (!TextUtils.isEmpty(address)) {
                tv_location_address.setText(address);
                ll_address.setEnabled(true);
            }
        } else {
            tv_location_address.setText("未定位到当前位置");
            ll_address.setEnabled(false);
        }

    }

    /**
     * Created while the activity is constructed, so its messages run on the main thread's looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: //删除这条地址
                    AddressInfo info = (AddressInfo) msg.obj;
                    // Messages without an AddressInfo or without an id are ignored.
                    if (info != null && !TextUtils.isEmpty(info.getAddress_id())) {
                        remove_id = info.getAddress_id();
                        removeAddress(info.getAddress_id());
                    }
                    break;
                case 0:
                    // Registers mListener on the app-wide LocationService, applies its custom
                    // client options and starts it.
                    locationService = App.getApp().locationService;
                    locationService.registerListener(mListener);
                    locationService.setLocationOption(locationService.getCustomLocationClientOption());
                    locationService.start();
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The POI search is created once and reused when the screen is started again.
        if (mPoiSearch == null) {
            initPoiSearch();
        }
        // Each onStart schedules the location start 1000 ms later, so returning to this screen
        // registers mListener again and restarts locating.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void removeItemById(String id) {
        // Removes only the first entry whose id matches, then refreshes the adapter even if
        // nothing matched.
        Iterator<AddressInfo> iterator = infoList.iterator();
        while (iterator.hasNext()) {
            AddressInfo info = iterator.next();
            if (info.getAddress_id().equals(id)) {
                iterator.remove();
                break;
            }

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void NetBackDataSuccess(ResultData data) {

        // Replies are routed by the tag that was given to sendRequest.
        if ("address.remove".equals(data.getTag())) { //移除一条地址
            if (data.getSuccess()) {
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                // remove_id, not the reply, decides which row is removed.
                removeItemById(remove_id);
            }
        } else if (data.getTag().equals("address.get_list")) { //获取地址列表
            // Stops the pull-to-refresh animation on both success and failure.
            listView.stopRefresh();
            if (data.getSuccess()) {
                if (data.getData() == null) {
                    tv_nocontent.setVisibility(View.VISIBLE);
                } else {
                    // Parsed in two steps: the payload into AddressListResponse, then its list
                    // text into AddressInfo objects; the TypeToken supplies the List<AddressInfo>
                    // element type, which a plain class literal cannot.
                    AddressListResponse addressListResponse = JsonUtils.jsonStringToEntity(data.getData().toString(), AddressListResponse.class);
                    if (addressListResponse == null || addressListResponse.getList() == null) {
                        tv_nocontent.setVisibility(View.VISIBLE);
                    } else {
                        Type type = new TypeToken<List<AddressInfo>>() {
                        }.getType();
                        List<AddressInfo> list = JsonUtils.jsonStringToEntity(addressListResponse
                                        .getList().toString(), type
                        );

                        // An empty or unparsable list empties the rows and shows the no-content text.
                        if (list == null || list.size() == 0) {
                            infoList.clear();
                            adapter.notifyDataSetChanged();
                            tv_nocontent.setVisibility(View.VISIBLE);
                        } else {
                            // Cleared and refilled in place so the adapter still wraps infoList.
                            infoList.clear();
                            infoList.addAll(list);
                            tv_nocontent.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // A failed reply shows the empty notice but keeps the earlier rows.
                tv_nocontent.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 初始化一个周边搜索 ，模糊搜索，自动提示
     */
    private void initPoiSearch() {
        mPoiSearch = PoiSearch.newInstance();
        // Replies from both the city search and the nearby search arrive through this listener.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * 在当前城市内检索
     *
     * @param name 搜索关键字
     */
    private void requestPoiSearchInCity(String name) {
        // Searches for the keyword only within city.
        mPoiSearch.searchInCity(new PoiCitySearchOption().keyword(name).city(
                city));
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiResult(PoiResult result) {

        // Any non-null result with a POI list hides the saved-address area, even when filtering
        // leaves no rows.
        if (result != null && result.getAllPoi() != null) {
            ll_content.setVisibility(View.GONE);
            autoList.clear();
            for (PoiInfo info : result.getAllPoi()) {
                // Only POIs whose city contains App.city become rows; out of 10 POIs with 3 in
                // another city, 7 rows are shown.
                if (info.city.contains(App.city)) {
                    AddressInfo addressInfo = new AddressInfo();
                    // The POI name goes into addr_number and its street address into address.
                    addressInfo.setAddr_number(info.name);
                    addressInfo.setAddress(info.address);
                    addressInfo.setLatlng(info.location);
                    // Coordinates are copied only when the POI has a location; otherwise latitude
                    // and longitude stay unset.
                    if (info.location != null) {
                        addressInfo.setLatitude(info.location.latitude);
                        addressInfo.setLongitude(info.location.longitude);
                    }
                    autoList.add(addressInfo);
                }
            }
            // A list left empty by filtering shows the no-suggestion text instead of the list.
            if (autoList.size() == 0) {
                listAuto.setVisibility(View.GONE);
                tv_nocontent_auto.setVisibility(View.VISIBLE);
            } else {
                listAuto.setVisibility(View.VISIBLE);
                tv_nocontent_auto.setVisibility(View.GONE);

                // The adapter is created on the first non-empty result only. Later results just
                // refresh it, since it wraps the same autoList.
                if (adapter_auto == null) {
                    adapter_auto = new AddressAdapter(AddressLocationActivity.this, autoList, from, 2, null);
                    listAuto.setAdapter(adapter_auto);
                } else {
                    adapter_auto.notifyDataSetChanged();
                }
            }
        } else {
            // A null result or one without POIs also hides the saved area and shows the empty
            // notice.
            ll_content.setVisibility(View.GONE);
            listAuto.setVisibility(View.GONE);
            tv_nocontent_auto.setVisibility(View.VISIBLE);
        }

    }

}
