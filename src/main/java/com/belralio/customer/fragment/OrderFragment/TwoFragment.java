/*
 * Presents orders of status type "1" page by page in an XListView, using "order.get_list". Views
 * and the adapter are bound in initUI, and the reply handler skips everything while the list view
 * is unbound. go and onRefresh reset page_no to 1 and onLoadMore advances it. NetBackDataSuccess
 * reads page_no to clear or append to responseList_10, to set pull-to-load from the page total,
 * and to decide whether the empty tip shows.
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

/** 订单列表, 状态 "1" */
public class TwoFragment extends BaseFragment implements
		XListView.IXListViewListener, INetBackData {
	private XListView order_listview;
	private TextView order_empty_tip;
	private OrderListAdapter adapter;

	private String order_status = "1";
	private int page_no = 1;// 默认

	/**
	 * Saves the page index in the arguments Bundle under "ARG_PAGE" so Android can restore it on
	 * recreation.
	 */
	public static TwoFragment newInstance(int page) {
		Bundle args = new Bundle();
		args.putInt("ARG_PAGE", page);
		TwoFragment pageFragment = new TwoFragment();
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
		adapter = new OrderListAdapter(getActivity(), 1);
		order_listview.setAdapter(adapter);
		page_no = 1;
	}

	/**
	 * Sends the page passed in, which hides the field of the same name.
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
		Log.e("onResume", "two");
	}

	@Override
	protected boolean IsCacheView() {
		return true;
	}

	@Override
	public void go() {
		// Reloads from the first page, so the reply replaces the rows.
		page_no = 1;
		sendRequest(this, getRequest(page_no), order_status,
				"order.get_list", false);
	}

	@Override
	public void onLoadMore() {
		if (order_listview != null) {
			// page_no is raised before the request, so the reply is compared against the newly
			// requested page.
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
	 * Shared list that keeps rows across pages; the adapter is handed it after every reply.
	 */
	private List<OrderResponse> responseList_10 = new ArrayList<OrderResponse>();

	@Override
	public void NetBackDataSuccess(ResultData data) {
		if (order_listview != null) {
			order_listview.stopRefresh();
			order_listview.stopLoadMore();
			// Clearing only for page 1 keeps earlier rows when later pages arrive.
			if (page_no == 1) {
				responseList_10.clear();
			}
			if (data.getData() != null) {
				OrderListResponse goodResponse = JsonUtils.jsonStringToEntity(
						data.getData().toString(), OrderListResponse.class);

				// The TypeToken subclass keeps the element type for Gson, since erasure drops it.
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
					// With 2 pages reported, page_no 1 enables pull-to-load and page_no 2 disables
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
