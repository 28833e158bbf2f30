/*
 * Holds every parameter for publishing a delivery order: city, pickup time, weight, distance,
 * prices, coupon, balance, sender and receiver details, and a remark. The long constructor fills
 * all of these fields in one call. The member id and session come from MemberRequest's default
 * constructor, which reads them from shared preferences when the object is built. Getters and
 * setters then read or change single fields, and several of them use names that differ from the
 * field they touch.
 */
package com.belralio.customer.pojo.request;

/**
 * 发布寄件请求实体类
 * 
 */
public class OrderAddRequest extends MemberRequest {

	private String city_id; // 当前城市区域ID
	private String take_items_time_type; // 取件时间类型 立即取件：immediate 自定义时间：defined
	private String take_items_time; // 取件时间
	private String weight; // 重量 KG
	private String distance; // 里程 KM(单位：米)
	private String total_price; // 订单总额
	private String item_type; // 物品类型
	private String pay_type; // 支付方式
	private String pay_price; // 需支付金额
	private String coupon_no; // 优惠券号码 (优惠卷码)
	private String coupon_price; // 优惠券金额 
	private String coupon_id; // 优惠券ID 
	private String balance; // 余额支付
	private String sender_addr_latitude;// 发货地址纬度
	private String sender_addr_longitude;// 发货地址经度
	private String sender_addr; // 发货地址
	private String sender_addr_number; // 门牌号
	private String sender; // 姓名
	private String sender_phone; // 手机号码
	private String receiver_addr_latitude;// 收货地址纬度
	private String receiver_addr_longitude;// 收货地址经度
	private String receiver_addr; // 收货地址
	private String receiver_addr_number; // 门牌号
	private String receiver; // 姓名
	private String receiver_phone; // 手机号码
	private String remark; // 备注

	/**
	 * The arguments are positional and all are strings, so their order matters. After balance come
	 * sender_addr and sender_addr_number, then sender_addr_x and sender_addr_y, which are stored
	 * as latitude and longitude, then sender_name and sender_phone. The receiver group follows in
	 * the same shape, and remark comes last. Swapping x and y at a call site swaps latitude and
	 * longitude without any error. sender_name and receiver_name are stored in the fields sender
	 * and receiver.
	 */
	public OrderAddRequest(String city_id, String take_items_time_type,
			String take_items_time, String weight, String distance,
			String total_price, String item_type, String pay_type,
			String pay_price, String coupon_no, String coupon_price,
			String coupon_id, String balance,String sender_addr,
			String sender_addr_number, String sender_addr_x,
			String sender_addr_y, String sender_name, String sender_phone,
			String receiver_addr, String receiver_addr_number,
			String receiver_addr_x, String receiver_addr_y,
			String receiver_name, String receiver_phone, String remark) {
		// This runs the no-argument MemberRequest constructor, so member_id and member_session
		// hold the values stored at construction time, not at send time.
		super();
		this.city_id = city_id;
		this.take_items_time_type = take_items_time_type;
		this.take_items_time = take_items_time;
		this.weight = weight;
		this.distance = distance;
		this.total_price = total_price;
		this.item_type = item_type;
		this.pay_type = pay_type;
		this.pay_price = pay_price;
		this.coupon_no = coupon_no;
		this.coupon_price = coupon_price;
		this.coupon_id = coupon_id;
		this.balance = balance;
		this.sender_addr = sender_addr;
		this.sender_addr_number = sender_addr_number;
		this.sender_addr_latitude = sender_addr_x;
		this.sender_addr_longitude = sender_addr_y;
		this.sender = sender_name;
		this.sender_phone = sender_phone;
		this.receiver_addr = receiver_addr;
		this.receiver_addr_number = receiver_addr_number;
		this.receiver_addr_latitude = receiver_addr_x;
		this.receiver_addr_longitude = receiver_addr_y;
		this.receiver = receiver_name;
		this.receiver_phone = receiver_phone;
		this.remark = remark;
	}

	/**
	 * Returns the inherited member_id field, exactly as MemberRequest's getter does; the override
	 * adds no behaviour of its own.
	 */
	@Override
	public String getMember_id() {
		return member_id;
	}

	/**
	 * Writes the inherited field, the same as the parent setter; use it to replace the member id
	 * captured at construction.
	 */
	@Override
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	/**
	 * The pickup-time type and the pickup time are plain strings stored as passed; this class
	 * enforces no relation between them.
	 */
	public String getTake_items_time_type() {
		return take_items_time_type;
	}

	public void setTake_items_time_type(String take_items_time_type) {
		this.take_items_time_type = take_items_time_type;
	}

	public String getTake_items_time() {
		return take_items_time;
	}

	public void setTake_items_time(String take_items_time) {
		this.take_items_time = take_items_time;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Price, payment and balance values are strings passed through unchanged; no arithmetic in
	 * this class links total_price, coupon_price, balance and pay_price.
	 */
	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getItem_type() {
		return item_type;
	}

	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getPay_price() {
		return pay_price;
	}

	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}

	public String getCoupon_no() {
		return coupon_no;
	}

	public void setCoupon_no(String coupon_no) {
		this.coupon_no = coupon_no;
	}

	public String getCoupon_price() {
		return coupon_price;
	}

	public void setCoupon_price(String coupon_price) {
		this.coupon_price = coupon_price;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * The sender coordinate accessors use the latitude and longitude names directly, even though
	 * these fields hold the constructor's sender_addr_x and sender_addr_y.
	 */
	public String getSender_addr_latitude() {
		return sender_addr_latitude;
	}

	public void setSender_addr_latitude(String sender_addr_latitude) {
		this.sender_addr_latitude = sender_addr_latitude;
	}

	public String getSender_addr_longitude() {
		return sender_addr_longitude;
	}

	public void setSender_addr_longitude(String sender_addr_longitude) {
		this.sender_addr_longitude = sender_addr_longitude;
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

	/**
	 * The sender_name accessors read and write the field sender.
	 */
	public String getSender_name() {
		return sender;
	}

	public void setSender_name(String sender_name) {
		this.sender = sender_name;
	}

	public String getSender_phone() {
		return sender_phone;
	}

	public void setSender_phone(String sender_phone) {
		this.sender_phone = sender_phone;
	}

	/**
	 * The receiver x accessors map to receiver_addr_latitude, matching the constructor's
	 * x-to-latitude rule; the y pair below maps to receiver_addr_longitude.
	 */
	public String getReceiver_addr_x() {
		return receiver_addr_latitude;
	}

	public void setReceiver_addr_x(String receiver_addr_x) {
		this.receiver_addr_latitude = receiver_addr_x;
	}

	public String getReceiver_addr_y() {
		return receiver_addr_longitude;
	}

	public void setReceiver_addr_y(String receiver_addr_y) {
		this.receiver_addr_longitude = receiver_addr_y;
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

	/**
	 * Reads the field receiver, which the constructor sets from receiver_name.
	 */
	public String getReceiver_name() {
		return receiver;
	}

	public void setReceiver_name(String receiver_name) {
		this.receiver = receiver_name;
	}

	public String getReceiver_phone() {
		return receiver_phone;
	}

	public void setReceiver_phone(String receiver_phone) {
		this.receiver_phone = receiver_phone;
	}

}
