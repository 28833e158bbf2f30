/*
 * Registers a new account from a phone number, an SMS captcha and a password. initUI wires the
 * views and enables the captcha button only while the phone field holds at least 11 characters.
 * onClick sends a captcha.sms request tagged XZM, or a member.add request tagged Reigister once
 * the terms box is checked and all three fields are non-empty. NetBackDataSuccess routes replies
 * by tag: the XZM reply stores captcha_key, which the later registration request carries. The
 * Reigister reply saves the session, id, phone and an MD5 of the entered password, then opens
 * MainActivity.
 */
package com.belralio.customer.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belralio.customer.R;
import com.belralio.customer.inter.INetBackData;
import com.belralio.customer.pojo.request.CaptchaRequest;
import com.belralio.customer.pojo.request.RegisterRequest;
import com.belralio.customer.pojo.response.CaptchaResponse;
import com.belralio.customer.pojo.response.LoginRespone;
import com.belralio.customer.pojo.response.ResultData;
import com.belralio.customer.util.Constant;
import com.belralio.customer.util.JsonUtils;
import com.belralio.customer.util.MD5.MD5Util;
import com.belralio.customer.util.SharedValueUtil;
import com.belralio.customer.util.SnackbarUtil;
import com.belralio.customer.util.StringUtil;
import com.belralio.customer.widget.CountDownBtn;

/**
 * 注册功能
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener, INetBackData {

	/**
	 * These tags go to sendRequest and come back on the ResultData, so NetBackDataSuccess can tell
	 * the captcha reply from the registration reply.
	 */
	private static final String XZM = "XZM";
	private static final String Reigister = "Reigister";
	private RelativeLayout register_layout;//整体布局
	private CheckBox register_img;//勾选浮标
	private TextView register_protol;//注册协议
	
	private EditText register_phone;//电话号码
	private EditText register__authcode;//验证码
	private EditText register_new_pwd;//密码
	private Button btn_register;//确认注册
	private CountDownBtn register_btn_authcode;
	private String phone;//手机号
	private String pwd;//密码

	/**
	 * Set from the last successful XZM reply. It stays null until such a reply arrives and is sent
	 * unchanged with the registration request.
	 */
	private String captcha_key;

	@Override
	protected int getLayout() {
		return R.layout.activity_register;
	}

	@Override
	protected void initUI(View view) {
		register_layout = (RelativeLayout) view.findViewById(R.id.register_layout);
		register_img = (CheckBox)view.findViewById(R.id.register_img);
		register_protol = (TextView)view.findViewById(R.id.register_protol);
		
		register_phone = (EditText)view.findViewById(R.id.register_phone);
		register__authcode = (EditText)view.findViewById(R.id.register__authcode);
		register_new_pwd = (EditText)view.findViewById(R.id.register_new_pwd);
		btn_register = (Button) view.findViewById(R.id.btn_register);
		register_btn_authcode = (CountDownBtn) view.findViewById(R.id.register_btn_authcode);
		btn_register.setOnClickListener(this);
		register_btn_authcode.setOnClickListener(this);
		register_protol.setOnClickListener(this);
		
		registerSMSBroadCast();
		
		register_protol.setText(
				Html.fromHtml("我已阅读并同意" + "《<font color=\"#35a0e2\">飞到门注册服务条款</font>" +"》"));
		
		// Starts disabled because the phone field starts empty; the watcher below turns it on and
		// off as the text length crosses 11.
		register_btn_authcode.setEnabled(false);
		register_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 手机号满11位才允许获取验证码
				if (s != null && s.length() >= 11) {
					// The background is swapped together with the enabled state (blue selector
					// when enabled, gray oval when disabled), so the look matches whether the
					// button can be pressed.
					register_btn_authcode.setEnabled(true);
					register_btn_authcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_blue_oval));
				}else{
					register_btn_authcode.setEnabled(false);
					register_btn_authcode.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_oval));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	
	/**
	 * 注册
	 */
	@Override
	public void onClick(View v) {
		// Views are compared by identity because this activity is the one click listener for all
		// three clickable views.
		if (btn_register == v) {
			// The terms box is checked first, so with it unchecked only the terms hint shows, even
			// when fields are empty.
			if(!register_img.isChecked()){
				SnackbarUtil.ToastBar(rootView, "请先同意飞到门注册服务条款才能注册");
			}else{
				// && short-circuits, so only the first empty field's hint appears, checked in the
				// order phone, captcha, password.
				if(verification("请输入手机号码", register_phone)&&
						verification("请输入验证码", register__authcode)&&
						verification("请输入新密码", register_new_pwd)){
					// pwd is kept in a field because the response callback needs it later to store
					// the password hash.
					phone = register_phone.getText().toString();
					pwd = register_new_pwd.getText().toString();
					sendRequest(this, new RegisterRequest(captcha_key, register__authcode.getText().toString(), 
							register_phone.getText().toString(), register_new_pwd.getText().toString()),
							Reigister, "member.add", true);
				}
			}
		}else if(register_btn_authcode == v){
			if(verification("请输入手机号码", register_phone)){
				// The phone field only has to be non-empty here; the 11-character rule is enforced
				// through the button's enabled state.
				register_btn_authcode.start();
				sendRequest(this, new CaptchaRequest(register_phone.getText().toString()), 
						XZM, "captcha.sms", true);
			}
		}else if(register_protol == v){
			//注册服务条款
			Intent intent = new Intent(this,RegisterProtolActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Returns true when the field has text; otherwise it shows msg in a snackbar on rootView and
	 * returns false.
	 */
	private boolean verification(String msg, EditText edit){
		boolean flag = false;
		if(edit.getText() == null || StringUtil.isEmpty(edit.getText().toString())){
			SnackbarUtil.ToastBar(rootView, msg);
		}else{
			flag = true;
		}
		
		return flag;
	}
	
	/**
	 * Puts sms into the captcha field, and does nothing if that view has not been bound yet.
	 */
	public void setSMS(String sms) {
		if(register__authcode != null){
			register__authcode.setText(sms);
		}
	}

	/**
	 * 网络请求响应回调
	 */
	@Override
	public void NetBackDataSuccess(ResultData data) {
		// Replies that failed, carry no tag or carry no data are ignored without any message to
		// the user.
		if (data != null && data.getTag() != null && data.getSuccess() && data.getData() != null) {
			if (XZM.equals(data.getTag())) {
				CaptchaResponse captcha = JsonUtils.jsonStringToEntity(data.getData().toString(), CaptchaResponse.class);
				if (captcha != null) {
					captcha_key = captcha.getCaptcha_key();
				}
			} else if (Reigister.equals(data.getTag())) {
				LoginRespone loginRespone = JsonUtils.jsonStringToEntity(data.getData().toString(), LoginRespone.class);//注册返回
				/********* 保存用户数据 **********/
				SharedValueUtil.saveSharedString(Constant.App_Session, loginRespone.getMember_session());
				SharedValueUtil.saveSharedString(Constant.User_ID, loginRespone.getMember_id());
				SharedValueUtil.saveSharedString(Constant.User_Phone, loginRespone.getMember_phone());
				// The stored value is the MD5 of pwd as captured at click time, not the raw
				// password.
				SharedValueUtil.saveSharedString(Constant.User_Pwd, MD5Util.string2MD5(pwd));

				// MainActivity is started after the user data is saved; this activity is not
				// finished here.
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				startActivity(intent);

			}
		}
	}

	@Override
	public void doConfirm(int type) {
		// After the base handling, this screen closes.
		super.doConfirm(type);
		finish();
	}
}
