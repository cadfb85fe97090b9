/*
 * Base screen for the app: each instance records itself in MyApplication when created and removes
 * itself when destroyed. It offers shared helpers for navigation, the title bar, a progress
 * dialog, toasts and the soft keyboard. Network code reports results by sending messages to
 * handler_request, which closes the progress dialog, shows toasts and calls the requestSuccess or
 * requestFail hooks that subclasses override. While a screen is resumed it holds a MessageReceiver
 * for push broadcasts, and push extras whose type is "0" raise the static unOffernumber and call
 * updateUnRead. Page and duration statistics are reported in the onResume and onPause pair.
 */
package com.wm.iyoker.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zy.inject.ZYInject;
import com.android.volley.RequestQueue;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.wm.iyoker.R;
import com.wm.iyoker.bean.JpushBean;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.tools.Tools;
import com.wm.iyoker.tools.ZYActivityTrans;
import com.wm.iyoker.view.MyAlertDialog;

public class BaseActivity extends FragmentActivity {


    /**
     * KEY_MESSAGE and KEY_EXTRAS name the extras that MessageReceiver reads, and the action string
     * must match exactly for onReceive to act; a sender has to use these same values.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_TITLE = "title";
    public static final String MESSAGE_RECEIVED_ACTION = "com.wm.iyoker.MESSAGE_RECEIVED_ACTION";
    /**
     * Static and shared by all screens: set true in onResume and false in onPause, so it reflects
     * the last such lifecycle change of any BaseActivity.
     */
    public static boolean isForeground = true;
    /**
     * Static count shared by all screens. Only the resumed screen's receiver is registered, so one
     * broadcast raises it once.
     */
    public static int unOffernumber;
    private MessageReceiver mMessageReceiver;

    /**
     * While false, showLog prints nothing.
     */
    boolean isShowLog = false;
    /**
     * 收到的推送消息计数
     */
    private int receivedCount = 0;
    /**
     * 全局使用的Activity
     */
    protected Activity mCurActivity;

    /**
     * 网络请求队列
     */
    public RequestQueue mRequestQueue;

    /**
     * One dialog is created lazily by showPD and then reused, and it is shown only when not
     * already showing, so repeated showPD calls never stack dialogs.
     */
    private ProgressDialog pd;//进度dialog
    /**
     * Not assigned in this class; onResume dismisses it when the user is logged in.
     */
    private MyAlertDialog dialog_extit;


