package com.brivalin.cloudhouse.testing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivalin.cloudhouse.LoginActivity;
import com.brivalin.cloudhouse.R;
import com.brivalin.cloudhouse.base.http.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpServer;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the screen tests: the backend stand-in on a free loopback port, waiting, signing in. */
public abstract class AppTest {
    /**
     * A fresh server for each test, so the seed data starts unchanged every time.
     */
    protected StubServer server;

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port; baseUrl reports the one chosen.
        server = StubServer.start("stubs/server/data.json", 0);
        // Set before any screen starts, so every request goes to this server.
        System.setProperty(RequestManager.SERVER_PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so no permission prompt stops a screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        // lets ButterKnife's debounced clicks enable again for the next test
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so that no later test reaches a stopped server; this also undoes answering.
        System.clearProperty(RequestManager.SERVER_PROPERTY);
        server.stop();
    }

    /** Runs the main looper (where OkHttp's callbacks land) until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        // A 15-second deadline, checked between rounds.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // Network callbacks are posted to the main looper and run only when it idles.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                // Gives the OkHttp threads time to deliver before the next round.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition ends the wait at once instead of being retried.
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the activity the way the system does for an Intent. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The next activity the given one started, checked against the expected class. */
    public static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), next != null);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits until the activity starts another one, checked against the expected class. */
    public static Intent waitForStart(final Activity from, Class<? extends Activity> expected) {
        waitFor(expected.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                // Peek leaves the Intent in place so nextStarted can still take it.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return nextStarted(from, expected);
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Signs in on the sign-in screen that `from` opened, as a user types and taps. */
    public static LoginActivity signIn(Activity from, String account, String password) {
        LoginActivity login = launch(LoginActivity.class, nextStarted(from, LoginActivity.class)).get();
        ((EditText) login.findViewById(R.id.et_Account_Name)).setText(account);
        ((EditText) login.findViewById(R.id.et_Password)).setText(password);
        login.findViewById(R.id.btn_Login).performClick();
        return login;
    }

    /** Signs in with the first seeded agent and waits until the sign-in screen closes. */
    public static void signInAsAgent(Activity from) {
        final LoginActivity login = signIn(from, "zhangwei", "123456");
        waitFor("sign-in", new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /** Points the app at a server on a free loopback port that answers every request with this status and body. */
    public static HttpServer answering(int status, String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> {
            // An empty body must be sent as -1, meaning no body; 0 would mean a chunked body of
            // unknown length.
            ex.sendResponseHeaders(status, bytes.length > 0 ? bytes.length : -1);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        // The property stays on this server until the caller sets it back or the test's cleanup
        // clears it.
        System.setProperty(RequestManager.SERVER_PROPERTY, "http://127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
