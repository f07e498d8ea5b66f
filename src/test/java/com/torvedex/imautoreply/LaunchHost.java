/*
 * Walks the launch chain under Robolectric: start() builds each activity, saves its first frame
 * through save(), then pumps the main looper until the application records a newly started
 * activity, and builds that activity from the recorded Intent. The chain ends after five screens,
 * when nothing starts within the wait, or when the Intent has no component.
 */
package com.torvedex.imautoreply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: does the launcher's part (starts splashscreen, runs the main looper,
 * starts the activity the app itself asks for) and saves a PNG of each screen under target/screens.
 * Not a test: the normal test run leaves it out (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchHost {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(splashscreen.class).setup().get();
        // The cap of five screens keeps two activities that start each other from looping forever.
        for (int step = 0; screen != null && step < 5; step++) {
            save(screen);
            Intent next = null;
            // Up to 100 rounds of 100 ms gives each screen ten seconds of looper time to start the
            // next one, and the short real sleep lets other threads post back between checks.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the recorded Intent hands its extras to the new screen.
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out by setup(), because createBitmap throws on a
        // width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the class, so a later run overwrites the earlier PNG of the same
        // screen.
        File out = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + " -> " + out.getPath());
    }
}
