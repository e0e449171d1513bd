/*
 * A Robolectric test that walks the app's screens from SplashActivity onward. Each loop drains the
 * main looper, saves a PNG of the current screen, then advances the paused clock 5 s so delayed
 * work runs. The next activity started is then built from its own intent, so its extras arrive,
 * and the loop ends when a screen starts nothing. NATIVE graphics mode is needed for the drawn
 * pixels to be real.
 */
package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.app.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: launches the app's launcher activity as Android would, follows each
 * activity it starts, and writes a PNG of every screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int screen = 1; activity != null; screen++) {
            // Runs the tasks already posted, so the screen has laid out and drawn before the shot.
            shadowOf(Looper.getMainLooper()).idle();
            shot(activity, screen);
            // Tasks posted with delays of up to 5 s run now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Only the next recorded start is followed; any other start made by this screen is
            // ignored.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // asSubclass throws ClassCastException if the started class is not an Activity.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void shot(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // With xhdpi (2 px per dp) the window is 720 x 1280 px; a decor view with zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The name joins the screen number and activity class, as in 1-SplashActivity.png, under a
        // path relative to the working directory.
        File file = new File("target/screens", screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
