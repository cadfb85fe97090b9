/*
 * Collects the constants the network code shares: the response keys for data and message, the
 * integer result codes, and the full URL of every server endpoint. Each endpoint URL is SITE with
 * a fixed path appended, so all requests go to one host that is chosen once. SITE reads a system
 * property and falls back to a built-in default when that property is absent.
 */
package com.wm.iyoker.net;

/**
 * All fields are static final and are computed when the class is first loaded. The site property
 * must therefore be set before anything touches NetField; setting it later changes nothing,
 * because SITE and every URL built from it are already fixed. Paths are joined to SITE with no
 * separator, so an overriding site value must end in a slash or the URLs run together. The int
 * codes (1 success, 0 failure, 2 request error) are compile-time constants that Java copies into
 * the classes using them, so changing one requires recompiling those classes.
 */
public class NetField {

    /** data */
    public static final String DATA = "data";

    /** msg */
    public static final String MSG = "msg";

    /** 后台站点（系统属性 iyoker.site 可指向别的站点） */
    public static final String SITE = System.getProperty("iyoker.site", "http://203.0.113.10/iyoker/");

    /** 测试站点 */
    public static final String SITE_TEST = " http://www.app-server.example:8089/iyoker/";
    
    /** 本地测试站点 */
    public static final String SITE_TEST_LOCAL = "http://192.168.1.110:8080/iyoker/";

   /** 正式站点*/
    public static final String SITE_OFFICIAL = "http://203.0.113.10/iyoker/";

    /** 默认秘钥 */
    public static final String DEFAULT_SECRETKEY = "  ";

    /** 请求出现异常的标识 */
    public static final int REQUEST_ERROR = 2;

    /** 请求失败标识 */
    public static final int FAIL = 0;

    /** 请求成功的标识 */
    public static final int SUCC = 1;

    /**
     * 老师登陆对应的接口的请求地址
     */
    public static final String LOGIN = SITE + "appLogin.do";

    /**
     * 老师注册对应的接口的请求地址
     */
    public static final String REGISTER = SITE + "lecterRegist.do";

    /** 个人信息对应的url请求地址 */
    public static final String PERSON_INFO = SITE + "appLectuerInfo.do";

    /** 修改姓名对应的url请求地址 */
    public static final String EDIT_NAME = SITE + "appUpdateLectuerInfo.do";

    /** 修改头像对应的url请求地址 */
    public static final String EDIT_IMG = SITE + "appUpdateLectuerImage.do";

    /** 修改密码对应的url请求地址 */
    public static final String EDIT_PWD = SITE + "appChangePassword.do";

    /** 意见反馈对应的url请求地址 */
    public static final String FEED_BACK_ADD = SITE + "appFeedbackAdd.do";
    /** 查看简历对应的url请求地址 */
    public static final String RESUME_DETAIL = SITE + "appLectuerDetailView.do";
    /**创建简历或修改简历对应的url请求地址 */
    public static final String RESUME_CREATE = SITE + "appLecterDetailModify.do";
    /** 擅长领域对应的url请求地址 */
    public static final String GOOD_AT_FIELD = SITE + "appRootCourseTypeList.do";

    /** 擅长行业对应的url请求地址 */
    public static final String GOOD_AT_INDUSTRY = SITE + "appIndustryTypeList.do";

    /** 我的课程对应的url请求地址 */
    public static final String MY_COURSE_LIST = SITE + "appLecturerCourseList.do";

    /** 添加课程对应的url请求地址 */
    public static final String MY_COURSE_ADD = SITE + "appLecturerCourseAdd.do";
    /** 修改课程对应的url请求地址 */
    public static final String MY_COURSE_UPDATE = SITE
            + "appLecturerCourseUpdate.do";

    /** 删除课程对应的url请求地址 */
    public static final String MY_COURSE_DELETE = SITE
            + "appLecturerCourseDelete.do";

    /** 邀约请求的接口 */
    public static final String COURSE_REQLIST = SITE
            + "appCourseReqList.do";
    /** 邀约详情请求的接口 */
    public static final String COURSE_DETAIL = SITE
            + "appCourseReqDetail.do";
    /**
     * 课程列表对应的接口的请求地址
     */
    public static final String LESSON_LIST = SITE + "appCourseTypeList.do";

    /**
     * 获取个人每天、每周、每月日历列表信息对应的接口的请求地址
     */
    public static final String DIALY_LIST = SITE + "appUserCalendarList.do";

    /**
     * 获取用户每天日历明细对应的接口的请求地址
     */
    public static final String DAILY_LIST_NEW = SITE + "appUserCalendarNewDetail.do";


