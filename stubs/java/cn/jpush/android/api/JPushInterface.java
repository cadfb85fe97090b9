// Stand-in for the JPush (极光推送) SDK, written for this project: init gives the app a registration
// id through its push receiver (the REGISTRATION broadcast), and deliverCustomMessage (the
// stand-in's own trigger) sends it a custom push message (the MESSAGE_RECEIVED broadcast).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Random;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** 本进程的注册 id，第一次 init 时生成 */
    private static String sRegistrationId;

    public static void init(Context context) {
        synchronized (JPushInterface.class) {
            if (sRegistrationId == null) {
                // The id is a random 16-hex-digit value made locally and kept only while this
                // process lives, whereas JPush gets the registration id from its server and keeps
                // it across restarts.
                sRegistrationId = String.format("%016x", new Random().nextLong());
            }
        }
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, sRegistrationId));
    }

    /** The stand-in's own trigger: a custom message with its extras (a JSON object string) arrives. */
    public static void deliverCustomMessage(Context context, String message, String extrasJson) {
        context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_EXTRA, extrasJson));
    }

    /** Always succeeds: cb.gotResult(0, alias, tags) on the calling thread. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback cb) {
        if (cb != null) {
            cb.gotResult(0, alias, tags);
        }
    }
}
