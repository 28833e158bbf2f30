/*
 * Payment status query that holds one transaction number, plus the member id and session from
 * MemberRequest.
 */
package com.belralio.customer.pojo.request;

/**
 * 查询支付状态请求实体类
 * 
 */
public class PayGetRequest extends MemberRequest {

	private String pay_sn;// 交易编号
	
	public PayGetRequest(String pay_sn) {
		super();
		this.pay_sn = pay_sn;
	}

	public String getPay_sn() {
		return pay_sn;
	}

	public void setPay_sn(String pay_sn) {
		this.pay_sn = pay_sn;
	}

}
