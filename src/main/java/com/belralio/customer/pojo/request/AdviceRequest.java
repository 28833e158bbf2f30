/*
 * Carries the advice text together with the member id and session that MemberRequest's default
 * constructor reads.
 */
package com.belralio.customer.pojo.request;

/**
 * 提交建议请求类实体类
 * 
 */
public class AdviceRequest extends MemberRequest {

	private String content;

	public AdviceRequest(String advice_content) {
		super();
		this.content = advice_content;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String advice_content) {
		this.content = advice_content;
	}

}
