/*
 * Holds the configured log level as one of the Android priorities and applies it to Logger when
 * logging is enabled. setLevel only stores the level, so a change reaches Logger at the next
 * setEnabled(true).
 */
package com.huawei.cloudappsdk.util2;

import android.util.Log;

import java.io.File;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogConfig {
	public static enum LogLevel{
		/**
		 * Each constant carries the matching android.util.Log priority, which is the number Logger
		 * compares against.
		 */
		VERBOSE(Log.VERBOSE),
		DEBUG(Log.DEBUG),
		INFO(Log.INFO),
		WARN(Log.WARN),
		ERROR(Log.ERROR);
		public int androidLogLevel;
		LogLevel(int androidLogLevel){
			this.androidLogLevel=androidLogLevel;
		}
	}
	
	/**
	 * Threshold used until setLevel is called.
	 */
	private static LogLevel level = LogLevel.DEBUG;
	
	static ExecutorService executor = Executors.newSingleThreadExecutor();
	
	static BlockingQueue<String> queue = new ArrayBlockingQueue<String>(1);
	
	static ThreadLocal<DateFormat> format = new ThreadLocal<DateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		}
	};
	
	
  
	public static void setLevel(LogLevel level){
		LogConfig.level = level;
	}

	
	/**
	 * The path must name an existing directory; otherwise InvalidParameterException is thrown.
	 */
	public static void setLogDirectory(String dir){
		File dir_f= new File(dir);
		if (dir_f.exists() && dir_f.isDirectory()){
			new LogFileHelper(dir);
			return;
		}
		throw new InvalidParameterException();
	}

	public static void setFileLoggingEnabled(boolean enable){
	}

	/**
	 * Turns the Java logger on or off. Off raises the Logger level above ERROR so every message
	 * is dropped; on puts back the level last given to setLevel.
	 */
	public static void setEnabled(boolean enable){
		Logger.setLevel(enable ? level.androidLogLevel : Integer.MAX_VALUE);
	}

}
