/*
 * Callback through which a fragment reports a selected menu position.
 */
package com.belralio.customer.inter;

/**
 * Activity的方法用于 Fragment调用Activity的方法 （Fragment中的View的事件传到Activity中）
 * 
 */
public interface IMenuCallbacks {
	public void onMenuItemSelected(int position);
}
