/*
 * Logger contract with one method per level and a priority-based println; in PrintToFileLogger,
 * open must come before writes and close ends them.
 */
package com.belralio.customer.log;

public interface ILogger {
	public void open();
	public void d(String tag,String msg);//debug
	public void i(String tag,String msg);//info
	public void v(String tag,String msg);//verbose
	public void w(String tag,String msg);//warn
	public void e(String tag,String msg);//error
	public void println(int priority,String tag,String msg); 
	public void close();

}
