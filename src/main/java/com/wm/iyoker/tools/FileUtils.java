package com.wm.iyoker.tools;

import android.os.Environment;

/**
 * 本地文件路径
 */
public class FileUtils {
    /**
     * 应用的图片目录（拍照、保存的图片、裁剪后的头像），以 "/" 结尾。
     * 目录在写文件时才创建（见 ImageUtils.savaBitmap2SDCard、GetImg.goToCamera）。
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/iyoker/";
}
