package com.belralio.customer.inter;

/**
 * 通过这样一个接口实现从 Fragment 中调用 activity中的方法
 */
public interface IFragToActivity {

	/**
	 * 当 Fragment中的View 点击的时候执行的一个方法
	 */
	public void doSomeThings();
}
