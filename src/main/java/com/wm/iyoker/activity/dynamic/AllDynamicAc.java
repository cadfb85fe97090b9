/*
 * Shows a paged list of posts under a header row with the logged-in user's avatar, nickname and
 * phone. The first load, pull-down refresh and pull-up load all call getDynamicList with the saved
 * refreshTime and firstRequestTime. Refresh sends flag "0" and the others send "1". requestSuccess
 * saves the times the server returns, then prepends refreshed items or appends page items
 * according to isRefresh. Row clicks and adapter callbacks in action() record mposition, which
 * later delete, praise and detail results use to find the item. Account actions send a logged-out
 * user to LoginAc.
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

@SetContentView(R.layout.ac_commen_refresh_listview)
public class AllDynamicAc extends BaseActivity implements
		AdapterView.OnItemClickListener,
		SwipeRefreshAndLoadLayout.OnRefreshListener,
		SwipeRefreshAndLoadLayout.OnLoadListener,SelectInterface {
	@FindView
	SwipeRefreshAndLoadLayout swipeRefreshLayout;
	@FindView
	ListView listView;
	@FindView
	ImageView iv_headImg;
	/**
	 * Backs the adapter. Because of the header view, ListView position is list index + 1.
	 */
	private List<DynamicListBean> list = new ArrayList<DynamicListBean>();
	private DynamicListsBean dynamicListData;
	private FrameLayout fl_head;
	private TextView tv_nickName;
	private TextView tv_phone;
	private DynamicAdapter adapter;
	private int pageNum = 1;//请求页码，从1开始
	private int pageSize = 10;//每页请求数
	/**
	 * Set just before each list request. requestSuccess uses it to choose prepend or append, and
	 * requestFail uses it to decide whether to step pageNum back.
	 */
	private boolean isRefresh = false;//是否刷新
	/**
	 * Both start empty and are replaced by the values in each successful list response, including
	 * one with no items.
	 */
	private String refreshTime = "";//上次的刷新时间
	private String firstRequestTime = "";//第一次请求的时间
   private MyAlertDialog deleteAlertDialog;
	/**
	 * onItemClick stores a ListView position (header counted), while action() stores a position
	 * that is used directly as a list index. The code reading it subtracts 1 or not to match.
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
		setTitle(getString(R.string.hm_space));
		setRightImageButton(R.drawable.icon_add);
		fl_head = (FrameLayout) LayoutInflater.from(this).inflate(
				R.layout.common_dynamic_title, null);
		iv_headImg = (ImageView) fl_head.findViewById(R.id.iv_headImg);
		tv_nickName = (TextView) fl_head.findViewById(R.id.tv_nickName);
		tv_phone = (TextView) fl_head.findViewById(R.id.tv_phone);
		swipeRefreshLayout.setColor(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefreshLayout.setMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
		swipeRefreshLayout.setOnRefreshAndLoadListener(this);
		listView.setOnItemClickListener(this);
		// The header is added before setAdapter, which keeps it working on older platforms where
		// ListView rejects headers added afterwards.
		listView.addHeaderView(fl_head);
		adapter = new DynamicAdapter(this, list);
		listView.setAdapter(adapter);
		// When logged out, the header views keep their layout contents.
		if (PreferenceUtil.getLoginStatus(this)) {
			if (!TextUtils.isEmpty(PreferenceUtil.getUserHeadImg(this))) {
				ImageLoader.getInstance().displayImage(
						PreferenceUtil.getUserHeadImg(this), iv_headImg);
			}
			tv_nickName.setText(PreferenceUtil.getUserNickName(this));
			tv_phone.setText(PreferenceUtil.getUserPhone(this));
		}
	}

	@Override
	protected void doSomething() {
		super.doSomething();
		showPD();
		// The initial load asks for page 1 with flag "1".
		getDynamicList(refreshTime,firstRequestTime,"1");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finishAc();
			break;
		case R.id.iv_right:
			if (PreferenceUtil.getLoginStatus(this)) {
				// Publishing returns result code 1, which onActivityResult turns into a refresh;
				// only the result code is checked.
				startAc(new Intent(this, PublishImgAndTextAc.class), 2);
			} else {
				startAc(new Intent(this, LoginAc.class));
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		mposition = i;
		// Position 0 is the header, so row i shows list.get(i - 1).
		if (i != 0) {
			startAc(new Intent(this, DynamicDetailAc.class).putExtra(
					"dynamicItem", list.get(i - 1)), 2);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1://发表动态成功刷新该界面
			onRefresh();
			break;
		case 2://从详情界面回来，更新该条动态的点赞和阅读数
			// The read count is raised locally from its string form, for example "7" becomes "8".
			// The praise flag and count are copied from the "item" extra the detail screen
			// returns.
			list.get(mposition - 1).setRead_num(
					Integer.parseInt(list.get(mposition - 1)
							.getRead_num()) + 1 + "");
			DynamicListBean bean = null;
			if (data != null) {
				bean = (DynamicListBean) data
						.getSerializableExtra("item");
			}
			list.get(mposition - 1).setPraise_flag(
					bean.getPraise_flag());
			list.get(mposition - 1).setPraise_num(
					bean.getPraise_num());
			adapter.notifyDataSetChanged();
			break;
		}
	}
	@Override
	public void onRefresh() {
		// A refresh does not reset pageNum, so later page loads continue from the last page
		// fetched.
		isRefresh = true;
		getDynamicList(refreshTime,firstRequestTime,"0");
	}

	@Override
	public void onLoad() {
		isRefresh = false;
		// pageNum is advanced before the request, and requestFail takes it back if the load fails.
		pageNum++;
		getDynamicList(refreshTime,firstRequestTime,"1");
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
		super.requestSuccess(sign, bundle);
		if (sign.equals(NetField.DYNAMIC_LIST)) {//动态列表请求成功
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setLoading(false);
			if(isRefresh){//判断是刷新还是下拉操作
				dynamicListData = (DynamicListsBean) bundle.get("data");
				refreshTime = dynamicListData.getListRefreshTime();
				firstRequestTime = dynamicListData.getFirstRequestTime();
				if(dynamicListData.getListData() != null && !dynamicListData.getListData().isEmpty()){
					// Prepending keeps newer refreshed items above those already shown.
					list.addAll(0,dynamicListData.getListData());
					adapter.notifyDataSetChanged();
				}
			}else{
				dynamicListData = (DynamicListsBean) bundle.get("data");
				refreshTime = dynamicListData.getListRefreshTime();
				firstRequestTime = dynamicListData.getFirstRequestTime();
				if(dynamicListData.getListData() != null && !dynamicListData.getListData().isEmpty()){
					list.addAll(dynamicListData.getListData());
					adapter.notifyDataSetChanged();
				}else{//下拉后提示没数据了
					// An empty initial page (pageNum 1) shows no toast; only an empty later page
					// reports that there is nothing more.
					if(pageNum>1){
						showToast("沒有更多动态");
					}
				}
			}

		} else if(sign.equals(NetField.DELETE_DYNAMIC)){ //删除该条动态
			if (PreferenceUtil.getLoginStatus(this)) {
				list.remove(mposition);
				adapter.notifyDataSetChanged();
			} else {
				startAc(LoginAc.class);
			}

		}else if(sign.equals(NetField.DYNAMIC_PRAISE)){
			if (PreferenceUtil.getLoginStatus(this)) {
				// Toggles the flag, so "1" becomes "0" and any other value becomes "1". The count
				// then moves by the new flag: flag "0" with count "4" becomes flag "1" with count
				// "5".
				list.get(mposition).setPraise_flag(
						list.get(mposition)
								.getPraise_flag().equals("1") ? "0"
								: "1");
				list.get(mposition)
						.setPraise_num(
								list.get(mposition)
										.getPraise_flag().equals("1") ? "" + (Integer.parseInt(list.get(mposition)
										.getPraise_num()) + 1) : "" + (Integer.parseInt(list.get(mposition)
										.getPraise_num()) - 1));
				adapter.notifyDataSetChanged();
			} else {
				startAc(LoginAc.class);
			}
		}
	}

	@Override
	protected void requestFail(String sign, Bundle bundle) {
		super.requestFail(sign, bundle);
		if (sign.equals(NetField.DYNAMIC_LIST)) {
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setLoading(false);
			// A failed page load is asked for again by the next pull-up.
			if(!isRefresh){
				pageNum--;
			}
		}else if(sign.equals(NetField.DYNAMIC_PRAISE)){
			// The local flag and count are changed only on success, so a failure leaves the row as
			// it was.
			showToast("点赞失败");
		}
	}

	private void getDynamicList(String refreshTime,String firstRequestTime,String flag) {
		DataService.getInstance().getDynamicList(this, handler_request,
				mRequestQueue, pageNum + "", pageSize + "",refreshTime,firstRequestTime,flag);
	}
	private void getDynamicRefreshList(String listRefreshTime) {
		DataService.getInstance().getDynamicReshList(this, handler_request,
				mRequestQueue, listRefreshTime);
	}
	//点赞
	private void doPraise(String dynamic_id , String status) {
		String flag;
		// Sends the opposite of the current status. The row itself is updated only when
		// DYNAMIC_PRAISE succeeds.
		if (status.equals("1")) {
			flag = "0";
		} else {
			flag = "1";
		}
		DataService.getInstance().praise_dynamic(this, handler_request,
				mRequestQueue, PreferenceUtil.getUserId(this), dynamic_id, flag);
	}




	@Override
	public void action(int status, int position) {
		if (PreferenceUtil.getLoginStatus(this)) {
			mposition = position;
			if(status == DynamicAdapter.ACTION_PINGLUN){
				startAc(
						new Intent(this,
								DynamicDetailAc.class).putExtra(
								"dynamicItem",
								list.get(mposition)).putExtra("tag","pinglun"));
			}else if(status == DynamicAdapter.ACTION_DELETE){
				// The dialog is built once and reused. Its confirm button reads mposition at click
				// time, so each deletion targets the row chosen most recently.
				if (deleteAlertDialog == null) {
					deleteAlertDialog = new MyAlertDialog(AllDynamicAc.this)
							.builder()
							.setTitle("提示")
							.setMsg("确定删除此动态吗？")
							.setCanceledOnTouchOutside(false)
							.setPositiveButton(getString(R.string.sure),
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											showPD();
											// 删除动态
											DataService
													.getInstance()
													.delete_dynamic(
															AllDynamicAc.this,
															handler_request,
															mRequestQueue,
															list.get(mposition)
																	.getDynamic_id());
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
			}else if(status == DynamicAdapter.ACTION_PRAISE){
				//赞
				if (PreferenceUtil.getLoginStatus(this)) {
					doPraise(list.get(mposition).getDynamic_id(),list.get(mposition).getPraise_flag());
				} else {
					startAc(LoginAc.class);
				}
			}
		} else{
			// Every action from the adapter needs a login; without one, nothing else happens here.
			startAc(LoginAc.class);
		}
	}
}
