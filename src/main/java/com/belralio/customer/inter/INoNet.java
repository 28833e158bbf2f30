package com.belralio.customer.inter;

/**
 * 断网时统一使用的界面接口
 *
 */
public interface INoNet {
	  /**
	   * 重新请求数据
	   */
	public  void reGetData();

}
