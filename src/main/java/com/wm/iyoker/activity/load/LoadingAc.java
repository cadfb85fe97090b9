/*
 * Guide screen whose single button records, through PreferenceUtil, that the first open has
 * happened, then starts MainActivity and calls finishAc.
 */
package com.wm.iyoker.activity.load;

import android.view.View;

import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.activity.home.MainActivity;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.tools.PreferenceUtil;

/**
 * 首次打开的引导页：点"开始使用"后记下已打开过，进入主页
 */
@SetContentView(R.layout.ac_loading)
public class LoadingAc extends BaseActivity {

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // The flag is written before MainActivity starts, so it is saved even if the next
                // screen fails to open.
                PreferenceUtil.savefirstopen(this, false);
                startAc(MainActivity.class);
                finishAc();
                break;
            default:
                break;
        }
    }
}
