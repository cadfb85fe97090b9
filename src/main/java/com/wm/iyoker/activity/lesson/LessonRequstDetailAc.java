/*
 * Loads one course request by the id passed in the "id" extra, fills the detail fields and offers
 * contact, dial and accept actions. requestSuccess tells its two responses apart by sign: the
 * detail response stores bean and sets up the accept button, and the accept response returns
 * RESULT_OK to the caller and closes. The contact and accept actions need a login and open the
 * login screen when there is none.
 */
package com.wm.iyoker.activity.lesson;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.activity.chat.ChatAc;
import com.wm.iyoker.activity.login.LoginAc;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.CourseRequstDetailBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;
import com.wm.iyoker.tools.PreferenceUtil;

//课程需求详情
@SetContentView(R.layout.ac_lesson_detail)
public class LessonRequstDetailAc extends BaseActivity {
    @FindView
    TextView tv_name;
    @FindView
    TextView tv_type;
    @FindView
    TextView tv_time_length;
    @FindView
    TextView tv_plan_time;
    @FindView
    TextView tv_industry;
    @FindView
    TextView tv_city;
    @FindView
    TextView tv_training_object;
    @FindView
    TextView tv_join_people;
    @FindView
    TextView tv_training_type;
    @FindView
    TextView tv_agency_contacter;
    @FindView
    TextView tv_phone;
    @FindView
    TextView tv_descrip;
    @FindView
    Button btn_accept;

    /**
     * Detail from the last COURSE_DETAIL response; it is null until that response arrives, and the
     * contact and accept actions read from it.
     */
    private CourseRequstDetailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        doSomething();
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.lesson_detail));
    }

    @Override
    protected void doSomething() {
        showPD();
        // The id comes from whichever list opened this screen; the progress dialog covers the wait
        // for the response.
        DataService.getInstance().getCourseDetail(this, handler_request, mRequestQueue, getIntent().getStringExtra("id"));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            //联系
            case R.id.ibtn_go_contact:
                if (((PreferenceUtil.getLoginStatus(this)))) {
                    // There is no one to contact until the detail has loaded.
                    if (bean == null) {
                        break;
                    }
                    Intent intent = new Intent(this, ChatAc.class);
                    // The chat is opened with the contact's chat account and name taken from the
                    // loaded detail.
                    intent.putExtra(ChatAc.CHAT_USER_ID, bean.getEasmob_account());
                    intent.putExtra(ChatAc.CHAT_USER_NICKNAME, bean.getPj_fzr());
                    startAc(intent);
                } else {
                    startAc(LoginAc.class);
                }
                break;
            //电话
            case R.id.ibtn_go_call:
                // Dials whatever tv_phone shows, which is the contact phone once the detail has
                // loaded; ACTION_DIAL only fills in the dialer and does not place the call.
                String number = tv_phone.getText().toString();
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + number));
                startAc(intent);

                break;
            //接课
            case R.id.btn_accept:
                if (((PreferenceUtil.getLoginStatus(this)))) {
                    showPD();
                    // Sends the accept request for this course; its success is handled in
                    // requestSuccess under RECEIVE_LESSON.
                    DataService.getInstance().recieveLesson(this, handler_request, mRequestQueue, bean.getCourse_req_id());
                } else {
                    startAc(LoginAc.class);
                }
                break;

            case R.id.iv_left:
                finishAc();
                break;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);

        if (sign.equals(NetField.COURSE_DETAIL)) {
            bean = (CourseRequstDetailBean) bundle.get("data");
            tv_name.setText(bean.getCourse_req_name());
            tv_type.setText(bean.getCourse_type());
            // The course length is shown as a count of days, e.g. "3天" for 3.
            tv_time_length.setText(bean.getCourse_longtime() + "天");
            tv_plan_time.setText(bean.getStart_date() + "-" + bean.getEnd_date());
            tv_industry.setText(bean.getCourse_hy());
            tv_city.setText(bean.getCity_id());
            tv_training_object.setText(bean.getStudent_obj());
            tv_join_people.setText(bean.getStudent_num());
            tv_training_type.setText(bean.getOffer_type());
            tv_agency_contacter.setText(bean.getPj_fzr());
            tv_phone.setText(bean.getPj_fzr_tel());
            tv_descrip.setText(bean.getCourse_req());
            btn_accept.setVisibility(View.VISIBLE);
            // An empty lecturer status keeps the button active with the introduce text; any
            // non-empty value, such as the "1" the list screen sets, turns it into a grey,
            // disabled waiting button.
            if (TextUtils.isEmpty(bean.getLecturer_status())) {
                btn_accept.setText(getString(R.string.introduce_myselefe));
            } else {
                btn_accept.setEnabled(false);
                btn_accept.setBackgroundResource(R.drawable.radius_gray);
                btn_accept.setText(getString(R.string.wait_offer));
            }

        } else if (sign.equals(NetField.RECEIVE_LESSON)) {
            // LessonRequstAc waits for this result to update the opened row without reloading.
            setResult(RESULT_OK);
            finishAc();
        }
    }
}
