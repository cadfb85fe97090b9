// Stand-in for ShareSDK (Mob's share SDK), written for this project: nothing leaves the device; the
// last share is kept so it can be read back: getLastSharePlatform/getLastShareParams (a
// Platform.share) and getLastOnekeyShare (an OnekeyShare.show). initSDK forgets them.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareSDK {

    private static String sLastPlatform;
    private static Platform.ShareParams sLastParams;
    private static OnekeyShare sLastOnekeyShare;

    public static synchronized void initSDK(Context context) {
        sLastPlatform = null;
        sLastParams = null;
        sLastOnekeyShare = null;
    }

    public static Platform getPlatform(String name) {
        // Any name gives a new Platform here, even one that is not configured, whereas ShareSDK's
        // getPlatform gives null for a platform it does not know.
        return new Platform(name);
    }

    /** Name of the platform of the last Platform.share, or null. */
    public static synchronized String getLastSharePlatform() {
        return sLastPlatform;
    }

    /** Params of the last Platform.share, or null. */
    public static synchronized Platform.ShareParams getLastShareParams() {
        return sLastParams;
    }

    /** The OnekeyShare last shown, or null. */
    public static synchronized OnekeyShare getLastOnekeyShare() {
        return sLastOnekeyShare;
    }

    static synchronized void keepShare(String platform, Platform.ShareParams params) {
        sLastPlatform = platform;
        sLastParams = params;
    }

    /** Called by OnekeyShare.show. */
    public static synchronized void keepOnekeyShare(OnekeyShare oks) {
        sLastOnekeyShare = oks;
    }
}
