/*
 * Shows search results as a paged, pull-to-refresh list that starts from the first page passed in
 * by the search screen. doSomething copies the "text" keyword and the "data" list from the intent
 * extras, so both extras must be present. onRefresh and onLoad then repeat that keyword through
 * getList, and requestSuccess uses isCleanData to either replace the list or append to it. Tapping
 * a row opens its detail without a request code, so nothing here changes when that screen returns.
 */
package com.wm.iyoker.activity.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.CourseRequestAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.CourseRequestBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.view.swipeRefreshAndLoad.SwipeRefreshAndLoadLayout;

import java.util.ArrayList;

//搜索结果
@SetContentView(R.layout.ac_commen_refresh_listview)
public class SearchResultAc extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshAndLoadLayout.OnRefreshListener, SwipeRefreshAndLoadLayout.OnLoadListener {
    @FindView
    Button btn_search;
    @FindView
    EditText et_input;

    @FindView
    ListView listView;
    @FindView
    SwipeRefreshAndLoadLayout swipeRefreshLayout;
    @FindView
    LinearLayout ll_bottom_search;
    @FindView
    TextView tv_emptyView;

    CourseRequestAdapter adapter;
    /**
     * Rows shown by adapter; changed in place, with notifyDataSetChanged after each change.
     */
    ArrayList<CourseRequestBean> list = new ArrayList<CourseRequestBean>();
    private int pageNum = 1;//页码,第一页已随搜索结果带入
    private int pageSize = 10;//每页条目数
    private boolean isCleanData = false;
    /**
     * Keyword of the search that produced these results, reused for every later request.
     */
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        doSomething();
    }

    @Override
    protected void initView() {
        setTitle("");
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
        swipeRefreshLayout.setOnRefreshAndLoadListener(this);
        // tv_emptyView shows in place of the list whenever the adapter is empty, e.g. after a
        // refresh that returns no rows.
        listView.setEmptyView(tv_emptyView);
        listView.setOnItemClickListener(this);
        adapter = new CourseRequestAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void doSomething() {
        Bundle bundle = getIntent().getExtras();
        text = bundle.getString("text");
        // LessonSearchAc starts this screen only with a non-empty "data" list, so the first page
        // is shown before any request is made here.
        list.addAll((ArrayList) bundle.get("data"));
        adapter.notifyDataSetChanged();

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
        }
    }

    private void getList(String text) {
        DataService.getInstance().getCourseList(this, handler_request,
                mRequestQueue, text, pageNum + "", pageSize + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startAc(new Intent(this, LessonRequstDetailAc.class).putExtra("id", list.get(position).getCourse_req_id()));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
        // Only onRefresh sets this flag, so a refresh replaces the rows while load-more appends to
        // them.
        if (isCleanData) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // An empty page after a refresh gives no toast and leaves the empty view showing; the
        // toast follows only an empty load-more.
        if ((ArrayList) bundle.get("data") == null || ((ArrayList) bundle.get("data")).isEmpty()) {
            if (pageNum > 1) {
                showToast("没有更多结果");
            }
        } else {
            list.addAll((ArrayList) bundle.get("data"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        super.requestFail(sign, bundle);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
        // A failed load-more asks for the same page again next time.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        isCleanData = true;
        getList(text);
    }

    @Override
    public void onLoad() {
        // Example: with the passed-in results as page 1, the first load-more asks for page 2 of 10
        // rows using the same keyword.
        pageNum++;
        isCleanData = false;
        getList(text);
    }
}
