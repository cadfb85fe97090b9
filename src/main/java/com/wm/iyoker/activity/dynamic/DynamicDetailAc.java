/*
 * Shows one dynamic post with its paged comment list, and lets the user praise, comment, reply and
 * share. The post arrives as the "dynamicItem" extra. It is drawn into an inflated header placed
 * above the comment ListView. onCreate has to run initView, init and doSomething in that order:
 * init fills the header views that initView creates, and doSomething needs the bean that init
 * reads. Network replies come back through requestSuccess and requestFail, keyed by request sign.
 * On back, the possibly updated bean is returned to the caller under result code 2.
 */
package com.wm.iyoker.activity.dynamic;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.R;
import com.wm.iyoker.activity.login.LoginAc;
import com.wm.iyoker.adapter.DynamicCommentAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.CommentListBean;
import com.wm.iyoker.bean.CommentListBean_te;
import com.wm.iyoker.bean.DynamicListBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.share.OksUtils;
import com.wm.iyoker.tools.Constant;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.tools.Tools;
import com.wm.iyoker.view.swipeRefreshAndLoad.SwipeRefreshAndLoadLayout;

import java.util.ArrayList;
import java.util.List;

@SetContentView(R.layout.ac_dynamic_detail)
public class DynamicDetailAc extends BaseActivity implements AdapterView.OnItemClickListener, SwipeRefreshAndLoadLayout.OnLoadListener {
    @FindView
    ListView listView;
    @FindView
    LinearLayout ll_bottom_pinglun;
    @FindView
    EditText et_input;
    @FindView
    SwipeRefreshAndLoadLayout swipeRefreshLayout;
    ImageView iv_headImg;
    TextView tv_nickname;
    TextView tv_time;
    TextView tv_content;
    TextView tv_praise_num;
    TextView tv_read_num;
    GridLayout gl_img;
    ImageView iv_0, iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8;
    RelativeLayout fl_head;
    DynamicListBean bean;
    List<CommentListBean> list = new ArrayList<>();
    DynamicCommentAdapter adapter;
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean isCleanData = false;
    String reply_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        init();
        doSomething();
    }

    @Override
    protected void initView() {
        super.initView();
        setRightImageButton(R.drawable.icon_share);
        fl_head = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_dynamic, null);
        iv_headImg = (ImageView) fl_head.findViewById(R.id.iv_headImg);
        tv_nickname = (TextView) fl_head.findViewById(R.id.tv_nickname);
        tv_time = (TextView) fl_head.findViewById(R.id.tv_time);
        tv_content = (TextView) fl_head.findViewById(R.id.tv_content);
        tv_praise_num = (TextView) fl_head.findViewById(R.id.tv_praise_num);
        tv_read_num = (TextView) fl_head.findViewById(R.id.tv_read_num);
        gl_img = (GridLayout) fl_head.findViewById(R.id.gl_img);
        iv_0 = (ImageView) fl_head.findViewById(R.id.iv_0);
        iv_1 = (ImageView) fl_head.findViewById(R.id.iv_1);
        iv_2 = (ImageView) fl_head.findViewById(R.id.iv_2);
        iv_3 = (ImageView) fl_head.findViewById(R.id.iv_3);
        iv_4 = (ImageView) fl_head.findViewById(R.id.iv_4);
        iv_5 = (ImageView) fl_head.findViewById(R.id.iv_5);
        iv_6 = (ImageView) fl_head.findViewById(R.id.iv_6);
        iv_7 = (ImageView) fl_head.findViewById(R.id.iv_7);
        iv_8 = (ImageView) fl_head.findViewById(R.id.iv_8);

        // Each of the nine grid slots gets a square a third of the screen wide, less 10dp. For
        // example, with a 1080px screen where 10dp is 30px, each side is 360 - 30 = 330px.
        int width = Constant.SCREEN_WIDHT / 3 - Tools.DPtoPX(this, 10);
        int height = Constant.SCREEN_WIDHT / 3 - Tools.DPtoPX(this, 10);
        for (int i = 0; i < 9; i++) {
            ImageView iv = this.getImageViewByPosition(i);
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams) iv.getLayoutParams();
            // 每张图片占屏幕宽度的三分之一
            lp.width = width;
            lp.height = height;
            iv.setLayoutParams(lp);
        }
        // The header is added as not selectable (false). It also shifts every comment's list
        // position by one, which onItemClick undoes.
        listView.addHeaderView(fl_head, null, false);
        listView.setOnItemClickListener(this);
        swipeRefreshLayout.setColor(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setMode(SwipeRefreshAndLoadLayout.Mode.PULL_FROM_END); // 设置只能上拉加载
        swipeRefreshLayout.setOnLoadListener(this);
    }

    @Override
    protected void init() {
        super.init();
        String tag = getIntent().getStringExtra("tag");
        // Any non-empty "tag" extra opens the comment bar at once.
        if (!TextUtils.isEmpty(tag)) {
            ll_bottom_pinglun.setVisibility(View.VISIBLE);
        }
        bean = (DynamicListBean) getIntent().getSerializableExtra("dynamicItem");
        setTitle(bean.getPoster_name());
        ImageLoader.getInstance().displayImage(bean.getPoster_image(), iv_headImg);
        tv_nickname.setText(bean.getPoster_name());
        tv_time.setText(bean.getCreate_date());
        tv_content.setText(bean.getContent());
        tv_praise_num.setText(bean.getPraise_num());
        tv_read_num.setText(bean.getRead_num());
        adapter = new DynamicCommentAdapter(this, list);
        listView.setAdapter(adapter);
        // Image i is loaded into slot i and made visible. Slots with no matching image are left
        // unchanged.
        if (bean.getImageList() != null && bean.getImageList().size() > 0) {
            for (int i = 0; i < bean.getImageList().size(); i++) {
                ImageView iv = this.getImageViewByPosition(i);
                iv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(bean.getImageList().get(i).getZoomin_realPath(), iv);
            }
        }
        // setCompoundDrawables draws a drawable only within its bounds, so both praise icons get
        // bounds set to their own size before use.
        drawable_no = getResources().getDrawable(R.drawable.dt_likes);
        drawable_no.setBounds(0, 0, drawable_no.getMinimumWidth(), drawable_no.getMinimumHeight());
        drawable_yes = getResources().getDrawable(R.drawable.dt_likes_blue);
        drawable_yes.setBounds(0, 0, drawable_yes.getMinimumWidth(), drawable_yes.getMinimumHeight());
        // With isFirst true, only the icon is chosen from the flag. The count text keeps the
        // bean's value.
        checkPraiseStatus(true);
    }

    @Override
    protected void doSomething() {
        super.doSomething();
        // Starts with page 1 of the comments and separately marks the post as read.
        getCommentList(bean.getDynamic_id());
        readDynamic(bean.getDynamic_id());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_praise_num:
                // isPraise lets requestSuccess apply a DYNAMIC_PRAISE reply only after the user
                // has tapped praise here.
                isPraise = true;
                if (PreferenceUtil.getLoginStatus(this))
                    doPraise(bean.getDynamic_id(), bean.getPraise_flag());
                else startAc(LoginAc.class);
                break;
            case R.id.btn_pinglun:
                if (PreferenceUtil.getLoginStatus(this)) {
                    if (!TextUtils.isEmpty(et_input.getText().toString().trim())) {
                        addComment(bean.getDynamic_id(), reply_id, et_input.getText().toString().trim());
                    }
                } else startAc(LoginAc.class);
                break;
            case R.id.iv_left:
                // Hands the bean, with any praise changes, back to the caller under result code 2.
                // onBackPressed does the same.
                setResult(2, getIntent().putExtra("item", bean));
                finishAc();
                break;
            case R.id.iv_right:
                if (PreferenceUtil.getLoginStatus(DynamicDetailAc.this)) {
                    OnekeyShare oks = OksUtils.getInstance();
                    oks.setTitle(bean.getPoster_name() + "的约客空间");
                    // The first image's zoomed path is shared when there is one. Otherwise the
                    // bundled share bitmap is used.
                    if (bean.getImageList() != null && !bean.getImageList().isEmpty() && bean.getImageList().get(0) != null) {
                        oks.setImageUrl(bean.getImageList().get(0).getZoomin_realPath());
                    } else {
                        oks.setBitmapToShare(BitmapFactory.decodeResource(getResources(), R.drawable.img_share));
                    }
                    // The share text is the post content followed by the share-page address, which
                    // carries the dynamic id as ref_id. The same address is used for the url and
                    // the title url.
                    oks.setText(bean.getContent() + "http://203.0.113.10/iyoker/appSharePage.do?type=1&ref_id=" + bean.getDynamic_id());
                    oks.setUrl("http://203.0.113.10/iyoker/appSharePage.do?type=1&ref_id=" + bean.getDynamic_id());
                    oks.setTitleUrl("http://203.0.113.10/iyoker/appSharePage.do?type=1&ref_id=" + bean.getDynamic_id());
                    oks.show(DynamicDetailAc.this);
                } else {
                    startAc(LoginAc.class);
                }
                break;
            case R.id.tv_pinglun:
                if (PreferenceUtil.getLoginStatus(this)) {
                    // Opening the bar with this button clears reply_id, so the next comment
                    // targets the post itself and not an earlier reply.
                    if (ll_bottom_pinglun.getVisibility() != View.VISIBLE) {
                        ll_bottom_pinglun.setVisibility(View.VISIBLE);
                        reply_id = "";//还原
                    } else ll_bottom_pinglun.setVisibility(View.GONE);
                } else startAc(LoginAc.class);
                break;
        }
    }

    /**
     * The clicked view's tag holds the image index as a string. It is passed on unchanged as
     * "img_index", which BigImgAc parses.
     */
    public void onImgClick(View view) {
        String img_index = (String) view.getTag();
        Intent intent = new Intent(this, BigImgAc.class);
        intent.putExtra("img_index", img_index);
        intent.putExtra("img_urls", bean.getImageList());
        startAc(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted down by one to skip the header. Clicking the first comment gives
        // position 1 and index 0.
        CommentListBean bean = list.get(position - 1);
        // If the comment already has a reply target, that target's id and name are used. Otherwise
        // the comment's poster is replied to. The hint shows who will receive the reply.
        if (!TextUtils.isEmpty(bean.getReply_target_id())) {
            reply_id = bean.getReply_target_id();
            et_input.setHint("回复" + bean.getReply_target_name() + ":");
        } else {
            reply_id = bean.getPoster_id();
            et_input.setHint("回复" + bean.getPoster_name() + ":");
        }
        ll_bottom_pinglun.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoad() {
        // Loads the next page and appends it, because isCleanData false stops the list from being
        // cleared first.
        pageNum += 1;
        isCleanData = false;
        getCommentList(bean.getDynamic_id());
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        // The reply to a comment posted by addComment arrives under the CREATE_DYNAMIC sign. The
        // new comment is put at index 0, so it shows first.
        if (sign.equals(NetField.CREATE_DYNAMIC)) {
            hideSoftInputMethod(et_input);
            ll_bottom_pinglun.setVisibility(View.GONE);
            et_input.setText("");
            CommentListBean_te commentListBean_te = (CommentListBean_te) bundle.get("data");
            list.add(0, commentListBean_te.getListData());
            adapter.notifyDataSetChanged();
            showToast("评论成功！");
        } else if (sign.equals(NetField.COMMENT_LIST)) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoading(false);
            // When isCleanData is set, the old page contents are dropped before the new page is
            // added.
            if (isCleanData) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            list.addAll((ArrayList<CommentListBean>) bundle.get("data"));
            adapter.notifyDataSetChanged();
        } else if (sign.equals(NetField.DYNAMIC_PRAISE)) {
            if (isPraise) {
                // The flag flips and the bean's count moves with it: flag "0" with count "5"
                // becomes flag "1" with count "6". checkPraiseStatus(false) then adjusts the
                // displayed count by itself.
                bean.setPraise_flag(bean.getPraise_flag().equals("1") ? "0" : "1");
                bean.setPraise_num(bean.getPraise_flag().equals("1") ? (Integer.parseInt(bean.getPraise_num()) + 1) + "" : (Integer.parseInt(bean.getPraise_num()) - 1) + "");
                checkPraiseStatus(false);
            }

        }
    }

    @Override
    protected void requestFail(String sign, Bundle bundle) {
        super.requestFail(sign, bundle);
        if (sign.equals(NetField.CREATE_DYNAMIC)) {
            showToast("评论失败！");
        } else if (sign.equals(NetField.COMMENT_LIST)) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoading(false);
            // The page that failed is asked for again by the next pull-up.
            pageNum -= 1;
        }
    }

    //创建评论
    private void addComment(String dynamic_id, String toLectureId, String content) {
        DataService.getInstance().creatComment(this, handler_request, mRequestQueue, dynamic_id, PreferenceUtil.getUserId(this), toLectureId, content);
    }

    //评论列表
    private void getCommentList(String dynamic_id) {
        DataService.getInstance().getCommentList(this, handler_request, mRequestQueue, dynamic_id, pageNum + "", pageSize + "");
    }

    //阅读动态
    private void readDynamic(String dynamic_id) {
        DataService.getInstance().read_dynamic(this, handler_request, mRequestQueue, dynamic_id);
    }


    //点赞
    private void doPraise(String dynamic_id, String status) {
        // Sends the opposite of the current flag: "1" sends "0", and any other value sends "1".
        String opt = status.equals("1") ? "0" : "1";
        DataService.getInstance().praise_dynamic(this, handler_request, mRequestQueue, PreferenceUtil.getUserId(this), dynamic_id, opt);
    }

    boolean isPraise;
    Drawable drawable_no, drawable_yes;

    /**
     * Picks the icon from the bean's flag, "0" meaning not praised. When isFirst is false, it also
     * moves the count shown in the TextView by one: down for "0" and up otherwise. It starts from
     * the text on screen, not from the bean.
     */
    private void checkPraiseStatus(boolean isFirst) {
        if (bean.getPraise_flag().equals("0")) {
            tv_praise_num.setCompoundDrawables(drawable_no, null, null, null);
            if (!isFirst)
                tv_praise_num.setText(Integer.parseInt(tv_praise_num.getText().toString()) - 1 + "");
        } else {
            tv_praise_num.setCompoundDrawables(drawable_yes, null, null, null);
            if (!isFirst)
                tv_praise_num.setText(Integer.parseInt(tv_praise_num.getText().toString()) + 1 + "");
        }
    }

    @Override
    public void onBackPressed() {
        setResult(2, getIntent().putExtra("item", bean));
        finishAc();
    }

    /**
     * Maps positions 0 to 8 onto the nine header slots. Any other value gives null.
     */
    private ImageView getImageViewByPosition(int i) {
        ImageView iv = null;
        if (i == 0) iv = iv_0;
        else if (i == 1) {
            iv = iv_1;
        } else if (i == 2) {
            iv = iv_2;
        } else if (i == 3) {
            iv = iv_3;
        } else if (i == 4) {
            iv = iv_4;
        } else if (i == 5) {
            iv = iv_5;
        } else if (i == 6) {
            iv = iv_6;
        } else if (i == 7) {
            iv = iv_7;
        } else if (i == 8) {
            iv = iv_8;
        }
        return iv;
    }
}
