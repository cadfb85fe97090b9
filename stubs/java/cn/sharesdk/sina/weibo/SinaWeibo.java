// Stand-in for the ShareSDK Sina Weibo (新浪微博) platform, written for this project: only its name, for
// ShareSDK.getPlatform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
