/*
 * Runs the home screen. It shows a greeting, entry points to the other pages, the latest course
 * requests and offers, an unread badge for "my offers", and the chat contacts. Each `onResume`
 * redraws the badge and contacts from local state, then sends the home, unread and friend-list
 * requests. Their results come back by sign in `requestSuccess`, which fills the lists and saves
 * contacts into `DemoHXSDKHelper`. The friend list is requested once per chat account;
 * `friendsLoadedFor` records which account it was loaded for.
 */
package com.wm.iyoker.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.R;
import com.wm.iyoker.activity.chat.AddContactAc;
import com.wm.iyoker.activity.chat.ChatAc;
import com.wm.iyoker.activity.chat.DemoHXSDKHelper;
import com.wm.iyoker.activity.chat.NewFriendsMsgAc;
import com.wm.iyoker.activity.chat.applib.controller.HXSDKHelper;
import com.wm.iyoker.activity.chat.domain.User;
import com.wm.iyoker.activity.daily.DailyDetailAc;
import com.wm.iyoker.activity.daily.MyDailyAc;
import com.wm.iyoker.activity.dynamic.AllDynamicAc;
import com.wm.iyoker.activity.dynamic.MyDynamicAc;
import com.wm.iyoker.activity.dynamic.PublishTextAc;
import com.wm.iyoker.activity.lesson.LessonRequstAc;
import com.wm.iyoker.activity.lesson.LessonRequstDetailAc;
import com.wm.iyoker.activity.login.LoginAc;
import com.wm.iyoker.activity.offer.MyOfferAc;
import com.wm.iyoker.activity.offer.OfferCommentDetailAc;
import com.wm.iyoker.activity.personal.PersonalAc;
import com.wm.iyoker.adapter.CourseRequestAdapter;
import com.wm.iyoker.adapter.OfferAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.base.MyApplication;
import com.wm.iyoker.bean.CourseRequestBean;
import com.wm.iyoker.bean.HomeBean;
import com.wm.iyoker.bean.OfferListBean;
import com.wm.iyoker.bean.UnreadNumberBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.tools.Constant;
import com.wm.iyoker.tools.PreferenceUtil;

import java.util.ArrayList;

/**
 * 主页：讲师名、各功能入口（我的邀约带未读数）、最新课程需求、最新邀约、消息（联系人）
 */
@SetContentView(R.layout.ac_home_main)
public class MainActivity extends BaseActivity {

    @FindView
    TextView tv_lecturer_name;
    @FindView
    TextView tv_offer_unread;
    @FindView
    LinearLayout ll_course_request;
    @FindView
    TextView tv_course_empty;
    @FindView
    LinearLayout ll_offer;
    @FindView
    TextView tv_offer_empty;
    @FindView
    LinearLayout ll_contacts;

    /**
     * Filled from the latest home response; its rows are built through the adapter into a plain
     * `LinearLayout`, not a list view.
     */
    private ArrayList<CourseRequestBean> courseList = new ArrayList<CourseRequestBean>();
    private ArrayList<OfferListBean> offerList = new ArrayList<OfferListBean>();
    private CourseRequestAdapter courseAdapter;
    private OfferAdapter offerAdapter;
    /** 已取过好友列表的环信账号（每次聊天登录后取一次） */
    private String friendsLoadedFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the root screen, so the back button is hidden.
        findViewById(R.id.iv_left).setVisibility(View.GONE);
        setTitle(getString(R.string.app_name));
        courseAdapter = new CourseRequestAdapter(this, courseList);
        offerAdapter = new OfferAdapter(this, offerList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 未读数在我的邀约页会变化，回到主页时重画
        updateUnRead();
        // Saved contacts are drawn right away from local storage, before the network results come
        // in.
        showContacts();
        loadData();
    }

