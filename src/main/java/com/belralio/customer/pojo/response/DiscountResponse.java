/*
 * One coupon as received, readable only through getters.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

/**
 * 优惠券
 */
public class DiscountResponse implements Serializable {
	private String coupon_id;
	private String coupon_sn;
	/**
	 * The only numeric amount here; amount_title is a separate ready-made display string.
	 */
	private double reduce_amount;
	/**
	 * Raw int flag as sent; what each value means is left to the reader.
	 */
	private int is_allow_use;
	private String promotion_title;
	private String amount_title;
	/**
	 * Start and end dates stay as strings and are not parsed here.
	 */
	private String start_time_date;
	private String end_time_date;

	public String getCoupon_id() {
		return coupon_id;
	}

	public String getCoupon_sn() {
		return coupon_sn;
	}

	public double getReduce_amount() {
		return reduce_amount;
	}

	public int getIs_allow_use() {
		return is_allow_use;
	}

	public String getPromotion_title() {
		return promotion_title;
	}

	public String getAmount_title() {
		return amount_title;
	}

	public String getStart_time_date() {
		return start_time_date;
	}

	public String getEnd_time_date() {
		return end_time_date;
	}
}
