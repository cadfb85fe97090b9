// Stand-in for the SMSSDK (Mob's SMS verification SDK), written for this project: no SMS is sent.
// getVerificationCode issues a random 4-digit code for the phone, keeps it (getIssuedCode, for the
// backend stand-in and tests) and reports success to the registered EventHandlers on the calling
// thread. Handlers and codes belong to one Application: initSDK from a new one forgets them.
package cn.smssdk;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static Context sApplication;
    private static final List<EventHandler> sHandlers = new CopyOnWriteArrayList<EventHandler>();
    /** 手机号 → 最近发出的验证码 */
    private static final Map<String, String> sCodes = new HashMap<String, String>();
    private static final Random sRandom = new Random();

    public static synchronized void initSDK(Context context, String appKey, String appSecret, boolean warnOnReadContact) {
        // appKey, appSecret and warnOnReadContact are ignored, so no credentials are checked as
        // SMSSDK does.
        Context app = context.getApplicationContext();
        if (app != sApplication) {
            sApplication = app;
            sHandlers.clear();
            sCodes.clear();
        }
    }

    public static void registerEventHandler(EventHandler handler) {
        sHandlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        sHandlers.clear();
    }

    public static void getVerificationCode(String zone, String phone) {
        String code = String.format(Locale.US, "%04d", sRandom.nextInt(10000));
        synchronized (SMSSDK.class) {
            // zone is ignored and codes are kept by phone alone, whereas SMSSDK sends to the
            // number within that zone.
            sCodes.put(phone, code);
        }
        for (EventHandler handler : sHandlers) {
            handler.afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
        }
    }

    /** The stand-in's own read-back: the last code issued for this phone, or null. */
    public static synchronized String getIssuedCode(String phone) {
        return sCodes.get(phone);
    }
}
