/*
 * Holds the string fields of one payment method with get/set pairs and no checks. It extends
 * MemberRequest, so each instance also carries that class's members.
 */
package com.belralio.customer.pojo.response;

import com.belralio.customer.pojo.request.MemberRequest;

public class PaymentResponse extends MemberRequest{
	/**
	 * Apart from is_debug and the selection flag, these fields mirror PayTypeResponse.PayType, but
	 * neither type extends the other.
	 */
	private String payment_id;
	private String payment_name;
	private String is_enabled;
	private String project_id;
	/**
	 * payment_code and payment_config are held as raw strings, and nothing here parses the config.
	 */
	private String payment_code;
	private String payment_config;

	public String getPayment_id() {
		return payment_id;
	}

	public void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}

	public String getPayment_name() {
		return payment_name;
	}

	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	public String getIs_enabled() {
		return is_enabled;
	}

	public void setIs_enabled(String is_enabled) {
		this.is_enabled = is_enabled;
	}

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public String getPayment_code() {
		return payment_code;
	}

	public void setPayment_code(String payment_code) {
		this.payment_code = payment_code;
	}

	public String getPayment_config() {
		return payment_config;
	}

	public void setPayment_config(String payment_config) {
		this.payment_config = payment_config;
	}
}
