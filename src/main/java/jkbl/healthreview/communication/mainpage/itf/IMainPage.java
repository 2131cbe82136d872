package jkbl.healthreview.communication.mainpage.itf;

import jkbl.healthreview.communication.mainpage.model.Advertisement;

/**
 * Callbacks the main page implements to show call, sign-in, login, page-switch and advertisement
 * results.
 */
public interface IMainPage 
{
	/**
	 * 显示状态栏的呼叫表单反馈
	 * @param errorCode
	 * @param msg
	 */
	public void onCall(int errorCode, String msg);
	/**
	 * 显示状态栏的呼叫表单反馈
	 * @param name
	 * @param phone
	 */
	public void onCallSuc(String name, String phone);
	/**
	 * 是否显示状态栏
	 * @param show
	 */
	public void onChangeBar(boolean show);
	/**
	 * 改变显示的页面
	 * @param fragId
	 */
	public void onChangeFrag(int fragId);
	/**
	 * 登陆状态改变的监控
	 */
	public void onLogin();
	/**
	 * @param errorCode
	 * @param msg
	 */
	public void onSign(int errorCode, String msg);
	/**
	 * 获得广告的内容
	 * @param errorCode
	 * @param msg
	 * @param advs
	 */
	public void onGetHead8(int errorCode, String msg, Advertisement advs);
}
