package com.belralio.customer.widget.wheel;

/**
 * 滑轮适配器接口
 */
public interface WheelAdapter {
	/**
	 * 获得项数量
	 * @return 项数量
	 */
	int getItemsCount();

	/**
	 * 获得项的字符串形式
	 * @param index 项索引
	 * @return 字符串形式
	 */
	String getItem(int index);
	
	/**
	 * Gets maximum item length.
	 * @return the maximum item length
	 */
	int getMaximumLength();
}
