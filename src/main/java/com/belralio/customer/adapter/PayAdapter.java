/*
 * Shows the available payment methods as a single-choice list. Each item's numeric payment id
 * picks a fixed icon, name and hint, and the check mark follows the item's own selected flag. A
 * tap clears the flag on every item, sets it on the tapped one, records that item's id and
 * redraws, so getCurrentPayType reports the last tapped choice.
 */
package com.belralio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.pojo.response.PayTypeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付适配器
 * 
 */
public class PayAdapter extends BaseAdapter {

	private List<PayTypeResponse.PayType> list = new ArrayList<PayTypeResponse.PayType>();
	private Context context;
	private String current_type = ""; // 1：现金支付  2：支付宝  3：微信钱包  4：到付
	
	public PayAdapter(Context context, List<PayTypeResponse.PayType> list) {
		this.context = context;
		// The caller's list is kept by reference, so selection flags written on click are visible
		// to the caller too. A null list yields zero rows.
		this.list = list;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	
	/**
	 * Stays empty until a row is tapped, even if an item arrived already flagged as selected.
	 */
	public String getCurrentPayType(){ return current_type; }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PayTypeResponse.PayType payTypeResponse = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pay, null);
			holder.img_pay = (ImageView) convertView.findViewById(R.id.img_pay);
			holder.tv_pay_type_name = (TextView) convertView.findViewById(R.id.tv_pay_type_name);
			holder.tv_pay_describe = (TextView) convertView.findViewById(R.id.tv_pay_describe);
			holder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (payTypeResponse != null) {
			if (payTypeResponse.isSelected()) {
				holder.img_select.setVisibility(View.VISIBLE);
			} else {
				holder.img_select.setVisibility(View.GONE);
			}
			
			int pay_type = 0, img_id = 0; 
			String name = "", describe = "";
			
			// An id that isn't a number leaves pay_type at 0, which matches no case. The icon is
			// then set from resource 0 and both texts are blank.
			try {
				pay_type = Integer.parseInt(payTypeResponse.getPayment_id());
			}catch (NumberFormatException e){}
			
			// For example, payment id "3" parses to 3 and takes case 3's icon, name and hint.
			switch (pay_type) {
				case 1: {
					img_id = R.mipmap.ic_jizhifu;
					name = "现金";
					describe = "为避免找零不便,请尽量准备好零钱";
					break;
				}
				case 2: {
					img_id = R.mipmap.ic_zhifubao;
					name = "支付宝";
					describe = "推荐支付宝用户使用";
					break;
				}
				case 3: {
					img_id = R.mipmap.ic_weixin;
					name = "微信";
					describe = "推荐微信用户使用";
					break;
				}
				case 4: {
					img_id = R.mipmap.ic_shouzhifu;
					name = "到付";
					describe = "请与收件方提前沟通,以免货物拒收";
					break;
				}
			}
			
			holder.img_pay.setImageResource(img_id);
			holder.tv_pay_type_name.setText(name);
			holder.tv_pay_describe.setText(describe);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Walking the whole list keeps exactly one item selected. Tapping an already
					// selected row just selects it again.
					for (int i = 0; i < list.size(); i ++ ) {
						PayTypeResponse.PayType response = list.get(i);
						if (position == i) {
							current_type = response.getPayment_id();
							response.setIsSelected(true);
						}else {
							response.setIsSelected(false);
						}
					}
					PayAdapter.this.notifyDataSetChanged();
				}
			});
		}

		return convertView;
	}

	class ViewHolder {
		ImageView img_pay;
		TextView tv_pay_type_name;
		TextView tv_pay_describe;
		ImageView img_select;
	}

}
