/*
 * Whenever this receiver gets a broadcast, it opens NotifyAc and passes an empty STR_CALLER extra.
 */
package com.wm.iyoker.activity.daily;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Function: 闹钟提醒广播
 * 
 */
public class CallAlarm extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intents = new Intent(context, NotifyAc.class);
		Bundle bundleRet = new Bundle();
		bundleRet.putString("STR_CALLER", "");
		intents.putExtras(bundleRet);
		// Starting an activity from a receiver's non-activity context requires this flag.
		intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intents);
	}
}
