/*
 * Shows a help page reusing the about layout: it requests soft info with type "1" and, on success,
 * renders the returned description as HTML in the WebView.
 */
package com.wm.iyoker.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.SoftInfoBean;
import com.wm.iyoker.net.DataService;

@SetContentView(R.layout.ac_aboutus)
public class HelpAc extends BaseActivity {
	@FindView
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.help));
		// This is the same call as the about screen, differing only in the "1" argument.
		DataService.getInstance().getSoftInfo(HelpAc.this, handler_request,
				mRequestQueue, "1");

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finishAc();
			break;
		default:
			break;
		}
	}

	@Override
	protected void requestSuccess(String sign, Bundle bundle) {
		super.requestSuccess(sign, bundle);
		// The sign is ignored, so any successful request is treated as carrying a SoftInfoBean
		// under "data".
		SoftInfoBean bean = (SoftInfoBean) bundle.get("data");
		webView.loadDataWithBaseURL("about:blank", bean.getDescription(),
				"text/html", "utf-8", "");
	}
}
