/*
 * A button that, once start is called, stays disabled with a gray background for sixty seconds
 * while showing the seconds left, then restores the blue background, its enabled state and its
 * earlier label.
 */
package com.belralio.customer.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.belralio.customer.R;

/**
 * 按钮倒计时控件
 */

public class CountDownBtn extends Button {
    private String text = "获取验证码";
    public CountDownBtn(Context context) {
        super(context);
    }

    public CountDownBtn(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    /**
     * Counts down over 60000 ms with a tick every 1000 ms, and the label shows whole seconds, so
     * 59980 ms left shows 59.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            CountDownBtn.this.setEnabled(false);
            CountDownBtn.this.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_oval));
            CountDownBtn.this.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            CountDownBtn.this.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_blue_oval));
            CountDownBtn.this.setEnabled(true);
            CountDownBtn.this.setText(text);
        }
    };

    /**
     * start count
     */
    public void start() {
        // Saves the current label so that onFinish can put it back.
        if(getText() != null){
            text = getText().toString();
        }
        timer.start();
    }
}
