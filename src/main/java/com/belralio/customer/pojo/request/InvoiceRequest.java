/*
 * Invoice request filled entirely through setters: recipient name and phone, amount, title,
 * delivery address, postal code, payment method and address id. Every field starts null. The
 * member id and session come from MemberRequest's default constructor when the object is created.
 */
package com.belralio.customer.pojo.request;

/**
 * 发票类实体类
 * 
 */
public class InvoiceRequest extends MemberRequest {

	private String addressee;// 收件人
	private String addressee_phone;// 收件人电话
	/**
	 * The amount is a string and is passed on as given; nothing in this class parses or rounds it.
	 */
	private String invoice_price;// 发票金额
	private String invoice_title;// 发票抬头
	private String consignee_address;// 收货地址
	private String zip_code;// 邮编
	private String payment_id;// 支付方式
	/**
	 * receive_id and consignee_address are separate fields, and each is sent exactly as it was
	 * set; this class does not keep the two in step.
	 */
	private String receive_id;// 地址ID

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getAddressee_phone() {
		return addressee_phone;
	}

	public void setAddressee_phone(String addressee_phone) {
		this.addressee_phone = addressee_phone;
	}

	public String getInvoice_price() {
		return invoice_price;
	}

	public void setInvoice_price(String invoice_price) {
		this.invoice_price = invoice_price;
	}

	public String getInvoice_title() {
		return invoice_title;
	}

	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}

	public String getConsignee_address() {
		return consignee_address;
	}

	public void setConsignee_address(String consignee_address) {
		this.consignee_address = consignee_address;
	}

	public String getZip_code() {
		return zip_code;
	}

	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}

	public String getPayment_id() {
		return payment_id;
	}

	public void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}

	public String getReceive_id() {
		return receive_id;
	}

	public void setReceive_id(String receive_id) {
		this.receive_id = receive_id;
	}

}
