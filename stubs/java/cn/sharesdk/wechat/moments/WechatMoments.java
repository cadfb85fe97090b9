// Stand-in for the ShareSDK WeChat Moments (朋友圈) platform, written for this project: only its name, for
// ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
