/*
 * Wraps a list of PayType entries, each holding a payment id, name, code and config, text flags
 * and a boolean selection mark. The list is stored and returned as the same reference and is null
 * until setList runs.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;
import java.util.List;

public class PayTypeResponse implements Serializable {
	private List<PayType> list;

	public List<PayType> getList() {
		return list;
	}

	public void setList(List<PayType> list) {
		this.list = list;
	}

	/**
	 * PayType is a non-static inner class, so code creating one needs an enclosing instance, as in
	 * response.new PayType(), and each PayType keeps a hidden reference to that instance.
	 */
	public class PayType {
		private String payment_id;
		private String payment_name;
		/**
		 * is_enabled and is_debug are strings rather than booleans, so checks compare their text.
		 */
		private String is_enabled;
		private String project_id;
		private String payment_code;
		private String payment_config;
		private String is_debug;
		/**
		 * isSelected is the only boolean field and defaults to false; its accessors are
		 * isSelected() and setIsSelected.
		 */
		private boolean isSelected;

		public String getPayment_id() {
			return payment_id;
		}

		public void setPayment_id(String payment_id) {
			this.payment_id = payment_id;
		}

		public String getPayment_name() {
			return payment_name;
		}

		public void setPayment_name(String payment_name) {
			this.payment_name = payment_name;
		}

		public String getIs_enabled() {
			return is_enabled;
		}

		public void setIs_enabled(String is_enabled) {
			this.is_enabled = is_enabled;
		}

		public String getProject_id() {
			return project_id;
		}

		public void setProject_id(String project_id) {
			this.project_id = project_id;
		}

		public String getPayment_code() {
			return payment_code;
		}

		public void setPayment_code(String payment_code) {
			this.payment_code = payment_code;
		}

		public String getPayment_config() {
			return payment_config;
		}

		public void setPayment_config(String payment_config) {
			this.payment_config = payment_config;
		}

		public String getIs_debug() {
			return is_debug;
		}

		public void setIs_debug(String is_debug) {
			this.is_debug = is_debug;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}
	}
}
