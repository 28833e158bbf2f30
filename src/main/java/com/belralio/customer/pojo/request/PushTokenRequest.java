/*
 * Member request sending this device's push token, fixed once in the constructor.
 */
package com.belralio.customer.pojo.request;

/**
 * 上传推送token请求实体类
 * 
 */
public class PushTokenRequest extends MemberRequest {
	private String push_token;// 推送token(app端)

	public PushTokenRequest(String push_token) {
		super();
		this.push_token = push_token;
	}
}
