/*
 * Switches the diary between normal mode and locked mode. onCreate shows the stored mode, where
 * true from getDialyStatus means normal and checks iv_normal. Tapping a row sets isLock to the
 * chosen mode and sends "0" for unlocked or "1" for locked. requestSuccess reads isLock to move
 * the checkmarks and store the status, true for unlocked and false for locked. The activity stays
 * open after a change.
 */
package com.wm.iyoker.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.PreferenceUtil;

@SetContentView(R.layout.ac_edit_dialy_status)
public class EditDialyStatusAc extends BaseActivity
{
    
    @FindView
    ImageView iv_normal;
    @FindView
    ImageView iv_other;
  
    @FindView
    LinearLayout ll_lock;
    @FindView
    LinearLayout ll_unlock;

    /**
     * 判断是否要设置锁定
     */
    private boolean isLock;
    private boolean isFirst;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.dialy_open_setting));
        if (PreferenceUtil.getDialyStatus(this)) {
            //是正常
            iv_normal.setImageResource(R.drawable.ck_agree_yes);
            iv_other.setImageResource(R.drawable.ck_agree_no);
        }
        else{
            iv_normal.setImageResource(R.drawable.ck_agree_no);
            iv_other.setImageResource(R.drawable.ck_agree_yes);
        }
               
    }

    
    
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_unlock:
            isLock = false;
            // 设置未锁定
            showPD("正在更改中...");
            // Sending "0" (unlocked) is stored as true when the request succeeds.
            DataService.getInstance().changeDialyModel(this, handler_request, mRequestQueue,
                                                       PreferenceUtil.getUserId(this), "0");
            break;
        case R.id.ll_lock:
            isLock = true;
            // 设置锁定
            showPD("正在更改中...");
            // Sending "1" (locked) is stored as false when the request succeeds.
            DataService.getInstance().changeDialyModel(this, handler_request, mRequestQueue,
                                                       PreferenceUtil.getUserId(this), "1");
            break;
        case R.id.iv_left:
            finishAc();
            break;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        // isLock was set just before the request, so it names the mode that this reply confirms;
        // the checkmarks change only after success.
        if (isLock) {
            iv_normal.setImageResource(R.drawable.ck_agree_no);
            iv_other.setImageResource(R.drawable.ck_agree_yes);
            PreferenceUtil.saveDialyStatus(this, false);
        }
        else{
            iv_normal.setImageResource(R.drawable.ck_agree_yes);
            iv_other.setImageResource(R.drawable.ck_agree_no);
            PreferenceUtil.saveDialyStatus(this, true);
        }
    }

}
