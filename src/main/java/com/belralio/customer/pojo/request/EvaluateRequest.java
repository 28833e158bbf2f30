/*
 * Member request that rates an order: the order id, an integer score and free text, all fixed in
 * the constructor.
 */
package com.belralio.customer.pojo.request;

/**
 * 订单评价请求实体类
 * 
 */
public class EvaluateRequest extends MemberRequest {
	private String order_id;
	private int score;// 评分
	private String content;// 评价内容

	public EvaluateRequest(String order_id, int score, String content) {
		super();
		this.order_id = order_id;
		this.score = score;
		this.content = content;
	}
}
