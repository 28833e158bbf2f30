/*
 * Payment order reply whose request is a structured WeixinResponse rather than a string, paired
 * with the server's pay_sn.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

/**
 * 支付单(微信)
 */
public class WXPayResponse implements Serializable {
	private String pay_sn;
	private WeixinResponse request;

	public String getPay_sn() {
		return pay_sn;
	}

	public WeixinResponse getRequest() {
		return request;
	}
}
