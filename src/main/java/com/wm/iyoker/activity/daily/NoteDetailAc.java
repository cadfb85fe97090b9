/*
 * Shows one note passed in the launching intent as "userNotesBean": its content, its start and end
 * times cut to 16 characters, and up to five reminder rows built from the note's clock points. The
 * edit row opens AddOrEditNoteAc with the same note and an edit flag, and an edit result from it
 * is handed back to this screen's caller. The delete row sends a request through DataService. When
 * requestSuccess sees NetField.DELETE_NOTE, it cancels the note's alarms, removes their AlarmTable
 * rows and returns NOTE_STATUS_DELETE with the note and a day worked out from its start date.
 */
package com.wm.iyoker.activity.daily;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.activeandroid.query.Delete;
import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.AlarmTable;
import com.wm.iyoker.bean.UserNotesBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.tools.Tools;

import java.util.List;

/**
 * 笔记详情页面
 * 
 *
 */
@SetContentView(R.layout.ac_note_detail)
public class NoteDetailAc extends BaseActivity  {
	@FindView
	TextView tv_note_content;
	@FindView
	TextView tv_start_time;
	@FindView
	TextView tv_end_time;
	/**
	 * Result code set after a successful delete; the edit path instead passes on
	 * AddOrEditNoteAc.NOTE_STATUS_EDIT.
	 */
	public final static int NOTE_STATUS_DELETE = 333;
	@FindView
	private TextView tv_reminder_interval;
	@FindView
	private TextView tv_reminder_interval_1;
	@FindView
	private TextView tv_reminder_interval_2;
	@FindView
	private TextView tv_reminder_interval_3;
	@FindView
	private TextView tv_reminder_interval_4;
	/**
	 * Row ll_reminder_N pairs with tv_reminder_interval_N. doSomething makes a row visible only
	 * when the note has a point at that index.
	 */
	@FindView
	private LinearLayout ll_reminder;
	@FindView
	private LinearLayout ll_reminder_1;
	@FindView
	private LinearLayout ll_reminder_2;
	@FindView
	private LinearLayout ll_reminder_3;
	@FindView
	private LinearLayout ll_reminder_4;
	@FindView
	private TextView tv_time_start;
	@FindView
	private TextView tv_time_end;
	/**
	 * Targets NotifyAc. The PendingIntent built from it in requestSuccess uses each alarm's
	 * reminder id as request code, so AlarmManager.cancel only matches an alarm set with an equal
	 * intent and that same request code.
	 */
	private Intent intent_notify;
	private PendingIntent pendingActivityIntent;
	private AlarmManager alarmManager;
	String clocks[];
	private UserNotesBean userNotesBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// init has to run before a delete response arrives, because requestSuccess uses
		// intent_notify and alarmManager.
		init();
		doSomething();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(getString(R.string.note_detail));
	}

	@Override
	protected void init() {
		super.init();
		intent_notify = new Intent(this, NotifyAc.class);
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
	}

	@Override
	protected void doSomething() {
		super.doSomething();
		// If the extra is absent, nothing is filled in and the views keep their layout contents.
		userNotesBean = (UserNotesBean) getIntent().getSerializableExtra(
				"userNotesBean");
		if (userNotesBean != null) {
			tv_note_content.setText(userNotesBean.getNoteContent());
			// Keeps the first 16 characters; a string shorter than that throws
			// StringIndexOutOfBoundsException.
			tv_start_time.setText(userNotesBean.getStartDate().substring(0, 16));
			tv_end_time.setText(userNotesBean.getEndDate().substring(0, 16));
			if (userNotesBean.getClock() != null && !TextUtils.isEmpty(userNotesBean.getClock().getPoints())) {
				// Points is a comma-separated list of minute values; a note without reminders has
				// no clock, or null or empty points. Entry i fills reminder row i,
				// and only the first five entries are shown; any further entries are ignored.
				clocks = userNotesBean.getClock().getPoints().split(",");
				if (clocks != null) {
					// Example: points "5,60" shows row 0 as "5分钟前" and row 1 as "1小时前", and the
					// other three rows are left unchanged.
					for (int i = 0; i < clocks.length; i++) {
						if (i == 0) {
							ll_reminder.setVisibility(View.VISIBLE);
							tv_reminder_interval
									.setText(getExplainDataMiute(clocks[i]));
						} else if (i == 1) {
							ll_reminder_1.setVisibility(View.VISIBLE);
							tv_reminder_interval_1
									.setText(getExplainDataMiute(clocks[i]));
						} else if (i == 2) {
							ll_reminder_2.setVisibility(View.VISIBLE);
							tv_reminder_interval_2
									.setText(getExplainDataMiute(clocks[i]));
						} else if (i == 3) {
							ll_reminder_3.setVisibility(View.VISIBLE);
							tv_reminder_interval_3
									.setText(getExplainDataMiute(clocks[i]));
						} else if (i == 4) {
							ll_reminder_4.setVisibility(View.VISIBLE);
							tv_reminder_interval_4
									.setText(getExplainDataMiute(clocks[i]));
						}
					}
				}
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finishAc();
			break;
		case R.id.ll_edit_note:
			Intent intent = new Intent(NoteDetailAc.this,
					AddOrEditNoteAc.class);
			intent.putExtra("userNotesBean", userNotesBean);
			intent.putExtra("edit_flag",true);
			// Request code 2 is not checked on return; onActivityResult looks only at the result
			// code.
			startAc(intent, 2);
			break;
		case R.id.ll_delete_note:
			// The progress dialog stays up until the delete response reaches requestSuccess
			// through handler_request.
			showPD(getString(R.string.reminder_delete));
			DataService.getInstance().deleteNote(this, handler_request,
					mRequestQueue, userNotesBean.getNoteId());
			break;
		}
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
		super.requestSuccess(sign, bundle);
		if (sign
				.equals(NetField.DELETE_NOTE)) {
			// A note without a clock has no alarms to cancel, so it goes straight to building the
			// result.
			if (userNotesBean.getClock() != null) {
				List<AlarmTable> alarms = AlarmTable
						.getAlarmsByAccountIdAndNoteId(
								PreferenceUtil.getUserId(this),
								userNotesBean.getNoteId());

				for (AlarmTable alarm : alarms) {
					// Integer.valueOf parses the stored reminder id, and a non-numeric id throws
					// NumberFormatException.
					pendingActivityIntent = PendingIntent.getActivity(
							NoteDetailAc.this, Integer.valueOf(alarm
									.getAlarmReminderId()), intent_notify, 0);
					alarmManager.cancel(pendingActivityIntent);
					// The row must match reminder id, account and note together, so rows of other
					// accounts or notes that share a reminder id are kept.
					new Delete()
							.from(AlarmTable.class)
							.where("alarmReminderId = ?",
									alarm.getAlarmReminderId())
							.where("accountId = ?",
									PreferenceUtil.getUserId(this))
							.where("noteId = ?", userNotesBean.getNoteId())
							.execute();
				}
			}

			Intent intent = new Intent();
			intent.putExtra("new_note", userNotesBean);
			// Splits on '-', so the first two parts must be the year and month numbers and the
			// third must start with a two-digit day; other text makes parseInt throw.
			String[] times = userNotesBean.getStartDate().split("-");
			int year = Integer.parseInt(times[0]);
			int month = Integer.parseInt(times[1]);
			int day = Integer.parseInt(times[2].substring(0, 2));
			// The parsed year, month and day go to Tools.getRightTime, and its result is returned
			// as the "time" extra.
			intent.putExtra("time",
					Tools.getRightTime(year, month, day));
			setResult(NOTE_STATUS_DELETE, intent);
			finishAc();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result from the edit screen leaves this screen open.
		if (resultCode == AddOrEditNoteAc.NOTE_STATUS_EDIT) {
			setResult(AddOrEditNoteAc.NOTE_STATUS_EDIT, data);
			finishAc();
		}
	}

	/**
	 * Maps a stored minute value to the label shown in the list. Any unmatched value gives "1周前",
	 * and a null value throws.
	 */
	private String getExplainDataMiute(String time) {
		// Matching uses exact string equality, so values like "05" or " 5" fall through to "1周前".
		if (time.equals("5")) {
			return "5分钟前";
		} else if (time.equals("10")) {
			return "10分钟前";
		} else if (time.equals("15")) {
			return "15分钟前";
		} else if (time.equals("20")) {
			return "20分钟前";
		} else if (time.equals("30")) {
			return "30分钟前";
		} else if (time.equals("60")) {
			return "1小时前";
		} else if (time.equals("120")) {
			return "2小时前";
		} else if (time.equals("180")) {
			return "3小时前";
		} else if (time.equals("1440")) {
			return "1天前";
		} else if (time.equals("2880")) {
			return "2天前";
		} else if (time.equals("4320")) {
			return "3天前";
		} else {
			return "1周前";
		}
	}
}
