/*
 * Update-check reply: newest version, the is_reload mode, release notes and file. is_reload is a
 * string, so compare it with "1" or "2", not with ints.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

/**
 * 版本更新: is_reload 1 强制更新 2 提示更新
 */
public class UpdateAppRespone implements Serializable {
	private String app_version;
	private String is_reload;
	private String description;
	private String file;

	public String getApp_version() {
		return app_version;
	}

	public String getIs_reload() {
		return is_reload;
	}

	public String getDescription() {
		return description;
	}

	public String getFile() {
		return file;
	}
}
