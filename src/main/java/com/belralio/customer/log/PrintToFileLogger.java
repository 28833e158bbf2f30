/*
 * Appends timestamped log lines to a file in the app's disk cache directory. open() resolves the
 * directory through FileUtil, creates it if it is absent and opens a buffered writer in append
 * mode. The level methods d, i, v, w and e each forward to println(int, String, String), which
 * builds a level-tagged line and passes it to the synchronized println(String), which writes and
 * flushes it. close() closes the writer. Calls made before open(), or after open() failed, reach a
 * null writer; the resulting exception is caught and that line is lost.
 */
package com.belralio.customer.log;

import android.util.Log;

import com.belralio.customer.App;
import com.belralio.customer.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintToFileLogger implements ILogger{
	public static final int VERBOSE = 2;
	public static final int DEBUG = 3;
	public static final int INFO = 4;
	public static final int WARN = 5;
	public static final int ERROR = 6;
	public static final int ASSERT = 7;
	/**
	 * One formatter is shared by every call, and it is used only inside the synchronized
	 * println(String), so two threads never format with it at once.
	 */
	private static final SimpleDateFormat TIMESTAMP_FMT = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss] ");
	/**
	 * LOG_DIR and BASE_FILENAME are read only in open(), so changing either one affects the next
	 * open() call, not a file that is already open.
	 */
	public static String LOG_DIR = "belralio";
	public static String BASE_FILENAME = "fdm_belralio.txt";

	private File logDir;
	private String basePath = "";
	private Writer mWriter;
	private String mPath;
	
	@Override
	public void open() {
		 logDir = FileUtil.getDiskCacheDir(App.getApp().getApplicationContext(),LOG_DIR);
		 if(logDir!=null){
			 if(!logDir.exists()){
				 logDir.mkdirs();
			 }
			 basePath = logDir.getAbsolutePath();
			 try {
					
					File file = new File(basePath,  BASE_FILENAME);
					mPath = file.getAbsolutePath();
					// The true flag appends to an existing file instead of truncating it; the
					// 2048-character buffer matters little because println flushes after every
					// line.
					mWriter = new BufferedWriter(new FileWriter(mPath,true), 2048);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			 
		 }
		
	}
	public String getPath(){
		return mPath;
	}
 
	@Override
	public void d(String tag, String msg) {
		println(DEBUG,tag,msg);

		
	}

	@Override
	public void e(String tag, String msg) {
		println(ERROR,tag,msg);
		
	}

	@Override
	public void i(String tag, String msg) {
		println(INFO,tag,msg);
		
	}

	@Override
	public void v(String tag, String msg) {
		println(VERBOSE,tag,msg);
		
	}

	@Override
	public void w(String tag, String msg) {
		println(WARN,tag,msg);
		
	}

	@Override
	public void println(int priority, String tag, String msg) {
		String simpleMsg = "";
		
		// Example: d("Net", "ok") builds "[D]--Net--<package name>--ok", and println(String) puts
		// a "[yyyy-MM-dd HH:mm:ss] " timestamp in front of it. Any other priority, ASSERT
		// included, leaves simpleMsg empty, so only the timestamp and a newline are written.
		switch(priority){
		
		case VERBOSE:
			   simpleMsg = "[V]"+"--"+tag+"--"+App.getApp().getApplicationContext().getPackageName()+"--"+msg;
			break;
		case DEBUG:
			   simpleMsg = "[D]"+"--"+tag+"--"+App.getApp().getApplicationContext().getPackageName()+"--"+msg;
			break;
		case INFO:
			   simpleMsg = "[I]"+"--"+tag+"--"+App.getApp().getApplicationContext().getPackageName()+"--"+msg;
			break;
		case WARN:
			   simpleMsg = "[W]"+"--"+tag+"--"+App.getApp().getApplicationContext().getPackageName()+"--"+msg;
			break;
		case ERROR:
			   simpleMsg = "[E]"+"--"+tag+"--"+App.getApp().getApplicationContext().getPackageName()+"--"+msg;
			break;
			
		}
		println(simpleMsg);
		
	}
	public synchronized void println(String msg){
		try{
			Log.e("casdasdas", "22222222222===>>"+msg);
			mWriter.write(TIMESTAMP_FMT.format(new Date()));
			Log.e("casdasdas", "333===>>"+msg);
			mWriter.write(msg);
			Log.e("casdasdas", "44===>>"+msg);
			mWriter.write('\n');
			Log.e("casdasdas", "55===>>"+msg);
			// Because each line is flushed here, it reaches the file even if close() is never
			// called.
			mWriter.flush();
			Log.e("casdasdas", "66===>>"+msg);
		}catch(Exception e){
			Log.e("casdasdas", "77===>>"+msg);
			e.printStackTrace();
		}
	}

	@Override
	public void close() {
		try{
			// If open() never created a writer, the NullPointerException is caught here and
			// printed.
			mWriter.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
