/*
 * Shared by lists of different item types because list is left as a raw Gson JsonArray beside the
 * total page count.
 */
package com.belralio.customer.pojo.response;

import com.google.gson.JsonArray;

/**
 * 分页列表: list 原样保留，由调用者按各自的类型解析
 */
public class OrderListResponse {
	private JsonArray list;
	private int pages;

	public JsonArray getList() {
		return list;
	}

	public int getPages() {
		return pages;
	}
}
