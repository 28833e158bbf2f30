/*
 * Presents recharge presets in a grid of check boxes where at most one is checked. The choice is
 * tracked by index in mPosition, with -1 meaning none. Checking a box by hand tells the recharge
 * activity to clear its edit text and makes that preset current, and unchecking it leaves none.
 * getRechargeResponse hands the activity the chosen preset, and clearSelection drops it.
 */
package com.belralio.customer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belralio.customer.R;
import com.belralio.customer.activities.menu.RechargeActivity;
import com.belralio.customer.pojo.response.RechargeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值适配器
 * 
 * 
 */
public class RechageGridViewAdapter extends BaseAdapter {

	private RechargeActivity activity;
	private LayoutInflater layoutInflater;
	private List<RechargeResponse> rechargeResponses;
	/**
	 * Starts at 0, so the first preset appears checked once data arrives.
	 */
	private int mPosition = 0;

	public RechageGridViewAdapter(RechargeActivity activity) {
		this.activity = activity;
		this.layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rechargeResponses = new ArrayList<RechargeResponse>();
	}

	/**
	 * Null or empty input keeps the previous list; otherwise the caller's list is kept by
	 * reference.
	 */
	public void setData(List<RechargeResponse> rechargeResponses) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_recharge_gridview_item, null);
		}
		CheckBox recharg = (CheckBox) convertView.findViewById(R.id.recharg);
		// The tag carries this row's position to the listener, so the listener knows which preset
		// its box belongs to.
		recharg.setTag(position);
		RechargeResponse rechargeResponse = rechargeResponses.get(position);
		if (rechargeResponse.getRecharge_name() != null) {
			recharg.setText(rechargeResponse.getRecharge_name());
			if (mPosition == position) {
				recharg.setChecked(true);
			} else {
				recharg.setChecked(false);
			}
			recharg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// setChecked above runs before the new listener is attached, so a recycled box
					// may notify its old listener. isPressed is false for such programmatic
					// changes, so only real taps change the selection.
					if (buttonView.isPressed()) {
						int p = (int) buttonView.getTag();
						if (isChecked) {
							activity.setClearEditText();
							mPosition = p;
						} else {
							mPosition = -1;
						}
						notifyDataSetChanged();
					}
				}
			});
		}
		return convertView;
	}

	public RechargeResponse getRechargeResponse() {
		Log.e("ddddd", "=ddd=>>" + mPosition);
		// Returns null when nothing is chosen or the index lies past the current list, for example
		// index 3 after a three-item list was set.
		if (mPosition != -1 && rechargeResponses != null
				&& rechargeResponses.size() > mPosition) {
			return rechargeResponses.get(mPosition);
		} else {
			return null;
		}
	}
	
	public void clearSelection(){
		mPosition = -1;
		notifyDataSetChanged();
	}
}
