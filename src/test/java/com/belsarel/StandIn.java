package com.belsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.bean.UserInfoBean;
import com.belsarel.runnable.BaseHttpRunnable;
import com.belsarel.runnable.UserLoginRunnable;
import com.belsarel.runnable.UserRegisterRunnable;
import com.belsarel.stub.server.StubServer;
import com.belsarel.util.JsonUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/**
 * Test side of the stand-in server: starts it (once per Robolectric sandbox) and points the app's
 * hosts at it through the JVM proxy settings, trusting its certificate; runs runnables as the screens do and hands back what
 * they post; registers and logs in users.
 */
public final class StandIn {

    /**
     * Starts the server if needed, puts its data back to the seeds, points http(s).proxyHost and
     * http(s).proxyPort at it and lets HttpsURLConnection trust its certificate; call before each test.
     */
    public static void start() {
        try {
            int port = StubServer.start(0);
            // Runs on every call, so data changed by one test doesn't reach the next.
            StubServer.reset();
            // The app's connections go through these JVM proxy settings. Plain HTTP and HTTPS
            // reach the server on separate ports.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(StubServer.securePort()));
            // Sets the default for every HttpsURLConnection in the JVM, not just the app's.
            HttpsURLConnection.setDefaultSSLSocketFactory(StubServer.trusting().getSocketFactory());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Cuts the way to the stand-in's HTTPS side, as a dropped connection does, or opens it again. */
    public static void reachable(boolean up) {
        // Only the HTTPS proxy moves; plain HTTP requests still reach the server.
        System.setProperty("https.proxyPort", up ? String.valueOf(StubServer.securePort()) : "1");
    }

    /**
     * Asks for a next page offline, or with the stand-in out of reach (until the screen shows its
     * "网络错误"), then brings the network back.
     */
    public static void losePage(boolean offline, Runnable nextPage) {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so it can be restored once the page has been asked for.
        NetworkInfo connected = network.getActiveNetworkInfo();
        if (offline) shadowOf(network).setActiveNetworkInfo(null);
        // Clears old toasts so that an earlier "网络错误" can't end the wait.
        ShadowToast.reset();
        // Cut in both cases, so a request sent despite the offline state also fails.
        reachable(false);
        nextPage.run();
        // When offline, the screen's reaction isn't awaited; the caller checks it.
        if (!offline) await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(network).setActiveNetworkInfo(connected);
        reachable(true);
    }

    /** The user pulls the list down; returns once the reply has stopped the spinner. */
    public static void refresh(View pull, SwipeRefreshLayout.OnRefreshListener screen) {
        screen.onRefresh();
        // Returns at once if the screen never turned the spinner on; otherwise waits up to 10 s.
        await(() -> !((SwipeRefreshLayout) pull).isRefreshing());
    }

    /** A handler that keeps the message a runnable posts to it. */
    public static final class Reply extends Handler {
        public Message msg;

        public Reply() {
            super(Looper.getMainLooper());
        }

        @Override
        public boolean sendMessageAtTime(Message m, long uptimeMillis) {
            // Copied because the caller may recycle the original.
            msg = Message.obtain(m);
            return true;
        }
    }

    /** Runs the runnable built on a fresh handler and returns the bean it posted with that what code. */
    public static LPResultBean call(int what, java.util.function.Function<Handler, BaseHttpRunnable> make) {
        Reply reply = new Reply();
        // Runs on the test thread, so the reply is in place when run returns.
        make.apply(reply).run();
        assertEquals(what, reply.msg.what);
        LPResultBean bean = (LPResultBean) reply.msg.obj;
        // arg1 is 2 for a success and 1 for a failure; the server's message labels a failed
        // assertion.
        assertEquals(bean.getMessage(), bean.isOk() ? 2 : 1, reply.msg.arg1);
        return bean;
    }

    /** As call, and the reply must be a success. */
    public static String ok(int what, java.util.function.Function<Handler, BaseHttpRunnable> make) {
        LPResultBean bean = call(what, make);
        assertTrue(bean.getMessage(), bean.isOk());
        return bean.getResult();
    }

    /** Logs in as the login screen does and makes the user the app's current one. */
    public static UserInfoBean login(String account, String password) {
        String result = ok(202, h -> new UserLoginRunnable(h, account, password));
        // Sets the app-wide current user that the screens read.
        AppConfig.users = JsonUtil.Json2T(result, UserInfoBean.class);
        return AppConfig.users;
    }

    private static int users;

    /** Registers a new user (password 123456) and logs in; returns the user. */
    public static UserInfoBean newUser() {
        // Time plus a counter, e.g. "t12345678_3", so names differ between calls.
        String name = "t" + System.nanoTime() % 100000000 + "_" + ++users;
        // "139" plus 8 digits, e.g. 13900123456; the counter separates calls made in the same
        // microsecond.
        String mobile = String.format("139%08d", (System.nanoTime() / 1000 + users) % 100000000);
        ok(201, h -> new UserRegisterRunnable(h, name, "123456", mobile, null));
        return login(name, "123456");
    }

    /** Runs the main looper until the condition holds (replies of ThreadUtil's workers), at most 10 s. */
    public static void await(BooleanSupplier done) {
        // 200 rounds of 50 ms make the 10 s limit; the condition is checked before each round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Checked once more, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
