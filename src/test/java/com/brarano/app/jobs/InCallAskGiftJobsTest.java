/*
 * A host's call move with acT 12 and gT 3 must open the ask-gift bar. Pressing send then takes 10
 * cards from the caller, from the 30 given to inCall down to 20, and credits the host 10 diamonds,
 * after which the bar hides again.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.running;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarano.app.InCallTestBase;
import com.brarano.app.R;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** In a running call (one call per class: a second call in the same run does not start). */
public class InCallAskGiftJobsTest extends InCallTestBase {

    @Test
    public void hostAsksForAGiftAndTheCallerSendsIt() {
        inCall("incall-ask", 30);
        assertEquals(View.GONE, visibility(R.id.ll_ask_gift_send_layout));

        Map<String, String> ask = new HashMap<String, String>();
        ask.put("acT", "12");
        ask.put("gT", "3");
        // The ask arrives from the server as a call move, with no tap on the caller's screen.
        assertTrue(server.sendCallMove(host, ask));
        running(() -> visibility(R.id.ll_ask_gift_send_layout) == View.VISIBLE);

        call.findViewById(R.id.btn_send).performClick();
        running(() -> "20".equals(server.money(me, "cards")));
        assertEquals("10", server.money(host, "diamonds"));
        assertEquals(View.GONE, visibility(R.id.ll_ask_gift_send_layout));
    }
}
