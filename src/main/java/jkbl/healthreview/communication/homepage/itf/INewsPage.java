/*
 * Listener for a news item screen: its detail, whether it is collected, the favorite added, and
 * the outcome of removing it.
 */
package jkbl.healthreview.communication.homepage.itf;

import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.userinfo.model.Favorite;

public interface INewsPage {
	void onGetDetail(int code, String msg, DetailA detail);

	void onGetCollectState(int code, String msg, boolean isCollected);

	void onAddCollect(int code, String msg, Favorite newFavorite);

	void onRemoveCollect(int code, String msg);

}
