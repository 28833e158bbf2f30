/*
 * Paged coupon-list request filtered by order total and coupon state; all fields are set through
 * setters after construction.
 */
package com.belralio.customer.pojo.request;

/**
 * 优惠券列表信息请求实体类
 * 
 */
public class DiscountResquest extends MemberRequest {

	private String order_total;// 订单金额
	private String logic_type;// 优惠券状态 可用：available 不可用：disable 已使用：used 已过期：expired
	/**
	 * page is an int, so it stays 0 until setPage is called.
	 */
	private int page;// 页

	public String getOrder_total() {
		return order_total;
	}

	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}

	public String getLogic_type() {
		return logic_type;
	}

	public void setLogic_type(String logic_type) {
		this.logic_type = logic_type;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
