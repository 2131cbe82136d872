/*
 * Callback contract for a chapter detail screen: each method receives a result code and message
 * plus the detail, collect state, added favorite or removal flag.
 */
package jkbl.healthreview.communication.dzzzpage.itf;

import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.userinfo.model.Favorite;

public interface IDzzzChapterDetailPage {
    void onGetDetail(int code, String msg, DetailA detail);
    
    void onGetCollectState(int code, String msg,
            boolean isCollected);  //是否已收藏

	void onAddCollect(int code, String msg,
			Favorite newFavorite);

	void onRemoveCollect(int code, String msg,
			boolean successIsDelete);

}
