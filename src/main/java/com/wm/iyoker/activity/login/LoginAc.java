/*
 * Signs a user in with phone and password. After local checks, DataService.login sends the
 * account, password and push registration id, and requestSuccess stores the returned profile and
 * calendar settings through PreferenceUtil. It then sets the card code as the push alias and,
 * unless the chat helper already reports a login, signs in to the Easemob chat server. Only a
 * successful chat login saves the login status and returns RESULT_OK. When RegisterAc opens this
 * screen with the flag extra, the given account and password are filled in and login runs at once,
 * and success then opens MainActivity.
 */
package com.wm.iyoker.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.umeng.analytics.MobclickAgent;
import com.wm.iyoker.R;
import com.wm.iyoker.activity.chat.DemoHXSDKHelper;
import com.wm.iyoker.activity.home.MainActivity;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.base.MyApplication;
import com.wm.iyoker.bean.PersonInfoBean;
import com.wm.iyoker.bean.PersonSettingBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.tools.Tools;

import java.util.Set;

/**
 * 登录界面
 * 
 */
@SetContentView(R.layout.ac_login)
public class LoginAc extends BaseActivity {

	@FindView
	EditText et_account, et_pwd;
	@FindView
	CheckBox ck_autologin;

	// 身份注册用于注册成功后登录
	private boolean isRegisterSuccess;
	// 用户信息
	private PersonInfoBean personInfoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These run in this order so that the views and the checkbox listener are set up before
		// doSomething fills fields or starts a login.
		initView();
		init();
		doSomething();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle(getString(R.string.login));
		ck_autologin
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Every toggle is saved at once, so unchecking clears the remembered
						// status even before any login attempt.
						PreferenceUtil.saveRemmeberStatus(LoginAc.this,
								isChecked);
					}
				});
	}

	@Override
	protected void init() {
		super.init();
	}

	@Override
	protected void doSomething() {
		super.doSomething();
		// 如果是选择了记住密码
		if (PreferenceUtil.getRemmeberStatus(this)) {
			ck_autologin.setChecked(true);
			et_account.setText(PreferenceUtil.getRemmeberAccount(this));
			et_account.setSelection(TextUtils
					.isEmpty(PreferenceUtil.getRemmeberAccount(this)) ? 0
					: PreferenceUtil.getRemmeberAccount(this).length());
			et_pwd.setText(PreferenceUtil.getRemmeberPwd(this));
		}
		// 从注册界面跳转过来则自动执行登录
		isRegisterSuccess = getIntent().getBooleanExtra("flag", false);
		if (isRegisterSuccess) {
			et_account.setText(getIntent().getStringExtra("account"));
			et_pwd.setText(getIntent().getStringExtra("pwd"));
			// doLogin runs checkDate again, so bad extras only lead to a toast.
			doLogin();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			// 返回上一层
			finishAc();
			break;
		case R.id.tv_findPwd:
			// 找回密码
			startAc(FindPwdAc.class);
			break;
		case R.id.btn_login:
			if (checkDate()) {
				doLogin();
			}
			break;
		case R.id.btn_register:
			startAc(RegisterAc.class);
			break;
		}
	}

	/**
	 * 判断输入的账号和密码
	 * 
	 * @return
	 */
	private boolean checkDate() {
		// The checks stop at the first failure: the trimmed account must pass Tools.isPhone and
		// the trimmed password needs at least 6 characters.
		boolean flag = false;
		if (TextUtils.isEmpty(et_account.getText().toString().trim())) {
			showToast("请输入账号！");
		} else if (!Tools.isPhone(et_account.getText().toString().trim())) {
			showToast("手机号格式错误");
		} else if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
			showToast("请输入密码！");
		} else if (et_pwd.getText().toString().trim().length() < 6) {
			showToast("请输入6-16位字符！");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 登录
	 */
	private void doLogin() {
		if (checkDate()) {
			// 判断是否需要记住密码
			if (ck_autologin.isChecked()) {
				PreferenceUtil.saveRemmeberStatus(this, true);
				PreferenceUtil.saveRemmeberInfo(this,
						et_account.getText().toString().trim(), et_pwd
								.getText().toString().trim());
			}
			showPD(getString(R.string.reminder_login));
			// 调用接口，传入用户名和密码
			DataService.getInstance().login(this, handler_request,
					mRequestQueue, et_account.getText().toString().trim(),
					et_pwd.getText().toString().trim(),PreferenceUtil.getRegistrationId(this));
		}
	}

	@Override
	protected void requestSuccess(String flag, Bundle bundle) {
		super.requestSuccess(flag, bundle);
		// The server result is read from the bundle's data entry as a PersonInfoBean.
		personInfoBean = (PersonInfoBean) bundle.get("data");
		// 保存用户基本信息
		PreferenceUtil.saveUserInfo(this, personInfoBean.getId(),
				personInfoBean.getNick_name(), personInfoBean.getPhone(),
				personInfoBean.getImage(), personInfoBean.getCard_code(),
				personInfoBean.getEasemob_login_name(),
				personInfoBean.getEasemob_password());
		// 保存用户日历设置信息
		PersonSettingBean personSettingBean = personInfoBean
				.getPersonSettingBean();
		// The colour setting is a comma-separated list whose first five entries are parsed as
		// integers in order, e.g. 1,2,3,4,5 saves 1 to 5.
		if (!TextUtils.isEmpty(personSettingBean.getCalendarBgcolor())) {
			String[] colors = personSettingBean.getCalendarBgcolor()
					.split(",");
			PreferenceUtil.saveDailyColors(this,
					Integer.parseInt(colors[0]), Integer.parseInt(colors[1]),
					Integer.parseInt(colors[2]), Integer.parseInt(colors[3]),
					Integer.parseInt(colors[4]));
		}
		// Calendar model "0" maps to true; any other value, including null, maps to false.
		if ("0".equals(personSettingBean.getCalendarModel())) {
			PreferenceUtil.saveDialyStatus(this, true);
		} else {
			PreferenceUtil.saveDialyStatus(this, false);
		}
		/**
		 * 设置极光推送
		 */
		if(!TextUtils.isEmpty(personInfoBean.getCard_code())){
			// The card code becomes the push alias, tags are passed as null, and mAliasCallback
			// ignores the result.
			JPushInterface.setAliasAndTags(this, personInfoBean
					.getCard_code(), null, mAliasCallback);
		}
		// 如果已经登录过了，则直接进入主页面
		if (DemoHXSDKHelper.getInstance().isLogined()) {//这里最好根据登录之前配置的信息判断是否登录成功了
			if (isRegisterSuccess) {
				startAc(MainActivity.class);
			}
			finishAc();
		} else {
			// 登录聊天服务器，重新获取后台传过来的环信聊天账号和密码
			showPD(getString(R.string.reminder_login));
			doChatLogin();
		}
	}

	/**
	 * 登录环信聊天服务器
	 */
	private void doChatLogin(){
		// The chat credentials are read back from PreferenceUtil, not from personInfoBean.
		EMChatManager.getInstance().login(PreferenceUtil.getEasemob_account(this),
				PreferenceUtil.getEasemob_pwd(this), new EMCallBack() {

					@Override
					public void onSuccess() {
						// The work is moved onto the UI thread with runOnUiThread because it
						// dismisses the dialog, starts activities and finishes this one.
						runOnUiThread(new Runnable() {
							public void run() {
								cancelPD();
								PreferenceUtil.saveLoginStatus(LoginAc.this, true);
								// 友盟统计
								MobclickAgent.onProfileSignIn(PreferenceUtil.getUserId(LoginAc.this));
								// 以下两个方法是为了保证程序退出后，依旧可以获取到当前用户信息
								MyApplication.getInstance().setUserName(PreferenceUtil.getEasemob_account(LoginAc.this));
								MyApplication.getInstance().setPassword(PreferenceUtil.getEasemob_pwd(LoginAc.this));
								// 更新会话内容
								EMChatManager.getInstance().loadAllConversations();
								// 如果是注册成功登录的
								if (isRegisterSuccess) {
									startAc(MainActivity.class);
								}
								// RESULT_OK tells a caller that started this screen for a result
								// that both the server and chat logins succeeded.
								setResult(Activity.RESULT_OK);
								finishAc();
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, String message) {
						// On a chat failure the user info is already stored, but the login status
						// stays unset and the screen stays open for a retry.
						runOnUiThread(new Runnable() {
							public void run() {
								cancelPD();
								showToast("登录失败,请稍后重试!");
							}
						});
					}
				});
	}
	/**
	 * 极光推送别名设置
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
		}

	};

}
