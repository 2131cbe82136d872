/*
 * Persists one logged-in user in the private "healthreview" shared preferences as three entries:
 * its id, its JSON form and its login time. loadCurUser rebuilds a user by creating an instance of
 * the class given to the constructor and filling it from those entries. saveCurUser writes all
 * three entries and removeCurUser deletes all three.
 */
package jkbl.healthreview.topssdk.logininfo;

import android.content.Context;
import android.content.SharedPreferences;

import jkbl.healthreview.topssdk.utils.SDKLog;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

public class LoginUserManager {

	private Context appContext = null;
	private Class loginUserClass;

	/**
	 * loginUserType must be a LoginUser subclass with a public no-argument constructor, because
	 * loading creates the user by reflection.
	 */
	public LoginUserManager(Context appContext, Class loginUserType) {
		this.appContext = appContext;
		loginUserClass = loginUserType;
		sharePreferences = this.appContext.getSharedPreferences(SPNAME,
				Context.MODE_PRIVATE);
	}

	private SharedPreferences sharePreferences;
	private static final String SPNAME = "healthreview";
	private static final String USER_ID = "phone";
	private static final String USER_JSON = "json";

	private static final String LOGIN_TIME = "time";
	private static final long TIMELIMIT = 7 * 24 * 60 * 60 * 1000L;

	public LoginUser loadCurUser() {
		LoginUser user = null;
		try {
			String userId = sharePreferences.getString(USER_ID, "");
			String jsonStr = sharePreferences.getString(USER_JSON, "");
			long loginTime = sharePreferences.getLong(LOGIN_TIME, 0);
			// Any failure from here on makes the method return null, including the case where no
			// user was saved: the stored JSON text is then empty, and an empty text cannot be
			// parsed as a JSON object.
			user = (LoginUser) loginUserClass.newInstance();
			user.setLoginUserId(userId);
			user.fromJSON(new TopsJSonObject(jsonStr));
			user.setLoginTime(loginTime);
		} catch (Exception e) {
			e.printStackTrace();
			user = null;
		}
		return user;
	}

	public void saveCurUser(LoginUser user) {
		SDKLog.debug("save user");
		SharedPreferences.Editor editor = sharePreferences.edit();
		editor.putString(USER_ID, user.getLoginUserId());
		editor.putString(USER_JSON, user.toJson().toString());
		editor.putLong(LOGIN_TIME, user.getLoginTime());
		// commit writes synchronously, so the entries are on disk before the method returns.
		editor.commit();
		SDKLog.debug("save user finish");
	}

	public void removeCurUser() {
		SDKLog.debug("remove user");
		SharedPreferences.Editor editor = sharePreferences.edit();
		editor.remove(USER_ID);
		editor.remove(USER_JSON);
		editor.remove(LOGIN_TIME);
		editor.commit();
		SDKLog.debug("remove user finish");
	}
}
