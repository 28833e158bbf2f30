/*
 * Holds a member's stored balance and the flag, serial number, amount and id of one coupon, as
 * plain get/set pairs with no checks.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

public class AccountResponse implements Serializable {
	private double balance;
	private String is_have_coupon;
	private String coupon_sn;
	/**
	 * coupon_amount is a float, but its getter returns double, so the value is widened on read:
	 * setCoupon_amount(0.1f) reads back as 0.10000000149011612.
	 */
	private float coupon_amount;
	private String coupon_id;

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getIs_have_coupon() {
		return is_have_coupon;
	}

	public void setIs_have_coupon(String is_have_coupon) {
		this.is_have_coupon = is_have_coupon;
	}

	public String getCoupon_sn() {
		return coupon_sn;
	}

	public void setCoupon_sn(String coupon_sn) {
		this.coupon_sn = coupon_sn;
	}

	public double getCoupon_amount() {
		return coupon_amount;
	}

	public void setCoupon_amount(float coupon_amount) {
		this.coupon_amount = coupon_amount;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}
}
