/*
 * Fetches the member's invoice records once when the screen opens and shows them in a list. initUI
 * builds the adapter and an empty list, then sends an "invoice.records" request.
 * NetBackDataSuccess gets the reply, parses it in two steps and either hands the rows to the
 * adapter or shows the "no data" text.
 */
package com.belralio.customer.activities.menu;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.adapter.InvoiceAdapter;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.MemberRequest;
import com.belralio.customer.pojo.response.InvoiceListResponse;
import com.belralio.customer.pojo.response.OrderListResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请发票 列表
 * 
 */
public class ApplyInvoiceActivity extends BaseActivity implements INetBackData {
	/**
	 * Passed as both the request method and the reply tag.
	 */
	private static final String method = "invoice.records";
	private ListView listView;
	private InvoiceAdapter adapter;
	List<InvoiceListResponse> list;
	private TextView nodata;

	@Override
	protected int getLayout() {
		return R.layout.activity_apply_invoice;
	}

	@Override
	protected void initUI(View view) {
		listView = (ListView) view.findViewById(R.id.invoice_list);
		adapter = new InvoiceAdapter(getBaseContext());
		listView.setAdapter(adapter);
		list = new ArrayList<InvoiceListResponse>();
		nodata = (TextView) view.findViewById(R.id.nodata);
		MemberRequest request = new MemberRequest();

		// The request carries a MemberRequest with no fields set; the reply arrives in
		// NetBackDataSuccess.
		sendRequest(this, request, method, method, true);
	}

	@Override
	public void NetBackDataSuccess(ResultData resultData) {
		// A failed reply shows the "no data" text and leaves the list empty.
		if (!resultData.getSuccess()) {
			nodata.setVisibility(View.VISIBLE);
		} else {
			// With a successful reply but null data, nothing on screen changes.
			if (resultData.getData() != null) {
				OrderListResponse response = JsonUtils.jsonStringToEntity(
						resultData.getData().toString(), OrderListResponse.class);
				// 将列表数据转换成InvoiceListResponse的List
				Type type = new TypeToken<List<InvoiceListResponse>>() {
				}.getType();
				// If the page object has no list, the field keeps the empty list made in initUI,
				// so the check below shows "no data".
				if (response.getList() != null) {
					// The list part is turned back into a JSON string and parsed again with the
					// TypeToken, so each element becomes an InvoiceListResponse.
					list = JsonUtils.jsonStringToEntity(response.getList()
							.toString(), type);
				}

				if (list == null || list.size() == 0) {
					nodata.setVisibility(View.VISIBLE);
				} else {
					adapter.setData(list);
				}
			}

		}
	}

}
