/*
 * Shows the rating and text of an offer that has already been evaluated. The offer is read from
 * the serialized "offerBean" extra, and the check button opens the offer's daily detail by its
 * offer id.
 */
package com.wm.iyoker.activity.offer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.activity.daily.DailyDetailAc;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.OfferListBean;

/**
 * 已评价的详情
 */
@SetContentView(R.layout.ac_comment_finish)
public class OfferCommentDetailAc extends BaseActivity {

    @FindView
    TextView tv_offer_name;
    @FindView
    TextView tv_offer_time;
    @FindView
    RatingBar rb_level;
    @FindView
    TextView tv_content;

    OfferListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.comment));
        bean = (OfferListBean) getIntent().getSerializableExtra("offerBean");
        tv_offer_name.setText(bean.getOffer_title());
        // Shown as start and end joined by a hyphen, each exactly as stored in the bean.
        tv_offer_time.setText(bean.getStart_date() + "-" + bean.getEnd_date());
        // The star level is stored as text and parsed as a whole number. If it is empty, the
        // rating bar keeps its layout default.
        if (!TextUtils.isEmpty(bean.getEvaluation_star_lever()))
            rb_level.setRating(Integer.valueOf(bean.getEvaluation_star_lever()));
        tv_content.setText(bean.getEvaluation_content());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.btn_check:
                startAc(new Intent(this, DailyDetailAc.class).putExtra("id", bean.getOffer_id()));
                break;
        }
    }
}