    /**
     * 获取老师未读邀约对应的接口的请求地址
     */
    public static final String GET_OFFER_UNREAD = SITE + "appLecturerOfferUnreads.do";
    /**
     * 邀约对应的接口的请求地址
     */
    public static final String OFFER_LIST = SITE + "appOfferList.do";
    /**
     * 邀约状态修改对应的接口的请求地址
     */
    public static final String OFFER_STATUS_UPDATE = SITE + "appOfferUpdate.do";
    /**
     * 邀约详情对应的接口的请求地址
     */
    public static final String OFFER_DETAIL = SITE + "appOfferDetail.do";

    /** 接课对应的url请求地址 */
    public static final String RECEIVE_LESSON = SITE
            + "appLecturerInvitationAdd.do";

    /**
     * 添加邀约评价 对应的接口的请求地址
     */
    public static final String OFFER_CREATE_COMMENT = SITE + "appAPPUserOfferEvaluation.do";

    /**
     * 日历管理中创建新笔记 或  修改笔记内容 对应的接口的请求地址
     */
    public static final String NOTE_ADD_OR_UPDATE = SITE + "appUserNotesUpdate.do";

    
    /**
     * 日历管理中锁定笔记或者解锁笔记内容 对应的接口的请求地址
     */
    public static final String NOTE_STATUS_UPDATE = SITE + "appUserNotesStatusUpdate.do";
    
    /**
     * 日历管理中删除笔记 对应的接口的请求地址
     */
    public static final String DELETE_NOTE = SITE + "appUserNotesDelete.do";
    
    
    
    /**
     * 日历管理中更新锁定状态 对应的接口的请求地址
     */
    public static final String DAILY_LOCK = SITE + "appUserLockedUpdate.do";
    
    /**
     * 我的消息对应的接口的请求地址
     */
    public static final String GET_MY_MESSAGE = SITE + "getMyMessage.do";
    
    /**
     * 联系人对应的接口的请求地址
     */
    public static final String GET_MY_FRIEND = SITE + "getMyFriends.do";
    
    /**
     * 获取所有的动态对应的接口的请求地址
     */
    public static final String DYNAMIC_LIST = SITE + "appLectuerDynamicList.do";
    
    /**
     * 获取我的动态对应的接口的请求地址
     */
    public static final String MyDYNAMIC_LIST = SITE + "appMyDynamicList.do";
    
    /**
     * 动态为我喜欢或者取消喜欢对应的接口的请求地址
     */
    public static final String DYNAMIC_PRAISE = SITE + "appAPPUserOpt.do";
    
    /**
     * 动态删除对应的接口的请求地址
     */
    public static final String DELETE_DYNAMIC = SITE + "appLectuerDynamicDelete.do";
    
    /**
     * 创建动态对应的接口的请求地址
     */
    public static final String CREATE_DYNAMIC = SITE + "appLectuerDynamic.do";
    
    /**
     * 动态评论列表对应的接口的请求地址
     */
    public static final String COMMENT_LIST = SITE + "appLectuerDynamicReplyList.do";
    
    /**
     * 讲师扩展信息对应的接口的请求地址
     */
    public static final String LECTURE_EXTENSION = SITE + "appLectuerExtension.do";
    
    
    
    /**
     * 软件更新对应的接口的请求地址
     */
    public static final String SOFTWARE_UPDATE = SITE + "appLatestVersion.do";
    
    /**
     * 关于软件对应的接口的请求地址
     */
    public static final String ABOUT_SOFTWARE = SITE + "appSystemIyoker.do";
    
    /**
     * 找回密码对应的接口的请求地址
     */
    public static final String FIND_PWD = SITE + "appFindPassword.do";

    /**
     * 环信登陆查后获取好友信息并保存  对应的接口的请求地址
     */
    public static final String EASEMOB_GET_FRIEND_LIST = SITE + "findAppEasmobFriendListByUserid.do";

    /**
     * 通过环信或昵称 查找好友对应的接口的请求地址
     */
    public static final String EASMOB_SEARCH_FRIEND_LIST = SITE + "findAppEasmobFriendListByNickName.do";

    /**
     * 通过easemob_id 获取一条环信信息（用于获取好友的环信的昵称和头像）
     */
    public static final String FIND_APP_EASE_MOB_BY_EASE_MOBID = SITE + "findAppEasmobByEasmobid.do";

    /** 首页对应的url请求地址 */
    public static final String HOME_PAGE = SITE + "appHomePage.do";

    /** 修改日历设置（颜色、模式）对应的url请求地址 */
    public static final String SETTING_UPDATE = SITE + "appUserSettingUpdate.do";

}
