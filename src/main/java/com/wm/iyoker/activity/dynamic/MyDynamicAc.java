/*
 * Shows the signed-in user's own posts under a profile header, with pull-down refresh and pull-up
 * paging. Requests go out through DataService with the shared handler_request and mRequestQueue,
 * and replies come back into requestSuccess or requestFail, told apart by their NetField sign. The
 * isRefresh flag set before each list request decides whether returned items are put in front of
 * or behind the current ones. Row clicks and adapter action callbacks store mposition, which the
 * later callbacks use to find the item. The publish and detail screens are started with request
 * code 2, and their result codes 1 and 2 either reload the list or update one item in place.
 */
package com.wm.iyoker.activity.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.R;
import com.wm.iyoker.activity.login.LoginAc;
import com.wm.iyoker.adapter.DynamicAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.DynamicListBean;
import com.wm.iyoker.bean.DynamicListsBean;
import com.wm.iyoker.listener.SelectInterface;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.view.MyAlertDialog;
import com.wm.iyoker.view.swipeRefreshAndLoad.SwipeRefreshAndLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态
 */
@SetContentView(R.layout.ac_commen_refresh_listview)
public class MyDynamicAc extends BaseActivity implements AdapterView.OnItemClickListener,SwipeRefreshAndLoadLayout.OnRefreshListener,SwipeRefreshAndLoadLayout.OnLoadListener,SelectInterface {
    @FindView
    private ListView listView;// swipeRefreshLayout中的listView
    @FindView
    private SwipeRefreshAndLoadLayout swipeRefreshLayout;//自定义刷新控件
    /**
     * Header view built in initView and added as a non-selectable header, so list rows start at
     * position 1.
     */
    private FrameLayout fl_head;
    /**
     * Reassigned in initView to the image view inside the inflated header.
     */
    @FindView
    private ImageView iv_headImg;
    private TextView tv_nickName,tv_phone;
    private List<DynamicListBean> list = new ArrayList<DynamicListBean>();//数据源
    private DynamicAdapter adapter;
    private int pageNum = 1;//页码
    private int pageSize = 10;//页大小
    /**
     * From onItemClick this counts the header, so the list index is mposition - 1; from action()
     * it is used directly as a list index.
     */
    private int mposition;//选择的位置
    /**
     * Set before every list request: true makes requestSuccess prepend the results, false makes it
     * append them and lets requestFail roll back pageNum.
     */
    private boolean isRefresh = false;// 是否刷新
    private DynamicListsBean dynamicListData;
    /**
     * Both times start empty, are replaced from every list response and are sent back with the
     * next request.
     */
    private String refreshTime = "";
    private String firstRequestTime = "";
    /**
     * Built on the first delete and then reused; its confirm button reads mposition when clicked,
     * so it deletes the item acted on last.
     */
    private MyAlertDialog deleteAlertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first because doSomething writes into the header text views that it
        // creates.
        initView();
        doSomething();
    }

    @Override
    protected void initView() {
        setTitle("我的动态");
        //设置右上角图标
        setRightImageButton(R.drawable.icon_add);
        //设置头部
        fl_head = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.common_dynamic_title, null);
        iv_headImg = (ImageView) fl_head.findViewById(R.id.iv_headImg);
        tv_nickName = (TextView) fl_head.findViewById(R.id.tv_nickName);
        tv_phone = (TextView) fl_head.findViewById(R.id.tv_phone);
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
        swipeRefreshLayout.setOnRefreshAndLoadListener(this);
        // With isSelectable false the header takes position 0 but cannot be picked as a row.
        listView.addHeaderView(fl_head,null, false);
        listView.setOnItemClickListener(this);
        adapter = new DynamicAdapter(this,list);
        listView.setAdapter(adapter);
        // The avatar is only loaded when a stored URL exists; otherwise the layout's default image
        // stays.
        if (!TextUtils.isEmpty(PreferenceUtil.getUserHeadImg(this))) {
            ImageLoader.getInstance().displayImage(PreferenceUtil.getUserHeadImg(this), iv_headImg);
        }
    }

    @Override
    protected void doSomething() {
        super.doSomething();
        tv_nickName.setText(PreferenceUtil.getUserNickName(this));
        tv_phone.setText(PreferenceUtil.getUserPhone(this));
        showPD();
        // The first load uses flag "1", like load-more, with pageNum 1 and both times empty.
        getDynamicList(refreshTime,firstRequestTime,"1");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.iv_right:
                if (PreferenceUtil.getLoginStatus(this)) {
                    // Request code 2; the publish screen answers with result 1, which reloads the
                    // list in onActivityResult.
                    startAc(new Intent(this,PublishImgAndTextAc.class),2);
                } else {
                    startAc(LoginAc.class);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mposition = position;
        // Position 0 is the header, so it is skipped and rows map to list index position - 1.
        if (position != 0) {
            startAc(new Intent(MyDynamicAc.this, DynamicDetailAc.class).putExtra("dynamicItem",list.get(position-1)),2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cases are chosen by resultCode, not requestCode: 1 reloads after publishing, and 2
        // updates the item that was opened from a row click.
        switch (resultCode) {
            case 1:
                onRefresh();
                break;
            case 2:// 阅读数加一
                // The read count is a string, parsed and written back one higher, e.g. "7" becomes
                // "8"; the index is mposition - 1 because of the header row.
                list.get(mposition - 1).setRead_num((Integer.parseInt(list.get(mposition-1).getRead_num()) + 1)+"");
                DynamicListBean bean = null;
                if (data != null) {
                    bean = (DynamicListBean) data.getSerializableExtra("item");
                }
                // Praise count and flag are copied from the item the detail screen sent back as
                // "item".
                list.get(mposition - 1).setPraise_num(bean.getPraise_num());
                list.get(mposition - 1).setPraise_flag(bean.getPraise_flag());
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh keeps pageNum, sends flag "0" and later prepends whatever the server returns.
        isRefresh = true;
        getDynamicList(refreshTime,firstRequestTime,"0");
    }

    @Override
    public void onLoad() {
        isRefresh = false;
        // The page is raised before the request; requestFail lowers it again if the load fails.
        pageNum = pageNum + 1;
        getDynamicList(refreshTime,firstRequestTime,"1");
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        if (sign.equals(NetField.MyDYNAMIC_LIST)) {//我的动态列表
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoading(false);
            // Refresh results go in at index 0, e.g. an existing [A, B] plus returned [C] becomes
            // [C, A, B].
            if (isRefresh) {
                dynamicListData = (DynamicListsBean) bundle.get("data");
                refreshTime = dynamicListData.getListRefreshTime();
                firstRequestTime = dynamicListData.getFirstRequestTime();
                if (dynamicListData.getListData() != null && !dynamicListData.getListData().isEmpty()) {
                    list.addAll(0,dynamicListData.getListData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                dynamicListData = (DynamicListsBean) bundle.get("data");
                refreshTime = dynamicListData.getListRefreshTime();
                firstRequestTime = dynamicListData.getFirstRequestTime();
                if (dynamicListData.getListData() != null && !dynamicListData.getListData().isEmpty()) {
                    list.addAll(dynamicListData.getListData());
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page stays silent; an empty later page shows the "no more
                    // posts" toast.
                    if (pageNum != 1) {
                        showToast("沒有更多动态");
                    }
                }
            }
        } else if (sign.equals(NetField.DELETE_DYNAMIC)) {// 删除动态
            // Here mposition comes from action(), so it is a direct list index with no header
            // offset.
            list.remove(mposition);
            adapter.notifyDataSetChanged();
        } else if (sign.equals(NetField.DYNAMIC_PRAISE)) {// 点赞动态
            // The flag is flipped first and the count then follows the new flag, e.g. flag "0"
            // with count "4" becomes flag "1" with count "5".
            list.get(mposition).setPraise_flag(list.get(mposition).getPraise_flag().equals("1") ? "0" : "1");
            list.get(mposition).setPraise_num(list.get(mposition).getPraise_flag().equals("1") ? (Integer.parseInt(list.get(mposition).getPraise_num()) + 1) + "" : (Integer.parseInt(list.get(mposition).getPraise_num()) - 1) + "");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        super.requestFail(sign, bundle);
        if (sign.equals(NetField.MyDYNAMIC_LIST)) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoading(false);
            // A failed page load is asked for again by the next pull-up.
            if (!isRefresh) {
                pageNum = pageNum - 1;
            }
        } else if (sign.equals(NetField.DYNAMIC_PRAISE)) {
            showToast("点赞失败");
        }
    }

    /**
     * The page number and page size go out as strings, together with the stored user id.
     */
    private void getDynamicList(String refreshTime,String firstRequestTime,String flag) {
        DataService.getInstance().getMyDynamicList(this, handler_request,
                mRequestQueue, refreshTime,firstRequestTime,flag,PreferenceUtil.getUserId(this), pageNum + "", pageSize + "");
    }
    private void getDynamicRefreshList(String listRefreshTime) {
        DataService.getInstance().getMyDynamicReshList(this, handler_request,
                mRequestQueue, listRefreshTime);
    }

    /**
     * operateType is the opposite of the current flag: a praised item ("1") sends "0" to cancel,
     * and any other flag sends "1".
     */
    private void doPraise(String dynamic_id, String status) {
        String operateType = "";
        if (status.equals("1")) { // 取消点赞
            operateType = "0";
        } else {
            operateType = "1";
        }
        DataService.getInstance().praise_dynamic(this, handler_request,
                mRequestQueue, PreferenceUtil.getUserId(this), dynamic_id, operateType);
    }

    @Override
    public void action(int status, int position) {
        mposition = position;
        if (status == DynamicAdapter.ACTION_PINGLUN) {//回复
            // The position is a direct list index; the "pinglun" tag is passed to the detail
            // screen, which is started without a request code.
            Intent intent = new Intent(this, DynamicDetailAc.class).putExtra("dynamicItem", list.get(mposition));
            intent.putExtra("tag", "pinglun");
            startAc(intent);
        } else if (status == DynamicAdapter.ACTION_PRAISE) {//点赞
            // Praising needs a logged-in user; otherwise the login screen opens instead.
            if (PreferenceUtil.getLoginStatus(this)) {
                doPraise(list.get(mposition).getDynamic_id(), list.get(mposition).getPraise_flag());
            } else {
                startAc(LoginAc.class);
            }
        } else if (status == DynamicAdapter.ACTION_DELETE) {//删除
            if (deleteAlertDialog == null) {
                deleteAlertDialog = new MyAlertDialog(this).builder()
                        .setTitle("提示")
                        .setMsg("确定删除此动态吗？")
                        .setCanceledOnTouchOutside(false)
                        .setPositiveButton(getString(R.string.sure),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPD();
                                        // The item id is read when the user confirms, not when the
                                        // dialog is built.
                                        DataService.getInstance().delete_dynamic(MyDynamicAc.this,
                                                handler_request, mRequestQueue, list.get(mposition).getDynamic_id());
                                    }
                                })
                        .setNegativeButton(getString(R.string.cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
            }
            deleteAlertDialog.show();
        }
    }

}
