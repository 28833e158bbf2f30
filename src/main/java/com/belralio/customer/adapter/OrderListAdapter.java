/*
 * Backs an order list. setData copies server orders into the adapter's own list, and getView binds
 * each order to a recycled row showing status, serial number, amount, both addresses and submit
 * time. Each row has one action button whose label and target depend on the order's pay and
 * comment flags, opening either the payment screen or the evaluation screen. Tapping elsewhere on
 * the row opens the order detail screen. Evaluation and detail are started for a result, so their
 * replies reach the hosting activity's onActivityResult with request codes 1000 and 100.
 */
package com.belralio.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.activities.EvaluateActivity;
import com.belralio.customer.activities.PayActivity;
import com.belralio.customer.activities.menu.MyOrderInfoActivity;
import com.belralio.customer.pojo.response.OrderResponse;
import com.belralio.customer.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 * 
 * 
 */
public class OrderListAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater layoutInflater;
	private int statu = -1;
	private List<OrderResponse> orderList = new ArrayList<OrderResponse>();

	/**
	 * The LayoutInflater is fetched from the activity once and reused for every row inflation.
	 */
	public OrderListAdapter(Activity activity, int statu) {
		this.statu = statu;
		this.activity = activity;
		this.layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The list is copied rather than kept, so later changes to the caller's list don't reach the
	 * adapter until setData runs again. Null is ignored, while an empty list clears all rows.
	 */
	public void setData(List<OrderResponse> mList) {
		if (mList != null) {
			this.orderList.clear();
			this.orderList.addAll(mList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView = null;
		// Inflating only when no recycled view is given, and caching the looked-up children in the
		// tag, keeps findViewById off the scrolling path.
		if (convertView == null) {
			itemView = new ItemView();
			convertView = layoutInflater.inflate(R.layout.item_order_list, null);
			itemView.order_state = (TextView) convertView.findViewById(R.id.order_state);
			itemView.order_id = (TextView) convertView.findViewById(R.id.order_id);
			itemView.order_money = (TextView) convertView.findViewById(R.id.order_money);
			itemView.send_address = (TextView) convertView.findViewById(R.id.send_address);
			itemView.reci_address = (TextView) convertView.findViewById(R.id.reci_address);
			itemView.order_time = (TextView) convertView.findViewById(R.id.order_time);
			itemView.go_pay = (Button) convertView.findViewById(R.id.go_pay);
			itemView.f_line = convertView.findViewById(R.id.f_line);
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		// The button is reset to hidden, enabled and default background on every bind because a
		// recycled row may still show the previous order's state.
		itemView.go_pay.setVisibility(View.GONE);
		itemView.go_pay.setEnabled(true);
		itemView.go_pay.setBackgroundResource(R.drawable.bg_btn_selector);
		final OrderResponse order = orderList.get(position);
		if (order != null) {
			// If both flags are 1, the payment label stays, as the click handler below checks
			// payment first.
			if (order.getIs_need_pay() == 1) {
				itemView.go_pay.setVisibility(View.VISIBLE);
				itemView.go_pay.setText("去支付");
			} else if (order.getIs_need_comment() == 1) {
				itemView.go_pay.setVisibility(View.VISIBLE);
				itemView.go_pay.setText("去评价");
			}
			// At click time the listener reads the flags again from the order captured for this
			// position, so it opens the screen the label announced.
			itemView.go_pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (order != null) {
						if(order.getIs_need_pay() == 1){
							Intent intent = new Intent(activity, PayActivity.class);
							// Without an order id the payment screen starts with no extras at all,
							// not even the amount.
							if(order.getOrder_id() != null){
								Bundle bundle = new Bundle();
								// The amount sent is pay_amount turned into a string, while the
								// row itself displays order_amount.
								bundle.putString("total_price", ""+order.getPay_amount());
								bundle.putString("related_sn", order.getOrder_id());
								bundle.putInt("is_recharge", 1);
								intent.putExtras(bundle);
							}
							activity.startActivity(intent);
						} else if(order.getIs_need_comment() == 1) {
							Intent intent = new Intent(activity, EvaluateActivity.class);
							// Passing the whole order as an extra compiles only because
							// OrderResponse is Serializable or Parcelable.
							intent.putExtra("order", order);
							activity.startActivityForResult(intent, 1000);
						}
					}
				}
			});
			itemView.order_state.setText("" + order.getOrder_status_title());
			itemView.order_id.setText("(" + order.getOrder_sn() + ")");
			itemView.order_money.setText("¥" + order.getOrder_amount());
			itemView.send_address.setText("" + order.getSender_addr());
			itemView.reci_address.setText("" + order.getReceiver_addr());
			String date = order.getSubmit_order_date();
			if (!StringUtil.isEmpty(date)) {
				int length = date.length();
				// Values longer than 17 characters lose their last 3. For example, a 19-character
				// timestamp shows its first 16. An empty value clears the recycled row's previous
				// time.
				if (length > 17) {
					itemView.order_time.setText("" + order.getSubmit_order_date().substring(0, length - 3));
				} else {
					itemView.order_time.setText("" + order.getSubmit_order_date());
				}
			} else {
				itemView.order_time.setText("");
			}

			// A fresh listener is attached on every bind, so a recycled row opens the order now at
			// this position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (order != null) {
						Intent intent = new Intent(activity, MyOrderInfoActivity.class);
						intent.putExtra("order", order);
						activity.startActivityForResult(intent, 100);
					}
				}
			});
		}
		return convertView;
	}

	static class ItemView {
		public TextView order_state;
		public TextView order_id;
		public TextView order_money;
		public TextView send_address;
		public TextView reci_address;
		public TextView order_time;
		public Button go_pay;
		public View f_line;
	}

}
