/*
 * Writes debug lines to the Android log under the tag "topssdk", either a message or an
 * exception's stack trace.
 */
package jkbl.healthreview.topssdk.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class SDKLog {
	/**
	 * 记录调试讯息
	 * 
	 * @param msg
	 */
	public static void debug(Object msg) {
		String tag = "topssdk";
		// A null message is logged as the text "null" instead of throwing.
		Log.d(tag, (msg==null?"null":msg).toString());
	}

	/**
	 * 记录异常讯息
	 * 
	 * @param ex
	 */
	public static void debug(Throwable ex) {
		String result = "";
		// Each stack frame becomes "class,method,line" on its own line. The exception's message
		// and type are not logged.
		for (int i = 0; i < ex.getStackTrace().length; i++) {
			result += ex.getStackTrace()[i].getClassName();
			result += "," + ex.getStackTrace()[i].getMethodName();
			result += "," + ex.getStackTrace()[i].getLineNumber();
			result += "\n";
		}
		Log.d("topssdk", result);
	}
}
