/*
 * Reply to placing an order: the pay type, the new order id and the price to pay, all strings as
 * the server sends them.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

/**
 * 下单返回
 */
public class OrderAddResponse implements Serializable {
	private String pay_type;
	private String order_id;
	private String pay_price;

	public String getPay_type() {
		return pay_type;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getPay_price() {
		return pay_price;
	}
}
