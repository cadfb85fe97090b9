/*
 * Loads one animation resource at construction and replays that same Animation object on any view.
 * setLinearInterpolator changes the shared object, so it affects every later startAnimation call.
 */
package com.wm.iyoker.tools;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

/**
 * 载入一个动画资源并在控件上播放
 */
public class AnimationUtil {
    private Animation animation;

    public AnimationUtil(Context context, int animResId) {
        animation = AnimationUtils.loadAnimation(context, animResId);
    }

    /**
     * 匀速播放
     */
    public void setLinearInterpolator() {
        animation.setInterpolator(new LinearInterpolator());
    }

    public void startAnimation(View view) {
        view.startAnimation(animation);
    }
}
