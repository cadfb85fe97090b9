/*
 * Lists the friends the user has invited, page by page, with pull-down to reload page 1 and
 * pull-up to load the next page. onRefresh and onLoad set pageNum and isCleanData and then call
 * getList. DataService's reply arrives in requestSuccess or requestFail, which stop both spinners
 * and then either merge the rows into list or step pageNum back. Here the adapter and its
 * empty-view observer are created in initView, which onCreate runs before doSomething sends the
 * first request.
 */
package com.wm.iyoker.activity.personal;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.MyRequstFriendAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.RequestFriendInfoBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.view.swipeRefreshAndLoad.SwipeRefreshAndLoadLayout;

import java.util.ArrayList;

@SetContentView(R.layout.ac_commen_refresh_listview)
public class RequestFriendListAc extends BaseActivity implements SwipeRefreshAndLoadLayout.OnRefreshListener,SwipeRefreshAndLoadLayout.OnLoadListener{
    @FindView
    ListView listView;
    @FindView
    SwipeRefreshAndLoadLayout swipeRefreshLayout;
    @FindView
    TextView tv_emptyView;
    /**
     * One-based index of the page being requested.
     */
    private int pageNum=1;
    private int pageSize=10;
    /**
     * Set to true only by onRefresh, so the matching reply replaces rows instead of appending
     * them.
     */
    private boolean isCleanData=false;
    MyRequstFriendAdapter adapter;
    /**
     * Shared with the adapter and always changed in place, so the adapter keeps seeing the same
     * list.
     */
    ArrayList<RequestFriendInfoBean> list=new ArrayList<RequestFriendInfoBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        doSomething();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.my_request_friend));
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
        swipeRefreshLayout.setOnRefreshAndLoadListener(this);
        adapter=new MyRequstFriendAdapter(this, list);
        listView.setAdapter(adapter);
        tv_emptyView.setText("暂无邀请好友");
        // Registered before the first request, so the empty text follows every reply.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if(adapter.isEmpty()){
                    // Kept under the empty view, so that an empty list can still be pulled to refresh.
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    tv_emptyView.setVisibility(View.VISIBLE);
                }else{
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    tv_emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void doSomething() {
        super.doSomething();
        getList();
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finishAc();
                break;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle ret) {
        super.requestSuccess(sign, ret);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
        // Clearing first and appending afterwards means a refresh shows only page 1. For example,
        // 25 rows on screen become the first 10 returned.
        if(isCleanData){
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // Expects an ArrayList<RequestFriendInfoBean> under "data" in the reply bundle.
        list.addAll((ArrayList<RequestFriendInfoBean>)ret.get("data"));
        adapter.notifyDataSetChanged();
        // An empty page past page 1 shows a no-more toast. An empty first page instead shows
        // tv_emptyView through the observer.
        if(((ArrayList<RequestFriendInfoBean>)ret.get("data")).isEmpty()&&pageNum>1){
            showToast("沒有更多邀请的好友");
        }
    }

    @Override
    protected void requestFail(String sign, Bundle ret) {
        super.requestFail(sign, ret);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoading(false);
        // A failed load-more asks for the same page again next time.
        if(pageNum>1){
            pageNum--;
        }
    }

    @Override
    public void onRefresh() {
        pageNum=1;
        isCleanData=true;
        getList();
    }

    @Override
    public void onLoad() {
        // Incremented before the request so getList asks for the next page; requestFail steps it
        // back.
        pageNum++;
        isCleanData=false;
        getList();
    }

    private void getList(){
        DataService.getInstance().getRequestFriendList(this, handler_request, mRequestQueue,
                PreferenceUtil.getUserId(this), pageNum+"",pageSize+"");
    }
}
