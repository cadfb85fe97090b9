/*
 * Shows the photo at the given "path", rotated by the degree read from the file, and saves it to
 * card storage on a background thread under a name made from the current millisecond time. The
 * thread reports back through the handler: 222 is sent after a 2-second delay on success and
 * returns result 444 with FileUtils.SDPATH plus the file name, while 333 follows an exception and
 * keeps the screen open.
 */
package com.wm.iyoker.activity.dynamic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.zy.inject.inter.FindView;
import cn.zy.inject.inter.SetContentView;

import com.wm.iyoker.R;
import com.wm.iyoker.base.BaseActivity;
import com.wm.iyoker.tools.FileUtils;
import com.wm.iyoker.tools.ImageUtils;

@SetContentView(R.layout.ac_savepic)
public class SavePicAc extends BaseActivity {
    @FindView
    ImageView iv;
    Bitmap bitmap;
    String path;
    String pic_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setRightTextView("保存图片");
        path = getIntent().getStringExtra("path");
        int degree = ImageUtils.readPictureDegree(path);
        // The rotated bitmap is both shown and later saved, so the saved file is already turned
        // upright.
        bitmap = ImageUtils.rotaingImageView(degree, path);
        iv.setImageBitmap(bitmap);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finishAc();
                break;
            case R.id.tv_right:
                showPD("保存中...");
                // The save runs off the main thread; its outcome reaches the UI only through
                // handler messages.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // The name is the current millisecond time plus ".jpg", and the
                            // handler reads it back when it builds the result path.
                            pic_name = String.valueOf(System.currentTimeMillis()) + ".jpg";
                            ImageUtils.savaBitmap2SDCard(bitmap, pic_name);
                            showLog("==图片:" + pic_name);
                            // Success is reported 2000 ms after the write, while the progress
                            // dialog stays up.
                            handler.sendEmptyMessageDelayed(222, 2000);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(333);
                        }
                    }
                }.start();
                break;
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs on the UI thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 222) {
                cancelPD();
                showToast("保存成功");
                // The caller receives the full path, FileUtils.SDPATH followed by the file name,
                // under "pic_name".
                setResult(444,getIntent().putExtra("pic_name", FileUtils.SDPATH + pic_name));
                finishAc();
            } else if (msg.what == 333) {
                cancelPD();
                showToast("保存失敗");
            }

        }
    };
}
