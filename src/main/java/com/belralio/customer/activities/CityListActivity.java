/*
 * Lets the user pick a city from a list and returns the choice to the calling screen. initUI takes
 * the city list from the "citys" intent extra when the caller passes one, and otherwise requests
 * it with open_city.city_list. NetBackDataSuccess parses the reply into cItyList and refills the
 * adapter. A row click stores the chosen open_city_id in App, puts the name and optional image URL
 * into the result intent and finishes. reGetData repeats the same request after the base screen's
 * retry.
 */
package com.belralio.customer.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belralio.customer.App;
import com.belralio.customer.R;
import com.belralio.customer.adapter.CityAdapter;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.response.CItyResponse;
import com.belralio.customer.pojo.response.OrderListResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.widget.XListView.XListView;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CityListActivity extends BaseActivity  implements INetBackData {

    private XListView city_list;
    private TextView tv_nocontent;
    private CityAdapter adapter;
    /**
     * Backs both the adapter and the click handler; it is replaced whenever a successful response
     * carries a list.
     */
    private List<CItyResponse> cItyList;
    @Override
    protected void initUI(View rootView) {
        city_list = (XListView) rootView.findViewById(R.id.city_list);
        tv_nocontent = (TextView) rootView.findViewById(R.id.tv_nocontent);
        // Both pull gestures are off, so data only comes from the intent extra, the first request
        // or reGetData.
        city_list.setPullLoadEnable(false);
        city_list.setPullRefreshEnable(false);
        city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // A position past the list size adds no extras, and the screen still returns
                // RESULT_OK with an empty intent.
                if(position > cItyList.size()){
                    //当点击加载更多的时候
                }else {
                    // Positions are shifted by one: clicking position 1 reads cItyList.get(0), and
                    // position equal to size reads the last city.
                    if(cItyList.get(position-1) != null){
                        // App.open_city_id is a static value, so it changes for the whole app,
                        // separately from the result intent.
                        App.open_city_id = cItyList.get(position-1).getOpen_city_id();
                        intent.putExtra("city",cItyList.get(position-1).getCity_name());
                        // "city_url" is only added when the image URL is non-empty, so the
                        // receiver must handle its absence.
                        if(!StringUtil.isEmpty(cItyList.get(position-1).getImage_url())){
                            intent.putExtra("city_url",cItyList.get(position-1).getImage_url());
                        }
                    }
                }
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        // When the caller supplies the list, no network request is made and the adapter shows that
        // list directly.
        if(getIntent()!= null && getIntent().getSerializableExtra("citys") != null){
            cItyList = (List<CItyResponse>) getIntent().getSerializableExtra("citys");
            if(cItyList ==null){
                sendRequest(this,new JsonObject(),"open_city.city_list","open_city.city_list",true);
            }
        }else {
            sendRequest(this,new JsonObject(),"open_city.city_list","open_city.city_list",true);
        }
        // The adapter is built after the list source is settled; when a request is in flight it
        // starts with the current cItyList and is refilled on the response.
        adapter = new CityAdapter(this);
        adapter.setData(cItyList);
        city_list.setAdapter(adapter);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_city_list;
    }


    @Override
    public void NetBackDataSuccess(ResultData resultData) {
        city_list.stopRefresh();
        if(resultData.getSuccess()){
            if(resultData.getData() != null) {
                // The response data is first read as OrderListResponse only to reach its list
                // field, which is then parsed again as cities.
                OrderListResponse orderListResponse = JsonUtils.jsonStringToEntity(resultData.getData().toString(),OrderListResponse.class);
                // TypeToken keeps the List<CItyResponse> generic type that a plain class literal
                // would lose to erasure.
                Type listType = new TypeToken<List<CItyResponse>>() {
                }.getType();
                if(orderListResponse.getList() != null) {
                    cItyList = JsonUtils.jsonStringToEntity(orderListResponse.getList().toString(), listType);
                    // A null or empty list hides the list and shows both the no-content text and
                    // the base no-network view.
                    if(cItyList != null && cItyList.size() !=0 ){
                        city_list.setVisibility(View.VISIBLE);
                        tv_nocontent.setVisibility(View.GONE);
                        adapter.setData(cItyList);
                        adapter.notifyDataSetChanged();
                        no_net_base_view.setVisibility(View.GONE);
                    }else {
                        city_list.setVisibility(View.GONE);
                        tv_nocontent.setVisibility(View.VISIBLE);
                        no_net_base_view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
    @Override
    public void reGetData() {
        super.reGetData();
        // Sends the same city_list request as initUI; its tag routes the reply back into
        // NetBackDataSuccess.
        sendRequest(this, new JsonObject(), "open_city.city_list", "open_city.city_list", true);
    }
    }
