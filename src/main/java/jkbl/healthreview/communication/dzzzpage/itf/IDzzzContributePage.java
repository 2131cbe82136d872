/*
 * Callback contract for a contribution screen that loads a detail and its comment list, and hears
 * back after deleting, posting or replying to a comment.
 */
package jkbl.healthreview.communication.dzzzpage.itf;

import java.util.List;

import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.common.MessageA;

public interface IDzzzContributePage {
    void onGetDetail(int code, String msg, DetailA detail);
    
    void onGetCommentList(int code, String msg, List<MessageA> messageList);
    
    void onDelComment(int code, String msg, MessageA comment);
    
    void onNewComment(int code, String msg, MessageA comment);
    
    void onReplyComment(int code, String msg, MessageA comment);
}
