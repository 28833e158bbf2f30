/*
 * Base request holding the member id and session. Subclasses that call super() use the no-argument
 * constructor, which reads both values from shared preferences.
 */
package com.belralio.customer.pojo.request;

import com.belralio.customer.util.Constant;
import com.belralio.customer.util.SharedValueUtil;

import java.io.Serializable;

/**
 * 基类
 * 
 */
public class MemberRequest implements Serializable {

	protected String member_id;
	protected String member_session;

	/**
	 * Both values are read once, here. If the stored session changes later, existing requests keep
	 * the old values unless the setters are used.
	 */
	public MemberRequest() {
		this(SharedValueUtil.getSharedString(Constant.User_ID),
				SharedValueUtil.getSharedString(Constant.App_Session));
	}

	public MemberRequest(String member_id, String member_session) {
		super();
		this.member_id = member_id;
		this.member_session = member_session;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMember_session() {
		return member_session;
	}

	public void setMember_session(String member_session) {
		this.member_session = member_session;
	}

}
