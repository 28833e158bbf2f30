/*
 * Carries a member id, a session string and its expiry time, which the only constructor requires,
 * plus a phone string filled in afterwards.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

public class LoginRespone implements Serializable {
	private String member_id;
	private String member_session;
	/**
	 * session_expire_time is plain text, and nothing here parses it or compares it against the
	 * clock.
	 */
	private String session_expire_time;
	/**
	 * member_phone is not a constructor argument, so it stays null until setMember_phone is
	 * called.
	 */
	private String member_phone;

	public String getMember_phone() {
		return member_phone;
	}

	public void setMember_phone(String member_phone) {
		this.member_phone = member_phone;
	}

	public LoginRespone(String member_id, String member_session, String session_expire_time) {
		this.member_id = member_id;
		this.member_session = member_session;
		this.session_expire_time = session_expire_time;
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

	public String getSession_expire_time() {
		return session_expire_time;
	}

	public void setSession_expire_time(String session_expire_time) {
		this.session_expire_time = session_expire_time;
	}
}
