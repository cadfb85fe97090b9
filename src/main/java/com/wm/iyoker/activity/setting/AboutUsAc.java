/*
 * Shows an about page: on creation it titles the screen and asks DataService for soft info with
 * type "0". When the request succeeds, it renders the returned SoftInfoBean description as HTML in
 * the WebView.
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
public class AboutUsAc extends BaseActivity {

	@FindView
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.aboutus));
		DataService.getInstance().getSoftInfo(AboutUsAc.this, handler_request,
				mRequestQueue, "0");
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
		// The sign is not checked, so any successful request is read as a SoftInfoBean stored
		// under the "data" key.
		SoftInfoBean bean = (SoftInfoBean) bundle.get("data");
		webView.loadDataWithBaseURL("about:blank", bean.getDescription(),
				"text/html", "utf-8", "");
	}
}
