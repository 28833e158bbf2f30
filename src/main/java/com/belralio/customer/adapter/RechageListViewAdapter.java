/*
 * Lists payment channels for recharging and marks the one at mPosition with a visible tick. A tap
 * anywhere on a row makes that row current and redraws, and getRechargeResponse returns the
 * current item. The icon is chosen from the payment id string, with a default logo for any id
 * other than "2" or "3".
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
import com.belralio.customer.pojo.response.PaymentResponse;
import com.belralio.customer.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RechageListViewAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<PaymentResponse> rechargeResponses;
	/**
	 * Starts at 0, so the first channel is preselected. In this class it is otherwise set only to
	 * a tapped position.
	 */
	private int mPosition = 0;

	public RechageListViewAdapter(Context context) {
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rechargeResponses = new ArrayList<PaymentResponse>();
	}

	/**
	 * Null or empty input keeps the previous list; otherwise the caller's list is kept by
	 * reference.
	 */
	public void setData(List<PaymentResponse> rechargeResponses) {
		if (rechargeResponses != null && rechargeResponses.size() != 0) {
			this.rechargeResponses = rechargeResponses;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return rechargeResponses.size();
	}

	@Override
	public Object getItem(int position) {
		return rechargeResponses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No holder is used, so the four child views are looked up on every bind.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_recharge_listview_item, null);
		}
		ImageView img_recharg = (ImageView) convertView.findViewById(R.id.img_recharg);
		TextView zhufu_name = (TextView) convertView.findViewById(R.id.zhufu_name);
		TextView zhufu_name_dec = (TextView) convertView.findViewById(R.id.zhufu_name_dec);
		ImageView zfb_img = (ImageView) convertView.findViewById(R.id.zfb_img);
		PaymentResponse rechargeResponse = rechargeResponses.get(position);
		
		if ("2".equals(rechargeResponse.getPayment_id())) {
			img_recharg.setImageResource(R.mipmap.ic_zhifubao);
		}else if ("3".equals(rechargeResponse.getPayment_id())) {
			img_recharg.setImageResource(R.mipmap.ic_weixin);
		}else {
			img_recharg.setImageResource(R.drawable.fdm_logo);
		}
		// Name and description are written only when non-empty. Otherwise the row keeps whatever
		// text its layout or an earlier bind left.
		if (!StringUtil.isEmpty(rechargeResponse.getPayment_name())) {
			zhufu_name.setText(rechargeResponse.getPayment_name());
		}
		if (!StringUtil.isEmpty(rechargeResponse.getPayment_config())) {
			zhufu_name_dec.setText(rechargeResponse.getPayment_config());
		}
		// The tick is set on every bind because a recycled view may carry the previous row's
		// state.
		if(mPosition == position){
			zfb_img.setVisibility(View.VISIBLE);
		}else{
			zfb_img.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPosition = position;
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	public PaymentResponse getRechargeResponse() {
		// With an empty list the default index 0 is out of range, so this returns null.
		if (mPosition != -1 && rechargeResponses != null && rechargeResponses.size() > mPosition) {
			return rechargeResponses.get(mPosition);
		} else {
			return null;
		}
	}
}
