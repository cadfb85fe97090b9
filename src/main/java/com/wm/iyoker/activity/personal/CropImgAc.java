/*
 * Crops an image whose path arrives in the "img_path" extra. onCreate decodes the image at reduced
 * size and hands it to ClipImageLayout. The OK button runs clip(), which crops and saves on a
 * background thread and then reports through handler with message 1 for success or 0 for failure.
 * The handler then hides the progress dialog and either returns RESULT_OK or shows a failure
 * toast. The class also holds a settings-list item handler and an update check, whose reply goes
 * to requestSuccess.
 */
package com.wm.iyoker.activity.personal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.easemob.util.ImageUtils;
import com.wm.iyoker.R;
import com.wm.iyoker.activity.setting.AboutUsAc;
import com.wm.iyoker.activity.setting.FeedAdviceAc;
import com.wm.iyoker.activity.setting.HelpAc;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.bean.SoftwareInfoBean;
import com.wm.iyoker.net.DataService;
import com.wm.iyoker.tools.PreferenceUtil;
import com.wm.iyoker.tools.Tools;
import com.wm.iyoker.tools.UpdateApkUtil;
import com.wm.iyoker.view.cropview.ClipImageLayout;

@SetContentView(R.layout.ac_crop_img)
public class CropImgAc extends BaseActivity implements AdapterView.OnItemClickListener
{

    /**
     * Source image path taken from the "img_path" extra.
     */
    String path;
    @FindView
    ClipImageLayout clipImageLayout;

    @FindView
    ProgressBar progress;

    /**
     * Scaled source bitmap shown in the crop view; the cropped result is a separate local in
     * clip().
     */
    Bitmap bitmap;

    UpdateApkUtil   mUpdateApkUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.img_cut));
        path = getIntent().getStringExtra("img_path");
        showLog("path:" + path);
        // Decodes the file scaled against a 320 by 320 target before it is shown for cropping.
        bitmap = ImageUtils.decodeScaleImage(path, 320, 320);
        clipImageLayout.setBitmap(bitmap);
        clipImageLayout.startDrawCropView();
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_left:
            finishAc();
            break;
        case R.id.btn_cancel:
            /**
             * 取消截图
             */
            finishAc();
            break;
        case R.id.btn_ok:
            clip();
            break;
        }
    }

    /**
     * 裁剪操作
     * 
     */
    private void clip() {
        // The dialog stays up until the handler receives message 1 or 0.
        showPD("保存图片中...");
        // The crop and the file write run off the UI thread, so their outcome is passed back only
        // as a message code.
        new Thread(new Runnable()
        {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    bitmap = clipImageLayout.clip();
                    // The caller gets only RESULT_OK and no path, so it has to know the fixed file
                    // name cut_img.png.
                    com.wm.iyoker.tools.ImageUtils.savaBitmap2SDCard(bitmap, "cut_img.png");
                    handler.sendEmptyMessage(1);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * Created along with the activity, so its messages are handled on the UI thread, where dialogs
     * and toasts may be used.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 1:
                cancelPD();
                setResult(RESULT_OK);
                // 保存成功的操作
                finishAc();
                break;
            case 0:
                cancelPD();
                showToast("保存失败!");
                break;

            }
        };
    };

    /**
     * Positions 0 to 3 map to feedback, about us, the update check and help; any other position
     * does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
        case 0:
            // 意见反馈
            startAc(FeedAdviceAc.class);
            break;
        case 1:
            // 关于我们
            startAc(AboutUsAc.class);
            break;
        case 2:
            // 检测更新
            checkUpdate();
            break;
        case 3:
            // 帮助中心
            startAc(HelpAc.class);
            break;
        }
    }

    private void checkUpdate() {
        showPD();
        // Sends the installed version name; the answer arrives in requestSuccess.
        DataService.getInstance().update_software(this, handler_request, mRequestQueue, Tools.getVersionName(this));
    }

    @Override
    protected void requestSuccess(String sign, Bundle bundle) {
        super.requestSuccess(sign, bundle);
        SoftwareInfoBean bean = (SoftwareInfoBean) bundle.get("data");
        // A bean with a non-empty version number means an update exists. That number is saved, and
        // one UpdateApkUtil is created lazily and reused on later checks.
        if (bean != null && !TextUtils.isEmpty(bean.getVersion_num())) {
            PreferenceUtil.saveUpdateVersion(this, bean.getVersion_num());
            if (mUpdateApkUtil == null) {
                mUpdateApkUtil = new UpdateApkUtil(this);
            }
            // 强制更新
            mUpdateApkUtil.setApkInfo(bean.getDownload_url(), bean.getVersion_desc(), bean.getVersion_num(),
                                      bean.getInstall_pkg_size(), true);
        }else{
            // A missing bean or an empty version number is read as the app already being up to
            // date.
            showToast("已经是新版本了");
        }
    }
}
