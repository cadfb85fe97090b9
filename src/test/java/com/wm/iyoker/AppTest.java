/*
 * Shared base for the Robolectric tests. It starts Backend once when the class loads, then gives
 * subclasses helpers that open screens, type, click, follow started intents, and poll the main
 * looper until asynchronous work lands. Higher-level helpers chain these: register drives
 * RegisterAc and returns the intent it started, and loggedIn passes that intent to LoginAc. That
 * way any test can get a fresh, logged-in lecturer through the app's own screens.
 */
package com.wm.iyoker;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.wm.iyoker.activity.login.LoginAc;
import com.wm.iyoker.activity.login.RegisterAc;
import com.wm.iyoker.net.NetField;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.Callable;

import backend.Backend;
import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the backend stand-in before the app's classes load (so the
 * site setting points at it) and drives screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        // A static initializer runs before any test method, so Backend is already running when app
        // classes such as NetField are first used.
        Backend.start();
    }

    @Before
    public void theAppTalksToTheBackendStandIn() {
        // Each test first checks that the value Backend.start() returns equals NetField.SITE, so
        // every request the app makes goes to Backend.
        assertEquals(Backend.start(), NetField.SITE);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 seconds; after that the test fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks that request threads have posted back, so the
            // condition can see their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // A 20 ms pause between polls gives the request threads time to work.
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Lets the answers of the requests sent so far arrive: no Volley dispatcher busy twice in a row. */
    protected static void settle() throws Exception {
        // A one-element array lets the anonymous class update the counter across polls.
        final int[] quiet = {0};
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if ((t instanceof NetworkDispatcher || t instanceof CacheDispatcher)
                            && t.getState() == Thread.State.RUNNABLE) {
                        // Any busy dispatcher thread resets the run of quiet polls to zero.
                        quiet[0] = 0;
                        return false;
                    }
                }
                // Success needs three polls in a row with no Volley dispatcher RUNNABLE, which is
                // about 60 ms of quiet, not a single idle moment.
                return ++quiet[0] > 2;
            }
        });
    }

    protected static void waitUntilFinishing(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    protected static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and startup
        // requests exist before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Opens the screen that the given one started last, as the system would. */
    protected static Activity next(Activity from) throws Exception {
        // Robolectric records started intents instead of launching them; this takes the latest
        // one, so it must be called right after the action that starts the screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen was started", intent != null);
        // The target class is loaded by the name in the intent's component, and the same intent is
        // passed along so the new screen gets its extras.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        // performClick returns false when no click listener is attached, so this also fails when a
        // view has no handler.
        assertTrue(screen.findViewById(id).performClick());
    }

    protected static String newPhone() {
        // The random part runs from 10000000 to 99999998, so the result is always an 11-digit
        // number starting with 139, such as 13910000000.
        return "139" + (10000000 + new Random().nextInt(89999999));
    }

    /** Registers a lecturer through RegisterAc with the code the SMS stand-in issued; returns the login screen it starts. */
    protected static Intent register(String phone, String password) throws Exception {
        RegisterAc register = open(RegisterAc.class);
        type(register, R.id.et_phone, phone);
        // The phone is typed before the code button is tapped, so SMSSDK issues the code for this
        // number and getIssuedCode can read it back below.
        click(register, R.id.tv_getsmsCode);
        type(register, R.id.et_pwd, password);
        type(register, R.id.et_smscode, SMSSDK.getIssuedCode(phone));
        click(register, R.id.btn_register);
        // Waiting for RegisterAc to finish means registration has completed and its next screen
        // has been started.
        waitUntilFinishing(register);
        return shadowOf(register).getNextStartedActivity();
    }

    /** A new lecturer, registered and logged in through the app's own screens. */
    protected static String loggedIn() throws Exception {
        String phone = newPhone();
        // Using the intent RegisterAc started gives LoginAc whatever extras registration passed to
        // it, with the same password.
        LoginAc login = open(LoginAc.class, register(phone, "secret1"));
        waitUntilFinishing(login);
        return phone;
    }

    /** A content provider that only answers queries, for a test's stand-in media store. */
    protected abstract static class QueryOnlyProvider extends ContentProvider {
        /**
         * Only query is left to subclasses; the other operations do nothing and return null or 0.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
