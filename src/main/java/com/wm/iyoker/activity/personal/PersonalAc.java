/*
 * Personal home screen that switches between a logged-in layout (avatar, nickname, phone and five
 * menu rows) and a logged-out layout (login and register buttons and two menu rows), based on
 * PreferenceUtil's login flag. restetViews rebuilds the menu on every onResume, so coming back
 * from login or logout updates the screen. onItemClick reads the same flag to map a row position
 * to an activity, so each titles array and its switch cases must stay in the same order. The
 * header is filled from stored preferences by changePersonInfo, which also reruns when the edit
 * screen returns RESULT_OK for request code 0.
 */
package com.wm.iyoker.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wm.iyoker.R;
import com.wm.iyoker.activity.login.LoginAc;
import com.wm.iyoker.activity.login.RegisterAc;
import com.wm.iyoker.activity.setting.AboutUsAc;
import com.wm.iyoker.activity.setting.FeedAdviceAc;
import com.wm.iyoker.adapter.TitleIconAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.base.MyApplication;
import com.wm.iyoker.tools.PreferenceUtil;

@SetContentView(R.layout.ac_personal)
public class PersonalAc extends BaseActivity implements AdapterView.OnItemClickListener{
    @FindView
    ListView listView;
    @FindView
    ImageView iv_headImg;
    @FindView
    LinearLayout ll_login_reg,ll_info;
    @FindView
    TextView tv_nickName,tv_phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        doSomething();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.hm_person));
        setTitleBacColor(R.color.transparent);
    }

    @Override
    protected void doSomething() {
        listView.setOnItemClickListener(this);
        // Only fills the profile fields here. The menu itself is built by restetViews, which runs
        // in onResume after onCreate.
        if(PreferenceUtil.getLoginStatus(this)){
            changePersonInfo();
        }
    }

    /**
     * Chooses both the menu and the visible header block from the stored login flag. It runs on
     * each onResume, so it reflects a login or logout done on another screen.
     */
    private void restetViews(){
        if(PreferenceUtil.getLoginStatus(this)){
            changePersonInfo();
            ll_info.setVisibility(View.VISIBLE);
            // pic_ids and titles are paired by index in TitleIconAdapter, and index i here is
            // position i in onItemClick's logged-in switch.
            Integer[] pic_ids={R.drawable.icon_p1,R.drawable.icon_p2,R.drawable.icon_p4,R.drawable.icon_p5,
                    R.drawable.icon_p6};
            String[] titles={getString(R.string.my_lesson),getString(R.string.my_resume),
                    getString(R.string.my_news),getString(R.string.request_friend),
                    getString(R.string.more_setting)};
            listView.setAdapter(new TitleIconAdapter(this, titles, pic_ids));
            ll_login_reg.setVisibility(View.GONE);
        }else{
            iv_headImg.setImageResource(R.drawable.img_touxiang);
            ll_login_reg.setVisibility(View.VISIBLE);
            ll_info.setVisibility(View.GONE);
            // Logged-out menu: position 0 is feedback and position 1 is about us, matching the
            // else branch of onItemClick.
            Integer[] pic_ids = { R.drawable.icon_p2, R.drawable.icon_p7 };
            String[] titles = { getString(R.string.feed_advice),getString(R.string.aboutus) };
            listView.setAdapter(new TitleIconAdapter(this, titles, pic_ids));
        }
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_headImg:
                if(PreferenceUtil.getLoginStatus(this)){
                    // Request code 0 is the one onActivityResult checks before refreshing the
                    // header after an edit.
                    startAc(new Intent(this, EditPersonAc.class), 0);
                }else{
                    startAc(LoginAc.class);
                }
                break;
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.btn_login:
                startAc(LoginAc.class);
                break;
            case R.id. btn_register:
                startAc(RegisterAc.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        restetViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag is read again to pick the position map that matches the adapter set by the last
        // restetViews.
        if(PreferenceUtil.getLoginStatus(this)){
            switch (position) {
                case 0:

                    startAc(MyLessonsAc.class);
                    break;
                case 1:
                    startAc(MyResumeAc.class);
                    break;
                case 2:
                    startAc(MyNewsAc.class);
                    break;
                case 3:
                    startAc(new Intent(PersonalAc.this, RequestFriedAc.class));
                    break;
                case 4:
                    startAc(SettingAc.class);
                    break;
            }
        }else{
            switch (position) {
                case 0:
                    startAc(FeedAdviceAc.class);
                    break;
                case 1:
                    startAc(AboutUsAc.class);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit-profile result (code 0 with RESULT_OK) reloads the header here.
        if (resultCode == RESULT_OK && requestCode == 0) {
            changePersonInfo();
        }
    }
    /**
     * Fills the header from stored values. The avatar is loaded through Universal Image Loader
     * with the application's shared head-image display options.
     */
    private void changePersonInfo() {
        ImageLoader.getInstance().displayImage(PreferenceUtil.getUserHeadImg(this), iv_headImg,
                MyApplication.getInstance().getOptions_headimg());
        tv_nickName.setText(PreferenceUtil.getUserNickName(this));
        tv_phone.setText(PreferenceUtil.getUserPhone(this));

    }
}
