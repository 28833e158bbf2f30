/*
 * Static log fan-out: each message goes to logcat first and then to every added ILogger, in the
 * order they were added.
 */
package com.belralio.customer.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志写到logcat和所有加入的ILogger
 */
public class YYLogger {

	private static final List<ILogger> loggers = new ArrayList<ILogger>();

	public static void addLogger(ILogger logger) {
		// Opened before it is registered, so it never receives a message while unopened.
		logger.open();
		loggers.add(logger);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
		for (ILogger logger : loggers) {
			logger.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
		for (ILogger logger : loggers) {
			logger.e(tag, msg);
		}
	}
}
