/*
 * Carries one captcha_key string. The single constructor requires it, and setCaptcha_key can
 * replace it later, including with null.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

public class CaptchaResponse implements Serializable {
	private String captcha_key;

	public CaptchaResponse(String captcha_key) {
		this.captcha_key = captcha_key;
	}

	public String getCaptcha_key() {
		return captcha_key;
	}

	public void setCaptcha_key(String captcha_key) {
		this.captcha_key = captcha_key;
	}
}
