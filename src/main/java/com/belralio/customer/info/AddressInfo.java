/*
 * Holds one address, saved or found by search, with a display label, contact fields, coordinates
 * kept both as two doubles and as a LatLng, and the selection flag MapListAdapter uses.
 */
package com.belralio.customer.info;

import com.baidu.mapapi.model.LatLng;

/**
 * 地址信息(保存的地址或搜索到的地点)
 */
public class AddressInfo {
	private String address_id;
	private String address;
	private String addr_number;// 门牌号/地点名称
	private String name;
	private String phone;
	/**
	 * latitude/longitude and latlng are set separately and nothing here keeps them in step, so
	 * callers must update whichever form the reader uses.
	 */
	private double latitude;
	private double longitude;
	private LatLng latlng;
	/**
	 * MapListAdapter treats the flagged item as the current choice.
	 */
	private boolean isSelected;

	/**
	 * address_id, name and phone have no setters or constructor, so only reflection-based filling
	 * such as deserialization can set them.
	 */
	public String getAddress_id() {
		return address_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddr_number() {
		return addr_number;
	}

	public void setAddr_number(String addr_number) {
		this.addr_number = addr_number;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public LatLng getLatlng() {
		return latlng;
	}

	public void setLatlng(LatLng latlng) {
		this.latlng = latlng;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
