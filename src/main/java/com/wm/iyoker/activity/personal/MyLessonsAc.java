/*
 * Lists the teacher's lessons page by page (15 per page), with pull-to-refresh and load-more.
 * onRefresh and onLoad set pageNum and isCleanData, and requestSuccess or requestFail reads them
 * when the reply arrives. mposition holds the row last tapped or long-pressed. Edit results
 * replace that row, delete replies remove it, and an add result reloads from page 1.
 */
package com.wm.iyoker.activity.personal;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.LessonAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.MyLessonBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.view.swipeRefreshAndLoad.SwipeRefreshAndLoadLayout;

import java.util.ArrayList;

/***
 * 个人中心--我的课程
 * */
@SetContentView(R.layout.ac_commen_refresh_listview)
public class MyLessonsAc extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshAndLoadLayout.OnRefreshListener, SwipeRefreshAndLoadLayout.OnLoadListener
{
	@FindView
	SwipeRefreshAndLoadLayout swipeRefreshLayout;
	@FindView
	ListView listView;
	@FindView
	TextView tv_emptyView;

	LessonAdapter adapter;
	ArrayList<MyLessonBean> list = new ArrayList<MyLessonBean>();

	/**
	 * Shared by item click, the context menu, the edit result and the delete reply, so each uses
	 * whichever row was chosen last.
	 */
	int mposition;// 选中的position
	private int pageNum = 1;
	private int pageSize = 15;
	/**
	 * True for a refresh, so the old rows are cleared before page 1 is added; false for a
	 * load-more, which appends.
	 */
	private boolean isCleanData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initView();
		init();
		doSomething();

	}

	@Override
	protected void initView()
	{
		setTitle(getString(R.string.my_lesson));
		// The right button opens CreateLessonAc to add a lesson.
		setRightImageButton(R.drawable.icon_add);
		swipeRefreshLayout.setColor(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeRefreshLayout.setMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
		swipeRefreshLayout.setOnRefreshAndLoadListener(this);
		listView.setOnItemClickListener(this);
		adapter = new LessonAdapter(this, list);
		listView.setAdapter(adapter);
		// A long press opens the edit/delete menu built in onCreateContextMenu.
		registerForContextMenu(listView);
		tv_emptyView.setText("暂无课程");
		adapter.registerDataSetObserver(new DataSetObserver()
		{

			@Override
			public void onChanged()
			{
				super.onChanged();

				if (adapter.isEmpty())
				{
					// Kept under the empty view, so that an empty list can still be pulled to refresh.
					swipeRefreshLayout.setVisibility(View.VISIBLE);
					tv_emptyView.setVisibility(View.VISIBLE);
				}
				else
				{
					swipeRefreshLayout.setVisibility(View.VISIBLE);
					tv_emptyView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void doSomething()
	{
		showPD(); // 显示正在加载的动画
		getMyLessons();
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_left:
			finishAc();
			break;
		case R.id.iv_right:
			startAc(new Intent(MyLessonsAc.this, CreateLessonAc.class), 1);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		mposition = position;
		startAc(new Intent(MyLessonsAc.this, MyLessonDetailAc.class).putExtra("mylesson_item", list.get(position)), 0);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.edit_delete, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The adapter's item id is used as the list index.
		mposition = (int) info.id;
		if (item.getItemId() == R.id.edit_lesson)
		{

			// flag=true opens CreateLessonAc in edit mode with the chosen item.
			Intent intent = new Intent(this, CreateLessonAc.class).putExtra("flag", true);
			intent.putExtra("item", list.get(mposition));
			startAc(intent, 0);
		}
		else if (item.getItemId() == R.id.delete_lesson)
		{
			deleteLesson(list.get(mposition).getCourse_id());
		}
		return true;
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code: EDIT_SUCESS carries the changed bean
		// back under "changItem", and ADD_SUCESS reloads the list.
		if(resultCode==CreateLessonAc.EDIT_SUCESS){
			MyLessonBean changeItem = (MyLessonBean) data.getSerializableExtra("changItem");
			showLog(changeItem.getCourse_name());
			list.set(mposition, changeItem);
			adapter.notifyDataSetChanged();
		}else if(resultCode==CreateLessonAc.ADD_SUCESS){
			showPD();
			onRefresh();
		}
			
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle)
	{
		super.requestSuccess(sign, bundle);

		if (sign.equals(NetField.MY_COURSE_LIST))
		{
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setLoading(false);

			if (isCleanData)
			{
				list.clear();
				adapter.notifyDataSetChanged();
			}
			// An empty page after page 1 means no more data. For example, a load-more to page 3
			// that returns nothing shows the toast and appends nothing.
			if (pageNum != 1 && ((ArrayList<MyLessonBean>) bundle.get("data")).isEmpty())
			{
				showToast("沒有更多课程");
			}
			list.addAll((ArrayList<MyLessonBean>) bundle.get("data"));
			adapter.notifyDataSetChanged();
		}
		else if (sign.equals(NetField.MY_COURSE_DELETE))
		{
			showToast(getString(R.string.delete_success));
			// Removes the row recorded when delete was chosen.
			list.remove(mposition);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void requestFail(String sign, Bundle bundle)
	{
		super.requestFail(sign, bundle);
		if (sign.equals(NetField.MY_COURSE_LIST))
		{
			swipeRefreshLayout.setRefreshing(false);
			swipeRefreshLayout.setLoading(false);
			// A failed load-more asks for the same page again next time.
			if (pageNum > 1)
			{
				// For example, if loading page 3 fails, pageNum goes back to 2, so the next onLoad
				// asks for page 3 again.
				pageNum--;
			}
		}
	}

	@Override
	public void onRefresh()
	{
		pageNum = 1;
		isCleanData = true;
		getMyLessons();
	}

	@Override
	public void onLoad()
	{
		// Advanced before the request, so the request sends the new page number.
		pageNum++;
		isCleanData = false;
		getMyLessons();
	}

	/** 删除课程 **/
	private void deleteLesson(String lecturer_course_id)
	{
		DataService.getInstance().deleteMyCourse(this, handler_request, mRequestQueue, lecturer_course_id);
	}

	/** 获取列表 **/
	private void getMyLessons()
	{
		DataService.getInstance().getMyCourseList(this, handler_request, mRequestQueue, pageNum + "", pageSize + "");
	}
}
