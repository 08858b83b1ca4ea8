/*
 * Exercises the app's background services and receivers through Robolectric against the shared
 * test server. Each test triggers the work the way the system would, by building a service,
 * sending a broadcast or launching the splash screen. It then waits on the server log, app
 * settings or shadow system managers for the result. Private helpers count log lines for
 * heartbeats and socket opens, fake network changes and run services the app has queued. A nested
 * EventBus subscriber collects ping results. The nested Geocoder shadow answers address lookups
 * from a static list filled in by the test.
 */
package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.brarano.app.AppTestBase;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.MediaCache;
import com.brarano.app.logic.message.MessageManager;
import com.brarano.app.service.GoogleAddressServices;
import com.brarano.app.service.GoogleFirebaseMessagingService;
import com.brarano.app.service.GoogleMessageBroadcaseRev;
import com.brarano.app.service.LaunchActivity;
import com.brarano.app.service.PingService;
import com.brarano.app.service.ServiceBroadcastRev;
import com.brarano.app.service.VersionUpdateService;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.model.PingResultEvent;
import com.brarano.app.ui.widget.ErrorDialog;
import com.brarano.app.util.AppSettings;
import com.chatparty.io.ui.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

public class ServiceJobsTest extends AppTestBase {

    /**
     * Robolectric's application, the context every helper uses for services, broadcasts and system
     * managers.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the service the app asked the system to start, as the system does. */
    private static <T extends android.app.Service> T runStartedService(Class<T> cls) {
        // Started-service intents are queued in order. Each getNextStartedService call removes
        // one, so intents for other classes are dropped while searching, and the lambda returns
        // null when nothing matching is queued.
        Intent intent = waitFor(() -> {
            Intent next = shadowOf(app()).getNextStartedService();
            while (next != null && !cls.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(app()).getNextStartedService();
            }
            return next;
        });
        // The service is created and sent one start command with flags 0 and start id 1, using the
        // intent the app queued so its extras arrive.
        return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
    }

