/*
 * onCreate stores the instance in the static app field, so getInstance returns null until the
 * framework has created the application. It then builds the image loader, starts the share, push
 * and chat SDKs, adds the chat connection listener, adjusts analytics and initializes
 * ActiveAndroid. BaseActivity fills the activity registry through setActivityHashMap and removes
 * its own entries on destroy. When the chat server disconnects with an account error,
 * MyConnectionListener posts the message text to handler. The handler marks the user logged out,
 * finishes every mapped screen except MainActivity, logs out of chat and opens ReminderDialogAc
 * with that text.
 */
package com.wm.iyoker.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.activeandroid.ActiveAndroid;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.wm.iyoker.R;
import com.wm.iyoker.activity.chat.DemoHXSDKHelper;
import com.wm.iyoker.activity.home.ReminderDialogAc;
import com.wm.iyoker.tools.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Process-wide singleton. It sets up the SDKs and the global image loader, and keeps the open
 * activities (a list, and a map by class name).
 */
public class MyApplication extends Application {

	/**
	 * Created when the class loads, before onCreate calls its onInit; the user name and password
	 * accessors below delegate to it.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	/**
	 * Set by initImageLoader during onCreate and null before that.
	 */
	public static ImageLoader IMAGE_LOADER;
	private ImageLoaderConfiguration config;
	/**专门用在一般的头像的全局配置**/
	private DisplayImageOptions options_headimg;
	/**
	 * Holds every BaseActivity instance, including several of one class, until that instance's
	 * onDestroy removes it.
	 */
	ArrayList<Activity> activities = new ArrayList<Activity>();
	static MyApplication app;
	/**
	 * Null until the first setActivityHashMap call, so getActivityHashMap returns null before any
	 * screen has been created.
	 */
	HashMap<String,Activity> activityHashMap;

