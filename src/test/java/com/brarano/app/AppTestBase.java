package com.brarano.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the server stand-in once per run on a loopback port and points the app at it through
 * the settings ApiUrls and AppConfig read; helpers to wait for what background threads post.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    static {
        try {
            // The stand-in's chat relay listens on the port after the HTTP one, so both must be free.
            int port;
            // Each probe takes a free port from the system and gives it back; the loop retries
            // until the next port up is free too.
            do {
                ServerSocket probe = new ServerSocket(0);
                port = probe.getLocalPort();
                probe.close();
            } while (!isFree(port + 1));
            System.setProperty("meow.server.scheme", "http://");
            System.setProperty("meow.server.host", "127.0.0.1:" + port);
            System.setProperty("meow.ws.scheme", "ws://");
            System.setProperty("meow.ws.host", "127.0.0.1:" + (port + 1));
            System.setProperty("meow.media.url", "http://127.0.0.1:" + port + "/media/");
            System.setProperty("meow.cognito.url", "http://127.0.0.1:" + port + "/api/v1/cognito");
            System.setProperty("meow.translate.url", "http://127.0.0.1:" + port + "/language/translate/v2");
            System.setProperty("meow.ping.url", "http://127.0.0.1:" + port + "/media/ping");
            server = new StubServer(port);
            server.start();
        } catch (IOException e) {
            // A failure here fails the class initializer, so every test in the run fails.
            throw new IllegalStateException(e);
        }
    }

    private static boolean isFree(int port) {
        try (ServerSocket socket = new ServerSocket(port, 0, java.net.InetAddress.getLoopbackAddress())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @org.junit.Rule
    public final org.junit.rules.TestName testName = new org.junit.rules.TestName();

    /** Screens resumed in this test, saved as drawn when the run asks for it with -Dscreens. */
    private final java.util.Set<Activity> resumed = new java.util.LinkedHashSet<Activity>();

    @Before
    public void keepScreens() {
        // Boolean.getBoolean is true only when the system property "screens" is "true".
        if (Boolean.getBoolean("screens")) {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                public void onActivityResumed(Activity a) { resumed.add(a); }
                public void onActivityCreated(Activity a, android.os.Bundle b) { }
                public void onActivityStarted(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
                public void onActivityDestroyed(Activity a) { resumed.remove(a); }
            });
        }
    }

    /**
     * Run with -Dscreens -Drobolectric.graphicsMode=NATIVE: each screen still open at a test's end
     * (and the dialog on top) is saved as drawn at 720x1280 to target/screens.
     */
    @org.junit.After
    public void saveScreens() throws IOException {
        // n numbers the files within one test, for example "FooTest.bar-0-MainTabActivity.png",
        // then "-1-dialog.png" for the dialog.
        int n = 0;
        for (Activity a : resumed) {
            saveScreen(a.getWindow().getDecorView(), new java.io.File("target/screens/" + getClass().getSimpleName()
                    + "." + testName.getMethodName() + "-" + n++ + "-" + a.getClass().getSimpleName() + ".png"));
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog is saved only when some screen was kept, so runs without -Dscreens save
        // nothing.
        if (!resumed.isEmpty() && dialog != null && dialog.isShowing()) {
            saveScreen(dialog.getWindow().getDecorView(), new java.io.File("target/screens/" + getClass().getSimpleName()
                    + "." + testName.getMethodName() + "-" + n + "-dialog.png"));
        }
    }

    /** Lays the view out at 720x1280 and saves it as drawn (with native graphics) to the PNG file. */
    protected static void saveScreen(android.view.View root, java.io.File png) throws IOException {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // Creates target/screens the first time a file is saved there.
        png.getParentFile().mkdirs();
        java.io.FileOutputStream out = new java.io.FileOutputStream(png);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Before
    public void keepCrashesInTheTest() {
        // CrashHandler ends the process on an uncaught exception; a test reports it instead.
        Thread.setDefaultUncaughtExceptionHandler(null);
        clicksOn();
        if (Boolean.getBoolean("applog")) {
            ShadowLog.stream = System.out;
            try {
                // The file is created in the cache root before AppLog.loadConfig runs.
                new java.io.File(com.brarano.app.logic.MediaCache.getCacheRoot() + "0logcfg.txt").createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            com.brarano.app.common.AppLog.loadConfig();
        }
    }

    /**
     * ButterKnife turns clicks back on with a task posted to the clicked view, which runs only once
     * the view is attached and drawn; a screen the host never draws would ignore every later click.
     */
    protected static void clicksOn() {
        try {
            // The flag is static, so it is set with a null target; this fails at once if
            // ButterKnife renames it.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The managers are singletons that outlive the test, and the host drops the messages still queued
     * when it ends: a reply dropped that way would leave its manager waiting for it (the position
     * report's flag, for one) and skip that request in every later test. So each test ends settled.
     */
    @org.junit.After
    public void endSettled() {
        settled();
    }

    /** Screens of an ended test stay subscribed to the app-wide EventBus and would act on the next one's events. */
    @org.junit.After
    public void dropScreens() throws ReflectiveOperationException {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        java.lang.reflect.Field f = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        // Copies the keys first, because unregistering changes the map while it is being walked.
        for (Object subscriber : new java.util.ArrayList<Object>(((java.util.Map<?, ?>) f.get(bus)).keySet())) {
            // Only screens are dropped; the managers stay subscribed across tests.
            if (subscriber instanceof Activity || subscriber instanceof android.support.v4.app.Fragment) {
                bus.unregister(subscriber);
            }
        }
    }

    /**
     * Runs the main looper until the condition holds, while background threads work; as the looper
     * ran, clicks are on again, as ButterKnife's posted task would have turned them.
     */
    protected static <T> T waitFor(Callable<T> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                clicksOn();
                T value = condition.call();
                // Null and Boolean.FALSE mean not yet; any other value ends the wait and is
                // returned.
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                // The condition is checked once more after the 30 seconds are up, and only then
                // does the wait fail.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs up an account (name + password) through the app, then signs it in as the login screen does. */
    protected static String signedIn(String account, String password) {
        com.brarano.app.logic.AuthRequestManager.getInstance().requestRegisterByAccount(account, password,
                account.split("@")[0], "", "1", "1990-01-01");
        waitFor(() -> server.uidOf(account) != null
                && server.uidOf(account).equals(com.brarano.app.core.MeowApp.getInstance().getUid()));
        com.brarano.app.logic.AuthRequestManager.getInstance().requestSignInByUsername(account, password, true, false);
        // Waits until the stored session holds sign type 7 and this password, the session
        // SplashActivity later signs in again.
        waitFor(() -> com.brarano.app.util.AppSettings.getSignType() == 7
                && server.uidOf(account).equals(com.brarano.app.core.MeowApp.getInstance().getUid())
                && password.equals(com.brarano.app.util.AppSettings.getPassword()));
        return com.brarano.app.core.MeowApp.getInstance().getUid();
    }

    /** The program's start with a stored session: the launcher signs it in and the main tabs open. */
    protected static com.brarano.app.ui.MainTabActivity startSignedIn(String account, String password) {
        signedIn(account, password);
        org.robolectric.Robolectric.buildActivity(com.chatparty.io.ui.SplashActivity.class).setup();
        return follow(com.brarano.app.ui.MainTabActivity.class);
    }

    /** Waits for the app to start an activity of this class and brings it up with the app's intent. */
    protected static <T extends Activity> T follow(Class<T> cls) {
        android.content.Intent intent = waitFor(() -> {
            // getNextStartedActivity takes each intent off the queue, so started activities of
            // other classes are dropped here.
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && cls.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity the app started last, or null. */
    protected static Class<?> nextStarted() {
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class not found still counts as a started activity, so the caller never sees null
            // for it.
            return Activity.class;
        }
    }

    /**
     * Waits until the app has no server request in flight (the chat socket aside) and every reply
     * has gone through the managers' background threads and the main looper: a screen that asked
     * the server for a state shows the answer before the user acts on it.
     */
    protected static void settled() {
        okhttp3.Dispatcher calls = com.brarano.app.net.RequestManager.getInstance().getHttpClient().dispatcher();
        // Two idle checks in a row are needed, because a reply handled in one round can queue new
        // work for the next.
        int[] quiet = {0};
        waitFor(() -> {
            boolean idle = calls.queuedCallsCount() == 0;
            for (okhttp3.Call call : calls.runningCalls()) {
                // The chat socket's call runs for as long as the socket is open, so it never
                // counts as busy.
                idle &= "websocket".equals(call.request().header("Upgrade"));
            }
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Background threads are found by the "async_" name prefix; the first busy one
                // leaves idle false.
                if (idle && t instanceof android.os.HandlerThread && t.getName().startsWith("async_")) {
                    idle = shadowOf(((android.os.HandlerThread) t).getLooper()).isIdle();
                }
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            quiet[0] = idle ? quiet[0] + 1 : 0;
            return quiet[0] >= 2;
        });
    }
}
