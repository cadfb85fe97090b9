/*
 * Edits the user's nickname. The current name from the "name" extra fills the field. Save runs
 * only when the trimmed input is non-empty and differs from that name, and then sends the new
 * name. On success the screen returns RESULT_OK with the trimmed name under "changed_name".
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
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.PreferenceUtil;

@SetContentView(R.layout.ac_edit_name)
public class EditNameAc extends BaseActivity
{

    @FindView
    EditText et_input;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.nick_name));
        setRightTextView(getString(R.string.save));
        et_input.setText(getIntent().getStringExtra("name"));
        // Puts the cursor at the end of the name. The "name" extra must be present, because
        // length() dereferences it.
        et_input.setSelection(getIntent().getStringExtra("name").length());
    }


    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_left:
            finishAc();
            break;
        case R.id.tv_right:
            submit();
            break;
        }
    }
    /**
     * 检查数据
     * 
     * @return
     */
    private boolean checkDate() {
        boolean isValid = false;
        if (TextUtils.isEmpty(et_input.getText().toString().trim())) {
            showToast("请输入您更改的昵称！");
        }
        else if(et_input.getText().toString().trim().equals(getIntent().getStringExtra("name"))){
            showToast("目前已是此昵称，不需要更改！");
        }
        else {
            isValid = true;
        }
        return isValid;
    }

    private void submit() {
        if (checkDate()) {
            showPD();
            DataService.getInstance().editeName(this,
                    handler_request, mRequestQueue,
                    PreferenceUtil.getUserId(this),
                    et_input.getText().toString().trim());
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        // The field is read again when the reply arrives, and the trimmed text is what the caller
        // receives.
        setResult(RESULT_OK, getIntent().putExtra("changed_name", et_input.getText().toString().trim()));
        finishAc();
    }
}
