/*
 * Builds a popup with cancel and confirm buttons above a horizontal strip of wheels, one wheel per
 * entry of argList, each an equal share of the screen width. The first three wheels are linked.
 * Changing the day reloads both the hour and minute wheels from argList, and changing the hour
 * reloads the minute wheel. show dims the owning activity's window, and the dismiss listener
 * undoes that. On confirm, the selected day, hour and minute are joined into a string and passed
 * with a type code to the ClickCallBack.
 */
package com.belralio.customer.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belralio.customer.R;
import com.belralio.customer.util.DateUtill;
import com.belralio.customer.widget.wheel.OnWheelChangedListener;
import com.belralio.customer.widget.wheel.WheelView;
import com.belralio.customer.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class PickerPopupWindow extends PopupWindow implements View.OnClickListener {
	private Context context;
	private LinearLayout contentView;
	private ClickCallBack callBack;
	private String day, hour, time;

	private boolean isShow;

	/**
	 * Holds day labels in argList.get(0).get(0), one hour array per day in argList.get(1), and a
	 * flat list of minute arrays in argList.get(2). The constructor replaces this default with the
	 * caller's list.
	 */
	private List<List<String[]>> argList = new ArrayList<List<String[]>>();
	/**
	 * Wheels in column order; the listeners and onClick look them up by index 0, 1 and 2.
	 */
	private List<WheelView> wheel_list = new ArrayList<WheelView>();
	private ArrayWheelAdapter day_adapter, hour_adapter, minute_adapter;
	private String[] date_arr;

	public PickerPopupWindow(Context context, List<List<String[]>> argList,
			ClickCallBack callBack, boolean isShow) {
		// The context must be an Activity, because initView, show and backgroundAlpha all cast it.
		this.context = context;
		this.argList = argList;
		this.callBack = callBack;
		this.isShow = isShow;
		// initView has to run before setContentView because it creates contentView. When argList
		// is null or empty, initView returns early and contentView stays null.
		initView();
		this.setContentView(contentView);
		this.setFocusable(true); // 设置PopupWindow可获得焦点

		this.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Whatever dismisses the popup, this restores the full window alpha that show
				// lowered to 0.5.
				backgroundAlpha(1f);

			}
		});
	}

	public void setDate(String[] date_arr) {
		this.date_arr = date_arr;
	}

	/*
	 * 加载布局
	 */
	private void initView() {
		if (argList == null || argList.size() == 0) {
			return;
		}
		/*
		 * LinearLayout
		 */
		contentView = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		contentView.setBackgroundColor(Color.WHITE);
		contentView.setOrientation(LinearLayout.VERTICAL);
		/*
		 * RelativeLayout
		 */
		RelativeLayout btn_layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams btn_layout_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 80);
		btn_layout.setLayoutParams(btn_layout_params);
		btn_layout.setBackgroundColor(Color.WHITE);

		Button btn_cancel = new Button(context);
		android.widget.RelativeLayout.LayoutParams btn_cancel_params = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn_cancel_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btn_cancel_params.addRule(RelativeLayout.CENTER_VERTICAL);
		btn_cancel.setLayoutParams(btn_cancel_params);
		btn_cancel.setPadding(32, 0, 32, 0);
		btn_cancel.setText("取消");
		// The tag (1 for cancel, 2 for confirm) is the value onClick switches on, since both
		// buttons share this listener.
		btn_cancel.setTag(1);
		btn_cancel.setBackgroundColor(Color.WHITE);
		btn_cancel.setOnClickListener(this);

		Button btn_ok = new Button(context);
		android.widget.RelativeLayout.LayoutParams btn_ok_params = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btn_ok_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btn_ok_params.addRule(RelativeLayout.CENTER_VERTICAL);
		btn_ok.setLayoutParams(btn_ok_params);
		btn_ok.setPadding(32, 0, 32, 0);
		btn_ok.setText("确定");
		btn_ok.setTag(2);
		btn_ok.setBackgroundColor(Color.WHITE);
		btn_ok.setOnClickListener(this);
		/*
		 * 线
		 */
		View line = new View(context);
		android.widget.RelativeLayout.LayoutParams line_params = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		line.setLayoutParams(line_params);
		line.setBackgroundColor(context.getResources().getColor(
				R.color.order_list_line));
		/*
		 * block
		 */
		LinearLayout pick_layout = new LinearLayout(context);
		LayoutParams pick_params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pick_params.setMargins(0, 0, 0, 0);
		pick_layout.setOrientation(LinearLayout.HORIZONTAL);
		pick_layout.setLayoutParams(pick_params);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		int screenX = dm.widthPixels;
		// Each wheel gets the integer quotient of the screen width, with any remainder dropped.
		// For example, 1080 px over 3 wheels gives 360 px each.
		int w = screenX / argList.size();
		for (int i = 0; i < argList.size(); i++) {
			WheelView wheelView = new WheelView(context);
			wheelView.setIsShow(isShow);
			LayoutParams wheel_params = new LayoutParams(w,
					LayoutParams.WRAP_CONTENT);
			wheel_params.gravity = Gravity.CENTER_VERTICAL;
			wheelView.setBackgroundColor(Color.WHITE);
			wheelView.setLayoutParams(wheel_params);
			// Only indices 0, 1 and 2 get adapters and listeners; any further wheel is added with
			// no adapter.
			switch (i) {
			case 0:
				/*
				 * day
				 */
				day_adapter = new ArrayWheelAdapter<String>(context, argList
						.get(i).get(0));
				wheelView.setViewAdapter(day_adapter);
				wheelView.addChangingListener(new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						// argList.get(1) must hold one hour array per day, indexed by day
						// position. The first day gets a single blank minute entry when it leads
						// with "立即取件", else its first hour's minutes. Later days take the minute
						// array at the first day's hour count, less one for a leading "立即取件",
						// e.g. 5 hours with it gives index 4.
						if (oldValue != newValue && hour_adapter != null && argList.get(1) != null && argList.get(1).size() != 0) {
							hour_adapter.setItems(argList.get(1).get(newValue));
							// Both the hour and minute wheels go back to position 0 so they line
							// up with the freshly loaded arrays.
							wheel_list.get(1).setCurrentItem(0);
							if (wheel_list.get(0).getCurrentItem() == 0) {
								minute_adapter.setItems(argList.get(1).get(0)[0].equals("立即取件") ? new String[] { "" } : argList.get(2).get(0));
							} else {
								int firstDayHourCount = argList.get(1).get(0).length;
								minute_adapter.setItems(argList.get(2).get(
										firstDayHourCount - (argList.get(1).get(0)[0].equals("立即取件") ? 1 : 0)));
							}
							wheel_list.get(2).setCurrentItem(0);
						}
					}
				});
				break;
			case 1:
				// The hour wheel starts with the first day's hours, matching the day wheel's
				// initial position.
				hour_adapter = new ArrayWheelAdapter<String>(context, argList.get(i).get(0));
				wheelView.setViewAdapter(hour_adapter);
				wheelView.addChangingListener(new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						// argList.get(2) is one flat list of minute arrays. On the first day a
						// leading "立即取件" shifts the index down by one. Other days add the first
						// day's hour count, less one for that leading entry, e.g. 5 hours with it
						// and position 2 gives index 6.
						if (oldValue != newValue && minute_adapter != null) {
							int firstDayHourCount = argList.get(1).get(0).length;
							int select_day = wheel_list.get(0).getCurrentItem();
							if (select_day == 0) { // 选择了第一天
								// Minutes are blanked whenever the selected hour text is "立即取件",
								// so confirming in that state yields type 1.
								if (hour_adapter.getItemText(wheel_list.get(1).getCurrentItem()).equals("立即取件")) {
									minute_adapter.setItems(new String[] { "" });
								} else {
									if (argList.get(1).get(0)[0].equals("立即取件")) {
										minute_adapter.setItems(argList.get(2).get(newValue - 1));
									} else {
										minute_adapter.setItems(argList.get(2).get(newValue));
									}
								}
							} else { // 选择了其他日期
								minute_adapter.setItems(argList.get(2).get(newValue + firstDayHourCount - (argList.get(1).get(0)[0].equals("立即取件") ? 1 : 0)));
							}
							wheel_list.get(2).setCurrentItem(0);
						}
					}
				});
				break;
			case 2:
				minute_adapter = new ArrayWheelAdapter<String>(context,
						argList.get(1).get(0)[0].equals("立即取件") ? new String[] { "" } : argList.get(2).get(0));
				wheelView.setViewAdapter(minute_adapter);
				break;
			default:
				break;
			}
			wheelView.setCyclic(false);
			pick_layout.addView(wheelView);
			if (i < argList.size()) {
				// A 1-pixel divider in the order_list_line colour follows each wheel, including
				// the last one.
				View line_pick = new View(context);
				android.widget.RelativeLayout.LayoutParams line_params_pick = new android.widget.RelativeLayout.LayoutParams(
						1,
						LayoutParams.MATCH_PARENT);
				line_pick.setLayoutParams(line_params_pick);
				line_pick.setBackgroundColor(context.getResources().getColor(
						R.color.order_list_line));
				pick_layout.addView(line_pick);
			}
			// The list index equals i, which the listeners and onClick rely on when they fetch
			// wheels by position.
			wheel_list.add(wheelView);
		}
		// The vertical order is: button bar, 1-pixel separator line, then the wheel strip.
		btn_layout.addView(btn_cancel);
		btn_layout.addView(btn_ok);
		contentView.addView(btn_layout);
		contentView.addView(line);
		contentView.addView(pick_layout);
	}

	/*
	 * 展示控件
	 */
	public void show(int width, int height, int position) {
		// Calls made while the popup is open do nothing, so the dim is applied once. position is a
		// Gravity value used against the activity's decor view with zero offsets.
		if (!isShowing()) {
			backgroundAlpha(0.5f);
			this.setWidth(width);
			this.setHeight(height);
			this.showAtLocation(
					((Activity) context).getWindow().getDecorView(), position,
					0, 0);
		}
	}
	
	/*
	 * 透明背景控制
	 */
	private void backgroundAlpha(float bgAlpha) {
		// Alpha applies to the whole activity window: 0.5 while the popup is open and 1 after
		// dismiss.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		((Activity) context).getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		// The tag is unboxed as an Integer; only the two buttons register this listener, and both
		// set integer tags.
		switch ((Integer) v.getTag()) {
		case 1: // 取消
			if (isShowing()) {
				dismiss();
			}
			break;
		case 2: // 确定
			day = day_adapter.getItemText(wheel_list.get(0)
					.getCurrentItem()).toString();
			hour = hour_adapter.getItemText(wheel_list.get(1)
					.getCurrentItem()).toString();
			time = minute_adapter.getItemText(wheel_list.get(2)
					.getCurrentItem()).toString();
			if (date_arr != null && date_arr.length != 0) {
				try {
					day = date_arr[wheel_list.get(0).getCurrentItem()];
				} catch (Exception e) {
					day = DateUtill.GetNowDate().substring(5, 10);
				}
			}
			// The day that goes into the result comes from the day labels in
			// argList.get(0).get(0), indexed by the day wheel's position.
			day = argList.get(0).get(0)[wheel_list.get(0).getCurrentItem()];
			// For example, day label "Mon", hour "14" and minute "30" give "Mon 14:30".
			String str = day + " " + hour + ":" + time;
			int type;
			// When that hour is chosen, type 1 and the literal "立即取件" replace the joined string;
			// any other hour gives type 2 with the joined text.
			if (hour != null && hour.equals("立即取件")) {
				type = 1;
				str = "立即取件";
			} else {
				type = 2;
			}
			// The callback runs before dismiss, so the popup is still showing when it is called.
			callBack.clickCallBack(type, str);
			dismiss();
			break;
		default:
			break;
		}
	}

	/*
	 * 接口
	 */
	public interface ClickCallBack {
		/**
		 * type is 1 for the "立即取件" choice or 2 for a picked time, and time carries the matching
		 * text.
		 */
		public void clickCallBack(int type, String time);
	}

}
