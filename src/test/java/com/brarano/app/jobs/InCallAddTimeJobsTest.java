package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.running;
import static com.brarano.app.CallHelpers.secondsPass;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brarano.app.InCallTestBase;
import com.brarano.app.R;

import org.junit.Test;

/** In a running call (one call per class: a second call in the same run does not start). */
public class InCallAddTimeJobsTest extends InCallTestBase {

    @Test
    public void addTimeSpendsTheHostsPriceInCardsForAMinuteMore() {
        inCall("incall-time", 100);
        TextView time = (TextView) call.findViewById(R.id.tvTimeChat);
        // One second passes first, so the timer shows a counted value to compare against.
        secondsPass(1);
        int before = seconds(time);

        time.performClick();
        // 100 cards drop to 70, so 30 are spent, and the host earns the same 30 as diamonds.
        running(() -> "70".equals(server.money(me, "cards")));
        assertEquals("30", server.money(host, "diamonds"));
        secondsPass(1);
        // A minute more keeps the count above before + 50 even after another second passes.
        running(() -> seconds(time) > before + 50);
    }
}
