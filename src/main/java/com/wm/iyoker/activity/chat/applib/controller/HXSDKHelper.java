/*
 * Holds the chat account and password, persists them, and decides whether the app counts as logged
 * in to chat. A single instance is tracked in a static field that the constructor sets. `onInit`
 * must be called with a context before any setter, because the setters write through `appContext`.
 * On init, stored credentials are reloaded and a chat login is started again in the background.
 * Logout clears both values and reports back on the main thread.
 */
package com.wm.iyoker.activity.chat.applib.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 环信 SDK 帮助类：保存聊天账号与密码（应用重启后仍可用），登录状态与退出
 */
public abstract class HXSDKHelper {

    /**
     * Preferences file for the account and password only; contacts are stored in a separate file
     * by the subclass.
     */
    private static final String PREF_NAME = "hx_sdk";
    private static final String KEY_HX_ID = "hx_id";
    private static final String KEY_PASSWORD = "hx_password";

    /** 唯一实例：由 MyApplication 中 new DemoHXSDKHelper() 创建 */
    private static HXSDKHelper me;

    protected Context appContext;
    private String hxId;
    private String password;

    /**
     * Each construction overwrites the static instance, so `getInstance` returns the most recently
     * created helper.
     */
    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    /**
     * 应用启动时调用，可重复调用：读取保存的账号，有则恢复聊天会话
     */
    public synchronized boolean onInit(Context context) {
        // The application context is kept so this long-lived object does not hold an activity.
        appContext = context.getApplicationContext();
        SharedPreferences sp = getPreferences();
        hxId = sp.getString(KEY_HX_ID, null);
        password = sp.getString(KEY_PASSWORD, null);
        // Login is only retried when both values were saved; its result callbacks do nothing, so a
        // failed background login leaves the saved values in place.
        if (isLogined()) {
            EMChatManager.getInstance().login(hxId, password, new EMCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
        return true;
    }

    public String getHXId() {
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
        // Writing null through `putString` removes the key, which is how logout erases the
        // account.
        getPreferences().edit().putString(KEY_HX_ID, hxId).commit();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        getPreferences().edit().putString(KEY_PASSWORD, password).commit();
    }

    /**
     * 保存了聊天账号和密码（登录聊天服务器成功后）且之后没有退出
     */
    public boolean isLogined() {
        // Based only on the saved values, not on the live server connection; an empty string
        // counts as absent.
        return !TextUtils.isEmpty(hxId) && !TextUtils.isEmpty(password);
    }

    /**
     * 退出聊天服务器，清除保存的账号，在主线程回调 onSuccess
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // The server logout is started first, then both saved values are cleared, so `isLogined`
        // is false as soon as this returns.
        EMChatManager.getInstance().logout();
        setHXId(null);
        setPassword(null);
        // The callback is posted to the main looper, so it runs on the UI thread even when logout
        // is called from another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
