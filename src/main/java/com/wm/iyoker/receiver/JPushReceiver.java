/*
 * Handles two JPush broadcasts. A registration ID is stored through PreferenceUtil. A custom
 * message is rebroadcast under BaseActivity.MESSAGE_RECEIVED_ACTION, carrying the message text
 * and, when present, the extras string, so any page registered for that action can react. Every
 * other action is ignored.
 */
package com.wm.iyoker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.tools.PreferenceUtil;

/**
 * 极光推送接收器：保存注册 ID；自定义消息转发给各页面的 MessageReceiver
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // 登录时要带上注册 ID
            PreferenceUtil.saveRegistrationId(context,
                    intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            Intent msgIntent = new Intent(BaseActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(BaseActivity.KEY_MESSAGE, message);
            // The extras entry is left out when it is null or empty, so receivers must cope with
            // it being absent.
            if (!TextUtils.isEmpty(extras)) {
                msgIntent.putExtra(BaseActivity.KEY_EXTRAS, extras);
            }
            context.sendBroadcast(msgIntent);
        }
    }
}
