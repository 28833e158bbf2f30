/*
 * One step of an order's progress: when, what happened, and the courier's name and phone for that
 * step, all strings as received.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

/**
 * 订单进度(轨迹)
 */
public class OrderInfo2Response implements Serializable {
	private String date;
	private String title;
	private String courier_name;
	private String phone;

	public String getDate() {
		return date;
	}

	public String getTitle() {
		return title;
	}

	public String getCourier_name() {
		return courier_name;
	}

	public String getPhone() {
		return phone;
	}
}
