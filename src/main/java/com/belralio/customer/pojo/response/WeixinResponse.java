/*
 * Payment parameters from the server, each kept as the exact string received, timestamp included,
 * so no value is reformatted before it is passed on.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class WeixinResponse implements Serializable {
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String packagevalue;
	private String sign;

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPackagevalue() {
		return packagevalue;
	}

	public String getSign() {
		return sign;
	}
}
