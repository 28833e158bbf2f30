/*
 * Lists coupons page by page and, when opened from an order, lets the user pick or bind one and
 * returns it as the activity result. The "use" intent extra picks the mode: 1 (personal center)
 * only lists coupons, and any other value becomes 2 (order), which also sends the order total.
 * Paging state lives in page, which NetBackDataSuccess advances after each list reply. Selection
 * state (selector_position and response) is shared by item clicks, the bind reply and every exit
 * path. Each exit path calls setResult with RESULT_OK.
 */
package com.belralio.customer.activities.menu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.adapter.DicountAdapter;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.DiscountFindRequest;
import com.belralio.customer.pojo.request.DiscountResquest;
import com.belralio.customer.pojo.response.DiscountResponse;
import com.belralio.customer.pojo.response.OrderListResponse;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.AndroidUtil;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.widget.XListView.XListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷
 * 
 */
public class DicountActivity extends BaseActivity implements View.OnClickListener,
		INetBackData, XListView.IXListViewListener {

	private XListView dicount_list; // 优惠卷列表
	private DicountAdapter adapter;
	private EditText dicount_edit; // 优惠卷输入框
	private Button dicount_btn; // 绑定按钮
	private RelativeLayout bottom_view, discount_top;
	private TextView dicount_tip, dicount_sure_text;
	private Button dicount_sure_btn, dicount_cancle_btn;
	/**
	 * Index into list of the picked coupon; -1 means nothing is picked.
	 */
	private int selector_position = -1;
	private List<DiscountResponse> list;
	/**
	 * 1 for the personal-center mode, 2 for the order mode; set once in initUI.
	 */
	private int use = 1;
	private String total_price;
	private String coupon_id;
	/**
	 * Number of the next page to request. It starts at 1, onRefresh resets it, and each successful
	 * list reply increments it.
	 */
	private int page = 1;
	/**
	 * Coupon handed back to the caller under the "dicount" key; null means the result has no
	 * coupon.
	 */
	private DiscountResponse response;

	/**
	 * Only changes the field; the adapter is not told and not redrawn.
	 */
	public void setSelector_position(int selector_position) {
		this.selector_position = selector_position;
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_discount;
	}

	@Override
	protected void initUI(View view) {
		// 顶部的布局
		dicount_btn = (Button) view.findViewById(R.id.dicount_btn);
		dicount_edit = (EditText) view.findViewById(R.id.dicount_edit);

		dicount_list = (XListView) view.findViewById(R.id.dicount_list);
		dicount_tip = (TextView) view.findViewById(R.id.dicount_tip);

		// 底部布局
		bottom_view = (RelativeLayout) view.findViewById(R.id.bottom_view);
		discount_top = (RelativeLayout) view.findViewById(R.id.discount_top);
		dicount_sure_text = (TextView) view
				.findViewById(R.id.dicount_sure_text);
		dicount_sure_btn = (Button) view.findViewById(R.id.dicount_sure_btn);
		dicount_cancle_btn = (Button) view
				.findViewById(R.id.dicount_cancle_btn);

		dicount_sure_btn.setOnClickListener(this);
		dicount_btn.setOnClickListener(this);
		dicount_cancle_btn.setOnClickListener(this);

		adapter = new DicountAdapter(this);
		dicount_list.setAdapter(adapter);
		dicount_list.setXListViewListener(this);
		dicount_list.setPullLoadEnable(false);
		// 获取到当前的操作类型
		if (getIntent() != null && getIntent().getIntExtra("use", 1) == 1) {
			use = 1;
			discount_top.setVisibility(View.GONE);
			bottom_view.setVisibility(View.GONE);
		} else {
			use = 2;
		}
		Log.e("use", "use" + use);
		if (use == 2) {
			// 记录 总价
			if (getIntent() != null) {
				// The order total is sent as order_total with every list and bind request in order
				// mode.
				total_price = getIntent().getStringExtra("total_price");
				coupon_id = getIntent().getStringExtra("coupon_id");
				// Marks the order's current coupon in the adapter until the user picks a row.
				adapter.setDicount_Id(coupon_id);
			}
		}

		// The confirm bar starts hidden in both modes and appears only after a pick or a
		// successful bind.
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out);
		bottom_view.startAnimation(animation);
		bottom_view.setVisibility(View.GONE);
		dicount_btn.setEnabled(true);

		list = new ArrayList<DiscountResponse>();

		DiscountResquest request = new DiscountResquest();
		// The same request is built in onRefresh and onLoadMore; the three copies must stay in
		// step.
		if (use == 1) {
			// 列表 个人中心进入
			request.setLogic_type("center");
		} else {
			// 使用预约进入 订单页面
			request.setLogic_type("order");
			request.setOrder_total(total_price);
		}
		request.setPage(page);

		sendRequest(this, request, "coupon.get_list", "coupon.get_list", true);

		dicount_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// In personal-center mode rows cannot be clicked.
				if (use != 1) {
					// The list index is position - 1, so row position 1 maps to list element 0.
					// Coupons whose Is_allow_use is 2 cannot be picked.
					if (list.get(position - 1).getIs_allow_use() == 2) {
						return;
					}
					// 使用预约模块进入 优惠卷 选择
					if (selector_position == position - 1) {
						selector_position = -1;
						response = null;
						// 关闭底部按钮

						Animation animation = AnimationUtils.loadAnimation(
								DicountActivity.this, R.anim.push_bottom_out);
						bottom_view.startAnimation(animation);
						bottom_view.setVisibility(View.GONE);
					} else {
						selector_position = position - 1;
						response = list.get(position - 1);
						// 显示底部按钮
						dicount_sure_text.setText("确认使用一张"
								+ response.getReduce_amount() + "元优惠券");
						// 弹出显示底部提示按钮
						Animation animation = AnimationUtils.loadAnimation(
								DicountActivity.this, R.anim.push_bottom_in);
						bottom_view.startAnimation(animation);
						bottom_view.setVisibility(View.VISIBLE);
					}
					// Clearing the preset coupon id lets selector_position alone decide which row
					// the adapter highlights.
					adapter.setDicount_Id(null);
					adapter.setSelector_position(selector_position);
					adapter.notifyDataSetChanged();
				}
			}
		});

		// The title-bar back button returns the same result as onBackPressed.
		getLeft_Layout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (response != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("dicount", response);
					intent.putExtras(bundle);
				}
				// RESULT_OK is sent even with no coupon; the caller tells the cases apart by
				// whether the "dicount" extra is present.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes NetBackDataSuccess clear the old rows before it adds the new ones.
		page = 1;
		DiscountResquest request = new DiscountResquest();
		if (use == 1) {
			// 列表 个人中心进入
			request.setLogic_type("center");
		} else {
			// 使用预约进入 订单页面
			request.setLogic_type("order");
			request.setOrder_total(total_price);
		}
		request.setPage(page);

		sendRequest(this, request, "coupon.get_list", "coupon.get_list", true);

	}

	@Override
	public void onLoadMore() {
		DiscountResquest request = new DiscountResquest();
		if (use == 1) {
			// 列表 个人中心进入
			request.setLogic_type("center");
		} else {
			// 使用预约进入 订单页面
			request.setLogic_type("order");
			request.setOrder_total(total_price);
		}
		// page was already advanced by the last reply. For example, after the first load page is
		// 2, so this asks for page 2.
		request.setPage(page);

		sendRequest(this, request, "coupon.get_list", "coupon.get_list", true);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		if (response != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("dicount", response);
			intent.putExtras(bundle);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Confirm closes the bar and returns response, whether it came from a row pick or a bind.
		if (v == dicount_sure_btn) {
			// 关闭底部按钮
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.push_bottom_out);
			bottom_view.startAnimation(animation);
			bottom_view.setVisibility(View.GONE);
			dicount_btn.setEnabled(true);
			Intent intent = new Intent();
			if (response != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("dicount", response);
				intent.putExtras(bundle);
			}
			setResult(RESULT_OK, intent);
			finish();
		} else if (dicount_btn == v) {
			// Binding a code is only done in order mode; in the other mode the click does nothing.
			if (use != 1) {
				// 个人中心 不需要绑定优惠卷
				AndroidUtil.closeKeyStrod(dicount_edit);
				if (dicount_edit.getText() != null
						&& !StringUtil.isEmpty(dicount_edit.getText()
								.toString())) {
					// The button stays disabled until the bind reply re-enables it, so a second
					// click cannot send a duplicate bind.
					dicount_btn.setEnabled(false);
					DiscountFindRequest request = new DiscountFindRequest();
					request.setCoupon_id(dicount_edit.getText().toString());
					request.setOrder_total(total_price);
					sendRequest(this, request, "coupon.bind", "coupon.bind",
							true);
				} else {
					SnackbarUtil.ToastBar(rootView, "请先选择一张优惠券");
				}
			}
		} else if (dicount_cancle_btn == v) {
			// 关闭底部按钮
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.push_bottom_out);
			bottom_view.startAnimation(animation);
			bottom_view.setVisibility(View.GONE);
			dicount_btn.setEnabled(true);
		}
	}

	@Override
	public void NetBackDataSuccess(ResultData result) {
		// Both pull indicators stop on every reply, whatever its tag or outcome.
		dicount_list.stopLoadMore();
		dicount_list.stopRefresh();
		if (result.getData() != null && result.getSuccess()
				&& !StringUtil.isEmpty(result.getTag())
				&& "coupon.get_list".equals(result.getTag())) {
			OrderListResponse orderListResponse = JsonUtils.jsonStringToEntity(
					result.getData().toString(), OrderListResponse.class);
			Type type = new TypeToken<List<DiscountResponse>>() {
			}.getType();
			List<DiscountResponse> tempList = JsonUtils.jsonStringToEntity(
					orderListResponse.getList().toString(), type);
			// Page 1 replaces the rows; later pages are added to them.
			if (page == 1)
				list.clear();
			if (tempList != null) {
				list.addAll(tempList);
			}
			adapter.setData(list);
			// More pages can be loaded while the total page count exceeds the page just loaded.
			// With 3 pages, loading page 1 enables it; loading page 3 disables it.
			if (orderListResponse.getPages() > page) {
				dicount_list.setPullLoadEnable(true);
			} else {
				dicount_list.setPullLoadEnable(false);
			}

			// The empty tip shows only when the first page has no coupons.
			if (page == 1 && list.size() == 0) {
				dicount_tip.setVisibility(View.VISIBLE);
			} else {
				dicount_tip.setVisibility(View.GONE);
			}

			page++;
		} else if (result.getData() != null
				&& !StringUtil.isEmpty(result.getTag())
				&& "coupon.bind".equals(result.getTag())) {// 绑定优惠卷状态返回
			// Any bind reply that carries data re-enables the button, whether the bind succeeded
			// or not.
			dicount_btn.setEnabled(true);
			if (result.getSuccess()) {
				DiscountResponse res = JsonUtils.jsonStringToEntity(result
						.getData().toString(), DiscountResponse.class);
				if (res != null) {
					// The bound coupon becomes the result. selector_position is left as it was, so
					// the list highlight does not change.
					response = res;
					// 弹出显示底部提示按钮
					Animation animation = AnimationUtils.loadAnimation(this,
							R.anim.push_bottom_in);
					bottom_view.startAnimation(animation);
					bottom_view.setVisibility(View.VISIBLE);
					dicount_sure_text.setText("确认使用"
							+ res.getReduce_amount() + "元优惠券");
				}
			}
		}
	}
}
