/*
 * Holds one invoice record as nine string fields with matching get/set pairs and no checks. Every
 * field starts null until its setter runs.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

public class InvoiceListResponse implements Serializable {
	/**
	 * create_time is a string that the class neither parses nor formats, so its format is whatever
	 * the setter receives.
	 */
	private String create_time;
	/**
	 * invoice_price is kept as a string, so callers must parse it before arithmetic, e.g. new
	 * BigDecimal("12.50"). A non-numeric value only fails at that point.
	 */
	private String invoice_price;
	private String invoice_title;
	private String addressee;
	private String addressee_phone;
	/**
	 * invoice_addr and consignee_address are separate fields with no link enforced between them,
	 * and setting one leaves the other unchanged.
	 */
	private String invoice_addr;
	private String mailing_content;
	private String consignee_address;
	private String mailing_title;

	public String getMailing_title() {
		return mailing_title;
	}

	public void setMailing_title(String mailing_title) {
		this.mailing_title = mailing_title;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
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

	public String getInvoice_addr() {
		return invoice_addr;
	}

	public void setInvoice_addr(String invoice_addr) {
		this.invoice_addr = invoice_addr;
	}

	public String getMailing_content() {
		return mailing_content;
	}

	public void setMailing_content(String mailing_content) {
		this.mailing_content = mailing_content;
	}

	public String getConsignee_address() {
		return consignee_address;
	}

	public void setConsignee_address(String consignee_address) {
		this.consignee_address = consignee_address;
	}
}
