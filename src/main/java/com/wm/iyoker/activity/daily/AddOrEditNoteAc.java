/*
 * Screen for creating a new daily note or editing an existing one, chosen by the boolean edit_flag
 * intent extra, with a start date and time, an end time on the same day, note text and up to five
 * reminder rows. onCreate runs initView, then init, then doSomething. initView reads the note or
 * the intent date into year, month, date, hour and minute and builds the start and end strings.
 * init builds both wheel-picker dialogs from those fields, and doSomething fills the labels and,
 * when editing, turns the stored minute points into reminder rows. clockReminderTimerBeans holds
 * one label per reminder row in row order; NotifyInterValTimeAc changes a row through
 * onActivityResult, and submit turns the labels back into minutes for DataService.addOrEditNote.
 * On success, requestSuccess replaces the local alarms of an edited note, schedules and stores an
 * alarm for each reminder with a positive value, and returns the saved note with result code 222
 * for edit or 111 for add.
 */
package com.wm.iyoker.activity.daily;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.AlarmTable;
import com.wm.iyoker.bean.ClockRemiderTimerBean;
import com.wm.iyoker.bean.UserNotesBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.AlarmTools;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.tools.Tools;
import com.wm.iyoker.view.MyAlertDialog;
import com.wm.iyoker.view.wheel.wheeltime.WheelMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Function: 新增／编辑笔记
 * 
 */
@SetContentView(R.layout.ac_dialy_note)
public class AddOrEditNoteAc extends BaseActivity {

	/** 编辑态态 **/
	public static final int NOTE_STATUS_EDIT = 222;

	/** 新增 **/
	public static final int NOTE_STATUS_ADD = 111;

	/** 开始时间 **/
	@FindView
	private TextView tv_time_start;

	/** 结束时间 **/
	@FindView
	private TextView tv_time_end;

	/**
	 * Note text; submit is refused while it is empty.
	 */
	@FindView
	private EditText editView;

	/** 备注而倒计时 **/
	@FindView
	private TextView tv_reminder_interval;

	/** 备注而倒计时 **/
	@FindView
	private TextView tv_reminder_interval_1;

	/** 备注而倒计时 **/
	@FindView
	private TextView tv_reminder_interval_2;

	/** 备注而倒计时 **/
	@FindView
	private TextView tv_reminder_interval_3;

	/** 备注而倒计时 **/
	@FindView
	private TextView tv_reminder_interval_4;

	/** 提醒布局 **/
	@FindView
	private LinearLayout ll_reminder;

	/** 提醒布局 **/
	@FindView
	private LinearLayout ll_reminder_1;

	/** 提醒布局 **/
	@FindView
	private LinearLayout ll_reminder_2;

	/** 提醒布局 **/
	@FindView
	private LinearLayout ll_reminder_3;

	/** 提醒布局 **/
	@FindView
	private LinearLayout ll_reminder_4;

	/** 备忘录详情 **/
	private UserNotesBean userNotesBean;

	/** 滚轮的View－－Day **/
	private View time_picker_view_day;
	
	/** 滚轮的View－－Hour **/
	private View time_picker_view_hour;

	/** 时间控件 是的 管理类 **/
	private WheelMain wheelMain_day;

	/** 时间控件 是的 管理类 **/
	private WheelMain wheelMain_hour;

	/** 时间选择器的控件 容器 **/
	private MyAlertDialog dialog_day_time;
	
	/** 时间选择器的控件 容器 **/
	private MyAlertDialog dialog_hour_time;

	/** 当前时间 **/
	private Calendar calendar;

	/** 当前的开始时间 **/
	private String startTime;

	/**
	 * Day part shown before both the start and the end time; the end label is built with this same
	 * day, so the end picker only chooses an hour and minute.
	 */
	private String currentDay;
	/** 当前的结束时间 **/
	private String endTime;

	/** 当前的年 **/
	private int year;

	/** 当前的月 **/
	private int month;

	/** 当前的天 **/
	private int date;

	/** 当前的小时 **/
	private int hour;

