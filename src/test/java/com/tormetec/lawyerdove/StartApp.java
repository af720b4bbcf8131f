/*
 * Runs the app from the splash with all its permissions granted, follows it to the screen it
 * starts, and saves PNG screenshots of the splash and of the home, questions and me tabs. Native
 * graphics mode makes drawing produce real pixels, and the fixed qualifiers give every shot the
 * same 360×640 dp screen at xhdpi. After each step the main looper is run for one second so that
 * asynchronous loads finish before the picture is taken.
 */
package com.tormetec.lawyerdove;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tormetec.lawyerdove.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start (README): runs it, against the stand-in API server, from SplashActivity with its
 * permissions granted, follows it to HomeActivity and saves a screenshot of the splash and of each
 * of Home's three tabs under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivityTest.PERMISSIONS);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Captured before the looper runs, so it shows the splash before it moves on.
        shot(splash, "target/splash.png");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Assumes the splash has started a screen by now; a null Intent would fail on the next
        // line.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Builds whatever activity the splash started, found by class name, with the same Intent.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shot(home, "target/home.png");
        BottomNavigationView tabs = home.findViewById(R.id.bv_home_navigation);
        // Switches tabs through the navigation view, then idles so the tab's content loads before
        // the shot.
        tabs.setSelectedItemId(R.id.menu_qa);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shot(home, "target/qa.png");
        tabs.setSelectedItemId(R.id.menu_me);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shot(home, "target/me.png");
    }

    /**
     * Sizes the bitmap to the laid-out decor view; an activity with no layout yet has width 0, and
     * createBitmap rejects that.
     */
    static void shot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Fails if the target directory does not exist, because FileOutputStream does not create
        // it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file + " (" + activity.getClass().getSimpleName() + ")");
    }
}
