/*
 * Shows a one-button notice whose message text comes from the "error_msg" intent extra; pressing
 * btn_ok calls finishAc and no other action is taken.
 */
package com.wm.iyoker.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;

/**
 * 与聊天服务器断开（帐号被移除、在其他设备登录等）后的提示框
 */
@SetContentView(R.layout.ac_home_reminder_dialog)
public class ReminderDialogAc extends BaseActivity {

    @FindView
    TextView tv_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tv_msg is used right after super.onCreate, so it must already be bound by then; this
        // screen adds no text of its own.
        tv_msg.setText(getIntent().getStringExtra("error_msg"));
    }

    /**
     * Only btn_ok does anything; clicks on any other id fall through to the empty default.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                finishAc();
                break;
            default:
                break;
        }
    }
}
