/*
 * Checks that a text the host sends through the test server appears as a message in the running
 * call, and that the text button then starts the chat screen.
 */
package com.brarano.app.jobs;

import static com.brarano.app.CallHelpers.running;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.brarano.app.InCallTestBase;
import com.brarano.app.R;
import com.brarano.app.ui.ChatActivity;

import org.junit.Test;

/** In a running call (one call per class: a second call in the same run does not start). */
public class InCallTextJobsTest extends InCallTestBase {

    @Test
    public void hostsTextShowsInTheCallAndTheChatWithTheHostOpens() {
        inCall("incall-text", 0);
        RecyclerView texts = (RecyclerView) call.findViewById(R.id.recyclerViewTextMsg);
        // Starting from an empty list means the count of 1 below can only come from the host's
        // text.
        assertEquals(0, texts.getAdapter().getItemCount());

        assertTrue(server.sendInCall(host, "hello from the host"));
        running(() -> texts.getAdapter().getItemCount() == 1);

        call.findViewById(R.id.ivTextChat).performClick();
        assertEquals(ChatActivity.class, running(() -> nextStarted()));
    }
}
