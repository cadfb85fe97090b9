/*
 * Wraps Android SharedPreferences with one static getter and setter per stored item: first-open
 * and login flags, remembered credentials, the user profile, chat account, app version, update
 * flag, calendar colours and calendar expansion. Everything except the push registration id lives
 * in the default preferences file, and that id uses its own file named by REGISTRATIONID. Each
 * getter gives its own default for a missing key, and each setter writes with commit, which saves
 * to disk on the calling thread. The update flag is keyed by the saved version string, so
 * saveUpdateVersion must run before the flag is saved or read for that version.
 */
package com.wm.iyoker.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 首选项操作类
 *
 */
public class PreferenceUtil {

	/**
	 * These strings are the stored key names, so renaming one makes values saved by earlier
	 * installs unreadable.
	 */
	private static final String FIRST_OPEN = "First";
	private static final String IS_LOGIN = "isLogin";
	private static final String IS_REMIBERPWD_STATUS = "isremiber_status";
	private static final String REMIBERPWD_ACCOUNNT = "remiber_account";
	private static final String REMIBERPWD_PWD = "remiber_pwd";
	private static final String USERID = "UserId";
	private static final String NICKNAME = "nickName";
	private static final String USERPHONE = "UserPhone";
	private static final String HEADIMG = "HeadImg";
	private static final String REQUESTCODE = "requestCode";
	private static final String EASEMOB_ACCOUNT ="easemob_account";
	private static final String EASEMOB_PWD ="easemob_pwd";
	private static final String VERSION = "vesion";
	private static final String REGISTRATIONID = "registrationid";   //推送注册ID
	private static final String DAILY_STATUS = "daily_status";  //日历状态（true展开，false收起）
    private static final String DAILY_COLOR_WAIT_START = "daily_color_wait_start"; //保存日历占状态的颜色 等待开始
    private static final String DAILY_COLOR_WAIT_COMMENT = "daily_color_wait_comment"; //保存日历占状态的颜色 等待评论
    private static final String DAILY_COLOR_COMMENTTED = "daily_color_commentted"; //保存日历占状态的颜色 已评论
    private static final String DAILY_COLOR_LOCK = "daily_color_lock"; //保存日历占状态的颜色 上锁的日程
    private static final String DAILY_COLOR_UNLOCK = "daily_color_unlock"; //保存日历占状态的颜色 未上锁日程

