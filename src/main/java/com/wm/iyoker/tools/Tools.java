/*
 * Stateless static helpers for screen size, connectivity, dp conversion, date parsing and
 * formatting, the version name, phone format and duration text. getScreenWidth is the only one
 * with a side effect: it writes the screen size into Constant fields that other code reads.
 */
package com.wm.iyoker.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具方法
 */
public class Tools {

    /**
     * 读取屏幕宽高，存入 Constant.SCREEN_WIDHT / SCREEN_HEIGHT
     */
    public static void getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // These are the pixel sizes the default display reports, which follow the current
        // orientation.
        Constant.SCREEN_WIDHT = dm.widthPixels;
        Constant.SCREEN_HEIGHT = dm.heightPixels;
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean checkIsOnLine(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network, or when the active one is not yet connected.
        return info != null && info.isConnected();
    }

    /**
     * dp 转 px
     */
    public static int DPtoPX(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest value. Example: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * a 是否晚于 b，格式 "yyyy-MM-dd HH:mm"（小时可不补零，如 "9:05"）
     */
    public static boolean compareDate(String a, String b) {
        // A new formatter is made on each call, so no instance is shared across threads. Lenient
        // parsing accepts a single-digit hour.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try {
            Date da = format.parse(a.trim());
            Date db = format.parse(b.trim());
            // Equal times give false.
            return da.getTime() > db.getTime();
        } catch (ParseException e) {
            // An unparseable value in either argument also gives false, the same as "not later".
            return false;
        }
    }

    /**
     * 从现在到给定时间的秒数（已过去为负），格式 "yyyy-MM-dd HH:mm:ss"（小时可不补零）
     */
    public static int getDateDistanseTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = format.parse(time.trim());
            // Integer division truncates toward zero, so 1.9 s ahead gives 1. An unparseable
            // string returns 0, which looks the same as "now".
            return (int) ((date.getTime() - System.currentTimeMillis()) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 日历用的日期键 "yyyyMMdd"，month 从 1 开始
     */
    public static String getRightTime(int year, int month, int day) {
        // Month and day are padded to two digits and the year to four. Values are not
        // range-checked.
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    /**
     * 日期 "yyyy-MM-dd"，month 从 1 开始
     */
    public static String parseTime(int year, int month, int day) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * 应用的版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string means the package info could not be found.
            return "";
        }
    }

    /**
     * 是否为大陆手机号（11 位，1 开头，第二位 3-9）
     */
    public static boolean isPhone(String phone) {
        // matches must cover the whole string, so surrounding spaces or a country prefix make it
        // fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 秒数转时长文字，如 "1小时5分钟"、"25分钟"
     */
    public static String secToTime(int seconds) {
        int hour = seconds / 3600;
        // Example: 3900 s gives hour 1, minute 5, so "1小时5分钟". Leftover seconds are dropped, so 59
        // s gives "0分钟".
        int minute = seconds % 3600 / 60;
        if (hour > 0) {
            return hour + "小时" + minute + "分钟";
        }
        return minute + "分钟";
    }
}
