/*
 * Request for a coupon's details, given the order total and the related order. It has no
 * constructor, so its fields start null and the member session comes from MemberRequest.
 */
package com.belralio.customer.pojo.request;

/**
 * 优惠券详情实体类
 * 
 */
public class DiscountFindRequest extends MemberRequest {

	private String coupon_sn;// 优惠劵ID
	private String order_total;// 订单金额
	private String related_sn; //订单ID
	
	/**
	 * 获取优惠券ID
	 * @return
	 */
	public String getCoupon_id() {
		// The coupon_id accessors read and write the field coupon_sn; the field has no accessor
		// under its own name.
		return coupon_sn;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_sn = coupon_id;
	}

	public String getOrder_total() {
		return order_total;
	}

	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}

	public String getRelated_sn() {
		return related_sn;
	}

	public void setRelated_sn(String related_sn) {
		this.related_sn = related_sn;
	}

}
