/*
 * Displays orders whose status type is "99" in a pull-to-refresh XListView, requesting pages
 * through "order.get_list". initUI binds the views and the adapter and starts at page 1. go and
 * onRefresh restart from page 1, and onLoadMore moves on one page. NetBackDataSuccess rebuilds or
 * extends responseList_10 according to page_no. That handler also sets pull-to-load from the
 * reported page count and shows the empty tip when the first page is empty.
 */
package com.belralio.customer.fragment.OrderFragment;

import android.os.Bundle;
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

/**
 * 订单列表, 状态 "99"
 *
 */
public class OneFragment extends BaseFragment implements
	XListView.IXListViewListener, INetBackData {
    private XListView order_listview;
    private TextView order_empty_tip;
    private OrderListAdapter adapter;

    private String order_status = "99";
    private int page_no = 1;// 默认

    /**
     * Keeps the page index in the arguments Bundle under "ARG_PAGE", which Android restores when
     * it recreates the fragment.
     */
    public static OneFragment newInstance(int page) {
	Bundle args = new Bundle();
	args.putInt("ARG_PAGE", page);
	OneFragment pageFragment = new OneFragment();
	pageFragment.setArguments(args);
	return pageFragment;
    }

    @Override
    protected void initUI(View v) {
	order_listview = (XListView) v.findViewById(R.id.order_listview);
	order_listview.setXListViewListener(this);
	order_empty_tip = (TextView) v.findViewById(R.id.order_empty_tip);
	// 初始化显示情况
	order_empty_tip.setVisibility(View.GONE);
	// Pull-to-load stays off until a reply reports more pages than the current one.
	order_listview.setPullLoadEnable(false);
	// 初始化adapter
	adapter = new OrderListAdapter(getActivity(), 99);
	order_listview.setAdapter(adapter);
	page_no = 1;
    }

    /**
     * The parameter shadows the field, so the request carries whatever page the caller passes.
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
	// Unlike the other status tabs, this one requests data on every resume, from the first page.
	go();
    }

    @Override
    protected boolean IsCacheView() {
	return true;
    }

    @Override
    public void go() {
	page_no = 1;
	sendRequest(this, getRequest(page_no), order_status,
		   "order.get_list", false);
    }

    @Override
    public void onLoadMore() {
	if (order_listview != null) {
	    // Incrementing first means the reply handler compares the page total against the page just
	    // requested.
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

    /**
     * Accumulates rows across pages and is passed to the adapter as one list after each reply.
     */
    private List<OrderResponse> responseList_10 = new ArrayList<OrderResponse>();

    @Override
    public void NetBackDataSuccess(ResultData data) {
	if (order_listview != null) {
	    order_listview.stopRefresh();
	    order_listview.stopLoadMore();
	    // Only a first-page reply discards earlier rows; later pages are appended.
	    if (page_no == 1) {
		responseList_10.clear();
	    }
	    if (data.getData() != null) {
		OrderListResponse goodResponse = JsonUtils.jsonStringToEntity(
			data.getData().toString(), OrderListResponse.class);
		// The anonymous subclass preserves the generic element type for Gson despite erasure.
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
		    // With 4 pages reported, page_no 4 or more turns pull-to-load off, and page_no 1 to 3
		    // leaves it on.
		    if (goodResponse.getPages() <= page_no) {
			order_listview.setPullLoadEnable(false);
		    } else {
			order_listview.setPullLoadEnable(true);
		    }
		    // The tip shows only when the first page comes back empty.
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
