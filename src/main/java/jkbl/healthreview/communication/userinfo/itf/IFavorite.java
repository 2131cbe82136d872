/*
 * Callback contract receiving a Favorite list result and, separately, the error number and message
 * of a delete.
 */
package jkbl.healthreview.communication.userinfo.itf;

import java.util.List;

import jkbl.healthreview.communication.userinfo.model.Favorite;

public interface IFavorite {
	void onGetList(int errorno,String errormsg,List<Favorite> result);
	void onDelete(int errorno,String errormsg);
}
