/*
 * Carries one advice_id string. The only constructor takes it, so callers must pass a value,
 * though null is accepted.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

public class AdviceResponse implements Serializable {
	private String advice_id;

	public AdviceResponse(String advice_id) {
		this.advice_id = advice_id;
	}

	public String getAdvice_id() {
		return advice_id;
	}

	public void setAdvice_id(String advice_id) {
		this.advice_id = advice_id;
	}

}
