/*
 * Ordering settings in one tree: a banner URL, the weight limit in whole kilograms, item types,
 * and pickup slots nested as day, then hour, then the minutes allowed in that hour.
 */
package com.belralio.customer.pojo.response;

import java.io.Serializable;
import java.util.List;

/**
 * 下单配置: 首页图片、最大重量、物品类型、可选取件时间
 */
public class OrderConfigResponse implements Serializable {
	private String banner_url;
	private int max_kg;
	private List<ItemTypeResponse> item_type_list;
	/**
	 * Every nested class also implements Serializable, which serializing the whole tree requires.
	 */
	private List<DataResponse> date_list;

	public String getBanner_url() {
		return banner_url;
	}

	public int getMax_kg() {
		return max_kg;
	}

	public List<ItemTypeResponse> getItem_type_list() {
		return item_type_list;
	}

	public List<DataResponse> getDate_list() {
		return date_list;
	}

	/**
	 * 物品类型
	 */
	public static class ItemTypeResponse implements Serializable {
		private String title;
		/**
		 * Both title and value are plain strings with no link between them checked here.
		 */
		private String value;

		public String getTitle() {
			return title;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * 可选日期(今天/明天)及其时间
	 */
	public static class DataResponse implements Serializable {
		private String title;
		private String date;
		private List<TimeResponse> time_list;

		public String getTitle() {
			return title;
		}

		public String getDate() {
			return date;
		}

		public List<TimeResponse> getTime_list() {
			return time_list;
		}

		/**
		 * 小时及其可选分钟
		 */
		public static class TimeResponse implements Serializable {
			/**
			 * Each hour carries its own minute list, so the allowed minutes can differ from hour
			 * to hour; an empty list offers no minute for that hour.
			 */
			private String hour;
			private List<String> minute;

			public String getHour() {
				return hour;
			}

			public List<String> getMinute() {
				return minute;
			}
		}
	}
}
