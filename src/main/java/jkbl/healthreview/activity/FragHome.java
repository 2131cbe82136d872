/*
 * Home screen fragment that shows a notice line, a news list and a search box, and launches the
 * detail screens. On creation it builds its views and a ClientHomePage with itself as the
 * IHomePage callback, then requests news and the notice; results come back through onGetNews and
 * onGetNotice, which post view updates through runOnUiThread. Four entry tiles open ActHome1 to
 * ActHome4, the notice bar and news selections open ActHome5 with a "cid" extra, and a search
 * submits the trimmed keyword to ActHome6. initView must run before initData because the requests
 * need the client, adapter and list it creates.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.adapter.NewsAdapter;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.homepage.control.ClientHomePage;
import jkbl.healthreview.communication.homepage.itf.IHomePage;

public class FragHome extends BaseFragment implements OnClickListener,IHomePage {
    private View homeView;
    private LinearLayout llNotice;
    private TextView tvNotice;
    private NewsAdapter adapter;
    private List<ContentA> newsList;
    private ListView lvNews;
    private ClientHomePage client;
    private EditText etSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.frag_home, container, false);
        initView();
        initData();
        return homeView;
    }

    private void initView() {
        // The fragment passes itself as the callback, so results arrive in onGetNotice and
        // onGetNews below.
        client = new ClientHomePage(this);
        newsList = new ArrayList<>();
        LinearLayout lljkbk = (LinearLayout) homeView.findViewById(R.id.act_home_ll_jkbk);
        LinearLayout llyljg = (LinearLayout) homeView.findViewById(R.id.act_home_ll_yljg);
        LinearLayout lldzzz = (LinearLayout) homeView.findViewById(R.id.act_home_ll_dzzz);
        LinearLayout llyygh = (LinearLayout) homeView.findViewById(R.id.act_home_ll_yygh);
        lljkbk.setOnClickListener(this);
        llyljg.setOnClickListener(this);
        lldzzz.setOnClickListener(this);
        llyygh.setOnClickListener(this);
        llNotice = (LinearLayout) homeView.findViewById(R.id.act_home_ll_notice);
        llNotice.setOnClickListener(this);
        tvNotice = (TextView) homeView.findViewById(R.id.act_home_tv_notice);
        lvNews = (ListView) homeView.findViewById(R.id.act_home_lv_list);
        // The adapter is given the same list instance that onGetNews later refills in place.
        adapter = new NewsAdapter(getActivity(), newsList);
        adapter.setOnSelectListener(new NewsAdapter.OnSelectListener() {
            @Override
            public void doSelect(int selectId) {
                // The id reported by the adapter is forwarded unchanged as the "cid" extra.
                goHome5(selectId);
            }
        });
        lvNews.setAdapter(adapter);
        etSearch = (EditText) homeView.findViewById(R.id.act_home_et_title_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or a hardware Enter key; event is checked
                // for null because IME actions can arrive without a key event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideInput(v);
                    String keyword = etSearch.getText().toString().trim();
                    // After trimming, a blank or all-space entry starts nothing, yet the event is
                    // still consumed below.
                    if (keyword != null && !keyword.equals("")) {
                        Intent action = new Intent(getActivity(), ActHome6.class);
                        // The keyword travels as the intent's action string rather than as an
                        // extra.
                        action.setAction(keyword);
                        startActivity(action);
                    }
                    return true;
                }
                return false;

            }
        });
    }

    private void initData(){
        // Both requests are sent once per view creation, with no order between their replies.
        client.getNews();
        client.getNotice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_home_ll_jkbk:
                Intent action1 = new Intent(getActivity(), ActHome1.class);
                startActivity(action1);
                break;
            case R.id.act_home_ll_yljg:
                Intent action2 = new Intent(getActivity(), ActHome2.class);
                startActivity(action2);
                break;
            case R.id.act_home_ll_dzzz:
                Intent action3 = new Intent(getActivity(), ActHome3.class);
                startActivity(action3);
                break;
            case R.id.act_home_ll_yygh:
                Intent action4 = new Intent(getActivity(), ActHome4.class);
                startActivity(action4);
                break;
            case R.id.act_home_ll_notice:
                // The notice bar always opens ActHome5 with a fixed cid of 1.
                goHome5(1);
                break;
        }
    }

    private void goHome5(int cId){
        Intent action = new Intent(getActivity(), ActHome5.class);
        action.putExtra("cid", cId);
        startActivity(action);
    }

    @Override
    public void onGetNotice(int code, String msg, final ContentA notice) {
        // Only code 0 with a non-null notice updates the text; otherwise the previous notice text
        // stays.
        if (code == 0 && notice != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvNotice.setText(notice.getStitle());
                }
            });
        }
    }

    @Override
    public void onGetNews(int code, String msg, List<ContentA> newsList) {
        if (code == 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The parameter shadows the field, hence the qualified name; the adapter's
                    // list is cleared and refilled in place, so a failed request (non-zero code)
                    // leaves the earlier news shown.
                    FragHome.this.newsList.clear();
                    FragHome.this.newsList.addAll(newsList);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

}
