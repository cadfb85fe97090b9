/*
 * Lazily builds one shared OnekeyShare, sets it up once with SSO disabled, dialog mode and fixed
 * site name and address, then returns that same object to every caller.
 */
package com.wm.iyoker.share;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 分享業務类
 *
 */
public class OksUtils {
	private static OnekeyShare oks;

	/**
	 * OnekeyShare 单例模式管理
	 * @return OnekeyShare
	 */
	public static OnekeyShare getInstance(){
		if (oks == null) {
			oks = new OnekeyShare();

	 		oks.disableSSOWhenAuthorize();
	 		//关闭sso授权
	 		oks.setDialogMode();

	 		oks.setSite("爱约客");		  // site是分享此内容的网站名称
	 		oks.setSiteUrl("大掌桂siteUrl");// siteUrl是分享此内容的网站地址
		}
		return oks;
	}
}
