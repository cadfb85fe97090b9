/*
 * Settings menu with four fixed rows: feedback, about, update check and help. Row positions in
 * onItemClick follow the order of the titles array. The update row calls checkUpdate, which shows
 * a progress dialog and sends the current version name to DataService. requestSuccess then either
 * hands the returned download details to a lazily created UpdateApkUtil or reports that the app is
 * already current.
 */
package com.wm.iyoker.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.activity.setting.AboutUsAc;
import com.wm.iyoker.activity.setting.FeedAdviceAc;
import com.wm.iyoker.activity.setting.HelpAc;
import com.wm.iyoker.adapter.TitleAdapter;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.SoftwareInfoBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.tools.Tools;
import com.wm.iyoker.tools.UpdateApkUtil;

@SetContentView(R.layout.ac_commen_listview)
public class SettingAc extends BaseActivity implements AdapterView.OnItemClickListener{
    @FindView
    ListView listView;
    /**
     * Created when the first update is found and reused on later checks.
     */
    UpdateApkUtil mUpdateApkUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.more_setting));
        // This order defines positions 0 to 3 as handled in onItemClick.
        String[] titles={getString(R.string.feed_advice),getString(R.string.about_software),
                getString(R.string.software_update),getString(R.string.help)};
        listView.setOnItemClickListener(this);
        listView.setAdapter(new TitleAdapter(this, titles));
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finishAc();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                startAc(FeedAdviceAc.class);
                break;
            case 1:
                startAc(AboutUsAc.class);
                break;
            case 2:
                checkUpdate();
                break;
            case 3:
                startAc(HelpAc.class);
                break;
        }
    }

    private void checkUpdate(){
        // Shown before the request starts, so the user sees that the check is running.
        showPD();
        DataService.getInstance().update_software(this, handler_request, mRequestQueue,
                Tools.getVersionName(this));
    }
    @Override
    protected void requestSuccess(String sign, Bundle ret) {
        super.requestSuccess(sign, ret);
        SoftwareInfoBean infoBean=(SoftwareInfoBean) ret.get("data");
        // A returned bean with a non-empty version number counts as an available update. A null
        // bean or an empty version means the app is current.
        if(infoBean!=null&&!TextUtils.isEmpty(infoBean.getVersion_num())){
            // The new version number is stored before the update details are handed on.
            PreferenceUtil.saveUpdateVersion(this, infoBean.getVersion_num());
            if(mUpdateApkUtil==null){
                mUpdateApkUtil=new UpdateApkUtil(this);
            }
            // Download URL, description, version and package size are passed straight from the
            // server's reply.
            mUpdateApkUtil.setApkInfo(infoBean.getDownload_url(),
                    infoBean.getVersion_desc(), infoBean.getVersion_num(),
                    infoBean.getInstall_pkg_size(), true);
        }else{
            showToast("已经是新版本了");
        }
    }
}
