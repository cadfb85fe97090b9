/*
 * Text-only publish screen: when the trimmed text is not empty it shows a success toast and
 * closes, without sending any request or setting a result.
 */
package com.wm.iyoker.activity.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;

/**
 * 发布动态
 */
@SetContentView(R.layout.ac_publish_text)
public class PublishTextAc extends BaseActivity {

    @FindView
    EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.publish_dynamic));
        setRightTextView(getString(R.string.publish));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.tv_right:
                // Whitespace-only input counts as empty because the text is trimmed first.
                if (!TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    showToast("发布成功");
                    finishAc();
                } else {
                    showToast("请输入动态内容！");
                }

                break;
        }
    }
}
