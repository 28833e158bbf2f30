/*
 * Shows the saved phone number and handles logout through a confirm dialog. The logout button
 * opens an FDMDialog with this activity as its click listener. The dialog's body comes from
 * getContentLayout, and doConfirm wipes the shared values and closes the screen.
 */
package com.belralio.customer.activities.menu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.widget.FDMDialog;

/**
 * 个人中心
 * 
 */
public class IndivialCenterActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView phone_text;
	private Button btn_loginout;

	@Override
	protected int getLayout() {
		return R.layout.fragment_indivial_center;
	}

	@Override
	protected void initUI(View view) {
		btn_loginout = (Button) view.findViewById(R.id.btn_loginout);
		phone_text = (TextView) view.findViewById(R.id.phone_text);
		// No saved phone shows an empty field instead of the text "null".
		String phone_str = SharedValueUtil.getSharedString(Constant.User_Phone);
		phone_text.setText(phone_str == null ? "" : phone_str);
		btn_loginout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The title is empty; the dialog's message body is supplied by getContentLayout.
		FDMDialog dialog = new FDMDialog(this, "", "确定", "取消", false);
		// The dialog calls back into doConfirm or doCancel on this activity.
		dialog.setClicklistener(this);
		dialog.show();
	}

	@Override
	public void doConfirm(int id) {
		// Every shared value is wiped first. Constant.Haded is then written back, so it is the one
		// value kept after logout.
		SharedValueUtil.cleanAllSharedValues();
		SharedValueUtil.saveSharedString(Constant.Haded, "10000");
		this.finish();
	}

	/**
	 * Cancel leaves the login state as it is.
	 */
	@Override
	public void doCancel(int id) {

	}

	/**
	 * flag is ignored; every call builds a new wrap-content text view holding the exit question.
	 */
	@Override
	public View getContentLayout(int flag) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(this);
		textView.setLayoutParams(params);
		textView.setText("确定是否退出？");
		textView.setTextColor(getResources().getColor(R.color.dialog_textcolor));
		textView.setTextSize(16);
		return textView;
	}

}
