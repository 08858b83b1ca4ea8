/*
 * Checks where the launcher screen leads. With no stored session, the splash hands over to
 * GoogleStartActivity. With a signed-in account, the main tabs open on tab index 2 and the match
 * tab's filter list fills with four types.
 */
package com.brarano.app;

import static org.junit.Assert.assertEquals;

import com.brarano.app.logic.videogame.GameFilterManager;
import com.brarano.app.ui.GoogleStartActivity;
import com.brarano.app.ui.MainTabActivity;
import com.chatparty.io.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void signedOutStartOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash starts the next screen itself, so the test only reads which activity class it
        // started, rather than building that screen.
        assertEquals(GoogleStartActivity.class, waitFor(() -> nextStarted()));
    }

    @Test
    public void storedSessionStartOpensMainTabs() {
        MainTabActivity tabs = startSignedIn("start@example.com", "secret1");
        assertEquals(2, tabs.getCurrentTab());
        // the match tab's filter types, as the stand-in serves them
        assertEquals(4, waitFor(() -> GameFilterManager.getInstance().getFilterItems()).size());
    }
}