	/** 当前的分钟 **/
	private int minute;
	/** 提醒时间 **/
	String currentReminder;
	/** 区分操作为 编辑／新增 模式 **/
	private boolean edit_flag;
	/** 原始备忘录提醒数组 **/
	String[] clocks;
	/** 标记 是否已提交 **/
	private boolean isSubmmit;
	/**
	 * Slot (0-4) of the reminder row last tapped; the same number also travels as the request code
	 * to onActivityResult.
	 */
	private int index = 0;
	/** 提醒对象数组 **/
	ArrayList<ClockRemiderTimerBean> clockReminderTimerBeans = new ArrayList<ClockRemiderTimerBean>();
	long reminderTime;

	/**
	 * The order matters: initView sets the date fields and time strings that the pickers built in
	 * init and the labels filled in doSomething read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化UI控件
		initView();
		// 一些公用的方法
		init();
		// 一些业务的方法
		doSomething();
	}

	@Override
	protected void initView() {
		super.initView();
		// 编辑标示位
		edit_flag = getIntent().getBooleanExtra("edit_flag", false);
		if (edit_flag) {
			// 设置标题
			setTitle(getString(R.string.edit_daily_note));
			// Editing requires a userNotesBean extra; its text, start date and end date fill the
			// form.
			userNotesBean = (UserNotesBean) getIntent().getSerializableExtra(
					"userNotesBean");
			editView.setText(userNotesBean.getNoteContent());

			// Start dates are read as yyyy-MM-dd HH:mm:ss; splitting on "-" leaves "dd HH:mm:ss"
			// in the third piece, whose first two chars are the day.
			String[] str_time = userNotesBean.getStartDate().split("-");
			year = Integer.parseInt(str_time[0]);
			month = Integer.parseInt(str_time[1]) ;
			date = Integer.parseInt(str_time[2].substring(0, 2));
			
			// Splitting on ":" makes the first piece end in the hour, e.g. "...-dd 09" gives 9,
			// and the second piece is the minute, e.g. "05" gives 5.
			str_time = userNotesBean.getStartDate().split(":");
			hour = Integer.parseInt(str_time[0].substring(str_time[0].length() - 2));
			minute = Integer.parseInt(str_time[1]);
		} else {
			// 设置标题
			setTitle(getString(R.string.create_daily_note));
			// 一些必要的对象初始化
			calendar = Calendar.getInstance();
			// New notes take the day from the caller's c_year, c_month and c_day extras and the
			// time from the current clock; month is 1-based here, since init passes month - 1 to
			// the day picker.
			year = getIntent().getIntExtra("c_year", 2015);
			month = getIntent().getIntExtra("c_month", 11);
			date = getIntent().getIntExtra("c_day", 20);
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
		}
		
		currentDay = Tools.parseTime(year, month, date);
		// Hour and minute are zero-padded, e.g. 09:05 or 14:05. Start and end begin equal, except
		// that an edited note keeps its own end.
		String str_hour = hour < 10 ? "0" + hour : "" + hour;
		if(minute < 10){
			startTime = str_hour+":0" + minute;
			endTime = str_hour+":0" + minute;
		}else{
			startTime = str_hour+":" + minute;
			endTime = str_hour+":" + minute;
		}
		if (edit_flag) {
			// Chars 11-16 of an end date yyyy-MM-dd HH:mm:ss are HH:mm, e.g. "10:30".
			endTime = userNotesBean.getEndDate().substring(11, 16);
		}
		
		// The right title-bar text acts as the submit button; its click reaches onClick as
		// R.id.tv_right.
		setRightTextView(getString(R.string.submit));
	}

	@Override
	protected void init() {
		super.init();

		// Must run before requestSuccess and saveReminderAlarmData cancel or set alarms.
		AlarmTools.initAlarmTools(this);

		// 时间选择器控件
		time_picker_view_day = LayoutInflater.from(this).inflate(
				R.layout.view_wheel_timepicker, null);
		// 时间选择器控件
		wheelMain_day = new WheelMain(time_picker_view_day);
		// 年月日时分的日期滚动控件
		wheelMain_day.setIsShowDay(true);
		// 初始化控件数据
		wheelMain_day.initDateTimePicker(year, month - 1, date, hour, minute);

		// 开始时间栏目 时间滚动选择器控件
		dialog_day_time = new MyAlertDialog(AddOrEditNoteAc.this).builder()
				.setTitle("选择时间").setView(time_picker_view_day)
				.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}).setPositiveButton(getString(R.string.save), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The picker result is read by index as yyyy-MM-dd HH:mm: chars 0-10 the
						// day, 11-13 the hour, 14-16 the minute. A new start resets the end label
						// to the please-select prompt, so submit requires a new end to be picked.
						String str_result = wheelMain_day.getTime();
						currentDay = str_result.substring(0, 10);
						// the note is filed under the chosen start day
						year = Integer.valueOf(str_result.substring(0, 4));
						month = Integer.valueOf(str_result.substring(5, 7));
						date = Integer.valueOf(str_result.substring(8, 10));
						// Chars 10-16 keep the separating space, e.g. " 09:05", which is why the
						// label below joins currentDay and startTime without adding one.
						startTime = str_result.substring(10, 16);
						// 设置给控件
						tv_time_start.setText(currentDay + startTime);
						// 清空结束时间
						tv_time_end.setText(getString(R.string.please_select));
						// 设置结束时间选择器的默认时间
						wheelMain_hour.initDateTimePicker(Integer.valueOf(str_result.substring(11, 13)), Integer.valueOf(str_result.substring(14, 16)));
					}
				});
		
		// The end picker is set up with hour and minute only; its result is always joined to
		// currentDay.
		time_picker_view_hour = LayoutInflater.from(this).inflate(
				R.layout.view_wheel_timepicker, null);
		// 时间选择器控件
		wheelMain_hour = new WheelMain(time_picker_view_hour);
		// 初始化控件数据
		wheelMain_hour.initDateTimePicker(hour, minute);
		// 结束时间栏目 时间选择器对话框
		dialog_hour_time = new MyAlertDialog(AddOrEditNoteAc.this).builder().setTitle("选择时间").setView(time_picker_view_hour)
				.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}).setPositiveButton(getString(R.string.save), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String str_result = wheelMain_hour.getTimeSecond();
						// The end label changes only when Tools.compareDate returns false for the
						// start label and the candidate end; otherwise it keeps its old text,
						// which after a new start is the prompt that blocks submit.
						if (!Tools.compareDate(tv_time_start.getText().toString(), currentDay + " " + str_result))
							tv_time_end.setText(currentDay + " " + str_result);
					}
				});

	}

	@Override
	protected void doSomething() {
		super.doSomething();
		// 设置默认时间
		tv_time_start.setText(currentDay +" " + startTime);
		// 设置默认时间
		tv_time_end.setText(currentDay +" " + endTime);
		if (edit_flag) {
			// 解析提醒点时间
			if (userNotesBean != null && userNotesBean.getClock() != null
					&& !TextUtils.isEmpty(userNotesBean.getClock().getPoints())) {

				// Points are comma-separated minutes, e.g. "5,60,1440" becomes "5分钟前", "1小时前",
				// "1天前". Empty points (no reminder) are skipped above, as "" would map to "1周前".
				clocks = userNotesBean.getClock().getPoints().split(",");
				if (clocks == null) {
					ll_reminder.setVisibility(View.VISIBLE);
					tv_reminder_interval.setText("不提醒");
				} else {
					// Rows 0-4 are filled in order, one per point; a point past the fifth gets no
					// row but still gets a bean.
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
						// 计算时间戳
						reminderTime = getReminderTime(
								getExplainDataMiute(clocks[i]),
								tv_time_start.getText().toString() + ":00");
						// The bean holds the label, not minutes; getUpDataMiute turns it back on
						// submit. Its id is the current time cast to int plus i (distinct within
						// this loop) and later becomes the alarm id.
						clockReminderTimerBeans.add(new ClockRemiderTimerBean(
								(int) System.currentTimeMillis() + i,
								getExplainDataMiute(clocks[i])));
					}
					// The row right after the last filled one shows "不提醒" and serves as the slot
					// for adding another reminder; with five or more points no such row appears.
					if (clocks.length == 0) {
						ll_reminder.setVisibility(View.VISIBLE);
						tv_reminder_interval.setText("不提醒");

					} else if (1 == clocks.length) {
						ll_reminder_1.setVisibility(View.VISIBLE);
						tv_reminder_interval_1
								.setText("不提醒");

					} else if (2 == clocks.length) {
						ll_reminder_2.setVisibility(View.VISIBLE);
						tv_reminder_interval_2
								.setText("不提醒");

					} else if (3 == clocks.length) {
						ll_reminder_3.setVisibility(View.VISIBLE);
						tv_reminder_interval_3
								.setText("不提醒");
					} else if (4 == clocks.length) {
						ll_reminder_4.setVisibility(View.VISIBLE);
						tv_reminder_interval_4
								.setText("不提醒");
					}
				}

			}
		}
	}

	/**
	 * Each reminder row passes its current label to NotifyInterValTimeAc and uses its slot number
	 * as request code, so onActivityResult knows which bean to change.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		// 开始时间
		case R.id.ll_start_time:
			dialog_day_time.show();
			break;

		// 结束时间
		case R.id.ll_end_time:
			dialog_hour_time.show();
			break;

		// 提醒间隔时间
		case R.id.ll_reminder:
			index = 0;
			currentReminder = tv_reminder_interval.getText().toString();
			Intent intent_reminder_0 = new Intent(this,
					NotifyInterValTimeAc.class);
			intent_reminder_0.putExtra("original_reminder_interval",
					currentReminder);
			startAc(intent_reminder_0, 0);
			break;

		// 提醒间隔时间
		case R.id.ll_reminder_1:
			index = 1;
			currentReminder = tv_reminder_interval_1.getText().toString();
			Intent intent_reminder_1 = new Intent(this,
					NotifyInterValTimeAc.class);
			intent_reminder_1.putExtra("original_reminder_interval",
					currentReminder);
			startAc(intent_reminder_1, 1);
			break;

		// 提醒间隔时间
		case R.id.ll_reminder_2:
			index = 2;
			currentReminder = tv_reminder_interval_2.getText().toString();
			Intent intent_reminder_2 = new Intent(this,
					NotifyInterValTimeAc.class);
			intent_reminder_2.putExtra("original_reminder_interval",
					currentReminder);
			startAc(intent_reminder_2, 2);
			break;

		// 提醒间隔时间
		case R.id.ll_reminder_3:
			index = 3;
			currentReminder = tv_reminder_interval_3.getText().toString();
			Intent intent_reminder_3 = new Intent(this,
					NotifyInterValTimeAc.class);
			intent_reminder_3.putExtra("original_reminder_interval",
					currentReminder);
			startAc(intent_reminder_3, 3);
			break;

		// 提醒间隔时间
		case R.id.ll_reminder_4:
			index = 4;
			currentReminder = tv_reminder_interval_4.getText().toString();
			Intent intent_reminder_4 = new Intent(this,
					NotifyInterValTimeAc.class);
			intent_reminder_4.putExtra("original_reminder_interval",
					currentReminder);
			startAc(intent_reminder_4, 4);
			break;

		// 退出备忘录编辑
		case R.id.iv_left:
			isSubmmit = false;
			finishAc();
			break;

		// 提交
		case R.id.tv_right:
			// Checks run in order: the text must be non-empty, then the end label must not be the
			// please-select prompt.
			if (!TextUtils.isEmpty(editView.getText().toString())) {
				StringBuilder clockRemindPoints = new StringBuilder();
				// Labels are turned back into minutes and joined with commas, e.g. "5分钟前" and
				// "1小时前" give "5,60"; with no beans the string stays empty and no trailing comma
				// is removed.
				for (int i = 0; i < clockReminderTimerBeans.size(); i++) {
					clockRemindPoints
							.append(getUpDataMiute(clockReminderTimerBeans.get(i).getReminderTime()));
					clockRemindPoints.append(",");
				}
				if (!TextUtils.isEmpty(clockRemindPoints.toString()))
					clockRemindPoints.deleteCharAt(clockRemindPoints.length() - 1);
				/** 判断 结束时间 是否为空 **/
				if (!tv_time_end.getText().toString().equals(getString(R.string.please_select))) {
					// 开启加载框提示
					showPD(getString(R.string.reminder_save));
					// Edit sends the existing note id and add sends an empty id; both send the
					// start and end labels with ":00" appended, the date from Tools.getRightTime
					// and the minute list.
					if (edit_flag) {
						// 实例服务器请求数据
						DataService.getInstance().addOrEditNote(this,
								handler_request,
								mRequestQueue,
								PreferenceUtil.getUserId(this),
								Tools.getRightTime(year, month, date),
								userNotesBean.getNoteId(),
								tv_time_start.getText().toString() + ":00",
								tv_time_end.getText().toString() + ":00",
								editView.getText().toString(),
								clockRemindPoints.toString());
					} else {
						// 实例服务器请求数据
						DataService.getInstance().addOrEditNote(this, handler_request, mRequestQueue, PreferenceUtil.getUserId(this),
								Tools.getRightTime(year,month,date), "",
								tv_time_start.getText().toString() + ":00",
								tv_time_end.getText().toString() + ":00",
								editView.getText().toString(),
								clockRemindPoints.toString());
					}
				} else {
					showToast("请选择结束时间！");
				}
			} else {
				showToast("请输入你需要填写的内容");
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK return changes reminders; data then carries the chosen label as
		// result_interval_time. Choosing "不提醒" for an existing slot removes its bean and shifts
		// later beans up one row.
		if (resultCode == RESULT_OK) {
			// 判断不提醒 删除此次的 提醒对象
			if (!"不提醒".equals(data.getStringExtra("result_interval_time"))) {
				// A tap on an existing slot replaces its bean. The only row past the beans is the
				// "不提醒" row at slot size(), so a tap there gives requestCode equal to size and the
				// new bean is appended.
				if (clockReminderTimerBeans.size() != 0
						&& clockReminderTimerBeans.size() > requestCode)
					clockReminderTimerBeans.set(requestCode,
							new ClockRemiderTimerBean(
									(int) System.currentTimeMillis(), data.getStringExtra("result_interval_time")));
				else
					clockReminderTimerBeans.add(requestCode,
							new ClockRemiderTimerBean(
									(int) System.currentTimeMillis(), data.getStringExtra("result_interval_time")));
				ll_reminder_1.setVisibility(View.VISIBLE);
			} else if (clockReminderTimerBeans.size() != 0
					&& clockReminderTimerBeans.size() > requestCode)
				clockReminderTimerBeans.remove(requestCode);

			if (clockReminderTimerBeans == null) {
				ll_reminder.setVisibility(View.VISIBLE);
				tv_reminder_interval.setText(data
						.getStringExtra("result_interval_time"));
			} else {
				// All rows are hidden and rebuilt from the list, so rows after a removed bean move
				// up one place.
				ll_reminder.setVisibility(View.GONE);
				ll_reminder_1.setVisibility(View.GONE);
				ll_reminder_2.setVisibility(View.GONE);
				ll_reminder_3.setVisibility(View.GONE);
				ll_reminder_4.setVisibility(View.GONE);
				for (int i = 0; i < clockReminderTimerBeans.size(); i++) {
					if (i == 0) {
						ll_reminder.setVisibility(View.VISIBLE);
						tv_reminder_interval.setText(clockReminderTimerBeans
								.get(i).getReminderTime());
					} else if (i == 1) {
						ll_reminder_1.setVisibility(View.VISIBLE);
						tv_reminder_interval_1
								.setText(clockReminderTimerBeans.get(i)
										.getReminderTime());
					} else if (i == 2) {
						ll_reminder_2.setVisibility(View.VISIBLE);
						tv_reminder_interval_2
								.setText(clockReminderTimerBeans.get(i)
										.getReminderTime());
					} else if (i == 3) {
						ll_reminder_3.setVisibility(View.VISIBLE);
						tv_reminder_interval_3
								.setText(clockReminderTimerBeans.get(i)
										.getReminderTime());
					} else if (i == 4) {
						ll_reminder_4.setVisibility(View.VISIBLE);
						tv_reminder_interval_4
								.setText(clockReminderTimerBeans.get(i)
										.getReminderTime());
					}
				}
				// As in doSomething, one "不提醒" row follows the last reminder, for five rows at
				// most.
				if (clockReminderTimerBeans.size() == 0) {
					ll_reminder.setVisibility(View.VISIBLE);
					tv_reminder_interval.setText("不提醒");

				} else if (1 == clockReminderTimerBeans.size()) {
					ll_reminder_1.setVisibility(View.VISIBLE);
					tv_reminder_interval_1
							.setText("不提醒");

				} else if (2 == clockReminderTimerBeans.size()) {
					ll_reminder_2.setVisibility(View.VISIBLE);
					tv_reminder_interval_2
							.setText("不提醒");

				} else if (3 == clockReminderTimerBeans.size()) {
					ll_reminder_3.setVisibility(View.VISIBLE);
					tv_reminder_interval_3
							.setText("不提醒");
				} else if (4 == clockReminderTimerBeans.size()) {
					ll_reminder_4.setVisibility(View.VISIBLE);
					tv_reminder_interval_4
							.setText("不提醒");
				}
			}
		}
	}

	/**
	 * Runs after addOrEditNote succeeds; the bundle's "data" entry holds the note as saved by the
	 * server, and the new alarm rows are stored under that note's id.
	 */
	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
		super.requestSuccess(sign, bundle);
		// 标记 已经提交过
		isSubmmit = true;
		UserNotesBean savedNote = (UserNotesBean) bundle.get("data");
		showLog("savedNote:" + savedNote.toString());
		if (edit_flag) {
			// The found alarms of an edited note are cancelled and deleted first, so the rows
			// saved next replace them rather than add to them.
			List<AlarmTable> local_alarms = AlarmTable
					.getAlarmsByAccountIdAndNoteId(
							PreferenceUtil.getUserId(this),
							userNotesBean.getNoteId());
			if (local_alarms != null) {
				// 取消所有之前 闹钟通知
				for (AlarmTable alarm : local_alarms) {
					AlarmTools.alarmCancel(Integer.valueOf(alarm
							.getAlarmReminderId()));
					// 清理本地数据
					alarm.delete();
				}
			}
		}
		// 本地保存提醒的数据
		saveReminderAlarmData(savedNote);
		// 传递最新备忘录笔记
		Intent intent = new Intent();
		intent.putExtra("new_note", savedNote);

		// 解析出最新的 天
		String[] times = savedNote.getStartDate().split("-");
		// The returned day is parsed from the saved start date as in initView and combined with
		// this screen's year and month.
		String day = times[2].substring(0,2);
		intent.putExtra("time", Tools.getRightTime(year, month, Integer.parseInt(day)));

		// The caller tells an edit from an add by the result code: 222 for edit, 111 for add.
		if (edit_flag) {

			// 设置返回码
			setResult(NOTE_STATUS_EDIT, intent);
		} else {

			// 设置 返回码
			setResult(NOTE_STATUS_ADD, intent);
		}
		finishAc();
	}

	/**
	 * 本地提醒时间转 具体时间戳
	 */
	private int getReminderTime(String preview_time, String startTime) {
		// Subtracts the label's lead in seconds from Tools.getDateDistanseTime of the start, e.g.
		// "1小时前" takes 60*60 = 3600. An unmatched label, including "1周前", takes 7*24*60*60 =
		// 604800. The labels must match those in getUpDataMiute and getExplainDataMiute.
		if (preview_time.equals("5分钟前")) {
			return Tools.getDateDistanseTime(startTime) - 5 * 60;
		} else if (preview_time.equals("10分钟前")) {
			return Tools.getDateDistanseTime(startTime) - 10 * 60;
		} else if (preview_time.equals("15分钟前")) {
			return Tools.getDateDistanseTime(startTime) - 15 * 60;
		} else if (preview_time.equals("20分钟前")) {
			return Tools.getDateDistanseTime(startTime) - 20 * 60;
		} else if (preview_time.equals("30分钟前")) {
			return Tools.getDateDistanseTime(startTime) - 30 * 60;
		} else if (preview_time.equals("1小时前")) {
			return Tools.getDateDistanseTime(startTime) - 60 * 60;
		} else if (preview_time.equals("2小时前")) {
			return Tools.getDateDistanseTime(startTime) - 120 * 60;
		} else if (preview_time.equals("3小时前")) {
			return Tools.getDateDistanseTime(startTime) - 180 * 60;
		} else if (preview_time.equals("1天前")) {
			return Tools.getDateDistanseTime(startTime) - 24 * 60 * 60;
		} else if (preview_time.equals("2天前")) {
			return Tools.getDateDistanseTime(startTime) - 48 * 60 * 60;
		} else if (preview_time.equals("3天前")) {
			return Tools.getDateDistanseTime(startTime) - 72 * 60 * 60;
		} else {
			return Tools.getDateDistanseTime(startTime) - 7 * 24 * 60 * 60;
		}
	}

	/**
	 * 本地提醒时间转 传上去的分钟数
	 */
	private int getUpDataMiute(String time) {
		// Inverse of getExplainDataMiute, e.g. "1天前" gives 1440; an unmatched label gives 7*24*60
		// = 10080, which getExplainDataMiute maps back to "1周前".
		if (time.equals("5分钟前")) {
			return 5;
		} else if (time.equals("10分钟前")) {
			return 10;
		} else if (time.equals("15分钟前")) {
			return 15;
		} else if (time.equals("20分钟前")) {
			return 20;
		} else if (time.equals("30分钟前")) {
			return 30;
		} else if (time.equals("1小时前")) {
			return 60;
		} else if (time.equals("2小时前")) {
			return 120;
		} else if (time.equals("3小时前")) {
			return 180;
		} else if (time.equals("1天前")) {
			return 24 * 60;
		} else if (time.equals("2天前")) {
			return 48 * 60;
		} else if (time.equals("3天前")) {
			return 72 * 60;
		} else {
			return 7 * 24 * 60;
		}
	}

	/**
	 * 传上去的分钟数对 本地的区间数 （反解）
	 */
	private String getExplainDataMiute(String time) {
		// Exact string match on minute counts; any other value, "10080" included, becomes "1周前".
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

	/**
	 * 本地保存提醒设置
	 */
	private void saveReminderAlarmData(UserNotesBean userNote) {
		// 提交提醒时间
		for (int i = 0; i < clockReminderTimerBeans.size(); i++) {
			// A non-positive value sets no alarm and stores no row for that reminder.
			int secondsToReminder = getReminderTime(clockReminderTimerBeans.get(i).getReminderTime(), tv_time_start.getText().toString() + ":00");
			if (secondsToReminder > 0) {
				// The bean id is used as the alarm id and is also stored as text in the row.
				AlarmTools.alarmSetOnce(clockReminderTimerBeans.get(i).getId(), secondsToReminder);
				showLog("userNote:" + userNote.toString());
				// Hour and minute come from chars 11-13 and 14-16 of the start label yyyy-MM-dd
				// HH:mm; the slot index i and the label are stored as well.
				AlarmTable alarmTable = new AlarmTable(PreferenceUtil.getUserId(this), userNote.getNoteId(), "" + i, "" + clockReminderTimerBeans.get(i).getId(), 
						"" + year, "" + month, "" + date, tv_time_start.getText().toString().substring(11, 13), tv_time_start.getText().toString().substring(14, 16), clockReminderTimerBeans.get(i).getReminderTime(), userNote.getNoteContent());
				alarmTable.save();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		isSubmmit = false;
	}

}
