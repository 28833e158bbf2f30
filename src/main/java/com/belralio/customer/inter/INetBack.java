package com.belralio.customer.inter;

import com.belralio.customer.pojo.response.Result;

/**
 * 在用到网络请求时，需要用到的回调方法，根据内容自动判断返回正确还是异常
 *
 */
public interface INetBack {
		  /**
		   * 当请求成功的时候
		   * @param result
		   * @param url 请求的链接
		   */
		  public  void callBackSuccess(Result result,String url);
		  /**
		   * 当请求失败的时候
		   * @param errorCode
		   * @param url 请求的链接
		   */
		  public void callBackFail(int errorCode,String url);

}
