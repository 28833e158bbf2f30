/*
 * Lists discount coupons, drawing each row as a coupon card whose background, text colours and
 * amount size depend on the coupon data. A row is marked as selected either by position or by
 * matching coupon id, and that row reports its position back to the hosting DicountActivity.
 * setData replaces the list and refreshes it, while the two setters only change what the next bind
 * draws.
 */
package com.belralio.customer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.activities.menu.DicountActivity;
import com.belralio.customer.pojo.response.DiscountResponse;
import com.belralio.customer.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DicountAdapter extends BaseAdapter {

    /**
     * -1 means no position is selected, so only the coupon id can mark a row.
     */
    private int selector_position = -1;
    private String dicount_id = null;

    private LayoutInflater layoutInflater;
    private List<DiscountResponse> list = new ArrayList<DiscountResponse>();
    private Activity activity;

    public DicountAdapter(Activity activity) {
        this.activity = activity;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDicount_Id(String id) {
        this.dicount_id = id;
    }

    public void setSelector_position(int position) {
        this.selector_position = position;
    }

    /**
     * null is ignored; any other list, even an empty one, replaces the current one and redraws the
     * list.
     */
    public void setData(List<DiscountResponse> res) {
        if (res != null) {
            this.list = res;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_dicount, parent, false);
        }
        View view_line = convertView.findViewById(R.id.view_line);
        TextView adapter_item_dicount_f = (TextView) convertView.findViewById(R.id.adapter_item_dicount_f);
        TextView adapter_item_dicount_s = (TextView) convertView.findViewById(R.id.adapter_item_dicount_s);
        TextView adapter_item_dicount_type = (TextView) convertView.findViewById(R.id.adapter_item_dicount_type);
        TextView adapter_item_dicount_xian = (TextView) convertView.findViewById(R.id.adapter_item_dicount_xian);
        TextView adapter_item_dicount_time = (TextView) convertView.findViewById(R.id.adapter_item_dicount_time);
        ImageView adapter_item_dicount_selector = (ImageView) convertView.findViewById(R.id.adapter_item_dicount_selector);
        LinearLayout adapter_item = (LinearLayout) convertView.findViewById(R.id.adapter_item);
        DiscountResponse res = list.get(position);
        // The top divider appears only above the first coupon.
        if (position == 0) {
            view_line.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
        }
        // Hidden first so a recycled row does not keep the mark of its previous coupon.
        adapter_item_dicount_selector.setVisibility(View.GONE);
        // && binds tighter than ||, so a row is marked when its position equals selector_position,
        // or when its coupon id is non-empty and equals dicount_id. The cast requires the
        // adapter's activity to be a DicountActivity, and each marked row passes its position back
        // every time it is bound.
        if ((selector_position == position) || !StringUtil.isEmpty(res.getCoupon_id()) && res.getCoupon_id().equals(dicount_id)) {
            adapter_item_dicount_selector.setVisibility(View.VISIBLE);
            ((DicountActivity) activity).setSelector_position(position);
        }
        // is_allow_use 2 gets the unavailable background and muted colours; any other value gets
        // the normal card.
        if (res.getIs_allow_use() == 2) {
            adapter_item.setBackgroundResource(R.mipmap.bg_youhuiquanbukeyong);
            adapter_item_dicount_f.setTextColor(activity.getResources().getColor(R.color.adapter_iten_text_dis));
            adapter_item_dicount_s.setTextColor(activity.getResources().getColor(R.color.adapter_iten_text_dis));
            adapter_item_dicount_type.setTextColor(activity.getResources().getColor(R.color.adapter_iten_text_dis));
            adapter_item_dicount_time.setTextColor(activity.getResources().getColor(R.color.adapter_iten_text_dis));
        } else {
            adapter_item.setBackgroundResource(R.mipmap.bg_youhuiquan);
            adapter_item_dicount_f.setTextColor(activity.getResources().getColor(R.color.adapter_iten_text));
            adapter_item_dicount_s.setTextColor(activity.getResources().getColor(R.color.adapter_iten_text));
            adapter_item_dicount_type.setTextColor(activity.getResources().getColor(R.color.edit_hint));
            adapter_item_dicount_time.setTextColor(activity.getResources().getColor(R.color.edit_hint));
        }
        // The length of the amount text picks the top padding in pixels and the text size in sp.
        // "12.5" has 4 characters and gets 40 and 35, "100.5" has 5 and gets 25 and 25, "100.50"
        // has 6 and gets 15 and 20, and anything longer gets 10 and 13.
        String s = "" + res.getReduce_amount();
        if (!StringUtil.isEmpty(s)) {
            if (s.length() == 5) {
                adapter_item_dicount_f.setPadding(0, 25, 0, 0);
                adapter_item_dicount_s.setTextSize(25);
            } else if (s.length() == 6) {
                adapter_item_dicount_f.setPadding(0, 15, 0, 0);
                adapter_item_dicount_s.setTextSize(20);
            } else if (s.length() > 6) {
                adapter_item_dicount_f.setPadding(0, 10, 0, 0);
                adapter_item_dicount_s.setTextSize(13);
            } else {
                adapter_item_dicount_f.setPadding(0, 40, 0, 0);
                adapter_item_dicount_s.setTextSize(35);
            }
        }
        adapter_item_dicount_s.setText(res.getReduce_amount() + "");
        adapter_item_dicount_xian.setText(res.getPromotion_title() + "");
        adapter_item_dicount_type.setText(res.getAmount_title() + "");
        // The validity period is shown as start date, "至", end date.
        adapter_item_dicount_time.setText(res.getStart_time_date() + "至" + res.getEnd_time_date());
        return convertView;
    }
}
