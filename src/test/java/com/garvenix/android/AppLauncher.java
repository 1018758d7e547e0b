package com.garvenix.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvenix.android.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app on the JVM: the stand-in API server on 127.0.0.1, then the manifest's launcher
 * activity in Robolectric; after the splash delay it prints the view tree of the screen the app
 * shows and writes it to a PNG (target/launch.png, or -Dscreenshot.file).
 * Run: mvn -q test-compile exec:exec@run   (no Test suffix, so mvn test skips it)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Running the class through JUnit lets RobolectricTestRunner build the Android environment
        // that main alone lacks.
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Robolectric's main thread is not a daemon, so the JVM is ended here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        System.out.println("Stand-in API server at " + AppDriver.server().baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity; the call returns null if there is none.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("Launched " + cls.getName());
        // Lets the splash screen's delayed start of the next activity run.
        AppDriver.idleFor(AppConstants.SPLASH_TIME_OUT);
        // Follows the chain: each screen may start the next one, until the latest one starts
        // nothing.
        for (Activity next = AppDriver.next(activity); next != null; next = AppDriver.next(activity)) {
            activity = next;
            System.out.println("Now showing " + activity.getClass().getName());
        }

        View root = activity.getWindow().getDecorView();
        dump(root, "");
        // Needs a laid-out root; createBitmap rejects a width or height of 0.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        String out = System.getProperty("screenshot.file", "target/launch.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot written to " + out);
    }

    private static void dump(View v, String indent) {
        // Views that are invisible or gone are skipped along with their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
