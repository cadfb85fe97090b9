/*
 * Hosts ImageGridFragment, which does the video picking, inside ll_content, with a title bar whose
 * left icon closes the screen.
 */
package com.wm.iyoker.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;

@SetContentView(R.layout.ac_chat_select_vedio)
public class SelectVideoAc extends BaseActivity {

	private static final String TAG = "SelectVideoAc";

	@FindView
	LinearLayout ll_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择视频");
		// When the activity is recreated, the fragment manager restores the tagged fragment, so
		// this check stops a second copy from being added.
		if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.add(R.id.ll_content, new ImageGridFragment(), TAG);
			ft.commit();
		}
	}

	/**
	 * Only passes the result to the superclass, so the fragment's own onActivityResult can still
	 * receive it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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

}
