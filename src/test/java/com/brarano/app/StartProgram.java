package com.brarano.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chatparty.io.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start as its host runs it: the server stand-in on loopback, then the app under
 * Robolectric from its manifest (MeowApp, then the launcher SplashActivity) and on as the app goes.
 * Prints each activity reached and the texts it shows, and saves the last screen to target/start.png.
 * Run: mvn -B test -Dtest=StartProgram [-Dstart.account=name@example.com:password]
 * With an account, it is signed up and signed in on the stand-in first, so the start finds it stored.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends AppTestBase {

    @Test
    public void run() throws Exception {
        // The property takes the form "mail:password". When it is empty or has no colon, no
        // account is prepared and the start runs signed out.
        String account = System.getProperty("start.account", "");
        if (account.contains(":")) {
            String[] parts = account.split(":", 2);
            signedIn(parts[0], parts[1]);
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // There are at most five hops, so screens that keep starting one another cannot loop
        // forever. The walk ends early once nothing new was started.
        for (int hop = 0; hop < 5; hop++) {
            settle();
            report(activity);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An implicit intent has no component to build as a class here, so the walk stops on
            // it as well.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // asSubclass throws if the started class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The activity is built from the started intent, so the extras the previous screen set
            // reach it.
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        File png = new File("target/start.png");
        // This is the last activity reached. The NATIVE graphics mode on the class is what lets
        // the saved image hold drawn pixels.
        saveScreen(activity.getWindow().getDecorView(), png);
        System.out.println("[start] last screen saved to " + png.getAbsolutePath());
    }

    /** Lets the background replies of the last screen arrive. */
    private static void settle() throws InterruptedException {
        // Settling always takes three seconds of real time. The main looper is idled every 50 ms,
        // so replies posted from background threads get run.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void report(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[start] " + activity.getClass().getName() + " shows: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views are skipped together with their whole subtree, so text under a GONE parent
        // is never reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the report.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