	Activity activity;
	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned before the SDK setup, so getInstance already works for anything called later in
		// onCreate.
		app = this;
		initImageLoader();
		ShareSDK.initSDK(this);
		JPushInterface.init(getApplicationContext());
		hxSDKHelper.onInit(this);
		EMChatManager.getInstance().addConnectionListener(
				new MyConnectionListener());
		// Automatic activity duration tracking is off; BaseActivity reports each page itself with
		// onPageStart and onPageEnd.
		MobclickAgent.openActivityDurationTrack(false);
		ActiveAndroid.initialize(this);
	}
	@Override
	public void onTerminate() {
		super.onTerminate();
		ActiveAndroid.dispose();
	}
	/**
	 * 
	 * @return application
	 */
	public static MyApplication getInstance() {
		return app;
	}
	/**
	 * 关闭所有activity
	 */
	public void finishAc(){
		// finish only schedules destruction, so the removal in BaseActivity.onDestroy happens
		// later and the list does not shrink during this loop.
		for(int i=0;i<activities.size();i++){
			activities.get(i).finish();
		}
	}

	private void initImageLoader() {
		// Default options for all displays: one placeholder for loading, failure and empty URI,
		// caching in memory and on disk, and RGB_565 at 2 bytes per pixel, half the size of
		// ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_laoding)
				.showImageOnFail(R.drawable.img_laoding)
				.showImageForEmptyUri(R.drawable.img_laoding)
				.cacheInMemory(true).cacheOnDisk(true)
				.resetViewBeforeLoading(true).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Avatar options: like the defaults but with an avatar placeholder, and no failure image
		// is set.
		options_headimg = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_touxiang)
		.showImageForEmptyUri(R.drawable.img_touxiang)
		.cacheInMemory(true).cacheOnDisk(true)
		.resetViewBeforeLoading(true).considerExifParams(false)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The memory cache is capped at 4 * 1024 * 1024 = 4194304 bytes, and decoded images for
		// memory and disk are limited to 320 by 480. Five threads load images, and LIFO runs the
		// newest queued task first.
		config = new ImageLoaderConfiguration.Builder(this)
		.threadPriority(Thread.NORM_PRIORITY).memoryCacheExtraOptions(320, 480)
		.diskCacheExtraOptions(320,480, null).threadPoolSize(5)
		.memoryCacheSize(4 * 1024 * 1024).denyCacheImageMultipleSizesInMemory()
		.tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(options)
		.writeDebugLogs()
		.build();
		// Initialize ImageLoader with configuration.
		IMAGE_LOADER = ImageLoader.getInstance();
		// init must run before the shared loader displays anything; getInstance returns the same
		// loader everywhere.
		IMAGE_LOADER.init(config);
	}

	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}


	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	public void logout(boolean isGCM, final EMCallBack emCallBack) {
		hxSDKHelper.logout(isGCM,emCallBack);
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	/**
	 * Logs the chat account out with true as the first argument and ignores the outcome, since all
	 * three callbacks are empty.
	 */
	public void logout(){

			DemoHXSDKHelper.getInstance().logout(true,new EMCallBack() {

				@Override
				public void onSuccess() {
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String message) {
				}
			});

	}

	public HashMap<String,Activity> getActivityHashMap() {
		return activityHashMap;
	}

	/**
	 * The map is created on first use. put replaces any earlier activity under the same key; the
	 * list keeps every instance until it is destroyed.
	 */
	public void setActivityHashMap(String s,Activity activity) {
		if(activityHashMap == null){
			activityHashMap = new HashMap<String,Activity>();
		}
		activityHashMap.put(s, activity);
		activities.add(activity);
	}

	/**
	 * 关闭当前除了MainActivity以外的所有activity
	 */
	private void finishOtherAc(){
		// Only the exact key "activity.home.MainActivity" is spared. An activity leaves the map
		// when it is destroyed.
		if(activityHashMap!=null){
			// Calling finish inside the loop does not change the map, because entries are removed
			// only in BaseActivity.onDestroy, which runs later.
			Iterator iter = activityHashMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = (String)entry.getKey();
				Activity val = (Activity)entry.getValue();
				if(!key.equals("activity.home.MainActivity")){
					val.finish();
				}
			}
		}
	}

	/**
	 * Created on the thread that builds the application, so handleMessage runs on that looper
	 * whichever thread sends the message.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Login status is cleared first, so later checks of PreferenceUtil.getLoginStatus,
			// such as the one in BaseActivity.onResume, read false.
			PreferenceUtil.saveLoginStatus(MyApplication.this, false);
			finishOtherAc();


			logout();
			Intent intent = new Intent(app, ReminderDialogAc.class);
			// msg.obj is the error text chosen in onDisconnected.
			intent.putExtra("error_msg",(String) msg.obj);
			// NEW_TASK is required to start an activity from the application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	};


	public DisplayImageOptions getOptions_headimg() {
		return options_headimg;
	}

	public class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {

		}

		@Override
		public void onDisconnected(final int error) {

			final String cannotConnectText = getResources().getString(
					R.string.can_not_connect_chat_server_connection);
			final String noNetworkText = getResources().getString(
					R.string.the_current_network);
			// Only the two account codes below log out and show the reminder; other codes (a
			// dropped connection) only toast.
			Message msg = new Message();
			// what is never read by handler; only a non-null obj decides whether the message is
			// sent.
			msg.what = 0;
			if (error == -1023) {// 帐号已被移除
				msg.obj = getString(R.string.em_user_remove);
			} else if (error == -1014) {// 帐号在其他设备登录
				msg.obj = getString(R.string.connect_conflict);
			} else {
				// For any other code, the toast text depends on whether NetUtils reports a
				// network.
				if (NetUtils.hasNetwork(app))
					Toast.makeText(app, cannotConnectText, Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(app, noNetworkText, Toast.LENGTH_SHORT).show();
			}
			if (msg.obj != null)
				handler.sendMessage(msg);
		}
	}
}
