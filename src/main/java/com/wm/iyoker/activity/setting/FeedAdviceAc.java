/*
 * Collects a feedback message and a contact detail, checks that both are filled, and submits them
 * with the stored user id through DataService. A successful request shows a thank-you toast and
 * closes the screen.
 */
package com.wm.iyoker.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.PreferenceUtil;

@SetContentView(R.layout.ac_setting_feed_advice)
public class FeedAdviceAc extends BaseActivity {

	@FindView
	EditText et_input, et_catact;
	@FindView
	ListView livtView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.feed_advice));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finishAc();
			break;

		case R.id.btn_submit:
			// Nothing is sent and no progress dialog appears unless checkDate passes.
			if (checkDate()) {
				showPD();
				// Argument order is user id, then contact, then feedback text.
				DataService.getInstance()
						.addFeedAdevice(FeedAdviceAc.this, handler_request,
								mRequestQueue,
								PreferenceUtil.getUserId(FeedAdviceAc.this),
								et_catact.getText().toString().trim(),
								et_input.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks feedback first and contact second, so only the first empty field gets a toast.
	 * Whitespace-only input counts as empty because of trim.
	 */
	private boolean checkDate() {
		boolean result = false;
		if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
			showToast("请输入你的反馈意见！");
		} else if (TextUtils.isEmpty(et_catact.getText().toString().trim())) {
			showToast("请输入您的联系方式！");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
		super.requestSuccess(sign, bundle);
		showToast("感谢您提供的宝贵意见！");
		// Any successful request closes the screen, since the sign is not checked.
		finishAc();
	}
}
