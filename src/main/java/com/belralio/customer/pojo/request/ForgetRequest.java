/*
 * Password-reset request that carries the phone number, the captcha key and content, and the new
 * password, all set by the constructor.
 */
package com.belralio.customer.pojo.request;

/**
 * 忘记密码请求实体类
 * 
 */
public class ForgetRequest extends MemberRequest {

	private String member_phone;// 手机号码
	private String captcha_key;// 验证码key
	private String captcha_content;// 验证码
	private String password;// 新密码

	/**
	 * new_password is stored in the field password, and getNew_password and setNew_password read
	 * and write that same field. The inherited member id and session are still read from shared
	 * preferences when the request is built.
	 */
	public ForgetRequest(String member_phone, String captcha_key,
			String captcha_content, String new_password) {
		super();
		this.member_phone = member_phone;
		this.captcha_key = captcha_key;
		this.captcha_content = captcha_content;
		this.password = new_password;
	}

	public String getMember_phone() {
		return member_phone;
	}

	public void setMember_phone(String member_phone) {
		this.member_phone = member_phone;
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

	public String getNew_password() {
		return password;
	}

	public void setNew_password(String new_password) {
		this.password = new_password;
	}

}
