/*
 * Listener for home screen results: one notice item and a list of news items.
 */
package jkbl.healthreview.communication.homepage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.ContentA;

public interface IHomePage {

	void onGetNotice(int code, String msg, ContentA notice);

	void onGetNews(int code, String msg, List<ContentA> recommendList);

}