    /**
     * Counts whole log lines equal to "POST heartbeat as <uid>". A line with any other text, or
     * for another uid, is not counted.
     */
    private static int heartbeats(String uid) {
        int n = 0;
        for (String line : server.getLog()) {
            if (line.equals("POST heartbeat as " + uid)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Builds a NetworkInfo that is CONNECTED or DISCONNECTED in both its detailed and coarse
     * state, with subtype 0 and marked available. It installs it as the active network and then
     * broadcasts CONNECTIVITY_ACTION so registered receivers read the new state.
     */
    private static void setNetwork(boolean connected, int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Counts "ws open <uid>" lines, one for each chat socket the server saw this user open.
     */
    private static int wsOpens(String uid) {
        int n = 0;
        for (String line : server.getLog()) {
            if (line.equals("ws open " + uid)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void pushTokenGoesUpInThePositionReportRepeatedAtTheServersInterval() {
        String uid = signedIn("svc-push@example.com", "secret1");
        // With a 60-second interval, each 61 seconds of main-looper time below covers exactly one
        // more report tick.
        server.setReportInterval(60);
        Robolectric.buildService(GoogleFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        // Index 0 of the server's stored report for this user is the push token.
        waitFor(() -> "fcm-token-1".equals(server.reportOf(uid)[0]));

        settled();
        runStartedService(LaunchActivity.class);
        // At least two heartbeats must be logged before counting. For example, if first is 2, the
        // two idles below must bring it to exactly 3 and then exactly 4.
        waitFor(() -> heartbeats(uid) >= 2);
        settled();
        int first = heartbeats(uid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> heartbeats(uid) == first + 1);
        settled();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> heartbeats(uid) == first + 2);
    }

    @Test
    public void dataMessageInTheBackgroundIsReplayedWhenThePushTapOpensTheApp() {
        String friend = signedIn("svc-friend@example.com", "secret1");
        String me = signedIn("svc-away@example.com", "secret1");
        // The app must be in the background so the data message takes the background path, which
        // the tap below later replays.
        assertFalse(MeowApp.isForeground());

        JsonObject packet = chatPacket(friend, me, "are you awake?");
        Robolectric.buildService(GoogleFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("mesage", packet.toString())));

        // The receiver gets an empty intent. The test then accepts the next started activity only
        // if it is the splash screen and builds that screen from the same intent.
        new GoogleMessageBroadcaseRev().onReceive(app(), new Intent());
        Robolectric.buildActivity(SplashActivity.class, waitFor(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && SplashActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        })).setup();
        follow(MainTabActivity.class);
        com.brarano.app.logic.videogame.model.ChatItem item = waitFor(() ->
                com.brarano.app.logic.videogame.ChatFriendManager.getInstance().findByUid(friend));
        // Exactly one unread message means the background packet was replayed once into the
        // friend's chat item.
        assertEquals(1, item.getUnreadCount());
    }

    /** What the push sender puts in "mesage": a chat channel packet with one text. */
    private static JsonObject chatPacket(String from, String to, String text) {
        // Builds a packet with channel 2, seq 0 and a header with type and tag 0. Its body has
        // size 1 and a one-item contents list. That item has uucid "<from>_push", type 1, fixed
        // msgid 900001, the current time, sender and receiver uids, and one text media holding the
        // given text.
        JsonObject value = new JsonObject();
        value.addProperty("value", text);
        JsonObject media = new JsonObject();
        media.add("text", value);
        JsonArray medias = new JsonArray();
        medias.add(media);
        JsonObject sender = new JsonObject();
        sender.addProperty("uid", from);
        JsonObject receiver = new JsonObject();
        receiver.addProperty("uid", to);
        JsonObject msg = new JsonObject();
        msg.addProperty("uucid", from + "_push");
        msg.addProperty("type", 1);
        msg.addProperty("msgid", 900001);
        msg.addProperty("timeline", System.currentTimeMillis());
        msg.add("sender", sender);
        msg.add("receiver", receiver);
        msg.add("medias", medias);
        JsonArray contents = new JsonArray();
        contents.add(msg);
        JsonObject body = new JsonObject();
        body.addProperty("size", 1);
        body.add("contents", contents);
        JsonObject header = new JsonObject();
        header.addProperty("type", 0);
        header.addProperty("tag", 0);
        JsonObject packet = new JsonObject();
        packet.addProperty("channel", 2);
        packet.addProperty("seq", 0);
        packet.add("header", header);
        packet.add("body", body);
        return packet;
    }

    @Test
    public void offlineShowsTheErrorAndBackOnlineReconnectsTheChat() {
        startSignedIn("svc-net@example.com", "secret1");
        String uid = MeowApp.getInstance().getUid();
        waitFor(() -> wsOpens(uid) >= 1);
        // Clearing the queue makes sure the LaunchActivity run below comes from the network loss
        // and not from the earlier sign-in.
        shadowOf(app()).clearStartedServices();

        setNetwork(false, ConnectivityManager.TYPE_WIFI);
        waitFor(() -> ErrorDialog.getInstance().isShowing());
        assertNotNull(runStartedService(LaunchActivity.class));
        assertFalse(AppSettings.getLastNetworkConnected());

        // The socket is released before the count is taken, so reconnecting must show as exactly
        // one new open.
        MessageManager.getInstance().release();
        int opens = wsOpens(uid);
        setNetwork(true, ConnectivityManager.TYPE_WIFI);
        waitFor(() -> wsOpens(uid) == opens + 1);
        assertTrue(MessageManager.getInstance().isConnected());
    }

    public static class PingResults {
        final java.util.List<Integer> delays = new java.util.ArrayList<Integer>();

        @Subscribe
        public void onEvent(PingResultEvent event) {
            delays.add(event.getDelay());
        }
    }

    @Test
    public void pingMeasuresTheDelayToTheHostTheSettingNames() {
        PingResults results = new PingResults();
        // The default bus is shared across tests, so unregistering in the finally block keeps a
        // failed run from leaving this subscriber attached.
        EventBus.getDefault().register(results);
        try {
            app().startService(new Intent(app(), PingService.class));
            runStartedService(PingService.class);
            int delay = waitFor(() -> results.delays.isEmpty() ? null : results.delays.get(0));
            assertTrue("delay " + delay, delay >= 0);
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }

    @Test
    public void updateDownloadsAndAnApkNotSignedLikeTheAppIsNotInstalled() throws Exception {
        // Three MiB of bytes from a fixed seed, so every run uploads the same content. The bytes
        // are random and form no real package.
        byte[] apk = new byte[3 * 1024 * 1024];
        new java.util.Random(7).nextBytes(apk);
        HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/media/meow-2.0.apk").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(apk);
        }
        // The PUT must succeed so the download below has a file to fetch.
        assertEquals(200, put.getResponseCode());

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(app(), VersionUpdateService.class);
        intent.putExtra("url", "http://127.0.0.1:" + server.getPort() + "/media/meow-2.0.apk");
        Robolectric.buildService(VersionUpdateService.class, intent).create().startCommand(0, 1);
        File saved = null;
        long end = System.currentTimeMillis() + 10000;
        // The loop ends only when the cache directory for type 4 holds exactly one file of the
        // full 3 MiB and no notifications remain. It runs one main-looper task per pass, sleeps 5
        // ms when the looper is idle, and fails the test after 10 seconds.
        while (saved == null || !shadowOf(nm).getAllNotifications().isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            File[] files = new File(MediaCache.getTypeDir(4)).listFiles();
            saved = files != null && files.length == 1 && files[0].length() == apk.length ? files[0] : null;
        }
        assertNotNull(saved);
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app()).getNextStartedActivity();
        // Passes if no activity started or the one started is not a VIEW intent, which the test
        // takes as the install prompt.
        assertTrue(install == null || !Intent.ACTION_VIEW.equals(install.getAction()));
    }

    @Test
    public void anUpdateTheServerDoesNotHaveIsNotCachedNorInstalled() {
        String url = "http://127.0.0.1:" + server.getPort() + "/media/meow-missing.apk";
        Intent intent = new Intent(app(), VersionUpdateService.class);
        intent.putExtra("url", url);
        Robolectric.buildService(VersionUpdateService.class, intent).create().startCommand(0, 1);
        // The download manager's busy flag for this URL clearing marks the end of the failed
        // attempt, so the cache check below does not run too early.
        waitFor(() -> !com.brarano.app.logic.DownloadManager2.getInstance().isDownloading(url));
        assertFalse(MediaCache.isCached(4, url));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertTrue(install == null || !Intent.ACTION_VIEW.equals(install.getAction()));
    }

    /** The geocoder's stand-in: answers with the known places within about 10 km of the fix. */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        /**
         * Static and shared by every lookup. A test adds its places before starting the address
         * service.
         */
        static final java.util.List<Address> places = new java.util.ArrayList<Address>();

        @Implementation
        protected java.util.List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A place counts as near when latitude and longitude each differ by less than 0.1
            // degree, capped at maxResults. For example, from 38.72, -9.14 the Lisbon entry
            // differs by 0 and is returned, while one at 38.85 differs by 0.13 and is not.
            java.util.List<Address> near = new java.util.ArrayList<Address>();
            for (Address a : places) {
                if (Math.abs(a.getLatitude() - latitude) < 0.1 && Math.abs(a.getLongitude() - longitude) < 0.1
                        && near.size() < maxResults) {
                    near.add(a);
                }
            }
            return near;
        }
    }

    @Test
    @Config(shadows = KnownPlaces.class)
    public void aFixBecomesTheAreaNameAndGoesUpInThePositionReport() {
        String uid = signedIn("svc-place@example.com", "secret1");
        Address address = new Address(Locale.US);
        address.setCountryName("Portugal");
        address.setLocality("Lisbon");
        address.setLatitude(38.72);
        address.setLongitude(-9.14);
        KnownPlaces.places.add(address);
        Location fix = new Location("fused");
        fix.setLatitude(38.72);
        fix.setLongitude(-9.14);
        // The stored coordinates are what the position report sends as fields 1 and 2, so they are
        // set to match the location.
        AppSettings.setLatitude("38.72");
        AppSettings.setLongitude("-9.14");

        Intent intent = new Intent(app(), GoogleAddressServices.class);
        intent.putExtra("location", fix);
        app().startService(intent);
        runStartedService(GoogleAddressServices.class);
        // The area name is stored as "country,locality", here "Portugal,Lisbon".
        waitFor(() -> "Portugal,Lisbon".equals(AppSettings.getLocation()));

        com.brarano.app.logic.AuthRequestManager.getInstance().reportPosition();
        // Field 3 of the server's report holds the area name, sent by the explicit reportPosition
        // call.
        waitFor(() -> "Portugal,Lisbon".equals(server.reportOf(uid)[3]));
        assertEquals("38.72", server.reportOf(uid)[1]);
        assertEquals("-9.14", server.reportOf(uid)[2]);
    }

    @Test
    public void aCrashLogIsWrittenAndUploadedAtTheNextStart() throws Exception {
        signedIn("svc-crash@example.com", "secret1");
        // Marking external storage as mounted is needed before the handler writes its log file
        // into the cache directory for type 7.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The handler method is reached by reflection and made accessible, since the test calls it
        // directly instead of throwing an uncaught exception.
        java.lang.reflect.Method handle = com.brarano.app.ui.CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);
        handle.invoke(com.brarano.app.ui.CrashHandler.getInstance(), new IllegalStateException("broken on purpose"));
        File[] logs = new File(MediaCache.getTypeDir(7)).listFiles();
        assertEquals(1, logs.length);

        // The version the upload path is filed under, as the installed package declares it.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "1.0.4";
        org.robolectric.android.controller.ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup();
        // The server files uploaded crash logs under the local file name, and the upload starts
        // when the splash screen starts.
        String text = waitFor(() -> server.getCrashLogs().get(logs[0].getName()));
        assertTrue(text.contains("broken on purpose"));
        // The local file is removed only after upload. Waiting here checks that step, and the
        // splash screen is then taken down so it does not outlive the test.
        waitFor(() -> !logs[0].exists());
        start.pause().stop().destroy();
    }

    @Test
    public void theKeepAliveNotificationTapOpensTheMainTabsWhenSignedIn() {
        signedIn("svc-alive@example.com", "secret1");
        // Setting the package limits delivery to this app's own receivers.
        app().sendBroadcast(new Intent("com.brarano.app.keepalive.NOTIFICATION_CLICKED").setPackage(app().getPackageName()));
        assertEquals(MainTabActivity.class, waitFor(() -> nextStarted()));
    }

    @Test
    public void theForbiddenWordsListIsKeptUpToDate() {
        server.setForbiddenWords("message", "badword");
        signedIn("svc-words@example.com", "secret1");
        // Words are tested in brackets. The first sign-in must load the list before "[badword]" is
        // refused, while a word not on the list stays allowed.
        waitFor(() -> !com.brarano.app.logic.filter.ContentFilter.getInstance().isAllowed("[badword]"));
        assertTrue(com.brarano.app.logic.filter.ContentFilter.getInstance().isAllowed("[fine]"));

        server.setForbiddenWords("message", "otherword");
        signedIn("svc-words2@example.com", "secret1");
        waitFor(() -> !com.brarano.app.logic.filter.ContentFilter.getInstance().isAllowed("[otherword]"));
        // After the second list loads, the old word is allowed again, so the new list replaces the
        // old one instead of adding to it.
        assertTrue(com.brarano.app.logic.filter.ContentFilter.getInstance().isAllowed("[badword]"));
    }

    @Test
    public void afterBootTheBackgroundWorkStartsAgain() {
        String uid = signedIn("svc-boot@example.com", "secret1");
        settled();
        int before = heartbeats(uid);
        // Cleared so the LaunchActivity found below is the one the boot broadcast started.
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        runStartedService(LaunchActivity.class);
        waitFor(() -> heartbeats(uid) > before);
    }

    @Test
    public void anAdLinkThatOpenedTheAppIsReportedOnce() {
        signedIn("svc-ad@example.com", "secret1");
        android.os.Bundle appLink = new android.os.Bundle();
        // The link carries campaign, adset, ad and adaccount as f_ query parameters. The report
        // must start with them in that order and without the f_ prefix.
        appLink.putString("target_url", "chatparty://open?f_campaign=spring&f_adset=set1&f_ad=ad7&f_adaccount=acc2");
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(appLink.getString("target_url")))
                .addCategory(Intent.CATEGORY_BROWSABLE).putExtra("al_applink_data", appLink);
        // The system opens the app that takes the link.
        android.content.pm.ActivityInfo opens = app().getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(SplashActivity.class.getName(), opens.name);
        org.robolectric.android.controller.ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class, link).setup();
        String report = waitFor(() -> server.getAttributions().isEmpty() ? null : server.getAttributions().get(0));
        assertTrue(report, report.startsWith("campaign=spring adset=set1 ad=ad7 adaccount=acc2"));
        // Waiting for the reported flag before teardown makes the second launch see that the
        // attribution was already sent.
        waitFor(() -> AppSettings.isReported());
        start.pause().stop().destroy();

        start = Robolectric.buildActivity(SplashActivity.class, link).setup();
        settled();
        // A second launch with the same link must add no new attribution, so the count stays at 1.
        assertEquals(1, server.getAttributions().size());
        start.pause().stop().destroy();
    }

    @Test
    public void aMessageNotificationOpensTheApp() {
        signedIn("svc-notify@example.com", "secret1");
        runStartedService(LaunchActivity.class);
        // The arguments give the title, the text and three further values that this test passes as
        // 1, false and false.
        com.brarano.app.logic.AppUtils.showNotification("Ana", "hello", 1, false, false);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = waitFor(() -> {
            for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
                // Only a notification on "channel_call" that has a content intent counts. Other
                // notifications, such as one from the launched service, are skipped.
                if (n.getChannelId().equals("channel_call") && n.contentIntent != null) {
                    return n;
                }
            }
            return null;
        });
        assertTrue(shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString().contains("hello"));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The tap opens the splash screen with the extra "index" set to the string "2".
        assertEquals("2", open.getStringExtra("index"));
    }
}
