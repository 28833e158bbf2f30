/*
 * Holds the detailed view of one order: identifiers, status codes with display titles, payment
 * state, sender and receiver contacts and addresses, pickup time, item type, amounts, distance and
 * weight. Fields are set one by one through setters, with no validation or derived values. Ints
 * default to 0, floats to 0.0 and strings to null until set. Status type and pay type are each
 * kept as an int code beside a text title, and the class does not keep each pair consistent.
 * Compared with OrderResponse it adds the contact, pickup, item, remark and address-number fields
 * and status_type_title, and it has no submit_order_date.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

public class OrderInfoResponse implements Serializable {
	private String order_id;
	private String order_sn;
	/**
	 * status_type has two titles, status_type_title and order_status_title, which are set
	 * separately; changing the code updates neither.
	 */
	private int status_type;
	private String status_type_title;
	private String order_status_title;
	/**
	 * The three int flags is_comment, is_need_pay and is_need_comment are independent, and setting
	 * one never changes the others.
	 */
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
	 * pay_status is declared after its accessors, which Java allows because field order does not
	 * affect access. Like the other ints, it defaults to 0.
	 */
	private int pay_status;

	private String sender_addr;
	private String sender_addr_number;
	private String receiver_addr;
	private String receiver_addr_number;
	/**
	 * order_amount and pay_amount are separate floats with no relation enforced. A float keeps
	 * about seven significant digits, so 12345.67 is stored as 12345.669921875, and sums of many
	 * such values can differ from exact decimal sums.
	 */
	private float order_amount;
	private float distance;
	private float weight;
	private int pay_type;
	private String pay_type_title;
	/**
	 * take_items_time_type is an int code stored apart from the take_items_time string, and the
	 * class does not tie one to the other.
	 */
	private int take_items_time_type;
	private String take_items_time;
	private String items_type_title;
	private String sender;
	private String receiver;
	/**
	 * remark, like every string field here, starts null, so readers must handle null as well as
	 * empty text.
	 */
	private String remark;
	private String sender_phone;
	private String receiver_phone;
	private float pay_amount;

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

	public String getStatus_type_title() {
		return status_type_title;
	}

	public void setStatus_type_title(String status_type_title) {
		this.status_type_title = status_type_title;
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

	public int getTake_items_time_type() {
		return take_items_time_type;
	}

	public void setTake_items_time_type(int take_items_time_type) {
		this.take_items_time_type = take_items_time_type;
	}

	public String getTake_items_time() {
		return take_items_time;
	}

	public void setTake_items_time(String take_items_time) {
		this.take_items_time = take_items_time;
	}

	public String getItems_type_title() {
		return items_type_title;
	}

	public void setItems_type_title(String items_type_title) {
		this.items_type_title = items_type_title;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getSender_phone() {
		return sender_phone;
	}

	public void setSender_phone(String sender_phone) {
		this.sender_phone = sender_phone;
	}

	public String getReceiver_phone() {
		return receiver_phone;
	}

	public void setReceiver_phone(String receiver_phone) {
		this.receiver_phone = receiver_phone;
	}

}
