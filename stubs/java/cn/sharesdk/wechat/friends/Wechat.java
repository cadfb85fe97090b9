// Stand-in for the ShareSDK WeChat (微信好友) platform, written for this project: only its name, for
// ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
