package com.brivalin.cloudhouse;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivalin.cloudhouse.base.http.RequestManager;
import com.brivalin.cloudhouse.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app outside the test run (README, "Run the app"): the backend stand-in on a free loopback
 * port, the launcher started as a tap on its icon, the seed agent signed in; prints what the screen
 * shows and saves the window as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the stub server take a free port. The app finds its base URL through the
        // system property set next.
        StubServer server = StubServer.start("stubs/server/data.json", 0);
        System.setProperty(RequestManager.SERVER_PROPERTY, server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the permissions the app asks for, as the user allows them
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
            // The launch intent names the launcher activity, so no activity class is written here.
            Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs the activity through create, start, resume and visible, so the window
            // gets a size to draw.
            Activity screen = Robolectric.buildActivity(launcher, tap).setup().get();
            AppTest.signInAsAgent(screen);
            View window = screen.getWindow().getDecorView();
            // This text comes from the stub server's data, so printing waits until the first
            // screen has loaded.
            AppTest.waitFor("the first screen", () -> AppTest.texts(window).toString().contains("当前挂牌数"));

            System.out.println("The screen of " + launcher.getSimpleName() + " shows:");
            printShown(window);
            // The qualifiers give a 360x640 dp screen at 2x density, so 720x1280 px.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The window, drawn: " + png.getAbsolutePath());
        } finally {
            // Cleared even when the run fails, so later code in the same JVM does not read the
            // stopped server's URL.
            System.clearProperty(RequestManager.SERVER_PROPERTY);
            server.stop();
        }
    }

    /** Prints each text on the screen: shown and inside the window. */
    private static void printShown(View view) {
        // Skips views that are hidden or lie outside the window, along with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).length() > 0)
            System.out.println("  " + ((TextView) view).getText().toString().replaceAll("\\s*\\n", " / "));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printShown(((ViewGroup) view).getChildAt(i));
    }
}
