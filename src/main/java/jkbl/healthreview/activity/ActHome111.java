/*
 * Shows one disease's title, HTML body and comment list for the id passed in the "cid" extra.
 * initData reads that id and asks ClientJbDetailPage for the detail and for the comments. The
 * replies come back through IJbDetailPage and are applied on the UI thread. The body starts at ten
 * lines and expands or collapses on each tap. The reply action opens ActMessage for a result, and
 * a successful return reloads the comments for the same id.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.adapter.MessageAdapter;
import jkbl.healthreview.communication.common.DetailA;
import jkbl.healthreview.communication.common.MessageA;
import jkbl.healthreview.communication.jkbkpage.control.ClientJbDetailPage;
import jkbl.healthreview.communication.jkbkpage.itf.IJbDetailPage;

public class ActHome111 extends BaseActivity implements IJbDetailPage {

    private TextView tvName;
    private TextView tvContent;
    private LinearLayout llMore;
    private TextView tvMore;
    private ImageView ivMore;
    private EditText etSearch;
    private ListView lvMessages;
    private MessageAdapter messageAdapter;

    private List<MessageA> messageAs;
    private ClientJbDetailPage client;
    /**
     * Stays 0 until initData runs. After that it holds the extra's value, or -1 when the extra is
     * missing, and is reused both for the reply screen and for reloading comments.
     */
    private int cid = 0;
    /**
     * Tracks whether tvContent is currently expanded, so that each tap switches between the
     * 10-line and 999-line limits.
     */
    private boolean isExpanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_jkbk_jbbk_detail);
        initView();
        initData();
    }

    private void initView() {
        client = new ClientJbDetailPage(this);
        messageAs = new ArrayList<MessageA>();

        tvName = (TextView) findViewById(R.id.act_home_jkbk_jbbk_detail_tv_name);

        tvContent = (TextView) findViewById(R.id.act_home_jkbk_jbbk_detail_tv_content);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    // to collapse
                    tvContent.setMaxLines(10);
                    tvContent.invalidate();
                    isExpanded = false;
                } else {
                    // to expand
                    tvContent.setMaxLines(999);
                    tvContent.invalidate();
                    isExpanded = true;
                }
            }
        });
        llMore = (LinearLayout) findViewById(R.id.act_home_jkbk_jbbk_detail_ll_more);
        tvMore = (TextView) findViewById(R.id.act_home_jkbk_jbbk_detail_tv_more);
        ivMore = (ImageView) findViewById(R.id.act_home_jkbk_jbbk_detail_iv_more);
        etSearch = (EditText) findViewById(R.id.act_home_jkbk_jbbk_detail_et_title_search);
        etSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Treats both the keyboard's search action and an Enter key event as a submit. The
                // event is null when the action does not come from an Enter key, hence the null
                // check. Returning true consumes the action; its only effect here is hiding the
                // keyboard.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideInput(v);
                    handled = true;
                }
                return handled;
            }
        });
        lvMessages = (ListView) findViewById(R.id.act_home_jkbk_jbbk_detail_lv);
        messageAdapter = new MessageAdapter(this, messageAs);
        messageAdapter.setOnSelectListener(new MessageAdapter.OnSelectListener() {
            @Override
            public void doReply(int index) {

            }

            @Override
            public void doDelete(int index) {

            }

            @Override
            public void doSelect(int index) {

            }
        });
        lvMessages.setAdapter(messageAdapter);
    }

    private void initData() {
        // A missing extra yields -1, which is still passed to both requests below.
        cid = getIntent().getIntExtra("cid", -1);
        client.getDiseaseDetail(cid);
        // The loading state is added only to the comment list; the detail request shows no such
        // state.
        addLoading2ListView(lvMessages, messageAdapter, messageAs);
        client.getDiseaseCommentList(cid);
    }

    /**
     * The reply case passes cid on to ActMessage and waits for a result under
     * ActMessage.MESSAGERECODE, which onActivityResult handles.
     */
    public void onClickItem(View v) {
        switch (v.getId()) {
            case R.id.act_home_jkbk_jbbk_detail_iv_back:
                finish();
                break;
            case R.id.act_home_jkbk_jbbk_detail_tv_reply:
                Intent intent = new Intent(this, ActMessage.class);
                intent.putExtra("cid", cid);
                startActivityForResult(intent, ActMessage.MESSAGERECODE);
                break;
        }
    }

    @Override
    public void onGetDetail(int errCode, String msg, final DetailA detail) {
        if (errCode == 0 && detail != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvName.setText(detail.getTitle());
                    tvContent.setMaxLines(10);
                    CharSequence charSequence = Html.fromHtml(detail.getContenttext());
                    tvContent.setText(charSequence);
                }
            });
        }
    }

    @Override
    public void onGetCommentList(int errCode, String msg, final List<MessageA> ms) {
        if (errCode == 0 && ms != null && ms.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageAs.clear();
                    messageAs.addAll(ms);
                    removeListViewHeader(lvMessages, messageAdapter, messageAs);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageAs.clear();
                    addNone2ListView(lvMessages, messageAdapter, messageAs);
                }
            });
        }
    }

    @Override
    public void onReplyComment(int errCode, String msg, MessageA m) {

    }

    @Override
    public void onNewComment(int errCode, String msg, MessageA m) {

    }

    @Override
    public void onDelComment(int errCode, String msg, MessageA m) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ActMessage.MESSAGERECODE && resultCode == RESULT_OK) {
            addLoading2ListView(lvMessages, messageAdapter, messageAs);
            client.getDiseaseCommentList(cid);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
