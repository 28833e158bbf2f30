/*
 * Request for the distance between a sender location and a receiver location, with the item weight
 * and the current city. One constructor takes address text and the other takes latitude and
 * longitude pairs; the class has no accessors, so its fields are fixed once it is built.
 */
package com.belralio.customer.pojo.request;

import com.belralio.customer.App;

/**
 * 通过经纬度计算距离
 * 
 */
public class ComputerDistanceRequest extends MemberRequest {
	private String receiver_addr_latitude;// 收货地址纬度
	private String receiver_addr_longitude;// 收货地址经度
	private String weight;// 物品重量
	private String city_id;// 城市id
	private String sender_addr_latitude;// 发货地址纬度
	private String sender_addr_longitude;// 发货地址经度
	private String receiver_addr;// 收货地址
	private String sender_addr;// 发货地址

	/**
	 * Address form: the four coordinate fields stay null. city_id is copied from App.open_city_id
	 * at this moment, so a later change of city is not reflected in an existing request.
	 */
	public ComputerDistanceRequest(String receiver_addr, String sender_addr,
			String weight) {
		super();
		this.receiver_addr = receiver_addr;
		this.sender_addr = sender_addr;
		this.weight = weight;
		this.city_id = App.open_city_id;
	}

	/**
	 * 通过经纬度计算距离
	 * 
	 * @param receiver_addr_latitude
	 * @param receiver_addr_longitude
	 * @param weight
	 * @param sender_addr_latitude
	 * @param sender_addr_longitude
	 */
	public ComputerDistanceRequest(String receiver_addr_latitude,
			String receiver_addr_longitude, String weight,
			String sender_addr_latitude, String sender_addr_longitude) {
		super();
		this.receiver_addr_latitude = receiver_addr_latitude;
		this.receiver_addr_longitude = receiver_addr_longitude;
		this.weight = weight;
		this.sender_addr_latitude = sender_addr_latitude;
		this.sender_addr_longitude = sender_addr_longitude;
		// In the coordinate form, receiver_addr and sender_addr stay null; city_id is copied the
		// same way as in the address form.
		this.city_id = App.open_city_id;
	}

}
