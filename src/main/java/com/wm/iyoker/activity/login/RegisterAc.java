/*
 * Registers a new account by phone. Tapping the code label validates the number, asks SMSSDK to
 * text a code with country code 86 and starts a 60-second countdown that disables the label. The
 * register button validates the input and sends the phone, password, SMS code and request code
 * through DataService.register. SMSSDK results reach handler through eh and appear as toasts. On
 * success the screen opens LoginAc with the flag, account and pwd extras so that login runs at
 * once, then finishes, and onDestroy unregisters the SMS handlers and stops the countdown.
 */
package com.wm.iyoker.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.Constant;
import com.wm.iyoker.tools.Tools;

/**
 * 注册界面
 * 
 */
@SetContentView(R.layout.ac_register)
public class RegisterAc extends BaseActivity {

	@FindView
	EditText et_phone, et_smscode, et_pwd,et_requst_code;

	@FindView
	TextView tv_getsmsCode;
	MyCount mc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// init must run here so that SMSSDK is set up and eh registered before a code can be
		// requested.
		init();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(getString(R.string.register));
	}

	@Override
	protected void init() {
		super.init();
		// 短信验证条件初始化
		SMSSDK.initSDK(this, Constant.SMS_APPKEY, Constant.SMS_APPSECRET, true);
		SMSSDK.registerEventHandler(eh);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			// 退出
			finishAc();
			break;
		case R.id.tv_getsmsCode:
			// 发送验证码
			if (TextUtils.isEmpty(et_phone.getText().toString())) {
				showToast("手机号码不能为空！");
			} else if (!Tools.isPhone(et_phone.getText().toString())) {
				showToast("手机号码格式不正确！");
			} else {
				SMSSDK.getVerificationCode("86", et_phone.getText().toString()); // 请求发送短信验证码
				// 开启倒计时
				mc = new MyCount(60 * 1000, 1000);
				mc.start();
			}
			break;
		case R.id.btn_register:
			// 注册按钮
			if (checkData()) {
				doRegister();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检查用户输入数据
	 * 
	 * @return
	 */
	private boolean checkData() {
		// The password length is checked before the SMS code, and the request code is never
		// checked, so an empty one is sent as is.
		boolean flag = false;
		if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
			showToast("请输入手机号！");
		} else if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
			showToast("请输入密码！");
		} else if (et_pwd.getText().toString().trim().length() < 6) {
			showToast("请输入6-16位字符！");
		} else if (TextUtils.isEmpty(et_smscode.getText().toString().trim())) {
			showToast("请输入验证码！");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 调用接口注册
	 */
	private void doRegister() {
		if (checkData()) {
			// checkData has already passed in onClick, so in practice this only opens the dialog
			// and sends the request.
			showPD();
			// 调用接口，传入用户名和密码
			DataService.getInstance().register(this, handler_request,
					mRequestQueue, et_phone.getText().toString().trim(),
					et_pwd.getText().toString().trim(),
					et_smscode.getText().toString().trim(),et_requst_code.getText().toString().trim());
		}
	}

	@Override
	protected void requestSuccess(String flag, Bundle bundle) {
		super.requestSuccess(flag, bundle);
		showToast("注册成功");
		// The trimmed phone and password are passed so that LoginAc can fill its fields and call
		// doLogin at once.
		Intent intent = new Intent(RegisterAc.this, LoginAc.class);
		intent.putExtra("flag", true);
		intent.putExtra("account", et_phone.getText().toString().trim());
		intent.putExtra("pwd", et_pwd.getText().toString().trim());
		startAc(intent);
		finishAc();
	}

	/* 定义一个倒计时的内部类 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_getsmsCode.setEnabled(true);
			tv_getsmsCode.setBackgroundResource(R.drawable.et_bg_circle_blue);
			tv_getsmsCode.setText(getString(R.string.please_get_code));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_getsmsCode.setEnabled(false);
			tv_getsmsCode.setBackgroundResource(R.drawable.et_bg_circle_gray);
			// Integer division gives whole seconds, e.g. 1,500 ms left shows 1.
			tv_getsmsCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
	}

	/**
	 * 短信验证
	 */
	EventHandler eh = new EventHandler() {

		@Override
		public void afterEvent(int event, int result, Object data) {

			// The SDK callback is repacked into a Message so that handler, created on the main
			// thread, can show toasts.
			Message msg = new Message();
			msg.arg1 = event;
			msg.arg2 = result;
			msg.obj = data;
			handler.sendMessage(msg);
		}

	};

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			// Only the submit-code, get-code and country-list events show a success toast; on
			// failure data is cast to Throwable.
			if (result == SMSSDK.RESULT_COMPLETE) {

				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
					showToast("提交验证码成功");
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					showToast("验证码已经发送");

				} else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {// 返回支持发送验证码的国家列表
					showToast("获取国家列表成功");
					Log.e("info", "国家列表:" + data.toString());
				}

			} else {
				((Throwable) data).printStackTrace();
				showToast("验证码发送出错");
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This clears every SMSSDK handler, and mc is still null if no code was ever requested.
		SMSSDK.unregisterAllEventHandler();
		if (mc != null) {
			mc.cancel();
		}
	}
}