	/**
	 * All methods except the registration id pair go through here, so they share one preferences
	 * file.
	 */
	private static SharedPreferences getSharedPreferences(Context mContext) {
		return PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	/**
	 * 保存首次打开标记，
	 * 
	 * @param isFirstOpen
	 */
	public static void savefirstopen(Context mContext, Boolean isFirstOpen) {
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		sharedPre.edit().putBoolean(FIRST_OPEN, isFirstOpen).commit();
	}

	/**
	 * 获取首次打开标记
	 * 
	 * @return
	 */
	public static Boolean getfirstopen(Context mContext) {
		// Defaults to true, so a fresh install reads as first open until savefirstopen stores
		// false.
		return getSharedPreferences(mContext).getBoolean(FIRST_OPEN, true);
	}

	/**
	 * 保存用户登录标记，
	 * 
	 * @param islogin
	 */
	public static void saveLoginStatus(Context mContext, Boolean islogin) {
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		sharedPre.edit().putBoolean(IS_LOGIN, islogin).commit();
	}

	/**
	 * 获取用户登录标记
	 * 
	 * @return
	 */
	public static Boolean getLoginStatus(Context mContext) {
		// Defaults to false, so the user counts as logged out until saveLoginStatus stores true.
		return getSharedPreferences(mContext).getBoolean(IS_LOGIN, false);
	}

	/**
	 * 保存用户输入信息记录
	 * 
	 * @param isRemember
	 */
	public static void saveRemmeberStatus(Context mContext, Boolean isRemember) {
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		sharedPre.edit().putBoolean(IS_REMIBERPWD_STATUS, isRemember).commit();
	}

	/**
	 * 获取用户输入信息记录状态
	 * 
	 * @return
	 */
	public static Boolean getRemmeberStatus(Context mContext) {
		return getSharedPreferences(mContext).getBoolean(IS_REMIBERPWD_STATUS,
				false);
	}

	/**
	 * 保存记住的用户名和密码
	 * 
	 * @param account
	 * @param pwd
	 */
	public static void saveRemmeberInfo(Context mContext, String account,
			String pwd) {
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		// A null argument leaves that stored value unchanged, so account and password can be
		// updated one at a time, each with its own commit.
		if (null != account) {
			sharedPre.edit().putString(REMIBERPWD_ACCOUNNT, account)
					.commit();
		}
		if (null != pwd) {
			sharedPre.edit().putString(REMIBERPWD_PWD, pwd).commit();
		}

	}

	/**
	 * 获取记住的用户名
	 * 
	 * @return
	 */
	public static String getRemmeberAccount(Context mContext) {
		// Returns an empty string when nothing has been remembered.
		return getSharedPreferences(mContext).getString(REMIBERPWD_ACCOUNNT,"");
	}

	/**
	 * 获取记住的用户密码
	 * 
	 * @return
	 */
	public static String getRemmeberPwd(Context mContext) {
		return getSharedPreferences(mContext).getString(REMIBERPWD_PWD, "");
	}

	/**
	 * 保存user基本信息
	 * 
	 * @param mContext
	 * @param UserId
	 * @param nickName
	 * @param phone
	 * @param headImg
	 * @param requestCodee
	 */
	public static void saveUserInfo(Context mContext, String UserId,
			String nickName, String phone, String headImg, String requestCodee,String easemob_account,String easemob_pwd) {
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		// Seven separate edit and commit pairs, each its own disk write; a null string value
		// removes the key, as putString defines.
		sharedPre.edit().putString(USERID, UserId).commit();
		sharedPre.edit().putString(NICKNAME, nickName).commit();
		sharedPre.edit().putString(USERPHONE, phone).commit();
		sharedPre.edit().putString(HEADIMG, headImg).commit();
		sharedPre.edit().putString(REQUESTCODE, requestCodee).commit();
		sharedPre.edit().putString(EASEMOB_ACCOUNT, easemob_account).commit();
		sharedPre.edit().putString(EASEMOB_PWD, easemob_pwd).commit();
	}

	/**
	 * 获取用户Id
	 * 
	 * @return
	 */
	public static String getUserId(Context mContext) {
		// Defaults to "0" when no user is saved, unlike the empty default of most other string
		// getters.
		return getSharedPreferences(mContext).getString(USERID, "0");
	}

	/**
	 * 获取用户昵称
	 * 
	 * @return
	 */
	public static String getUserNickName(Context mContext) {
		// Returns a fixed placeholder nickname when none is saved.
		return getSharedPreferences(mContext).getString(NICKNAME, "昵称");
	}
	
	 /**
	 * 获取requestCode
	 * 
	 * @return
	 */
	public static String getCardCode(Context mContext) {
		// Reads the same REQUESTCODE key as getUserRequestCode.
		return getSharedPreferences(mContext).getString(REQUESTCODE, "");
	}
	/**
	 * 保存用户头像地址
	 * 
	 * @return
	 */
	public static String saveHeadimg(Context mContext,String HeadImg) {
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		sharedPre.edit().putString(HEADIMG, HeadImg).commit();
		// Reads back the value just committed, so it returns HeadImg, or an empty string if
		// HeadImg was null.
		return sharedPre.getString(HEADIMG, "");
	}
	public static String saveNickName(Context mContext,String nickName) {
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		// Like saveHeadimg, this commits and then returns the stored nickname, or an empty string
		// if it was null.
		sharedPre.edit().putString(NICKNAME, nickName).commit();
		return sharedPre.getString(NICKNAME, "");
	}
	/**
	 * 获取用户电话号
	 * 
	 * @return
	 */
	public static String getUserPhone(Context mContext) {
		// Defaults to "0" when no phone number is saved.
		return getSharedPreferences(mContext).getString(USERPHONE, "0");
	}

	/**
	 * 获取用户头像地址
	 * 
	 * @return
	 */
	public static String getUserHeadImg(Context mContext) {
		return getSharedPreferences(mContext).getString(HEADIMG, "");
	}

	/**
	 * 获取requestCode
	 * 
	 * @return
	 */
	public static String getUserRequestCode(Context mContext) {
		return getSharedPreferences(mContext).getString(REQUESTCODE, "");
	}

	/**
	 * 获取环信账户
	 * 
	 * @return
	 */
	public static String getEasemob_account(Context mContext) {
		return getSharedPreferences(mContext).getString(EASEMOB_ACCOUNT, "");
	}
	/**
	 * 获取环信密码
	 * 
	 * @return
	 */
	public static String getEasemob_pwd(Context mContext) {
		return getSharedPreferences(mContext).getString(EASEMOB_PWD, "");
	}

	/**
	 * 将version 保存在 全局首选项中
	 * 
	 * @param mContext
	 * @param version
	 */
	public static void saveUpdateVersion(Context mContext, String version) {
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		sharedPre.edit().putString(VERSION, version).commit();
	}

	/**
	 * 获取 存储在全局首选项中的version版本
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getUpdateVersion(Context mContext) {
		// Defaults to "1.0" before any version has been saved.
		return getSharedPreferences(mContext).getString(VERSION,
				"1.0");
	}

	/**
	 * 保存新版本是否需要升级的标记，true为需要升级，false为已经忽略了本次升级
	 * 
	 * @param mContext
	 * @param isRemide
	 */
	public static void saveUpdateStatus(Context mContext, Boolean isRemide) {
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		// The key is the saved version string itself: after saveUpdateVersion(ctx, "2.1") the flag
		// is stored under "2.1", so each version keeps its own flag.
		sharedPre.edit().putBoolean(getUpdateVersion(mContext), isRemide)
				.commit();
	}

	/**
	 * 新版本是否需要升级的标记
	 * 
	 * @param mContext
	 * @return
	 */
	public static Boolean getUpdateStatus(Context mContext) {
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		// Defaults to true, so a version that was never flagged reads as needing an update.
		return sharedPre.getBoolean(getUpdateVersion(mContext), true);
	}

	/**
	 * 保存推送注册ID，
	 * 
	 * @param mContext
	 * @param registrationId
	 */
	public static void saveRegistrationId(Context mContext, String registrationId) {
		 // Uses a private file named after the key, not the default preferences, so clearing the
		 // default file leaves this id in place.
		 SharedPreferences sharedPre =
		 mContext.getSharedPreferences(REGISTRATIONID, Context.MODE_PRIVATE);
		 sharedPre.edit().putString(REGISTRATIONID, registrationId).commit();
	}
	/**
	 * 获取推送注册ID，
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getRegistrationId(Context mContext) {
		 SharedPreferences sharedPre =
			 mContext.getSharedPreferences(REGISTRATIONID, Context.MODE_PRIVATE);
		// Returns null, not an empty string, when no id has been saved.
		return sharedPre.getString(REGISTRATIONID, null);
	}

	/**
	 * 获取日历点颜色
	 * @param mContext
	 * @return
	 */
	public static int getDialyColor_lock(Context mContext)
	{
		// The five colour getters default to 0, 1, 2, 3 and 7, and return these until
		// saveDailyColors runs or after clearDailyColors.
		return  getSharedPreferences(mContext).getInt(DAILY_COLOR_LOCK, 0);
	}

	/**
	 * 获取日历点颜色
	 * @param mContext
	 * @return
	 */
	public static int getDialyColor_wait_start(Context mContext)
	{
		return  getSharedPreferences(mContext).getInt(DAILY_COLOR_WAIT_START, 1);
	}

	/**
	 * 获取日历点颜色
	 * @param mContext
	 * @return
	 */
	public static int getDialyColor_wait_comment(Context mContext)
	{
		return  getSharedPreferences(mContext).getInt(DAILY_COLOR_WAIT_COMMENT, 2);
	}

	/**
	 * 获取日历点颜色
	 * @param mContext
	 * @return
	 */
	public static int getDialyColor_commentted(Context mContext)
	{
		return  getSharedPreferences(mContext).getInt(DAILY_COLOR_COMMENTTED, 3);
	}
	/**
	 * 获取日历点颜色
	 * @param mContext
	 * @return
	 */
	public static int getDialyColor_unlock(Context mContext)
	{
		return  getSharedPreferences(mContext).getInt(DAILY_COLOR_UNLOCK, 7);
	}

	/**
	 * 存储日历点颜色
	 * @param mContext
	 */
	public static void saveDailyColors(Context mContext, int wait_start_value, int wait_comment_value, int commentted_value, int lock_value, int unlock_value)
    {

        SharedPreferences sharedPre = getSharedPreferences(mContext);
        // Five separate commits; if one fails, the values committed before it stay saved.
        sharedPre.edit().putInt(DAILY_COLOR_WAIT_START, wait_start_value).commit();
        sharedPre.edit().putInt(DAILY_COLOR_WAIT_COMMENT, wait_comment_value).commit();
        sharedPre.edit().putInt(DAILY_COLOR_COMMENTTED, commentted_value).commit();
        sharedPre.edit().putInt(DAILY_COLOR_LOCK, lock_value).commit();
        sharedPre.edit().putInt(DAILY_COLOR_UNLOCK, unlock_value).commit();
    }

	/**
	 * 清除日历点颜色
	 * @param mContext
     */
	public static void clearDailyColors(Context mContext)
	{
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		// One editor with a single commit, so all five colour keys are removed in one write.
		SharedPreferences.Editor editor = sharedPre.edit();
		editor.remove(DAILY_COLOR_WAIT_START);
		editor.remove(DAILY_COLOR_WAIT_COMMENT);
		editor.remove(DAILY_COLOR_COMMENTTED);
		editor.remove(DAILY_COLOR_LOCK);
		editor.remove(DAILY_COLOR_UNLOCK);
		editor.commit();
	}

	/**
	 * 读取日历展开状态
	 * @param mContext
     * @return
     */
	public static boolean getDialyStatus(Context mContext) {
		// Defaults to true, which the setter documents as expanded.
		return getSharedPreferences(mContext).getBoolean(DAILY_STATUS, true);
	}

	/**
	 * 改变日历展开状态(true展开,false收起)
	 * @param mContext
	 * @param status
     */
	public static void saveDialyStatus(Context mContext, boolean status) {
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		sharedPre.edit().putBoolean(DAILY_STATUS, status).commit();
	}

}
