/*
 * Static wrappers for starting and finishing an activity. Sentinel codes choose between a plain
 * start and a start for a result, and between finishing with or without setting a new result.
 */
package com.wm.iyoker.tools;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转与关闭
 */
public class ZYActivityTrans {

    /** 不需要返回结果的跳转 */
    public static final int NO_REQUEST = -123455;
    /** 直接关闭，不改动已设置的返回结果 */
    public static final int NO_RESULT = -123456;

    /**
     * 跳转：-123455 为普通跳转，其余按 requestCode 等待返回结果
     */
    public static void startMove(Activity activity, Intent intent, int requestCode) {
        if (requestCode == NO_REQUEST) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 关闭：(-123456, null) 只 finish，保留调用方先前 setResult 的结果；否则先 setResult 再 finish
     */
    public static void finishMove(Activity activity, Intent intent, int resultCode) {
        // Only the exact pair (NO_RESULT, null) skips setResult. NO_RESULT with a non-null intent
        // still calls setResult, using -123456 as the code.
        if (!(resultCode == NO_RESULT && intent == null)) {
            activity.setResult(resultCode, intent);
        }
        activity.finish();
    }
}
