/*
 * Receives the feedback-page detail result: code, message, and a DetailA that is null on failure.
 */
package jkbl.healthreview.communication.setpage.itf;

import jkbl.healthreview.communication.common.DetailA;

public interface IFeedBackPage {

    /**
     *
     * @param result 0:成功,-1:获取失败
     */
    void onGetDetail(int result, String message, DetailA sinfo);
}
