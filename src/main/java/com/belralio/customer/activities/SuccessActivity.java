/*
 * Shows a success screen for payment, order placement or top-up, chosen by the tag extra being 1,
 * 2 or 3. initUI runs initParams, initTop and initView in that order, because initView reads the
 * tag, money and title set by the first two. The back button opens MainActivity with a success
 * extra and closes this screen.
 */
package com.belralio.customer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralio.customer.R;

/**
 * 支付成功/下单成功/充值成功
 *
 */

public class SuccessActivity extends BaseActivity {

    private String money;
    private int tag;
    private String title = "";
    private TextView tv_success;
    private TextView tv_pay_success;
    private TextView tv_xiadan_success1;
    private TextView tv_xiadan_success2;
    private Button btn_back;

    /**
     * 获取传参
     */
    private void initParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, tag stays 0, so the title is empty and no layout branch in initView
            // runs.
            tag = bundle.getInt("tag");
        }
        // money is read only for payment and top-up; a missing value becomes "".
        if (tag == 1 || tag == 3) {
            money = bundle.getString("money");
            if (money == null) {
                money = "";
            }
        }
    }

    /**
     * 标题栏
     */
    private void initTop() {
        // Both title-bar sides are hidden, so leaving the screen goes through btn_back.
        getLeft_Layout().setVisibility(View.GONE);//隐藏返回键
        getRight_Layout().setVisibility(View.GONE);

        switch (tag) {
            case 1:
                title = "支付成功";
                break;
            case 2:
                title = "下单成功";
                break;
            case 3:
                title = "充值成功";
                break;

            default:
                break;
        }
        // For tags other than 1, 2 and 3, the title stays "".
        setTitleText(title);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_success;
    }

    @Override
    protected void initUI(View view) {
        initParams();
        initTop();
        initView(view);
    }

    private void initView(View rootView) {
        tv_success = (TextView) rootView.findViewById(R.id.tv_success);
        tv_success.setText(title);
        tv_pay_success = (TextView) rootView.findViewById(R.id.tv_pay_success);
        tv_xiadan_success1 = (TextView) rootView.findViewById(R.id.tv_xiadan_success1);
        tv_xiadan_success2 = (TextView) rootView.findViewById(R.id.tv_xiadan_success2);
        btn_back = (Button) rootView.findViewById(R.id.btn_back);

        // The cast requires btn_back's layout params to be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) btn_back.getLayoutParams();
        if (tag == 1) {//支付成功
            // The top margin is 112 for payment and top-up and 70 for an order, where the two
            // order text lines take the space instead. setMargins takes these values in pixels.
            layoutParams.setMargins(40, 112, 40, 0);
            if (!TextUtils.isEmpty(money)) {
                tv_pay_success.setText("支付金额: " + money);
            }
        }else if(tag == 2){//下单成功
            tv_pay_success.setVisibility(View.GONE);
            tv_xiadan_success1.setVisibility(View.VISIBLE);
            tv_xiadan_success2.setVisibility(View.VISIBLE);
            layoutParams.setMargins(40, 70, 40, 0);
        }else if(tag == 3){//充值成功
            layoutParams.setMargins(40, 112, 40, 0);
            // Unlike payment, the amount is set even when empty, which leaves only the label.
            tv_pay_success.setText("充值金额: " + money);
        }
        btn_back.setLayoutParams(layoutParams);

		/*返回首页*/
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuccessActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                // The extra success="success" goes to MainActivity, and this screen finishes so it
                // is not returned to.
                bundle.putString("success", "success");
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }
}
