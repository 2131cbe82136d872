/*
 * Holds the user profile and converts it to and from JSON for the login layer. fromJSON copies
 * each key into its field and uses username as the login id. toJson writes the same keys, so a
 * user written with toJson reads back with the same values.
 */
package jkbl.healthreview.communication.userinfo.model;

import org.json.JSONException;
import org.json.JSONObject;

import jkbl.healthreview.topssdk.logininfo.LoginUser;
import jkbl.healthreview.topssdk.utils.TopsJSonObject;

/**
 * 用户信息，登录id为username（手机号）
 */
public class UserInfo extends LoginUser {
	private String username;
	private String password;
	private String name;
	private String phone;
	private String sex;
	private long birthday;// 毫秒
	private String email;
	private String address;
	private String user_id;// 黄盖uid
	private String reg_pwd;

	/**
	 * 将json文本转化为model
	 */
	public static UserInfo fromJson(TopsJSonObject json) {
		if (json == null) {
			return null;
		}
		// Null json gives null; otherwise every field is set by fromJSON on a new instance.
		UserInfo model = new UserInfo();
		model.fromJSON(json);
		return model;
	}

	@Override
	public void fromJSON(TopsJSonObject json) {
		setUsername(json.getTopsString("username"));
		setPassword(json.getTopsString("password"));
		setName(json.getTopsString("name"));
		setPhone(json.getTopsString("phone"));
		setSex(json.getTopsString("sex"));
		// A missing birthday reads as 0 instead of failing.
		setBirthday(json.getTopsLong("birthday", 0L));
		setEmail(json.getTopsString("email"));
		setAddress(json.getTopsString("address"));
		setUser_id(json.getTopsString("user_id"));
		setReg_pwd(json.getTopsString("reg_pwd"));
		// This must come after setUsername, because it reads the username field just set; it meets
		// LoginUser's rule that fromJSON sets the login id.
		setLoginUserId(username);
	}

	@Override
	public JSONObject toJson() {
		// org.json drops a key whose value is null, so unset string fields are left out and read
		// back through getTopsString's handling of missing keys.
		JSONObject json = new JSONObject();
		try {
			json.put("username", username);
			json.put("password", password);
			json.put("name", name);
			json.put("phone", phone);
			json.put("sex", sex);
			// Birthday is always written, as 0 when it was never set.
			json.put("birthday", birthday);
			json.put("email", email);
			json.put("address", address);
			json.put("user_id", user_id);
			json.put("reg_pwd", reg_pwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public long getBirthday() {
		return birthday;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getReg_pwd() {
		return reg_pwd;
	}

	public void setReg_pwd(String reg_pwd) {
		this.reg_pwd = reg_pwd;
	}
}
