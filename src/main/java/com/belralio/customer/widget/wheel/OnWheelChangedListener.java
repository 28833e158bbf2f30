package com.belralio.customer.widget.wheel;

/**
 * 滑轮监听器接口
 */
public interface OnWheelChangedListener {
	/**
	 * 滑轮改变接口
	 *
	 * @param wheel
	 *            滑轮
	 * @param oldValue
	 *            改变前的值
	 * @param newValue
	 *            改变后的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
