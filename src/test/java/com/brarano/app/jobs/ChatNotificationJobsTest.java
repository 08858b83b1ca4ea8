/*
 * Checks that a chat message arriving while the app is in the background raises a notification,
 * and that tapping it opens the app. The user signs in and reaches the main tabs, and the service
 * is created. Every shown screen is paused and then stopped, so the app no longer counts itself in
 * the foreground. The server then sends a chat text, and the test waits for the notification,
 * checks its text, and launches the splash with the notification's intent.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brarano.app.AppTestBase;
import com.brarano.app.core.MeowApp;
import com.brarano.app.ui.MainTabActivity;
import com.chatparty.io.ui.SplashActivity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * In a class of its own: the app counts its shown screens in a static counter, which earlier
 * tests' screens (never stopped) would keep above zero.
 */
public class ChatNotificationJobsTest extends AppTestBase {

    @Test
    public void chatMessageInTheBackgroundShowsANotificationWhoseTapOpensTheApp() {
        String friend = server.signUp("chat-night-friend@example.com", "secret1", "Nightowl");
        String me = signedIn("chat-night@example.com", "secret1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(MainTabActivity.class);
        // the system runs the service the app started at sign-in
        Robolectric.buildService(com.brarano.app.service.LaunchActivity.class).create();
        // the user leaves the app: every screen still shown goes to the background
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // The lifecycle order matters: resumed screens are paused first, then every started or
        // paused screen is stopped, so isForeground reports false before the message is sent.
        for (Activity a : monitor.getActivitiesInStage(Stage.RESUMED)) {
            system.callActivityOnPause(a);
        }
        for (Stage stage : new Stage[]{Stage.STARTED, Stage.PAUSED}) {
            for (Activity a : monitor.getActivitiesInStage(stage)) {
                system.callActivityOnStop(a);
            }
        }
        assertTrue(!MeowApp.isForeground());

        server.sendChatText(friend, me, "see you tonight");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The poll returns null until some posted notification's text contains the message. The
        // list can hold other notifications, so each one is checked.
        Notification shown = waitFor(() -> {
            for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
                if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("see you tonight")) return n;
            }
            return null;
        });
        // The text also carries the sender's nickname, the "Nightowl" given when the friend signed
        // up.
        assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Nightowl"));

        // The notification's pending intent must target the splash; starting the splash with that
        // intent has to lead back to the main tabs.
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        follow(MainTabActivity.class);
    }
}
