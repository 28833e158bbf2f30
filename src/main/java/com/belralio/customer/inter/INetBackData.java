/*
 * Single-method callback handed a ResultData when a network request succeeds.
 */
package com.belralio.customer.inter;

import com.belralio.customer.pojo.response.ResultData;

/**
 * 在用到网络请求时，需要用到的回调方法，只判断返回正确
 *
 */
public interface INetBackData {
		  public  void NetBackDataSuccess(ResultData result);

}
