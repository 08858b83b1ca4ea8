/*
 * Puts a test inside a running video call. inCall signs a fresh user in, goes from the launcher
 * through the main tabs to the host's profile, and places the call. The server then answers for
 * the host, and the host joins the live room. inCall waits until the call's chat view shows and
 * the app is settled. hangUp runs after each test and ends any call still showing. It waits until
 * the server has no active call for the host and VideoGameManager reports no game, so the next
 * test starts free.
 */
package com.brarano.app;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.hostJoinsRoom;
import static com.brarano.app.CallHelpers.secondsPass;
import static com.brarano.app.CallHelpers.shown;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brarano.app.logic.videogame.VideoGameManager;
import com.brarano.app.ui.PageRouter;
import com.brarano.app.ui.UserProfileActivity;
import com.brarano.app.ui.videogame.CallChatActivity;

import org.junit.After;

/** A test inside a running call: the user calls a host from the host's profile, the host (the stand-in) answers. */
public abstract class InCallTestBase extends CallTestBase {

    /**
     * Filled by inCall; it stays null in a test that never calls it, and hangUp checks for that.
     */
    protected CallChatActivity call;
    protected String me;
    protected String host;

    @After
    public void hangUp() {
        // Clicks are turned back on first, since the call screen may not have been drawn since its
        // last click.
        clicksOn();
        if (call != null && call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE) {
            call.findViewById(R.id.ibCloseChat).performClick();
            // Without this wait, the next test could start while the server or VideoGameManager
            // still holds this call.
            waitFor(() -> server.activeCall(host) == null && !VideoGameManager.getInstance().isInGame());
        }
    }

    /** A new user with these cards calls a new host; the host answers and both are in the live room. */
    protected void inCall(String name, int cards) {
        host = server.addUser(name + "-host");
        me = signedIn(name + "@example.com", "me-pw1");
        if (cards > 0) {
            server.addCards(me, cards, "Cards from support");
        }
        // With the session stored by signedIn, the launcher signs in again and opens the main
        // tabs, as at a real start.
        org.robolectric.Robolectric.buildActivity(com.chatparty.io.ui.SplashActivity.class).setup();
        follow(com.brarano.app.ui.MainTabActivity.class);
        grantCallPermissions();
        PageRouter.openUserProfile(host);
        UserProfileActivity profile = shown(UserProfileActivity.class);
        profile.findViewById(R.id.btn_call).performClick();
        call = shown(CallChatActivity.class);
        // This control starts the call; the server then reports an active call for the host, and
        // that value is the room id the host joins.
        call.findViewById(R.id.ivBottomRight).performClick();
        String gid = waitFor(() -> server.activeCall(host));
        assertTrue(server.answerCall(host));
        hostJoinsRoom(host, gid);
        // The app's clock moves on eleven seconds, one at a time, before the chat view is awaited.
        secondsPass(11);
        waitFor(() -> call.findViewById(R.id.ui_videogame_chat).getVisibility() == View.VISIBLE);
        settled();
    }

    protected int visibility(int id) {
        return call.findViewById(id).getVisibility();
    }

    /** The seconds a "mm:ss" time shows. */
    protected static int seconds(TextView time) {
        // Example: "02:05" splits into 2 and 5, giving 125; a text with no colon throws.
        String[] parts = time.getText().toString().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * Depth-first, root first, children in order: returns the first view of the type, or null when
     * none is found.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
