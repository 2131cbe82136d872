/*
 * Lists vaccines grouped by an index of categories from getVaccineTimeList, using the same
 * index-plus-list pattern as the disease screen. On start it requests the index, and the first
 * reply auto-selects the first category and requests its vaccines. Later taps on the index
 * highlight a category, show the loading state and request that category's vaccines. Tapping a
 * vaccine opens ActHome121 with its id in the "cid" extra. Replies arrive through IYmPage and are
 * applied on the UI thread.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.adapter.YmIndexAdapter;
import jkbl.healthreview.adapter.YmListAdapter;
import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.jkbkpage.control.ClientYmPage;
import jkbl.healthreview.communication.jkbkpage.itf.IYmPage;

public class ActHome12 extends BaseActivity implements IYmPage {

    private ListView lvYmIndex;
    private ListView lvYm;
    private YmIndexAdapter ymIndexAdapter;
    private YmListAdapter ymListAdapter;

    private ClientYmPage client;
    /**
     * Both lists are passed to the adapters when they are built. After that they are only cleared
     * and refilled, never reassigned.
     */
    private List<CategoryA> vaccineTypes;
    private List<ContentA> vaccines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_jkbk_ym);
        initView();
        initData();
    }

    private void initView() {
        client = new ClientYmPage(this);
        vaccineTypes = new ArrayList<CategoryA>();
        vaccines = new ArrayList<ContentA>();

        lvYmIndex = (ListView) findViewById(R.id.act_home_jkbk_ym_lv_1);
        lvYm = (ListView) findViewById(R.id.act_home_jkbk_ym_lv_2);
        ymIndexAdapter = new YmIndexAdapter(this, vaccineTypes);
        ymIndexAdapter.setOnSelectListener(new YmIndexAdapter.OnSelectListener() {
            @Override
            public void doSelect(int selectId) {
                ymIndexAdapter.updateBySelect(selectId);
                // The steps run in order: highlight, loading state, then request, so the list
                // already shows the loading state when onGetVaccineList replaces its contents.
                addLoading2ListView(lvYm, ymListAdapter, vaccines);
                client.getVaccineList(selectId);
            }
        });
        lvYmIndex.setAdapter(ymIndexAdapter);
        ymListAdapter = new YmListAdapter(this, vaccines);
        ymListAdapter.setOnSelectListener(new YmListAdapter.OnSelectListener() {
            @Override
            public void doSelect(int selectId) {
                Intent intent = new Intent(ActHome12.this, ActHome121.class);
                intent.putExtra("cid", selectId);
                startActivity(intent);
            }
        });
        lvYm.setAdapter(ymListAdapter);
    }

    private void initData() {
        client.getVaccineTimeList();
    }

    public void onClickItem(View v) {
        switch (v.getId()) {
            case R.id.act_home_jkbk_ym_iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onGetVaccineTimeList(int errCode, String msg, final List<CategoryA> list) {
        if (errCode == 0 && list != null && list.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vaccineTypes.clear();
                    vaccineTypes.addAll(list);
                    client.getVaccineList(list.get(0).getId());
                    ymIndexAdapter.updateBySelect(list.get(0).getId());
                }
            });
        }
    }

    @Override
    public void onGetVaccineList(int errCode, String msg, List<ContentA> list) {
        if (errCode == 0 && list != null && list.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vaccines.clear();
                    vaccines.addAll(list);
                    removeListViewHeader(lvYm, ymListAdapter, vaccines);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addNone2ListView(lvYm, ymListAdapter, vaccines);
                }
            });
        }
    }
}
