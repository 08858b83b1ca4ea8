package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.running;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarano.app.InCallTestBase;
import com.brarano.app.R;

import org.junit.Test;

/** In a running call (one call per class: a second call in the same run does not start). */
public class InCallMorraJobsTest extends InCallTestBase {

    @Test
    public void morraStartsOnBothSidesWithoutDice() {
        inCall("incall-morra", 0);

        call.findViewById(R.id.ivPlayGameChat).performClick();
        clicksOn(); // the bound views take one click per frame
        call.findViewById(R.id.layoutMorra).performClick();
        // The log line ties the morra start to this call and this caller.
        running(() -> server.getLog().stream().anyMatch(line -> line.endsWith("type 5 in " + server.activeCall(me) + " by " + me))
                && visibility(R.id.rlGameStart) == View.GONE);
        assertEquals(View.VISIBLE, visibility(R.id.layoutGaming));
        // Morra must not open the dice box.
        assertEquals(View.GONE, visibility(R.id.layoutTouzihe));
        assertEquals(View.GONE, visibility(R.id.layoutGameChoice));
        assertTrue(server.callMovesTo(host).stream().anyMatch(m -> "0".equals(m.get("acT")) && "5".equals(m.get("gT"))));
        // Morra deals no dice, so the dealt total stays -1; in the dice test it is above 0.
        assertEquals(-1, server.diceTotal(me));
    }
}
