/*
 * Starts the camera or the gallery picker for one activity. Results come back to that activity's
 * onActivityResult under the two request codes. For the camera, the photo is the file held in the
 * static file_camera, which is set just before launch.
 */
package com.wm.iyoker.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照 / 从相册选图。结果回到调用界面的 onActivityResult：
 * 拍照为 888（照片在 file_camera），相册为 777（data.getData() 为图片 Uri）。
 */
public class GetImg {
    public static final int REQUEST_CAMERA = 888;
    public static final int REQUEST_GALLERY = 777;
    /**
     * 最近一次拍照的目标文件
     */
    public static File file_camera;
    private Activity ac;

    public GetImg(Activity ac) {
        this.ac = ac;
    }

    /**
     * 打开相机，照片写到 FileUtils.SDPATH 下的新文件
     */
    public void goToCamera() {
        File dir = new File(FileUtils.SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp gives every capture a new file. Because the field is static, a later
        // goToCamera call replaces it, so read it in onActivityResult before starting another
        // capture.
        file_camera = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_camera));
        ac.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 打开系统相册选一张图片
     */
    public void goToGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ac.startActivityForResult(intent, REQUEST_GALLERY);
    }
}
