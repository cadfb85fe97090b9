/*
 * Takes a search keyword, fetches the first page of matching course requests, and hands the
 * results on. A search can start from the search button or from the keyboard's send or Enter
 * action, and both need non-empty input. On a non-empty result it returns the results to its
 * caller and also opens SearchResultAc with them, then closes; on an empty result it only shows a
 * toast and stays open.
 */
package com.wm.iyoker.activity.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.Constant;

import java.util.ArrayList;

//搜索课程需求
@SetContentView(R.layout.ac_lesson_search)
public class LessonSearchAc extends BaseActivity {
    @FindView
    ImageView iv_left;

    @FindView
    Button btn_search;
    @FindView
    EditText et_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Some keyboards report Enter as a key event instead of IME_ACTION_SEND, so both
                // are accepted; returning true consumes the event.
                if ((actionId == EditorInfo.IME_ACTION_SEND)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(et_input.getText().toString())) {
                        getList(et_input.getText().toString().trim());
                    } else {
                        showToast("请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.btn_search:
                if (!TextUtils.isEmpty(et_input.getText().toString())) {
                    getList(et_input.getText().toString().trim());
                } else {
                    showToast("请输入搜索内容");
                }
                break;
        }
    }

    private void getList(String text) {
        // A search always asks for page 1, using Constant.PAGE_SIZE rows.
        DataService.getInstance().getCourseList(this, handler_request,
                mRequestQueue, text, 1 + "", Constant.PAGE_SIZE + "");
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        if ((ArrayList) bundle.get("data") == null || ((ArrayList) bundle.get("data")).isEmpty()) {
            showToast("没有搜索到结果");
        } else {
            // This intent shows the results in SearchResultAc and also goes back to the caller
            // through setResult.
            Intent intent=new Intent(this, SearchResultAc.class);
            // The response bundle already holds the "data" list; adding the trimmed keyword under
            // "text" gives it both keys that LessonRequstAc and SearchResultAc read.
            bundle.putString("text",et_input.getText().toString().trim());
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            startAc(intent);
            // Finishing right after startAc delivers the result to the caller, and going back from
            // SearchResultAc then leads to the caller rather than to this screen.
            finishAc();
        }
    }
}
