/*
 * List adapter over a list of AddressInfo where the selection lives in each item's isSelected
 * flag, not in the adapter. getView binds rows through a recycled ViewHolder, and a tap flags only
 * the tapped item, redraws and then messages the handler. getCurrentInfo and resetCurrentInfo read
 * and clear those same flags. The list is stored by reference, so changes the screen makes to it
 * appear after notifyDataSetChanged.
 */
package com.belralio.customer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.info.AddressInfo;

import java.util.List;

/**
 * Places found around the map centre. The selected row is shown in blue; tapping a row
 * selects it and sends message what 1 so the map moves there.
 */
public class MapListAdapter extends BaseAdapter {

    private Context context;
    private List<AddressInfo> list;
    /**
     * May be null; a tap then still changes the selection but sends no message.
     */
    private Handler handler;

    /**
     * from and jump_to keep AddressAdapter's signature; the screen itself decides where to go.
     */
    public MapListAdapter(Context context, List<AddressInfo> list, int from, int jump_to, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }

    /** The address currently selected, or null when none is. */
    public AddressInfo getCurrentInfo() {
        // Scans in list order and returns the first flagged item; after a tap exactly one item is
        // flagged.
        for (AddressInfo info : list) {
            if (info.isSelected()) {
                return info;
            }
        }
        return null;
    }

    /** 清除选中状态 */
    public void resetCurrentInfo() {
        for (AddressInfo info : list) {
            info.setIsSelected(false);
        }
        // Redraws so every row goes back to the unselected text colour.
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list is shown as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; the holder stored as the tag
        // lets reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_map_list, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressInfo info = list.get(position);
        holder.name.setText(info.getAddr_number());
        holder.name.setTextColor(info.isSelected() ? 0xFF238FD2 : 0xFF333333);
        holder.address.setText(info.getAddress());
        // The listener is set again on every bind, so a recycled row always acts on the item now
        // at its position through the captured info.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (AddressInfo item : list) {
                    // Compares by identity: only this exact object becomes selected and all others
                    // are cleared, even when two entries hold equal fields.
                    item.setIsSelected(item == info);
                }
                notifyDataSetChanged();
                if (handler != null) {
                    // Sent after the flags change, so a receiver calling getCurrentInfo already
                    // sees the tapped item.
                    handler.sendEmptyMessage(1);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView address;
    }
}
