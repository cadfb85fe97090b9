package com.wm.iyoker.activity.daily;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.AlarmTable;

/**
 * 闹钟提醒页面
 * 
 *
 */
@SetContentView(R.layout.ac_notify)
public class NotifyAc extends BaseActivity {

	MediaPlayer mMediaPlayer;
	@FindView
	TextView tv_des;
	/**
	 * Intent extra key carrying the reminder id that fired.
	 */
	public static String ALARM_ID = "alarmId";
	private int alarmReminderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id is 0 when the extra is absent.
		alarmReminderId = getIntent().getIntExtra(ALARM_ID, 0);
		AlarmTable alarmTable = AlarmTable.getAlarmReminderId(alarmReminderId
				+ "");
		// The stored record is deleted before display, so a fired reminder is shown once. The
		// description is still read from the in-memory object. A screen made again (e.g. turned)
		// finds no record and keeps the text tv_des froze.
		if (alarmTable != null) {
			alarmTable.delete();
			tv_des.setText(alarmTable.getDesciption());
		}
		startAlarm();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button:
			if (mMediaPlayer != null)
				mMediaPlayer.stop();
			finishAc();
			break;
		}
	}

	// 开启闹钟
	private void startAlarm() {
		// Plays the default notification sound in a loop until the button is pressed or the screen
		// finishes. A failure is logged and the player released, so that nothing stops it later.
		mMediaPlayer = new MediaPlayer();
		// 设置要播放的铃声
		try {
			mMediaPlayer.setDataSource(this,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			mMediaPlayer.prepare();
			// 设置铃声循环播放
			mMediaPlayer.setLooping(true);
			// 启动播放铃声
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	private Uri getSystemDefultRingtoneUri() {
		return RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_RINGTONE);
	}

	@Override
	public void finish() {
		super.finish();
		// Stops playback whenever the screen closes, not only through the button.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also when the screen is made again (e.g. turned): the new screen rings with its own player.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
	}
}
