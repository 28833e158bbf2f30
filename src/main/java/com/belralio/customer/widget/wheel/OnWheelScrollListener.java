package com.belralio.customer.widget.wheel;

/**
 * 滑轮滚动监听器接口
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始
	 *
	 * @param wheel
	 *            滑轮
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动结束
	 *
	 * @param wheel
	 *            滑轮
	 */
	void onScrollingFinished(WheelView wheel);
}
