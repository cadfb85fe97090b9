/*
 * Helpers for local image files. readPictureDegree turns the EXIF orientation into degrees, and
 * rotaingImageView decodes a downsampled bitmap and applies that rotation, so the degree is
 * usually read first and passed in. savaBitmap2SDCard writes a bitmap into FileUtils.SDPATH.
 * getThumbnailImagePath derives the sibling path with the "th" prefix.
 */
package com.wm.iyoker.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地图片处理：旋转角度、旋转、保存、缩略图路径
 */
public class ImageUtils {
    /**
     * 解码时长边的上限（像素）
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 读取照片 EXIF 中的旋转角度
     *
     * @return 0、90、180 或 270
     */
    public static int readPictureDegree(String path) {
        // An unreadable file or a missing tag leaves 0. Mirrored orientations also fall through to
        // 0.
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 按比例缩小解码图片，再旋转 degree 度
     *
     * @return 旋转后的图片，文件无法解码时为 null
     */
    public static Bitmap rotaingImageView(int degree, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the power-of-two sample until the long side fits. Example: for 4000×3000,
        // 4000/2=2000 is still too big and 4000/4=1000 fits, so sample=4 and the decode is about
        // 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter=true smooths the rotated pixels.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same object; recycling it in that case would destroy the
        // returned image.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 把图片保存为 FileUtils.SDPATH + fileName（.png 存 PNG，其余存 JPEG）
     */
    public static void savaBitmap2SDCard(Bitmap bitmap, String fileName) throws IOException {
        File dir = new File(FileUtils.SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // The check ignores case, so "a.PNG" is saved as PNG; every other extension gets JPEG
        // bytes.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 90 only affects JPEG; PNG output is lossless.
            bitmap.compress(format, 90, out);
            out.flush();
        } finally {
            // The stream is closed even when compress or flush throws.
            out.close();
        }
    }

    /**
     * 图片缩略图的路径：同目录下 "th" + 文件名。文件不一定存在，调用方找不到时用原图。
     */
    public static String getThumbnailImagePath(String imagePath) {
        File file = new File(imagePath);
        // Example: "/x/a.jpg" becomes "/x/tha.jpg".
        return new File(file.getParentFile(), "th" + file.getName()).getPath();
    }
}
