/*
 * Shows the installed app's version name in one text view on the about screen.
 */
package com.belralio.customer.activities.menu;

import android.view.View;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.activities.BaseActivity;
import com.belralio.customer.util.AndroidUtil;

/**
 * 关于我们activity
 * 
 */
public class AboutActivity extends BaseActivity {
	private TextView aboutustext;

	@Override
	protected int getLayout() {
		return R.layout.fragment_aboutus;
	}

	@Override
	protected void initUI(View view) {
		aboutustext = (TextView) view.findViewById(R.id.aboutustext);
		// The version name is read through the application context, not the activity.
		String version = AndroidUtil.getVersionName(getApplicationContext());
		aboutustext.setText("版本号：" + version);
	}
}
