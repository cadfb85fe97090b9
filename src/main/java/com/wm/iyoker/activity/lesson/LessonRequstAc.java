/*
 * Shows a paged, pull-to-refresh list of course requests and lets the user search them or open
 * one. onRefresh and onLoad set pageNum and isCleanData before getList sends the query, and
 * requestSuccess reads isCleanData to decide whether to clear list before appending the returned
 * page. A search returns its first page through onActivityResult, which replaces list and keeps
 * the search text so later refreshes and loads stay filtered. Opening a row remembers its position
 * so a successful result from the detail screen can update that row in place.
 */
package com.wm.iyoker.activity.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.CourseRequestAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.CourseRequestBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.view.swipeRefreshAndLoad.SwipeRefreshAndLoadLayout;

import java.util.ArrayList;

//课程需求列表
@SetContentView(R.layout.ac_commen_refresh_listview)
public class LessonRequstAc extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshAndLoadLayout.OnRefreshListener, SwipeRefreshAndLoadLayout.OnLoadListener {
    @FindView
    ListView listView;
    @FindView
    SwipeRefreshAndLoadLayout swipeRefreshLayout;

    CourseRequestAdapter adapter;
    /**
     * Backing data for adapter; it is changed in place and each change is followed by
     * notifyDataSetChanged so the ListView stays in step.
     */
    ArrayList<CourseRequestBean> list = new ArrayList<CourseRequestBean>();
    private int pageNum = 1;//页码
    private int pageSize = 10;//每页条目数
    private boolean isCleanData = false;
    private final static int REQUEST_CODE_SEARCH = 555;
    private final static int REQUEST_CODE_CHANGE_STATUS = 666;
    /**
     * Keyword sent with every list request; it stays empty until a search returns, after which
     * refresh and load-more repeat that search.
     */
    private String text="";
    /**
     * Index of the row whose detail screen was last opened, read back when that screen returns
     * RESULT_OK.
     */
    private int mposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        doSomething();
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.hm_request));
        setRightImageButton(R.drawable.icon_search);
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
        swipeRefreshLayout.setOnRefreshAndLoadListener(this);
        listView.setOnItemClickListener(this);
        adapter = new CourseRequestAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void doSomething() {
        showPD();
        getList(text);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.iv_right:
                startAc(new Intent(this, LessonSearchAc.class), REQUEST_CODE_SEARCH);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mposition=position;
        // The request code makes onActivityResult update this row; the detail screen sets
        // RESULT_OK only after its accept request succeeds.
        startAc(new Intent(this, LessonRequstDetailAc.class).putExtra("id", list.get(position).getCourse_req_id()),REQUEST_CODE_CHANGE_STATUS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search or detail screen leaves the list as it was.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                case REQUEST_CODE_SEARCH:
                    list.clear();
                    adapter.notifyDataSetChanged();
                    Bundle bundle=data.getExtras();
                    text=bundle.getString("text");
                    list.addAll((ArrayList) bundle.get("data"));
                    adapter.notifyDataSetChanged();
                    // The search already delivered page 1, so the next load-more asks for page 2.
                    pageNum=1;
                    break;
                case REQUEST_CODE_CHANGE_STATUS:
                    // A non-empty status is what the detail screen reads as already applied, so
                    // the row is updated without reloading the list.
                    list.get(mposition).setLecturer_status("1");
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
        if (isCleanData) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // An empty page on refresh leaves the list empty with no message; only an empty load-more
        // page (pageNum above 1) shows the toast.
        if ((ArrayList) bundle.get("data") == null || ((ArrayList) bundle.get("data")).isEmpty()) {
            if (pageNum > 1) {
                showToast("沒有更多消息");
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
        // Example: after a refresh pageNum is 1, so this asks for page 2 with 10 rows; if that
        // request fails, requestFail sets it back to 1.
        pageNum++;
        isCleanData = false;
        getList(text);
    }

    private void getList(String text) {
        // Page number and size go out as strings, e.g. "2" and "10".
        DataService.getInstance().getCourseList(this, handler_request,
                mRequestQueue, text, pageNum + "", pageSize + "");

    }


}
