/*
 * Sends the user's feedback text as an "feedback.add" request and closes the screen when the
 * server reports success. An empty input does not send anything; it hides the keyboard and shows a
 * prompt in a snackbar.
 */
package com.belralio.customer.activities.menu;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.AdviceRequest;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.AndroidUtil;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;

/**
 * 反馈意见
 * 
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener,
		INetBackData {
	private EditText feedback_edit; // 反馈的
	private Button btn_feedback; // 提交按钮

	@Override
	protected int getLayout() {
		return R.layout.fragment_feedback;
	}

	@Override
	protected void initUI(View view) {
		feedback_edit = (EditText) view.findViewById(R.id.feedback_edit);
		btn_feedback = (Button) view.findViewById(R.id.btn_feedback);
		btn_feedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Blank input, as judged by StringUtil.isEmpty, sends nothing.
		if (feedback_edit.getText() != null
				&& !StringUtil.isEmpty(feedback_edit.getText().toString())) {
			AdviceRequest request = new AdviceRequest(feedback_edit.getText()
					.toString());

			sendRequest(this, request, "feedback.add", "feedback.add", true);

		} else {
			// The keyboard is hidden only on this path, so the snackbar prompt can be seen.
			AndroidUtil.closeKeyStrod(feedback_edit);
			SnackbarUtil.ToastBar(rootView, "请输入您的意见");
		}
	}

	@Override
	public void NetBackDataSuccess(ResultData result) {
		// On failure the text stays in the box so the user can resend it; on success it is cleared
		// and the screen closes.
		if (result.getSuccess()) {
			feedback_edit.setText("");
			finish();
		}
	}

}
