/*
 * Callback contract for a detail screen that receives the loaded detail and a list of index
 * entries.
 */
package jkbl.healthreview.communication.dzzzpage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.common.DetailA;

public interface IDzzzDetailPage {
    void onGetDetail(int code, String msg, DetailA detail);
    
    void onGetIndex(int code, String msg, List<ContentA> itemList);
}
