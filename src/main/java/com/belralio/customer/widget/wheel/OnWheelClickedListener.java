package com.belralio.customer.widget.wheel;

/**
 * 滑轮点击事件接口
 */
public interface OnWheelClickedListener {
	/**
	 * 滑轮项点击接口
	 *
	 * @param wheel
	 *            滑轮
	 * @param itemIndex
	 *            项索引
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
