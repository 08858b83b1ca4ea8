/*
 * Checks that a signed-in user who keeps opening and leaving the call log gets an incoming call
 * screen from an approved host. A host is signed up, applied and approved on the test server, then
 * the user opens the Me tab and visits the call log up to 20 times until a CallChatActivity start
 * is pending; that screen must then show the called view with the host's name.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.grantCallPermissions;
import static com.brarano.app.CallHelpers.running;
import static com.brarano.app.CallHelpers.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarano.app.CallTestBase;
import com.brarano.app.R;
import com.brarano.app.ui.MainTabActivity;
import com.brarano.app.ui.videogame.CallChatActivity;
import com.brarano.app.ui.videogame.CallHistoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A user who has not paid, after opening enough pages, gets a call from an online host. */
public class VirtualCallJobsTest extends CallTestBase {

    /** Opens the call log from the Me tab and leaves it again, half a second later as a user would. */
    private static void openPage(MainTabActivity tabs) throws InterruptedException {
        tabs.findViewById(R.id.rl_calllog).performClick();
        follow(CallHistoryActivity.class).finish();
        // 600 ms between visits, a little over half a second, before the next page is opened.
        Thread.sleep(600);
        running(() -> true);
    }

    private static boolean callScreenStarted() {
        // Peeking leaves the intent queued, so this check does not consume the pending start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // False when no start is pending or the intent names no component.
        return next != null && next.getComponent() != null
                && CallChatActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void enoughPageViewsBringAVirtualCallFromAnOnlineHost() throws InterruptedException {
        String host = server.signUp("virtual-host@example.com", "host-pw", "virtual-host");
        // The intro video URL points at the test server's own port, so nothing outside the test is
        // fetched.
        server.applyAsHost(host, "http://127.0.0.1:" + server.getPort() + "/media/intro.mp4");
        server.approveHost(host);
        MainTabActivity tabs = startSignedIn("virtual-user@example.com", "user-pw");
        grantCallPermissions();
        tabs.findViewById(R.id.rb_me).performClick();
        running(() -> tabs.findViewById(R.id.rl_calllog));
        // At most 20 visits; the loop stops as soon as a call screen start is pending.
        for (int i = 0; i < 20 && !callScreenStarted(); i++) {
            openPage(tabs);
        }
        CallChatActivity call = shown(CallChatActivity.class);
        View called = call.findViewById(R.id.calledView);
        assertEquals(View.VISIBLE, called.getVisibility());
        // The name shown must be the display name the host was signed up with.
        running(() -> "virtual-host".equals(((TextView) called.findViewById(R.id.tvNameCalling)).getText().toString()));
    }
}
