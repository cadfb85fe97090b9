/*
 * Pages through the image paths passed in as "list_imgs", starting at the "ID" index, and lets the
 * user delete the shown image or confirm the set. The page listener keeps index in step with the
 * visible page, and delete removes that path and notifies the adapter. The data observer returns
 * result 333 with the remaining paths under "lists" once none are left, which is the same result
 * the confirm button sends.
 */
package com.wm.iyoker.activity.dynamic;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.PotoPlayAdapter;
import com.wm.iyoker.base.BaseActivity;

import java.util.ArrayList;

/**
 * 图片浏览界面
 */
@SetContentView(R.layout.ac_pic_photo)
public class PhotoAc extends BaseActivity {
	private ViewPager pager;
	private int index;// 当前页面
	private PotoPlayAdapter adapter;
	private ArrayList<String> lists = null;
	@FindView
	RelativeLayout photo_relativeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets a semi-transparent black background (alpha 0x70).
		photo_relativeLayout.setBackgroundColor(0x70000000);
		lists = getIntent().getStringArrayListExtra("list_imgs");
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(pageChangeListener);
		adapter = new PotoPlayAdapter(this, lists);
		pager.setAdapter(adapter);
		int normalIndex = getIntent().getIntExtra("ID", 0);
		pager.setCurrentItem(normalIndex);
		// Registered after setAdapter, so it is called by the notifyDataSetChanged in the delete
		// branch.
		adapter.registerDataSetObserver(new DataSetObserver() {

			@Override
			public void onChanged() {
				super.onChanged();
				if (lists.size() == 0) {
					// 333 is the result code PublishImgAndTextAc reads in order to replace its
					// path list.
					setResult(333,getIntent().putStringArrayListExtra("lists", lists));
					finishAc();
				}
			}
		});
	}


	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Keeps index equal to the selected page so delete removes the matching path.
			index = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_bt_exit:
			// Exit finishes without setting a result, so the caller's list stays as it was.
			this.finish();
			break;
		case R.id.photo_bt_del:
			// Page views are cleared before the notify so the pager rebuilds them from the
			// shortened list.
			pager.removeAllViews();
			lists.remove(index);
			adapter.notifyDataSetChanged();

			break;
		case R.id.photo_bt_enter:
			// Confirm returns the current paths, including any deletions, under "lists".
			setResult(333,getIntent().putStringArrayListExtra("lists", lists));
			finishAc();
			break;

		}
	}
}
