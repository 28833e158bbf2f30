/*
 * Thin wrapper over one LocationClient: listeners are registered on it, options set, and start,
 * stop or requestLocation drive it. getCustomLocationClientOption builds an address-enabled option
 * but does not apply it; callers pass it to setLocationOption before start.
 */
package com.belralio.customer.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务：App 里只建一个，各页面注册自己的监听，start 或 requestLocation 时收到定位结果。
 */
public class LocationService {
	private LocationClient client;
	private LocationClientOption customOption;

	public LocationService(Context context) {
		client = new LocationClient(context);
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void setLocationOption(LocationClientOption option) {
		client.setLocOption(option);
	}

	/**
	 * 需要地址信息（城市、区、街道、门牌号）的定位参数
	 */
	public LocationClientOption getCustomLocationClientOption() {
		// Built lazily and cached, so every caller gets, and can change, the same instance; a
		// change made by one screen carries over to the next.
		if (customOption == null) {
			customOption = new LocationClientOption();
			customOption.setIsNeedAddress(true);
		}
		return customOption;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}

	public void requestLocation() {
		client.requestLocation();
	}
}
