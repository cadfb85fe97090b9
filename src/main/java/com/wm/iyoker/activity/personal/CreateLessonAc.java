/*
 * Lets the user create a new lesson or edit an existing one, and the boolean "flag" intent extra
 * read in onCreate picks the mode. In edit mode the serialized "item" bean fills the five fields.
 * The right text button validates the fields with checkDate, then sends either an edit or an add
 * request through DataService, and the reply goes to handler_request. requestSuccess branches on
 * the request sign. A successful add returns ADD_SUCESS, while a successful update copies the
 * trimmed field texts into the bean and returns it under "changItem" with EDIT_SUCESS.
 */
package com.wm.iyoker.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.MyLessonBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.net.NetField;

@SetContentView(R.layout.ac_create_lesson)
public class CreateLessonAc extends BaseActivity
{
    @FindView
    EditText et_lesson_name;
    @FindView
    EditText et_lesson_object;
    @FindView
    EditText et_lesson_target;
    @FindView
    EditText et_lesson_introduce;
    @FindView
    EditText et_lesson_summary;

    /**
     * Fixed in onCreate from the "flag" extra (false when absent); it decides the title, the
     * button label and which request the right button sends.
     */
    private boolean         edit_flag;
    /**
     * Result codes handed back to the caller through setResult; only EDIT_SUCESS carries data, the
     * updated bean.
     */
    public final static int EDIT_SUCESS = 111;
    public final static int ADD_SUCESS = 222;
    /**
     * Assigned only when edit_flag is true, and read only on edit paths: its course id goes with
     * the edit request, and it takes the new values after a successful update.
     */
    private MyLessonBean    lessonBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edit_flag = getIntent().getBooleanExtra("flag", false);
        if (edit_flag) {
            setTitle(getString(R.string.edit_lesson));
            setRightTextView(getString(R.string.save));

            // The caller must put a MyLessonBean under "item" whenever flag is true, because the
            // getters below dereference it at once.
            lessonBean = (MyLessonBean) getIntent().getSerializableExtra("item");
            et_lesson_name.setText(lessonBean.getCourse_name());
            et_lesson_object.setText(lessonBean.getTarget_student());
            et_lesson_target.setText(lessonBean.getTarget());
            et_lesson_introduce.setText(lessonBean.getDescription());
            et_lesson_summary.setText(lessonBean.getKcdg());

        } else {
            setTitle(getString(R.string.creat_lesson));
            setRightTextView(getString(R.string.publish));
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_left:
            finishAc();
            break;
        // tv_right is the text view labelled save or publish in onCreate, depending on the mode.
        case R.id.tv_right:
            // 编辑
            if (edit_flag) {
                // Both branches send the same five trimmed field values; only the edit branch adds
                // the course id of the loaded bean.
                if (checkDate()) {
                    showPD();
                    DataService.getInstance().editMyCourse(this, handler_request, mRequestQueue,
                                                           lessonBean.getCourse_id(),
                                                           et_lesson_name.getText().toString().trim(),
                                                           et_lesson_object.getText().toString().trim(),
                                                           et_lesson_target.getText().toString().trim(),
                                                           et_lesson_introduce.getText().toString().trim(),
                                                           et_lesson_summary.getText().toString().trim());
                }
            }
            // 新建
            else {
                if (checkDate()) {
                    showPD();
                    DataService.getInstance().addMyCourse(this, handler_request, mRequestQueue,
                                                          et_lesson_name.getText().toString().trim(),
                                                          et_lesson_object.getText().toString().trim(),
                                                          et_lesson_target.getText().toString().trim(),
                                                          et_lesson_introduce.getText().toString().trim(),
                                                          et_lesson_summary.getText().toString().trim());
                }
            }
            break;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        // The sign tells which request succeeded; any other sign gets only the base class handling
        // and the screen stays open.
        if (sign.equals(NetField.MY_COURSE_ADD)) {
            showToast("新建课程成功！");
            setResult(ADD_SUCESS);
            finishAc();

        } else if (sign.equals(NetField.MY_COURSE_UPDATE)) {
            showToast("课程更改成功！");
            // The bean is refreshed from the current field texts, not from the response bundle, so
            // the caller sees the values as typed.
            lessonBean.setLessonInfo(et_lesson_name.getText().toString().trim(),
                                     et_lesson_object.getText().toString().trim(),
                                     et_lesson_target.getText().toString().trim(),
                                     et_lesson_introduce.getText().toString().trim(),
                                     et_lesson_summary.getText().toString().trim());
            // The modified bean rides back on the launching intent under "changItem".
            setResult(EDIT_SUCESS, getIntent().putExtra("changItem", lessonBean));
            finishAc();
        }
    }

    /**
     * 检查数据
     * 
     * @return
     */
    private boolean checkDate() {
        // Fields are checked in screen order, and checking stops at the first one that is empty
        // after trimming, so one press shows at most one prompt. For example, a name of "  " with
        // the other fields filled shows the lesson name prompt and returns false.
        boolean isValid = false;
        if (TextUtils.isEmpty(et_lesson_name.getText().toString().trim())) {
            showToast("请输入" + getString(R.string.lesson_name) + "!");
        } else if (TextUtils.isEmpty(et_lesson_object.getText().toString().trim())) {
            showToast("请输入" + getString(R.string.lesson_object) + "!");
        } else if (TextUtils.isEmpty(et_lesson_target.getText().toString().trim())) {
            showToast("请输入" + getString(R.string.lesson_target) + "!");
        } else if (TextUtils.isEmpty(et_lesson_introduce.getText().toString().trim())) {
            showToast("请输入" + getString(R.string.lesson_introduce) + "!");
        } else if (TextUtils.isEmpty(et_lesson_summary.getText().toString().trim())) {
            showToast("请输入" + getString(R.string.lesson_sumarry) + "!");
        } else {
            isValid = true;
        }
        return isValid;
    }
}
