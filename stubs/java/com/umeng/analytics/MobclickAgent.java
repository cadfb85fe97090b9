// Stand-in for the Umeng analytics SDK (友盟统计), written for this project: the app's statistics
// calls, which have no effect here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    /**
     * This stub has an empty body, unlike Umeng, where onResume starts session timing that onPause
     * ends.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }
}
