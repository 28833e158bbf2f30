/*
 * data stays a raw Gson JsonElement so each caller converts it into its own type; errcode and
 * success are kept separately, exactly as received.
 */
package com.belralio.customer.pojo.response;

import com.google.gson.JsonElement;

/**
 * 接口返回的统一格式 {errcode, success, message, data}
 */
public class Result {
	private int errcode;
	private boolean success;
	private String message;
	private JsonElement data;

	public int getErrcode() {
		return errcode;
	}

	public boolean getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public JsonElement getData() {
		return data;
	}
}
