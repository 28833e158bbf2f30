/*
 * Holds the address, time and comment-state fields of one order as a plain bean with no logic. The
 * text fields start null and the int flag starts at 0 until set.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

public class OrderComment implements Serializable {
	private String sender_addr;
	/**
	 * Each address has a separate number field. The two are set independently and nothing keeps
	 * them in step.
	 */
	private String sender_addr_number;
	private String receiver_addr;
	private String receiver_addr_number;
	private String create_time;
	/**
	 * finished_hour is held as a string and the class does no parsing, so treating it as a number
	 * means parsing it first, which fails on non-numeric text.
	 */
	private String finished_hour;
	/**
	 * is_comment is an int rather than a boolean, so any value can be stored; the class does not
	 * limit it to 0 and 1.
	 */
	private int is_comment;

	public int getIs_comment() {
		return is_comment;
	}

	public void setIs_comment(int is_comment) {
		this.is_comment = is_comment;
	}

	public String getFinished_hour() {
		return finished_hour;
	}

	public void setFinished_hour(String finished_hour) {
		this.finished_hour = finished_hour;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getSender_addr() {
		return sender_addr;
	}

	public void setSender_addr(String sender_addr) {
		this.sender_addr = sender_addr;
	}

	public String getSender_addr_number() {
		return sender_addr_number;
	}

	public void setSender_addr_number(String sender_addr_number) {
		this.sender_addr_number = sender_addr_number;
	}

	public String getReceiver_addr() {
		return receiver_addr;
	}

	public void setReceiver_addr(String receiver_addr) {
		this.receiver_addr = receiver_addr;
	}

	public String getReceiver_addr_number() {
		return receiver_addr_number;
	}

	public void setReceiver_addr_number(String receiver_addr_number) {
		this.receiver_addr_number = receiver_addr_number;
	}

}
