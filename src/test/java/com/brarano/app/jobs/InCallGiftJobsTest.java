/*
 * Sends a gift from a running call's gift panel, then checks the test server's balances: the
 * sender's cards go down, the host's diamonds go up, and the panel closes.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.running;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarano.app.InCallTestBase;
import com.brarano.app.R;

import org.junit.Test;

/** In a running call (one call per class: a second call in the same run does not start). */
public class InCallGiftJobsTest extends InCallTestBase {

    @Test
    public void giftSentInTheCallSpendsCardsAndTheHostEarnsIt() {
        inCall("incall-gift", 30);

        call.findViewById(R.id.ivSendGift).performClick();
        android.view.ViewGroup panel = (android.view.ViewGroup) call.findViewById(R.id.gift_content);
        assertEquals(View.VISIBLE, panel.getVisibility());
        android.widget.GridView gifts = running(() -> find(panel, android.widget.GridView.class));
        // The click below picks position 1, so the gift list must hold at least two entries.
        assertTrue(com.brarano.app.logic.videogame.GiftManager.getInstance().getGifts().size() > 1);
        assertTrue(com.brarano.app.logic.videogame.VideoGameManager.getInstance().getGameInfo() != null);
        // the second gift costs 20 cards
        gifts.performItemClick(null, 1, 1);
        // The 30 given to inCall less the 20-card gift leaves the 10 expected here, and the host
        // gains the same 20 as diamonds.
        running(() -> "10".equals(server.money(me, "cards")));
        assertEquals("20", server.money(host, "diamonds"));
        running(() -> panel.getVisibility() == View.GONE);
    }
}
