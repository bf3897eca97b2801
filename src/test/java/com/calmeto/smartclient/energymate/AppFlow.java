package com.calmeto.smartclient.energymate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.calmeto.smartclient.energymate.ui.auth.LoginActivityV3;
import com.calmeto.smartclient.energymate.ui.auth.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandinServer;

/**
 * Test harness: runs the app from its start under Robolectric against the stand-in cloud server. The app's own
 * hosts stay as they are; the JVM's proxy settings (which OkHttp follows) send its requests to the stand-in.
 */
public final class AppFlow {

    private static StandinServer server;

    private AppFlow() {
    }

    /** The stand-in server, started once, with the proxy settings pointing the app at it. */
    public static synchronized StandinServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system choose a free port; the real one is read back through
                // port().
                server = StandinServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // Both schemes point at the same local port, so plain and TLS requests reach the same
            // server.
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
            }
            // the stand-in's certificate for the app's https hosts
            System.setProperty("javax.net.ssl.trustStore", server.keyStore().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", StandinServer.KEY_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return server;
    }

    public static <T extends Activity> T launch(Class<T> activity) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        // Starts the server first, so the proxy settings are in place before the activity's first
        // request.
        server();
        try {
            // Only explicit intents: without a component, getClassName is called on null.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds and resumes the activity that {@code from} started last. */
    public static <T extends Activity> T next(Activity from) {
        // Consumes the intent, so the same start can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
        return launch(intent);
    }

    /** The welcome screen, its countdown run out, then the login screen it opens. */
    public static LoginActivityV3 loginScreen() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // Moves the looper clock 9 s ahead, so the welcome countdown finishes without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        LoginActivityV3 login = next(welcome);
        Dialog consent = ShadowDialog.getLatestDialog();
        View agree = consent == null ? null : consent.findViewById(R.id.agreement_positive_tv);
        // The consent dialog may be absent or already closed; then login goes on without clicking
        // it.
        if (agree != null && consent.isShowing()) {
            agree.performClick();
            idle();
        }
        return login;
    }

    /** Logs in from the app's start with the given account; returns the home screen the login opened. */
    public static Activity loginAs(String user, String password) {
        LoginActivityV3 login = loginScreen();
        ((EditText) login.findViewById(R.id.login_username_et)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_login_tv).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** Runs the main looper until {@code what} holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier what) {
        // The limit is wall-clock time, not looper time: network answers come from real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs pending main-thread work first, so the condition is checked after callbacks
            // already posted.
            idle();
            if (what.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // Gives background threads (network, server) time to deliver before the next
                // round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** Waits until every server call made so far has been answered and its answer handled. */
    public static void answered() {
        // Only calls made through OkHttpUtils' client are counted.
        okhttp3.Dispatcher calls = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        // Runs the callbacks those calls posted to the main thread.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
