/*
 * Wraps a Baidu GeoCoder. The constructor creates the search and registers one listener.
 * reverseGeoCode and geocode start asynchronous searches, and their results go to the
 * GeoCoderInterface set through setCallbackGeo. That callback must be set before a search starts,
 * because the listener calls it directly. A forward geocode failure, whether at start or in the
 * result, is reported as (0.0, 0.0). destory releases the search and clears the static field.
 */
package com.belralio.customer.util;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class GeoCoderUtil
{
	private GeoCoder mSearch = null;
	private GeoCoderInterface coderInterface;
	
	/**
	 * Cleared by destory, and nothing in this class assigns it.
	 */
	public static GeoCoderUtil geoCoderUtil;

	public void setCallbackGeo(GeoCoderInterface callBackInterface)
	{
		coderInterface = callBackInterface;
	}

	public GeoCoderUtil()
	{
		init();
	}

	/**
	 * 解析经纬度
	 * @param la
	 * @param lo
	 */
	public void reverseGeoCode(double la, double lo)
	{
		LatLng ptCenter = new LatLng(la, lo);
		// 反Geo搜索
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
	}
	
	/**
	 * 解析地址
	 * @param address
	 * @param city
	 */
	public void geocode(String address, String city)
	{
		// Geo搜索
		boolean started = mSearch.geocode(new GeoCodeOption().city(city).address(address));
		// A false return means the search never started, so the caller is given (0.0, 0.0) at
		// once.
		if (!started)
		{
			coderInterface.callbackGeo(0.0, 0.0);
		}
	}

	private void init()
	{
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener()
		{

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult)
			{
				// A null reverse result produces no callback at all.
				if (reverseGeoCodeResult != null)
				{
					coderInterface.callReverseBackGeo(reverseGeoCodeResult.getAddress());
				}
			}

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result)
			{
				// A failure is reported with the same coordinates as a real (0.0, 0.0) location,
				// so callers cannot tell the two apart.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
				{
					coderInterface.callbackGeo(0.0, 0.0);
					return;
				}

				String strInfo = String.format("纬度：%f 经度：%f", result.getLocation().latitude, result
						.getLocation().longitude);
				Log.i("GeoCoderUtil", strInfo);
				coderInterface.callbackGeo(result.getLocation().latitude, result.getLocation().longitude);
			}
		});
	}

	public void destory()
	{
		mSearch.destroy();
		geoCoderUtil = null;
	}

	public interface GeoCoderInterface
	{
		void callbackGeo(double la, double lo);
		void callReverseBackGeo(String str);
	}
}
