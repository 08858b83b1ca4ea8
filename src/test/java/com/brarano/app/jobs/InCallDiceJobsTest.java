/*
 * Checks a dice game in a running call. The game is chosen from the game menu, and the server
 * deals a total to the caller while a start move (acT 0, gT 4) goes to the host. Tapping the
 * opened dice then records the caller's total as opened, and the host receives a move with acT 1
 * whose guessPoint is that total.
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
public class InCallDiceJobsTest extends InCallTestBase {

    @Test
    public void diceAreDealtToBothSidesAndTheOpenedTotalGoesToTheHost() {
        inCall("incall-dice", 0);

        call.findViewById(R.id.ivPlayGameChat).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.layoutGameChoice));
        clicksOn(); // the bound views take one click per frame
        call.findViewById(R.id.layoutDice).performClick();
        // The deal is complete once the server holds a positive total for the caller and the start
        // overlay has gone.
        running(() -> server.diceTotal(me) > 0 && visibility(R.id.rlGameStart) == View.GONE);
        assertEquals(View.VISIBLE, visibility(R.id.ivTouziOpen));
        assertEquals(View.VISIBLE, visibility(R.id.layoutGaming));
        assertTrue(server.callMovesTo(host).stream().anyMatch(m -> "0".equals(m.get("acT")) && "4".equals(m.get("gT"))));

        // The dealt total is read before opening, so it can be matched against both the server's
        // opened total and the move sent to the host.
        int mine = server.diceTotal(me);
        clicksOn();
        call.findViewById(R.id.ivTouziOpen).performClick();
        running(() -> String.valueOf(mine).equals(server.openedTotal(me)));
        assertTrue(server.callMovesTo(host).stream().anyMatch(m -> "1".equals(m.get("acT")) && String.valueOf(mine).equals(m.get("guessPoint"))));
        assertEquals(View.GONE, visibility(R.id.ivTouziOpen));
    }
}
