/*
 * Supplies a date formatter and a filter that picks out log text files.
 */
package com.huawei.cloudappsdk.util2;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogFileHelper {
	
	/**
	 * Each thread gets its own SimpleDateFormat, since one instance is not safe to share across
	 * threads.
	 */
	static ThreadLocal<DateFormat> format = new ThreadLocal<DateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};
   
	
    static FileFilter filter = new FileFilter() {

		@Override
		public boolean accept(File file) {
			// Lowercasing makes the match case-insensitive: Log_2.TXT passes, app.log does not.
			String name = file.getName().toLowerCase(Locale.getDefault());
			return name.startsWith("log") && name.endsWith(".txt");
		}
		
	};
	
	LogFileHelper(String log_folder){
		
	}
}
