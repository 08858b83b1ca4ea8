package com.brarano.app;

import static com.brarano.app.AppTestBase.follow;
import static com.brarano.app.AppTestBase.server;
import static com.brarano.app.AppTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.brarano.app.core.MeowApp;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the call tests share: a user signed in afresh, the clock let run, the other side in the live room. */
public final class CallHelpers {

    private CallHelpers() {
    }

    public static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Lets the app's clock run on by this many seconds, a second at a time, as the timers see it. */
    public static void secondsPass(int seconds) {
        // One second per step, so a timer that reposts itself each second fires every time, and
        // background replies are handled between ticks.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Always true at once: one pass of the main looper, and clicks are on again.
            waitFor(() -> true);
        }
    }

    /**
     * waitFor() with the app's clock running on a frame at a time: while frames follow the clock, a
     * screen that changed holds the main thread's messages behind its next frame.
     */
    public static <T> T running(java.util.concurrent.Callable<T> condition) {
        return waitFor(() -> {
            // 20 ms of clock per round, which lets the paused frames run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /** Like follow(), with the app's clock running meanwhile; the screen is drawn once, which attaches its views. */
    public static <T extends android.app.Activity> T shown(Class<T> cls) {
        android.content.Intent intent = waitFor(() -> {
            // Each poll moves the clock on by 100 ms, so the screen that starts the next one keeps
            // running.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && cls.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        T activity = org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
        // One more 100 ms so the new screen draws its first frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** The host's side of the live room, played with the video SDK as the host's own client joins it. */
    public static List<String> hostJoinsRoom(String host, String gid) {
        // Filled by the SDK's callbacks after this returns, so the caller sees the list change as
        // streams come and go.
        final List<String> streams = new ArrayList<String>();
        ZegoLiveRoom room = new ZegoLiveRoom();
        room.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] list, String roomID) {
                for (ZegoStreamInfo info : list) {
                    // Type 2001 adds the streams; every other type removes them.
                    if (type == 2001) {
                        streams.add(info.streamID);
                    } else {
                        streams.remove(info.streamID);
                    }
                }
            }

            @Override
            public void onKickOut(int reason, String roomID) {
            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {
            }

            @Override
            public void onReconnect(int errorCode, String roomID) {
            }

            @Override
            public void onTempBroken(int errorCode, String roomID) {
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] list, String roomID) {
            }

            @Override
            public void onRecvCustomCommand(String fromUserID, String fromUserName, String content, String roomID) {
            }
        });
        // Streams already in the room when the login answers are added too.
        room.loginRoom(gid, "MeowChat", 0, (code, list) -> {
            for (ZegoStreamInfo info : list) {
                streams.add(info.streamID);
            }
        });
        // The stream id is "meow-" + host + "-" + gid: host "u1" in room "g9" publishes
        // "meow-u1-g9".
        room.startPublishing("meow-" + host + "-" + gid, "", 0);
        return streams;
    }

    /** The Match tab's filter popup: picks the filter with this radio, then starts matching. */
    public static com.brarano.app.ui.videogame.RandomMatchActivity matchWith(com.brarano.app.ui.MainTabActivity tabs, int radio) {
        android.view.View filter = tabs.findViewById(com.brarano.app.R.id.btn_filter);
        android.widget.PopupWindow popup = waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // The click is repeated each round until the popup shows, because clicks are dropped
            // until they are turned on again.
            filter.performClick();
            android.widget.PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest != null && latest.isShowing() ? latest : null;
        });
        popup.getContentView().findViewById(radio).performClick();
        popup.dismiss();
        // The radio click turned clicks off again; without this, the click on bg would be dropped.
        AppTestBase.clicksOn();
        tabs.findViewById(com.brarano.app.R.id.bg).performClick();
        return shown(com.brarano.app.ui.videogame.RandomMatchActivity.class);
    }
}
