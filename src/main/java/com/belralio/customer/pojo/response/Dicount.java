/*
 * Holds one coupon's id, number and price as a plain get/set bean with no validation.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

public class Dicount implements Serializable {
	private String coupon_id;
	private String coupon_no;
	/**
	 * coupon_price is a double that starts at 0.0 until set, so an unset price cannot be told
	 * apart from a real zero price.
	 */
	private double coupon_price;

	public double getCoupon_price() {
		return coupon_price;
	}

	public void setCoupon_price(double coupon_price) {
		this.coupon_price = coupon_price;
	}

	public String getCoupon_no() {
		return coupon_no;
	}

	public void setCoupon_no(String coupon_no) {
		this.coupon_no = coupon_no;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}
}
