/*
 * Collects a star rating and text for the offer whose id comes in the "id" extra, and submits them
 * with creatOfferComment. On success it returns result code 3, which MyOfferAc maps to status "3"
 * on the opened row.
 */
package com.wm.iyoker.activity.offer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.net.DataService;

/**
 * 评价
 */
@SetContentView(R.layout.ac_offer_create_comment)
public class OfferCreateCommentAc extends BaseActivity {

    @FindView
    EditText et_content;
    @FindView
    RatingBar ratingBar;

    String offerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.comment));
        offerId = getIntent().getStringExtra("id");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.btn_submit:
                // Text that is blank after trimming is not sent; a toast asks for content instead.
                if (!TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    showPD();
                    // The rating is cast to int before it is sent, so a half star is dropped: 3.5
                    // is sent as "3".
                    DataService.getInstance().creatOfferComment(this, handler_request, mRequestQueue, offerId,
                            (int) ratingBar.getRating() + "", et_content.getText().toString().trim());
                } else {
                    showToast("请输入你要评价的内容！");
                }
                break;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        // This screen makes only one kind of request, so any success is taken as the comment being
        // saved.
        setResult(3);
        finishAc();
    }
}
