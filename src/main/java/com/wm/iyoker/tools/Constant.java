/*
 * App-wide constants: result codes, default screen size, SMS keys, version and cache path, sex
 * codes, request, offer and calendar status codes, chat list keys, page size and a default map
 * point.
 */
package com.wm.iyoker.tools;

import com.amap.api.maps2d.model.LatLng;

import java.io.File;

/**
 * 功能描述：定义常用的常量 <br>
 * 其他说明：
 *
 */
public class Constant {

	public static final int FAIL = 0;
	public static final int SUCCESS = 1;
	/**
	 * Not final, so these 800 by 480 defaults can be reassigned at runtime.
	 */
	public static int SCREEN_HEIGHT = 800;
	public static int SCREEN_WIDHT = 480;

	/**
	 * 短信验证码静态值获取
	 */
	public static String SMS_APPKEY = "YOUR_SMS_APPKEY";
	public static String SMS_APPSECRET = "YOUR_SMS_APPSECRET";

	/**
	 * app版本信息
	 */
	public static String VERSION_NAME = "1.0";
	/**
	 * A relative path, which is iyoker/ImageCache where the separator is "/"; a base directory
	 * must be put in front.
	 */
	public static final String CACHEDIR = "iyoker" + File.separator
			+ "ImageCache";
	/**
	 * 性别
	 */
	public static String SEX_BOY = "1";//男
	/**
	 * Sex codes are strings, not ints, so compare them with equals.
	 */
	public static String SEX_GRIL = "0";//女
	
    /**
     * Request statuses are ints, while the offer and calendar statuses below are strings; compare
     * them by their own type.
     */
    public final static int REQUEST_STATUS_NEW_PUBLISH = 0;// 新发布，等待抢单
    public final static int REQUEST_STATUS_WAIT = 1;// 已经有人抢单,等待商家最终确定,但有效期还没到时间
    public final static int REQUEST_STATUS_OK = 2;// 最终确定，已经全部确定防伪码，
    public final static String STATUS_READED = "1";     //已读
    public final static String STATUS_UNREAD = "0";        //未读

    /**
     * 换签状态
     */
    public final static String OFFER_WAIT_COMMIT = "0";  //等待商家提交防伪码
    public final static String OFFER_WAIT_START = "1";   //等待开始
    public final static String OFFER_WAIT_COMMENT = "2"; //等待评论
    public final static String OFFER_COMMITTED = "3";    //已提交防伪码
    public final static String OFFER_REFUSED = "4";    //拒绝交易
    public final static String OFFER_CANCEL = "5";    //取消交易
    public final static String OFFER_WAIT_COMMENT_ = "6";
	public static final String OFFER_COMMITTED_ALL = "7";    //全部提交防伪码

    /**
     * 商品状态
     */
    public static final String OFFER_SHOW_UNHANDLER = "0";    //未处理
    public static final String OFFER_SHOW_END = "1";    //已完成

    /**
     * Fraction of screen width for dialogs; with the default width 480 this gives 384 pixels.
     */
    public static final double DIALOG_WIDTH_SCALE = 0.8;

//-----------------------环信 ----------------------------------------------------------------------------------------

	public static final String ACCOUNT_REMOVED = "account_removed";
	/**
	 * 也可以是消息的具体内容等,此处直接用消息类型
	 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	/**
	 * Keys used as usernames for fixed entries in chat lists.
	 */
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String CHAT_ROBOT = "item_robots";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	public static final String CHAT_FRIEND_GOOD = "chat_good";  //好友
	public static final String CHAT_FRIEND_OTHER = "chat_other";  //普通好友
	public static final String CHAT_FRIEND_STRANGER = "chat_stranger";  //陌生人

    public static final String CALENDAR_TYPE_LOCKED = "0";  //锁了的日历消息
    public static final String CALENDAR_TYPE_NO_LOCKED = "1";  //没锁日历消息
    public static final String CALENDAR_TYPE_OFFER = "offer";  //订单日历消息

	/**
	 * Number of items fetched per page.
	 */
	public static final int PAGE_SIZE = 10;
	
	
	/**
	 * LatLng takes latitude first, then longitude.
	 */
	public static final LatLng SHANGHAI = new LatLng(31.19878, 121.433773);// 上海市经纬度
}
