/*
 * The host-side launcher (not a test of a job): starts the app as a device would, in Robolectric.
 * It starts the server stand-in on 127.0.0.1 and points the app at it, launches the manifest's
 * launcher activity (SplashActivity), lets the splash route after its 2 s delay, and follows each
 * activity the app starts, writing a PNG of every screen it reaches (Robolectric's native graphics)
 * to target/screens/ of the module (build/app/target/screens/). Its name is outside surefire's
 * default includes, so the normal test run leaves it out; start it with
 *   mvn -o -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.dorranor.android.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorranor.android.activities.SplashActivity;
import com.dorranor.android.network.RemoteServiceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final int MAX_SCREENS = 5;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerStandIn server = ServerStandIn.start(0);
        try {
            RemoteServiceHelper.setBaseUrl(app, server.getBaseUrl());
            System.out.println("AppStart: server stand-in at " + server.getBaseUrl());
            Intent next = new Intent(app, SplashActivity.class);
            for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
                Class<? extends Activity> screen =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                String name = screen.getSimpleName().replace("Activity", "").toLowerCase();
                File png = new File(String.format("target/screens/%02d-%s.png", n, name));
                write(activity.getWindow().getDecorView(), png);
                System.out.println("AppStart: wrote " + png.getAbsolutePath());
                // the splash routes after 2 s; other screens wait for the user
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                next = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    private static void write(View root, File png) throws Exception {
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
