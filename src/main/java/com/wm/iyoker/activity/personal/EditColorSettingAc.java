/*
 * Lets the user pick a color for each of five diary states with spinners backed by
 * ColorSettingAdapter, each preselected from stored preferences. Save sends the five selected
 * positions to the server as one comma-joined string. Only after that request succeeds does
 * requestSuccess store the same positions locally and close. The stored values are spinner
 * positions, so the adapter's item order defines what each saved number means.
 */
package com.wm.iyoker.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.adapter.ColorSettingAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.PreferenceUtil;

@SetContentView(R.layout.ac_edite_dialy_color)
public class EditColorSettingAc extends BaseActivity
{
    @FindView
    Spinner sp_wait_start;

    @FindView
    Spinner sp_wait_comment;

    @FindView
    Spinner sp_commentted;

    @FindView
    Spinner sp_lock;

    @FindView
    Spinner sp_unlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.daily_color));
        setRightTextView(getString(R.string.save));

        // Each spinner gets its own adapter. The stored position must lie within the adapter's
        // item count.
        sp_wait_start.setAdapter(new ColorSettingAdapter(this));
        sp_wait_start.setSelection(PreferenceUtil.getDialyColor_wait_start(this), true);

        sp_wait_comment.setAdapter(new ColorSettingAdapter(this));
        sp_wait_comment.setSelection(PreferenceUtil.getDialyColor_wait_comment(this), true);

        sp_commentted.setAdapter(new ColorSettingAdapter(this));
        sp_commentted.setSelection(PreferenceUtil.getDialyColor_commentted(this), true);

        sp_lock.setAdapter(new ColorSettingAdapter(this));
        sp_lock.setSelection(PreferenceUtil.getDialyColor_lock(this), true);

        sp_unlock.setAdapter(new ColorSettingAdapter(this));
        sp_unlock.setSelection(PreferenceUtil.getDialyColor_unlock(this), true);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_left:
            finishAc();
            break;
        case R.id.tv_right:
            // 保存
            showPD();

            // The string order is wait start, wait comment, commented, lock, unlock; for example,
            // selections 0, 2, 1, 3 and 4 give "0,2,1,3,4".
            DataService.getInstance().changeDialyColor(
                                                       this,
                                                       handler_request,
                                                       mRequestQueue,
                                                       PreferenceUtil.getUserId(this),
                                                       sp_wait_start.getSelectedItemPosition() + ","
                                                               + sp_wait_comment.getSelectedItemPosition() + ","
                                                               + sp_commentted.getSelectedItemPosition() + ","
                                                               + sp_lock.getSelectedItemPosition() + ","
                                                               + sp_unlock.getSelectedItemPosition());

            break;
        }
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        // Positions are read again from the spinners when the reply arrives, in the same order as
        // the sent string, and local preferences are written only here.
        super.requestSuccess(sign, bundle);
        // 保存日志颜色
        PreferenceUtil.saveDailyColors(this, sp_wait_start.getSelectedItemPosition(),
                                       sp_wait_comment.getSelectedItemPosition(),
                                       sp_commentted.getSelectedItemPosition(), sp_lock.getSelectedItemPosition(),
                                       sp_unlock.getSelectedItemPosition());
        showToast("保存成功");
        finishAc();
    }
}
