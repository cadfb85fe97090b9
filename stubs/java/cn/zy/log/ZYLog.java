// Stand-in for the cn.zy.log logging helper, written for this project: writes to Android's log.
package cn.zy.log;

import android.util.Log;

public class ZYLog {

    private static final String TAG = "ZYLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
