/*
 * Callback contract for a listing screen that receives year categories and a list of magazine
 * content items.
 */
package jkbl.healthreview.communication.dzzzpage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;

public interface IDzzzPage {
    void onGetYear(int code, String msg, List<CategoryA> itemList);
    
    void onGetMagazine(int code, String msg, List<ContentA> itemList);
}
