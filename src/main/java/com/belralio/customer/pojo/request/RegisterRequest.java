/*
 * Registration payload built in one step from the captcha key, the user's captcha answer, phone
 * number and password; unlike the member requests it does not extend MemberRequest.
 */
package com.belralio.customer.pojo.request;

import java.io.Serializable;

/**
 * 注册请求实体类
 * 
 */
public class RegisterRequest implements Serializable {
	private String captcha_key;// 验证码key
	private String captcha_content;// 验证码
	private String member_phone;// 手机号码
	private String password;// 密码

	public RegisterRequest(String captcha_key, String captcha_content, String member_phone, String password) {
		this.captcha_key = captcha_key;
		this.captcha_content = captcha_content;
		this.member_phone = member_phone;
		this.password = password;
	}
}
