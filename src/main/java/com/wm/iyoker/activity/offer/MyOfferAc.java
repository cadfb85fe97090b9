/*
 * Shows the signed-in user's offers as a paged list filtered by one of two statuses, and fills two
 * summary counters from a separate lecture-extension request. The status, the page number and the
 * isCleanData flag are set by a tab change, a pull-to-refresh or a load-more before getList() is
 * called. requestSuccess() then merges the returned page into the shared list behind the adapter.
 * Tapping a row records its index in mposition and opens a detail screen. onActivityResult() later
 * uses that index to update the same row's read flag or status.
 */
package com.wm.iyoker.activity.offer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.activity.daily.DailyDetailAc;
import com.wm.iyoker.activity.home.MainActivity;
import com.wm.iyoker.adapter.OfferAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.LectureExtendBean;
import com.wm.iyoker.bean.OfferListBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.view.swipeRefreshAndLoad.SwipeRefreshAndLoadLayout;

import java.util.ArrayList;

/**
 * 邀约列表
 */
@SetContentView(R.layout.ac_offer)
public class MyOfferAc extends BaseActivity implements AdapterView.OnItemClickListener,
        SwipeRefreshAndLoadLayout.OnRefreshListener, SwipeRefreshAndLoadLayout.OnLoadListener {

    @FindView
    SwipeRefreshAndLoadLayout swipeRefreshLayout;
    @FindView
    ListView listView;
    @FindView
    RadioGroup radioGroup;
    @FindView
    TextView tv_trrainedDay;
    @FindView
    TextView tv_customerCount;
    @FindView
    TextView tv_emptyView;

    /**
     * Built at the end of initView() around the same list instance, so every later clear or addAll
     * on list shows up after notifyDataSetChanged().
     */
    private OfferAdapter adapter;
    private ArrayList<OfferListBean> list = new ArrayList<OfferListBean>();
    /**
     * The 1-based page sent to the server. It is reset to 1 by refresh and tab change, raised by
     * load-more, and lowered again when a later page fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True after a refresh, so the next successful page replaces the list instead of being
     * appended to it.
     */
    private boolean isCleanData = false;
    /**
     * "0" for the unhandled tab and "1" for the other tab, sent as the filter in getList().
     */
    String status = "0";
    /**
     * The row opened last. onActivityResult() edits this row, so it must still point to the same
     * item when the result comes back.
     */
    int mposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        doSomething();
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.myagreement));

        listView.setOnItemClickListener(this);

        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
        swipeRefreshLayout.setOnRefreshAndLoadListener(this);

        listView.setEmptyView(tv_emptyView);
        // The default tab is checked before the listener is attached, so this call does not
        // trigger a duplicate getList(); doSomething() makes the first request instead.
        radioGroup.check(R.id.rbtn_unhandle);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rbtn_unhandle) {
                    status = "0";
                } else {
                    status = "1";
                }
                // Switching tabs empties the list at once and starts again from page 1 with the
                // new status.
                list.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                getList();
            }
        });
        // The tab listener uses adapter only on a later user change, so creating the adapter after
        // the listener is attached still works.
        adapter = new OfferAdapter(MyOfferAc.this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void doSomething() {
        showPD();
        getList();
        // Offer list and summary counts are requested together; requestSuccess() tells their
        // responses apart by sign.
        getLectureExtend();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Saved before starting the next screen so the result can be matched back to this row.
        mposition = i;
        OfferListBean bean = list.get(i);
        // 状态3、7进入评价详情，其余进入日程详情
        if (bean.getStatu().equals("3") || bean.getStatu().equals("7")) {
            startAc(new Intent(this, OfferCommentDetailAc.class).putExtra("offerBean", bean),0);
        }else {
            startAc(new Intent(this, DailyDetailAc.class).putExtra("id", bean.getOffer_id()),0);
        }
    }

    private void getList() {
        DataService.getInstance().getOfferList(this, handler_request, mRequestQueue,
                PreferenceUtil.getUserId(this), status, pageNum + "", pageSize + "");
    }

    private void getLectureExtend() {
        DataService.getInstance().getlection_extension(this, handler_request, mRequestQueue);
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        if (sign.equals(NetField.OFFER_LIST)) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoading(false);
            if (isCleanData) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            // A refresh replaces the list, while load-more appends. For example, a first page of
            // 10 followed by a load-more page of 4 leaves 14 rows.
            list.addAll((ArrayList<OfferListBean>) bundle.get("data"));
            adapter.notifyDataSetChanged();
            // An empty page only counts as "no more" on a load-more; an empty first page just
            // leaves the empty view showing.
            if (((ArrayList<OfferListBean>) bundle.get("data")).isEmpty() && pageNum > 1) {
                showToast("沒有更多邀约");
            }
        } else if (sign.equals(NetField.LECTURE_EXTENSION)) {
            LectureExtendBean bean = (LectureExtendBean) bundle.get("data");
            // Blank counts leave the text views as they were rather than showing only the unit
            // suffix.
            if (!TextUtils.isEmpty(bean.getFwts()))
                tv_trrainedDay.setText(bean.getFwts() + getString(R.string.day));
            if (!TextUtils.isEmpty(bean.getFwkhs()))
                tv_customerCount.setText(bean.getFwkhs() + getString(R.string.ge));
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        super.requestFail(sign, bundle);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
        // A failed load-more asks for the same page again next time.
        if (sign.equals(NetField.OFFER_LIST) && pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The read counter in MainActivity is lowered only when the flag was "0", so returning
        // twice from the same read offer decrements it once.
        if (data != null && data.getBooleanExtra("isRead", false)) {
            // 设置为已读
            if (list != null && list.get(mposition) != null && "0".equals(list.get(mposition).getRead_flag())) {
                list.get(mposition).setRead_flag("1");
                adapter.notifyDataSetChanged();
                MainActivity.unOffernumber--;
            }
        }
        // Result code 2 takes the new status from the returned intent. Result code 3 marks the row
        // as status "3", which routes the next tap on it to the comment detail screen.
        if (resultCode == 2) {
            list.get(mposition).setStatu(data.getStringExtra("status"));
            adapter.notifyDataSetChanged();
        }else if(resultCode == 3){
            list.get(mposition).setStatu("3");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // 刷新
        pageNum = 1;
        // Keeps the old rows until the first page arrives, so a failed refresh leaves the list
        // intact.
        isCleanData = true;
        getList();
    }

    @Override
    public void onLoad() {
        // 加载更多
        pageNum++;
        // Load-more must append, so a flag left over from an earlier refresh is cleared here.
        isCleanData = false;
        getList();
    }
}
