/*
 * Drives a RecyclerView side menu with eight fixed entries. Each entry shows a label and an icon
 * chosen by its position, and one entry also shows a divider line. Clicks on an entry are passed
 * by position to the IMenuCallbacks given at construction. The order of the labels in the
 * constructor must therefore match the icon cases and the handling in the callback.
 */
package com.belralio.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.inter.IMenuCallbacks;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

    private List<String> stringList = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private IMenuCallbacks callBack;

    public MenuAdapter(IMenuCallbacks callBack) {
        stringList.add("我的订单");
        stringList.add("优惠券");
        stringList.add("充值");
        stringList.add("发票");
        stringList.add("价格表");
        stringList.add("常见问题");
        stringList.add("意见反馈");
        stringList.add("关于我们");
        // The callback is cast to a Context to get the inflater, so it must be a Context, such as
        // an Activity, that implements IMenuCallbacks.
        layoutInflater = (LayoutInflater) ((Context)callBack).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callBack = callBack;
    }

    @Override
    public MenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.adapter_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuAdapter.MyViewHolder holder, int position) {
        holder.tv.setText(stringList.get(position));
        // Each case sets the line visibility explicitly so recycled holders do not keep a divider;
        // only position 4, the price list entry, shows it.
        switch (position) {
            case 0:
                holder.line.setVisibility(View.GONE);
                holder.img.setImageResource(R.mipmap.ic_wodedingdang);
                break;
            case 1:
                holder.line.setVisibility(View.GONE);
                holder.img.setImageResource(R.mipmap.ic_youhuiquan);
                break;
            case 2:
                holder.line.setVisibility(View.GONE);
                holder.img.setImageResource(R.mipmap.ic_chongzhi);
                break;
            case 3:
                holder.line.setVisibility(View.GONE);
                holder.img.setImageResource(R.mipmap.ic_fapiao);
                break;
            case 4:
                holder.img.setImageResource(R.mipmap.ic_jiagebiao);
                holder.line.setVisibility(View.VISIBLE);
                break;

            case 5:
                holder.line.setVisibility(View.GONE);
                holder.img.setImageResource(R.mipmap.ic_changjianwenti);
                break;
            case 6:
                holder.line.setVisibility(View.GONE);
                holder.img.setImageResource(R.mipmap.ic_yijianfangkuui);
                break;
            case 7:
                holder.line.setVisibility(View.GONE);
                holder.img.setImageResource(R.mipmap.ic_guangyuwomen);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Holds the row views and installs the click listener once per holder rather than on every
     * bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        ImageView img;
        View line;
        LinearLayout menu_layout;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.menu_item_text);
            img = (ImageView) view.findViewById(R.id.menu_item_img);
            line = view.findViewById(R.id.menu_item_line);
            menu_layout = (LinearLayout) view.findViewById(R.id.menu_layout);
            menu_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // getAdapterPosition gives the entry's current position at click time; it
                        // can be RecyclerView.NO_POSITION (-1) while the adapter is being updated,
                        // and the value is passed to the callback unchanged.
                        callBack.onMenuItemSelected(getAdapterPosition());
                    }
                }
            });
        }

    }
}
