/*
 * Serializable holder for the sub_action and order_id strings of a push message; both start null
 * and are stored as set, with no checks.
 */
package com.belralio.customer.pojo.JPush;

import java.io.Serializable;

/**
 * 极光推送内容(运营)
 * 
 */
public class JPushObj2Data implements Serializable {

	private String sub_action;
	private String order_id;

	public String getSub_action() {
		return sub_action;
	}

	public void setSub_action(String sub_action) {
		this.sub_action = sub_action;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

}
