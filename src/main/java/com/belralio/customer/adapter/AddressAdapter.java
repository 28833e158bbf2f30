/*
 * Fills a list of saved addresses with one row per AddressInfo. Each row is a horizontal scroll
 * view whose content can be swiped sideways to expose a delete label. Tapping the delete label
 * posts a message carrying the row's AddressInfo to the supplied handler, while tapping the row
 * itself starts another activity with the address details in a bundle. The from and jump_to values
 * passed at construction choose which activity opens and which bundle keys are filled. The
 * lastReleasedRow field is shared by all rows, so a new press can close the row released before
 * it.
 */
package com.belralio.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.belralio.customer.R;
import com.belralio.customer.activities.AddAddressActivity;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.activities.MainActivity;
import com.belralio.customer.info.AddressInfo;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    private List<AddressInfo> list = new ArrayList<>();
    private boolean isCanScroll = false;
    private Handler handler;
    /**
     * from selects the coordinate key ("start" for 1, "end" for 2); jump_to selects the target
     * activity (MainActivity for 1, AddAddressActivity otherwise).
     */
    private int from,jump_to;

    public AddressAdapter(Context context,List<AddressInfo> list,int from,int jump_to,Handler handler){
        this.context = context;
        this.list = list;
        this.from = from;
        this.jump_to = jump_to;
        this.handler = handler;
    }

    /**
     * Only stores the flag; the delete label changes when rows are next bound, so the caller has
     * to refresh the list (for example with notifyDataSetChanged) to see it.
     */
    public void setCanScroll(boolean isCanScroll){
        this.isCanScroll = isCanScroll;
    }

    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_item,null);
            holder = new ViewHolder();
            holder.name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.address = (TextView)convertView.findViewById(R.id.tv_address);
            holder.scroll_view = (HorizontalScrollView) convertView.findViewById(R.id.scroll_view);
            holder.hsd_view = (LinearLayout)convertView.findViewById(R.id.hsd_view);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setOnTouchListener(new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The cast requires the context to be a BaseActivity; row content and divider get at least
        // its screenX width.
        holder.hsd_view.setMinimumWidth(((BaseActivity) context).screenX);
        holder.line.setMinimumWidth(((BaseActivity) context).screenX);
        if (isCanScroll){
            holder.tv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_delete.setVisibility(View.GONE);
        }

        final AddressInfo info = list.get(position);
        if (info != null){
            // An empty addr_number is shown as "无" instead of a blank line.
            holder.name.setText(TextUtils.isEmpty(info.getAddr_number()) ? "无" : info.getAddr_number());
            holder.address.setText(info.getAddress());
        }

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With no handler the tap does nothing; otherwise the handler receives what 2 with
                // this row's AddressInfo as obj and decides what to do with it.
                if (handler != null){
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = info;
                    handler.sendMessage(msg);
                }
            }
        });
        // A recycled row may still be scrolled open from its previous item, so it is reset to
        // closed before reuse.
        if (holder.scroll_view.getScrollX() != 0){
            holder.scroll_view.smoothScrollTo(0,0);
        }

        // Swipe to reveal delete: close the previously touched row on press, snap open or closed on release
        convertView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Closing the row last released on the next press keeps at most one
                        // row open.
                        if (lastReleasedRow != null) {
                            ViewHolder holder = (ViewHolder) lastReleasedRow.getTag();
                            holder.scroll_view.smoothScrollTo(0, 0);
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        // The holder comes from the touched view's tag, and that view is
                        // remembered so the next ACTION_DOWN can close it.
                        ViewHolder holder = (ViewHolder) v.getTag();
                        lastReleasedRow = v;
                        int tempScrollX = holder.scroll_view.getScrollX();
                        int tempW = holder.tv_delete.getWidth();
                        // No horizontal offset means the gesture was a tap, which is forwarded as
                        // a click on the scroll view and opens the address.
                        if (tempScrollX == 0) {
                            holder.scroll_view.performClick();
                            consumed = true;
                        } else if (tempScrollX < tempW / 2) {
                            holder.scroll_view.smoothScrollTo(0, 0);
                            consumed = true;
                        } else {
                            holder.scroll_view.smoothScrollTo(tempW, 0);
                            consumed = true;
                        }
                        break;
                    default:
                        break;
                }
                // Presses and moves return false; only the release returns true.
                return consumed;
            }
        });
        holder.scroll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // For jump_to 1, address and addr_number go to MainActivity under separate keys;
                // otherwise they are joined, so "12B" and "Park Road" become "12B(Park Road)"
                // under "manual".
                if (jump_to == 1) {
                    intent.setClass(context, MainActivity.class);
                    bundle.putString("auto",info.getAddress());
                    bundle.putString("manual",info.getAddr_number());
                }  else {
                    intent.setClass(context, AddAddressActivity.class);
                    bundle.putString("manual",info.getAddr_number() + "(" + info.getAddress() + ")");
                }
                bundle.putInt("from",from);
                bundle.putString("name",info.getName());
                bundle.putString("phone",info.getPhone());
                // from 1 stores the coordinates as "start" and from 2 as "end"; any other from
                // value adds no coordinates.
                if (from == 1) {
                    bundle.putParcelable("start",new LatLng(info.getLatitude(),info.getLongitude()));
                } else if (from == 2) {
                    bundle.putParcelable("end",new LatLng(info.getLatitude(),info.getLongitude()));
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder{
        TextView name;
        TextView address;
        HorizontalScrollView scroll_view;
        LinearLayout hsd_view;
        TextView tv_delete;
        View line;
    }

    /**
     * Row view last released. It is closed on the next press in the list and, since rows are
     * recycled, may by then show a different address.
     */
    private View lastReleasedRow;

}
