/*
 * Shows one lesson's name, audience, goal, description and outline from the MyLessonBean that
 * MyLessonsAc passes under "mylesson_item".
 */
package com.wm.iyoker.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.MyLessonBean;

/***
 * 个人中心--我的课程--课程详情
 * */
@SetContentView(R.layout.ac_mylesson_detail)
public class MyLessonDetailAc extends BaseActivity
{

	@FindView
	TextView tv_lesson_name;
	@FindView
	TextView tv_lesson_object;
	@FindView
	TextView tv_lesson_target;
	@FindView
	TextView tv_lesson_introduce;
	@FindView
	TextView tv_lesson_sumarry;
	
	MyLessonBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.lesson_detail));
		
		// If the extra is missing the bean is null, and the text views keep their layout text.
		bean  = (MyLessonBean) getIntent().getSerializableExtra("mylesson_item");
		if(null!=bean){
			tv_lesson_name.setText(bean.getCourse_name());
			tv_lesson_object.setText(bean.getTarget_student());
			tv_lesson_target.setText(bean.getTarget());
			tv_lesson_introduce.setText(bean.getDescription());
			tv_lesson_sumarry.setText(bean.getKcdg());
		}
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_left:
			finishAc();
			break;
		}
	}

}
