/*
 * Hosts AuthCodeFragment under the tag "QuickLogin" and calls registerSMSBroadCast. setSMS writes
 * a given string into that fragment's code field. doSomeThings, the IFragToActivity callback
 * handed to the fragment, opens MainActivity marked as coming from quick login.
 */
package com.belralio.customer.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.belralio.customer.R;
import com.belralio.customer.fragment.AuthCodeFragment;
import com.belralio.customer.inter.IFragToActivity;

public class QuickLoginActivity extends BaseActivity implements IFragToActivity{

	@Override
	protected void initUI(View view) {
		AuthCodeFragment authCodeFragment = new AuthCodeFragment();
		authCodeFragment.setIFragToActivity(this);
		getSupportFragmentManager().beginTransaction()
        .replace(R.id.quick_login_layout, authCodeFragment, "QuickLogin")
        .commit();
		
		registerSMSBroadCast();
	}
	
	@Override
	public void doSomeThings() {
		Intent intent = new Intent(this,MainActivity.class);
		intent.putExtra("from", "QLogin");
		startActivity(intent);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_quick_login;
	}

	/**
	 * Finds the fragment by the same tag used in initUI and does nothing when it or the field is
	 * absent.
	 */
	public void setSMS(String msg) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("QuickLogin");
		if(fragment!=null){
			EditText eText = (EditText) fragment.getView().findViewById(R.id.et_authcode);
			if(eText!=null){
				eText.setText(msg);
			}
		}
	}

}
