/*
 * Update-check payload with the app type and current version string; like RegisterRequest it
 * stands alone instead of extending MemberRequest.
 */
package com.belralio.customer.pojo.request;

import java.io.Serializable;

/**
 * 版本更新请求实体类
 * 
 */
public class UpdateAppRequest implements Serializable {
	private String app_type;
	private String app_version;

	public UpdateAppRequest(String app_type, String app_version) {
		this.app_type = app_type;
		this.app_version = app_version;
	}
}
