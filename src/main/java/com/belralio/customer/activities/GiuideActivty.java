/*
 * Guide screen whose single button saves a value through SharedValueUtil, starts MainActivity and
 * then closes itself.
 */
package com.belralio.customer.activities;

import android.content.Intent;
import android.view.View;

import com.belralio.customer.R;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.SharedValueUtil;

/**
 * 引导页，只在第一次启动时显示
 */
public class GiuideActivty extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initUI(View view) {
        HideBaseTop();
        view.findViewById(R.id.guide_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录已进入过首页，下次启动直接进入首页
                SharedValueUtil.saveSharedString(Constant.Haded, "10000");
                startActivity(new Intent(GiuideActivty.this, MainActivity.class));
                // Finishing takes the guide off the back stack, so pressing back in MainActivity
                // does not bring it up again.
                finish();
            }
        });
    }
}
