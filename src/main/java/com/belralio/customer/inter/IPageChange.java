package com.belralio.customer.inter;

/**
 * Lets a Fragment ask its host to switch pages; what each direction value means is up to the
 * implementer.
 */
public interface IPageChange {
	/**
	 * 切换页面
	 * @param direction
	 */
	public void changePage(int direction); 

}
