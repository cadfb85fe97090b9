/*
 * Runs an in-app update. setApkInfo shows the prompt, and confirming calls download. download
 * shows a progress dialog and streams the APK on a background thread into the app's external
 * downloads directory. The thread reports only through the main-looper handler, which updates the
 * progress bar, then either dismisses it and opens the system installer or shows a failure toast.
 * progressDialog and apkFile are set in download and read by the handler and installApk, so no
 * message may arrive before download has run.
 */
package com.wm.iyoker.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：弹出更新提示，确认后下载安装包，下载完成交给系统安装程序。
 */
public class UpdateApkUtil {
    /**
     * Codes sent from the download thread to the handler. MSG_PROGRESS carries a percentage from 0
     * to 100 in arg1.
     */
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_DONE = 2;
    private static final int MSG_FAIL = 3;

    private Activity activity;
    private ProgressDialog progressDialog;
    private File apkFile;

    /**
     * Bound to the main looper so dialog and toast calls run on the UI thread, even though the
     * messages are sent from the worker.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    progressDialog.setProgress(msg.arg1);
                    break;
                case MSG_DONE:
                    progressDialog.dismiss();
                    installApk();
                    break;
                case MSG_FAIL:
                    progressDialog.dismiss();
                    Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public UpdateApkUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示更新提示
     *
     * @param downloadUrl 安装包地址
     * @param versionDesc 更新说明
     * @param versionNum  新版本号
     * @param pkgSize     安装包大小
     * @param force       强制更新：没有“以后再说”，对话框不能取消
     */
    public void setApkInfo(final String downloadUrl, String versionDesc, final String versionNum, String pkgSize,
                           boolean force) {
        // When force is true, setCancelable(false) blocks back-press and outside-touch dismissal
        // and no negative button is added, so updating is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionNum)
                .setMessage(versionDesc + "\n安装包大小：" + pkgSize)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(downloadUrl, versionNum);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /** 在子线程下载安装包，进度显示在进度框里 */
    private void download(final String downloadUrl, String versionNum) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本...");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.show();

        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The name includes the version, so downloading the same version again overwrites the
        // earlier file.
        apkFile = new File(dir, "iyoker_" + versionNum + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    // This is -1 when the server sends no length. In that case no progress
                    // messages are sent and the bar stays at 0 until the download finishes.
                    int total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(apkFile);
                    byte[] buf = new byte[8192];
                    int len;
                    long done = 0;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        done += len;
                        if (total > 0) {
                            // done is a long, so done*100 does not overflow on large files.
                            // Example: 3,000,000 of 6,000,000 bytes gives 50. A message is posted
                            // for every chunk read.
                            handler.obtainMessage(MSG_PROGRESS, (int) (done * 100 / total), 0).sendToTarget();
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    handler.sendEmptyMessage(MSG_DONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(MSG_FAIL);
                }
            }
        }).start();
    }

    /** 交给系统安装程序 */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK starts the installer as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
