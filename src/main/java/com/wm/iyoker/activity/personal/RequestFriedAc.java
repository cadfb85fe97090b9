/*
 * Shows the user's invitation code and shares an app download page carrying that code to WeChat,
 * WeChat Moments, Sina Weibo, QZone or QQ through ShareSDK. doSomething builds a single
 * ShareParams object once. Each share button reuses that object, resetting only the title before
 * handing it to the chosen platform. The row rl_personal_code_requst opens the list of invited
 * friends.
 */
package com.wm.iyoker.activity.personal;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.tools.PreferenceUtil;

@SetContentView(R.layout.ac_request_friend)
public class RequestFriedAc extends BaseActivity {
    @FindView
    TextView tv_request_code;
    /**
     * Built once in doSomething and reused by every share click; the title is the only field
     * changed afterwards.
     */
    Platform.ShareParams sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.request_friend));
        // Must run before any click, since onClick uses sp without a null check.
        doSomething();
    }

    @Override
    protected void doSomething() {
        tv_request_code.setText(PreferenceUtil.getCardCode(this));
        sp=new Platform.ShareParams();
        // Title and text both join the share_text string with the card code, so the shared message
        // always carries the user's code.
        sp.setTitle(getString(R.string.share_text)+PreferenceUtil.getCardCode(this));
        sp.setText(getString(R.string.share_text)+PreferenceUtil.getCardCode(this));
        sp.setSite(getString(R.string.app_name));
        // The image is decoded once from resources and held by sp for every share.
        sp.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.img_share));
        sp.setSiteUrl("爱约客siteUrl");
        sp.setUrl("http://203.0.113.10/iyoker/appDownloadPage.do");
        sp.setTitleUrl("http://203.0.113.10/iyoker/appDownloadPage.do");
        // SHARE_WEBPAGE makes the platforms share a link card pointing at the URL set above.
        sp.setShareType(Platform.SHARE_WEBPAGE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_personal_code_requst:
                startAc(RequestFriendListAc.class);
                break;
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.rl_wechat:
                // WeChat gets a blank title. Because sp is shared, every other branch sets the
                // full title back before sharing.
                sp.setTitle(" ");
                Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                weixin.share(sp);
                break;
            case R.id.rl_wechatmoments:
                sp.setTitle(getString(R.string.share_text)+PreferenceUtil.getCardCode(this));
                Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);
                circle.share(sp);
                break;
            case R.id.rl_sinaweibo:
                sp.setTitle(getString(R.string.share_text)+PreferenceUtil.getCardCode(this));
                Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinaWeibo.share(sp);
                break;
            case R.id.rl_qzone:
                sp.setTitle(getString(R.string.share_text)+PreferenceUtil.getCardCode(this));
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.share(sp);
                break;
            case R.id.rl_qq:
                sp.setTitle(getString(R.string.share_text)+PreferenceUtil.getCardCode(this));
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.share(sp);
                break;
        }
    }
}
