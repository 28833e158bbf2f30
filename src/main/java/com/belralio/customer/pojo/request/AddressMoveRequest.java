/*
 * Delete-address request carrying just the target's address_id on top of MemberRequest.
 */
package com.belralio.customer.pojo.request;

/**
 * 删除地址请求实体类
 * 
 */
public class AddressMoveRequest extends MemberRequest {
	private String address_id;

	public AddressMoveRequest(String address_id) {
		super();
		this.address_id = address_id;
	}
}
