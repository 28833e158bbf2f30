/*
 * Holds constants shared across the app. Most are keys for values kept through SharedValueUtil,
 * such as the user id, phone, session and push token. The rest are an RSA public key string, the
 * REST endpoint, an app id and web page addresses. Each key string equals its field name, so the
 * stored preference keys stay stable.
 */
package com.belralio.customer.util;

public class Constant 
{
	/**
	 * FdmUtil and MyReceiver read these keys to decide whether a user session exists.
	 */
	public static final String User_ID = "User_ID"; 
	
	public static final String User_Phone = "User_Phone"; 
	
	public static final String User_Pwd = "User_Pwd"; 
	
	public static final String QuickLogin = "QuickLogin"; 
	
	public static final String DownLoadTime = "DownLoadTime"; 

	public static final String App_Session = "App_Session";
	
	public static final String PushToken = "PushToken";
	
	public static final String indexURL = "indexURL"; 
	
	public static final String CityHistory = "CityHistory"; 
	
	public static final String First = "First";
	
	public static final String Balance = "Balance";
	
	public static final String RSA_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";

	/** 请求地址 */
	public static final String REQURL = "https://api.shophost.example/rest";
	
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
	public static final String FAQ = "https://m.shophost.example/app/doubt";
	
	public static final String Invoice = "https://m.shophost.example/app/invoice";
	
	public static final String Protol = "https://m.shophost.example/app/provision";

	public static final String PriceList = "https://m.shophost.example/app/price";

	public static final String Haded = "Haded";

}
