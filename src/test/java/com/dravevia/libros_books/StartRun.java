/*
 * Runs the app's launch flow twice in one Robolectric run. Each pass builds SplashActivity, then
 * repeatedly waits for the activity it starts and builds that from the captured intent. A pass
 * ends at MainActivity or when no new activity appears in time. Every activity shown is drawn at
 * 720x1280 into a bitmap and saved as a numbered PNG. shots counts across both passes, so file
 * names never repeat.
 */
package com.dravevia.libros_books;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dravevia.libros_books.ui.common.SplashActivity;
import com.dravevia.libros_books.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: Robolectric hosts the app against the backend replacement. It starts the launcher
 * twice (a first run, then a later one), follows every activity the app starts, prints each screen and saves a PNG
 * of it under target/screens. Not a test (run by JUnitCore from exec-maven-plugin).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    /**
     * Counts screens across both passes, so it stays an instance field.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Called once before both passes, so whatever the first pass stores is still there for the
        // second pass.
        System.out.println("backend: " + TestServer.startApp().serverListUrl());
        for (String run : new String[]{"first start", "later start"}) {
            System.out.println("== " + run);
            // Robolectric does not launch activities that an activity starts, so the loop below
            // builds each one from its recorded intent.
            Activity current = show(Robolectric.buildActivity(SplashActivity.class).setup().visible().get());
            while (!(current instanceof MainActivity)) {
                Intent next = waitForNextActivity(current);
                // No activity was started in time, so this pass ends on the current screen.
                if (next == null) {
                    break;
                }
                // Needs an explicit intent, because the class is loaded from the component's class
                // name.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = show(Robolectric.buildActivity(type, next).setup().visible().get());
            }
        }
    }

    private static Intent waitForNextActivity(Activity current) throws InterruptedException {
        // Up to 300 rounds, each advancing the looper by 50 ms and sleeping 10 ms for real. That
        // gives about 15 s of looper time while work on other threads, such as network replies,
        // can finish.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private Activity show(Activity activity) throws Exception {
        // Lets 500 ms of posted work run before the screen is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        // 720x1280 px matches the w360dp-h640dp qualifiers at xhdpi, which is twice the dp size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third screen of MainActivity is saved as 03-MainActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + png);
        return activity;
    }
}
