/*
 * Schedules and cancels alarms that open NotifyAc, using static state that initAlarmTools must set
 * before any other call. Each method puts the alarm id on the one shared intent and wraps it in a
 * PendingIntent whose request code is also that id.
 */
package com.wm.iyoker.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.wm.iyoker.activity.daily.NotifyAc;

/**
 * 功能描述：闹铃设置工具类 <br>
 * 其他说明：
 *
 */
public class AlarmTools {
	private static Context context;
	private static Intent intent;
	private static AlarmManager am;
	private static PendingIntent sender;

	public static void initAlarmTools(Context cx) {
		context = cx;
		// 闹铃触发时传过去的intent
		intent = new Intent(context, NotifyAc.class);
		// 获得闹铃服务对象
		am = (AlarmManager) cx.getSystemService(Context.ALARM_SERVICE);
	}

	private AlarmTools() {
	}

	/**
	 * time is an absolute wall-clock instant in milliseconds, as RTC_WAKEUP expects.
	 */
	public static void alarmSetTime(int id,long time) {
		intent.putExtra(NotifyAc.ALARM_ID, id);
		sender = PendingIntent.getActivity(context, id, intent, 0);
		am.set(AlarmManager.RTC_WAKEUP, time, sender);
	}
	/**
	 * @param id 闹铃ID，根据此id取消闹铃
	 * @param seconds 闹铃时间
	 */
	public static void alarmSetOnce(int id,int seconds) {
		intent.putExtra(NotifyAc.ALARM_ID, id);
		sender = PendingIntent.getActivity(context, id, intent, 0);
		// 设置闹铃
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ seconds * 1000L, sender);
	}
	/**
	 * @param id 闹铃ID，根据此id取消闹铃
	 * @param seconds 闹铃时间
	 */
	public static void alarmSetRepeating(int id,int seconds) {
		intent.putExtra(NotifyAc.ALARM_ID, id);
		// The first trigger and the repeat interval are both seconds from now; e.g. 60 fires in
		// one minute, then every minute.
		sender = PendingIntent.getActivity(context, id, intent, 0);
		// 设置重复闹铃
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ seconds * 1000L,seconds * 1000L, sender);
	}
	/**
	 * @param id 通知Id
	 */
	public static void alarmCancel(int id){
		intent.putExtra(NotifyAc.ALARM_ID, id);
		// Cancelling rebuilds the PendingIntent, so it matches only when id equals the one used to
		// set the alarm.
		sender = PendingIntent.getActivity(context, id, intent, 0);
		am.cancel(sender);
	}
}