    private void loadData() {
        // 未登录时同首次启动，不带讲师 id（退出登录不清 id）
        String userId = PreferenceUtil.getLoginStatus(this) ? PreferenceUtil.getUserId(this) : "0";
        // The home data is requested on every resume, whether logged in or not.
        DataService.getInstance().getHomeInfo(this, handler_request, mRequestQueue, userId);
        if (PreferenceUtil.getLoginStatus(this)) {
            // The offer unread count is only requested for a logged-in user; otherwise
            // `updateUnRead` keeps the badge hidden.
            DataService.getInstance().getOfferUnreads(this, handler_request, mRequestQueue, userId);
        }
        // 聊天登录后取好友信息并保存
        HXSDKHelper helper = HXSDKHelper.getInstance();
        if (!helper.isLogined()) {
            // Forgetting the loaded account means the friend list is fetched again after the next
            // chat login.
            friendsLoadedFor = null;
        } else if (PreferenceUtil.getLoginStatus(this) && !helper.getHXId().equals(friendsLoadedFor)) {
            DataService.getInstance().getEasmobFriendlist(this, handler_request, mRequestQueue, userId);
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        if (NetField.HOME_PAGE.equals(sign)) {
            showHome((HomeBean) bundle.get("data"));
        } else if (NetField.GET_OFFER_UNREAD.equals(sign)) {
            UnreadNumberBean bean = (UnreadNumberBean) bundle.get("data");
            // The unread count arrives as a string and is stored in the inherited `unOffernumber`
            // field before the badge is redrawn.
            unOffernumber = Integer.parseInt(bean.getUnread_num());
            updateUnRead();
        } else if (NetField.EASEMOB_GET_FRIEND_LIST.equals(sign)) {
            ArrayList<User> users = (ArrayList<User>) bundle.get("data");
            if (users != null) {
                DemoHXSDKHelper helper = (DemoHXSDKHelper) HXSDKHelper.getInstance();
                for (User user : users) {
                    // Each friend is saved into memory and preferences; an account already present
                    // is replaced in place.
                    helper.saveContact(user);
                }
            }
            // The account is recorded as loaded even when the list is null, so an empty answer is
            // not requested again until the next chat login.
            friendsLoadedFor = HXSDKHelper.getInstance().getHXId();
            showContacts();
        }
    }

    private void showHome(HomeBean bean) {
        // The greeting uses the lecturer name only when logged in and the name is non-empty;
        // otherwise it shows the "not logged in" text.
        if (PreferenceUtil.getLoginStatus(this) && !TextUtils.isEmpty(bean.getLectuer_name())) {
            tv_lecturer_name.setText(getString(R.string.home_hello, bean.getLectuer_name()));
        } else {
            tv_lecturer_name.setText(R.string.home_not_login);
        }

        courseList.clear();
        if (bean.getCourseReqList() != null) {
            courseList.addAll(bean.getCourseReqList());
        }
        // Rows are rebuilt from scratch each time, so repeated responses never duplicate entries.
        ll_course_request.removeAllViews();
        for (int i = 0; i < courseList.size(); i++) {
            final CourseRequestBean course = courseList.get(i);
            // A null convert view makes the adapter inflate a new row for each item, as a
            // `LinearLayout` cannot recycle rows.
            View row = courseAdapter.getView(i, null, ll_course_request);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startAc(new Intent(MainActivity.this, LessonRequstDetailAc.class)
                            .putExtra("id", course.getCourse_req_id()));
                }
            });
            ll_course_request.addView(row);
        }
        // The empty hint is shown only when the response has no course requests or a null list.
        tv_course_empty.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);

        offerList.clear();
        if (bean.getOfferList() != null) {
            offerList.addAll(bean.getOfferList());
        }
        ll_offer.removeAllViews();
        for (int i = 0; i < offerList.size(); i++) {
            final OfferListBean offer = offerList.get(i);
            View row = offerAdapter.getView(i, null, ll_offer);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 状态3、7进入评价详情，其余进入日程详情（同我的邀约）
                    if ("3".equals(offer.getStatu()) || "7".equals(offer.getStatu())) {
                        startAc(new Intent(MainActivity.this, OfferCommentDetailAc.class)
                                .putExtra("offerBean", offer));
                    } else {
                        startAc(new Intent(MainActivity.this, DailyDetailAc.class)
                                .putExtra("id", offer.getOffer_id()));
                    }
                }
            });
            ll_offer.addView(row);
        }
        tv_offer_empty.setVisibility(offerList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 消息：申请与通知 + 联系人
     */
    private void showContacts() {
        ll_contacts.removeAllViews();
        DemoHXSDKHelper helper = (DemoHXSDKHelper) HXSDKHelper.getInstance();
        // The map keeps insertion order, and its reset always puts "new friends" first, so that
        // row is always at the top.
        for (final User user : helper.getContactList().values()) {
            View row = View.inflate(this, R.layout.item_home_contact, null);
            ImageView iv_avatar = (ImageView) row.findViewById(R.id.iv_avatar);
            TextView tv_name = (TextView) row.findViewById(R.id.tv_name);
            TextView tv_unread = (TextView) row.findViewById(R.id.tv_unread);
            final boolean isNewFriends = Constant.NEW_FRIENDS_USERNAME.equals(user.getEasemob_login_name());
            if (isNewFriends) {
                iv_avatar.setImageResource(R.drawable.icon_new_friends);
                tv_name.setText(R.string.Application_and_notify);
            } else {
                ImageLoader.getInstance().displayImage(user.getImage(), iv_avatar,
                        MyApplication.getInstance().getOptions_headimg());
                // Falls back to the chat account when the nickname is empty.
                tv_name.setText(TextUtils.isEmpty(user.getNick_name())
                        ? user.getEasemob_login_name() : user.getNick_name());
            }
            // The badge shows only for positive counts; for "new friends" this is the in-memory
            // request count.
            if (user.getUnreadMsgCount() > 0) {
                tv_unread.setVisibility(View.VISIBLE);
                tv_unread.setText(String.valueOf(user.getUnreadMsgCount()));
            } else {
                tv_unread.setVisibility(View.GONE);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNewFriends) {
                        startAc(NewFriendsMsgAc.class);
                    } else {
                        // The nickname may be empty; `ChatAc` then titles the chat with the
                        // account instead.
                        startAc(new Intent(MainActivity.this, ChatAc.class)
                                .putExtra(ChatAc.CHAT_USER_ID, user.getEasemob_login_name())
                                .putExtra(ChatAc.CHAT_USER_NICKNAME, user.getNick_name()));
                    }
                }
            });
            ll_contacts.addView(row);
        }
    }

    /**
     * 我的邀约的未读数
     */
    @Override
    protected void updateUnRead() {
        // The badge is hidden when logged out even if an old count remains from a previous login.
        if (PreferenceUtil.getLoginStatus(this) && unOffernumber > 0) {
            tv_offer_unread.setVisibility(View.VISIBLE);
            tv_offer_unread.setText(String.valueOf(unOffernumber));
        } else {
            tv_offer_unread.setVisibility(View.GONE);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_daily:
                startLoggedIn(MyDailyAc.class);
                break;
            case R.id.tv_lesson_request:
                startAc(LessonRequstAc.class);
                break;
            case R.id.tv_my_offer:
                startLoggedIn(MyOfferAc.class);
                break;
            case R.id.tv_all_dynamic:
                startAc(AllDynamicAc.class);
                break;
            case R.id.tv_my_dynamic:
                startLoggedIn(MyDynamicAc.class);
                break;
            case R.id.tv_personal:
                startAc(PersonalAc.class);
                break;
            case R.id.tv_publish_text:
                startAc(PublishTextAc.class);
                break;
            case R.id.tv_add_contact:
                startLoggedIn(AddContactAc.class);
                break;
            default:
                break;
        }
    }

    /**
     * 这些页面直接使用用户 id，未登录时先去登录
     */
    private void startLoggedIn(Class<?> cls) {
        // Checks only the app login flag; when logged out, the login page opens instead of the
        // requested page.
        if (PreferenceUtil.getLoginStatus(this)) {
            startAc(cls);
        } else {
            startAc(LoginAc.class);
        }
    }
}
