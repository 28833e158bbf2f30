/*
 * Shows the order list for status type "3" in an XListView, loading it page by page through
 * "order.get_list". initUI has to run before any reply is handled. Only then are the list view,
 * the empty tip and the adapter bound. Refresh and go restart at page 1, while load-more moves to
 * the next page. The reply handler uses page_no to either reset or grow the shared
 * responseList_10, and uses the reported page total to allow or block further loading.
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

/** 订单列表, 状态 "3" */
public class FourFragment extends BaseFragment implements
		XListView.IXListViewListener, INetBackData {
	private XListView order_listview;
	private TextView order_empty_tip;
	private OrderListAdapter adapter;
	private String order_status = "3";
	private int page_no = 1;// 默认

	/**
	 * Puts the page index into the arguments Bundle under "ARG_PAGE" so it survives fragment
	 * recreation.
	 */
	public static FourFragment newInstance(int page) {
		Bundle args = new Bundle();
		args.putInt("ARG_PAGE", page);
		FourFragment pageFragment = new FourFragment();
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
		adapter = new OrderListAdapter(getActivity(), 3);
		order_listview.setAdapter(adapter);
		page_no = 1;
	}

	/**
	 * Returns a request carrying this tab's status and the given page number, not necessarily the
	 * field's value.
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
		Log.e("onResume", "four");
	}

	@Override
	protected boolean IsCacheView() {
		return true;
	}

	@Override
	public void go() {
		Log.e("cdasasdasdasds", "444444444");
		// Reloads from the first page, so the reply replaces the rows.
		page_no = 1;
		sendRequest(this, getRequest(page_no), order_status,
				"order.get_list", false);
	}

	@Override
	public void onLoadMore() {
		if (order_listview != null) {
			// The page is bumped before sending, so the reply handler sees the page that was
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
	 * Holds every row loaded since the last first-page reply; the adapter is handed this same list
	 * each time.
	 */
	private List<OrderResponse> responseList_10 = new ArrayList<OrderResponse>();

	@Override
	public void NetBackDataSuccess(ResultData data) {
		if (order_listview != null) {
			order_listview.stopRefresh();
			order_listview.stopLoadMore();
			// Clearing only on page 1 lets load-more replies append rather than replace.
			if (page_no == 1) {
				responseList_10.clear();
			}
			if (data.getData() != null) {
				OrderListResponse goodResponse = JsonUtils.jsonStringToEntity(
						data.getData().toString(), OrderListResponse.class);

				// TypeToken captures List<OrderResponse> at runtime so the list JSON can be parsed
				// into typed items.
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
					// For example, pages 2 with page_no 1 enables pull-to-load; page_no 2 disables
					// it.
					if (goodResponse.getPages() <= page_no) {
						order_listview.setPullLoadEnable(false);
					} else {
						order_listview.setPullLoadEnable(true);
					}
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
