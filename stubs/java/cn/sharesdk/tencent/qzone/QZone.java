// Stand-in for the ShareSDK QZone (QQ空间) platform, written for this project: only its name, for
// ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
