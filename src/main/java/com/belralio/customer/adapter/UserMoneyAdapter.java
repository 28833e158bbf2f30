/*
 * Displays a user's balance history, one row per BalanceInfo, showing the entry type, its time,
 * the amount and the balance value after a label prefix. Views are inflated once per recycled row,
 * and their children are cached in a Holder tag.
 */
package com.belralio.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.info.BalanceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户金额明细适配器
 * 
 * 
 */
public class UserMoneyAdapter extends BaseAdapter {

	private List<BalanceInfo> list = new ArrayList<BalanceInfo>();
	private Context context;

	/**
	 * The caller's list is kept by reference and may be null, which getCount treats as zero rows.
	 * Changes to it show after notifyDataSetChanged.
	 */
	public UserMoneyAdapter(Context context, List<BalanceInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_user_money, null);
			holder = new Holder();
			holder.tv_typeName = (TextView) convertView.findViewById(R.id.tv_typeName);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_money_total = (TextView) convertView.findViewById(R.id.tv_money_total);
			holder.tv_money_deatil = (TextView) convertView.findViewById(R.id.tv_money_deatil);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A null entry leaves the recycled row showing the texts of whatever entry it last held.
		BalanceInfo balanceInfo = list.get(position);
		if (balanceInfo != null) {
			// Concatenating with an empty string turns any value, including null, into text, so a
			// null field shows as the word null.
			holder.tv_typeName.setText("" + balanceInfo.getBalance_type_title());
			holder.tv_date.setText("" + balanceInfo.getShow_time());
			holder.tv_money_total.setText("余额:" + balanceInfo.getBalance());
			holder.tv_money_deatil.setText("" + balanceInfo.getAmount());
		}
		return convertView;
	}

	private class Holder {
		TextView tv_typeName, tv_date, tv_money_total, tv_money_deatil;
	}

}
