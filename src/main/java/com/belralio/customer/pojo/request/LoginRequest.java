/*
 * Login request holding the phone number, password, captcha key and content, and the push token.
 * It implements Serializable directly and does not extend MemberRequest, so it carries no member
 * id or session.
 */
package com.belralio.customer.pojo.request;

import com.belralio.customer.util.Constant;
import com.belralio.customer.util.SharedValueUtil;

import java.io.Serializable;

/**
 * 登录请求实体类
 * 
 */
public class LoginRequest implements Serializable {

	private String member_phone; // 手机号码
	private String password; // 密码
	private String push_token; // 推送token(app端)
	private String captcha_key;// 验证码key
	private String captcha_content;// 验证码
	
	/**
	 * captcha_key comes before captcha_content in the argument list; both are stored unchanged.
	 */
	public LoginRequest(String member_phone, String password, String captcha_key,String captcha_content) {
		super();
		this.member_phone = member_phone;
		this.password = password;
		// The token is read from shared preferences under Constant.PushToken when the request is
		// built. If the token is stored later, call setPush_token or build a new request.
		this.push_token =  SharedValueUtil.getSharedString(Constant.PushToken);
		this.captcha_key = captcha_key;
		this.captcha_content = captcha_content;
	}

	

	public String getMember_phone() {
		return member_phone;
	}

	public void setMember_phone(String member_phone) {
		this.member_phone = member_phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPush_token() {
		return push_token;
	}

	public void setPush_token(String push_token) {
		this.push_token = push_token;
	}



	public String getCaptcha_key() {
		return captcha_key;
	}



	public void setCaptcha_key(String captcha_key) {
		this.captcha_key = captcha_key;
	}



	public String getCaptcha_content() {
		return captcha_content;
	}



	public void setCaptcha_content(String captcha_content) {
		this.captcha_content = captcha_content;
	}



}
