/*
 * Shows a list of images full-screen in a swipeable pager and closes on a tap. The image list
 * comes from the "img_urls" intent extra, and the starting page comes from "img_index", which is
 * sent as a string. A page counter shows the current page as a 1-based number next to the total.
 * The adapter reports taps through onClick, and any tap finishes the activity.
 */
package com.wm.iyoker.activity.dynamic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.BigImgAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.ImageBean;

import java.util.ArrayList;

@SetContentView(R.layout.ac_big_img)
public class BigImgAc extends BaseActivity implements BigImgAdapter.AbOnItemClickListener {
    @FindView
    private ViewPager vp_big_img;
    @FindView
    private TextView tv_index;
    @FindView
    private TextView tv_count;
    private int currenIndex;
    private ArrayList<ImageBean> mImgUrls;
    BigImgAdapter bigImgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String img_index = getIntent().getStringExtra("img_index");
        // A missing or empty "img_index" starts at page 0. Otherwise the string is parsed, so "2"
        // opens the third image and the counter reads "3".
        currenIndex = TextUtils.isEmpty(img_index) ? 0 : Integer.valueOf(img_index);
        mImgUrls = (ArrayList<ImageBean>) getIntent().getSerializableExtra("img_urls");
        tv_index.setText(currenIndex + 1 + "");
        tv_count.setText(mImgUrls.size() + "");
        bigImgAdapter = new BigImgAdapter(this, mImgUrls);
        bigImgAdapter.setOnItemClickListener(this);
        vp_big_img.setAdapter(bigImgAdapter);
        vp_big_img.setCurrentItem(currenIndex);
        vp_big_img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is 0-based, so one is added for display: position 4 shows
                // "5".
                tv_index.setText(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Every image tap closes the viewer whatever its index, which returns to the screen that
     * opened it.
     */
    @Override
    public void onClick(int index) {
        finish();
    }
}
