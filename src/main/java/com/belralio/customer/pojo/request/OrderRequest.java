/*
 * Order query request: either a single order id or a paged list filtered by status, all set
 * through setters. page stays 0 until it is set, and the member data comes from MemberRequest.
 */
package com.belralio.customer.pojo.request;

/**
 * 订单请求参数实体类
 * 
 */
public class OrderRequest extends MemberRequest {
	private String order_id;// 订单ID
	private String order_status_type; // 订单状态 全部：all 进行中：wait 已完成：complete

	private int page; // 页

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_status_type() {
		return order_status_type;
	}

	public void setOrder_status_type(String order_status_type) {
		this.order_status_type = order_status_type;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