    @Override
    protected void onRestart() {
        super.onRestart();
        Tools.getScreenWidth(BaseActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mCurActivity is always this instance; it supplies the registry key and the context for
        // receiver registration.
        this.mCurActivity = this;
        // The key is getLocalClassName, the class name relative to the app package, such as
        // "activity.home.MainActivity", which is the one key MyApplication.finishOtherAc spares. A
        // second instance of the same class replaces the map entry, but both stay in the
        // activities list.
        MyApplication.getInstance().setActivityHashMap(mCurActivity.getLocalClassName(), mCurActivity);

        //ZYInject
        ZYInject.inject(this);

    }

    /**
     * 显示日志信息
     * @param str
     */
    public void showLog(String str){
        if(isShowLog){
            Log.e("info", "==============:" + str);
        }
    }

    /**
     * 显示软键盘
     * @param view
     */
    protected void showSoftInputMethod(View view) {
        // A null view is ignored; otherwise the keyboard is requested for that view with no flags.
        if(view!=null){
            InputMethodManager keyboard = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏软键盘
     * @param view
     */
    protected void hideSoftInputMethod(View view) {
        // A null view is ignored; the view's window token tells the input manager which window to
        // hide the keyboard from.
        if(view!=null){
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }
    /**
     * 跳转页面
     * @param cls
     */
    public void startAc(Class<?> cls) {
        // All four startAc overloads end in ZYActivityTrans.startMove. The class forms build an
        // explicit Intent from this screen, and forms without a request code pass
        // ZYActivityTrans.NO_REQUEST.
        Intent intent = new Intent(this, cls);
        startAc(intent);
    }

    /**
     * 需要数据返回的跳转页面
     * @param cls
     * @param requestCode
     */
    public void startAc(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        startAc(intent, requestCode);
    }

    /**
     * 跳转页面，传递intent过去
     * @param intent
     */
    public void startAc(Intent intent) {
        ZYActivityTrans.startMove(this, intent, ZYActivityTrans.NO_REQUEST);
    }

    /**
     * 需要数据返回的跳转页面，传递intent过去
     * @param intent
     * @param reques_code
     */
    protected void startAc(Intent intent, int reques_code) {
        ZYActivityTrans.startMove(this, intent, reques_code);
    }

    /**
     * 退出当前页面
     */
    protected void finishAc() {
        // Finishes through ZYActivityTrans.finishMove with no result intent and
        // ZYActivityTrans.NO_RESULT.
        finishAc(null, ZYActivityTrans.NO_RESULT);
    }

    /**
     * 退出当前页面，返回数据
     * @param intent
     * @param result_code
     */
    protected void finishAc(Intent intent, int result_code) {
        ZYActivityTrans.finishMove(this, intent, result_code);
    }

    /**
     * toast
     * @param content
     */
    protected void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance of the same class keeps its entry.
        if(MyApplication.getInstance().getActivityHashMap().get(mCurActivity.getLocalClassName())==mCurActivity){
            MyApplication.getInstance().getActivityHashMap().remove(mCurActivity.getLocalClassName());
        }
        // The list entry is removed unconditionally, since the list holds every instance, unlike
        // the map.
        MyApplication.getInstance().activities.remove(mCurActivity);
        //关闭网络请求队列中的请求
        if (mRequestQueue != null) {
            // mRequestQueue is not created in this class. When a subclass has set one, the queue
            // is stopped, requests tagged with this activity are cancelled, and the field is
            // cleared.
            mRequestQueue.stop();
            mRequestQueue.cancelAll(this);
            mRequestQueue = null;
        }

    }
    /**
     * 设置左图标(注意，实际是显示左图标)
     * 
     */
    protected void setLeftImageButton(int res_id) {
        // Needs a view with id iv_left in the current layout; each call makes the icon visible and
        // sets its image.
        ImageView iv = (ImageView) findViewById(R.id.iv_left);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(res_id);
    }

    /**
     * 设置title
     * 
     * @param text
     */
    protected void setTitle(String text) {
        // This String overload writes to the layout's tv_title view rather than to the window
        // title that Activity.setTitle(CharSequence) sets; a String argument selects this version.
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(text);
    }

    /**
     * 设置右图标(注意，实际是显示右图标)
     * 
     * @param res_id
     */
    protected void setRightImageButton(int res_id) {
        // Needs a view with id iv_right in the current layout; each call makes the icon visible
        // and sets its image.
        ImageView iv = (ImageView) findViewById(R.id.iv_right);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(res_id);
    }

    /**
     * 设置右边图标隐藏或显示
     * @param isVisible
     */
    protected void setRightImageButtonIsVisible(boolean isVisible) {
        ImageView iv = (ImageView) findViewById(R.id.iv_right);
        if (isVisible) {
            iv.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the icon's space in the title bar, unlike INVISIBLE.
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边文本
     * @param text
     */
    protected void setRightTextView(String text) {
        // Needs a view with id tv_right in the layout; each call makes the text visible.
        TextView tv = (TextView) findViewById(R.id.tv_right);
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
    }

    /**
     * 设置标题栏背景色
     * @param res_id
     */
    protected void setTitleBacColor(int res_id) {
        // rl_title must be a RelativeLayout in the layout; res_id is used as a background
        // resource.
        RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_title.setBackgroundResource(res_id);
    }

    /**
     * 显示带Message的progressDialog
     * 
     * @param content
     */
    protected void showPD(String content) {
        if (pd == null) {
            pd = new ProgressDialog(this);
        }
        // A null content keeps the earlier message and outside-touch setting; on a newly created
        // dialog, that means the dialog's defaults.
        if (content != null) {
            pd.setMessage(content);
            pd.setCanceledOnTouchOutside(false);
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * 显示不带Message的progressDialog
     * 
     */
    protected void showPD() {
        // Passes the request_data string, so this form always sets a message and disables
        // outside-touch cancelling.
        showPD(getString(R.string.request_data));
    }

    /**
     * 关闭progressDialog
     * 
     */
    protected void cancelPD() {
        // Does nothing when no dialog was created or it is already closed.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * 请求失败后的处理
     * @param sign
     * @param bundle
     */
    protected void requestFail(String sign, Bundle bundle) {
    }

    /**
     * 请求成功后的回调
     * @param sign
     * @param bundle
     */
    protected void requestSuccess(String sign, Bundle bundle) {
    }

    /**
     * 初始化View组件
     */
    protected void initView() {

    }

    /**
     * 初始化当前类的一些基本变量
     */
    protected void init() {

    }

    //公共业务的处理
    protected void doSomething() {

    }

    /**
     * Called by MessageReceiver right after unOffernumber grows; the base version does nothing, so
     * a screen overrides it to show the new count.
     */
    protected void updateUnRead(){
    }

    /**
     * Message protocol: what 0 means failure, 1 success, 2 timeout, 3 connection failure. For 0,
     * 1 and 2, msg.obj must be non-null because its toString is the request sign, and for 0 the data
     * bundle's "msg" is the toast text.
     */
    public Handler handler_request = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The handler is built with new Handler() while the activity is constructed, so
            // handleMessage runs on that thread's looper and can update views.
            switch (msg.what) {
                case NetField.FAIL:// 请求失败
                    showLog("FAIL");
                    cancelPD();
                    // The toast text comes from the data bundle's "msg"; requestFail then receives
                    // the sign and the same bundle.
                    showToast(msg.getData().getString("msg"));

                    requestFail(msg.obj.toString(), msg.getData());
                    break;
                case NetField.SUCC:// 请求成功
                    showLog("SUCC");
                    cancelPD();
                    requestSuccess(msg.obj.toString(), msg.getData());
                    break;

                case NetField.REQUEST_ERROR:// 超时
                    cancelPD();
                    // The toast depends on connectivity when the message is handled: online shows
                    // connect_failuer_toast, offline shows network_unavailable.
                    if (Tools.checkIsOnLine(mCurActivity)) {
                        showToast(getString(R.string.connect_failuer_toast));//连接服务器超时
                    } else {
                        showToast(getString(R.string.network_unavailable));//网络不可用
                    }
                    requestFail(msg.obj.toString(), msg.getData());
                    break;
                // Unlike the timeout case, this one only toasts; it does not call requestFail and
                // does not read msg.obj.
                case 3:// 连接失败

                    cancelPD();
                    if (Tools.checkIsOnLine(mCurActivity)) {
                        showToast(getString(R.string.connect_failuer_toast));//连接服务器失败
                    } else {
                        showToast(getString(R.string.network_unavailable));//网络不可用
                    }
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Inner class, so onReceive can reach this screen's updateUnRead and the static counter.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                receivedCount++;
                // Null or empty extras skip parsing. Otherwise the JSON is mapped to JpushBean,
                // and only a bean whose getT() is "0" is counted.
                if (!TextUtils.isEmpty(extras)) {
                    Gson gson = new Gson();
                    JpushBean bean = gson.fromJson(extras,JpushBean.class);
                    if ("0".equals(bean.getT())) {
                        unOffernumber++;//报单数量
                        updateUnRead();
                    }
                }
            }
        }
    }
    public void registerMessageReceiver() {
        // A new receiver is created per call, so mMessageReceiver always holds the instance that
        // onPause must unregister.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 only affects the delivery order of ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        mCurActivity.registerReceiver(mMessageReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // Registered while resumed only, so one push is counted once; pairs with onPause.
        registerMessageReceiver();
        // Pages are tracked by hand with the local class name, paired with onPageEnd in onPause;
        // MyApplication turns automatic activity duration tracking off.
        MobclickAgent.onPageStart(mCurActivity.getLocalClassName()); // 统计页面
        MobclickAgent.onResume(this);          // 统计时长
        // When logged in, any exit dialog this screen holds is dismissed.
        if(PreferenceUtil.getLoginStatus(this)){
            if(dialog_extit!=null){
                dialog_extit.dissmiss();
            }

        }
        Tools.getScreenWidth(BaseActivity.this);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay matched.
        mCurActivity.unregisterReceiver(mMessageReceiver);
        super.onPause();
        MobclickAgent.onPageEnd(mCurActivity.getLocalClassName());
        MobclickAgent.onPause(this);
    }

}
