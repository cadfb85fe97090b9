/*
 * Launches the app in Robolectric from a launcher intent and follows it through at most two
 * started screens, then reports what the last one shows. Each step works the same way: an activity
 * records the intent it started, and open() builds that intent's activity and waits for its server
 * replies through AppTest.settle. The final screen's view tree is printed by printTexts and then
 * drawn into a fixed-size bitmap. The screens must be opened in order, because each next intent is
 * read from the activity that started it.
 */
package com.wm.iyoker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wm.iyoker.activity.load.LoadingAc;
import com.wm.iyoker.activity.load.WelcomeAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start. Robolectric is this app's host: this example launches WelcomeAc as the launcher
 * does, lets its timer run (on a first run it taps through the guide), prints the visible texts of the screen that opens and saves a picture
 * of it as target/start.png. The backend stand-in (stubs/backend) answers the app's requests. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static {
        // The backend stand-in first: the app's site setting then points at it.
        Backend.start();
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through creation to a resumed, visible state, so its onCreate
        // work and any delayed posts are already queued.
        Activity welcome = Robolectric.buildActivity(WelcomeAc.class, launch).setup().get();
        // Advances the main looper by three seconds so that work WelcomeAc posted with a delay of
        // up to that long runs and starts the next screen; with a longer delay no intent is
        // recorded yet.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // getNextStartedActivity only hands back the recorded intent; nothing is built until
        // open() does it.
        Activity shown = open(shadowOf(welcome).getNextStartedActivity());
        // Only a LoadingAc gets the extra tap; any other screen is taken as the one to report.
        if (shown instanceof LoadingAc) {
            // The first run shows the guide: its button goes on to the home, as a user would tap it.
            shown.findViewById(R.id.btn_start).performClick();
            shown = open(shadowOf(shown).getNextStartedActivity());
        }

        // The decor view is the window's root, so printing and drawing cover the whole window, not
        // just the content layout.
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        printTexts(root);
        // Measured and laid out at exactly 480×800 to match the bitmap; without these two calls
        // the views of a window that was never attached to a screen keep zero size and draw
        // nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory, and FileOutputStream throws
        // if target does not exist there.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws Exception {
        // Uses the intent's explicit component; an intent without one makes getComponent() return
        // null, and a class that is not an Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // The activity is built with the same intent, so the screen sees the extras its caller put
        // there.
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        // Lets the screen's requests to the backend stand-in answer.
        AppTest.settle();
        return shown;
    }

    private static void printTexts(View view) {
        // A hidden or gone view ends the walk for its whole subtree, including visible children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are printed; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
