/*
 * Server result for a price quote: total price, distance and weight, each kept as the sent string
 * with no units or parsing applied.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;

/**
 * 计算距离和价格的返回
 */
public class ComputerDistanceResponse implements Serializable {
	private String total_price;
	private String distance;
	private String weight;

	public String getTotal_price() {
		return total_price;
	}

	public String getDistance() {
		return distance;
	}

	public String getWeight() {
		return weight;
	}
}
