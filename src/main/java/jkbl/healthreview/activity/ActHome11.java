/*
 * Shows two switchable panels, each pairing an index list with a disease list: the dxrq panel is
 * indexed by population and the ksfl panel by department. On start it requests both index lists
 * through ClientJbbkPage, which answers through the IJbbkPage callbacks below. Each callback moves
 * to the UI thread and refills a backing list. An index reply also auto-selects its first entry
 * and requests that entry's diseases. Tapping an index entry highlights it and requests its
 * diseases, and tapping a disease opens ActHome111 with the disease id in the "cid" extra. The two
 * panels share only the client; their lists and adapters are separate.
 */
package jkbl.healthreview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tormera.healthreview.R;

import java.util.ArrayList;
import java.util.List;

import jkbl.healthreview.adapter.JbbkDxrqIndexAdapter;
import jkbl.healthreview.adapter.JbbkKsflIndexAdapter;
import jkbl.healthreview.adapter.JbbkListAdapter;
import jkbl.healthreview.communication.common.CategoryA;
import jkbl.healthreview.communication.common.ContentA;
import jkbl.healthreview.communication.jkbkpage.control.ClientJbbkPage;
import jkbl.healthreview.communication.jkbkpage.itf.IJbbkPage;

public class ActHome11 extends BaseActivity implements IJbbkPage {

    private TextView tvDxrq;
    private TextView tvKsfl;
    private LinearLayout llDxrq;
    private LinearLayout llKsfl;

    private ListView lvDxrqIndex;
    private ListView lvDxrq;
    private ListView lvKsflIndex;
    private ListView lvKsfl;
    private JbbkDxrqIndexAdapter dxrqIndexAdapter;
    private JbbkListAdapter dxrqListAdapter;
    private JbbkKsflIndexAdapter ksflIndexAdapter;
    private JbbkListAdapter ksflListAdapter;
    /**
     * Created first in initView, before any adapter listener can fire. Every request on this
     * screen goes through it, and its replies come back through the IJbbkPage methods of this
     * class.
     */
    private ClientJbbkPage client;

