/*
 * Address list request that adds one from field on top of MemberRequest.
 */
package com.belralio.customer.pojo.request;

/**
 * 地址列表请求实体类
 * 
 */
public class AddressListRequest extends MemberRequest {
	private String from;// 1 寄件地址 2 收件地址

	public AddressListRequest(String from) {
		super();
		this.from = from;
	}
}
