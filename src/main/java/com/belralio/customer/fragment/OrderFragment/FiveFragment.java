/*
 * Lists orders of status type "4" in a pull-to-refresh XListView, fetching them a page at a time
 * through the "order.get_list" call. initUI binds the list, the empty tip and the adapter. Until
 * the list view is bound, onLoadMore, onRefresh and the reply handler do nothing. go and onRefresh
 * set page_no to 1 and onLoadMore raises it. NetBackDataSuccess reads that same field to decide
 * whether to clear or extend responseList_10. The reply's page count switches pull-to-load on or
 * off, and the empty tip appears only for a first page with no rows.
 */
package com.belralio.customer.fragment.OrderFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.adapter.OrderListAdapter;
import com.belralio.customer.fragment.BaseFragment;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.OrderRequest;
import com.belralio.customer.pojo.response.OrderListResponse;
import com.belralio.customer.pojo.response.OrderResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.widget.XListView.XListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** 订单列表, 状态 "4" */
public class FiveFragment extends BaseFragment implements
        XListView.IXListViewListener, INetBackData {
    private XListView order_listview;
    private TextView order_empty_tip;
    private OrderListAdapter adapter;

    private String order_status = "4";
    private int page_no = 1;// 默认

    /**
     * Stores the page index under "ARG_PAGE" in the arguments Bundle, which Android keeps when it
     * recreates the fragment; nothing in this class reads it back.
     */
    public static FiveFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        FiveFragment pageFragment = new FiveFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    protected void initUI(View v) {
        order_listview = (XListView) v.findViewById(R.id.order_listview);
        order_listview.setXListViewListener(this);
        order_empty_tip = (TextView) v.findViewById(R.id.order_empty_tip);
        order_empty_tip.setVisibility(View.GONE);
        order_listview.setPullLoadEnable(false);
        // 初始化adapter
        adapter = new OrderListAdapter(getActivity(), 4);
        order_listview.setAdapter(adapter);
        page_no = 1;
    }

    /**
     * Builds a request for one page of this tab's orders. The parameter hides the field of the
     * same name, so the caller decides which page is sent.
     */
    private OrderRequest getRequest(int page_no) {
        OrderRequest gsr = new OrderRequest();
        gsr.setOrder_status_type(order_status);
        gsr.setPage(page_no);
        return gsr;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_page;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "55555");
    }

    @Override
    protected boolean IsCacheView() {
        return true;
    }

    @Override
    public void go() {
        // Reloads from the first page, so the reply replaces the rows.
        page_no = 1;
        // This call passes true as its last argument, while onRefresh and onLoadMore pass false.
        sendRequest(this, getRequest(page_no), order_status,
                "order.get_list", true);
    }

    @Override
    public void onLoadMore() {
        if (order_listview != null) {
            // page_no moves ahead before the reply arrives, so NetBackDataSuccess compares the
            // page count with the page just asked for.
            page_no = page_no + 1;
            sendRequest(this, getRequest(page_no), order_status,
                    "order.get_list", false);
        }
    }

    @Override
    public void onRefresh() {
        if (order_listview != null) {
            page_no = 1;
            sendRequest(this, getRequest(page_no), order_status,
                    "order.get_list", false);
        }
    }

    private List<OrderResponse> responseList_10 = new ArrayList<OrderResponse>();

    @Override
    public void NetBackDataSuccess(ResultData data) {
        if (order_listview != null) {
            order_listview.stopRefresh();
            order_listview.stopLoadMore();
            // A first-page reply drops the rows already held, so a refresh replaces the list while
            // later pages append to it.
            if (page_no == 1) {
                responseList_10.clear();
            }
            if (data.getData() != null) {
                OrderListResponse goodResponse = JsonUtils.jsonStringToEntity(
                        data.getData().toString(), OrderListResponse.class);

                // The anonymous TypeToken subclass keeps the generic element type that erasure
                // would lose, so Gson can build OrderResponse items.
                Type t = new TypeToken<List<OrderResponse>>() {
                }.getType();
                if (goodResponse.getList() != null) {
                    List<OrderResponse> tempList = JsonUtils
                            .jsonStringToEntity(goodResponse.getList()
                                    .toString(), t);
                    if (tempList != null) {
                        responseList_10.addAll(tempList);
                    }
                    adapter.setData(responseList_10);
                    // With 3 pages reported, page_no 2 leaves pull-to-load on and page_no 3 turns
                    // it off.
                    if (goodResponse.getPages() <= page_no) {
                        order_listview.setPullLoadEnable(false);
                    } else {
                        order_listview.setPullLoadEnable(true);
                    }
                    // An empty later page keeps the tip hidden because earlier rows are still
                    // shown.
                    if (page_no == 1 && responseList_10.size() == 0) {
                        order_empty_tip.setVisibility(View.VISIBLE);
                    } else {
                        order_empty_tip.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