    /**
     * These four lists are handed to the adapters in initView. The callbacks clear and refill
     * these same objects and never reassign the fields.
     */
    private List<CategoryA> populations;
    private List<ContentA> dxrqDiseases;
    private List<CategoryA> departments;
    private List<ContentA> ksflDiseases;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_jkbk_jbbk);
        // initView must run before initData, because initData calls client, which initView
        // creates.
        initView();
        initData();
    }

    private void initView() {
        client = new ClientJbbkPage(this);

        populations = new ArrayList<CategoryA>();
        dxrqDiseases = new ArrayList<ContentA>();
        departments = new ArrayList<CategoryA>();
        ksflDiseases = new ArrayList<ContentA>();

        tvDxrq = (TextView) findViewById(R.id.act_home_jkbk_jbbk_tv_dxrq);
        tvKsfl = (TextView) findViewById(R.id.act_home_jkbk_jbbk_tv_ksfl);
        llDxrq = (LinearLayout) findViewById(R.id.act_home_jkbk_jbbk_ll_dxrq);
        llKsfl = (LinearLayout) findViewById(R.id.act_home_jkbk_jbbk_ll_ksfl);

        lvDxrqIndex = (ListView) findViewById(R.id.act_home_jkbk_jbbk_lv_dxrq1);
        lvDxrq = (ListView) findViewById(R.id.act_home_jkbk_jbbk_lv_dxrq2);
        lvKsflIndex = (ListView) findViewById(R.id.act_home_jkbk_jbbk_lv_ksfl1);
        lvKsfl = (ListView) findViewById(R.id.act_home_jkbk_jbbk_lv_ksfl2);

        dxrqIndexAdapter = new JbbkDxrqIndexAdapter(this, populations);
        // A tap first highlights the chosen id, then calls addLoading2ListView on the disease
        // list, then sends the request. onGetDiseaseListByPopulation later replaces the contents.
        dxrqIndexAdapter.setOnSelectListener(new JbbkDxrqIndexAdapter.OnSelectListener() {
            @Override
            public void doSelect(int selectId) {
                dxrqIndexAdapter.updateBySelect(selectId);
                addLoading2ListView(lvDxrq, dxrqListAdapter, dxrqDiseases);
                client.getDiseaseListByPopulation(selectId);
            }
        });
        lvDxrqIndex.setAdapter(dxrqIndexAdapter);
        // The index listener above reads dxrqListAdapter only when it is tapped, so creating this
        // adapter after that listener is set still gives it a non-null adapter.
        dxrqListAdapter = new JbbkListAdapter(this, dxrqDiseases);
        dxrqListAdapter.setOnSelectListener(new JbbkListAdapter.OnSelectListener() {
            @Override
            public void doSelect(int selectId) {
                // Both disease lists open the same detail screen. The selected id travels as the
                // int extra "cid", which ActHome111 reads with a default of -1.
                Intent intent = new Intent(ActHome11.this, ActHome111.class);
                intent.putExtra("cid", selectId);
                startActivity(intent);
            }
        });
        lvDxrq.setAdapter(dxrqListAdapter);
        ksflIndexAdapter = new JbbkKsflIndexAdapter(this, departments);
        ksflIndexAdapter.setOnSelectListener(new JbbkKsflIndexAdapter.OnSelectListener() {
            @Override
            public void doSelect(int selectId) {
                ksflIndexAdapter.updateBySelect(selectId);
                addLoading2ListView(lvKsfl, ksflListAdapter, ksflDiseases);
                client.getDiseaseListByDepartment(selectId);
            }
        });
        lvKsflIndex.setAdapter(ksflIndexAdapter);
        ksflListAdapter = new JbbkListAdapter(this, ksflDiseases);
        ksflListAdapter.setOnSelectListener(new JbbkListAdapter.OnSelectListener() {
            @Override
            public void doSelect(int selectId) {
                Intent intent = new Intent(ActHome11.this, ActHome111.class);
                intent.putExtra("cid", selectId);
                startActivity(intent);
            }
        });
        lvKsfl.setAdapter(ksflListAdapter);
    }

    /**
     * Issues both index requests. Each reply independently triggers its own first disease request,
     * so the two panels fill in whatever order the replies arrive.
     */
    private void initData() {
        client.getPopulationList();
        client.getDepartmentList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dispatches taps by view id: the back icon closes the screen, and the two tab headers switch
     * panels. Any other id is ignored.
     */
    public void onClickItem(View v) {
        switch (v.getId()) {
            case R.id.act_home_jkbk_jbbk_iv_back:
                finish();
                break;
            case R.id.act_home_jkbk_jbbk_ll_dxrq_tab:
                showDxrq();
                break;
            case R.id.act_home_jkbk_jbbk_ll_ksfl_tab:
                showKsfl();
                break;
        }
    }

    /**
     * Runs anim_in_left_view on the dxrq panel and shows it, while the ksfl panel runs
     * anim_out_right_view and is set to GONE. It then swaps the tab styles so tvDxrq gets the down
     * background and the checked colour. showKsfl mirrors this with the animations and tabs
     * reversed.
     */
    private void showDxrq() {
        Animation mShowAction = AnimationUtils.loadAnimation(this, R.anim.anim_in_left_view);
        llDxrq.startAnimation(mShowAction);
        llDxrq.setVisibility(View.VISIBLE);
        Animation mShowAction1 = AnimationUtils.loadAnimation(this, R.anim.anim_out_right_view);
        llKsfl.startAnimation(mShowAction1);
        llKsfl.setVisibility(View.GONE);
        tvKsfl.setBackgroundResource(R.drawable.bg_btn_act_home_common_tab_up);
        tvKsfl.setTextColor(getResources().getColor(R.color.main_line));
        tvDxrq.setBackgroundResource(R.drawable.bg_btn_act_home_common_tab_down);
        tvDxrq.setTextColor(getResources().getColor(R.color.main_line_checked));
    }

    private void showKsfl() {
        Animation mShowAction = AnimationUtils.loadAnimation(this, R.anim.anim_in_right_view);
        llKsfl.startAnimation(mShowAction);
        llKsfl.setVisibility(View.VISIBLE);
        Animation mShowAction1 = AnimationUtils.loadAnimation(this, R.anim.anim_out_left_view);
        llDxrq.startAnimation(mShowAction1);
        llDxrq.setVisibility(View.GONE);
        tvDxrq.setBackgroundResource(R.drawable.bg_btn_act_home_common_tab_up);
        tvDxrq.setTextColor(getResources().getColor(R.color.main_line));
        tvKsfl.setBackgroundResource(R.drawable.bg_btn_act_home_common_tab_down);
        tvKsfl.setTextColor(getResources().getColor(R.color.main_line_checked));
    }

    @Override
    public void onGetPopulationList(int errCode, String msg, final List<CategoryA> population) {
        if (errCode == 0 && population != null && population.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    populations.clear();
                    populations.addAll(population);
                    // Auto-selects the first population. For a reply [A (id 3), B (id 7)], it
                    // requests diseases for id 3 and then highlights id 3.
                    client.getDiseaseListByPopulation(population.get(0).getId());
                    dxrqIndexAdapter.updateBySelect(population.get(0).getId());
                }
            });
        }
    }

    @Override
    public void onGetDepartmentList(int errCode, String msg, final List<CategoryA> department) {
        if (errCode == 0 && department != null && department.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    departments.clear();
                    departments.addAll(department);
                    client.getDiseaseListByDepartment(department.get(0).getId());
                    ksflIndexAdapter.updateBySelect(department.get(0).getId());
                }
            });
        }
    }

    @Override
    public void onGetDiseaseListByPopulation(int errCode, String msg, List<ContentA> diseaseList) {
        if (errCode == 0 && diseaseList != null && diseaseList.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dxrqDiseases.clear();
                    dxrqDiseases.addAll(diseaseList);
                    removeListViewHeader(lvDxrq, dxrqListAdapter, dxrqDiseases);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addNone2ListView(lvDxrq, dxrqListAdapter, dxrqDiseases);
                }
            });
        }
    }

    @Override
    public void onGetDiseaseListByDepartment(int errCode, String msg, List<ContentA> diseaseList) {
        if (errCode == 0 && diseaseList != null && diseaseList.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ksflDiseases.clear();
                    ksflDiseases.addAll(diseaseList);
                    removeListViewHeader(lvKsfl, ksflListAdapter, ksflDiseases);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addNone2ListView(lvKsfl, ksflListAdapter, ksflDiseases);
                }
            });
        }
    }
}
