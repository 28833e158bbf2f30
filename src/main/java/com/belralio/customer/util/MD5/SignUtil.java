/*
 * Builds the parameter map for a signed API call: fixed client fields, the method name, a current
 * timestamp and optional params, then adds a "sign" entry computed over all of them, with the
 * secret wrapped around the concatenated entries but never stored in the map.
 */
package com.belralio.customer.util.MD5;

import com.belralio.customer.App;
import com.belralio.customer.util.AndroidUtil;
import com.belralio.customer.util.UUID;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SignUtil {
	private final int environment = 2;
	private final String app_key = "YOUR_APP_KEY";
	private final String app_secret = "YOUR_APP_SECRET";
	private final String app_session = "YOUR_APP_SESSION";
	public final static String app_type = "21";
	private String format = "json";
	private String version = "1.0";
	private String charset = "UTF-8";
	private String sign_method = "md5";
	private String method = "";
	private String timestamp = "";
	private String params = "";
	private String sign = "";
	private static SignUtil instance = null;

	public String getApp_type() {
		return app_type;
	}

	public static SignUtil getInstance() {
		if (null != instance) {
			return instance;
		}
		return new SignUtil();
	}

	public SignUtil() {
	}

	/**
	 * Keys are sorted by their natural String order, so "app_key" comes before "app_session" and
	 * "timestamp" before "uuid". Each key is then joined directly to its value with no separator.
	 * The timestamp uses the device's default time zone at second precision, so the signature
	 * changes every second.
	 */
	public Map<String, String> sign(String method, String orderJsonData) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("app_key", app_key);
		map.put("app_session", app_session);
		map.put("app_version", AndroidUtil.getVersionName(App.getApp()));
		map.put("app_type", app_type);
		map.put("uuid", UUID.getApp_uuid());
		map.put("format", format);
		map.put("version", version);
		map.put("charset", charset);
		map.put("sign_method", sign_method);
		map.put("method", method);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		map.put("timestamp", format.format(new Date()));
		// When orderJsonData is null, the "params" key is left out entirely, so it is also absent
		// from the signed string rather than signed as an empty value.
		if (null != orderJsonData) {
			map.put("params", orderJsonData);
		}

		// sign = md5(md5(secret + sorted key/value pairs + secret))
		Object[] keys = map.keySet().toArray();
		Arrays.sort(keys);
		String value = "";
		for (int i = 0; i < keys.length; i++) {
			value += keys[i] + map.get(keys[i]);
		}
		value = app_secret + value + app_secret;
		value = MD5Util.string2MD5(value);
		value = MD5Util.string2MD5(value);
		// "sign" is added only after hashing, so it never becomes part of its own input.
		map.put("sign", value);
		return map;
	}

}
