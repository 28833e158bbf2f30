/*
 * One opened city as received: its id, display name and image URL, all strings, readable only
 * through getters.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

/**
 * 开通城市
 */
public class CItyResponse implements Serializable {
	private String open_city_id;
	private String city_name;
	private String image_url;

	public String getOpen_city_id() {
		return open_city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getImage_url() {
		return image_url;
	}
}
