/*
 * Wraps one Gson JsonArray, stored and returned as the same reference with no copy, and null until
 * setList runs.
 */
package com.belralio.customer.pojo.response;

import com.google.gson.JsonArray;

public class AddressListResponse {
	private JsonArray list;


	public JsonArray getList() {
		return list;
	}

	public void setList(JsonArray list) {
		this.list = list;
	}
}
