/*
 * Immutable result handed to the UI: all four values are set in the constructor and have no
 * setters.
 */
package com.belralio.customer.pojo.response;

import com.google.gson.JsonElement;

/**
 * 交给界面的请求结果: errorType 0 为成功，其余为错误类型
 */
public class ResultData {
	private int errorType;
	private boolean success;
	private JsonElement data;
	/**
	 * Returned unchanged, so a caller with several requests running can tell which one this result
	 * answers.
	 */
	private String tag;

	public ResultData(int errorType, boolean success, JsonElement data, String tag) {
		this.errorType = errorType;
		this.success = success;
		this.data = data;
		this.tag = tag;
	}

	public int getErrorType() {
		return errorType;
	}

	public boolean getSuccess() {
		return success;
	}

	public JsonElement getData() {
		return data;
	}

	public String getTag() {
		return tag;
	}
}
