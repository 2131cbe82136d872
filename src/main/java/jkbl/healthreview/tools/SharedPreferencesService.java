/*
 * Wraps one private SharedPreferences file that holds a phone-number account, a password string
 * and the last login timestamp. Setters write each value synchronously with commit, and getters
 * return an empty string when a key was never stored. updateLoginTime and isTimeValid together
 * limit automatic login to a seven-day window.
 */
package jkbl.healthreview.tools;

import android.content.Context;
import android.content.SharedPreferences;

// 通过SharedPreferences存储Application应用中使用的key-value共享参数
public class SharedPreferencesService {
	// 账号
	private final static String USER_ID = "phone";
	// 密码
	private final static String USER_KEY = "pwd";
	//时间
	private final static String LOGIN_TIME = "time";
	//保留7天
	private static final long TIMELIMIT = 7*24*60*60*1000;//ms 
	
	// SharedPreferences文件名
	private final static String SPNAME = "healthreview";
	private Context context;
	private SharedPreferences sharePreferences;

	// 初始化设置
	public SharedPreferencesService(Context context) {
		this.context = context;
		this.sharePreferences = context.getSharedPreferences(SPNAME,Context.MODE_PRIVATE);
	}

	// 设置账号
	public void setUserId(String userId) {
		SharedPreferences.Editor editor = this.sharePreferences.edit();
		editor.putString(USER_ID, userId);
		// commit writes to disk before returning; its boolean success result is ignored here.
		editor.commit();
	}
	
	// 获取账号信息
	public String getUserId() {
		return this.sharePreferences.getString(USER_ID, "");
	}

	// 设置密码
	public void setUserKey(String userPwd) {
		SharedPreferences.Editor editor = this.sharePreferences.edit();
		editor.putString(USER_KEY, userPwd);
		editor.commit();
	}
	
	// 获取密码信息 
	public String getUserKey() {
		return this.sharePreferences.getString(USER_KEY, "");
	}
	// 记住这一时刻保存自动登录时间
	public void updateLoginTime(){
		SharedPreferences.Editor editor = this.sharePreferences.edit();
		editor.putLong(LOGIN_TIME, System.currentTimeMillis());
		editor.commit();
	}
	// 如果没有超过自动登录时间，则可以自动登录，否则需要重新输入密码
	public boolean isTimeValid(){
		long saveTime = this.sharePreferences.getLong(LOGIN_TIME, 0);
		long currentTime = System.currentTimeMillis();
		// TIMELIMIT is 604,800,000 ms. If no time was ever saved, saveTime is 0, so the difference
		// is the full epoch time and the check fails.
		return (currentTime - saveTime) < TIMELIMIT;
	}

}
