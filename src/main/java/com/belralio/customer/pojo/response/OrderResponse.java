/*
 * Holds the summary fields of one order as a plain bean with get/set pairs and no logic. Ints
 * default to 0, floats to 0.0 and strings to null until set. It shares most of its fields with
 * OrderInfoResponse, keeps no contact or pickup data, and adds submit_order_date.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

public class OrderResponse implements Serializable {
	private String order_id;
	private String order_sn;
	private int status_type;
	/**
	 * Only order_status_title accompanies status_type here; unlike OrderInfoResponse, there is no
	 * status_type_title field.
	 */
	private String order_status_title;
	private int is_comment;
	private int is_need_pay;
	private int is_need_comment;

	public int getIs_need_pay() {
		return is_need_pay;
	}
	public void setIs_need_pay(int is_need_pay) {
		this.is_need_pay = is_need_pay;
	}
	public int getIs_need_comment() {
		return is_need_comment;
	}
	public void setIs_need_comment(int is_need_comment) {
		this.is_need_comment = is_need_comment;
	}
	public String getOrder_status_title() {
		return order_status_title;
	}
	public void setOrder_status_title(String order_status_title) {
		this.order_status_title = order_status_title;
	}
	public int getPay_status() {
		return pay_status;
	}
	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}
	/**
	 * pay_status is declared below its accessors, which Java permits since member order does not
	 * affect access.
	 */
	private int pay_status;
	

	private String sender_addr;//发货地址
	private String receiver_addr;
	/**
	 * order_amount and pay_amount are independent floats. When widened to double, 0.1f becomes
	 * 0.10000000149011612, so exact decimal arithmetic must convert the values first.
	 */
	private float order_amount;
	private float distance;
	private float weight;
	/**
	 * pay_type is an int code and pay_type_title is its text. They are set separately and nothing
	 * keeps them matching.
	 */
	private int pay_type;
	private String pay_type_title;

	/**
	 * submit_order_date is plain text that the class neither parses nor validates, so its format
	 * is whatever setSubmit_order_date receives.
	 */
	private String submit_order_date;
	private float pay_amount;


	public String getSubmit_order_date() {
		return submit_order_date;
	}

	public void setSubmit_order_date(String submit_order_date) {
		this.submit_order_date = submit_order_date;
	}

	public float getPay_amount() {
		return pay_amount;
	}

	public void setPay_amount(float pay_amount) {
		this.pay_amount = pay_amount;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public int getStatus_type() {
		return status_type;
	}

	public void setStatus_type(int status_type) {
		this.status_type = status_type;
	}

	public int getIs_comment() {
		return is_comment;
	}

	public void setIs_comment(int is_comment) {
		this.is_comment = is_comment;
	}

	public String getSender_addr() {
		return sender_addr;
	}

	public void setSender_addr(String sender_addr) {
		this.sender_addr = sender_addr;
	}

	public String getReceiver_addr() {
		return receiver_addr;
	}

	public void setReceiver_addr(String receiver_addr) {
		this.receiver_addr = receiver_addr;
	}

	public float getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(float order_amount) {
		this.order_amount = order_amount;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public String getPay_type_title() {
		return pay_type_title;
	}

	public void setPay_type_title(String pay_type_title) {
		this.pay_type_title = pay_type_title;
	}
}
