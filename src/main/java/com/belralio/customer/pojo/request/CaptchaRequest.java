/*
 * Request body for fetching a verification code: a phone number, a project id and an optional
 * captcha key, plus the member id and session read by MemberRequest's constructor.
 */
package com.belralio.customer.pojo.request;

/**
 * 获取验证码请求类实体类
 * 
 */
public class CaptchaRequest extends MemberRequest {

	private String phone_number;// 手机号码
	private int project_id;// 项目id
	
	private String captcha_key;

	public String getCaptcha_key() {
		return captcha_key;
	}

	public void setCaptcha_key(String captcha_key) {
		this.captcha_key = captcha_key;
	}

	public int getProject_id() {
		return project_id;
	}

	public void setProject_id(int project_id) {
		this.project_id = project_id;
	}

	/**
	 * Both constructors fix project_id at 1. This one also stores captcha_key, which the
	 * one-argument form leaves null.
	 */
	public CaptchaRequest(String phone_number , String captcha_key) {
		super();
		this.phone_number = phone_number;
		this.captcha_key = captcha_key;
		setProject_id(1);
	}
	public CaptchaRequest(String phone_number  ) {
		super();
		this.phone_number = phone_number;
		setProject_id(1);
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

}
