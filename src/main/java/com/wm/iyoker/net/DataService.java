/*
 * Builds the app's server requests. Each public method packs its arguments into a string map,
 * picks a Gson target type for the reply, and passes both with a NetField URL to getDate. getDate
 * wraps them in a RequestJson, queues it on Volley, and parses the JSON reply into a BaseBean of
 * that type. setHandler turns the bean into a Message for the caller's Handler: what is SUCC or
 * FAIL from the bean's status, obj is the request URL, and the bundle holds "data" and "msg". A
 * Volley error sends REQUEST_ERROR with the URL instead, so callers tell replies apart by msg.obj.
 */
package com.wm.iyoker.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wm.iyoker.activity.chat.domain.User;
import com.wm.iyoker.bean.BaseBean;
import com.wm.iyoker.bean.CanlendarBean;
import com.wm.iyoker.bean.CommentListBean;
import com.wm.iyoker.bean.CommentListBean_te;
import com.wm.iyoker.bean.CourseRequestBean;
import com.wm.iyoker.bean.CourseRequstDetailBean;
import com.wm.iyoker.bean.DynamicListsBean;
import com.wm.iyoker.bean.GoodAtBean;
import com.wm.iyoker.bean.HomeBean;
import com.wm.iyoker.bean.LectureExtendBean;
import com.wm.iyoker.bean.MyLessonBean;
import com.wm.iyoker.bean.NewsBean;
import com.wm.iyoker.bean.OfferDetailBean;
import com.wm.iyoker.bean.OfferListBean;
import com.wm.iyoker.bean.PersonInfoBean;
import com.wm.iyoker.bean.RequestFriendInfoBean;
import com.wm.iyoker.bean.ResumeInfoBean;
import com.wm.iyoker.bean.SoftInfoBean;
import com.wm.iyoker.bean.SoftwareInfoBean;
import com.wm.iyoker.bean.UnreadNumberBean;
import com.wm.iyoker.bean.UserNotesBean;
import com.wm.iyoker.tools.PreferenceUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DataService {
	/**
	 * Shared instance handed out by getInstance; it stays null until the first getInstance call
	 * creates it.
	 */
	static DataService instance;
	/**
	 * Holds the Context of the most recent getDate call and is overwritten on every request.
	 */
	Context context;
	Type type = new TypeToken<BaseBean<?>>() {
	}.getType();
	private String TAG = this.getClass().getSimpleName();

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 * Since the class keeps no per-request state beyond the context field, one shared instance
	 * serves every screen.
	 */
	public static DataService getInstance() {
		if (instance == null) {
			instance = new DataService();
		}
		return instance;
	}

	// 登录
	public void login(Context context, Handler handler,
			RequestQueue mRequestQueue, String mobileNumber, String password,
			String registrationId) {
		// The three arguments go to the server as form fields under exactly these keys, and the
		// reply is typed as a PersonInfoBean.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobileNumber", mobileNumber);
		map.put("password", password);
		map.put("registrationId", registrationId);
		// The anonymous TypeToken subclass keeps the full generic type BaseBean<PersonInfoBean> at
		// runtime, so Gson fills the bean's data with a PersonInfoBean instead of a generic map.
		Type type = new TypeToken<BaseBean<PersonInfoBean>>() {
		}.getType();

		getDate(context, handler, mRequestQueue,
				NetField.LOGIN, map, type);
	}

	// 注册
	public void register(Context context, Handler handler,
			RequestQueue mRequestQueue, String mobileNumber, String password,
			String authCode, String inviteCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobileNumber", mobileNumber);
		map.put("password", password);
		map.put("authCode", authCode);
		// zone is always sent as "86" here and in findPwd, whatever number the caller passes.
		map.put("zone", "86");
		map.put("inviteCode", inviteCode);
		Type type = new TypeToken<BaseBean<PersonInfoBean>>() {
		}.getType();

		getDate(context, handler, mRequestQueue,
				NetField.REGISTER, map, type);
	}

	// 找回密码
	public void findPwd(Context context, Handler handler,
			RequestQueue mRequestQueue, String mobileNumber, String password,
			String authCode) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobileNumber", mobileNumber);
		map.put("password", password);
		map.put("authCode", authCode);
		map.put("zone", "86");
		// Raw BaseBean: the reply's data is not bound to any bean class, so callers of this
		// request rely only on the status and msg that setHandler forwards.
		Type type = new TypeToken<BaseBean>() {
		}.getType();

		getDate(context, handler, mRequestQueue,
				NetField.FIND_PWD, map, type);
	}

	// 修改用户名称
	public void editeName(Context context, Handler handler,
			RequestQueue mRequestQueue, String userId, String userName) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The user id is sent under the key "id", unlike the lectuer_id and lecturer_id keys used
		// by other endpoints.
		map.put("id", userId);
		map.put("userName", userName);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.EDIT_NAME, map, type);
	}

	// 修改用户密码
	public void editePwd(Context context, Handler handler,
			RequestQueue mRequestQueue, String userId, String oldPassword,
			String password) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", userId);
		map.put("oldPassword", oldPassword);
		map.put("password", password);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.EDIT_PWD, map, type);
	}

	// 获取个人信息
	public void info(Context context, Handler handler,
			RequestQueue mRequestQueue, String userId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", userId);
		// Same PersonInfoBean reply type as login and register, fetched by user id alone.
		Type type = new TypeToken<BaseBean<PersonInfoBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.PERSON_INFO, map, type);
	}

	// 获取简历
	public void getResumeDetail(Context context, Handler handler,
			RequestQueue mRequestQueue, String lectuer_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		// This endpoint keys the user as lectuer_id, and the spelling must match per endpoint
		// because getCourseList and others send lecturer_id instead.
		map.put("lectuer_id", lectuer_id);
		Type type = new TypeToken<BaseBean<ResumeInfoBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.RESUME_DETAIL, map, type);
	}

	// 获取擅长领域
	public void getGoodAtFeild(Context context, Handler handler,
			RequestQueue mRequestQueue) {
		HashMap<String, String> map = new HashMap<String, String>();
		// An empty map is still passed, so RequestJson always receives a non-null parameter map
		// even for requests without arguments.
		Type type = new TypeToken<BaseBean<ArrayList<GoodAtBean>>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.GOOD_AT_FIELD, map, type);
	}

	// 获取擅长行业
	public void getGoodAtIndustry(Context context, Handler handler,
			RequestQueue mRequestQueue) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Uses the same item type, GoodAtBean, as the field list, so both lists can be read with
		// the same code on the caller's side.
		Type type = new TypeToken<BaseBean<ArrayList<GoodAtBean>>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.GOOD_AT_INDUSTRY, map, type);
	}

	// 修改简历
	public void editResume(Context context, Handler handler,
			RequestQueue mRequestQueue, String lectuer_id, String user_name,
			String sex, String birthday, String work_years,
			String resident_addr, String relation_tel, String good_field_ids,
			String good_industry_ids, String description) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lectuer_id", lectuer_id);
		map.put("user_name", user_name);
		map.put("sex", sex);
		map.put("birthday", birthday);
		map.put("work_years", work_years);
		map.put("resident_addr", resident_addr);
		map.put("relation_tel", relation_tel);
		map.put("good_field_ids", good_field_ids);
		map.put("good_industry_ids", good_industry_ids);
		// The description argument is sent under the key lecturer_description, not description.
		map.put("lecturer_description", description);
		Type type = new TypeToken<BaseBean<ResumeInfoBean>>() {
		}.getType();
		// The edited resume goes to RESUME_CREATE, and the reply is parsed as the updated
		// ResumeInfoBean, matching getResumeDetail.
		getDate(context, handler, mRequestQueue,
				NetField.RESUME_CREATE, map, type);
	}

	// 获取课目列表
	public void getLessonList(Context context, Handler handler,
			RequestQueue mRequestQueue, String type_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type_id", type_id);
		// The reply is parsed as a single GoodAtBean, not a list as in the two GoodAt requests
		// above.
		Type type = new TypeToken<BaseBean<GoodAtBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.LESSON_LIST, map, type);
	}

	// 添加反馈
	public void addFeedAdevice(Context context, Handler handler,
			RequestQueue mRequestQueue, String lectuer_id,
			String relation_num, String content) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lectuer_id", lectuer_id);
		map.put("relation_num", relation_num);
		map.put("content", content);
		Type type = new TypeToken<BaseBean>() {
		}.getType();

		getDate(context, handler, mRequestQueue,
				NetField.FEED_BACK_ADD, map, type);
	}

	// 更新信息
	public void update_software(Context context, Handler handler,
			RequestQueue mRequestQueue, String version_num) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("version_num", version_num);
		Type type = new TypeToken<BaseBean<SoftwareInfoBean>>() {
		}.getType();

		getDate(context, handler, mRequestQueue,
				NetField.SOFTWARE_UPDATE, map, type);
	}

	// 获取项目信息
	public void getSoftInfo(Context context, Handler handler,
			RequestQueue mRequestQueue, String type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		// Named type1 because the String parameter type already takes the name type in this
		// method.
		Type type1 = new TypeToken<BaseBean<SoftInfoBean>>() {
		}.getType();

		getDate(context, handler, mRequestQueue,
				NetField.ABOUT_SOFTWARE, map, type1);
	}

	// 首页的接口
	public void getHomeInfo(Context context, Handler handler,
			RequestQueue mRequestQueue, String lectuer_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lectuer_id", lectuer_id);
		Type type = new TypeToken<BaseBean<HomeBean>>() {
		}.getType();

		getDate(context, handler, mRequestQueue,
				NetField.HOME_PAGE, map, type);
	}

	// 获取课程列表
	public void getCourseList(Context context, Handler handler,
			RequestQueue mRequestQueue, String p, String page, String pageSize) {
		HashMap<String, String> map = new HashMap<String, String>();
		// lecturer_id is added only when PreferenceUtil reports a login, so logged-out users get
		// the same request without that key.
		if (PreferenceUtil.getLoginStatus(context)) {
			map.put("lecturer_id", PreferenceUtil.getUserId(context));
		}
		map.put("p", p);
		map.put("page", page);
		map.put("pageSize", pageSize);
		// With paging fields p, page and pageSize, the reply is parsed as a list of
		// CourseRequestBean.
		Type type = new TypeToken<BaseBean<ArrayList<CourseRequestBean>>>() {
		}.getType();

		getDate(context, handler, mRequestQueue,
				NetField.COURSE_REQLIST, map, type);
	}

	// 获取课程详情
	public void getCourseDetail(Context context, Handler handler,
			RequestQueue mRequestQueue, String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (PreferenceUtil.getLoginStatus(context)) {
			map.put("lecturer_id", PreferenceUtil.getUserId(context));
		}
		map.put("id", id);
		Type type = new TypeToken<BaseBean<CourseRequstDetailBean>>() {
		}.getType();

		getDate(context, handler, mRequestQueue,
				NetField.COURSE_DETAIL, map, type);
	}

	// 获取offer列表
	public void getOfferList(Context context, Handler handler,
			RequestQueue mRequestQueue, String id, String status, String page,
			String pageSize) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lectuer_id", id);
		// The status argument is sent under the key statu, the same key changeOfferStatus uses.
		map.put("statu", status);
		map.put("page", page);
		map.put("pageSize", pageSize);
		Type type = new TypeToken<BaseBean<ArrayList<OfferListBean>>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.OFFER_LIST, map, type);
	}

	// 获取offer详情
	public void getOfferDetail(Context context, Handler handler,
			RequestQueue mRequestQueue, String offer_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("offer_id", offer_id);
		Type type = new TypeToken<BaseBean<OfferDetailBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.OFFER_DETAIL, map, type);
	}

	// 获取动态列表
	public void getDynamicList(Context context, Handler handler,
			RequestQueue mRequestQueue, String page, String pageSize,
			String listRefreshTime, String firstRequestTime, String flag) {
		HashMap<String, String> map = new HashMap<String, String>();
		// lectuer_id is added only for a logged-in user, as in getCourseList, but with this
		// endpoint's spelling.
		if (PreferenceUtil.getLoginStatus(context)) {
			map.put("lectuer_id", PreferenceUtil.getUserId(context));
		}
		map.put("page", page);
		map.put("pageSize", pageSize);
		// Both timestamps and flag are passed through as given, and the server reads them under
		// these keys.
		map.put("firstRequestTime", firstRequestTime);
		map.put("listRefreshTime", listRefreshTime);
		map.put("flag", flag);
		Type type = new TypeToken<BaseBean<DynamicListsBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.DYNAMIC_LIST, map, type);
	}

	// 获取动态刷新列表
	public void getDynamicReshList(Context context, Handler handler,
			RequestQueue mRequestQueue, String listRefreshTime) {
		// The refresh request posts to the same DYNAMIC_LIST URL as getDynamicList, so a handler
		// that receives both sees the same msg.obj and cannot tell them apart by URL.
		HashMap<String, String> map = new HashMap<String, String>();
		if (PreferenceUtil.getLoginStatus(context)) {
			map.put("lectuer_id", PreferenceUtil.getUserId(context));
		}
		map.put("listRefreshTime", listRefreshTime);
		Type type = new TypeToken<BaseBean<DynamicListsBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.DYNAMIC_LIST, map, type);
	}

	// 我的动态刷新接口
	public void getMyDynamicReshList(Context context, Handler handler,
			RequestQueue mRequestQueue, String listRefreshTime) {
		// Mirrors getDynamicReshList but posts to MyDYNAMIC_LIST, the URL getMyDynamicList also
		// uses.
		HashMap<String, String> map = new HashMap<String, String>();
		if (PreferenceUtil.getLoginStatus(context)) {
			map.put("lectuer_id", PreferenceUtil.getUserId(context));
		}
		map.put("listRefreshTime", listRefreshTime);
		Type type = new TypeToken<BaseBean<DynamicListsBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue, NetField.MyDYNAMIC_LIST, map, type);
	}
	
	
	// 获取我的动态列表
	public void getMyDynamicList(Context context, Handler handler,
			RequestQueue mRequestQueue, String listRefreshTime,
			String firstRequestTime, String flag, String id, String page,
			String pageSize) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Unlike the dynamic requests above, the lectuer_id is always the id argument and never
		// read from login state.
		map.put("lectuer_id", id);
		map.put("page", page);
		map.put("firstRequestTime", firstRequestTime);
		map.put("listRefreshTime", listRefreshTime);
		map.put("pageSize", pageSize);
		map.put("flag", flag);
		Type type = new TypeToken<BaseBean<DynamicListsBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.MyDYNAMIC_LIST, map, type);
	}

	// 评论回复动态
	public void creatDynamicComment(Context context, Handler handler,
			RequestQueue mRequestQueue, String p_dynamic_id, String lectuer_id,
			String reply_target_id, String content) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("p_dynamic_id", p_dynamic_id);
		map.put("reply_target_id", reply_target_id);
		map.put("lectuer_id", lectuer_id);
		map.put("content", content);
		// No reply type: the caller only learns success or failure and msg.
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.CREATE_DYNAMIC, map, type);
	}
	
	//自建回复接口
	public void creatComment(Context context, Handler handler,
			RequestQueue mRequestQueue, String p_dynamic_id, String lectuer_id,
			String reply_target_id, String content) {
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("p_dynamic_id", p_dynamic_id);
		map.put("reply_target_id", reply_target_id);
		map.put("lectuer_id", lectuer_id);
		map.put("content", content);
		// Same URL and fields as creatDynamicComment plus flag "1", and the reply is parsed as a
		// CommentListBean_te so the new comment's data reaches the caller.
		map.put("flag", "1");
		Type type = new TypeToken<BaseBean<CommentListBean_te>>() {
		}.getType();
		getDate(context, handler, mRequestQueue, NetField.CREATE_DYNAMIC, map, type);
	}

	// 获取评论列表
	public void getCommentList(Context context, Handler handler,
			RequestQueue mRequestQueue, String dynamic_id, String page,
			String pageSize) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dynamic_id", dynamic_id);
		map.put("page", page);
		map.put("pageSize", pageSize);
		// Paged by page and pageSize, and the reply is a list of CommentListBean for one
		// dynamic_id.
		Type type = new TypeToken<BaseBean<ArrayList<CommentListBean>>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.COMMENT_LIST, map, type);
	}

	// 删除动态
	public void delete_dynamic(Context context, Handler handler,
			RequestQueue mRequestQueue, String dynamic_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dynamic_id", dynamic_id);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.DELETE_DYNAMIC, map, type);
	}

	// 点赞取消点赞
	public void praise_dynamic(Context context, Handler handler,
			RequestQueue mRequestQueue, String lectureId, String dynamic_id,
			String status) {
		HashMap<String, String> map = new HashMap<String, String>();
		// type "0" marks this as a praise, while read_dynamic sends type "1" to the same
		// DYNAMIC_PRAISE URL.
		map.put("type", "0");
		map.put("app_user_id", lectureId);
		map.put("ref_id", dynamic_id);
		map.put("ref_type", "lecture_dynamic");
		// The status argument is passed through unchanged; per the method comment, it switches
		// between giving and taking back the praise.
		map.put("status", status);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.DYNAMIC_PRAISE, map, type);

	}

	// -- 看过动态
	public void read_dynamic(Context context, Handler handler,
			RequestQueue mRequestQueue, String dynamic_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "1");
		// The viewer is always the stored user id, and status is always "1", so a read is recorded
		// but never undone.
		map.put("app_user_id", PreferenceUtil.getUserId(context));
		map.put("ref_id", dynamic_id);
		map.put("ref_type", "lecture_dynamic");
		map.put("status", "1");
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.DYNAMIC_PRAISE, map, type);
	}

	// 委托人创建offer评论
	public void creatOfferComment(Context context, Handler handler,
			RequestQueue mRequestQueue, String ref_id, String star_lever,
			String content) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The appraiser is the stored user id, not a caller argument.
		map.put("appraiser_id", PreferenceUtil.getUserId(context));
		map.put("ref_id", ref_id);
		map.put("content", content);
		map.put("star_lever", star_lever);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.OFFER_CREATE_COMMENT, map, type);
	}

	// 委托人offer状态修改
	public void changeOfferStatus(Context context, Handler handler,
			RequestQueue mRequestQueue, String offer_id, String statu,
			String remark) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("offer_id", offer_id);
		map.put("statu", statu);
		// remark is sent as passed alongside the new statu value.
		map.put("remark", remark);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.OFFER_STATUS_UPDATE, map, type);
	}

	/**
	 * Claims a course request for the stored user: lecturer_id comes from preferences and
	 * course_req_id from the caller.
	 */
	public void recieveLesson(Context context, Handler handler,
			RequestQueue mRequestQueue, String course_req_id) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lecturer_id", PreferenceUtil.getUserId(context));
		map.put("course_req_id", course_req_id);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.RECEIVE_LESSON, map, type);

	}

	// 获取日程列表
	public void getDailyList(Context context, Handler handler,
			RequestQueue mRequestQueue, String cdate) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Fetches one date's schedule for the stored user with a fixed flag of "1", and the reply
		// is a list of CanlendarBean.
		map.put("appUserId", PreferenceUtil.getUserId(context));
		map.put("cdate", cdate);
		map.put("flag", "1");
		Type type = new TypeToken<BaseBean<ArrayList<CanlendarBean>>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.DAILY_LIST_NEW, map, type);

	}

	// 锁定日期和取消锁定
	public void lock_date(Context context, Handler handler,
			RequestQueue mRequestQueue, String date_str, String calendarModel) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appUserId", PreferenceUtil.getUserId(context));
		// date_str goes out under the key day, and calendarModel is sent as passed.
		map.put("day", date_str);
		map.put("calendarModel", calendarModel);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.DAILY_LOCK, map, type);

	}

	// 获取我的课程列表
	public void getMyCourseList(Context context, Handler handler,
			RequestQueue mRequestQueue, String page, String pageSize) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Always uses the stored user id, so it expects a logged-in user.
		map.put("lecturer_id", PreferenceUtil.getUserId(context));
		map.put("page", page);
		map.put("pageSize", pageSize);
		Type type = new TypeToken<BaseBean<ArrayList<MyLessonBean>>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.MY_COURSE_LIST, map, type);

	}

	// 添加课程
	public void addMyCourse(Context context, Handler handler,
			RequestQueue mRequestQueue, String course_name,
			String target_student, String target, String description, String kcdg) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lecturer_id", PreferenceUtil.getUserId(context));
		map.put("course_name", course_name);
		map.put("target_student", target_student);
		// target and description are renamed to teacher_target and course_description for the
		// server; editMyCourse uses the same mapping.
		map.put("teacher_target", target);
		map.put("kcdg", kcdg);
		map.put("course_description", description);
		// Reply is the created MyLessonBean.
		Type type = new TypeToken<BaseBean<MyLessonBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.MY_COURSE_ADD, map, type);

	}

	// 删除课程
	public void deleteMyCourse(Context context, Handler handler,
			RequestQueue mRequestQueue, String lecturer_course_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lecturer_course_id", lecturer_course_id);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.MY_COURSE_DELETE, map, type);
	}

	// 编辑课程
	public void editMyCourse(Context context, Handler handler,
			RequestQueue mRequestQueue, String lecturer_course_id,
			String course_name, String target_student, String target,
			String description, String kcdg) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Unlike addMyCourse, the course is identified by lecturer_course_id, and no lecturer_id
		// is sent.
		map.put("lecturer_course_id", lecturer_course_id);
		map.put("course_name", course_name);
		map.put("target_student", target_student);
		map.put("teacher_target", target);
		map.put("kcdg", kcdg);
		map.put("course_description", description);
		// Raw ArrayList element type, so Gson fills data with list items that are not bound to a
		// course bean.
		Type type = new TypeToken<BaseBean<ArrayList>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.MY_COURSE_UPDATE, map, type);
	}

	/**
	 * Fetches the stored user's LectureExtendBean, sending only lecturer_id.
	 */
	public void getlection_extension(Context context, Handler handler,
			RequestQueue mRequestQueue) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lecturer_id", PreferenceUtil.getUserId(context));
		Type type = new TypeToken<BaseBean<LectureExtendBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.LECTURE_EXTENSION, map, type);
	}

	/**
	 * Paged message list for the given app_user_id, with the reply as a list of NewsBean.
	 */
	public void getNewsList(Context context, Handler handler,
			RequestQueue mRequestQueue, String id, String page, String pageSize) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("app_user_id", id);
		map.put("page", page);
		map.put("pageSize", pageSize);
		Type type = new TypeToken<BaseBean<ArrayList<NewsBean>>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.GET_MY_MESSAGE, map, type);

	}

	/**
	 * Same paging fields as getNewsList, but posts to GET_MY_FRIEND and yields
	 * RequestFriendInfoBean items.
	 */
	public void getRequestFriendList(Context context, Handler handler,
			RequestQueue mRequestQueue, String id, String page, String pageSize) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("app_user_id", id);
		map.put("page", page);
		map.put("pageSize", pageSize);
		Type type = new TypeToken<BaseBean<ArrayList<RequestFriendInfoBean>>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.GET_MY_FRIEND, map, type);

	}

	/**
	 * Reply is a single UnreadNumberBean for the given lecturer.
	 */
	public void getOfferUnreads(Context context, Handler handler,
			RequestQueue mRequestQueue, String lecturer_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("lecturer_id", lecturer_id);
		Type type = new TypeToken<BaseBean<UnreadNumberBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.GET_OFFER_UNREAD, map, type);
	}

	/**
	 * The lecturer id goes out under the key userid, and the reply is a list of chat User objects.
	 */
	public void getEasmobFriendlist(Context context, Handler handler,
			RequestQueue mRequestQueue, String lecturer_id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", lecturer_id);
		Type type = new TypeToken<BaseBean<ArrayList<User>>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.EASEMOB_GET_FRIEND_LIST, map, type);
	}

	/**
	 * Same key and reply type as getEasmobFriendlist, with nickName added for the search.
	 */
	public void searchEasmobFriend(Context context, Handler handler,
			RequestQueue mRequestQueue, String lecturer_id, String nickName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", lecturer_id);
		map.put("nickName", nickName);
		Type type = new TypeToken<BaseBean<ArrayList<User>>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.EASMOB_SEARCH_FRIEND_LIST, map, type);

	}

	/**
	 * Looks up a single User by easmobid, with friend_status passed through.
	 */
	public void findEasmobbInfo(Context context, Handler handler,
			RequestQueue mRequestQueue, String easmobid, String friend_status) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("easmobid", easmobid);
		map.put("friend_status", friend_status);
		Type type = new TypeToken<BaseBean<User>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.FIND_APP_EASE_MOB_BY_EASE_MOBID, map, type);
	}

	/**
	 * This and changeDialyColor both post to SETTING_UPDATE, and each sends only the one setting
	 * it changes, so replies arrive with the same msg.obj.
	 */
	public void changeDialyModel(Context context, Handler handler,
			RequestQueue mRequestQueue, String appUserId, String calendarModel) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appUserId", appUserId);
		map.put("calendarModel", calendarModel);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.SETTING_UPDATE, map, type);

	}

	/**
	 * Sends only calendarBgcolor, leaving the calendar model out of this request.
	 */
	public void changeDialyColor(Context context, Handler handler,
			RequestQueue mRequestQueue, String appUserId, String calendarBgcolor) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appUserId", appUserId);
		map.put("calendarBgcolor", calendarBgcolor);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.SETTING_UPDATE, map, type);

	}

	// 添加或编辑便签
	public void addOrEditNote(Context context, Handler handler,
			RequestQueue mRequestQueue, String appUserId, String day,
			String noteId, String startDate, String endDate,
			String noteContent, String clockRemindPoints) {
		// One endpoint serves both add and edit, and every field is sent even when null, with
		// noteId passed as given.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appUserId", appUserId);
		map.put("day", day);
		map.put("noteId", noteId);
		map.put("startDate", startDate);
		map.put("endDate", endDate);
		map.put("noteContent", noteContent);
		map.put("clockRemindPoints", clockRemindPoints);
		Type type = new TypeToken<BaseBean<UserNotesBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.NOTE_ADD_OR_UPDATE, map, type);

	}

	/**
	 * Deletes by noteId only, and the reply carries no data.
	 */
	public void deleteNote(Context context, Handler handler,
			RequestQueue mRequestQueue, String noteId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("noteId", noteId);
		Type type = new TypeToken<BaseBean>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.DELETE_NOTE, map, type);

	}

	/**
	 * Reply is the updated UserNotesBean, as with addOrEditNote.
	 */
	public void update_note_status(Context context, Handler handler,
			RequestQueue mRequestQueue, String noteId, String noteStatus) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("noteId", noteId);
		map.put("noteStatus", noteStatus);
		Type type = new TypeToken<BaseBean<UserNotesBean>>() {
		}.getType();
		getDate(context, handler, mRequestQueue,
				NetField.NOTE_STATUS_UPDATE, map, type);

	}

	/**
	 * Shared engine for every request above. It sends map to url and parses the reply as type,
	 * then reports to handler through setHandler or the error listener. url doubles as the tag
	 * that callers see in msg.obj.
	 */
	public void getDate(Context context, final Handler handler,
			RequestQueue mRequestQueue, final String url,
			HashMap<String, String> map, final Type type) {
		this.context = context;
		// A null queue makes a new Volley queue for this call alone, and that queue lives only as
		// long as this request's dispatchers.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		// RequestJson receives the URL, both listeners and the parameter map; the listeners
		// capture handler, url and type, which is why those parameters are final.
		Request<JSONObject> jsonrequest = new RequestJson(url,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// With Volley's default delivery this runs on the main thread, and a new
						// Gson is built for each reply.
						Gson gson = new Gson();
						// fromJson is given the caller's TypeToken type, so data takes the
						// concrete bean class; a body that does not fit that type makes fromJson
						// throw before any message is sent.
						BaseBean<?> bean = gson.fromJson(response.toString(), type);
						setHandler(handler, bean, url);
					}

				}, new Response.ErrorListener() {

					// A network or HTTP failure never reaches setHandler: the handler gets what
					// REQUEST_ERROR, obj set to the URL, and no bundle.
					@Override
					public void onErrorResponse(VolleyError error) {
						// 失败交给发起这次请求的页面
						handler.sendMessage(handler.obtainMessage(NetField.REQUEST_ERROR, url));
					}
				}, map);
		// start() runs after every add; Volley's start() stops any running dispatchers first, so a
		// queue passed in is restarted on each request.
		mRequestQueue.add(jsonrequest);
		mRequestQueue.start();
	}

	/**
	 * Converts a parsed reply into one Message. Example: status 1 with data D and msg "ok" gives
	 * what SUCC, obj url and bundle {data: D, msg: "ok"}, while status 0 gives what FAIL with only
	 * msg in the bundle.
	 */
	protected void setHandler(Handler handler, BaseBean<?> bean, String sign) {
		Message msg = new Message();
		// FAIL is the default, so any status other than 1 counts as failure.
		msg.what = NetField.FAIL;
		// sign is the request URL, which lets one Handler serving several requests route each
		// reply.
		msg.obj = sign;
		Bundle bundle = new Bundle();
		if (1 == bean.getStatus()) {
			msg.what = NetField.SUCC;
			// data is stored only on success and must be Serializable; otherwise this cast throws
			// ClassCastException.
			bundle.putSerializable("data", (Serializable) bean.getData());
		}
		// msg is added on both outcomes, so callers can show the server's text for success or
		// failure.
		bundle.putSerializable("msg", bean.getMsg());
		msg.setData(bundle);
		// The message goes to the Handler given to the request method, and it runs on that
		// Handler's looper thread.
		handler.sendMessage(msg);
	}

}
