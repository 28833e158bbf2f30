package com.belralio.customer.pojo.request;

/**
 * 请求获取支付方式请求实体类 （该类无需传参数）
 * 
 */
public class PayTypeRequest extends MemberRequest {

}
