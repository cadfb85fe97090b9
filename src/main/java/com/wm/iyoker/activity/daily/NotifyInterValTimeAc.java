/*
 * Lists thirteen reminder labels, from 不提醒 to 1周前, and returns the one the user taps. The caller's
 * current label arrives as "original_reminder_interval" and goes to NotifyIntervalTimeAdapter
 * along with the list. A tap adds the label as "result_interval_time" and its index as
 * "checkPosition" to the launching intent and returns that intent with RESULT_OK.
 */
package com.wm.iyoker.activity.daily;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.NotifyIntervalTimeAdapter;
import com.wm.iyoker.base.BaseActivity;

/**
 * 提醒间隔时间选择界面
 * 
 *
 */
@SetContentView(R.layout.ac_notify_interval_time)
public class NotifyInterValTimeAc extends BaseActivity implements
		AdapterView.OnItemClickListener{
	private String[] intervalTimes;
	@FindView
	ListView listView;
    /**
     * The active labels are the same strings NoteDetailAc.getExplainDataMiute returns for stored
     * minute values, from 5分钟前 for "5" up to 1周前 for any unmatched value.
     */
    public static final String alarm_status_no_notify = "不提醒";
	public static final String alarm_status_active_5m = "5分钟前";
	public static final String alarm_status_active_10m = "10分钟前";
	public static final String alarm_status_active_15m = "15分钟前";
	public static final String alarm_status_active_20m = "20分钟前";
	public static final String alarm_status_active_30m = "30分钟前";
	public static final String alarm_status_active_1h = "1小时前";
	public static final String alarm_status_active_2h = "2小时前";
	public static final String alarm_status_active_3h = "3小时前";
	public static final String alarm_status_active_1day = "1天前";
	public static final String alarm_status_active_2day = "2天前";
	public static final String alarm_status_active_3day = "3天前";
	public static final String alarm_status_active_1week = "1周前";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The array order fixes each label's index. For example, checkPosition 0 means 不提醒 and 6
		// means 1小时前.
		intervalTimes = new String[] {alarm_status_no_notify,
				alarm_status_active_5m, alarm_status_active_10m,
				alarm_status_active_15m, alarm_status_active_20m,
				alarm_status_active_30m, alarm_status_active_1h,
				alarm_status_active_2h, alarm_status_active_3h,
				alarm_status_active_1day, alarm_status_active_2day,
				alarm_status_active_3day, alarm_status_active_1week };
		String original_reminder_interval = getIntent().getStringExtra(
				"original_reminder_interval");
		listView.setAdapter(new NotifyIntervalTimeAdapter(this, intervalTimes,
				original_reminder_interval));
		listView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The list has no header, so i indexes intervalTimes directly. Reusing getIntent() means
		// the caller's own extras, including original_reminder_interval, are returned as well.
		Intent intent  = getIntent().putExtra("result_interval_time",intervalTimes[i]);
		intent.putExtra("checkPosition", i);
		setResult(RESULT_OK,intent);
		finishAc();
	}
}
