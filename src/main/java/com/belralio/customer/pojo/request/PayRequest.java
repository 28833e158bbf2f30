/*
 * Request for starting a payment, holding the amount, payment method, type, related transaction
 * and recharge id. The member id and session come from MemberRequest.
 */
package com.belralio.customer.pojo.request;

/**
 * 获取支付请求实体类
 * 
 */
public class PayRequest extends MemberRequest {

	private String total_fee;// 支付金额
	private String payment_id;// 支付方式ID
	private String from; // 支付来源
	private String type; // 类型
	private String recharge_id;
	private String related_sn;	//关联交易

	/**
	 * The parameter order differs from the field order: related_sn comes fourth and recharge_id
	 * fifth. Both are strings, so swapping them at a call site still compiles.
	 */
	public PayRequest(String total_fee, String payment_id, String type,
			String related_sn, String recharge_id) {
		super();
		this.total_fee = total_fee;
		this.payment_id = payment_id;
		// The constructor always sets the source to "android"; setFrom can change it afterwards.
		this.from = "android";
		this.type = type;
		this.recharge_id = recharge_id;
		this.related_sn = related_sn;
		
	}

	public String getRecharge_id() {
		return recharge_id;
	}

	public void setRecharge_id(String recharge_id) {
		this.recharge_id = recharge_id;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getPayment_id() {
		return payment_id;
	}

	public void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRelated_sn() {
		return related_sn;
	}

	public void setRelated_sn(String related_sn) {
		this.related_sn = related_sn;
	}

}
