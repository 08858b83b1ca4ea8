package com.brarano.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.brarano.app.InCallTestBase;
import com.brarano.app.R;

import org.junit.Test;

/** In a running call (one call per class: a second call in the same run does not start). */
public class InCallNoCardsJobsTest extends InCallTestBase {

    @Test
    public void addTimeWithoutCardsOpensTheCardShop() {
        // With 0 cards, adding time cannot be paid for.
        inCall("incall-nocards", 0);

        call.findViewById(R.id.tvTimeChat).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.card_content));
        // Pending work is let finish first, so a missing addtime POST means it was never sent, not
        // that it was still on its way.
        settled();
        assertFalse(server.getLog().stream().anyMatch(line -> line.startsWith("POST videogame/viewer/addtime")));
    }
}
