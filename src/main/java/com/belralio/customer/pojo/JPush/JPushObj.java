/*
 * Serializable wrapper whose only content is a JPushObj2Data payload.
 */
package com.belralio.customer.pojo.JPush;

import java.io.Serializable;

/**
 * 极光推送自定义内容
 * 
 */
public class JPushObj implements Serializable {

	private JPushObj2Data data;

	public JPushObj2Data getData() {
		return data;
	}

}
