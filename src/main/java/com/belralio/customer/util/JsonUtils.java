/*
 * Converts between objects and JSON strings with Gson, creating a new Gson instance on every call
 * so calls share no state; each failure is absorbed and the caller receives null instead.
 */
package com.belralio.customer.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {

	/**
	 * 实体类转化成json格式字符串
	 * @param obj
	 * @return
	 */
	public static <T> String entityToJsonString(T obj){
		// Null input and a serialization exception both leave this null; the exception is
		// swallowed without any log.
		String json = null;
		if (obj != null) {
			try {
				Gson gson = new Gson();
				json = gson.toJson(obj);
			} catch (Exception e) {
				
			}
		}
		return json;	
	}
	/**
	 * 把json字符串转化成java bean
	 * @param res
	 * @param type
	 * @return
	 */
	public static <T> T jsonStringToEntity(String res,Class<T> type) {
		// Malformed JSON or a type mismatch prints the stack trace and returns null, so callers
		// must null-check the result.
		T entity = null;
		try {
			Gson gson = new Gson();
			entity = gson.fromJson(res, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}

	/**
	 * 把json字符串转化成指定类型（如java list）
	 * @param res
	 * @param typeOfT
	 * @return
	 */
	public static <T> T jsonStringToEntity(String res, Type typeOfT) {
		T entity = null;
		try {
			Gson gson = new Gson();
			entity = gson.fromJson(res, typeOfT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
}
