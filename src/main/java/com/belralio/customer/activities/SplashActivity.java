/*
 * Shows the splash screen, then after 1.5 seconds opens MainActivity if Constant.Haded holds a
 * non-empty value, or GiuideActivty otherwise, and finishes itself either way. A launch with
 * restart extra 10 shows dialog 5 instead of scheduling that jump.
 */
package com.belralio.customer.activities;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belralio.customer.R;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.StringUtil;

/**
 * 开启页
 * 
 */

public class SplashActivity extends BaseActivity {

    @Override
    protected void initUI(View rootView) {
        HideBaseTop();

		/* 通过tag判断是否重启动 */
        if (getIntent() != null) {
        	int tag = getIntent().getIntExtra("restart", 0);
        	// The extra defaults to 0 when absent, so normal launches go straight to start().
        	if (tag == 10) {
				showFDMDialog(5);//提示重新启动
			} else {
				start();
			}
		}
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }
    
    /**
     * 获取handle
     */
    private Handler handler = new Handler();

    public void start() {
        handler.postDelayed(new Splashhandler(), 1500);//延时1500ms后加载Splashhandler执行
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks stops a pending Splashhandler from opening the next screen after
        // this one is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 判断进入首页或引导页
     */
    class Splashhandler implements Runnable {
        public void run() {
        	String isHaded = SharedValueUtil.getSharedString(Constant.Haded);//获取是否已经进入了首页
        	// Any non-empty stored value counts as having reached the home page before.
        	if(!StringUtil.isEmpty(isHaded)){
        		Intent mIntent = new Intent(SplashActivity.this, MainActivity.class);//进入首页
                SplashActivity.this.startActivity(mIntent);
                finish();
        	}else{
        		Intent mIntent = new Intent(SplashActivity.this, GiuideActivty.class);//进入引导页
                SplashActivity.this.startActivity(mIntent);
                finish();
        	}
        }
    }

}
