/*
 * A confirm dialog with an optional title, confirm and cancel buttons, and a middle area whose
 * content comes from an IFDMDialog. The views exist only after onCreate runs init, which inflates
 * the layout, applies the constructor texts through refresh and sets the window to 80% of the
 * screen width. The value from setDialogType is passed to both click callbacks and to
 * getContentLayout. The listener has to be set before the dialog is shown, or the middle area
 * stays empty until refresh is called again.
 */
package com.belralio.customer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.util.StringUtil;

public class FDMDialog extends Dialog {
	private TextView tvTitle, tvConfirm, tvCancel, h_lineText;
	private String  confirmButtonText, cacelButtonText;
	private TextView dialog_line;
	private RelativeLayout dialog_layout;
	private String title;
	private Context context;
	private IFDMDialog ifdmDialog;
	private int type = 0;
	private boolean isNeedPadding = true;

	public void setDialogType(int value) {
		this.type = value;
	}

	public FDMDialog(Context context, String title, String confirmString,
					 String cancelString, boolean isTouch) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.confirmButtonText = confirmString;
		// setCancelable(false) must come first, because setCanceledOnTouchOutside(true) makes the
		// dialog cancelable again, back key included; with false the dialog stays non-cancelable.
		this.setCancelable(false);
		this.cacelButtonText = cancelString;
		this.setCanceledOnTouchOutside(isTouch);
	}

	public FDMDialog(Context context, String title, String confirmString,
					 String cancelString, boolean isNeedpadding, boolean isTouch) {
		super(context, R.style.dialog);
		this.context = context;
		this.title = title;
		this.setCancelable(false);
		this.confirmButtonText = confirmString;
		this.cacelButtonText = cancelString;
		isNeedPadding = isNeedpadding;
		setCanceledOnTouchOutside(isTouch);
	}

	public void setClicklistener(IFDMDialog ifdialog) {
		this.ifdmDialog = ifdialog;
	}

	public void refresh(String title, String confirmString, String cancelString) {
		// Before onCreate the views are null and this call changes nothing. It also leaves the
		// stored texts as they are, so init later applies the constructor's values.
		if (tvTitle != null && dialog_line != null) {
			if (!StringUtil.isEmpty(title)) {
				tvTitle.setText(title);
				tvTitle.setVisibility(View.VISIBLE);
				dialog_line.setVisibility(View.VISIBLE);
			} else {
				tvTitle.setVisibility(View.GONE);
				dialog_line.setVisibility(View.GONE);
			}
		}

		if (tvConfirm != null) {
			if (!StringUtil.isEmpty(confirmString)) {
				tvConfirm.setText(confirmString);
				tvConfirm.setVisibility(View.VISIBLE);
			} else {
				tvConfirm.setVisibility(View.GONE);
			}
		}
		if (tvCancel != null) {
			if (!StringUtil.isEmpty(cancelString)) {
				tvCancel.setVisibility(View.VISIBLE);
				tvCancel.setText(cancelString);
			} else {
				tvCancel.setVisibility(View.GONE);
			}

		}

		if (h_lineText != null) {
			// The divider between the buttons shows only when both buttons show.
			if (!StringUtil.isEmpty(confirmString)&&!StringUtil.isEmpty(cancelString)) {
				h_lineText.setVisibility(View.VISIBLE);
			} else {
				h_lineText.setVisibility(View.GONE);
			}

		}

		if (ifdmDialog != null && dialog_layout != null) {
			// Old content is removed first, so repeated refreshes do not stack views.
			dialog_layout.removeAllViews();
			dialog_layout.addView(ifdmDialog.getContentLayout(type));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.ui_confirm_dialog, null);
		this.setContentView(view);
		tvTitle = (TextView) view.findViewById(R.id.title);
		dialog_line = (TextView) view.findViewById(R.id.dialog_line);
		tvConfirm = (TextView) view.findViewById(R.id.confirm);
		tvConfirm.setOnClickListener(new clickListener());
		tvCancel = (TextView) view.findViewById(R.id.cancel);
		tvCancel.setOnClickListener(new clickListener());
		h_lineText = (TextView) view.findViewById(R.id.h_line);
		dialog_layout = (RelativeLayout) view
				.findViewById(R.id.dialog_layout);
		if (!isNeedPadding) {
			dialog_layout.setPadding(0, 0, 0, 0);
		}
		refresh(title, confirmButtonText, cacelButtonText);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		// For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
		lp.width = (int) (d.widthPixels * 0.8);
		dialogWindow.setAttributes(lp);
	}

	private class clickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {

			// Without a listener a click does nothing and the dialog stays open, because dismiss
			// is inside this check.
			if (ifdmDialog != null) {
				switch (v.getId()) {
					case R.id.confirm:
						ifdmDialog.doConfirm(type);
						break;
					case R.id.cancel:
						ifdmDialog.doCancel(type);
						break;
					default:
						break;
				}

				FDMDialog.this.dismiss();
			}

		}

	}

	public interface IFDMDialog {

		public void doConfirm(int type);

		public void doCancel(int type);

		public View getContentLayout(int type);
	}

}
